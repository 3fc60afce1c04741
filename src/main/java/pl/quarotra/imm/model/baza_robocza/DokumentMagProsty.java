/*
 * Holds one warehouse document row from the local database together with the nested
 * StatusDokumentu enum of status symbols. GetObjectFromCursor maps the cursor's current row into
 * the fields through the constructor. The count and statistics getters query through the static
 * sInternalDBHelper, so it must be assigned before any of them is called.
 * getStanKontroliStatystyki keeps its result in a transient field and reuses it until a refresh is
 * requested.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.database.Cursor;

import java.io.Serializable;
import java.util.Date;

import pl.quarotra.imm.AppConsts;

@Deprecated
public class DokumentMagProsty implements Serializable {

    /**
     * Shared by every instance and set from outside this class. getStanKontroliStatystyki,
     * getLiczbaPozycji and getLiczbaPaczek all call through it.
     */
    public static DokumentMag.IDokMagPozycjeDBReader sInternalDBHelper;

    //#region fields atrib
    //FIELDS
    public int LICZBA_POZYCJI = 0;
    public Integer DOKUMENTY_ID;
    public String NUMER_DOK_MAG;
    public String ALT_DOK_MAG;
    public Date DATA_WYSTAWIENIA;
    public String NAZWA_STATUSU;
    public String CZY_PRZESUNIECIE;
    /**
     * Compared against "K" and "M" in getOdbiorcaDokumentu. That picks which of SKROT/SYMBOL or
     * ID_MAGAZYNU_DEST is shown.
     */
    public String ODBIORCA_DOKUMENTU;
    public String SKROT;
    public String SYMBOL;
    public Date DATA;
    public String SYMBOL_TRANSP;
    public String ID_MAGAZYNU;
    public String ID_MAGAZYNU_DEST;
    /**
     * Unlike DATA_WYSTAWIENIA and DATA, this field is parsed with the date-time converter rather
     * than the date-only one.
     */
    public Date DOKUMENTY_DTU;
    public String DOK_STATUS_ID;
    //#endregion

    protected transient DokumentMagStatystyki stanKontroli;

    /**
     * Assigns each argument as given, with no checks. LICZBA_POZYCJI stays 0 and stanKontroli
     * stays null.
     */
    public DokumentMagProsty(Integer DOKUMENTY_ID, String NUMER_DOK_MAG, String ALT_DOK_MAG, Date DATA_WYSTAWIENIA, String NAZWA_STATUSU, String CZY_PRZESUNIECIE, String ODBIORCA_DOKUMENTU, String SKROT, String SYMBOL, Date DATA, String SYMBOL_TRANSP, String ID_MAGAZYNU, String ID_MAGAZYNU_DEST, Date DOKUMENTY_DTU, String DOK_STATUS_ID){
        this.DOKUMENTY_ID = DOKUMENTY_ID;
        this.NUMER_DOK_MAG = NUMER_DOK_MAG;
        this.ALT_DOK_MAG = ALT_DOK_MAG;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA;
        this.NAZWA_STATUSU = NAZWA_STATUSU;
        this.CZY_PRZESUNIECIE = CZY_PRZESUNIECIE;
        this.ODBIORCA_DOKUMENTU = ODBIORCA_DOKUMENTU;
        this.SKROT = SKROT;
        this.SYMBOL = SYMBOL;
        this.DATA = DATA;
        this.SYMBOL_TRANSP = SYMBOL_TRANSP;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.ID_MAGAZYNU_DEST = ID_MAGAZYNU_DEST;
        this.DOKUMENTY_DTU = DOKUMENTY_DTU;
        this.DOK_STATUS_ID = DOK_STATUS_ID;
    }

    /**
     * Reads only the row the cursor currently points at, so the caller must position the cursor
     * first. Columns are looked up by name, so the query must return these exact column names.
     */
    public static DokumentMagProsty GetObjectFromCursor (Cursor cursor) {
        DokumentMagProsty dok = new DokumentMagProsty(
                cursor.getInt(cursor.getColumnIndex("DOKUMENTY_ID"))
                , cursor.getString(cursor.getColumnIndex("NUMER_DOK_MAG"))
                , cursor.getString(cursor.getColumnIndex("ALT_DOK_MAG"))
                , AppConsts.StringToData(cursor.getString(cursor.getColumnIndex("DATA_WYSTAWIENIA")))
                , cursor.getString(cursor.getColumnIndex("NAZWA_STATUSU"))
                , cursor.getString(cursor.getColumnIndex("CZY_PRZESUNIECIE"))
                , cursor.getString(cursor.getColumnIndex("ODBIORCA_DOKUMENTU"))
                , cursor.getString(cursor.getColumnIndex("SKROT"))
                , cursor.getString(cursor.getColumnIndex("SYMBOL"))
                , AppConsts.StringToData(cursor.getString(cursor.getColumnIndex("DATA")))
                , cursor.getString(cursor.getColumnIndex("SYMBOL_TRANSP"))
                , cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU"))
                , cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU_DEST"))
                , AppConsts.StringToDataCzas(cursor.getString(cursor.getColumnIndex("DOKUMENTY_DTU")))
                , cursor.getString(cursor.getColumnIndex("DOK_STATUS_ID"))
        );
        return dok;
    }

    /**
     * Expects ODBIORCA_DOKUMENTU to be non-null, since equals is called on it. The match is
     * case-sensitive. For example, "K" with SKROT "ABC" and SYMBOL "X1" gives "ABC (X1)". "M" with
     * ID_MAGAZYNU_DEST "2" gives "ID_MAGAZYNU: 2". Any other value keeps "b/d".
     */
    public String getOdbiorcaDokumentu() {
        String ret = "b/d";
        //W_MAGAZYNIE 	    = "M"
        //W_KONTRAHENCIE 	= "K"
        if ( ODBIORCA_DOKUMENTU.equals("K"))
            ret = String.format("%s (%s)", SKROT, SYMBOL);
        else if (ODBIORCA_DOKUMENTU.equals("M"))
            ret = String.format("ID_MAGAZYNU: %s", ID_MAGAZYNU_DEST);

        return ret;
    }

    /**
     * A null refresh counts as false. Because stanKontroli is transient, a deserialized copy
     * starts with null and reloads on its first call.
     */
    public DokumentMagStatystyki getStanKontroliStatystyki(Boolean refresh) {
        if (  stanKontroli == null || (refresh != null && refresh == true ) ) {
            // Replaces the cached statistics with whatever the helper returns. If the helper
            // returns null, the next call queries again.
            stanKontroli = sInternalDBHelper.IDokMagPozDBReader_getDokumentMagStanKontroli(DOKUMENTY_ID);
        }

        return this.stanKontroli;
    }

    /**
     * Queries on every call with no caching. It does not read or update the LICZBA_POZYCJI field.
     */
    public int getLiczbaPozycji() {
        return sInternalDBHelper.IDokMagPozDBReader_getLiczbaPozycji(DOKUMENTY_ID);
    }

    /**
     * Also queries on every call for the current DOKUMENTY_ID.
     */
    public int getLiczbaPaczek() {
        return sInternalDBHelper.IDokMagPozDBReader_getLiczbaPaczek(DOKUMENTY_ID);
    }

    //#region deprecated_enum_StatusDokumentu
    /**
     * Enum przechowujący statusy dokumentów, ich znaczenie oraz przypisane symbole
     */
    public enum StatusDokumentu {
        /**
         * Pobrany, gotowy do dalszej edycji-kontroli
         */
        sdPobrany("POB", "Pobrany, gotowy do dalszej edycji-kontroli"),
        /**
         * Przeznaczony do anulowania. Np. pobrany omyłkowo
         */
        sdDoAnulowania("ANUL", "Przeznaczony do anulowania. Np. pobrany omyłkowo"),
        /**
         * W trakcie edycji, kontroli
         */
        sdEdytowany("EDYT", "W trakcie edycji-kontroi"),
        /**
         * Zablokowana edycja. Chwilowo, lokalnie. Np. w celu uniemożliwienia przypadkowych zmian
         */
        sdBlokadaEdycji("BLOK", "Zablokowana edycja. Chwilowo, lokalnie. Np. w celu uniemożliwienia przypadkowych zmian"),
        /**
         * Przeznaczony do wysyłki
         */
        sdDoWyslania("PDWY", "Przeznaczony do wysyłania"),
        /**
         * W trakcie wysyłania. Rozpoczęto proces wysyłania. Nie otrzymano jeszcze odpowiedzi
         */
        sdWTrakcieWysylania("WTWY", "W trakcie wysyłania. Rozpoczęto proces wysyłania. Nie otrzymano jeszcze odpowiedzi"),
        /**
         * Metoda wysyłająca dokument zwróciła Błąd. Należy skorygować błąd i/lub wysłać ponownie
         */
        sdBladWysylania("BLWY", "Metoda wysyłająca dokument zwróciła Błąd. Należy skorygować błąd i/lub wyslać ponownie"),
        /**
         * Wysłany. Zakończona edycja. Przeznaczony do usunięcia
         */
        sdWyslanyDoUsuniecia("WYZA", "Wysłany. Zakończona edycja. Przeznaczony do usunięcia"),
        /**
         * Przeznaczony do anulowania pobrania
         */
        sdDoUsuniecia("DUS", "Przeznaczony do anulowania pobrania");

        /**
         * Short code, such as "POB", used by toString and getEnum for matching.
         */
        private final String _symbol;
        private final String _nazwa;
        StatusDokumentu(String symbol, String nazwa) {
            _symbol = symbol;
            _nazwa = nazwa;
        }

        /**
         * Zwraca odpowiedni wyliczeniowy enum dla podanego symbolu statusu, jeśli nie istnieje taki zwraca null
         * @param symbol Symbol statusu dokumentu
         * @return Enum odpowiadający symbolowi dokumentu. NULL, jeśli nie może znaleźć odpowiadającego enuma dla symbolu
         */
        public static StatusDokumentu getEnum(String symbol) {
            // Scans values() in declaration order and compares each constant's toString, which is
            // its symbol. The comparison ignores case, so "pob" returns sdPobrany. A null or
            // unknown symbol falls through to null.
            for (StatusDokumentu sd : StatusDokumentu.values()) {
                if (sd.toString().equalsIgnoreCase(symbol)) {
                    return sd;
                }
            }

            return null;
        }

        /**
         * Returns the symbol instead of the constant name, and getEnum depends on that.
         */
        @Override
        public String toString() {
            return this.getSymbolStatusu();
        }

        public String getSymbolStatusu() {
            return _symbol;
        }

        public String getNazwaStatusu() {
            return _nazwa;
        }
    }
    //#endregion

    public static DokumentMagProsty CreateFromDokumentProsty(Cursor cursor) {
        return null;
    }

}
