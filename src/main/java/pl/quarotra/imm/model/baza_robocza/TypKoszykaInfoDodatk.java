/*
 * Holds one extra-information definition for a basket type: its own id, the basket type id it
 * belongs to, a name, a kind, a description and a required flag, all fixed at construction. The
 * string constants give key names. Two of them set the Gson names for the name and kind fields.
 */
package pl.quarotra.imm.model.baza_robocza;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TypKoszykaInfoDodatk implements Serializable {
    public final int TK_INFO_ID;
    /**
     * Type id linking this definition to a basket type, as held in TypKoszyka.KOSZ_TYP_ID.
     */
    public final String KOSZ_TYP_ID;

    /**
     * Gson reads and writes this field under S_KOSZ_TYP_INFO_NAZWA. Because the key is pinned by
     * the constant, renaming the field keeps the JSON key unchanged.
     */
    @SerializedName(value = S_KOSZ_TYP_INFO_NAZWA)
    public final String KOSZ_TYP_INFO_NAZWA;

    /**
     * Pinned to S_KOSZ_TYP_INFO_TYP in the same way, so JSON input must use exactly that key for
     * this field to be filled.
     */
    @SerializedName(value = S_KOSZ_TYP_INFO_TYP)
    public final String KOSZ_TYP_INFO_TYP;

    public final String KOSZ_TYP_INFO_OPIS;

    /**
     * Final with no default, so it is set only by the constructor.
     */
    public final boolean KOSZ_TYP_INFO_WYMAGANY;

    //region KOSZ_TYP_INFO_NAZWA
    public static final String S_KOSZ_TYP_INFO_NAZWA = "KOSZ_TYP_INFO_NAZWA";
    //endregion

    //region KOSZ_TYP_INFO_TYP
    public static final String S_KOSZ_TYP_INFO_TYP = "KOSZ_TYP_INFO_TYP";
    //endregion

    //region DATA_WAZNOSCI
    public static final String S_INFO_DODATK_DATA_WAZNOSCI = "DATA_WAZNOSCI";
    //endregion

    //region KOSZ_TYP_INFO_WARTOSC
    public static final String S_KOSZ_TYP_INFO_WARTOSC = "KOSZ_TYP_INFO_WARTOSC";
    //endregion

    //region CENA_WYPRZEDAZOWA
    public static final String S_INFO_DODATK_CENA_WYPRZEDAZOWA = "CENA_WYPRZEDAZOWA";
    //endregion

    //region KOSZ_TYP_INFO_WYMAGANY
    public static final String S_KOSZ_TYP_INFO_WYMAGANY = "KOSZ_TYP_INFO_WYMAGANY";
    //endregion

    //region KOSZ_TYP_INFO_OPIS
    public static final String S_KOSZ_TYP_INFO_OPIS = "KOSZ_TYP_INFO_OPIS";
    //endregion


    public TypKoszykaInfoDodatk(int tkInfoId, String koszTypId, String koszTypInfoNazwa, String koszTypInfoTyp, String koszTypInfoOpis, boolean koszTypInfoWymagany) {
        // Stores the arguments as given, without checks; null strings stay null.
        this.TK_INFO_ID = tkInfoId;
        this.KOSZ_TYP_ID = koszTypId;
        this.KOSZ_TYP_INFO_NAZWA = koszTypInfoNazwa;
        this.KOSZ_TYP_INFO_TYP = koszTypInfoTyp;
        this.KOSZ_TYP_INFO_OPIS = koszTypInfoOpis;
        this.KOSZ_TYP_INFO_WYMAGANY = koszTypInfoWymagany;
    }


}
