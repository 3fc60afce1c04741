package unnamed;

import java.io.Serializable;

public class BasketRecord implements Serializable {
    @JsonName("CZY_PRYWATNY")
    public boolean isPrivate;
    @JsonName("ID_TOW_KOSZ")
    public int basketId;
    @JsonName("NAZWA")
    public String name;
    @JsonName("ID_UZYTKOWNIKA")
    public int userId;
    @JsonName("DATA_UTWORZENIA")
    public String createdDate;
    /**
     * Deserialization accepts either key for the barcode; the external id below does the same.
     */
    @JsonName(alternate = {"JD_KOSZYK_KOD_KRESK"}, value = "KOD_KRESKOWY")
    public String barcode;
    @JsonName(alternate = {"JD_KOSZYK_ID_ZEWN"}, value = "ID_ZEWN")
    public String externalId;
    public BasketLine[] lines;

    public BasketRecord() {}

    public BasketRecord(int i) {}
}
