package unnamed;

import com.google.gson.annotations.SerializedName;

/** The storage-location (MWS) settings of uzytk/konfiguprawnienia: the address prefix. */
public final class Mws {
    @SerializedName("PREFIX")
    public String value;
}
