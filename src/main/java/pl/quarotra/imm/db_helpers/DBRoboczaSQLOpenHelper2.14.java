package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcy;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyFull;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPartia;
import pl.quarotra.imm.model.baza_robocza.ZamowienieOdOdbiorcyPozycja;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {
    /**
     * Lists only orders with STAN = DOW, ordered by ZOO_ID. When lId is given, rodzaj and numerZam
     * are ignored. The caller owns the returned cursor and must close it.
     */
    public ZamowienieOdOdbiorcyCursorWrapper ZamowienieOdOdbiorcyLista(Long lId, String rodzaj, String numerZam) {
        String query;
        if (lId != null)
            query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE STAN = \"DOW\" AND ZOO_ID = " + lId;
        else {
            // Double quotes are doubled so the value stays inside the SQL string literal
            if (!TextUtils.isEmpty(rodzaj))
                query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE STAN = \"DOW\" AND RODZAJ = \"" + rodzaj.replace("\"", "\"\"") + "\"";
            else
                query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE STAN = \"DOW\"";
            // Substring match. Any % or _ inside numerZam still acts as a LIKE wildcard.
            if (!TextUtils.isEmpty(numerZam))
                query += " AND NUMER_ZAM LIKE \"%" + numerZam.replace("\"", "\"\"") + "%\"";
        }
        query += " ORDER BY ZOO_ID";

        return new ZamowienieOdOdbiorcyCursorWrapper(this.getRawQuery(query));
    }

    public static class ZamowienieOdOdbiorcyCursorWrapper extends BaseCursorWrapper {
        public ZamowienieOdOdbiorcyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZamowienieOdOdbiorcy getObject() {
            // Returns null when the cursor is not on a row.
            if (isBeforeFirst() || isAfterLast())
                return null;

            return ZamowienieOdOdbiorcy.GetObjectFromCursor(this);
        }

        public ArrayList<ZamowienieOdOdbiorcy> getListaObiektow() {
            ArrayList<ZamowienieOdOdbiorcy> items = new ArrayList<>();
            // Always rewinds first, so rows the caller already moved past are included again. The
            // cursor is left after the last row.
            moveToFirst();

            // An empty cursor ends up after the last row, giving an empty list.
            if (isBeforeFirst() || isAfterLast())
                return items;

            while (!isAfterLast()) {
                items.add(this.getObject());
                moveToNext();
            }

            return items;
        }
    }

    /**
     * Goes through ZamowienieOdOdbiorcyLista, so an order whose STAN is not DOW is not found here
     * even when the id exists.
     */
    public ZamowienieOdOdbiorcy getZamowienieOdOdbiorcy(long id) {
        ZamowienieOdOdbiorcyCursorWrapper zamowienieOdOdbiorcy = ZamowienieOdOdbiorcyLista(id, null, null);
        // Cast needed because getFirstObject is declared on the base wrapper. The cursor is closed
        // here, so the caller gets only the object.
        ZamowienieOdOdbiorcy iZOO = (ZamowienieOdOdbiorcy) zamowienieOdOdbiorcy.getFirstObject();
        zamowienieOdOdbiorcy.close();

        return iZOO;
    }

    /**
     * Counts positions of one order by ZWER: ILOSC is all positions, ILOSC_ZWER those with ZWER =
     * 1, ILOSC_DO_WER those with ZWER = 0. For 5 positions, 3 with ZWER = 1 and 2 with ZWER = 0,
     * the result is 5, 3, 2. A position with any other ZWER value counts only in ILOSC.
     * ILOSC_ZGODNE and ILOSC_NIEZGODNE are always 0. The LEFT joins and COALESCE give 0 rather
     * than NULL for an order without positions. An unknown ZOOId gives no row at all.
     */
    public StanKontroli getZamowienieOdOdbiorcyStatystyki(long ZOOId) {
        String querry =
                "SELECT zoo.ZOO_ID AS ID," +
                        "       COALESCE(zooPoz.ilosc, 0) AS ILOSC," +
                        "       COALESCE(zooPozZwer.ilosc_zwer, 0) AS ILOSC_ZWER," +
                        "       COALESCE(zooPozDower.ilosc_do_wer, 0) AS ILOSC_DO_WER," +
                        "       0 AS ILOSC_ZGODNE," +
                        "       0 AS ILOSC_NIEZGODNE " +
                        " FROM zoo " +
                        " LEFT OUTER JOIN (SELECT zoo_id, COUNT(1) AS ilosc FROM zoo_poz GROUP BY zoo_id) AS zooPoz ON zooPoz.zoo_id = zoo.zoo_id " +
                        " LEFT OUTER JOIN (SELECT zoo_id, COUNT(1) AS ilosc_zwer FROM zoo_poz WHERE zwer = 1 GROUP BY zoo_id) AS zooPozZwer ON zooPozZwer.zoo_id = zoo.zoo_id " +
                        " LEFT OUTER JOIN (SELECT zoo_id, COUNT(1) AS ilosc_do_wer FROM zoo_poz WHERE zwer = 0 GROUP BY zoo_id) AS zooPozDower ON zooPozDower.zoo_id = zoo.zoo_id" +
                        " WHERE zoo.zoo_id = " + ZOOId;

        StanKontroliCursorWrapper zamowienie = new StanKontroliCursorWrapper(this.getRawQuery(querry));
        StanKontroli iZOO = (StanKontroli) zamowienie.getFirstObject();
        zamowienie.close();

        return iZOO;
    }

    public static class StanKontroliCursorWrapper extends BaseCursorWrapper {
        public StanKontroliCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public StanKontroli getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return StanKontroli.GetObjectFromCursor(this);
        }
    }

    /**
     * The order header comes from the STAN = DOW list, but positions and batches are read without
     * a STAN filter. For an order in another state, the header can be missing while its lists are
     * still filled.
     */
    public ZamowienieOdOdbiorcyFull getZamowienieOdOdbiorcyFull(long id) {
        ZamowienieOdOdbiorcy zamowienieOdOdbiorcy = getZamowienieOdOdbiorcy(id);

        // Empty strings mean no typ and no text filter. Null would throw, because both are checked
        // with isEmpty().
        ZamowienieOdOdbiorcyPozycjaCursorWrapper pozycje = ZamowienieOdOdbiorcyPozycjaLista(null, id, "", "");
        ZamowienieOdOdbiorcyPartiaCursorWrapper partie = ZamowienieOdOdbiorcyPartiaLista(null, null, id);

        // Both lists are built before their cursors are closed. Closing first would leave nothing
        // to read.
        ZamowienieOdOdbiorcyFull zoo = new ZamowienieOdOdbiorcyFull(zamowienieOdOdbiorcy, pozycje.getListaObiektow(), partie.getListaObiektow());

        pozycje.close();
        partie.close();

        return zoo;
    }

    /**
     * No STAN filter here, unlike the list. String.valueOf turns a null key into the text "null",
     * so it then matches a stored "null" key.
     */
    public ZamowienieOdOdbiorcyCursorWrapper ZamowienieOdOdbiorcyItem(String AltKeyZamOdb) {
        String query = "SELECT ZOO_ID as _id,ZOO_ID,STAN,RODZAJ,DATA_POBRANIA,DATA_WYSLANIA,BLAD,ALT_KEY_ZAM_ODB,NUMER_ZAM,DATA_ZLOZENIA,DATA_WYSTAWIENIA,DATA_PLANOWANA,ZLECENIODAWCA,ID_MAGAZYNU,ID_MAGAZYNU_REAL,ID_PLATNOSCI,OPIS,CZY_TMP,CZY_ZREALIZOWANE,STATUS,CZY_LICZYC_ZADL_ODB,WARTOSC,WARTOSC_ZREAL,WARTOSC_BRUTTO,ZAPLACONO,STATUS_KOD,STATUS_OPIS,WYSTAWIL,ODBIORCA_ID,ODBIORCA_SYMBOL,ODBIORCA_NAZWA_PELNA,ODBIORCA_ADRES_DOSTAWY,CZY_DO_WYJASNIENIA   FROM ZOO WHERE ALT_KEY_ZAM_ODB = \"" + String.valueOf(AltKeyZamOdb).replace("\"", "\"\"") + "\"";

        return new ZamowienieOdOdbiorcyCursorWrapper(this.getRawQuery(query));
    }

    /**
     * Nothing is written and -1 is returned when any row already has this ALT_KEY_ZAM_ODB, in any
     * state, and this also applies when ZOO_ID > 0. Otherwise the result is the new row id from
     * insert, or the count of changed rows from update.
     */
    public long ZamowienieOdOdbiorcyZapisz(ZamowienieOdOdbiorcy Item) {
        long result = -1;

        if (!ZamowienieOdOdbiorcyJestAlt(Item.ALT_KEY_ZAM_ODB)) {
            if (Item.ZOO_ID > 0)
                result = ZamowienieOdOdbiorcyPopraw(Item);

            else
                result = ZamowienieOdOdbiorcyDodaj(Item);
        }

        return result;
    }

    public long ZamowienieOdOdbiorcyDodaj(ZamowienieOdOdbiorcy item) {
        ContentValues values = item.getContentValues();
        return db.insert("ZOO", null, values);
    }

    public int ZamowienieOdOdbiorcyPopraw(ZamowienieOdOdbiorcy item) {
        ContentValues values = item.getContentValues();
        return db.update("ZOO", values, "ZOO_ID = " + item.ZOO_ID, null);
    }

    public void ZamowienieOdOdbiorcyUsun(Long id) {
        // A null id builds "ZOO_ID = null", which SQL never treats as true, so nothing is deleted.
        db.delete("ZOO", "ZOO_ID = " + id, null);
    }

    public void ZamowienieOdOdbiorcyUsun(String AltKeyZamOdb) {
        db.delete("ZOO", "ALT_KEY_ZAM_ODB = \"" + String.valueOf(AltKeyZamOdb).replace("\"", "\"\"") + "\"", null);
    }

    public boolean ZamowienieOdOdbiorcyJestAlt(String altKeyZamOdb) {
        ZamowienieOdOdbiorcyCursorWrapper ZOO = ZamowienieOdOdbiorcyItem(altKeyZamOdb);
        ZamowienieOdOdbiorcy iZOO = (ZamowienieOdOdbiorcy) ZOO.getFirstObject();
        ZOO.close();

        return iZOO != null;
    }

    /**
     * Updates every row with this key and returns how many changed; an unknown key gives 0.
     */
    public int ZamowienieOdOdbiorcyStan(String altKeyZamOdb, String stan) {
        ContentValues values = new ContentValues();
        values.put("STAN", stan);

        return db.update("ZOO", values, "ALT_KEY_ZAM_ODB = \"" + String.valueOf(altKeyZamOdb).replace("\"", "\"\"") + "\"", null);
    }

    /**
     * Setting STAN to DOW is what makes the order visible to ZamowienieOdOdbiorcyLista and
     * getZamowienieOdOdbiorcy.
     */
    public int ZamowienieOdOdbiorcyRozpocznij(String altKeyZamOdb) {
        return ZamowienieOdOdbiorcyStan(altKeyZamOdb, "DOW");
    }

    /**
     * Unlike the order list, a given zooPozId is still combined with the zooId, typ and filtr
     * conditions. typ and filtr must not be null.
     */
    public ZamowienieOdOdbiorcyPozycjaCursorWrapper ZamowienieOdOdbiorcyPozycjaLista(Long zooPozId, Long zooId, String typ, String filtr) {
        String query;
        if (zooPozId != null)
            query = "SELECT zoopoz.ZOO_POZ_ID as _id,zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ,zoopoz.ID_TOWARU,zoopoz.SYMBOL,zoopoz.KOD_KRESKOWY,zoopoz.ILOSC,zoopoz.CENA,zoopoz.UPUST,zoopoz.SYMBOL_JED,zoopoz.ILOSC_ZREAL,zoopoz.DATA_PLANOWANA,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU,zoopoz.STAWKA_VAT,zoopoz.TERMIN_ODBIORU,zoopoz.ID_GRUPY_CEN,zoopoz.CENA_PO_UPUSCIE,zoopoz.ILOSC_ZAM,zoopoz.ILOSC_ZLICZONA,zoopoz.ZWER   FROM ZOO_POZ zoopoz  WHERE 1 = 1 AND zoopoz.ZOO_POZ_ID = " + zooPozId;
        else
            query = "SELECT zoopoz.ZOO_POZ_ID as _id,zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ,zoopoz.ID_TOWARU,zoopoz.SYMBOL,zoopoz.KOD_KRESKOWY,zoopoz.ILOSC,zoopoz.CENA,zoopoz.UPUST,zoopoz.SYMBOL_JED,zoopoz.ILOSC_ZREAL,zoopoz.DATA_PLANOWANA,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU,zoopoz.STAWKA_VAT,zoopoz.TERMIN_ODBIORU,zoopoz.ID_GRUPY_CEN,zoopoz.CENA_PO_UPUSCIE,zoopoz.ILOSC_ZAM,zoopoz.ILOSC_ZLICZONA,zoopoz.ZWER   FROM ZOO_POZ zoopoz  WHERE 1 = 1";
        if (zooId != null)
            query += " AND zoopoz.ZOO_ID = " + zooId;

        // "Z" keeps verified positions (ZWER = 1) and "D" keeps unverified ones (ZWER = 0). Any
        // other non-empty typ adds no condition.
        if (!typ.isEmpty())
            if (typ.equalsIgnoreCase("Z"))
                query += " AND ZWER = 1";
            else if (typ.equalsIgnoreCase("D"))
                query += " AND ZWER = 0";
        // The result of createWhere is appended as is after the other conditions.
        if (!filtr.isEmpty())
            query += Tools.createWhere(filtr, "zoopoz.SYMBOL,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU");

        query += " ORDER BY zoopoz.SYMBOL";

        return new ZamowienieOdOdbiorcyPozycjaCursorWrapper(this.getRawQuery(query));
    }

    public static class ZamowienieOdOdbiorcyPozycjaCursorWrapper extends BaseCursorWrapper {
        public ZamowienieOdOdbiorcyPozycjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZamowienieOdOdbiorcyPozycja getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return ZamowienieOdOdbiorcyPozycja.GetObjectFromCursor(this);
        }

        public ArrayList<ZamowienieOdOdbiorcyPozycja> getListaObiektow() {
            ArrayList<ZamowienieOdOdbiorcyPozycja> items = new ArrayList<>();
            moveToFirst();

            if (isBeforeFirst() || isAfterLast())
                return items;

            while (!isAfterLast()) {
                items.add(this.getObject());
                moveToNext();
            }

            return items;
        }
    }

    /**
     * Any exception is logged and swallowed, so the caller gets the rows read so far, or an empty
     * list.
     */
    public List<ZamowienieOdOdbiorcyPartia> ZamowienieOdOdbiorcyPartiaArrayList(Long lP_Id, Long lPoz_Id, Long lZOO_Id) {
        List<ZamowienieOdOdbiorcyPartia> partiaList = new ArrayList<>();

        try {
            ZamowienieOdOdbiorcyPartiaCursorWrapper partia = ZamowienieOdOdbiorcyPartiaLista(lP_Id, lPoz_Id, lZOO_Id);

            // moveToFirst is false on an empty cursor, which leaves the list empty.
            if (partia.moveToFirst()) {
                while (!partia.isAfterLast()) {
                    partiaList.add(partia.getObject());
                    partia.moveToNext();
                }
            }
            partia.close();
        } catch (Exception ex) {
            UzytkiLog.LOGE("ZamowienieOdOdbiorcyPartiaArrayList: ", ex.getMessage());
        }

        return partiaList;
    }

    public ZamowienieOdOdbiorcyPartiaCursorWrapper ZamowienieOdOdbiorcyPartiaLista(Long zoppId, Long zooPozId, Long zooID) {
        String query;
        if (zoppId != null)
            query = "SELECT zoopar.ZOO_PAR_ID as _id,zoopar.ZOO_PAR_ID,zoopar.ZOO_POZ_ID,zoopar.LP,zoopar.ALT_DOK_POZ,zoopar.NUMER_SERII,zoopar.ID_MSC_SKLAD,zoopar.ADRES_MWS,zoopar.MWS_ILOSC,zoopar.ILOSC_DO_WYDANIA,zoopar.ILOSC_PO_KONTROLI   FROM ZOO_PAR zoopar  WHERE 1 = 1 AND zoopar.ZOO_PAR_ID = " + zoppId;
        else
            query = "SELECT zoopar.ZOO_PAR_ID as _id,zoopar.ZOO_PAR_ID,zoopar.ZOO_POZ_ID,zoopar.LP,zoopar.ALT_DOK_POZ,zoopar.NUMER_SERII,zoopar.ID_MSC_SKLAD,zoopar.ADRES_MWS,zoopar.MWS_ILOSC,zoopar.ILOSC_DO_WYDANIA,zoopar.ILOSC_PO_KONTROLI   FROM ZOO_PAR zoopar  WHERE 1 = 1";

        if (zooPozId != null)
            query += " AND zoopar.ZOO_POZ_ID = " + zooPozId;

        // Batches belong to an order only through its positions, so the order filter goes via
        // ZOO_POZ.
        if (zooID != null)
            query += " AND zoopar.ZOO_POZ_ID IN (SELECT DISTINCT ZOO_POZ_ID FROM ZOO_POZ WHERE ZOO_ID = " + zooID + ")";

        // Keeps the batches of one position together, in LP order.
        query += " ORDER BY zoopar.ZOO_POZ_ID,zoopar.LP";

        return new ZamowienieOdOdbiorcyPartiaCursorWrapper(this.getRawQuery(query));
    }

    public static class ZamowienieOdOdbiorcyPartiaCursorWrapper extends BaseCursorWrapper {
        public ZamowienieOdOdbiorcyPartiaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public ZamowienieOdOdbiorcyPartia getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return ZamowienieOdOdbiorcyPartia.GetObjectFromCursor(this);
        }

        public ArrayList<ZamowienieOdOdbiorcyPartia> getListaObiektow() {
            ArrayList<ZamowienieOdOdbiorcyPartia> items = new ArrayList<>();
            moveToFirst();

            if (isBeforeFirst() || isAfterLast())
                return items;

            while (!isAfterLast()) {
                items.add(this.getObject());
                moveToNext();
            }

            return items;
        }
    }

    public ZamowienieOdOdbiorcyPozycja getZamowienieOdOdbiorcyPozycja(long id) {
        ZamowienieOdOdbiorcyPozycjaCursorWrapper zamowienieOdOdbiorcyPozycja = ZamowienieOdOdbiorcyPozycjaLista(id, null, "", "");
        ZamowienieOdOdbiorcyPozycja iZOOP = (ZamowienieOdOdbiorcyPozycja) zamowienieOdOdbiorcyPozycja.getFirstObject();
        zamowienieOdOdbiorcyPozycja.close();

        return iZOOP;
    }

    /**
     * A null zooId builds "ZOO_ID = null", which matches nothing. When several positions share a
     * barcode, the first row returned is used. This query has no _id alias, unlike the list
     * queries.
     */
    public ZamowienieOdOdbiorcyPozycja findZamowienieOdOdbiorcyPozycjaBarcode(Long zooId, String barcode) {
        String query =
                "SELECT zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ,zoopoz.ID_TOWARU,zoopoz.SYMBOL,zoopoz.KOD_KRESKOWY,zoopoz.ILOSC,zoopoz.CENA,zoopoz.UPUST,zoopoz.SYMBOL_JED,zoopoz.ILOSC_ZREAL,zoopoz.DATA_PLANOWANA,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU,zoopoz.STAWKA_VAT,zoopoz.TERMIN_ODBIORU,zoopoz.ID_GRUPY_CEN,zoopoz.CENA_PO_UPUSCIE,zoopoz.ILOSC_ZAM,zoopoz.ILOSC_ZLICZONA,zoopoz.ZWER "
                        + "FROM ZOO_POZ zoopoz " +
                        " WHERE zoopoz.ZOO_ID = " + zooId + " AND zoopoz.KOD_KRESKOWY = \"" + String.valueOf(barcode).replace("\"", "\"\"") + "\"";

        ZamowienieOdOdbiorcyPozycjaCursorWrapper zamowienieOdOdbiorcyPozycja = new ZamowienieOdOdbiorcyPozycjaCursorWrapper(this.getRawQuery(query));
        ZamowienieOdOdbiorcyPozycja result = (ZamowienieOdOdbiorcyPozycja) zamowienieOdOdbiorcyPozycja.getFirstObject();
        zamowienieOdOdbiorcyPozycja.close();

        return result;
    }

    public long ZamowienieOdOdbiorcyPozycjaZapisz(ZamowienieOdOdbiorcyPozycja item) {
        long result;

        // Only a positive ZOO_POZ_ID counts as an existing row. Unlike saving an order, there is
        // no duplicate check before insert.
        if (item.ZOO_POZ_ID > 0)
            result = ZamowienieOdOdbiorcyPozycjaPopraw(item);
        else
            result = ZamowienieOdOdbiorcyPozycjaDodaj(item);

        return result;
    }

    public long ZamowienieOdOdbiorcyPozycjaDodaj(ZamowienieOdOdbiorcyPozycja item) {
        ContentValues values = item.getContentValues();
        return db.insert("ZOO_POZ", null, values);
    }

    public int ZamowienieOdOdbiorcyPozycjaPopraw(ZamowienieOdOdbiorcyPozycja item) {
        ContentValues values = item.getContentValues();
        return db.update("ZOO_POZ", values, "ZOO_POZ_ID = " + item.ZOO_POZ_ID, null);
    }

}
