package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolInf;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozLista;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    public static class DokKontrolCursorWrapper extends BaseCursorWrapper {

        public DokKontrolCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrol getObject() {
            // Returns null whenever the cursor is not on a row, so callers must position it first.
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            } else {
                return DokKontrol.DokKontrolPozFromCursor(this);
            }
        }
    }

    public static class DokKontrolPozCursorWrapper extends BaseCursorWrapper {

        public DokKontrolPozCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPoz getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            } else {
                return DokKontrolPoz.DokKontrolPozFromCursor(this);
            }
        }

        /**
         * Reads every row from the first. The cursor is left after the last row and is not closed
         * here. An empty cursor gives an empty list.
         */
        public DokKontrolPozLista getListaObiektow() {
            DokKontrolPozLista obiekty = new DokKontrolPozLista();
            if (!moveToFirst()) {
                return obiekty;
            } else {
                while (!isAfterLast()) {
                    obiekty.add(getObject());
                    moveToNext();
                }
                return obiekty;
            }
        }
    }

    public static class DokKontrolInfCursorWrapper extends BaseCursorWrapper {

        public DokKontrolInfCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolInf getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            } else {
                return DokKontrolInf.DokKontrolInfFromCursor(this);
            }
        }

        public List<DokKontrolInf> getListaObiektow() {
            List<DokKontrolInf> obiekty = new ArrayList<>();
            if (!moveToFirst()) {
                return obiekty;
            } else {
                while (!isAfterLast()) {
                    obiekty.add(getObject());
                    moveToNext();
                }
                return obiekty;
            }
        }
    }

    // region - FUNKCJE POMOCNICZE

    public DokKontrolCursorWrapper getDokKontrolList(Long dkId, String searchText, String operation) {
        String strSql = "";
        if (dkId != null) {
            // "_id" is the row id column that Android cursor adapters expect. The LEFT JOIN with
            // COALESCE gives 0 positions instead of dropping documents that have none.
            strSql = "SELECT dk.DK_ID as _id,dk.DK_ID,dk.ALT_DOK_MAG,dk.NR_DOK,dk.KOD_KRESKOWY,dk.SYMBOL_KWITU,dk.NUMER,dk.NUMER_ZEWN,dk.DATA_WYSTAWIENIA,dk.DATA,dk.OPERACJA,dk.CZY_PRZESUNIECIE,dk.ODBIORCA_DOKUMENTU,dk.ID_KONTRAHENTA,dk.KTH_NAZWA_PELNA,dk.ID_MAGAZYNU,dk.ID_MAGAZYNU_DEST,dk.DATA_IMPORTU,dk.WYNIK_KONTROLI_WYD,dk.STATUS_KONTROLI,dk.DATA_WYSLANIA,dk.DKPACZ_ID_AKTYWNA,dk.KOMENTARZ,dk.ZAMOWIENIE,dk.ADRES_DOSTAWY , COALESCE(xxx.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI  FROM DOK_KONTROL dk  LEFT OUTER JOIN (SELECT dkp.DK_ID, COUNT(1) AS LICZBA_POZYCJI FROM DOK_KONTROL_POZ dkp  GROUP BY dkp.DK_ID) AS xxx  ON xxx.DK_ID=dk.DK_ID WHERE 1 = 1  AND dk.DK_ID = "
                    + dkId;
        } else {
            // "WHERE 1 = 1" lets each optional filter below be appended with a leading AND.
            strSql = "SELECT dk.DK_ID as _id,dk.DK_ID,dk.ALT_DOK_MAG,dk.NR_DOK,dk.KOD_KRESKOWY,dk.SYMBOL_KWITU,dk.NUMER,dk.NUMER_ZEWN,dk.DATA_WYSTAWIENIA,dk.DATA,dk.OPERACJA,dk.CZY_PRZESUNIECIE,dk.ODBIORCA_DOKUMENTU,dk.ID_KONTRAHENTA,dk.KTH_NAZWA_PELNA,dk.ID_MAGAZYNU,dk.ID_MAGAZYNU_DEST,dk.DATA_IMPORTU,dk.WYNIK_KONTROLI_WYD,dk.STATUS_KONTROLI,dk.DATA_WYSLANIA,dk.DKPACZ_ID_AKTYWNA,dk.KOMENTARZ,dk.ZAMOWIENIE,dk.ADRES_DOSTAWY , COALESCE(xxx.LICZBA_POZYCJI, 0) AS LICZBA_POZYCJI  FROM DOK_KONTROL dk  LEFT OUTER JOIN (SELECT dkp.DK_ID, COUNT(1) AS LICZBA_POZYCJI FROM DOK_KONTROL_POZ dkp  GROUP BY dkp.DK_ID) AS xxx  ON xxx.DK_ID=dk.DK_ID WHERE 1 = 1 ";
        }

        if (operation != null) {
            strSql += " AND dk.OPERACJA = " + DatabaseUtils.sqlEscapeString(operation);
        }

        // The four LIKE tests are wrapped in parentheses so the OR binds inside the AND chain.
        // Quotes are escaped, but % and _ typed by the user still act as wildcards.
        if (searchText != null && !searchText.isEmpty()) {
            strSql += " AND (";
            strSql += "dk.NUMER LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%") + " OR ";
            strSql += "dk.NUMER_ZEWN LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%") + " OR ";
            strSql += "dk.KOD_KRESKOWY LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%") + " OR ";
            strSql += "dk.KTH_NAZWA_PELNA LIKE " + DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            strSql += ")";
        }

        Cursor cursor = getRawQuery(strSql);
        return new DokKontrolCursorWrapper(cursor);
    }

    public DokKontrol getDokKontrol(String operation, String kodKreskowy) {
        DokKontrol wynik = null;
        // The position count is fixed at 0 here. Only getDokKontrolList computes it.
        // String.valueOf turns a null argument into the text "null", which is then matched
        // literally.
        String strSql = "SELECT dk.DK_ID as _id,dk.DK_ID,dk.ALT_DOK_MAG,dk.NR_DOK,dk.KOD_KRESKOWY,dk.SYMBOL_KWITU,dk.NUMER,dk.NUMER_ZEWN,dk.DATA_WYSTAWIENIA,dk.DATA,dk.OPERACJA,dk.CZY_PRZESUNIECIE,dk.ODBIORCA_DOKUMENTU,dk.ID_KONTRAHENTA,dk.KTH_NAZWA_PELNA,dk.ID_MAGAZYNU,dk.ID_MAGAZYNU_DEST,dk.DATA_IMPORTU,dk.WYNIK_KONTROLI_WYD,dk.STATUS_KONTROLI,dk.DATA_WYSLANIA,dk.DKPACZ_ID_AKTYWNA,dk.KOMENTARZ,dk.ZAMOWIENIE,dk.ADRES_DOSTAWY , 0 AS LICZBA_POZYCJI FROM DOK_KONTROL dk  WHERE dk.OPERACJA = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(operation)) + " AND dk.KOD_KRESKOWY = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(kodKreskowy));
        DokKontrolCursorWrapper cursor = new DokKontrolCursorWrapper(getRawQuery(strSql));
        // On an empty result the cursor is after the last row, so null is returned. If several
        // documents share the barcode, only the first row is used.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            wynik = cursor.getObject();
        }
        cursor.close();
        return wynik;
    }

    public void DokKontrolKomentarz(int id, String komentarz) {
        String strSql = "UPDATE DOK_KONTROL SET KOMENTARZ = " + DatabaseUtils.sqlEscapeString(String.valueOf(komentarz))
                + " WHERE DK_ID = " + id;
        // A null comment is stored as the text "null" because of String.valueOf.
        db.execSQL(strSql, new String[]{});
    }

    // region - Usunięcie dokumentu
    public void DokKontrolDelete(long DK_ID) {
        // The document is loaded first and its own DK_ID is bound below. If it is missing, the
        // call fails inside the transaction before any row is deleted.
        DokKontrol dokKontrol = getDokKontrol(DK_ID);
        db.beginTransaction();
        try {
            String[] DokKontrolValue = new String[]{"" + dokKontrol.DK_ID};
            // pozycje usuwanego dokumentu
            String whereClause = "DKPOZ_ID IN (SELECT DKPOZ_ID FROM DOK_KONTROL_POZ WHERE DK_ID = ?)";
            // usuwam informacje
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_INF WHERE " + whereClause, DokKontrolValue);
            // usuwam kody kreskowe
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_KODY_KRESK WHERE " + whereClause, DokKontrolValue);
            // usuwam MWS
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_MWS WHERE " + whereClause, DokKontrolValue);
            // usuwam powody braków
            db.execSQL("DELETE FROM DOK_KONTROL_POZ_POWODY_BRAKOW WHERE " + whereClause, DokKontrolValue);
            // usuwam informacje
            db.delete("DOK_KONTROL_INF", "DK_ID=?", DokKontrolValue);
            // usuwam pozycje
            db.delete("DOK_KONTROL_POZ", "DK_ID=?", DokKontrolValue);
            // usuwam obiekt główny
            db.delete("DOK_KONTROL", "DK_ID=?", DokKontrolValue);
            // All seven deletes commit together. An exception in any of them rolls back the whole
            // removal.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    // endregion

    public boolean DokKontrolCzyMozliwaEdycja(long DK_ID) {
        DokKontrol dokKontrol = getDokKontrol(DK_ID);
        if (dokKontrol == null) return false;
        return DokKontrolCzyMozliwaEdycja(dokKontrol);
    }

    public boolean DokKontrolCzyMozliwaEdycja(DokKontrol dokKontrol) {
        if (dokKontrol == null) return false;
        if (dokKontrol.CzyKontrolaWyslano()) return false;
        if (dokKontrol.CzyKontrolaZatwierdzona()) return false;
        return true;
    }

    public boolean DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(int DKPOZ_ID) {
        // Rewrites the text value "null" in DATA_WYSLANIA to SQL NULL before it is read, so the
        // null check below treats such rows as unsent. This runs on every check and touches all
        // documents, not just the one being asked about.
        db.execSQL("update dok_kontrol set DATA_WYSLANIA=null where DATA_WYSLANIA=\"null\"", new String[]{});
        String strSql = String.format("select dk.DK_ID," +
                "dk.DATA_WYSLANIA," +
                "dk.STATUS_KONTROLI" +
                " from DOK_KONTROL dk inner join DOK_KONTROL_POZ dkp on dk.DK_ID = dkp.DK_ID where dkp.DKPOZ_ID=%s", DKPOZ_ID);
        ContentValues contentValues = getContentValues(strSql);
        if (contentValues == null) return false;
        else {
            String dataWyslania = contentValues.getAsString("DATA_WYSLANIA");
            String statusKontroli = contentValues.getAsString("STATUS_KONTROLI");
            // A non-null send date decides on its own. An empty string counts as editable without
            // looking at STATUS_KONTROLI, and any other value blocks editing.
            if (dataWyslania != null)
                return dataWyslania.isEmpty(); //ma datę wysyłki
            // "Z" is the approved status, the same value DokKontrolZatwierdz writes.
            if (statusKontroli != null && statusKontroli.equals("Z"))
                return false; //zatwierdzony
            return true;
        }

    }

    public void DokKontrolZatwierdz(int DK_ID, String wynikKontroli) {
        DokKontrol dokKontrol = getDokKontrol(DK_ID);
        if (dokKontrol == null) return;
        if (dokKontrol.CzyKontrolaZatwierdzona()) return;
        // An already approved document is left untouched, so its result is never overwritten. A
        // null or empty result is stored as SQL NULL.
        String strSql = String.format(Locale.getDefault(), "UPDATE %s SET %s = %s, %s = %s WHERE %s = %s", "DOK_KONTROL",
                "STATUS_KONTROLI", "\"Z\"",
                "WYNIK_KONTROLI_WYD", TextUtils.isEmpty(wynikKontroli) ? "null" : DatabaseUtils.sqlEscapeString(wynikKontroli),
                "DK_ID", DK_ID);
        db.execSQL(strSql, new String[]{});
    }
    // endregion - FUNKCJE POMOCNICZE


    // region - INFORMACJE
    public DokKontrolInfCursorWrapper getDokKontrolInformacje(int dk_id) {
        // Rows come sorted by name, not by id.
        String strSql = "SELECT dki.DKINF_ID as _id,dki.DKINF_ID,dki.DK_ID,dki.DKINF_NAZWA,dki.DKINF_WARTOSC  FROM DOK_KONTROL_INF dki  WHERE dki.DK_ID="
                + dk_id + " ORDER BY dki.DKINF_NAZWA";
        return new DokKontrolInfCursorWrapper(getRawQuery(strSql));
    }

    public List<DokKontrolInf> DokKontrolInfArrayList(int dk_id) {
        List<DokKontrolInf> dokKontrolInfList = new ArrayList<>();
        // Any error is logged and whatever was read so far is returned, possibly an empty list.
        try {
            DokKontrolInfCursorWrapper cursorWrapper = getDokKontrolInformacje(dk_id);
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    dokKontrolInfList.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            cursorWrapper.close();
        } catch (Exception ex) {
            UzytkiLog.LOGE("DokKontrolInfArrayList: ", ex.getMessage());
        }
        return dokKontrolInfList;
    }
    // endregion - INFORMACJE

    // region - POZYCJE
    public DokKontrolPozCursorWrapper getDokKontrolPozycje(int dk_id) {
        // All positions of one document. No other filter is set, so the match type 0 has no
        // effect.
        return getDokKontrolPozycje(Long.valueOf(dk_id), null, null, null, 0);
    }

    public DokKontrolPozCursorWrapper getDokKontrolPozycje(Long dk_id, Long DKPOZ_ID, String towarId, String czesc_kodu_kreskowego, int kk_typ_porownania) {
        String strSql;
        if (dk_id != null)
            strSql = "SELECT dkp.DKPOZ_ID as _id,dkp.DKPOZ_ID,dkp.DK_ID,dkp.ALT_DOK_POZ,dkp.LP,dkp.ID_TOWARU,dkp.SYMBOL,dkp.NAZWA_TOWARU,dkp.SYMBOL_JED,dkp.STAWKA_VAT,dkp.CENA,dkp.UPUST,dkp.CZY_ILOSC_ULAM,dkp.TOWAR_DOM_MS_ADRES,dkp.ID_INF_DODATK,dkp.NAZWA_INF,dkp.MS_ADRES,dkp.ILOSC_DYSP,dkp.ILOSC,dkp.ILOSC_ZLICZONA,dkp.MS_ADRES_KONTROL,dkp.DKPACZ_ID,dkp.DATA_KONTROLI,dkp.NUMER_SERII,dkp.DATA_WAZNOSCI , coalesce(kodyk.KODY_KRESKOWE_LISTA,\"\") as KODY_KRESKOWE_LISTA  FROM DOK_KONTROL_POZ dkp  left outer join (select DKPOZ_ID, GROUP_CONCAT(KOD_KRESKOWY) as KODY_KRESKOWE_LISTA from DOK_KONTROL_POZ_KODY_KRESK group by DKPOZ_ID) as kodyk  on dkp.DKPOZ_ID=kodyk.DKPOZ_ID  WHERE 1 = 1  and dkp.DK_ID="
                    + dk_id;
        else
            strSql = "SELECT dkp.DKPOZ_ID as _id,dkp.DKPOZ_ID,dkp.DK_ID,dkp.ALT_DOK_POZ,dkp.LP,dkp.ID_TOWARU,dkp.SYMBOL,dkp.NAZWA_TOWARU,dkp.SYMBOL_JED,dkp.STAWKA_VAT,dkp.CENA,dkp.UPUST,dkp.CZY_ILOSC_ULAM,dkp.TOWAR_DOM_MS_ADRES,dkp.ID_INF_DODATK,dkp.NAZWA_INF,dkp.MS_ADRES,dkp.ILOSC_DYSP,dkp.ILOSC,dkp.ILOSC_ZLICZONA,dkp.MS_ADRES_KONTROL,dkp.DKPACZ_ID,dkp.DATA_KONTROLI,dkp.NUMER_SERII,dkp.DATA_WAZNOSCI , coalesce(kodyk.KODY_KRESKOWE_LISTA,\"\") as KODY_KRESKOWE_LISTA  FROM DOK_KONTROL_POZ dkp  left outer join (select DKPOZ_ID, GROUP_CONCAT(KOD_KRESKOWY) as KODY_KRESKOWE_LISTA from DOK_KONTROL_POZ_KODY_KRESK group by DKPOZ_ID) as kodyk  on dkp.DKPOZ_ID=kodyk.DKPOZ_ID  WHERE 1 = 1 ";
        if (DKPOZ_ID != null) {
            strSql += " and dkp.DKPOZ_ID=" + DKPOZ_ID;
        }
        if (towarId != null) {
            strSql += " and dkp.ID_TOWARU=" + DatabaseUtils.sqlEscapeString(towarId);
        }
        // The barcode filter uses a subquery, so a position with several matching codes still
        // appears once.
        if (czesc_kodu_kreskowego != null) {
            // 2 - początek kodu, 3 - koniec kodu, 4 - cały kod, pozostałe - dowolny fragment
            strSql += " and dkp.DKPOZ_ID in (SELECT dkpkk.DKPOZ_ID from DOK_KONTROL_POZ_KODY_KRESK dkpkk " +
                    " where dkpkk.KOD_KRESKOWY" +
                    " LIKE " +
                    DatabaseUtils.sqlEscapeString(kk_typ_porownania == 2 ? czesc_kodu_kreskowego + "%" :
                            kk_typ_porownania == 3 ? "%" + czesc_kodu_kreskowego :
                                    kk_typ_porownania == 4 ? czesc_kodu_kreskowego :
                                            "%" + czesc_kodu_kreskowego + "%") +
                    ") ";
        }

        // The ordering is appended last, after every optional filter.
        strSql += " ORDER BY dkp.DKPOZ_ID";
        UzytkiLog.LOGD(TAG, ",getDokKontrolPozycje: START " + strSql);
        DokKontrolPozCursorWrapper wrapper = new DokKontrolPozCursorWrapper(getRawQuery(strSql));
        UzytkiLog.LOGD(TAG, ",getDokKontrolPozycje: RETURN ");
        return wrapper;
    }

    public DokKontrolPoz getDokKontrolPoz(long DKPOZ_ID) {
        DokKontrolPoz wynik = null;
        // With no document id, only the position id filters, so at most one row is expected.
        DokKontrolPozCursorWrapper cursorWrapper = getDokKontrolPozycje(null, DKPOZ_ID, null, null, 0);
        if (cursorWrapper != null) {
            cursorWrapper.moveToFirst();
            if (!cursorWrapper.isAfterLast()) {
                wynik = cursorWrapper.getObject();
            }
            cursorWrapper.close();
        }
        return wynik;
    }

    public DokKontrolPoz getDokKontrolPoz(long dk_id, String kodKreskowy) {
        DokKontrolPoz wynik = null;
        // Type 4 is an exact barcode match within one document. If several positions match, the
        // one with the lowest DKPOZ_ID wins.
        DokKontrolPozCursorWrapper cursorWrapper = getDokKontrolPozycje(dk_id, null, null, kodKreskowy, 4);
        if (cursorWrapper != null) {
            cursorWrapper.moveToFirst();
            if (!cursorWrapper.isAfterLast()) {
                wynik = cursorWrapper.getObject();
            }
            cursorWrapper.close();
        }
        return wynik;
    }


    public void DokKontrolPozZmienNrSerii(int DKPOZ_ID, String nr_seri) throws Exception {
        // Every position editor checks the parent document first and throws before writing if it
        // was sent or approved.
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        // A null serial number is written as the text "null". DATA_KONTROLI takes SQLite's
        // CURRENT_TIMESTAMP, which is in UTC.
        String strSql = "UPDATE DOK_KONTROL_POZ SET NUMER_SERII = " + DatabaseUtils.sqlEscapeString(String.valueOf(nr_seri))
                + ", DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void DokKontrolPozZmienDataWaznosci(int DKPOZ_ID, String dataWaznosci) throws Exception {
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        // A null expiry date is written as the text "null".
        String strSql = "UPDATE DOK_KONTROL_POZ SET DATA_WAZNOSCI = " + DatabaseUtils.sqlEscapeString(String.valueOf(dataWaznosci))
                + ", DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void DokKontrolPozZmienIlosc(int DKPOZ_ID, BigDecimal iloscZliczona) throws Exception {
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        // Null is rejected because the value is concatenated straight into the SQL.
        if (iloscZliczona == null) throw new Exception("Nieprawidłowa ilość (null)");
        String strSql = "UPDATE DOK_KONTROL_POZ SET ILOSC_ZLICZONA = " + iloscZliczona
                + ", DATA_KONTROLI = CURRENT_TIMESTAMP WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void DokKontrolPozZmienAdresMS(int DKPOZ_ID, String adresMS) throws Exception {
        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(DKPOZ_ID)) {
            throw new Exception("Nie można edytować pozycji");
        }
        // Unlike the other editors, changing the address does not update DATA_KONTROLI.
        String strSql = "UPDATE DOK_KONTROL_POZ SET MS_ADRES_KONTROL = " + DatabaseUtils.sqlEscapeString(Tools.getString(adresMS))
                + " WHERE DKPOZ_ID = " + DKPOZ_ID;
        db.beginTransaction();
        try {
            db.execSQL(strSql, new String[]{});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    // endregion - POZYCJE


}
