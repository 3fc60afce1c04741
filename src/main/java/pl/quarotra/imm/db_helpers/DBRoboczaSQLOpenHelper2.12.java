package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjWartosci;
import pl.quarotra.imm.model.baza_robocza.Zamowienie;
import pl.quarotra.imm.model.baza_robocza.ZamowieniePoz;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    public static class SlInfDodatkDoPozPrzyjTypyCursorWrapper extends BaseCursorWrapper {
        public SlInfDodatkDoPozPrzyjTypyCursorWrapper(Cursor c) {
            super(c);
        }

        @Override
        public SlInfDodatkDoPozPrzyjTypy getObject() {
            SlInfDodatkDoPozPrzyjTypy obj = null;
            // Returns null when the cursor is not on a row.
            if (!isBeforeFirst() && !isAfterLast()) {
                obj = SlInfDodatkDoPozPrzyjTypy.SlInfDodatkDoPozPrzyjTypyFromCursor(this);
            }
            return obj;
        }

        public ArrayList<SlInfDodatkDoPozPrzyjTypy> getListaObiektow() {
            ArrayList<SlInfDodatkDoPozPrzyjTypy> obiekty = new ArrayList<>();
            // Always rewinds to the first row, whatever the current position. An empty cursor
            // gives an empty list. The cursor is left after the last row and stays open.
            this.moveToFirst();
            if (!this.isBeforeFirst() && !this.isAfterLast()) {
                while (!this.isAfterLast()) {
                    obiekty.add(this.getObject());
                    this.moveToNext();
                }
            }
            return obiekty;
        }
    }

    public static class SlInfDodatkDoPozPrzyjWartosciCursorWrapper extends BaseCursorWrapper {
        public SlInfDodatkDoPozPrzyjWartosciCursorWrapper(Cursor c) {
            super(c);
        }

        @Override
        public SlInfDodatkDoPozPrzyjWartosci getObject() {
            SlInfDodatkDoPozPrzyjWartosci obj = null;
            if (!isBeforeFirst() && !isAfterLast()) {
                obj = SlInfDodatkDoPozPrzyjWartosci.SlInfDodatkDoPozPrzyjWartosciFromCursor(this);
            }
            return obj;
        }

        public ArrayList<SlInfDodatkDoPozPrzyjWartosci> getListaObiektow() {
            ArrayList<SlInfDodatkDoPozPrzyjWartosci> obiekty = new ArrayList<>();
            this.moveToFirst();
            if (!this.isBeforeFirst() && !this.isAfterLast()) {
                while (!this.isAfterLast()) {
                    obiekty.add(this.getObject());
                    this.moveToNext();
                }
            }
            return obiekty;
        }
    }

    public static class ZamowieniaCursorWrapper extends BaseCursorWrapper {
        public ZamowieniaCursorWrapper(Cursor c) {
            super(c);
        }

        @Override
        public Zamowienie getObject() {
            Zamowienie obj = null;
            if (!isBeforeFirst() && !isAfterLast()) {
                obj = Zamowienie.GetObjectFromCursor(this);
            }
            return obj;
        }

        public ArrayList<Zamowienie> getListaObiektow() {
            ArrayList<Zamowienie> obiekty = new ArrayList<>();
            this.moveToFirst();
            if (!this.isBeforeFirst() && !this.isAfterLast()) {
                while (!this.isAfterLast()) {
                    obiekty.add(this.getObject());
                    this.moveToNext();
                }
            }
            return obiekty;
        }
    }

    public static class ZamowieniaPozCursorWrapper extends BaseCursorWrapper {
        public ZamowieniaPozCursorWrapper(Cursor c) {
            super(c);
        }

        @Override
        public ZamowieniePoz getObject() {
            ZamowieniePoz obj = null;
            if (!isBeforeFirst() && !isAfterLast()) {
                obj = ZamowieniePoz.GetObjectFromCursor(this);
            }
            return obj;
        }

        public ArrayList<ZamowieniePoz> getListaObiektow() {
            ArrayList<ZamowieniePoz> obiekty = new ArrayList<>();
            this.moveToFirst();
            if (!this.isBeforeFirst() && !this.isAfterLast()) {
                while (!this.isAfterLast()) {
                    obiekty.add(this.getObject());
                    this.moveToNext();
                }
            }
            return obiekty;
        }
    }


    /**
     * On any error the problem is logged and the rows read so far are returned, possibly an empty
     * list.
     */
    public List<SlInfDodatkDoPozPrzyjTypy> SlInfDodatkDoPozPrzyjTypyArrayList() {
        List<SlInfDodatkDoPozPrzyjTypy> slInfDodatkDoPozPrzyjTypies = new ArrayList<SlInfDodatkDoPozPrzyjTypy>();
        try {
            SlInfDodatkDoPozPrzyjTypyCursorWrapper cursorWrapper = SlInfDodatkDoPozPrzyjTypyLista(null,null);
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    slInfDodatkDoPozPrzyjTypies.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            // must call close
            cursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("SlInfDodatkDoPozPrzyjTypyArrayList: ", e.getMessage());
        }
        return slInfDodatkDoPozPrzyjTypies;
    }


    public void SlInfDodatkDoPozPrzyjWartosciInsertJSON(JsonArray InfoDodatkDoPozPrzyjWartosciArr, boolean czysc) {
        if (czysc)
            truncateTable("SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI");
        // Ids are numbered from 1 on each call, so they are unique only when czysc has emptied the
        // table first.
        int lp = 0;
        for (JsonElement infoDodatkDoPozPrzyjWartosciJSONElement : InfoDodatkDoPozPrzyjWartosciArr) {
            lp++;
            // A non-object element, a missing key or a JSON null throws out of the loop. Rows
            // inserted before that point are kept unless the caller wraps the call in a
            // transaction.
            JsonObject infoDodatkDoPozPrzyjWartosciJSONObject = infoDodatkDoPozPrzyjWartosciJSONElement.getAsJsonObject();
            ContentValues insertValues = new ContentValues();
            insertValues.put("SIDDPPW_ID", lp);
            insertValues.put("ID_WARTOSCI_INF_POZ_PRZ", infoDodatkDoPozPrzyjWartosciJSONObject.get("ID_WARTOSCI_INF_POZ_PRZ").getAsString());
            insertValues.put("ID_TYPU_INF_POZ_PRZ", infoDodatkDoPozPrzyjWartosciJSONObject.get("ID_TYPU_INF_POZ_PRZ").getAsString());
            insertValues.put("SYMBOL", infoDodatkDoPozPrzyjWartosciJSONObject.get("SYMBOL").getAsString());
            insertValues.put("WARTOSC", infoDodatkDoPozPrzyjWartosciJSONObject.get("WARTOSC").getAsString());
            insertValues.put("OPIS", infoDodatkDoPozPrzyjWartosciJSONObject.get("OPIS").getAsString());
            // SQLite stores the Boolean as 1 or 0, which is the form the CZY_AKTYWNA filter in
            // SlInfDodatkDoPozPrzyjWartosciLista compares against.
            insertValues.put("CZY_AKTYWNA", infoDodatkDoPozPrzyjWartosciJSONObject.get("CZY_AKTYWNA").getAsBoolean());
            db.insertOrThrow("SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI", null, insertValues);
        }
    }




    public SlInfDodatkDoPozPrzyjWartosci SlInfDodatkDoPozPrzyjWartosciItem(String idWartosc) {
        SlInfDodatkDoPozPrzyjWartosciCursorWrapper cursor = SlInfDodatkDoPozPrzyjWartosciLista(null, idWartosc, null, null);
        SlInfDodatkDoPozPrzyjWartosci item = (SlInfDodatkDoPozPrzyjWartosci) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    /**
     * Every non-null argument adds one ANDed condition, and a null argument skips its condition.
     * Text values are escaped with sqlEscapeString.
     */
    public SlInfDodatkDoPozPrzyjWartosciCursorWrapper SlInfDodatkDoPozPrzyjWartosciLista(Integer id, String idWartosciInfPozPrz, String idTypuInfoDodatkDoPozPrzyj, Boolean czyAktywna) {
        String sql;
        if (id != null) {
            // CursorAdapter needs a column named _id, so the key is aliased.
            sql = "SELECT sto.SIDDPPW_ID as _id,sto.SIDDPPW_ID,sto.ID_WARTOSCI_INF_POZ_PRZ,sto.ID_TYPU_INF_POZ_PRZ,sto.SYMBOL,sto.WARTOSC,sto.OPIS,sto.CZY_AKTYWNA  FROM SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI sto  WHERE 1 = 1 AND sto.SIDDPPW_ID=" + id;
        } else {
            sql = "SELECT sto.SIDDPPW_ID as _id,sto.SIDDPPW_ID,sto.ID_WARTOSCI_INF_POZ_PRZ,sto.ID_TYPU_INF_POZ_PRZ,sto.SYMBOL,sto.WARTOSC,sto.OPIS,sto.CZY_AKTYWNA  FROM SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI sto  WHERE 1 = 1";
        }
        if (idWartosciInfPozPrz != null) {
            sql += " AND sto.ID_WARTOSCI_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(idWartosciInfPozPrz);
        }
        if (idTypuInfoDodatkDoPozPrzyj != null) {
            sql += " AND sto.ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(idTypuInfoDodatkDoPozPrzyj);
        }
        if (czyAktywna != null) {
            sql += " AND sto.CZY_AKTYWNA=" + (czyAktywna ? 1 : 0) + " ";
        }
        SlInfDodatkDoPozPrzyjWartosciCursorWrapper cursor = new SlInfDodatkDoPozPrzyjWartosciCursorWrapper(getRawQuery(sql));
        return cursor;
    }

    public List<SlInfDodatkDoPozPrzyjWartosci> SlInfoDodatkDoPozPrzyjWartosciArrayList(String idTypuInfoDodatkDoPozPrzyj) {
        List<SlInfDodatkDoPozPrzyjWartosci> slInfDodatkDoPozPrzyjWartosci = new ArrayList<SlInfDodatkDoPozPrzyjWartosci>();
        try {
            // Only active values of the given type are returned.
            DBRoboczaSQLOpenHelper2.SlInfDodatkDoPozPrzyjWartosciCursorWrapper cursorWrapper = SlInfDodatkDoPozPrzyjWartosciLista(null,null,idTypuInfoDodatkDoPozPrzyj,true);
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    slInfDodatkDoPozPrzyjWartosci.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            cursorWrapper.close();
        } catch (Exception e) {
            UzytkiLog.LOGE("SlInfoDodatkDoPozPrzyjWartosciArrayList: ", e.getMessage());
        }
        return slInfDodatkDoPozPrzyjWartosci;
    }




    public ZamowieniaCursorWrapper ZamowieniaLista(Long zamId, Boolean getWyslanie, String szukaj) {
        UzytkiLog.LOGD(TAG,"ZamowieniaLista ZAM_ID:"+ zamId);
        String  sql;
        // A search text wins over zamId, which is then ignored. The text is escaped as a literal,
        // but any % or _ inside it still acts as a LIKE wildcard.
        if( szukaj != null) {
            sql = "SELECT zam.ZAM_ID as _id,zam.ZAM_ID,zam.ZAM_ID_ZEWN,zam.ZAM_NAZWA,zam.ZAM_KOMENTARZ,zam.ZAM_DTU,zam.ZAM_STATUS,zam.ZAM_CZY_KONTROLA,zam.ZAM_DT_POBRANIA,zam.IDPS,zam.DATA_WYSLANIA,zam.BLEDY_WYSYLANIA" +
                    " , lp.LICZBA_POZYCJI " +
                    "FROM ZAMOWIENIA zam  " +
                    "LEFT OUTER JOIN (SELECT ZAM_ID, COUNT(1) AS LICZBA_POZYCJI FROM ZAMOWIENIA_POZ GROUP BY ZAM_ID) AS lp  ON lp.ZAM_ID = zam.ZAM_ID " +
                    "WHERE 1 = 1" +
                    " AND (ZAM_NAZWA LIKE " + DatabaseUtils.sqlEscapeString("%" + szukaj + "%") + " OR ZAM_KOMENTARZ LIKE " + DatabaseUtils.sqlEscapeString("%" + szukaj + "%") + ")";

        } else if (zamId != null) {

            sql = "SELECT zam.ZAM_ID as _id,zam.ZAM_ID,zam.ZAM_ID_ZEWN,zam.ZAM_NAZWA,zam.ZAM_KOMENTARZ,zam.ZAM_DTU,zam.ZAM_STATUS,zam.ZAM_CZY_KONTROLA,zam.ZAM_DT_POBRANIA,zam.IDPS,zam.DATA_WYSLANIA,zam.BLEDY_WYSYLANIA" +
                    " , lp.LICZBA_POZYCJI " +
                    "FROM ZAMOWIENIA zam  " +
                    "LEFT OUTER JOIN (SELECT ZAM_ID, COUNT(1) AS LICZBA_POZYCJI FROM ZAMOWIENIA_POZ GROUP BY ZAM_ID) AS lp  ON lp.ZAM_ID = zam.ZAM_ID " +
                    "WHERE 1 = 1" +
                    " AND zam.ZAM_ID = " + zamId;

        } else {
            sql = "SELECT zam.ZAM_ID as _id,zam.ZAM_ID,zam.ZAM_ID_ZEWN,zam.ZAM_NAZWA,zam.ZAM_KOMENTARZ,zam.ZAM_DTU,zam.ZAM_STATUS,zam.ZAM_CZY_KONTROLA,zam.ZAM_DT_POBRANIA,zam.IDPS,zam.DATA_WYSLANIA,zam.BLEDY_WYSYLANIA" +
                    " , lp.LICZBA_POZYCJI " +

                    "FROM ZAMOWIENIA zam  " +
                    "LEFT OUTER JOIN (SELECT ZAM_ID, COUNT(1) AS LICZBA_POZYCJI FROM ZAMOWIENIA_POZ GROUP BY ZAM_ID) AS lp  ON lp.ZAM_ID = zam.ZAM_ID " +
                    "WHERE 1 = 1";

        }
        if (getWyslanie != null)
            sql += " AND NULLIF(TRIM(zam.DATA_WYSLANIA),\"\") IS " + (getWyslanie ? " NOT " : "") + " NULL";

        // Orders are sorted by ZAM_DTU ascending.
        sql += " ORDER BY zam.ZAM_DTU";

        ZamowieniaCursorWrapper cursor = new ZamowieniaCursorWrapper(getRawQuery(sql));
        return cursor;
    }

    public Zamowienie ZamowienieItem(long zamId) {
        UzytkiLog.LOGD(TAG, "ZamowienieItem ZAM_ID:"+ zamId);
        // A null search and a null send filter make this a lookup by id alone.
        ZamowieniaCursorWrapper cursor = ZamowieniaLista(zamId, null, null);
        Zamowienie item = (Zamowienie) cursor.getFirstObject();
        cursor.close();
        return item;
    }





    public ZamowieniaPozCursorWrapper ZamowieniePozLista(long idZamowienia, Long idZamPoz, String szukajSufiks, String szukajWhere, int sortowanieD, boolean TylkoDoKontroli) {
        UzytkiLog.LOGD(TAG, "ZamPozLista...");

        String where = " WHERE zamp.ZAM_ID=" + idZamowienia;
        // A given position id skips the search and TylkoDoKontroli filters. The ZAM_ID condition
        // still applies, so the position must belong to idZamowienia.
        if (idZamPoz != null) {
            where+=(where.isEmpty() ? " where " : " and ") + "zamp.ZAM_POZ_ID="+idZamPoz;
        } else {
            // szukajWhere matches the barcode by suffix and the name anywhere. szukajSufiks is
            // used only when szukajWhere is null, and it matches the barcode suffix alone, so
            // "123" matches "5900123".
            if(szukajWhere != null) {
                where +=" AND (zamp.KOD_KRESKOWY like " + DatabaseUtils.sqlEscapeString("%" + szukajWhere) +
                        "  OR zamp.NAZWA_TOWARU like " + DatabaseUtils.sqlEscapeString("%" + szukajWhere + "%") + " )";
            }else if (szukajSufiks != null)
                where += " AND zamp.KOD_KRESKOWY like " + DatabaseUtils.sqlEscapeString("%" + szukajSufiks) + " ";
            // Keeps positions with a positive ordered or control quantity. Null quantities count
            // as 0.
            if (TylkoDoKontroli){
                where +=(where.isEmpty() ? " where " : " and ")+"( (coalesce(zamp.ILOSC_KOMP, 0) > 0) " +
                " or (coalesce(zamp.ILOSC_KONTROL, 0) > 0) )";
            }
        }



        String sql = "SELECT zamp.ZAM_POZ_ID as _id,zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM "+
                " FROM ZAMOWIENIA_POZ zamp " +
                where   + " order by " +
                (sortowanieD == 1 ?
                        "case when zamp.ilosc_komp > 0 then 0 else 1 end,zamp.KOLEJNOSC,zamp.ZAM_POZ_ID" : (sortowanieD == 2 ?
                        "zamp.KONTROLA_DTU,case when zamp.ilosc_komp > 0 then 0 else 1 end,zamp.KOLEJNOSC" :
                        "zamp.ZAM_POZ_ID"));
        ZamowieniaPozCursorWrapper cursor = new ZamowieniaPozCursorWrapper(getRawQuery(sql));
        UzytkiLog.LOGD(TAG, "ZamPozLista: RETURN ");
        return cursor;
    }

    /**
     * Matches the whole barcode exactly, unlike the suffix search in ZamowieniePozLista.
     */
    public Integer ZamowieniePozIdDlaKoduKresk(long idZamowienia, String kod) {
        UzytkiLog.LOGD(TAG, "ZamowieniePozIdDlaKoduKresk...");
        return Uzytki.ParsujInteger(getValue("SELECT zamp.ZAM_POZ_ID "+
                "FROM ZAMOWIENIA_POZ zamp "+
                " WHERE zamp.ZAM_ID=" + idZamowienia+
                " AND KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(String.valueOf(kod)), 1), null);
    }

    /**
     * The inner join returns nothing for a position whose order row is gone. The caller must close
     * the returned cursor.
     */
    public Cursor ZamowieniePozRekord(long idPoz) {
        UzytkiLog.LOGD(TAG, "ZamPozLista...");
        String sql = "SELECT zamp.ZAM_POZ_ID as _id,zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM " +
                ",zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM" +
                " FROM ZAMOWIENIA_POZ zamp "+
                " INNER JOIN ZAMOWIENIA zam "+
                " on zamp.ZAM_ID=zam.ZAM_ID" +
                " WHERE zamp.ZAM_POZ_ID=" + idPoz;
        Cursor cursor = getRawQuery(sql);
        UzytkiLog.LOGD(TAG, "ZamowieniePozRekord: RETURN ");
        return cursor;
    }

    public ZamowieniePoz ZamowieniePozItem(long idZamowienia, long idZamPoz) {
        UzytkiLog.LOGD(TAG, "ZamowieniePozItem: RETURN ");
        // Sort mode 0 is enough here because the id filter yields at most the rows of that one
        // position.
        ZamowieniaPozCursorWrapper cursor = ZamowieniePozLista(idZamowienia, idZamPoz, null,null, 0, false);
        ZamowieniePoz item = (ZamowieniePoz) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    public ZamowieniePoz ZamowieniePozItem(long idZamPoz) {
        UzytkiLog.LOGD(TAG, "ZamowieniePozItem...");
        String sql = "SELECT zamp.ZAM_POZ_ID as _id,zamp.ZAM_POZ_ID,zamp.ZAM_ID,zamp.ZAM_POZ_ID_ZEWN,zamp.ID_TOWARU,zamp.SYMBOL,zamp.NAZWA_TOWARU,zamp.KOD_KRESKOWY,zamp.SYMBOL_JED,zamp.ILOSC_KOMP,zamp.ILOSC_KONTROL,zamp.ILOSC_DOP_ZMNIEJSZ,zamp.ILOSC_DOP_ZWIEKSZ,zamp.CZY_WYDRUK_ETYKIETY,zamp.KOLEJNOSC,zamp.KONTROLA_DTU,zamp.KONTROLA_KOMENTARZ,zamp.STAN_MAGAZYNU,zamp.CZY_ILOSC_ULAMKOWA,zamp.ILOSC_MIN_ZAM "+
                " FROM ZAMOWIENIA_POZ zamp "+
                " WHERE zamp.ZAM_POZ_ID=" + idZamPoz;
        ZamowieniaPozCursorWrapper cursor = new ZamowieniaPozCursorWrapper(getRawQuery(sql));
        ZamowieniePoz item = (ZamowieniePoz) cursor.getFirstObject();
        cursor.close();
        return item;
    }


    /**
     * The position must exist and its order must still be editable before anything is written.
     */
    public void ZamowieniePozZmien(int idZamPoz, BigDecimal nowyStan, Boolean czyWydrukac) throws Exception {
        ZamowieniePoz pozycja = ZamowieniePozItem(idZamPoz);
        if(pozycja == null) {
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono pozycji (id:"+ idZamPoz +") zamówienia", 100116);
        }
        if (!ZamowienieCzyMozliwaEdycja(pozycja.ZAM_ID))
            throw BledyObsluga.StworzWyjatek("Nie można edytować (pozycji) zamówienia", 100114);

        // A null nowyStan writes ILOSC_KONTROL=null and clears KONTROLA_DTU. With nowyStan 2.5,
        // czyWydrukac true and id 7, the statement sets ILOSC_KONTROL=2.5,
        // KONTROLA_DTU=current_timestamp and CZY_WYDRUK_ETYKIETY=1 where ZAM_POZ_ID=7.
        String sql = "UPDATE ZAMOWIENIA_POZ set ILOSC_KONTROL=" + nowyStan;
        if (nowyStan == null)
            sql += ",KONTROLA_DTU=null ";
        else
            sql += ",KONTROLA_DTU=current_timestamp ";
        // A null czyWydrukac leaves the print flag unchanged.
        if (czyWydrukac != null)
            sql += ",CZY_WYDRUK_ETYKIETY=" + (czyWydrukac ? 1 : 0) + " ";
        sql += " WHERE ZAM_POZ_ID=" + idZamPoz;

        UzytkiLog.LOGD(TAG + ",ZamowieniePozZmien sql:", sql);
        db.execSQL(sql, new String[]{});
    }

}
