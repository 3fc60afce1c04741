/*
 * Holds the header of a control document: numbers, barcode, operation, recipient, warehouses,
 * dates and control status. It is Serializable, so it can be passed whole. DokKontrolPozFromCursor
 * builds it from a cursor row and getContentValues writes it back under the same column names,
 * except LICZBA_POZYCJI, which is read but not written. The remaining methods derive display text
 * and yes/no answers from the stored codes.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import pl.quarotra.imm.Tools;

public class DokKontrol implements Serializable {
    public Integer DK_ID;
    public String ALT_DOK_MAG;
    public String NUMER;
    public String NUMER_ZEWN;
    public Integer NR_DOK;
    public String KOD_KRESKOWY;
    public String SYMBOL_KWITU;
    public String OPERACJA;
    public String CZY_PRZESUNIECIE;
    public String ODBIORCA_DOKUMENTU;
    public Date DATA_WYSTAWIENIA;
    public Date DATA;
    public String ID_MAGAZYNU;
    public String ID_MAGAZYNU_DEST;
    public String KTH_NAZWA_PELNA;

    /**
     * Unlike DK_ID and NR_DOK, this count is a primitive int and always has a value.
     */
    public int LICZBA_POZYCJI;

    public Date DATA_IMPORTU;
    public String STATUS_KONTROLI;
    public String WYNIK_KONTROLI_WYD;
    public Date DATA_WYSLANIA;
    public String KOMENTARZ;
    public String ZAMOWIENIE;
    public String ADRES_DOSTAWY;

    public DokKontrol(Integer DK_ID, String ALT_DOK_MAG, String NUMER, String NUMER_ZEWN, Integer NR_DOK, String KOD_KRESKOWY,
                      String SYMBOL_KWITU, String OPERACJA, String CZY_PRZESUNIECIE, String ODBIORCA_DOKUMENTU,
                      Date DATA_WYSTAWIENIA, Date DATA, String ID_MAGAZYNU, String ID_MAGAZYNU_DEST, String KTH_NAZWA_PELNA,
                      Date DATA_IMPORTU, String STATUS_KONTROLI, String WYNIK_KONTROLI_WYD, Date DATA_WYSLANIA, String KOMENTARZ,
                      String ZAMOWIENIE, String ADRES_DOSTAWY, int LICZBA_POZYCJI)
    {
        this.DK_ID = DK_ID;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.NUMER = NUMER;
        this.NUMER_ZEWN = NUMER_ZEWN;
        this.NR_DOK = NR_DOK;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        // SYMBOL_KWITU is the only argument passed through Tools.getString; all other arguments
        // are stored as given.
        this.SYMBOL_KWITU = Tools.getString(SYMBOL_KWITU);
        this.OPERACJA = OPERACJA;
        this.CZY_PRZESUNIECIE = CZY_PRZESUNIECIE;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA;
        this.DATA = DATA;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.ID_MAGAZYNU_DEST = ID_MAGAZYNU_DEST;
        this.KTH_NAZWA_PELNA = KTH_NAZWA_PELNA;
        this.LICZBA_POZYCJI = LICZBA_POZYCJI;
        this.DATA_IMPORTU = DATA_IMPORTU;
        this.STATUS_KONTROLI = STATUS_KONTROLI;
        this.WYNIK_KONTROLI_WYD = WYNIK_KONTROLI_WYD;
        this.DATA_WYSLANIA = DATA_WYSLANIA;
        this.KOMENTARZ = KOMENTARZ;
        this.ZAMOWIENIE = ZAMOWIENIE;
        this.ADRES_DOSTAWY = ADRES_DOSTAWY;
    }

    /**
     * The cursor must be positioned on a row that has every listed column. DATA_WYSTAWIENIA,
     * DATA_IMPORTU and DATA_WYSLANIA are parsed as date-time, while DATA is parsed with
     * stringToDate. The arguments follow the constructor's order, with LICZBA_POZYCJI last.
     */
    public static DokKontrol DokKontrolPozFromCursor(Cursor cursor)
    {
        DokKontrol ret = new DokKontrol(
                cursor.getInt(cursor.getColumnIndex("DK_ID")),
                cursor.getString(cursor.getColumnIndex("ALT_DOK_MAG")),
                cursor.getString(cursor.getColumnIndex("NUMER")),
                cursor.getString(cursor.getColumnIndex("NUMER_ZEWN")),
                cursor.getInt(cursor.getColumnIndex("NR_DOK")),
                
                cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY")),
                cursor.getString(cursor.getColumnIndex("SYMBOL_KWITU")),
                cursor.getString(cursor.getColumnIndex("OPERACJA")),
                cursor.getString(cursor.getColumnIndex("CZY_PRZESUNIECIE")),
                cursor.getString(cursor.getColumnIndex("ODBIORCA_DOKUMENTU")),
                
                Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("DATA_WYSTAWIENIA"))),
                Tools.stringToDate(cursor.getString(cursor.getColumnIndex("DATA"))),
                cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU")),
                cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU_DEST")),
                cursor.getString(cursor.getColumnIndex("KTH_NAZWA_PELNA")),
                
                Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("DATA_IMPORTU"))),
                cursor.getString(cursor.getColumnIndex("STATUS_KONTROLI")),
                cursor.getString(cursor.getColumnIndex("WYNIK_KONTROLI_WYD")),
                Tools.stringToDateTime(cursor.getString(cursor.getColumnIndex("DATA_WYSLANIA"))),
                cursor.getString(cursor.getColumnIndex("KOMENTARZ")),

                cursor.getString(cursor.getColumnIndex("ZAMOWIENIE")),
                cursor.getString(cursor.getColumnIndex("ADRES_DOSTAWY")),

                cursor.getInt(cursor.getColumnIndex("LICZBA_POZYCJI"))
        );
        return ret;
    }

    /**
     * Picks the recipient label from a one-letter code. "K" gives the full contractor name, "M"
     * gives the target warehouse, for example "MAGAZYN: 02" when ID_MAGAZYNU_DEST is "02", and any
     * other code gives "b/d". ODBIORCA_DOKUMENTU must not be null, because equals is called on it.
     */
    public String getOdbiorcaDokumentu()
    {
        if (ODBIORCA_DOKUMENTU.equals("K"))
        {
            // Formatting with %s turns a null KTH_NAZWA_PELNA into the text "null" instead of
            // throwing.
            return  String.format(Locale.getDefault(),"%s", KTH_NAZWA_PELNA);
        }
        else if (ODBIORCA_DOKUMENTU.equals("M"))
        {
            return  String.format(Locale.getDefault(),"MAGAZYN: %s", ID_MAGAZYNU_DEST);
        }
        else return "b/d";
    }

    /**
     * The code is matched case-insensitively: "ZR" selects NUMER_ZEWN, "NR" selects NR_DOK and
     * "ZA" selects ZAMOWIENIE. Any other code, or a selected field that is null or empty, falls
     * back to NR_DOK; for example, "za" with ZAMOWIENIE null returns NR_DOK as text. DokRootName
     * and NR_DOK must both be non-null.
     */
    public String getNazwaDokumentu(String DokRootName)
    {
        String ret = "";
        if (DokRootName.equalsIgnoreCase("ZR"))
            ret = NUMER_ZEWN;
        if (DokRootName.equalsIgnoreCase("NR"))
            ret = NR_DOK.toString();
        if (DokRootName.equalsIgnoreCase("ZA"))
            ret = ZAMOWIENIE;

        return TextUtils.isEmpty(ret) ? NR_DOK.toString() : ret;
    }

    public boolean CzyKontrolaZatwierdzona()
    {
        // The null check comes first, so a row without a status counts as not approved instead of
        // throwing; only the exact value "Z" counts as approved.
        boolean ret = STATUS_KONTROLI != null && STATUS_KONTROLI.equals("Z");
        return ret;
    }

    public boolean CzyKontrolaWyslano()
    {
        // Whether the document was sent is judged only by a send date being set, not by
        // STATUS_KONTROLI.
        boolean ret = DATA_WYSLANIA != null ;
        return ret;
    }

    /**
     * OPERACJA must be non-null. A code other than "P" or "W" makes both this method and
     * CzyWydanie return false.
     */
    public boolean CzyPrzyjecie()
    {
        return OPERACJA.equals("P");
    }

    public boolean CzyWydanie()
    {
        return OPERACJA.equals("W");
    }

    /**
     * Keys mirror the column names read in DokKontrolPozFromCursor. Every date is written with
     * dateTimeToString, including DATA, which the reader parses back with stringToDate.
     */
    public ContentValues getContentValues()
    {
        ContentValues ret = new ContentValues();
        ret.put("DK_ID", this.DK_ID);
        ret.put("ALT_DOK_MAG", this.ALT_DOK_MAG);
        ret.put("NUMER", this.NUMER);
        ret.put("NUMER_ZEWN", this.NUMER_ZEWN);
        ret.put("NR_DOK", this.NR_DOK);
        
        ret.put("KOD_KRESKOWY", this.KOD_KRESKOWY);
        ret.put("SYMBOL_KWITU", this.SYMBOL_KWITU);
        ret.put("OPERACJA", this.OPERACJA);
        ret.put("CZY_PRZESUNIECIE", this.CZY_PRZESUNIECIE);
        ret.put("ODBIORCA_DOKUMENTU", this.ODBIORCA_DOKUMENTU);
        
        ret.put("DATA_WYSTAWIENIA", Tools.dateTimeToString(this.DATA_WYSTAWIENIA));
        ret.put("DATA", Tools.dateTimeToString(this.DATA));
        
        ret.put("ID_MAGAZYNU", this.ID_MAGAZYNU);
        ret.put("ID_MAGAZYNU_DEST", this.ID_MAGAZYNU_DEST);
        ret.put("KTH_NAZWA_PELNA", this.KTH_NAZWA_PELNA);

        ret.put("DATA_IMPORTU", Tools.dateTimeToString(this.DATA_IMPORTU));
        ret.put("STATUS_KONTROLI", this.STATUS_KONTROLI);
        ret.put("WYNIK_KONTROLI_WYD", this.WYNIK_KONTROLI_WYD);
        // DATA_WYSLANIA is tested for null before conversion, so a document that has not been sent
        // keeps a NULL column, which CzyKontrolaWyslano reads as not sent.
        ret.put("DATA_WYSLANIA", this.DATA_WYSLANIA != null ? Tools.dateTimeToString(this.DATA_WYSLANIA) : null);
        ret.put("KOMENTARZ", this.KOMENTARZ);

        ret.put("ZAMOWIENIE", this.ZAMOWIENIE);
        ret.put("ADRES_DOSTAWY", this.ADRES_DOSTAWY);

        return ret;
    }
}
