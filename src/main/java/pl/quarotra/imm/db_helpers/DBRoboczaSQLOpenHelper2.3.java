package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import pl.quarotra.imm.model.DokKontrolWydaniePoz;
import pl.quarotra.imm.model.DokKontrolWydaniePozLista;
import pl.quarotra.imm.model.KodKreskowyLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozLista;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozMws;
import pl.quarotra.imm.model.baza_robocza.KodKreskowy;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    // Kontrola wydań
    ////////////////////////////////////////////////////////////////////////////////////////////>>>>

    public void DokKontrolWydaniePozZmienIlosc(int dkpozId, int dkpmId, BigDecimal DKPM_ILOSC_ZLICZONA) throws Exception{
        String query;
        // The BigDecimal is concatenated through toString, and a null value becomes the SQL
        // keyword NULL. The control timestamp is set on every call, which is what the "Z"/"D"
        // filters later treat as counted or not.
        query = "UPDATE DOK_KONTROL_POZ_MWS SET MWS_ILOSC_ZLICZONA="+DKPM_ILOSC_ZLICZONA+", MWS_DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPM_ID="+dkpmId;

        db.beginTransaction();
        try {
            db.execSQL(query, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Recomputes the position's counted total as the sum over all its storage-location rows,
        // with uncounted rows taken as 0. It must run after the update above so the new location
        // count is part of the sum. If a position has no location rows, SUM returns NULL and
        // ILOSC_ZLICZONA becomes NULL. This update has its own transaction, so the location update
        // above stays committed even if this one throws.
        query = "UPDATE DOK_KONTROL_POZ SET ILOSC_ZLICZONA =  (SELECT SUM(COALESCE(MWS_ILOSC_ZLICZONA, 0)) FROM DOK_KONTROL_POZ_MWS WHERE DKPOZ_ID = "+dkpozId+"), DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID="+dkpozId;
        db.beginTransaction();
        try {
            db.execSQL(query, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static class DokKontrolPozKodyKreskCursorWrapper extends BaseCursorWrapper {
        // <editor-fold>
        public DokKontrolPozKodyKreskCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public KodKreskowy getObject() {
            // Returns null when the cursor is not on a row, so callers must position it first.
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }
            return KodKreskowy.DokKontrolPozKodKreskFromCursor(this);
        }

        public KodKreskowyLista getListaObiektow(){
            return (KodKreskowyLista)getListaObiektowBase();
        }
        // </editor-fold>
    }

    public static class DokKontrolPozCursorWrapper extends BaseCursorWrapper {
        // <editor-fold>
        public DokKontrolPozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPoz getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }
            return DokKontrolPoz.DokKontrolPozFromCursor(this);
        }

        public DokKontrolPozLista getListaObiektow(){
            DokKontrolPozLista dokKontrolPozLista = new DokKontrolPozLista();
            // Always starts from the first row, whatever the current position, and leaves the
            // cursor after the last row.
            moveToFirst();
            if (isBeforeFirst() || isAfterLast()) {
                return dokKontrolPozLista;
            }
            while (!isAfterLast()) {
                dokKontrolPozLista.add(getObject());
                moveToNext();
            }
            return dokKontrolPozLista;
        }
        // </editor-fold>
    }

    public static class DokKontrolWydaniePozCursorWrapper extends BaseCursorWrapper {
        // <editor-fold>
        public DokKontrolWydaniePozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolWydaniePoz getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }
            return DokKontrolWydaniePoz.DokKontrolWydaniePozFromCursor(this);
        }

        public DokKontrolWydaniePozLista getListaObiektow(){
            DokKontrolWydaniePozLista dokKontrolWydaniePozLista = new DokKontrolWydaniePozLista();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast()) {
                return dokKontrolWydaniePozLista;
            }
            while (!isAfterLast()) {
                dokKontrolWydaniePozLista.add(getObject());
                moveToNext();
            }
            return dokKontrolWydaniePozLista;
        }
        // </editor-fold>
    }

    /**
     * A null argument means no filter on that column. The barcode goes through sqlEscapeString
     * because it is free text. The query aliases the id as _id, the column Android's CursorAdapter
     * requires.
     */
    public DokKontrolPozKodyKreskCursorWrapper DokKontrolPozKodyKresk(Long dkpozId, String kodKreskowy) {
        // <editor-fold>
        String strSQL = "SELECT dkpkk.DKPOZKK_ID as _id,dkpkk.DKPOZKK_ID,dkpkk.DKPOZ_ID,dkpkk.CZY_PODSTAWOWY,dkpkk.CZY_TOW_GRUPOWY,dkpkk.KOD_KRESKOWY  " +
                " FROM DOK_KONTROL_POZ_KODY_KRESK dkpkk " +
                " WHERE 1 = 1";

        if (dkpozId != null) {
            strSQL += " AND dkpkk.DKPOZ_ID=" + dkpozId;
        }

        if (kodKreskowy != null) {
            strSQL += " AND dkpkk.KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(kodKreskowy);
        }

        strSQL += " ORDER BY dkpkk.DKPOZ_ID,dkpkk.DKPOZKK_ID ";

        return new DokKontrolPozKodyKreskCursorWrapper(getRawQuery(strSQL));
        // </editor-fold>
    }

    /**
     * Returns one row per storage-location entry, so a position with three locations appears three
     * times. Because of the LEFT JOIN, a position with no location rows still appears once with
     * null location columns, including a null _id. Filtering on DKPM_ID drops such positions.
     * Barcodes are joined with GROUP_CONCAT's default comma separator and coalesced so the text
     * filter always gets a non-null list. An id of 0 or less means no filter on that column.
     */
    public DokKontrolWydaniePozCursorWrapper DokKontrolWydaniePozLista(int dkId, int dkpozId, int dkpmId) {
        // <editor-fold>

        String query = "SELECT "+
                "dkpm.DKPM_ID AS _id, dkpm.DKPM_ID, dkpm.MWS_ADRES, dkpm.MWS_ILOSC, dkpm.MWS_ILOSC_ZLICZONA, dkpm.MWS_DATA_KONTROLI,"+
                "dkp.DKPOZ_ID,dkp.DK_ID,dkp.ALT_DOK_POZ,dkp.LP,dkp.ID_TOWARU,dkp.SYMBOL,dkp.NAZWA_TOWARU,dkp.SYMBOL_JED,dkp.STAWKA_VAT,dkp.CENA,dkp.UPUST,dkp.CZY_ILOSC_ULAM,dkp.TOWAR_DOM_MS_ADRES,dkp.ID_INF_DODATK,dkp.NAZWA_INF,dkp.MS_ADRES,dkp.ILOSC_DYSP,dkp.ILOSC,dkp.ILOSC_ZLICZONA,dkp.MS_ADRES_KONTROL,dkp.DKPACZ_ID,dkp.DATA_KONTROLI,dkp.NUMER_SERII,dkp.DATA_WAZNOSCI, COALESCE(kkl.KODY_KRESKOWE_LISTA, \"\") AS KODY_KRESKOWE_LISTA " +
                "FROM DOK_KONTROL_POZ dkp " +
                " LEFT JOIN DOK_KONTROL_POZ_MWS dkpm " +
                " ON dkpm.DKPOZ_ID = dkp.DKPOZ_ID " +
                " LEFT OUTER JOIN (SELECT DKPOZ_ID, GROUP_CONCAT(KOD_KRESKOWY) AS KODY_KRESKOWE_LISTA " +
                "FROM DOK_KONTROL_POZ_KODY_KRESK " +
                "GROUP BY DKPOZ_ID) AS kkl ON kkl.DKPOZ_ID = dkp.DKPOZ_ID " +
                " WHERE 1 = 1";
        if (dkId > 0)
            query += " AND dkp.DK_ID = " + dkId;

        if (dkpozId > 0)
            query += " AND dkp.DKPOZ_ID = " + dkpozId;

        if (dkpmId > 0)
            query += " AND dkpm.DKPM_ID = " + dkpmId;

        query += " ORDER BY dkpm.MWS_ADRES,dkp.NAZWA_TOWARU";
        return new DBRoboczaSQLOpenHelper2.DokKontrolWydaniePozCursorWrapper(getRawQuery(query));
        // </editor-fold>
    }

    /**
     * Any exception is only logged, and the rows read so far are returned, so an empty list can
     * mean either no data or a failure.
     */
    public DokKontrolWydaniePozLista DokKontrolWydaniePozArrayList(int dkId, int dkpozId, int dkpmId) {
        // <editor-fold>
        DokKontrolWydaniePozLista dokKontrolWydaniePozLista = new DokKontrolWydaniePozLista();
        try {
            DokKontrolWydaniePozCursorWrapper dokKontrolWydaniePozCursorWrapper = DokKontrolWydaniePozLista(dkId, dkpozId, dkpmId);
            if (dokKontrolWydaniePozCursorWrapper.moveToFirst()) {
                while (!dokKontrolWydaniePozCursorWrapper.isAfterLast()) {
                    dokKontrolWydaniePozLista.add(dokKontrolWydaniePozCursorWrapper.getObject());
                    dokKontrolWydaniePozCursorWrapper.moveToNext();
                }
            }
            dokKontrolWydaniePozCursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DokKontrolWydaniePozArrayList: ", e.getMessage());
        }
        return dokKontrolWydaniePozLista;
        // </editor-fold>
    }

    /**
     * Fills the caller's list, one entry per location row, without clearing it. The search text is
     * split on single spaces, and an item matches if any one word occurs in its name, its symbol
     * or its barcode list. An empty search yields one empty word, which every item contains. The
     * name and symbol are upper-cased but the barcode list is not, so letters in a barcode only
     * match if stored upper-case. Mode "W" keeps all rows, "Z" keeps counted rows and "D" keeps
     * uncounted rows. Any other mode keeps nothing.
     */
    public void getDokKontrolWydaniePozLista(int dkId, DokKontrolWydaniePozLista dokKontrolWydaniePozLista, String sposobZapisywania, boolean usunicieZakonczonychPozycji, String sWyszukiwanie) {
        // <editor-fold>
        DokKontrolWydaniePozCursorWrapper dokKontrolWydaniePozCursorWrapper = DokKontrolWydaniePozLista(dkId, 0, 0);
        if (dokKontrolWydaniePozCursorWrapper == null) {
            return;
        }

        dokKontrolWydaniePozCursorWrapper.moveToFirst();
        while (!dokKontrolWydaniePozCursorWrapper.isAfterLast()) {
            DokKontrolWydaniePoz dokKontrolWydaniePoz = dokKontrolWydaniePozCursorWrapper.getObject();

            // Filtrowanie po nazwie
            for (String s : sWyszukiwanie.toUpperCase(Locale.getDefault()).split(" ")) {
                if (dokKontrolWydaniePoz.NAZWA_TOWARU.toUpperCase(Locale.getDefault()).contains(s)
                        || dokKontrolWydaniePoz.SYMBOL.toUpperCase(Locale.getDefault()).contains(s)
                        || dokKontrolWydaniePoz.KODY_KRESKOWE_LISTA.contains(s)) {
                    // Filtrowanie wyników wg danych towaru i czy został zakończony
                    if (sposobZapisywania.equalsIgnoreCase("W")
                            || (
                                    (
                                            sposobZapisywania.equalsIgnoreCase("Z")
                                            && dokKontrolWydaniePoz.MWS_DATA_KONTROLI != null
                                    )
                                    || (
                                            sposobZapisywania.equalsIgnoreCase("D")
                                            && dokKontrolWydaniePoz.MWS_DATA_KONTROLI == null
                                    )
                            )
                    ) {

                        // Usuwanie zakończonych z wyników
                        if (usunicieZakonczonychPozycji
                                && dokKontrolWydaniePoz.MWS_DATA_KONTROLI != null
                                && dokKontrolWydaniePoz.MWS_ILOSC.equals(dokKontrolWydaniePoz.MWS_ILOSC_ZLICZONA)) {
                            // Leaves the word loop, so a finished row is skipped and not tested
                            // against the remaining words. BigDecimal.equals also compares scale,
                            // so 5 and 5.00 are not treated as finished.
                            break;
                        }
                        // Finalnie dokKontrolWydaniePozLista.add
                        dokKontrolWydaniePozLista.add(dokKontrolWydaniePoz);
                    }
                    // Stops after the first matching word so an item is added at most once.
                    break;
                }
            }
            dokKontrolWydaniePozCursorWrapper.moveToNext();
        }
        dokKontrolWydaniePozCursorWrapper.close();
        // </editor-fold>
    }

    /**
     * Same filtering as the location-level variant, but per position, using DATA_KONTROLI and
     * ILOSC against ILOSC_ZLICZONA.
     */
    public void getDokKontrolPozLista(int dkId, DokKontrolPozLista dokKontrolPozLista, String sposobZapisywania, boolean usunicieZakonczonychPozycji, String sWyszukiwanie) {
        DokKontrolPozCursorWrapper dokKontrolPozCursorWrapper = getDokKontrolPozycje((long)dkId, null,null, null, 0);
        if (dokKontrolPozCursorWrapper == null) {
            return;
        }

        DokKontrolPoz dokKontrolPoz;
        dokKontrolPozCursorWrapper.moveToFirst();
        while (!dokKontrolPozCursorWrapper.isAfterLast()) {
            dokKontrolPoz = dokKontrolPozCursorWrapper.getObject();

            // Filtrowanie po nazwie
            for (String s : sWyszukiwanie.toUpperCase(Locale.getDefault()).split(" ")) {
                if (dokKontrolPoz.NAZWA_TOWARU.toUpperCase(Locale.getDefault()).contains(s)
                || dokKontrolPoz.SYMBOL.toUpperCase(Locale.getDefault()).contains(s)
                || dokKontrolPoz.KODY_KRESKOWE_LISTA.contains(s)) {
                    // Filtrowanie wyników wg danych towaru i czy został zakończony
                    if (sposobZapisywania.equalsIgnoreCase("W")
                            || (
                            (
                                    sposobZapisywania.equalsIgnoreCase("Z")
                                            && dokKontrolPoz.DATA_KONTROLI != null
                            )
                                    || (
                                    sposobZapisywania.equalsIgnoreCase("D")
                                            && dokKontrolPoz.DATA_KONTROLI == null
                            )
                    )
                    ) {

                        // Usuwanie zakończonych z wyników
                        if (usunicieZakonczonychPozycji
                                && dokKontrolPoz.DATA_KONTROLI != null
                                && dokKontrolPoz.ILOSC.equals(dokKontrolPoz.ILOSC_ZLICZONA)) {
                            break;
                        }
                        // Finalnie dokKontrolPozLista.add
                        dokKontrolPozLista.add(dokKontrolPoz);
                    }
                    break;
                }
            }
            dokKontrolPozCursorWrapper.moveToNext();
        }
        dokKontrolPozCursorWrapper.close();
    }

    /**
     * Returns the first matching row, or null when there is none or the query fails.
     */
    public DokKontrolPozInf DokKontrolPozInfItem(int dkpozId, String idTypuInfPozPrz) {
        // <editor-fold>
        String query = "SELECT "+
                "dkpi.DKPOZINF_ID,dkpi.DKPOZ_ID,dkpi.DKPOZINF_DTU,dkpi.ID_TYPU_INF_POZ_PRZ,dkpi.DKPOZINF_NAZWA,dkpi.DKPOZINF_OPIS,dkpi.DKPOZINF_TYP,dkpi.DKPOZINF_WYMAGANY,dkpi.DKPOZINF_WARTOSC_TEKST,dkpi.ID_WARTOSCI_INF_POZ_PRZ,dkpi.DKPOZINF_DANE_EX " +
                "FROM DOK_KONTROL_POZ_INF dkpi " +
                " WHERE dkpi.DKPOZ_ID="+dkpozId+" AND dkpi.ID_TYPU_INF_POZ_PRZ="+DatabaseUtils.sqlEscapeString(String.valueOf(idTypuInfPozPrz));

        DokKontrolPozInf dokKontrolPozInf = null;
        DokKontrolPozInfCursorWrapper dokKontrolPozInfCursorWrapper = null;
        try {
            dokKontrolPozInfCursorWrapper = new DokKontrolPozInfCursorWrapper(getRawQuery(query));
            if (dokKontrolPozInfCursorWrapper.moveToFirst()) {
                if (!dokKontrolPozInfCursorWrapper.isAfterLast()) {
                    dokKontrolPozInf = dokKontrolPozInfCursorWrapper.getObject();
                }
            }
            dokKontrolPozInfCursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DogKontrolPozInfItem: ", e.getMessage());
        }

        return dokKontrolPozInf;
        // </editor-fold>
    }

    public DokKontrolPozInfCursorWrapper DokKontrolPozInfLista(int dkpozId) {
        // <editor-fold>
        String query = "SELECT "+
                "dkpi.DKPOZINF_ID,dkpi.DKPOZ_ID,dkpi.DKPOZINF_DTU,dkpi.ID_TYPU_INF_POZ_PRZ,dkpi.DKPOZINF_NAZWA,dkpi.DKPOZINF_OPIS,dkpi.DKPOZINF_TYP,dkpi.DKPOZINF_WYMAGANY,dkpi.DKPOZINF_WARTOSC_TEKST,dkpi.ID_WARTOSCI_INF_POZ_PRZ,dkpi.DKPOZINF_DANE_EX " +
                "FROM DOK_KONTROL_POZ_INF dkpi " +
                " WHERE dkpi.DKPOZ_ID="+dkpozId;

        query += " ORDER BY dkpi.DKPOZINF_NAZWA";

        return new DBRoboczaSQLOpenHelper2.DokKontrolPozInfCursorWrapper(getRawQuery(query));
        // </editor-fold>
    }

    public List<DokKontrolPozInf> DokKontrolPozInfArrayList(int dkpozId) {
        // <editor-fold>
        List<DokKontrolPozInf> dokKontrolPozInfList = new ArrayList<>();
        try {
            DokKontrolPozInfCursorWrapper dokKontrolPozInfCursorWrapper = DokKontrolPozInfLista(dkpozId);
            if (dokKontrolPozInfCursorWrapper.moveToFirst()) {
                while (!dokKontrolPozInfCursorWrapper.isAfterLast()) {
                    dokKontrolPozInfList.add(dokKontrolPozInfCursorWrapper.getObject());
                    dokKontrolPozInfCursorWrapper.moveToNext();
                }
            }
            dokKontrolPozInfCursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DokKontrolPozInfArrayList: ", e.getMessage());
        }
        return dokKontrolPozInfList;
        // </editor-fold>
    }

    /**
     * Keeps only entries whose text value is neither null nor empty. If loading fails, the result
     * is empty.
     */
    public List<DokKontrolPozInf> DokKontrolPozInfWartoscArrayList(int dkpozId) {
        List<DokKontrolPozInf> dokKontrolPozInfList = new ArrayList<>();

        List<DokKontrolPozInf> dokKontrolPozInfs = DokKontrolPozInfArrayList(dkpozId);
        for (DokKontrolPozInf dokKontrolPozInf : dokKontrolPozInfs) {
            if (!TextUtils.isEmpty(dokKontrolPozInf.INF_WARTOSC_TEKST)) {
                dokKontrolPozInfList.add(dokKontrolPozInf);
            }
        }

        return dokKontrolPozInfList;
    }

    /**
     * The id is removed so SQLite assigns a new one. insert returns -1 on failure, which is mapped
     * to null here.
     */
    public Integer DokKontrolPozInfInsert(DokKontrolPozInf dokKontrolPozInf) {
        // <editor-fold>
        ContentValues values = dokKontrolPozInf.getContentValues();
        values.remove("DKPOZINF_ID");
        int id = (int) db.insert("DOK_KONTROL_POZ_INF", null, values);
        if (id > 0) {
            return id;
        }
        return null;
        // </editor-fold>
    }

    /**
     * Removes every information row of the position, not a single entry.
     */
    public void DokKontrolPozInfDelete(int dkpozId){
        db.beginTransaction();
        try {
            db.delete("DOK_KONTROL_POZ_INF", "DKPOZ_ID=?", new String[]{""+dkpozId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }
    ////////////////////////////////////////////////////////////////////////////////////////////<<<<
    // Kontrola wydań


    // Kontrola przyjęć + Kontrola wydań
    ////////////////////////////////////////////////////////////////////////////////////////////>>>>

    public static class DokKontrolPozMwsCursorWrapper extends BaseCursorWrapper {
        // <editor-fold>
        public DokKontrolPozMwsCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPozMws getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }
            return DokKontrolPozMws.GetObjectFromCursor(this);
        }

        /**
         * Rereads from the first row, so calling it again returns the full list again.
         */
        public ArrayList<DokKontrolPozMws> getListaObiektow(){
            ArrayList<DokKontrolPozMws> dokKontrolPozMwsList = new ArrayList<>();
            moveToFirst();
            if (isBeforeFirst() || isAfterLast()) {
                return dokKontrolPozMwsList;
            }
            while (!isAfterLast()) {
                dokKontrolPozMwsList.add(getObject());
                moveToNext();
            }
            return dokKontrolPozMwsList;
        }
        // </editor-fold>
    }

    public List<DokKontrolPozMws> DokKontrolPozMwsArrayList(int dkpmId, int dkpozId) {
        // <editor-fold>
        List<DokKontrolPozMws> dokKontrolPozMwsList = new ArrayList<>();
        try {
            DokKontrolPozMwsCursorWrapper dokKontrolPozMwsCursorWrapper = DokKontrolPozMwsLista(dkpmId, dkpozId);
            if (dokKontrolPozMwsCursorWrapper.moveToFirst()) {
                while (!dokKontrolPozMwsCursorWrapper.isAfterLast()) {
                    dokKontrolPozMwsList.add(dokKontrolPozMwsCursorWrapper.getObject());
                    dokKontrolPozMwsCursorWrapper.moveToNext();
                }
            }
            dokKontrolPozMwsCursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("DokKontrolPozMwsArrayList: ", e.getMessage());
        }
        return dokKontrolPozMwsList;
        // </editor-fold>
    }

    /**
     * An id above 0 means the row already exists and is updated. Otherwise a new row is inserted
     * with a generated id.
     */
    public void DokKontrolPozMwsZapisz(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        if (dokKontrolPozMws.DKPM_ID > 0) {
            DokKontrolPozMwsPopraw(dokKontrolPozMws);
        } else {
            DokKontrolPozMwsDodaj(dokKontrolPozMws);
        }
        // </editor-fold>
    }

    public void DokKontrolPozMwsDodaj(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        ContentValues values = dokKontrolPozMws.getContentValues();
        values.remove("DKPM_ID");

        db.insert("DOK_KONTROL_POZ_MWS", null, values);
        // </editor-fold>
    }

    public void DokKontrolPozMwsPopraw(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        ContentValues values = dokKontrolPozMws.getContentValues();

        // The values still contain DKPM_ID, so the row keeps its own id.
        db.update("DOK_KONTROL_POZ_MWS", values, "DKPM_ID = " + dokKontrolPozMws.DKPM_ID, null);
        // </editor-fold>
    }

    public void DokKontrolPozMwsUsun(DokKontrolPozMws dokKontrolPozMws) {
        // <editor-fold>
        db.delete("DOK_KONTROL_POZ_MWS", "DKPM_ID=?", new String[]{"" + dokKontrolPozMws.DKPM_ID});
        // </editor-fold>
    }

    /**
     * Deletes all location rows of a position. To delete a single location row, use
     * DokKontrolPozMwsUsun instead.
     */
    public void DokKontrolPozMwsDelete(int dkpozId) {
        // <editor-fold>
        db.delete("DOK_KONTROL_POZ_MWS", "DKPOZ_ID=?", new String[]{"" + dkpozId});
        // </editor-fold>
    }

    /**
     * An id of 0 or less disables that filter, so (0, 0) returns the whole table. There is no
     * ORDER BY, so row order is not guaranteed.
     */
    public DokKontrolPozMwsCursorWrapper DokKontrolPozMwsLista(int dkpmId, int dkpozId) {
        // <editor-fold>

        String strSQL = "SELECT dkpm.DKPM_ID as _id,dkpm.DKPM_ID,dkpm.DKPOZ_ID,dkpm.MWS_ADRES,dkpm.MWS_ILOSC,dkpm.MWS_ILOSC_ZLICZONA,dkpm.MWS_DATA_KONTROLI  " +
                " FROM DOK_KONTROL_POZ_MWS dkpm " +
                " WHERE 1 = 1";

        if (dkpmId>0){
            strSQL += " AND dkpm.DKPM_ID = "+dkpmId;
        }

        if (dkpozId>0){
            strSQL += " AND dkpm.DKPOZ_ID = "+dkpozId;
        }

        return new DokKontrolPozMwsCursorWrapper(getRawQuery(strSQL));
        // </editor-fold>
    }
    ////////////////////////////////////////////////////////////////////////////////////////////<<<<
    // Kontrola przyjęć + Kontrola wydań

}
