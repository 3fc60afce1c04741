package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodBraku;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPozPowodyBrakowLista;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.DokMagPozMws;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {
//region DokKontrolPozPowodyBrakow

    public static class DokKontrolPozPowodyBrakowCursorWrapper extends BaseCursorWrapper {
        public DokKontrolPozPowodyBrakowCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPozPowodBraku getObject() {
            // Off-row positions yield null instead of reading a column.
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }

            return DokKontrolPozPowodBraku.DokKontrolPozPowodyBrakowFromCursor(this);
        }

        public DokKontrolPozPowodyBrakowLista getListaObiektow() {
            DokKontrolPozPowodyBrakowLista lst = new DokKontrolPozPowodyBrakowLista(-1);

            // Rewinds the cursor, so any earlier position is lost; an empty cursor gives an empty
            // list.
            moveToFirst();
            if (isBeforeFirst() || isAfterLast()) {
                return lst;
            }
            while (isAfterLast() == false) {
                lst.add(getObject());
                moveToNext();
            }

            return lst;
        }
    }

    public void SlPowodowBrakowWydanInsertJSON(JsonArray jsonArray) {
        // The dictionary is replaced wholesale, so an empty array leaves the table empty. Each
        // element needs all four keys; a missing key makes get return null and the getAs call
        // throw.
        truncateTable("SL_POWODY_BRAKOW_WYDAN");
        for (JsonElement elem : jsonArray) {
            JsonObject objItem = elem.getAsJsonObject();

            ContentValues cv = new ContentValues();

            cv.put("ID_POWODU", objItem.get("ID_POWODU").getAsInt());
            cv.put("SYMBOL_POWODU", objItem.get("SYMBOL_POWODU").getAsString());
            cv.put("NAZWA_POWODU", objItem.get("NAZWA_POWODU").getAsString());
            cv.put("CZY_AKTYWNY", objItem.get("CZY_AKTYWNY").getAsBoolean());

            db.insertOrThrow("SL_POWODY_BRAKOW_WYDAN", null, cv);
        }
    }


    public Cursor SlPowodowBrakowWydanLista(Integer idPowodu) throws RuntimeException {
        // CursorAdapter requires a column named _id, so the key is aliased to it.
        String q = "SELECT spbw.ID_POWODU as _id,spbw.ID_POWODU,spbw.SYMBOL_POWODU,spbw.NAZWA_POWODU,spbw.CZY_AKTYWNY ";
        q += " FROM SL_POWODY_BRAKOW_WYDAN spbw ";
        // The always-true condition lets every optional filter be appended with AND.
        q += " WHERE 1 = 1";
        if (idPowodu != null) {
            q += " AND spbw.ID_POWODU=" + idPowodu;
        }

        q += " ORDER BY spbw.ID_POWODU";
        return getRawQuery(q);
    }

    public DokKontrolPozPowodyBrakowCursorWrapper DokKontrolPozPowodyBrakowLista(final Integer idPozPowodBraku, final Integer idPozycji, final Integer idDokumentu, final Integer idPowodu, final boolean tylkoZBrakiem) {
        String sql;

        // A given DKPOZPB_ID is still narrowed further by any other non-null filter.
        if (idPozPowodBraku != null) {
            sql = "SELECT DK_ID, DKPOZ_ID, DKPOZPB_ID, ID_TOWARU, LP, SYMBOL_JED, CZY_ILOSC_ULAM, ILOSC_DYSP, ILOSC, ILOSC_ZLICZONA, ILOSC_BRAKU, ID_POWODU, LICZBA_POWODOW_BRAKOW, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA ";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW WHERE 1 = 1 AND DKPOZPB_ID = " + idPozPowodBraku;
        } else {
            sql = "SELECT DK_ID, DKPOZ_ID, DKPOZPB_ID, ID_TOWARU, LP, SYMBOL_JED, CZY_ILOSC_ULAM, ILOSC_DYSP, ILOSC, ILOSC_ZLICZONA, ILOSC_BRAKU, ID_POWODU, LICZBA_POWODOW_BRAKOW, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA ";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW WHERE 1 = 1";
        }

        if (idDokumentu != null) {
            sql += " AND DK_ID = " + idDokumentu;
        }


        if (idPozycji != null) {
            sql += " AND DKPOZ_ID = " + idPozycji;
        }

        if (idPowodu != null) {
            sql += " AND ID_POWODU = " + idPowodu;
        }

        if (tylkoZBrakiem) {
            // COALESCE counts NULL as zero, so only rows with a non-zero remaining shortage pass.
            sql += " AND COALESCE(ILOSC_BRAKU_DO_UZUPELNIENIA, 0) <> 0";
        }

        sql += " ORDER BY DK_ID, LP";

        return new DokKontrolPozPowodyBrakowCursorWrapper(getRawQuery(sql));
    }

    public static class V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper extends BaseCursorWrapper2<V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals> {
        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }

            ContentValues values = new ContentValues();
            // Every selected column becomes a key, so changing the SELECT list changes the keys
            // callers can read.
            DatabaseUtils.cursorRowToContentValues(this, values);
            V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals vContentValues = new V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_ContentVals(values);

            return vContentValues;
        }
    }

    public V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper DokKontrolPozPowodyBrakowSumyLista(final Integer idPozycji, final Integer idDokumentu, final boolean tylkoZBrakiem) {
        String sql;

        if (idDokumentu != null) {
            sql = "SELECT DK_ID, DKPOZ_ID, LP, ID_TOWARU, SYMBOL_JED, ILOSC_DYSP, ILOSC,ILOSC_ZLICZONA, CZY_ILOSC_ULAM, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA, LICZBA_POWODOW_BRAKOW";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY WHERE 1 = 1 AND DK_ID = " + idDokumentu;
        } else {
            sql = "SELECT DK_ID, DKPOZ_ID, LP, ID_TOWARU, SYMBOL_JED, ILOSC_DYSP, ILOSC,ILOSC_ZLICZONA, CZY_ILOSC_ULAM, ILOSC_BRAKU_POWOD_SUMA, ILOSC_BRAKU_DO_UZUPELNIENIA, LICZBA_POWODOW_BRAKOW";
            sql += " FROM V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY WHERE 1 = 1";
        }


        if (idPozycji != null) {
            sql += " AND DKPOZ_ID = " + idPozycji;
        }
        if (tylkoZBrakiem) {
            sql += " AND COALESCE(ILOSC_BRAKU_DO_UZUPELNIENIA, 0) <> 0";
        }

        sql += " ORDER BY DK_ID, LP";

        return new V_DOK_KONTROL_POZ_POWODY_BRAKOW_SUMY_CurWrapper(getRawQuery(sql));
    }

    /**
     * Returns null both when no row matches and when the query throws, so callers cannot tell the
     * two apart.
     */
    public DokKontrolPozPowodBraku DokKontrolPozPowodyBrakowItem(int idBraku) {
        try {
            DokKontrolPozPowodyBrakowCursorWrapper curWrap = DokKontrolPozPowodyBrakowLista(idBraku, null, null, null, false);
            if (curWrap.getCount() > 0) {
                return (DokKontrolPozPowodBraku) curWrap.getFirstObject();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public int DokKontrolPozPowodyBrakowUpdate(int idBraku, int idPowodu, BigDecimal iloscBraku) throws Exception {
        DokKontrolPozPowodBraku pozPowodBraku = DokKontrolPozPowodyBrakowItem(idBraku);
        if (pozPowodBraku == null) {
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono rekordu.", 100171);
        }
        // The editability check runs before the quantity check, so a locked document fails with
        // 100173 whatever the amount.
        if (!DokKontrolCzyMozliwaEdycja(pozPowodBraku.DK_ID)) {
            throw BledyObsluga.StworzWyjatek("Nie można edytować dokumentu", 100173);
        }

        DokKontrolPoz pozycja = getDokKontrolPoz(pozPowodBraku.DKPOZ_ID);

        // The given amount is added to the stored shortage rather than replacing it, and the total
        // may not exceed ILOSC minus ILOSC_ZLICZONA. For example, with ILOSC 10 and 7 counted the
        // cap is 3, so a stored 2 plus 1.5 (3.5) is rejected with code 100172.
        BigDecimal sumIloscBraku = pozPowodBraku.ILOSC_BRAKU.add(iloscBraku);
        if (sumIloscBraku.compareTo(pozycja.ILOSC.subtract(pozycja.ILOSC_ZLICZONA)) > 0) {
            throw BledyObsluga.StworzWyjatek(String.format("Ilość braku jest większa niż brakująca ilość (ilość: %s, ilość zliczona: %s, ilość braku: %s).",
                    pozycja.ILOSC, pozycja.ILOSC_ZLICZONA, sumIloscBraku), 100172);
        }


        ContentValues values = new ContentValues();
        values.put("DKPOZPB_DTU", Tools.dateTimeToString(new Date()));
        // The sum is stored as a plain string formatted according to the row's CZY_ILOSC_ULAM
        // flag.
        values.put("ILOSC_BRAKU", BigDecUtils.BigDecToPlainStringSafeFix(sumIloscBraku, pozPowodBraku.CZY_ILOSC_ULAM));


        int iRecordsUpdated = db.update("DOK_KONTROL_POZ_POWODY_BRAKOW", values, "DKPOZPB_ID=?", new String[]{Long.toString(idBraku)});

        return iRecordsUpdated;
    }

    public int DokKontrolPozPowodyBrakowInsert(int idPozycji, int idPowodu, BigDecimal iloscBraku) throws Exception {
        DokKontrolPoz pozycja = getDokKontrolPoz(idPozycji);

        if (pozycja == null) {
            throw BledyObsluga.StworzWyjatek("Podana pozycja kontroli nie istnieje", 100170);
        }

        if (!DokKontrolCzyMozliwaEdycjaDlaDKPOZ_ID(pozycja.DKPOZ_ID)) {
            throw new Exception("Nie można edytować dokumentu");
        }

        // At most one row per position and reason is kept by this path. If one already exists, the
        // amount is merged into it and the update row count is returned instead of a new id.
        DokKontrolPozPowodyBrakowCursorWrapper curWrap = DokKontrolPozPowodyBrakowLista(null, pozycja.DKPOZ_ID, pozycja.DK_ID, idPowodu, false);
        DokKontrolPozPowodBraku pozPowodStare = (curWrap.getCount() > 0) ? (DokKontrolPozPowodBraku) curWrap.getFirstObject() : null;

        if (pozPowodStare != null) {
            return DokKontrolPozPowodyBrakowUpdate(pozPowodStare.DKPOZPB_ID, idPowodu, iloscBraku);
        }

        ContentValues cv = new DokKontrolPozPowodBraku(-1, idPozycji, idPowodu, iloscBraku, new Date()).getContentValues();
        // The model is built with -1 as its id; removing the key lets the database assign
        // DKPOZPB_ID.
        cv.remove("DKPOZPB_ID");

        long nowe_id;
        nowe_id = db.insertOrThrow("DOK_KONTROL_POZ_POWODY_BRAKOW", null, cv);

        // Any non-positive row id is reported as error 100169.
        if (!(nowe_id > 0)) {
            throw BledyObsluga.StworzWyjatek("Błąd podczas dodawania braku (nowe id: null)", 100169);
        }

        // Narrowing cast; the new row id is expected to fit in an int.
        return (int) nowe_id;
    }

    public void DokKontrolPozPowodyBrakowDelete(int dkpozpb_id) throws Exception {
        DokKontrolPozPowodBraku brak = DokKontrolPozPowodyBrakowItem(dkpozpb_id);
        if (brak == null) {
            throw new Exception("Pozycja braku nie istnieje");
        }

        // Deletion is refused only for an approved control, a different check from the one the
        // update uses.
        if (getDokKontrol(brak.DK_ID).CzyKontrolaZatwierdzona()) {
            throw new Exception("Nie można modyfikować zatwierdzonej kontroli");
        }

        // endTransaction in finally rolls the delete back unless setTransactionSuccessful was
        // reached.
        db.beginTransaction();
        try {
            db.delete("DOK_KONTROL_POZ_POWODY_BRAKOW", "DKPOZPB_ID=?", new String[]{dkpozpb_id + ""});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
//endregion

    //region DokMagPoz
    public DokMagPozCursorWrapper DokMagPozLista(Long DM_ID, Long DMPOZ_ID, String ID_TOWARU, String ID_PARTII) {
        String q = "SELECT dmp.DMPOZ_ID as _id,dmp.DMPOZ_ID,dmp.DM_ID,dmp.ID_PARTII,dmp.ID_TOWARU,dmp.SYMBOL,dmp.NAZWA_TOWARU,dmp.KOD_KRESKOWY,dmp.SYMBOL_JED,dmp.ILOSC,dmp.STAWKA_VAT,dmp.CENA,dmp.UPUST ";
        q += " FROM DOK_MAG_POZ dmp ";
        q += " WHERE 1 = 1 ";
        if (DM_ID != null) {
            q += " AND dmp.DM_ID=" + DM_ID;
        }

        if (DMPOZ_ID != null) {
            q += " AND dmp.DMPOZ_ID=" + DMPOZ_ID;
        }

        if (ID_TOWARU != null) {
            // Text filters are quoted and escaped; numeric ids are appended as numbers. A null
            // value drops the filter, but an empty string still filters.
            q += " AND dmp.ID_TOWARU=" + DatabaseUtils.sqlEscapeString(ID_TOWARU);
        }
        if (ID_PARTII != null) {
            q += " AND dmp.ID_PARTII=" + DatabaseUtils.sqlEscapeString(ID_PARTII);
        }

        q += " ORDER BY dmp.DMPOZ_ID";

        Cursor crs = getRawQuery(q);

        return new DokMagPozCursorWrapper(crs);
    }

    public DokMagPozCursorWrapper DokMagPozLista(Long DM_ID, Long DMPOZ_ID, String KOD_KRESKOWY) {
        String q = "SELECT dmp.DMPOZ_ID as _id,dmp.DMPOZ_ID,dmp.DM_ID,dmp.ID_PARTII,dmp.ID_TOWARU,dmp.SYMBOL,dmp.NAZWA_TOWARU,dmp.KOD_KRESKOWY,dmp.SYMBOL_JED,dmp.ILOSC,dmp.STAWKA_VAT,dmp.CENA,dmp.UPUST ";
        q += " FROM DOK_MAG_POZ dmp ";
        q += " WHERE 1 = 1 ";
        if (DM_ID != null) {
            q += " AND dmp.DM_ID=" + DM_ID;
        }

        if (DMPOZ_ID != null) {
            q += " AND dmp.DMPOZ_ID=" + DMPOZ_ID;
        }

        // A null or empty barcode drops this filter.
        if (!TextUtils.isEmpty(KOD_KRESKOWY)) {
            q += " AND dmp.KOD_KRESKOWY=" + DatabaseUtils.sqlEscapeString(KOD_KRESKOWY);
        }

        q += " ORDER BY dmp.NAZWA_TOWARU";

        Cursor crs = getRawQuery(q);

        return new DokMagPozCursorWrapper(crs);
    }

    public DokMagPozCursorWrapper DokMagPozLista(Long DM_ID, String SZUKAJ) {
        String q = "SELECT dmp.DMPOZ_ID as _id,dmp.DMPOZ_ID,dmp.DM_ID,dmp.ID_PARTII,dmp.ID_TOWARU,dmp.SYMBOL,dmp.NAZWA_TOWARU,dmp.KOD_KRESKOWY,dmp.SYMBOL_JED,dmp.ILOSC,dmp.STAWKA_VAT,dmp.CENA,dmp.UPUST ";
        q += " FROM DOK_MAG_POZ dmp ";
        q += " WHERE 1 = 1 ";
        if (DM_ID != null) {
            q += " AND dmp.DM_ID=" + DM_ID;
        }

        if (!TextUtils.isEmpty(SZUKAJ)) {
            // The wildcards are added before escaping so they end up inside the quoted literal.
            // Any % or _ typed by the user still acts as a wildcard.
            String wzorzec = DatabaseUtils.sqlEscapeString("%" + SZUKAJ + "%");
            q += " AND (dmp.NAZWA_TOWARU LIKE " + wzorzec + " OR dmp.SYMBOL LIKE " + wzorzec + " OR dmp.KOD_KRESKOWY LIKE " + wzorzec + ")";
        }

        q += " ORDER BY dmp.NAZWA_TOWARU";

        Cursor crs = getRawQuery(q);

        return new DokMagPozCursorWrapper(crs);
    }

    public DokMagPoz getDokMagPoz(long id) {
        // Matches on DMPOZ_ID only, so at most one row is expected.
        DokMagPozCursorWrapper crs = DokMagPozLista(null, id, null);
        if (crs != null) {
            crs.moveToFirst();
            if (!crs.isAfterLast()) {
                return crs.getObject();
            }

            crs.close();
        }

        return null;
    }

    public DokMagPoz getDokMagPoz(long id, String partia) {
        DokMagPoz poz = null;
        // This resolves to the barcode overload: id filters DM_ID, partia is compared with
        // KOD_KRESKOWY, and the first row by NAZWA_TOWARU is returned.
        DokMagPozCursorWrapper crs = DokMagPozLista(id, null, partia);
        if (crs != null) {
            crs.moveToFirst();
            if (!crs.isAfterLast()) {
                poz = crs.getObject();
            }

            crs.close();
        }

        return poz;
    }

    //endregion

    //region DokMagPozMws
    public static class DokMagPozMwsCursorWrapper extends BaseCursorWrapper {
        public DokMagPozMwsCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokMagPozMws getObject() {
            if (isBeforeFirst() || isAfterLast()) {
                return null;
            }

            return DokMagPozMws.GetObjectFromCursor(this);
        }

        public ArrayList<DokMagPozMws> getListaObiektow() {
            ArrayList<DokMagPozMws> lst = new ArrayList<>();

            // Rewinds the cursor, so any earlier position is lost; an empty cursor gives an empty
            // list.
            moveToFirst();
            if (isBeforeFirst() || isAfterLast()) {
                return lst;
            }
            while (isAfterLast() == false) {
                lst.add(getObject());
                moveToNext();
            }
            return lst;
        }
    }

    @SuppressWarnings("SameParameterValue")
    public DokMagPozMwsCursorWrapper DokMagPozMwsLista(int DMPOZ_ID) {
        String q = "SELECT dmpm.DMPM_ID as _id,dmpm.DMPM_ID,dmpm.DMPOZ_ID,dmpm.MWS_ADRES,dmpm.MWS_ILOSC ";
        q += " FROM DOK_MAG_POZ_MWS dmpm ";
        q += " WHERE dmpm.DMPOZ_ID = " + DMPOZ_ID;
        Cursor crs = getRawQuery(q);

        return new DokMagPozMwsCursorWrapper(crs);
    }

    @SuppressWarnings("SameParameterValue")
    public List<DokMagPozMws> DokMagPozMwsArrayList(int idPozycji) {
        List<DokMagPozMws> lst = new ArrayList<>();
        try {
            DokMagPozMwsCursorWrapper crsWrap = DokMagPozMwsLista(idPozycji);
            // moveToFirst returns false on an empty result, which leaves the list empty.
            if (crsWrap.moveToFirst()) {
                while (!crsWrap.isAfterLast()) {
                    lst.add(crsWrap.getObject());
                    crsWrap.moveToNext();
                }
            }
            crsWrap.close();
        } catch (Exception e) {
            // Errors are only logged; whatever rows were read so far are still returned.
            UzytkiLog.LOGE("DokMagPozMwsArrayList: ", e.getMessage());
        }

        return lst;
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsZapisz(DokMagPozMws pozycjaMws) {
        // A positive DMPM_ID marks an existing row; zero or a negative value means a new row.
        if (pozycjaMws.DMPM_ID > 0) {
            DokMagPozMwsPopraw(pozycjaMws);
        } else {
            DokMagPozMwsDodaj(pozycjaMws);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsDodaj(DokMagPozMws pozycjaMws) {
        ContentValues cv = pozycjaMws.getContentValues();
        cv.remove("DMPM_ID"); // id nowego rekordu nadaje baza

        db.insert("DOK_MAG_POZ_MWS", null, cv);
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsPopraw(DokMagPozMws pozycjaMws) {
        ContentValues cv = pozycjaMws.getContentValues();
        // All model values are written, including DMPM_ID itself.
        db.update("DOK_MAG_POZ_MWS", cv, "DMPM_ID = " + pozycjaMws.DMPM_ID, null);
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsUsun(DokMagPozMws pozycjaMws) {
        db.delete("DOK_MAG_POZ_MWS", "DMPM_ID=?", new String[]{pozycjaMws.DMPM_ID + ""});
    }

    @SuppressWarnings("SameParameterValue")
    public void DokMagPozMwsDelete(int idPozycji) {
        db.delete("DOK_MAG_POZ_MWS", "DMPOZ_ID=?", new String[]{idPozycji + ""});
    }
//endregion


    public void getDokKontrolPozPozycjeBrakowLista(int idPozycji, DokKontrolPozPowodyBrakowLista DkpozpbLst) {
        // The value is passed in the idDokumentu slot, so it filters DK_ID.
        DokKontrolPozPowodyBrakowCursorWrapper crs = DokKontrolPozPowodyBrakowLista(null, null, idPozycji, null, false);
        if (crs == null) {
            return;
        }

        crs.moveToFirst();
        while (!crs.isAfterLast()) {
            DkpozpbLst.add(crs.getObject());
            crs.moveToNext();
        }
        crs.close();
    }

}
