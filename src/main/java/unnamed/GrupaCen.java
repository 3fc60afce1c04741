package unnamed;

import com.google.gson.annotations.SerializedName;

/** The price group of uzytk/konfiguprawnienia: read access (ODCZYT T/N) and FLAGA. */
public final class GrupaCen {
    @SerializedName("ID_GRUPY_CEN")
    public String id;
    @SerializedName("NAZWA_GRUPY")
    public String name;
    @SerializedName("ODCZYT")
    public String access;
    @SerializedName("FLAGA")
    public String flag;
}
