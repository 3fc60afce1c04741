/*
 * Changes DOK_KONTROL data in the working database. It adds to the counted quantities of
 * positions, stores a position's MS_ADRES_KONTROL and reloads a position's fields from its row. It
 * also inserts DOK_KONTROL_PACZKI rows and sets DKPACZ_ID_AKTYWNA on documents. Reads go through
 * bazaRobocza helpers or raw SELECTs wrapped in DokKontrolPaczkaCursorWrapper. Writes go through
 * bazaRobocza helpers or UPDATE text built by concatenation and run with execSQL. The three
 * paczka-changing methods first load the document and raise an error through BledyObsluga when
 * DokKontrolCzyMozliwaEdycja refuses it.
 */
package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;

import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.model.DokKontrolWydaniePoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPaczka;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DokKontrolDataManager extends BaseDataManager {
    private static final String TAG = UzytkiLog.makeLogTag(DokKontrolDataManager.class);

    /**
     * Each constant carries a short code that toString returns. getEnum compares against that
     * code, ignoring case, not against the constant name: getEnum("ii") gives
     * TSNLPInkrementacjaIlosci, while getEnum("TSNLPInkrementacjaIlosci") matches nothing.
     */
    public enum TrybSkanowaniaNaLisciePoz {
        TSNLPDomyslnieSzukaniePoKodzie("SPK"), TSNLPInkrementacjaIlosci("II"),
        TSNLPWeryfPrzyjecOknoEdycjiFokusMiejsceRozlozenia("EDMR"), TSNLPPapierosyDotCode("DOTCODE");

        /**
         * Returns null when no code matches, including for a null value, since
         * equalsIgnoreCase(null) is false.
         */
        public static TrybSkanowaniaNaLisciePoz getEnum(String value) {
            for (TrybSkanowaniaNaLisciePoz val : values())
                if (val.toString().equalsIgnoreCase(value))
                    return val;
            return null;
        }

        /**
         * Same lookup, but an unmatched or null value yields default_ instead of null.
         */
        public static TrybSkanowaniaNaLisciePoz getEnum(String value, TrybSkanowaniaNaLisciePoz default_) {
            for (TrybSkanowaniaNaLisciePoz val : values())
                if (val.toString().equalsIgnoreCase(value))
                    return val;
            return default_;
        }

        private final String _nazwa;

        TrybSkanowaniaNaLisciePoz(String nazwa) {
            this._nazwa = nazwa;
        }

        public String toString() {
            return _nazwa;
        }

        public boolean CzyDomyslnieSzukaniePoKodzie() {
            return this == TSNLPDomyslnieSzukaniePoKodzie;
        }

        public boolean CzyInkrementacjaIlosci() {
            return this == TSNLPInkrementacjaIlosci;
        }

        public boolean CzyOknoEdycjiFokusMiejsceRozlozenia() {
            return this == TSNLPWeryfPrzyjecOknoEdycjiFokusMiejsceRozlozenia;
        }

        public boolean CzyPapierosyDotCode() {
            return this == TSNLPPapierosyDotCode;
        }

        public boolean czyZawiera(EnumSet<TrybSkanowaniaNaLisciePoz> trybSkanowaniaNaLiscieDefinicja) {
            return trybSkanowaniaNaLiscieDefinicja.contains(this);
        }
    }

    public DokKontrolDataManager(Context context, DBRoboczaSQLOpenHelper2 bazaRobocza) {
        super(context, bazaRobocza);
    }

    /**
     * A null ILOSC_ZLICZONA counts as zero, so 2.5 plus 1 stores 3.5 and null plus 1 stores 1.
     * Only the row with this DKPOZ_ID is updated; the object passed in keeps its old quantity
     * until DokKontrolPozOdswiezDaneObiektu reloads it.
     */
    public void DokKontrolPozInkrementujIlosc(DokKontrolPoz obiektDokKontrolPoz, BigDecimal ileZwiekszac) throws Exception {
        BigDecimal ilosc = (obiektDokKontrolPoz.ILOSC_ZLICZONA != null ? obiektDokKontrolPoz.ILOSC_ZLICZONA : BigDecimal.ZERO).add(ileZwiekszac);
        this.bazaRobocza.DokKontrolPozZmienIlosc(obiektDokKontrolPoz.DKPOZ_ID, ilosc);
    }

    /**
     * Same rule applied to MWS_ILOSC_ZLICZONA, with the row chosen by both DKPOZ_ID and DKPM_ID.
     */
    public void DokKontrolWydaniePozInkrementujIlosc(DokKontrolWydaniePoz obiektDokKontrolWydaniePoz, BigDecimal ileZwiekszac) throws Exception {
        BigDecimal ilosc = (obiektDokKontrolWydaniePoz.MWS_ILOSC_ZLICZONA != null ? obiektDokKontrolWydaniePoz.MWS_ILOSC_ZLICZONA : BigDecimal.ZERO).add(ileZwiekszac);
        this.bazaRobocza.DokKontrolWydaniePozZmienIlosc(obiektDokKontrolWydaniePoz.DKPOZ_ID, obiektDokKontrolWydaniePoz.DKPM_ID, ilosc);
    }

    public void DokKontrolPozZapiszDomyslnyAdresMS(DokKontrolPoz obiektDokKontrolPoz, String domyslnyAdresMS) {
        // The value is spliced into the SQL text. sqlEscapeString quotes a non-null address and
        // doubles any inner quote, so A'1 becomes 'A''1'. A null concatenates as the word null,
        // which SQLite stores as NULL.
        String sql = "UPDATE DOK_KONTROL_POZ set MS_ADRES_KONTROL=";

        if (domyslnyAdresMS != null) {
            sql += DatabaseUtils.sqlEscapeString(domyslnyAdresMS);
        } else {
            sql += domyslnyAdresMS;
        }
        sql += " WHERE DKPOZ_ID=" + obiektDokKontrolPoz.DKPOZ_ID;

        UzytkiLog.LOGD(TAG + "DokKontrolPozZmien sql:", sql);
        // setTransactionSuccessful runs only after execSQL returns, so if execSQL throws,
        // endTransaction in finally rolls the update back.
        bazaRobocza.db.beginTransaction();
        try {
            bazaRobocza.db.execSQL(sql, new String[]{});

            bazaRobocza.db.setTransactionSuccessful();
        } finally {
            bazaRobocza.db.endTransaction();
        }
    }


    /**
     * Copies four fields from a freshly read row onto the given object and leaves its other fields
     * as they were; useful after the increment methods above, which change only the database.
     */
    public void DokKontrolPozOdswiezDaneObiektu(DokKontrolPoz obiektDokKontrolPoz) {
        DokKontrolPoz tmpDokKontrolPoz = this.bazaRobocza.getDokKontrolPoz(obiektDokKontrolPoz.DKPOZ_ID);
        obiektDokKontrolPoz.MS_ADRES_KONTROL = tmpDokKontrolPoz.MS_ADRES_KONTROL;
        obiektDokKontrolPoz.ILOSC_ZLICZONA = tmpDokKontrolPoz.ILOSC_ZLICZONA;
        obiektDokKontrolPoz.DATA_KONTROLI = tmpDokKontrolPoz.DATA_KONTROLI;
        obiektDokKontrolPoz.DKPACZ_ID = tmpDokKontrolPoz.DKPACZ_ID;
    }


    /**
     * The id of the inserted row is used to read the paczka back through DokKontrolPaczkaItem, so
     * the returned object shows what was stored.
     */
    public DokKontrolPaczka DokKontrolPaczkaNowaDodaj(int dkId, String nazwaPaczki, boolean ustawJakoAktywna) throws Exception {
        long tmpNowaPaczkaId;

        DokKontrol obiektDokKontrol = bazaRobocza.getDokKontrol(dkId);
        if (!bazaRobocza.DokKontrolCzyMozliwaEdycja(obiektDokKontrol))
            BledyObsluga.PodniesWyjatek("Nie odnaleziono dokumentu", 100138);

        ContentValues cv = (new DokKontrolPaczka(-1, dkId, nazwaPaczki, null, null))
                .getContentValues();
        // Removing DKPACZ_ID lets the database assign the key; otherwise the row would be inserted
        // with -1 as its id.
        cv.remove("DKPACZ_ID");
        bazaRobocza.getDB().beginTransaction();
        try {
            // insertOrThrow throws SQLException on failure, which skips setTransactionSuccessful,
            // so endTransaction rolls the insert back.
            tmpNowaPaczkaId = bazaRobocza.getDB().insertOrThrow("DOK_KONTROL_PACZKI", null, cv);
            bazaRobocza.getDB().setTransactionSuccessful();
        } finally {
            bazaRobocza.getDB().endTransaction();
        }

        if (tmpNowaPaczkaId > -1) {
            return this.DokKontrolPaczkaItem(tmpNowaPaczkaId);
        } else
            return null;
    }

    /**
     * A null paczkaId writes SQL null and so clears the active paczka. A non-null id must match an
     * existing DOK_KONTROL_PACZKI row, or error 100140 is raised before any update.
     */
    public void DokKontrolUstawAktywnaPaczka(int dkId, Integer paczkaId) throws Exception {
        DokKontrolPaczka tmpDokKontrolPaczka;
        DokKontrol obiektDokKontrol = bazaRobocza.getDokKontrol(dkId);
        if (!bazaRobocza.DokKontrolCzyMozliwaEdycja(obiektDokKontrol)) {
            BledyObsluga.PodniesWyjatek("Edycja dokumentu nie jest możliwa", 100139);
        }
        tmpDokKontrolPaczka = paczkaId == null ? null : this.DokKontrolPaczkaItem(paczkaId);
        if (paczkaId != null && tmpDokKontrolPaczka == null) {
            BledyObsluga.PodniesWyjatek("Nie odnaleziono paczki o id:" + paczkaId, 100140);
        }
        String sql = "UPDATE DOK_KONTROL"
                + " set DKPACZ_ID_AKTYWNA=" + (paczkaId == null ? "null" : paczkaId)
                + " WHERE DK_ID=" + obiektDokKontrol.DK_ID;

        UzytkiLog.LOGD(TAG + ",DokKontrolUstawAktywnaPaczka sql:", sql);
        bazaRobocza.db.execSQL(sql, new String[]{});
    }


    /**
     * Ustawia paczkę o id paczkaId jako aktywną dla dokumentów o id z dkIds.
     * Dokument o id dkId musi być edytowalny, a paczka musi do niego należeć.
     */
    public void DokKontrolPozZmienPaczke(int dkId, int[] dkIds, long paczkaId) throws Exception {
        // Editability and ownership are checked for dkId alone; the ids in dkIds go into the IN
        // list as given, joined by Uzytki.ConcatTablicaInt with a comma separator.
        DokKontrol obiektDokKontrol = bazaRobocza.getDokKontrol(dkId);

        if (!bazaRobocza.DokKontrolCzyMozliwaEdycja(obiektDokKontrol)) {
            BledyObsluga.PodniesWyjatek("Edycja dokumentu nie jest możliwa", 100141);
        }
        DokKontrolPaczka tmpDokKontrolPaczka = this.DokKontrolPaczkaItem(paczkaId);
        if (tmpDokKontrolPaczka == null) {
            BledyObsluga.PodniesWyjatek("Nie odnaleziono paczki o id:" + paczkaId, 100142);
        }
        // Compares the paczka's own DK_ID with dkId, so a paczka that belongs to another document
        // is rejected with 100143 before the update.
        if (tmpDokKontrolPaczka.DK_ID != dkId) {
            BledyObsluga.PodniesWyjatek("Podana paczka nie należy do podanego dokumentu", 100143);
        }

        String sql = "UPDATE DOK_KONTROL"
                + " set DKPACZ_ID_AKTYWNA=" + paczkaId
                + " WHERE DK_ID in (" + Uzytki.ConcatTablicaInt(dkIds, ",") + ")";

        UzytkiLog.LOGD(TAG + ",DokKontrolPozZmienPaczke sql:", sql);
        bazaRobocza.db.execSQL(sql, new String[]{});
    }

    public DokKontrolPaczka DokKontrolPaczkaItem(long id) {
        // The id is concatenated into WHERE as a number. DKPACZ_ID is selected twice, so the
        // cursor has both the _id column cursor adapters need and the field under its own name.
        String sql = "SELECT dkpacz.DKPACZ_ID as _id,dkpacz.DKPACZ_ID,dkpacz.DK_ID,dkpacz.PACZKA_NAZWA,dkpacz.PACZKA_KOD_KRESK " +
                " FROM DOK_KONTROL_PACZKI dkpacz " +

                " WHERE dkpacz.DKPACZ_ID=" + id;
        DokKontrolPaczkaCursorWrapper tmpCursorWrapper = new DokKontrolPaczkaCursorWrapper(bazaRobocza.getRawQuery(sql));
        return (DokKontrolPaczka) tmpCursorWrapper.getFirstObject();
    }


    //<editor-fold desc="DokKontrolPaczkaCursorWrapper">
    public static class DokKontrolPaczkaCursorWrapper extends BaseCursorWrapper {

        public DokKontrolPaczkaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPaczka getObject() {
            // Returns null when the cursor is not on a row, either before the first or past the
            // last; otherwise it builds the object from the current row.
            if (isBeforeFirst() || isAfterLast())
                return null;
            return DokKontrolPaczka.GetObjectFromCursor(this);
        }

        public ArrayList<DokKontrolPaczka> getListaObiektow() {
            // The cast to the paczka list type is unchecked, so the element types depend on what
            // getListaObiektowBase collects.
            return (ArrayList) getListaObiektowBase();
        }


    }
    //</editor-fold>

}
