package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Date;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.ZlecenieProdImportSelItem;
import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowienieFull;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProd;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacja;
import pl.quarotra.imm.model.baza_robocza.ZlecenieProdOperacjaJSON;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    // GENERYCZNE
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    // KLASY CURSOR WRAPPER
    ////////////////////////
    public static class ZamowieniaPozCursorWrapper extends BaseCursorWrapper {
        public ZamowieniaPozCursorWrapper(Cursor c) { super(c); }
        /**
         * Returns null when the cursor is not on a row.
         */
        @Override public ZamowieniePoz getObject() { return isBeforeFirst() || isAfterLast() ? null : ZamowieniePoz.GetObjectFromCursor(this); }
        /**
         * Returns an empty list for an empty cursor and leaves the cursor past the last row.
         */
        public ArrayList<ZamowieniePoz> getListaObiektow(){ ArrayList<ZamowieniePoz> result = new ArrayList<>(); moveToFirst(); if (isBeforeFirst() || isAfterLast()) return result; while (!isAfterLast()) { result.add(getObject()); moveToNext(); } return result; }
    }
    public static class ZleceniaProdCursorWrapper extends BaseCursorWrapper {
        public ZleceniaProdCursorWrapper(Cursor c) { super(c); }
        @Override public ZlecenieProd getObject() { return isBeforeFirst() || isAfterLast() ? null : ZlecenieProd.GetObjectFromCursor(this); }
        public ArrayList<ZlecenieProd> getListaObiektow(){ ArrayList<ZlecenieProd> result = new ArrayList<>(); moveToFirst(); if (isBeforeFirst() || isAfterLast()) return result; while (!isAfterLast()) { result.add(getObject()); moveToNext(); } return result; }
    }
    public static class PrzyjecieZProdukcjiCursorWrapper extends BaseCursorWrapper {
        public PrzyjecieZProdukcjiCursorWrapper(Cursor c) { super(c); }
        @Override public PrzyjecieZProdukcji getObject() { return isBeforeFirst() || isAfterLast() ? null : PrzyjecieZProdukcji.GetObjectFromCursor(this); }
        public ArrayList<PrzyjecieZProdukcji> getListaObiektow(){ ArrayList<PrzyjecieZProdukcji> result = new ArrayList<>(); moveToFirst(); if (isBeforeFirst() || isAfterLast()) return result; while (!isAfterLast()) { result.add(getObject()); moveToNext(); } return result; }
    }
    ////////////////////////

    // TABELA ZAMOWIENIA
    /////////////////////
    public Zamowienie.ZamowienieStatystyki ZamowienieStatystykiZwroc(long zamowienieID) {
        // ILOSC_KONTROL compared with NULL gives NULL, so positions not yet checked count in none
        // of the equal, reduced or increased totals. They count only in the overall and ILOSC_KOMP
        // totals.
        String sql = ""
                + "select z.ZAM_ID"
                + ",coalesce((select count(*) as LICZBA from ZAMOWIENIA_POZ where ZAM_ID=z.ZAM_ID), 0) as LiczbaPozycjiWszystkich"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and coalesce(ILOSC_KOMP, 0) > 0), 0) as LiczbaPozycjiNiezerowaIloscKomp"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL is not null), 0) as LiczbaPozycjiSkontrolowanych"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL=ILOSC_KOMP), 0) as LiczbaPozycjiIloscZgodna"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL<ILOSC_KOMP), 0) as LiczbaPozycjiIloscZmniejszona"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and ILOSC_KONTROL>ILOSC_KOMP), 0) as LiczbaPozycjiIloscZwiekszona"
                + ",coalesce((select count(*) as LICZBA from zamowienia_poz where ZAM_ID=z.ZAM_ID and coalesce(CZY_WYDRUK_ETYKIETY, 0) >0), 0) as LiczbaPozycjiWydrukEtykiety"
                + " from zamowienia z"
                + " where z.ZAM_ID=" + zamowienieID;
        Cursor cursor = getRawQuery(sql);
        cursor.moveToFirst();
        Zamowienie.ZamowienieStatystyki rekord = null;
        // No row means the order id does not exist, and null is returned.
        if (!cursor.isAfterLast()) {
            int liczbaPozycjiWszystkich = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiWszystkich"));
            int liczbaPozycjiNiezerowaIloscKomp = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiNiezerowaIloscKomp"));
            int liczbaPozycjiSkontrolowanych = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiSkontrolowanych"));
            int liczbaPozycjiIloscZgodna = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiIloscZgodna"));
            int liczbaPozycjiIloscZwiekszona = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiIloscZwiekszona"));
            int liczbaPozycjiIloscZmniejszona = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiIloscZmniejszona"));
            int liczbaPozycjiWydrukEtykiety = cursor.getInt(cursor.getColumnIndex("LiczbaPozycjiWydrukEtykiety"));
            // The constructor takes the label-print count fourth, before the equal, increased and
            // reduced counts, so this argument order differs from the order the columns are read
            // in.
            rekord = new Zamowienie.ZamowienieStatystyki(liczbaPozycjiWszystkich, liczbaPozycjiNiezerowaIloscKomp, liczbaPozycjiSkontrolowanych, liczbaPozycjiWydrukEtykiety, liczbaPozycjiIloscZgodna, liczbaPozycjiIloscZwiekszona, liczbaPozycjiIloscZmniejszona);
        }
        cursor.close();
        return rekord;
    }
    public ZamowienieFull ZamowienieFullItem(long zamowienieID) {
        UzytkiLog.LOGD(TAG, "ZamowienieFullItem...");
        Zamowienie zam = ZamowienieItem(zamowienieID);
        ZamowieniaPozCursorWrapper cursorPozycje = ZamowieniePozLista(zamowienieID, null, null, null, 0, false);
        // The list is fully read before the cursor is closed. A missing order is passed on as
        // null.
        ZamowienieFull rekord = new ZamowienieFull(zam, cursorPozycje.getListaObiektow());
        cursorPozycje.close();
        return rekord;
    }
    public Long ZamowienieImportujDoKontroli(WSIMMSerwerClient.ZamowienieDoKontroli zam) {
        Zamowienie zamowienieNowe = new Zamowienie(null, zam.zam_id_zewn, zam.zam_nazwa, zam.zam_opis, new Date(), "N", true, new Date(), null, null, zam.id_punktu_sprzedazy, zam.liczba_pozycji);
        long zamowienieID = 0;
        ContentValues contentValues = new ContentValues();
        zamowienieNowe.getContentValues(contentValues);
        // ZAM_ID is dropped so the insert lets SQLite assign the new key, which insertOrThrow
        // returns.
        contentValues.remove("ZAM_ID");
        db.beginTransaction();
        try {
            zamowienieID = db.insertOrThrow("ZAMOWIENIA", null, contentValues);
            // One ContentValues is reused for every position. ZAM_POZ_ID is removed after each
            // fill so the table assigns the key.
            contentValues = new ContentValues();
            for(WSIMMSerwerClient.ZamowieniePozycjaDoKontroli zamowieniePoz : zam.pozycje) {
                // The order id is cast to int, so ids above the int range would be truncated.
                // CZY_ILOSC_ULAMKOWA of "0" means false and any other text means true. A null
                // there throws, which rolls back the whole import.
                ZamowieniePoz pozycjaNowa = new ZamowieniePoz(-1, (int) zamowienieID, zamowieniePoz.ZAM_POZ_ID, zamowieniePoz.ID_TOWARU, zamowieniePoz.SYMBOL, zamowieniePoz.NAZWA_TOWARU, zamowieniePoz.KOD_KRESKOWY, zamowieniePoz.SYMBOL_JED, BigDecUtils.Nowy3MPP(zamowieniePoz.ILOSC_KOMP), null, BigDecUtils.Nowy2MPP(zamowieniePoz.ILOSC_DOP_ZMNIEJSZ, null), BigDecUtils.Nowy2MPP(zamowieniePoz.ILOSC_DOP_ZWIEKSZ, null), null, zamowieniePoz.KOLEJNOSC, null, null, BigDecUtils.Nowy3MPP(zamowieniePoz.STAN_MAGAZYNU, null), !zamowieniePoz.CZY_ILOSC_ULAMKOWA.equals("0"), BigDecUtils.Nowy2MPP(zamowieniePoz.ILOSC_MIN_ZAM, null));
                pozycjaNowa.getContentValues(contentValues);
                contentValues.remove("ZAM_POZ_ID");
                db.insertOrThrow("ZAMOWIENIA_POZ", null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "__STWORZ_DUZY_TESTOWY_DOK_DO_KONTROLI", ex);
            // Any failure leaves the transaction unmarked, so endTransaction rolls back the order
            // and all its positions, and the caller gets null instead of an exception.
            return null;
        } finally {
            // Runs also when the catch block returns, so the transaction is always ended.
            db.endTransaction();
        }
        return zamowienieID;
    }
    /**
     * Passing wyslany sets DATA_WYSLANIA to the database's current time. Otherwise it is set to
     * null while the error text is still recorded.
     */
    public void ZamowienieZmienStatusWyslania(int zamowienieID, boolean wyslany, String zamowienieWysylaniebledy) throws Exception {
        Zamowienie zam = ZamowienieItem(zamowienieID);
        // Sent orders are frozen. Status, send state and deletion all refuse an order that is
        // missing or already has DATA_WYSLANIA.
        if (zam == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zamówienia.", 100101);
        if (zam.DATA_WYSLANIA != null)
            throw BledyObsluga.StworzWyjatek("Zamówienie ma już status wysłany.", 100102);

        String sqlUpdate = "UPDATE ZAMOWIENIA " +
                "set DATA_WYSLANIA=" + (wyslany ? "current_timestamp" : "null") + "," +
                "BLEDY_WYSYLANIA=? " +
                "WHERE ZAM_ID=?";

        String teraz = Tools.dateTimeToString(new Date());
        // The timestamp goes in front of the whole accumulated text, not just the new entry:
        // stored "A" plus new "B" becomes "[t] A\nB". If both are null, the stored text is "[t]
        // null".
        String zamowienieWysylanieBledyNowe = zam.BLEDY_WYSYLANIA != null ? zam.BLEDY_WYSYLANIA + "\n" + zamowienieWysylaniebledy : zamowienieWysylaniebledy;
        zamowienieWysylanieBledyNowe = "[" + teraz +"] " + zamowienieWysylanieBledyNowe;
        db.execSQL(sqlUpdate, new String[]{zamowienieWysylanieBledyNowe, String.valueOf(zamowienieID)});
    }
    public String ZamowienieZmienStatusZam(long zamowienieID, String statusNowy) throws Exception {
        Zamowienie zam = ZamowienieItem(zamowienieID);
        if (zam == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zamówienia.", 100106);
        if (zam.DATA_WYSLANIA != null)
            throw BledyObsluga.StworzWyjatek("Zamówienie ma już status wysłany.", 100107);
        String sqlUpdate = "UPDATE ZAMOWIENIA " +
                "set ZAM_STATUS=? " +
                "WHERE ZAM_ID=?";
        db.execSQL(sqlUpdate, new String[]{statusNowy, String.valueOf(zamowienieID)});
        // The status is read back from the database, so the caller sees what was stored. It is
        // null if the row is gone.
        Zamowienie zamNowy = ZamowienieItem(zamowienieID);
        return zamNowy != null ? zamNowy.ZAM_STATUS : null;
    }
    public boolean ZamowienieCzyMozliwaEdycja(long zamowienieID) throws Exception {
        Zamowienie zamowienie = ZamowienieItem(zamowienieID);
        if (zamowienie == null)
            return false;
        if (zamowienie.DATA_WYSLANIA != null)
            return false;
        // Editing is allowed only for an order that exists, is unsent and has status "PP".
        return zamowienie.ZAM_STATUS.equals("PP");
    }
    public boolean ZamowienieUsun(long zamowienieID) throws Exception {
        Zamowienie zam  = ZamowienieItem(zamowienieID);
        if (zam == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono zamówienia.", 100109);
        if (zam.DATA_WYSLANIA != null)
            throw BledyObsluga.StworzWyjatek("Zamówienie ma już status wysłany.", 100110);
        // Positions are deleted before the header. The result is true only if the header row
        // itself was removed.
        db.delete("ZAMOWIENIA_POZ", "ZAM_ID=?", new String[]{""+zamowienieID});
        long zamUsunieto = db.delete("ZAMOWIENIA", "ZAM_ID=?", new String[]{""+zamowienieID});
        return zamUsunieto > 0;
    }

    // TABELA ZLECENIA_PROD 
    ////////////////////////
    public Long ZlecenieProdImportuj(ZlecenieProdImportSelItem op, ZlecenieProdOperacjaJSON[] operacjaJSONS) {
        ZlecenieProd zlecenie = new ZlecenieProd(-1, op.ID, op.NUMER, op.INDEKS, new Date(), null, null, null, null);
        long zlec_Id = 0;
        ContentValues contentValues = new ContentValues();
        zlecenie.getContentValues(contentValues);
        contentValues.remove("ZLEC_ID");
        db.beginTransaction();
        try {
            zlec_Id = db.insertOrThrow("ZLECENIA_PROD", null, contentValues);
            contentValues = new ContentValues();
            for (ZlecenieProdOperacjaJSON nowaOp : operacjaJSONS) {
                // Only CZY_KOMPLETACJA equal to 1 counts as true. Every operation also stores the
                // order number and index from the header.
                ZlecenieProdOperacja zpo = new ZlecenieProdOperacja(-1, (int) zlec_Id, nowaOp.ID_ZLECENIA, nowaOp.ID_OPERACJI, nowaOp.NAZWA, nowaOp.STANOWISKO_ROBOCZE, nowaOp.SEKWENCJA, nowaOp.CZY_KOMPLETACJA == 1,null, null, null, null, op.NUMER, op.INDEKS);
                zpo.getContentValues(contentValues);
                contentValues.remove("ZLEC_OPER_ID");
                db.insertOrThrow("ZLECENIA_PROD_OPERACJE", null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "__STWORZ_DUZY_TESTOWY_DOK_DO_KONTROLI", ex);
            return null;
        } finally {
            db.endTransaction();
        }
        return zlec_Id;
    }
    /**
     * A number filter wins over the id filter. With both null, every order is returned, newest
     * download first.
     */
    public ZleceniaProdCursorWrapper ZleceniaProdLista(Long zlecenieIDOption,
                                                       String nrZlecenia) {
        UzytkiLog.LOGD(TAG, "ZleceniaProdLista...");
        // The _id alias is required by Android CursorAdapter. LICZBA_OPERACJI and
        // LICZBA_SPISOW_NIEWYSLANYCH stay NULL for an order with no matching operations, and only
        // the sent count is coalesced to 0.
        String sql = "SELECT zl.ZLEC_ID as _id,zl.ZLEC_ID,"
                + "zl.ID_ZLECENIA,"
                + "zl.NUMER,"
                + "zl.INDEX_ARTYKULU_ZLECENIA,"
                + "zl.ZLEC_PROD_DT_POBRANIA,"
                + "zl.ZLEC_DANE_EX "
                + ",lo.LICZBA_OPERACJI"
                + ",lsn.LICZBA_SPISOW_NIEWYSLANYCH"
                + ",coalesce(lsw.LICZBA_SPISOW_WYSLANYCH,0) as LICZBA_SPISOW_WYSLANYCH "
                + "FROM ZLECENIA_PROD zl "
                + " LEFT OUTER JOIN " + String.format("(SELECT %2$s,COUNT(*) AS %3$s from %1$s group by %2$s) as lo on lo.%2$s=%4$s", "ZLECENIA_PROD_OPERACJE", "ZLEC_ID", "LICZBA_OPERACJI", "zl.ZLEC_ID")
                + " LEFT OUTER JOIN " + String.format("(SELECT %2$s,COUNT(*) AS %3$s FROM %1$s WHERE SPIS_ILOSC is not null  AND SPIS_DT_WYSLANIA is null group by %2$s) as lsn on lsn.%2$s=%4$s", "ZLECENIA_PROD_OPERACJE", "ZLEC_ID", "LICZBA_SPISOW_NIEWYSLANYCH", "zl.ZLEC_ID")
                + " LEFT OUTER JOIN " + String.format("(SELECT %2$s,COUNT(*) AS %3$s FROM %1$s WHERE SPIS_DT_WYSLANIA is not null group by %2$s) as lsw on lsw.%2$s=%4$s", "ZLECENIA_PROD_OPERACJE", "ZLEC_ID", "LICZBA_SPISOW_WYSLANYCH", "zl.ZLEC_ID")
                + " WHERE 1 = 1";
        // double quotes are doubled so the value stays inside the quoted literal
        if (nrZlecenia != null)
            sql = sql + " AND NUMER LIKE \"%"+nrZlecenia.replace("\"", "\"\"")+"%\"";
        else if (zlecenieIDOption != null)
            sql = sql + " AND zl.ZLEC_ID = " + zlecenieIDOption;
        sql = sql + " ORDER BY zl.ZLEC_PROD_DT_POBRANIA DESC";
        Cursor cursor = getRawQuery(sql);
        return new ZleceniaProdCursorWrapper(cursor);
    }

    // TABELA PRZYJECIA_Z_PRODUKCJI 
    //////////////////////////////////
    public PrzyjecieZProdukcjiCursorWrapper PrzyjecieZProdukcjiLista(Long przyjecieId, String nrZlecenia) {
        String  sql = "SELECT PZP_ID as _id,PZP_ID,TOW_ID,TPRZEL_ID,";
        sql = sql + "QR,NR_ZLECENIA,";
        sql = sql + "NR_PARTII,ID_TOWARU,NAZWA_TOWARU,";
        sql = sql + "SYMBOL,KOD_KRESKOWY,SYMBOL_JED,ILOSC ";
        sql = sql + "  FROM PRZYJECIA_Z_PRODUKCJI WHERE 1 = 1";
        // An id wins over the number. An empty or null number adds no filter.
        if (przyjecieId != null)
            sql = sql + " AND PZP_ID = " + przyjecieId;
        else if (!TextUtils.isEmpty(nrZlecenia))
            sql = sql + " AND NR_ZLECENIA LIKE \"%"+nrZlecenia.replace("\"", "\"\"")+"%\"";
        sql = sql + " ORDER BY PZP_ID";
        Cursor cursor  = getRawQuery(sql);
        return new PrzyjecieZProdukcjiCursorWrapper(cursor);
    }
    public void PrzyjecieZProdukcjiZapisz(PrzyjecieZProdukcji przyjecieZProdukcji) {
        // A positive PZP_ID means an existing row to update. Zero or negative means a new row,
        // whose key is removed so the table assigns one.
        if(przyjecieZProdukcji.PZP_ID > 0) {
            PrzyjecieZProdukcjiPopraw(przyjecieZProdukcji);
        } else {
            PrzyjecieZProdukcjiDodaj(przyjecieZProdukcji);
        }
    }
    public void PrzyjecieZProdukcjiDodaj(PrzyjecieZProdukcji przyjecieZProdukcji) {
        ContentValues cv = przyjecieZProdukcji.getContentValues();
        cv.remove("PZP_ID");
        db.insert("PRZYJECIA_Z_PRODUKCJI", null, cv);
    }
    public void PrzyjecieZProdukcjiPopraw(PrzyjecieZProdukcji przyjecieZProdukcji) {
        ContentValues cv = przyjecieZProdukcji.getContentValues();
        db.update("PRZYJECIA_Z_PRODUKCJI", cv, "PZP_ID = "+przyjecieZProdukcji.PZP_ID, null);
    }
    public void PrzyjecieZProdukcjiUsun(Long przyjecieZProdukcjiId) {
        db.delete("PRZYJECIA_Z_PRODUKCJI", "PZP_ID = "+przyjecieZProdukcjiId, null);
    }
    /**
     * Looks for a different product (other TOW_ID) already stored under the same order number and
     * batch number, and returns the first one found or null.
     */
    public PrzyjecieZProdukcji PrzyjecieZProdukcjiExists(PrzyjecieZProdukcji przyjecieZProdukcji) {
        String sql = "SELECT PZP_ID as _id,PZP_ID,TOW_ID,TPRZEL_ID,";
        sql = sql + "QR,NR_ZLECENIA,";
        sql = sql + "NR_PARTII,ID_TOWARU,NAZWA_TOWARU,";
        sql = sql + "SYMBOL,KOD_KRESKOWY,SYMBOL_JED,ILOSC ";
        sql = sql + " FROM PRZYJECIA_Z_PRODUKCJI pzp ";
        // String.valueOf turns a null number or batch into the text "null", which then matches
        // rows holding that literal text. Doubling quotes keeps the value inside the literal.
        sql = sql + " WHERE TOW_ID <> "+przyjecieZProdukcji.TOW_ID+" AND NR_ZLECENIA = \""
                +String.valueOf(przyjecieZProdukcji.NR_ZLECENIA).replace("\"", "\"\"")+"\" AND NR_PARTII = \""+String.valueOf(przyjecieZProdukcji.NR_PARTII).replace("\"", "\"\"")+"\"";
        PrzyjecieZProdukcjiCursorWrapper cursorExists = new PrzyjecieZProdukcjiCursorWrapper(getRawQuery(sql));
        // moveToFirst returns false on an empty result, so no row gives null.
        PrzyjecieZProdukcji przyjecie = cursorExists.moveToFirst() ? cursorExists.getObject() : null;
        cursorExists.close();
        return przyjecie;
    }
    public PrzyjecieZProdukcji PrzyjecieZProdukcjiItem(long przyjecieZProdukcjiId) {
        // Passing "" means only the id filter applies.
        PrzyjecieZProdukcjiCursorWrapper cursorWrapper = PrzyjecieZProdukcjiLista(przyjecieZProdukcjiId, "");
        PrzyjecieZProdukcji przyjecieZProdukcji = cursorWrapper.moveToFirst() ? cursorWrapper.getObject() : null;
        cursorWrapper.close();
        return przyjecieZProdukcji;
    }

}
