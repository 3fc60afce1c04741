package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A warehouse; as uzytk/konfiguprawnienia sends it also its read access (ODCZYT) and MWS warehouse.
 */
public class Magazyn {
    @SerializedName("ID_MAGAZYNU")
    public String id;
    @SerializedName("NAZWA_MAGAZYNU")
    public String name;
    @SerializedName("OPIS_MAGAZYNU")
    public String code;
    @SerializedName("ID_MAG_MWS")
    public String wms;
    @SerializedName("ODCZYT")
    public String access;
    @SerializedName("TYP")
    public String type;

    /** As the warehouse pickers show it. */
    @Override
    public String toString() {
        return name == null ? id : id + " - " + name;
    }

    public Magazyn(String id, String name, String code, String wms) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.wms = wms;
    }
}
