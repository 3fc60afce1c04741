package unnamed;

import com.google.gson.annotations.SerializedName;

/** The active modules of uzytk/konfiguprawnienia, e.g. "KT;KW;ASI". */
public final class ModulyAktywne {
    @SerializedName("MM_AKTYWNE_MODULY")
    public String value;
}
