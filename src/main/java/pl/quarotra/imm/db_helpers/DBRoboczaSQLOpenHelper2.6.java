package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.KoszykPozList;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyPozycja;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.KoszykFullData;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.model.baza_robocza.TypKoszyka;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    /**
     * Wraps a KOSZYKI cursor. getObject returns null when the cursor is not on a row.
     */
    public static class Koszyki2CursorWrapper extends BaseCursorWrapper {
        public Koszyki2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public Koszyk getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return Koszyk.GetObjectFromCursor(this);
        }
    }

    /**
     * Wraps a KOSZYKI_POZ cursor. getObject returns null when the cursor is not on a row.
     */
    public static class KoszykiPoz2CursorWrapper extends BaseCursorWrapper {
        public KoszykiPoz2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public KoszykPoz getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return KoszykPoz.GetObjectFromCursor(this);
        }

        /**
         * Rewinds to the first row and leaves the cursor after the last one. The cursor is not
         * closed here. An empty cursor gives an empty list.
         */
        public KoszykPozList getListaObiektow() {
            KoszykPozList list = new KoszykPozList();
            for (moveToFirst(); !isAfterLast(); moveToNext()) {
                list.add(getObject());
            }

            return list;
        }
    }

    /**
     * Sets ILOSC only if the sheet of this position still allows editing; a non-null result from
     * the check is the reason for refusal. The timestamp becomes the current time only when
     * czyZmienicDTM is true. ILOSC is written through its toString, so null sets the column to
     * NULL.
     */
    public void ArkuszSpisowyPozycjaZmienIlosc(int ARK_SPIS_POZ_ID, BigDecimal ILOSC, boolean czyZmienicDTM) throws Exception {
        UzytkiLog.LOGD(TAG, "ArkuszSpisowyPoz2ZmienIlosc ARK_SPIS_POZ_ID:" + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        if (aspoz == null) {
            throw new Exception("Nie odnaleziono pozycji arkusza o id:" + ARK_SPIS_POZ_ID);
        }
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można edytować pozycji: " + czyMozna);
        }
        String zapytanie = "UPDATE ARKUSZE_SPISOWE_POZ set ILOSC=" + ILOSC + (czyZmienicDTM ? ",ARK_SPIS_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"" : " ") + " WHERE ARK_SPIS_POZ_ID=" + ARK_SPIS_POZ_ID;
        db.execSQL(zapytanie, new String[]{});
    }

    /**
     * Same rules as ArkuszSpisowyPozycjaZmienIlosc, applied to ILOSC_USZKODZONA.
     */
    public void ArkuszSpisowyPoz2ZmienIloscUszkodzona(int ARK_SPIS_POZ_ID, BigDecimal ILOSC_USZKODZONA, boolean czyZmienicDTM) throws Exception {
        UzytkiLog.LOGD(TAG, "ArkuszSpisowyPoz2ZmienIloscUszkodzona ARK_SPIS_POZ_ID:" + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        if (aspoz == null) {
            throw new Exception("Nie odnaleziono pozycji arkusza o id:" + ARK_SPIS_POZ_ID);
        }
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można edytować pozycji: " + czyMozna);
        }
        String zapytanie = "UPDATE ARKUSZE_SPISOWE_POZ set ILOSC_USZKODZONA=" + ILOSC_USZKODZONA + (czyZmienicDTM ? ",ARK_SPIS_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"" : " ") + " WHERE ARK_SPIS_POZ_ID=" + ARK_SPIS_POZ_ID;
        db.execSQL(zapytanie, new String[]{});
    }

    /**
     * Updates quantity, damaged quantity and serial number in one statement under the same edit
     * check. The last two are bound as parameters, so a null binds SQL NULL.
     */
    public void ArkuszSpisowyPoz2Zmien(int ARK_SPIS_POZ_ID, BigDecimal ILOSC, BigDecimal ILOSC_USZKODZONA, String NUMER_SERII, boolean czyZmienicDTM) throws Exception {
        UzytkiLog.LOGD(TAG, ",ArkuszSpisowyPoz2Zmien " + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        if (aspoz == null) {
            throw new Exception("Nie odnaleziono pozycji arkusza o id:" + ARK_SPIS_POZ_ID);
        }
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można edytować pozycji: " + czyMozna);
        }
        String zapytanie = "UPDATE ARKUSZE_SPISOWE_POZ set ILOSC=" + ILOSC + "," +
                "ILOSC_USZKODZONA=?,NUMER_SERII=?" + (czyZmienicDTM ? ",ARK_SPIS_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"" : " ") +
                " WHERE ARK_SPIS_POZ_ID=" + ARK_SPIS_POZ_ID;
        db.execSQL(zapytanie, new String[]{ILOSC_USZKODZONA != null ? ILOSC_USZKODZONA.toString() : null, NUMER_SERII});
    }

    public void ArkuszSpisowyPoz2Usun(int ARK_SPIS_POZ_ID) throws Exception {
        UzytkiLog.LOGD(TAG, ",ArkuszSpisowyPoz2Usun " + ARK_SPIS_POZ_ID);
        ArkuszSpisowyPozycja aspoz = getArkuszSpisowyPozycja(ARK_SPIS_POZ_ID, null);
        String czyMozna = ArkuszSpisowyCzyMozliwaEdycja(Integer.valueOf(aspoz.ARK_SPIS_ID));
        if (czyMozna != null) {
            throw new Exception("Nie można usunąć pozycji: " + czyMozna);
        }
        db.beginTransaction();
        try {
            db.delete("ARKUSZE_SPISOWE_POZ", "ARK_SPIS_POZ_ID=?", new String[]{aspoz.ARK_SPIS_POZ_ID + ""});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Wraps a TYPY_KOSZYKOW cursor. getObject returns null when the cursor is not on a row.
     */
    public static class TypyKoszykowCursorWrapper extends BaseCursorWrapper {
        public TypyKoszykowCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public TypKoszyka getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;

            return TypKoszyka.GetObjectFromCursor(this);
        }

        /**
         * Rewinds to the first row and leaves the cursor after the last. An empty cursor gives an
         * empty list.
         */
        public ArrayList<TypKoszyka> getListaObiektow() {
            ArrayList<TypKoszyka> list = new ArrayList<>();
            for (moveToFirst(); !isAfterLast(); moveToNext()) {
                list.add(getObject());
            }

            return list;
        }

    }

    public TypyKoszykowCursorWrapper TypyKoszykowLista(Integer TK_ID, String KOSZ_TYP_ID) {
        // "WHERE 1 = 1" lets each optional filter be appended with AND. The caller owns the
        // returned cursor.
        String zapytanie = "SELECT tk.TK_ID as _id," +
                "tk.TK_ID," +
                "tk.KOSZ_TYP_ID," +
                "tk.KOSZ_TYP_NAZWA," +
                "tk.KOSZ_TYP_OPIS," +
                "tk.KOSZ_TYP_FORMAT_NAZWY," +
                "tk.KOSZ_TYP_DANE_EX " +
                "  FROM TYPY_KOSZYKOW tk " +
                " WHERE 1 = 1";
        if (TK_ID != null) zapytanie += " AND TK_ID = " + TK_ID;
        // The symbol is quoted and escaped by sqlEscapeString.
        if (KOSZ_TYP_ID != null) zapytanie += " AND KOSZ_TYP_ID = " + DatabaseUtils.sqlEscapeString(KOSZ_TYP_ID);
        zapytanie += " ORDER BY tk.TK_ID";
        Cursor cursor = this.getRawQuery(zapytanie);
        TypyKoszykowCursorWrapper lcs = new TypyKoszykowCursorWrapper(cursor);
        return lcs;
    }

    public TypKoszyka TypKoszykaGet(int TK_ID) {
        TypKoszyka kosz = (TypKoszyka) TypyKoszykowLista(TK_ID, null).getFirstObject();
        return kosz;
    }

    public TypKoszyka TypKoszykaGetBySymbol(String KOSZ_TYP_ID) {
        TypKoszyka kosz = (TypKoszyka) TypyKoszykowLista(null, KOSZ_TYP_ID).getFirstObject();
        return kosz;
    }

    /**
     * The type filter is always applied; the name filter only when it is given. Rows are ordered
     * by info name.
     */
    public TypKoszykaInfoDodatkCursorWrapper TypyKoszykowInfoDodatkLista(String KOSZ_TYP_ID, String KOSZ_TYP_INFO_NAZWA) {

        StringBuilder zapytanie = new StringBuilder();
        zapytanie.append("SELECT tkid.TK_INFO_ID as _id,");
        zapytanie.append("tkid.TK_INFO_ID,");
        zapytanie.append("tkid.KOSZ_TYP_ID,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_NAZWA,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_TYP,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_OPIS,");
        zapytanie.append("tkid.KOSZ_TYP_INFO_WYMAGANY ");
        zapytanie.append(" FROM TYPY_KOSZYKOW_INFO_DODATK tkid ");
        zapytanie.append(" WHERE KOSZ_TYP_ID=").append(DatabaseUtils.sqlEscapeString(String.valueOf(KOSZ_TYP_ID)));
        if (KOSZ_TYP_INFO_NAZWA != null)
            zapytanie.append(" AND KOSZ_TYP_INFO_NAZWA=").append(DatabaseUtils.sqlEscapeString(KOSZ_TYP_INFO_NAZWA));
        zapytanie.append(" ORDER BY tkid.KOSZ_TYP_INFO_NAZWA");

        TypKoszykaInfoDodatkCursorWrapper lcs = new TypKoszykaInfoDodatkCursorWrapper(this.getRawQuery(zapytanie.toString()));
        return lcs;
    }


    /**
     * Loads basket types and their additional-info definitions from JSON and returns the number of
     * rows inserted across both tables. For example, 2 types with 3 info rows each returns 8. No
     * transaction is opened here, so rows inserted before an error stay unless the caller holds
     * one. Any failure is rethrown wrapped with code 100094.
     */
    public Integer TypyKoszykowInsertJSON(JsonArray listaTypowKoszykow, boolean czyczyscTabele) throws Exception {
        String tn_np = "TYPY_KOSZYKOW";
        String tn_di = "TYPY_KOSZYKOW_INFO_DODATK";
        int licznik = 0;
        try {

            // The info table is cleared before the types table it refers to by KOSZ_TYP_ID.
            if (czyczyscTabele) {
                truncateTable(tn_di);
                truncateTable(tn_np);
            }
            for (JsonElement jsRec : listaTypowKoszykow) {
                licznik++;

                JsonObject rec = jsRec.getAsJsonObject();

                ContentValues cv_rec = new ContentValues();
                // KOSZ_TYP_ID, KOSZ_TYP_NAZWA, KOSZ_TYP_OPIS and KOSZ_TYP_DANE_EX must be present,
                // even if JSON null. A missing key makes get return null and the isJsonNull call
                // throw. Only KOSZ_TYP_FORMAT_NAZWY may be absent.
                JsonElement KOSZ_TYP_ID = rec.get("KOSZ_TYP_ID");
                cv_rec.put("KOSZ_TYP_ID", KOSZ_TYP_ID.isJsonNull() ? null : KOSZ_TYP_ID.getAsString());
                JsonElement KOSZ_TYP_NAZWA = rec.get("KOSZ_TYP_NAZWA");
                cv_rec.put("KOSZ_TYP_NAZWA", KOSZ_TYP_NAZWA.isJsonNull() ? null : KOSZ_TYP_NAZWA.getAsString());
                JsonElement KOSZ_TYP_OPIS = rec.get("KOSZ_TYP_OPIS");
                cv_rec.put("KOSZ_TYP_OPIS", KOSZ_TYP_OPIS.isJsonNull() ? null : KOSZ_TYP_OPIS.getAsString());
                JsonElement KOSZ_TYP_FORMAT_NAZWY = rec.get("KOSZ_TYP_FORMAT_NAZWY");
                cv_rec.put("KOSZ_TYP_FORMAT_NAZWY", (KOSZ_TYP_FORMAT_NAZWY == null || KOSZ_TYP_FORMAT_NAZWY.isJsonNull()) ? null : KOSZ_TYP_FORMAT_NAZWY.getAsString());
                JsonElement KOSZ_TYP_DANE_EX = rec.get("KOSZ_TYP_DANE_EX");
                cv_rec.put("KOSZ_TYP_DANE_EX", KOSZ_TYP_DANE_EX.isJsonNull() ? null : KOSZ_TYP_DANE_EX.getAsString());

                db.insertOrThrow(tn_np, null, cv_rec);

                // The nested list is optional. Each of its rows is linked to the parent type by
                // copying the parent's KOSZ_TYP_ID.
                JsonArray infoDodatkowe = rec.getAsJsonArray("TYPY_KOSZYKOW_INFO_DODATK");
                if (infoDodatkowe != null)
                    for (JsonElement jsRecD : infoDodatkowe) {
                        licznik++;
                        JsonObject recD = jsRecD.getAsJsonObject();
                        ContentValues cv_recD = new ContentValues();
                        cv_recD.put("KOSZ_TYP_ID", rec.get("KOSZ_TYP_ID").isJsonNull() ? null : rec.get("KOSZ_TYP_ID").getAsString());
                        JsonElement KOSZ_TYP_INFO_NAZWA = recD.get("KOSZ_TYP_INFO_NAZWA");
                        cv_recD.put("KOSZ_TYP_INFO_NAZWA", KOSZ_TYP_INFO_NAZWA.isJsonNull() ? null : KOSZ_TYP_INFO_NAZWA.getAsString());
                        JsonElement KOSZ_TYP_INFO_OPIS = recD.get("KOSZ_TYP_INFO_OPIS");
                        cv_recD.put("KOSZ_TYP_INFO_OPIS", KOSZ_TYP_INFO_OPIS.isJsonNull() ? null : KOSZ_TYP_INFO_OPIS.getAsString());
                        JsonElement KOSZ_TYP_INFO_TYP = recD.get("KOSZ_TYP_INFO_TYP");
                        // A JSON null type is stored as "S", and a JSON null required flag is
                        // stored as 1.
                        cv_recD.put("KOSZ_TYP_INFO_TYP", KOSZ_TYP_INFO_TYP.isJsonNull() ? "S" : KOSZ_TYP_INFO_TYP.getAsString());
                        JsonElement KOSZ_TYP_INFO_WYMAGANY = recD.get("KOSZ_TYP_INFO_WYMAGANY");
                        cv_recD.put("KOSZ_TYP_INFO_WYMAGANY", KOSZ_TYP_INFO_WYMAGANY.isJsonNull() ? 1 : KOSZ_TYP_INFO_WYMAGANY.getAsInt());

                        db.insertOrThrow(tn_di, null, cv_recD);
                    }
            }
        } catch (Exception ex) {
            throw BledyObsluga.StworzWyjatek("Błąd podczas dodawania typów koszyków do bazy.", 100094, ex);
        }
        return licznik;
    }

    /**
     * Same as the four-argument form with the default ordering.
     */
    public Koszyki2CursorWrapper Koszyki2Lista(Integer KOSZ_ID, String KOSZ_NAZWA, Boolean czyWyslano) {
        return Koszyki2Lista(KOSZ_ID, KOSZ_NAZWA, czyWyslano, null);
    }

    public Koszyki2CursorWrapper Koszyki2Lista(Integer KOSZ_ID, String KOSZ_NAZWA, Boolean czyWyslano, String sortowanie) {
        // The _id alias is the key column Android's CursorAdapter expects. COALESCE turns the
        // missing count of a basket with no positions into 0.
        String zapytanie = "SELECT kosz.KOSZ_ID as _id," +
                "kosz.KOSZ_ID," +
                "kosz.ALT_DOK_MAG," +
                "kosz.KOSZ_TYP_ID," +
                "kosz.KOSZ_DTU," +
                "kosz.UZYTK_ID," +
                "kosz.NR_DOKUMENTU," +
                "kosz.CZY_WYSLANO_DO_IHURT," +
                "kosz.PROB_WYSLANIA," +
                "kosz.BLAD_WYSYLANIA," +
                "kosz.KOSZ_UWAGI," +
                "kosz.KOD_KRESKOWY " +
                ",UZYTK_NAZWA" +
                ",tk.KOSZ_TYP_NAZWA" +
                ",tk.KOSZ_TYP_OPIS" +
                ",COALESCE(poz_count.LICZBA_POZYCJI,0) as LICZBA_POZYCJI " +
                " FROM KOSZYKI kosz " +
                " LEFT OUTER JOIN UZYTKOWNICY u " +
                " on kosz.UZYTK_ID=u.UZYTK_ID" +
                " LEFT OUTER JOIN TYPY_KOSZYKOW tk " +
                " on tk.KOSZ_TYP_ID=kosz.KOSZ_TYP_ID" +
                " LEFT OUTER JOIN (SELECT koszp.KOSZ_ID,count(*) AS LICZBA_POZYCJI from KOSZYKI_POZ koszp group by koszp.KOSZ_ID) as poz_count " +
                " on poz_count.KOSZ_ID=kosz.KOSZ_ID" +
                " WHERE 1 = 1";
        if (KOSZ_ID != null) zapytanie += " AND kosz.KOSZ_ID = " + KOSZ_ID;
        // KOSZ_NAZWA matches anywhere in NR_DOKUMENTU. For example, "12" becomes LIKE '%12%'.
        if (KOSZ_NAZWA != null) zapytanie += " AND kosz.NR_DOKUMENTU LIKE " + DatabaseUtils.sqlEscapeString("%" + KOSZ_NAZWA + "%");
        if (czyWyslano != null)
            zapytanie += " AND kosz.CZY_WYSLANO_DO_IHURT = " + (czyWyslano ? "1" : "0");

        // With no sort given, the newest baskets by KOSZ_DTU come first.
        zapytanie += (sortowanie != null ? " ORDER BY " + sortowanie : " ORDER BY kosz.KOSZ_DTU DESC");

        Cursor cursor = this.getRawQuery(zapytanie);
        Koszyki2CursorWrapper lcs = new Koszyki2CursorWrapper(cursor);
        return lcs;
    }

    /**
     * Returns null when no basket has this id. The cursor is closed on every path.
     */
    public Koszyk Koszyk2Get(int KOSZ_ID) {
        UzytkiLog.LOGD(TAG, "Koszyk2Get...");
        Koszyk koszyk = null;
        Koszyki2CursorWrapper wl = Koszyki2Lista(KOSZ_ID, null, null);
        wl.moveToFirst();
        try {
            if (!wl.isAfterLast()) {
                koszyk = wl.getObject();
            }
        } finally {
            wl.close();
            UzytkiLog.LOGD(TAG, "Koszyk2Get:END");
        }
        return koszyk;
    }

    /**
     * The basket part is null when the id is not found, and the positions list is then read for
     * that id anyway.
     */
    public KoszykFullData Koszyk2FullDataGet(int KOSZ_ID) {
        UzytkiLog.LOGD(TAG, "Koszyk2FullDataGet...");
        Koszyk k = this.Koszyk2Get(KOSZ_ID);
        KoszykiPoz2CursorWrapper listaPozCursor = this.KoszykiPoz2Lista(KOSZ_ID, null);
        KoszykFullData kdata = new KoszykFullData(k, listaPozCursor.getListaObiektow());
        UzytkiLog.LOGD(TAG, "Koszyk2FullDataGet END");
        return kdata;
    }

    public Koszyk Koszyk2Dodaj(String KOSZ_NAZWA, Integer UZYTK_ID, TypKoszyka typ_koszyka,String uwagi) {
        // KOSZ_ID -1 is only a placeholder and is removed from the values below, so SQLite assigns
        // the id. UZYTK_ID must not be null, because it is unboxed here.
        Koszyk nowy = new Koszyk(-1,
                Uzytki.getNewGuid(),
                typ_koszyka != null ? typ_koszyka.KOSZ_TYP_ID : null,
                typ_koszyka != null ? typ_koszyka.KOSZ_TYP_NAZWA : null,
                typ_koszyka != null ? typ_koszyka.KOSZ_TYP_OPIS : null,
                new Date(),
                UZYTK_ID.intValue(), null, KOSZ_NAZWA, 0, 0, null, null,uwagi,0);
        ContentValues cv = nowy.getContentValues(true);
        cv.remove("KOSZ_ID");
        UzytkiLog.LOGD(TAG + ",Dodaj: ", cv.toString());
        // insertOrThrow throws on failure rather than returning -1. The row is re-read so the
        // returned object carries the joined user name, type fields and position count.
        Long akuszid = db.insertOrThrow("KOSZYKI", null, cv);
        if (akuszid.intValue() > 0) {
            Koszyk kk = Koszyk2Get(akuszid.intValue());
            return kk;
        }
        return null;
    }

    public void Koszyk22Usun(int KOSZ_ID) throws Exception {
        UzytkiLog.LOGD(TAG, ",Koszyk22Usun " + KOSZ_ID);
        Koszyk k = Koszyk2Get(KOSZ_ID);
        if (k == null) {
            UzytkiLog.LOGD(TAG, "Nie odnaleziono koszyka" + KOSZ_ID);
            throw new Exception("Nie odnaleziono koszyka");
        }
        db.beginTransaction();
        try {
            db.delete("KOSZYKI_STANY", "KOSZ_ID=?", new String[]{k.KOSZ_ID + ""});
            db.delete("KOSZYKI_POZ", "KOSZ_ID=?", new String[]{k.KOSZ_ID + ""});
            db.delete("KOSZYKI", "KOSZ_ID=?", new String[]{k.KOSZ_ID + ""});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    public void Koszyk2ZmienNazwe(int KOSZ_ID, String KOSZ_NAZWA) throws Exception {
        Koszyk k = Koszyk2Get(KOSZ_ID);
        if (k == null) {
            throw new Exception("Nie odnaleziono koszyka.");
        }
        // Renaming sets CZY_WYSLANO_DO_IHURT back to 0, so a renamed basket counts as not sent
        // again.
        String zapytanie = "UPDATE KOSZYKI SET NR_DOKUMENTU = "
                + DatabaseUtils.sqlEscapeString(KOSZ_NAZWA)
                + ", CZY_WYSLANO_DO_IHURT = 0 WHERE KOSZ_ID = " + KOSZ_ID;
        db.execSQL(zapytanie, new String[]{});
    }

    public void Koszyk2ZmienStatusWyslania(int KOSZ_ID, boolean CZY_WYSLANO, String KOD_KRESKOWY) throws Exception {

        // A basket already marked as sent (flag > 0) is rejected here. This method therefore
        // cannot clear the flag once set; renaming is what resets it.
        Koszyk k = Koszyk2Get(KOSZ_ID);
        if (k == null) {
            throw new Exception("Nie odnaleziono koszyka.");
        } else if (k.CZY_WYSLANO_DO_IHURT > 0) {
            throw new Exception("Koszyk został już wysłany.");
        }

        String zapytanie = "UPDATE KOSZYKI set CZY_WYSLANO_DO_IHURT=? " +
                ",KOD_KRESKOWY=? " +
                " WHERE KOSZ_ID=?";
        db.execSQL(zapytanie, new String[]{CZY_WYSLANO ? "1" : "0", KOD_KRESKOWY, String.valueOf(KOSZ_ID)});

    }

    /**
     * Filters only by basket and position id; every other search criterion is left unset.
     */
    public KoszykiPoz2CursorWrapper KoszykiPoz2Lista(Integer KOSZ_ID, Integer KOSZ_POZ_ID) {
        return KoszykiPoz2ListaSzukaj(KOSZ_ID, KOSZ_POZ_ID, null, null, false, null, false, null, false, null);
    }

}
