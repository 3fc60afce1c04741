/*
 * Holds one basket header together with a position count fetched alongside it. The short
 * constructor delegates to the full one with the three type fields set to null.
 * GetObjectFromCursor reads a row that carries, besides the stored columns, the type name and
 * description, the user name and LICZBA_POZYCJI. getContentValues writes the header back and can
 * leave out the name columns. The count is never written, and KoszykFullData builds on this class
 * by copying its fields and adding a list of positions.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.Tools;

/**
 * Obiekt reprezentuje rekord koszyka z bazy roboczej.
 * Pozycje koszyka reprezentuje {@link pl.quarotra.imm.model.baza_robocza.KoszykPoz KoszykPoz}.
 */


public class Koszyk implements Serializable {
    /** Identyfikator koszyka */
    public final int KOSZ_ID;

    /** Rezerwa Alt_Dok_Mag z bazy firmowej HURTOWNI */
    public final String ALT_DOK_MAG;

    /** Kiedy stworzony  */
    public final Date KOSZ_DTU;

    /** Użytkownik, który stworzył dokument */
    public final Integer UZYTK_ID;

    /** Login użytkownika */
    public final String UZYTK_NAZWA;

    /** Rezerwa NR_DOKUMENTU w bazie firmowej HURTOWNI */
    public final String NR_DOKUMENTU;

    /** Czy wysłano do bazy firmowej HURTOWNI */
    public final int CZY_WYSLANO_DO_IHURT;

    /** Liczba prób wysłania do bazy firmowej HURTOWNI  */
    public final int PROB_WYSLANIA;

    /** Błędy komunikacji z bazą firmową HURTOWNI */
    public final String BLAD_WYSYLANIA;

    /** Uwagi ogólne do koszyka. */
    public final String KOSZ_UWAGI;

    /** Liczba pozycji koszyka, pobierana razem z rekordem koszyka. */
    protected int STATS_LICZBA_POZYCJI;

    /** Identyfikator typu koszyka */
    public final String KOSZ_TYP_ID;

    /** Nazwa typu koszyka. */
    public final String KOSZ_TYP_NAZWA;

    /** Opis typu koszyka. */
    public final String KOSZ_TYP_OPIS;

    /** Kod kreskowy koszyka */
    public final String KOD_KRESKOWY;


    /**
     * The type id, name and description end up null in this form, and _LICZBA_POZYCJI becomes
     * STATS_LICZBA_POZYCJI.
     */
    public Koszyk(int KOSZ_ID, String ALT_DOK_MAG, Date KOSZ_DTU, int UZYTK_ID, String UZYTK_NAZWA, String NR_DOKUMENTU,
                  int CZY_WYSLANO_DO_IHURT, int PROB_WYSLANIA, String BLAD_WYSYLANIA, String KOSZ_UWAGI, String KONFIG_OPIS, String KONFIG_DTM,
                  String KOD_KRESKOWY, int _LICZBA_POZYCJI) {
        this(KOSZ_ID, ALT_DOK_MAG, null, null, null, KOSZ_DTU,
                UZYTK_ID, UZYTK_NAZWA, NR_DOKUMENTU, CZY_WYSLANO_DO_IHURT, PROB_WYSLANIA, BLAD_WYSYLANIA, KOSZ_UWAGI, KOD_KRESKOWY,
                _LICZBA_POZYCJI);
    }

    /**
     * UZYTK_ID arrives as int and is boxed into the Integer field, so it is never null when built
     * through either constructor.
     */
    public Koszyk(final int KOSZ_ID, final String ALT_DOK_MAG,
                  String KOSZ_TYP_ID, String KOSZ_TYP_NAZWA, String KOSZ_TYP_OPIS, final Date KOSZ_DTU,
                  final int UZYTK_ID, final String UZYTK_NAZWA, final String NR_DOKUMENTU, final int CZY_WYSLANO_DO_IHURT,
                  final int PROB_WYSLANIA, final String BLAD_WYSYLANIA, final String KOSZ_UWAGI, final String KOD_KRESKOWY, int STATS_LICZBA_POZYCJI) {
        this.KOSZ_ID = KOSZ_ID;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.KOSZ_DTU = KOSZ_DTU;
        this.UZYTK_ID = UZYTK_ID;
        this.UZYTK_NAZWA = UZYTK_NAZWA;
        this.NR_DOKUMENTU = NR_DOKUMENTU;
        this.CZY_WYSLANO_DO_IHURT = CZY_WYSLANO_DO_IHURT;
        this.PROB_WYSLANIA = PROB_WYSLANIA;
        this.BLAD_WYSYLANIA = BLAD_WYSYLANIA;
        this.KOSZ_UWAGI = KOSZ_UWAGI;
        // Only this field is non-final, and it is protected so KoszykFullData can copy it.
        this.STATS_LICZBA_POZYCJI = STATS_LICZBA_POZYCJI;
        this.KOSZ_TYP_ID = KOSZ_TYP_ID;
        this.KOSZ_TYP_NAZWA = KOSZ_TYP_NAZWA;
        this.KOSZ_TYP_OPIS = KOSZ_TYP_OPIS;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
    }

    /**
     * Generuje domyślną nazwę koszyka.
     * @return domyślna nazwa nowego koszyka.
     */
    public static String getDomyslnaNazwaNowegoKoszyka(TypKoszyka pTypKoszyka) {
        // With no type, the name is "IMM Koszyk " plus the current time formatted by
        // Tools.dateTimeToStringFile; otherwise the type builds the name from the current date and
        // a null second argument.
        if (pTypKoszyka == null) {
            return String.format("IMM Koszyk %s", Tools.dateTimeToStringFile(new Date()));
        }
        return pTypKoszyka.GenerujNazweKoszyka(new Date(), null);
    }


    /**
     * Columns are looked up by name; KOSZ_DTU is parsed with Tools.stringToDateTime, and the type,
     * user-name and LICZBA_POZYCJI columns must be present in the query result.
     */
    public static Koszyk GetObjectFromCursor(Cursor cursor) {
        return new Koszyk(
                cursor.getInt(cursor.getColumnIndex("KOSZ_ID")),
                cursor.getString(cursor.getColumnIndex("ALT_DOK_MAG")),
                cursor.getString(cursor.getColumnIndex("KOSZ_TYP_ID")),
                cursor.getString(cursor.getColumnIndex("KOSZ_TYP_NAZWA")),
                cursor.getString(cursor.getColumnIndex("KOSZ_TYP_OPIS")),
                Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("KOSZ_DTU"))),
                cursor.getInt(cursor.getColumnIndex("UZYTK_ID")),
                cursor.getString(cursor.getColumnIndex("UZYTK_NAZWA")),
                cursor.getString(cursor.getColumnIndex("NR_DOKUMENTU")),
                cursor.getInt(cursor.getColumnIndex("CZY_WYSLANO_DO_IHURT")),
                cursor.getInt(cursor.getColumnIndex("PROB_WYSLANIA")),
                cursor.getString(cursor.getColumnIndex("BLAD_WYSYLANIA")),
                cursor.getString(cursor.getColumnIndex("KOSZ_UWAGI")),
                cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")),
                //0 gdy nieustawione
                cursor.getInt(cursor.getColumnIndex("LICZBA_POZYCJI"))
        );

    }

    /** Liczba pozycji koszyka. */
    public int getSTATS_LICZBA_POZYCJI() {
        return STATS_LICZBA_POZYCJI;
    }


    /**
     * With ommitAnyNames true, 11 keys are written and UZYTK_NAZWA, KOSZ_TYP_NAZWA and
     * KOSZ_TYP_OPIS are dropped; with false, there are 14 keys. The position count is left out in
     * both cases.
     */
    public ContentValues getContentValues(boolean ommitAnyNames) {
        ContentValues cv = new ContentValues();

        cv.put("KOSZ_ID", this.KOSZ_ID);
        cv.put("ALT_DOK_MAG", this.ALT_DOK_MAG);
        // Written regardless of ommitAnyNames, so the link to the basket type is kept even when
        // its name and description are dropped.
        cv.put("KOSZ_TYP_ID", this.KOSZ_TYP_ID);
        cv.put("KOSZ_DTU", Tools.dateTimeToString(this.KOSZ_DTU));
        cv.put("UZYTK_ID", this.UZYTK_ID);
        cv.put("NR_DOKUMENTU", this.NR_DOKUMENTU);
        cv.put("CZY_WYSLANO_DO_IHURT", this.CZY_WYSLANO_DO_IHURT);
        cv.put("BLAD_WYSYLANIA", this.BLAD_WYSYLANIA);
        cv.put("PROB_WYSLANIA", this.PROB_WYSLANIA);
        cv.put("KOSZ_UWAGI", this.KOSZ_UWAGI);
        cv.put("KOD_KRESKOWY", this.KOD_KRESKOWY);

        if (!ommitAnyNames) {
            cv.put("UZYTK_NAZWA", this.UZYTK_NAZWA);
            cv.put("KOSZ_TYP_NAZWA", this.KOSZ_TYP_NAZWA);
            cv.put("KOSZ_TYP_OPIS", this.KOSZ_TYP_OPIS);
        }

        return cv;
    }
}
