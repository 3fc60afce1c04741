/*
 * Holds one configuration entry as a name and text value, with type, description and timestamp,
 * and also defines string constants that serve as key names. Each constant's value is identical to
 * its identifier. getContentValues maps the six fields to columns of the same names, converting
 * the timestamp with Tools.dateTimeToString. The class is Serializable, so whole entries can be
 * serialized with standard Java serialization.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;

/**
 * Fields are public and mutable; nothing checks that KONFIG_WARTOSC fits KONFIG_TYP.
 */
public class Konfig implements Serializable {

    /** Jaki domyślnie magazyn produkcyjny */
    public static final String MAGAZYN_PRODUKCYJNY = "MAGAZYN_PRODUKCYJNY";
    /** Jaki domyślnie magazyn kompletów */
    public static final String MAGAZYN_KOMPLETOW = "MAGAZYN_KOMPLETOW";

    /** Jaki domyślnie magazyn materiałów */
    public static final String MAGAZYN_MATERIALOW= "MAGAZYN_MATERIALOW";

    /** Jaki domyślnie magazyn zewnętrzny */
    public static final String MAGAZYN_ZEWNETRZNY= "MAGAZYN_ZEWNETRZNY";


    public static final String DOSTAWCA_DOMYSLNY = "DOSTAWCA_DOMYSLNY";
    public static final String INTERWAL_BLOKADY_PIN_MINUTY = "INTERWAL_BLOKADY_PIN_MINUTY";

    /** Parametry walcowania zapisane jako guid */
    public static final String PARAMETRY_WALCOWANIA_GUID = "PARAMETRY_WALCOWANIA_GUID";

    /** Kod kreskowy partii zapisany jako guid */
    public static final String KOD_KRESKOWY_PARTII_GUID = "KOD_KRESKOWY_PARTII_GUID";

    /** Początek kodu kreskowego partii */
    public static final String POCZATEK_KRESKOWY_PARTII = "POCZATEK_KRESKOWY_PARTII";

    /** Towar domyślny */
    public static final String TOWAR_DOMYSLNY = "TOWAR_DOMYSLNY";

    /** Czy pytać o wystawienie dokumentu domyślnego */
    public static final String PYTAJ_WYSTAWIENIE_DOKUMENT_DOMYSLNY = "PYTAJ_WYSTAWIENIE_DOKUMENT_DOMYSLNY";

    public static final String KORZYSTAJ_Z_WIFI_PRZY_PRZESUNIECIACH = "KORZYSTAJ_Z_WIFI_PRZY_PRZESUNIECIACH";

    /**
     * Wyrażenie regularne dla kodów kreskowych
     */
    public static final String REGEX_KOD_KRESKOWY = "REGEX_KOD_KRESKOWY";

    public static final String REGEX_NUMER_SERII = "REGEX_NUMER_SERII";

    /**
     * Integer, so it may be null; getContentValues still puts the key, carrying a null value.
     */
    public Integer KONFIG_ID;

    public String KONFIG_NAZWA;

    /**
     * Always kept as text whatever KONFIG_TYP says; any parsing is left to the code that reads it.
     */
    public String KONFIG_WARTOSC;

    public String KONFIG_TYP;

    public String KONFIG_OPIS;

    public Date KONFIG_DTM;

    public Konfig(Integer KONFIG_ID, String KONFIG_NAZWA, String KONFIG_WARTOSC, String KONFIG_TYP, String KONFIG_OPIS, Date KONFIG_DTM) {
        this.KONFIG_ID = KONFIG_ID;
        this.KONFIG_NAZWA = KONFIG_NAZWA;
        this.KONFIG_WARTOSC = KONFIG_WARTOSC;
        this.KONFIG_TYP = KONFIG_TYP;
        this.KONFIG_OPIS = KONFIG_OPIS;
        this.KONFIG_DTM = KONFIG_DTM;
    }

    @Override
    public String toString() {
        // Produces "name,value"; for example, name REGEX_NUMER_SERII with a null value gives
        // "REGEX_NUMER_SERII,null".
        return String.format("%s,%s", KONFIG_NAZWA, KONFIG_WARTOSC);
    }

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();

        // Every key is put even when its value is null, so an insert or update writes NULL
        // explicitly rather than leaving the column out.
        cv.put("KONFIG_ID", this.KONFIG_ID);
        cv.put("KONFIG_NAZWA", this.KONFIG_NAZWA);
        cv.put("KONFIG_WARTOSC", this.KONFIG_WARTOSC);
        cv.put("KONFIG_TYP", this.KONFIG_TYP);
        cv.put("KONFIG_OPIS", this.KONFIG_OPIS);
        cv.put("KONFIG_DTM", Tools.dateTimeToString(this.KONFIG_DTM));

        return cv;
    }
}
