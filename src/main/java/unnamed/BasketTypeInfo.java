/*
 * Immutable, serializable record for one basket type entry, holding an id, code, name, type,
 * description and a required flag, all fixed by the constructor. When read by Gson, name and type
 * come from the KOSZ_TYP_INFO_NAZWA and KOSZ_TYP_INFO_TYP keys, while the other fields match JSON
 * keys by their Java names unless the Gson instance sets a naming policy.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketTypeInfo implements Serializable
{
    public final int id;
    public final String code;
    /**
     * Only name and type carry SerializedName annotations; the other fields have none.
     */
    @SerializedName("KOSZ_TYP_INFO_NAZWA")
    public final String name;
    @SerializedName("KOSZ_TYP_INFO_TYP")
    public final String type;
    public final String description;
    public final boolean required;
    
    public BasketTypeInfo(final int id, final String code, final String name, final String type, final String description, final boolean required) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.description = description;
        this.required = required;
    }
}
