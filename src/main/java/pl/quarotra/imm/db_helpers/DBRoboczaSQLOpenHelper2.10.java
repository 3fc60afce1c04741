package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.DokMagPozInf;
import pl.quarotra.imm.model.baza_robocza.Kompletacja;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    /**
     * Maps the current cursor row to a Kompletacja object.
     */
    public static class KompletacjaCursorWrapper extends BaseCursorWrapper {

        public KompletacjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Kompletacja getObject() {
            // Returns null when the cursor is not positioned on a row.
            if (this.isBeforeFirst() || this.isAfterLast())
                return null;
            Kompletacja obj = Kompletacja.GetObjectFromCursor(this);

            return obj;
        }
    }

    /**
     * Maps the current cursor row to a Dekompletacja object.
     */
    public static class DekompletacjaCursorWrapper extends BaseCursorWrapper {

        public DekompletacjaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Dekompletacja getObject() {
            // Returns null when the cursor is not positioned on a row.
            if (this.isBeforeFirst() || this.isAfterLast())
                return null;
            Dekompletacja obj = Dekompletacja.GetObjectFromCursor(this);

            return obj;
        }
    }

    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);


    public void DokMagPozUpdate( long DMPOZ_ID, BigDecimal NOWA_ILOSC) throws Exception {
        UzytkiLog.LOGD(TAG, "DokMagPozUpdate DMPOZ_ID" + DMPOZ_ID + " NOWA_ILOSC:" + NOWA_ILOSC);
        DokMagPoz pozycja = DokMagPozItem(DMPOZ_ID);
        if(pozycja == null)
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono rekordu pozycji.", 100089);
        // Called before the UPDATE is built, so if it throws, the row is left unchanged.
        DokMagCzyMozliwaEdycjaPodniesWyjatek(pozycja.DM_ID);
        String ex = "UPDATE DOK_MAG_POZ set ILOSC="+ NOWA_ILOSC+"  WHERE DMPOZ_ID= "+DMPOZ_ID;
        UzytkiLog.LOGD(TAG, "DokMagPozUpdate SQL:" + ex);
        db.execSQL(ex, new String[]{});

    }

    public void DokMagPozDelete(long DMPOZ_ID) throws Exception {
        UzytkiLog.LOGD(TAG, "DokMagPozDelete DMPOZ_ID:" + DMPOZ_ID);
        DokMagPoz item = DokMagPozItem(DMPOZ_ID);
        // The document check comes before the transaction opens. If it throws, nothing is deleted.
        DokMagCzyMozliwaEdycjaPodniesWyjatek(item.DM_ID);
        String where = "DMPOZ_ID=?";
        String[] args;

        db.beginTransaction();
        try {
            // Child rows are removed before the position itself. If any delete throws,
            // endTransaction runs without setTransactionSuccessful and all three deletes roll
            // back.
            db.execSQL("DELETE FROM DOK_MAG_POZ_MWS WHERE DMPOZ_ID = ?", new String[]{"" + DMPOZ_ID});
            db.execSQL("DELETE FROM DOK_MAG_POZ_INF WHERE DMPOZ_ID = ?", new String[]{"" + DMPOZ_ID});
            args = new String[]{"" + item.DMPOZ_ID};
            db.delete("DOK_MAG_POZ", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    public DokMagPozInfCursorWrapper DokMagPozInfListaAktualna(long DMPOZ_ID) {
        UzytkiLog.LOGD(TAG, "DokMagPozInfListaAktualna DMPOZ_ID:" + DMPOZ_ID);
        // _id is aliased from the row key because Android cursor adapters require a column with
        // that name.
        String sql = "select " +
                "dmpi.DMPOZINF_ID as _id," +
                "dmpi.DMPOZINF_ID," +
                "dmpi.DMPOZ_ID," +
                "dmpi.DMPOZINF_DTU," +
                "dmpi.ID_TYPU_INF_POZ_PRZ," +
                "dmpi.DMPOZINF_NAZWA," +
                "dmpi.DMPOZINF_OPIS," +
                "dmpi.DMPOZINF_TYP," +
                "dmpi.DMPOZINF_WYMAGANY," +
                "dmpi.DMPOZINF_WARTOSC_TEKST," +
                "dmpi.ID_WARTOSCI_INF_POZ_PRZ," +
                "dmpi.DMPOZINF_DANE_EX " +
                ",siddpt.SIDDPPT_ID " +
                "from " +
                "DOK_MAG_POZ_INF dmpi " +
                " left outer join SL_INF_DODATK_DO_POZ_PRZYJ_TYPY siddpt " +
                " on dmpi.ID_TYPU_INF_POZ_PRZ = siddpt.ID_TYPU_INF_POZ_PRZ " +
                "where DMPOZ_ID=" + DMPOZ_ID;

        // Ordering by key keeps the rows in insertion order of their ids.
        sql += " order by DMPOZINF_ID";

        Cursor cursor = getRawQuery(sql);
        DokMagPozInfCursorWrapper dokMagPozInfCursor = new DokMagPozInfCursorWrapper(cursor);
        UzytkiLog.LOGD(TAG, "DokMagPozInfListaAktualna: RETURN ");
        return dokMagPozInfCursor;
    }

    public DokMagPozInfCursorWrapper DokMagPozInfLista(long DMPOZ_ID, Integer DMPOZINF_ID, String ID_TYPU_INF_POZ_PRZ) {
        UzytkiLog.LOGD(TAG, String.format("DokMagPozInfLista DMPOZ_ID:%s, DMPOZINF_ID:%s, INF_ID_TYPU_INF:%s", DMPOZ_ID, DMPOZINF_ID, ID_TYPU_INF_POZ_PRZ));
        // Starts from the dictionary of types and left-joins this position's saved rows. For types
        // not yet filled in, coalesce falls back to the dictionary's name, description, kind and
        // required flag. For example, 3 types with 1 saved value give 3 rows, two of them with a
        // null DMPOZINF_ID.
        String sql = "select " +
                "sidpp.SIDDPPT_ID as _id," +
                "coalesce(dmpi.DMPOZ_ID," + DMPOZ_ID + ") as DMPOZ_ID," +
                "dmpi.DMPOZINF_ID," +
                "dmpi.DMPOZINF_DTU," +
                "coalesce(dmpi.ID_TYPU_INF_POZ_PRZ, sidpp.ID_TYPU_INF_POZ_PRZ) as ID_TYPU_INF_POZ_PRZ," +
                "coalesce(dmpi.DMPOZINF_NAZWA,sidpp.NAZWA_TYPU_INF) as DMPOZINF_NAZWA," +
                "coalesce(dmpi.DMPOZINF_OPIS,sidpp.OPIS) as DMPOZINF_OPIS," +
                "coalesce(dmpi.DMPOZINF_TYP,sidpp.RODZAJ_INF) as DMPOZINF_TYP," +
                "coalesce(dmpi.DMPOZINF_WYMAGANY,sidpp.CZY_WYMUSZAC_PRZYPISANIE) as DMPOZINF_WYMAGANY," +
                "dmpi.DMPOZINF_WARTOSC_TEKST," +
                "dmpi.ID_WARTOSCI_INF_POZ_PRZ," +
                "dmpi.DMPOZINF_DANE_EX," +
                "sidpp.SIDDPPT_ID,sidpp.NAZWA_TYPU_INF,sidpp.OPIS,sidpp.RODZAJ_INF,sidpp.CZY_WYMUSZAC_PRZYPISANIE,sidpp.CZY_PRZENOSIC_DO_PARTII_WTORNYCH," +
                "case when dmpi.DMPOZINF_WYMAGANY=1 then 'WYMAGANY' else 'OPCJONALNY' end as CZY_WYMAGANY_OPIS," +
                "slwart.SIDDPPW_ID,slwart.SYMBOL,slwart.WARTOSC,slwart.OPIS as WARTOSC_OPIS,slwart.CZY_AKTYWNA " +
                " from " +
                "SL_INF_DODATK_DO_POZ_PRZYJ_TYPY sidpp " +
                " left outer join " +
                ("( select DMPOZINF_ID,DMPOZ_ID,DMPOZINF_DTU,ID_TYPU_INF_POZ_PRZ,DMPOZINF_NAZWA,DMPOZINF_OPIS,DMPOZINF_WARTOSC_TEKST,ID_WARTOSCI_INF_POZ_PRZ,DMPOZINF_TYP,DMPOZINF_WYMAGANY,DMPOZINF_DANE_EX " +
                        " from DOK_MAG_POZ_INF where DMPOZ_ID = " + DMPOZ_ID + ") as dmpi") +
                " on dmpi.ID_TYPU_INF_POZ_PRZ = sidpp.ID_TYPU_INF_POZ_PRZ " +
                "left outer join SL_INF_DODATK_DO_POZ_PRZYJ_WARTOSCI slwart " +
                "on slwart.ID_TYPU_INF_POZ_PRZ = sidpp.ID_TYPU_INF_POZ_PRZ and slwart.ID_WARTOSCI_INF_POZ_PRZ=dmpi.ID_WARTOSCI_INF_POZ_PRZ and dmpi.DMPOZINF_TYP='S' " +
                "WHERE 1 = 1";

        // Both filters compare dmpi columns, which are null for unfilled types, so setting either
        // one drops those types from the result.
        if (DMPOZINF_ID != null) sql += " AND dmpi.DMPOZINF_ID = " + DMPOZINF_ID;
        if (ID_TYPU_INF_POZ_PRZ != null) sql += " AND dmpi.ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(ID_TYPU_INF_POZ_PRZ);
        sql += " ORDER BY DMPOZINF_NAZWA";
        return new DokMagPozInfCursorWrapper(getRawQuery(sql));
    }

    public DokMagPozInf DokMagPozInfItem(int DMPOZ_ID, String ID_TYPU_INF_POZ_PRZ) {
        // String.valueOf turns a null type id into the text "null", which is then quoted and
        // matched as that literal string.
        String sql = "SELECT dmpi.DMPOZINF_ID,dmpi.DMPOZ_ID,dmpi.DMPOZINF_DTU,dmpi.ID_TYPU_INF_POZ_PRZ,dmpi.DMPOZINF_NAZWA,dmpi.DMPOZINF_OPIS,dmpi.DMPOZINF_TYP,dmpi.DMPOZINF_WYMAGANY,dmpi.DMPOZINF_WARTOSC_TEKST,dmpi.ID_WARTOSCI_INF_POZ_PRZ,dmpi.DMPOZINF_DANE_EX FROM DOK_MAG_POZ_INF dmpi  WHERE dmpi.DMPOZ_ID=" + DMPOZ_ID + " AND dmpi.ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(String.valueOf(ID_TYPU_INF_POZ_PRZ));
        try {
            DokMagPozInfCursorWrapper cursorWrapper = new DokMagPozInfCursorWrapper(getRawQuery(sql));
            // Only the first matching row is returned.
            if (cursorWrapper.moveToFirst() && !cursorWrapper.isAfterLast()) {
                return cursorWrapper.getObject();
            }
            cursorWrapper.close();
        } catch (Exception ex) {
            UzytkiLog.LOGE("DogMagPozInfItem: ", ex.getMessage());
        }
        return null;
    }

    public DokMagPozInfCursorWrapper DokMagPozInfLista(int DMPOZ_ID) {
        String sql = "SELECT dmpi.DMPOZINF_ID,dmpi.DMPOZ_ID,dmpi.DMPOZINF_DTU,dmpi.ID_TYPU_INF_POZ_PRZ,dmpi.DMPOZINF_NAZWA,dmpi.DMPOZINF_OPIS,dmpi.DMPOZINF_TYP,dmpi.DMPOZINF_WYMAGANY,dmpi.DMPOZINF_WARTOSC_TEKST,dmpi.ID_WARTOSCI_INF_POZ_PRZ,dmpi.DMPOZINF_DANE_EX FROM DOK_MAG_POZ_INF dmpi  WHERE dmpi.DMPOZ_ID=" + DMPOZ_ID;

        sql += " ORDER BY dmpi.DMPOZINF_NAZWA";

        return new DokMagPozInfCursorWrapper(getRawQuery(sql));
    }

    public List<DokMagPozInf> DokMagPozInfArrayList(int DMPOZ_ID) {
        List<DokMagPozInf> list = new ArrayList<>();
        try {
            DokMagPozInfCursorWrapper cursorWrapper = DokMagPozInfLista(DMPOZ_ID);
            // An exception partway through is logged, and the rows collected so far are still
            // returned.
            if (cursorWrapper.moveToFirst()) {
                while (!cursorWrapper.isAfterLast()) {
                    list.add(cursorWrapper.getObject());
                    cursorWrapper.moveToNext();
                }
            }
            cursorWrapper.close();
        } catch (Exception ex) {
            UzytkiLog.LOGE("DokMagPozInfArrayList: ", ex.getMessage());
        }
        return list;
    }

    public DokMagPozInf DokMagPozInfItem(long DMPOZ_ID, Integer DMPOZINF_ID, String ID_TYPU_INF_POZ_PRZ) {
        UzytkiLog.LOGD(TAG, "DokMagPozInfItem...");
        DokMagPozInfCursorWrapper cursor = DokMagPozInfLista(DMPOZ_ID, DMPOZINF_ID, ID_TYPU_INF_POZ_PRZ);
        DokMagPozInf item = (DokMagPozInf) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    public Integer DokMagPozInfInsertUpdate( int DMPOZ_ID, SlInfDodatkDoPozPrzyjTypy INFTYP, String WARTOSC_TEKST, String ID_WARTOSCI_INF_POZ_PRZ, String DMPOZINF_DANE_EX) {
        Integer result = null;
        ContentValues item = null;
        // A null result here means no saved row exists for this position and type, which selects
        // the insert branch. Otherwise the branch updates the existing row.
        item = getContentValues(("select * from DOK_MAG_POZ_INF where DMPOZ_ID=" + DMPOZ_ID + " and ID_TYPU_INF_POZ_PRZ=" + DatabaseUtils.sqlEscapeString(String.valueOf(INFTYP.ID_TYPU_INF_POZ_PRZ))));

        DokMagPozInfItem(DMPOZ_ID, null, INFTYP.ID_TYPU_INF_POZ_PRZ);
        if (item != null) {
            // getAsInteger is unboxed into an int here.
            int id = item.getAsInteger("DMPOZINF_ID");
            try {
                DokMagPozInfUpdate(DMPOZ_ID, id, WARTOSC_TEKST, ID_WARTOSCI_INF_POZ_PRZ);
                result = id;
            } catch (Exception ignored) {
                result = null;
            }
        } else {
            Date DMPOZINF_DTU = new Date();
            ContentValues values = new DokMagPozInf(-1, DMPOZ_ID, DMPOZINF_DTU, INFTYP.ID_TYPU_INF_POZ_PRZ,
                    INFTYP.NAZWA_TYPU_INF, INFTYP.OPIS, INFTYP.RODZAJ_INF, INFTYP.CZY_WYMUSZAC_PRZYPISANIE,
                    WARTOSC_TEKST, WARTOSC_TEKST, DMPOZINF_DANE_EX
            ).getContentValues();
            // The -1 placeholder key is removed so SQLite assigns a new row id.
            values.remove("DMPOZINF_ID");

            UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
            // insertOrThrow throws on a constraint failure instead of returning -1, so the
            // exception reaches the caller.
            Long id = db.insertOrThrow("DOK_MAG_POZ_INF", null, values);
            if (id.intValue() > 0)
                result = id.intValue();
        }

        return result;
    }

    public Integer DokMagPozInfInsertUpdate( int DMPOZ_ID,  String ID_TYPU_INF_POZ_PRZ, String WARTOSC_TEKST,  String ID_WARTOSCI_INF_POZ_PRZ, String DMPOZINF_DANE_EX) {
        SlInfDodatkDoPozPrzyjTypy INFTYP = SlInfDodatkDoPozPrzyjTypyItem(ID_TYPU_INF_POZ_PRZ);
        // Looks up the type by its id and delegates to the overload that takes the dictionary
        // entry.
        return DokMagPozInfInsertUpdate( DMPOZ_ID, INFTYP, WARTOSC_TEKST, ID_WARTOSCI_INF_POZ_PRZ, DMPOZINF_DANE_EX);
    }

    public Integer DokMagPozInfInsert(DokMagPozInf item) {
        ContentValues values = item.getContentValues();
        values.remove("DMPOZINF_ID");
        // db.insert returns -1 on failure, which leaves the result null.
        int id = (int) db.insert("DOK_MAG_POZ_INF", null, values);
        Integer result = null;
        if (id > 0)
            result = id;
        return result;
    }

    public void DokMagPozInfUpdate(long DMPOZ_ID, int DMPOZINF_ID, String WARTOSC_TEKST, String ID_WARTOSCI_INF_POZ_PRZ) throws Exception {

        UzytkiLog.LOGD(TAG, ",DokMagPozInfUpdate DMPOZINF_ID:" + DMPOZINF_ID + " WARTOSC_TEKST:" + WARTOSC_TEKST);

        // Throws before any SQL runs if no row matches both the position and the info id.
        if (DokMagPozInfItem(DMPOZ_ID, DMPOZINF_ID, null) == null) {
            throw new Exception("Nie odnaleziono rekordu.");
        }

        Date DMPOZINF_DTU = new Date();

        // A null value is appended as the bare word null, which SQL reads as NULL and so clears
        // the column. Non-null text is quoted with sqlEscapeString, and the timestamp is stored as
        // the text of Date.toString().
        String sql = "UPDATE DOK_MAG_POZ_INF set DMPOZINF_WARTOSC_TEKST=" +
                (WARTOSC_TEKST != null ? DatabaseUtils.sqlEscapeString(WARTOSC_TEKST) : WARTOSC_TEKST) + "," +
                "ID_WARTOSCI_INF_POZ_PRZ=" + (ID_WARTOSCI_INF_POZ_PRZ != null ? DatabaseUtils.sqlEscapeString(ID_WARTOSCI_INF_POZ_PRZ) : ID_WARTOSCI_INF_POZ_PRZ) + "," +
                "DMPOZINF_DTU=" + DatabaseUtils.sqlEscapeString(DMPOZINF_DTU.toString())
                + " WHERE DMPOZ_ID=" + DMPOZ_ID + " AND DMPOZINF_ID=" + DMPOZINF_ID;

        db.execSQL(sql, new String[]{});
    }

    public void DokMagPozInfDelete(long DMPOZ_ID, int DMPOZINF_ID) {
        UzytkiLog.LOGD(TAG, ",DokMagPozInfDelete DMPOZINF_ID:" + DMPOZINF_ID);

        DokMagPozInf item = DokMagPozInfItem(DMPOZ_ID, DMPOZINF_ID, null);

        String where = "DMPOZINF_ID=?";
        String[] args;

        db.beginTransaction();
        try {
            args = new String[]{"" + item.DMPOZINF_ID};
            db.delete("DOK_MAG_POZ_INF", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every info row of the position in one statement.
     */
    public void DokMagPozInfDelete(int DMPOZ_ID) {
        String where = "DMPOZ_ID=?";
        String[] args;
        db.beginTransaction();
        try {
            args = new String[]{"" + DMPOZ_ID};
            db.delete("DOK_MAG_POZ_INF", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public KompletacjaCursorWrapper KompletacjaLista(Long KOMPLETACJA_ID, String ID_TOWARU) {
        UzytkiLog.LOGD(TAG, "KompletacjaLista...");
        String sql = "";
        if (KOMPLETACJA_ID != null)
            sql = "SELECT kpt.KOMPLETACJA_ID as _id,kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,kpt.ALT_DOK_MAG,kpt.NR_DOKUMENTU,kpt.ID_MAGAZYNU_KOMPLETU,kpt.ID_MAGAZYNU_SKLADNIKOW,kpt.ID_TOWARU,kpt.NAZWA_TOWARU,kpt.SYMBOL,kpt.KOD_KRESKOWY,kpt.SYMBOL_JED,kpt.ILOSC,kpt.ID_UZYTKOWNIKA,kpt.PROB_WYSLANIA,kpt.CZY_WYSLANO_DO_IHURT,kpt.BLAD_WYSYLANIA,kpt.NR_SERII " +
                    " FROM KOMPLETACJE kpt  WHERE 1 = 1";
        else
            sql = "SELECT kpt.KOMPLETACJA_ID as _id,kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,kpt.ALT_DOK_MAG,kpt.NR_DOKUMENTU,kpt.ID_MAGAZYNU_KOMPLETU,kpt.ID_MAGAZYNU_SKLADNIKOW,kpt.ID_TOWARU,kpt.NAZWA_TOWARU,kpt.SYMBOL,kpt.KOD_KRESKOWY,kpt.SYMBOL_JED,kpt.ILOSC,kpt.ID_UZYTKOWNIKA,kpt.PROB_WYSLANIA,kpt.CZY_WYSLANO_DO_IHURT,kpt.BLAD_WYSYLANIA,kpt.NR_SERII " +
                    " FROM KOMPLETACJE kpt  WHERE 1 = 1";
        // With a null id, no filter is added and every record is returned.
        if (KOMPLETACJA_ID != null) sql += " AND kpt.KOMPLETACJA_ID = " + KOMPLETACJA_ID;
        Cursor cursor = getRawQuery(sql);
        return new KompletacjaCursorWrapper(cursor);
    }

    public Kompletacja KompletacjaItem(long KOMPLETACJA_ID) {
        UzytkiLog.LOGD(TAG, "KompletacjaItem KOMPLETACJA_ID:" + KOMPLETACJA_ID);
        KompletacjaCursorWrapper cursor = KompletacjaLista(KOMPLETACJA_ID, null);
        Kompletacja item = (Kompletacja) cursor.getFirstObject();
        cursor.close();
        return item;
    }

    public Integer KompletacjaInsert(String ID_MAGAZYNU_KOMPLETU, String ID_MAGAZYNU_SKLADNIKOW, String ID_TOWARU, String NAZWA_TOWARU, String SYMBOL, String KOD_KRESKOWY, String SYMBOL_JED, BigDecimal ILOSC, Uzytkownik2 uzytkownikAktywny, String NR_SERII) {
        UzytkiLog.LOGD(TAG, "KompletacjaInsert ID_TOWARU:" + ID_TOWARU);
        Integer result = null;
        ContentValues values = null;
        Date KOMPLETACJA_DTU = new Date();
        // The number is the result of getMaxId plus one, followed by a two-digit year and month. A
        // current maximum of 41 gives IMM/KOMPL/42/ followed by yyMM.
        String NR_DOKUMENTU = String.format("IMM/KOMPL/%s/%s", getMaxId("KOMPLETACJE", "KOMPLETACJA_ID") + 1, Tools.dateToString(KOMPLETACJA_DTU, "yyMM"));
        // Each new document gets its own GUID in ALT_DOK_MAG.
        String ALT_DOK_MAG = Uzytki.getNewGuid();
        values = new Kompletacja(
                -1, KOMPLETACJA_DTU, ALT_DOK_MAG, NR_DOKUMENTU, ID_MAGAZYNU_KOMPLETU, ID_MAGAZYNU_SKLADNIKOW, ID_TOWARU, NAZWA_TOWARU, SYMBOL, KOD_KRESKOWY, SYMBOL_JED, ILOSC, uzytkownikAktywny.UZYTK_ID,
                0, false, null, NR_SERII).getContentValues();
        int id = (int) 0;
        // The key is dropped so SQLite assigns it. The -1 passed above is only for the
        // constructor.
        values.remove("KOMPLETACJA_ID");

        UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
        id = (int) db.insertOrThrow("KOMPLETACJE", null, values);

        if (id > 0) result = id;

        return result;
    }

    public void KompletacjaUpdate(long KOMPLETACJA_ID, boolean CZY_WYSLANO_DO_IHURT, String BLAD_WYSYLANIA) {
        // Does nothing when the record does not exist.
        if (KompletacjaItem(KOMPLETACJA_ID) == null)
            return;

        StringBuilder sql = new StringBuilder();
        // PROB_WYSLANIA is incremented on every call, whether or not the send succeeded. Error
        // text starting with "anyType{}" is stored as NULL, and any other text is quoted.
        sql.append("UPDATE ").append("KOMPLETACJE").append(" SET ").append("CZY_WYSLANO_DO_IHURT").append(" = ").append(CZY_WYSLANO_DO_IHURT ? 1 : 0).
                append(", ").append("BLAD_WYSYLANIA").append(" = ").append(BLAD_WYSYLANIA.startsWith("anyType{}") ? "null" : DatabaseUtils.sqlEscapeString(BLAD_WYSYLANIA)).
                append(", ").append("PROB_WYSLANIA").append(" = ").append("PROB_WYSLANIA").append(" + 1").
                append(" WHERE ").append("KOMPLETACJA_ID").append("= ").append(KOMPLETACJA_ID);

        db.execSQL(sql.toString(), new String[]{});
    }

    public void KompletacjaDelete(long KOMPLETACJA_ID) {
        String where = "KOMPLETACJA_ID" + "=?";
        String[] args;
        // The single delete runs inside a transaction that commits only after
        // setTransactionSuccessful.
        db.beginTransaction();
        try {
            args = new String[]{"" + KOMPLETACJA_ID};
            db.delete("KOMPLETACJE", where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public DekompletacjaCursorWrapper DekompletacjaLista(Long DEKOMPLETACJA_ID, String ID_TOWARU) {
        UzytkiLog.LOGD(TAG, "DekompletacjaLista...");
        String sql = "";
        if (DEKOMPLETACJA_ID != null)
            sql = "SELECT dkpt.DEKOMPLETACJA_ID as _id,dkpt.DEKOMPLETACJA_ID,dkpt.DEKOMPLETACJA_DTU,dkpt.ALT_DOK_MAG,dkpt.NR_DOKUMENTU,dkpt.ID_MAGAZYNU,dkpt.ID_TOWARU,dkpt.NAZWA_TOWARU,dkpt.SYMBOL,dkpt.KOD_KRESKOWY,dkpt.SYMBOL_JED,dkpt.ILOSC,dkpt.ID_UZYTKOWNIKA,dkpt.PROB_WYSLANIA,dkpt.CZY_WYSLANO_DO_IHURT,dkpt.BLAD_WYSYLANIA " +
                    " FROM DEKOMPLETACJE dkpt  WHERE 1 = 1";
        else
            sql = "SELECT dkpt.DEKOMPLETACJA_ID as _id,dkpt.DEKOMPLETACJA_ID,dkpt.DEKOMPLETACJA_DTU,dkpt.ALT_DOK_MAG,dkpt.NR_DOKUMENTU,dkpt.ID_MAGAZYNU,dkpt.ID_TOWARU,dkpt.NAZWA_TOWARU,dkpt.SYMBOL,dkpt.KOD_KRESKOWY,dkpt.SYMBOL_JED,dkpt.ILOSC,dkpt.ID_UZYTKOWNIKA,dkpt.PROB_WYSLANIA,dkpt.CZY_WYSLANO_DO_IHURT,dkpt.BLAD_WYSYLANIA " +
                    " FROM DEKOMPLETACJE dkpt  WHERE 1 = 1";
        if (DEKOMPLETACJA_ID != null) sql += " AND dkpt.DEKOMPLETACJA_ID = " + DEKOMPLETACJA_ID;
        Cursor cursor = getRawQuery(sql);
        return new DekompletacjaCursorWrapper(cursor);
    }
}
