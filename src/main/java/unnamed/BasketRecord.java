/*
 * Holds one basket as Gson maps it from JSON: privacy flag, id, name, owning user, creation date
 * as text, barcode, external id and its lines, which are read under the field's own name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketRecord implements Serializable {
    @SerializedName("CZY_PRYWATNY")
    public boolean isPrivate;
    @SerializedName("ID_TOW_KOSZ")
    public int basketId;
    @SerializedName("NAZWA")
    public String name;
    @SerializedName("ID_UZYTKOWNIKA")
    public int userId;
    @SerializedName("DATA_UTWORZENIA")
    public String createdDate;
    /**
     * Gson accepts either key when reading; only the value key is used when writing.
     */
    @SerializedName(alternate = {"JD_KOSZYK_KOD_KRESK"}, value = "KOD_KRESKOWY")
    public String barcode;
    @SerializedName(alternate = {"JD_KOSZYK_ID_ZEWN"}, value = "ID_ZEWN")
    public String externalId;
    public BasketLine[] lines;

    public BasketRecord() {}

    /**
     * The argument is not used, so every field keeps its default.
     */
    public BasketRecord(int i) {}
}
