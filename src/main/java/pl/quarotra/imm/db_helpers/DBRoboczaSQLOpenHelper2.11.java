package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.baza_robocza.Dekompletacja;
import pl.quarotra.imm.model.baza_robocza.Konfig;
import pl.quarotra.imm.model.baza_robocza.SlInfDodatkDoPozPrzyjTypy;
import pl.quarotra.imm.model.baza_robocza.SlInformacjiPow;
import pl.quarotra.imm.model.baza_robocza.SlTypowOsob;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Reads and writes the DEKOMPLETACJE and KONFIG tables and three dictionary tables, using db and
 * getRawQuery from BaseSQLOpenHelper.
 */
public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {

    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    /**
     * Each wrapper maps the current row to a model object. The model's column names must match the
     * aliases in the matching Lista query.
     */
    public static class DekompletacjaCursorWrapper extends BaseCursorWrapper {
        public DekompletacjaCursorWrapper(Cursor cursor) { super(cursor); }
        public Dekompletacja getObject(){
            // Returns null when the cursor is not on a row, so callers can ask for an object right
            // after a query or past the end.
            return (this.isBeforeFirst() || this.isAfterLast()) ? null : Dekompletacja.GetObjectFromCursor(this);
        }
    }

    public static class SlTypowOsobCursorWrapper extends BaseCursorWrapper{
        public SlTypowOsobCursorWrapper(Cursor cursor) { super(cursor); }
        public SlTypowOsob getObject(){
            return (this.isBeforeFirst() || this.isAfterLast()) ? null : SlTypowOsob.SlTypowOsobFromCursor(this);
        }
        public ArrayList<SlTypowOsob> getListaObiektow() {
            ArrayList<SlTypowOsob> lista = new ArrayList<>();
            // Always restarts from the first row, whatever the current position, so rows already
            // passed are included again.
            this.moveToFirst();
            // After moveToFirst, being before the first or after the last row means the result is
            // empty, and an empty list is returned.
            if(this.isBeforeFirst() || this.isAfterLast()) { return lista; }
            while (!this.isAfterLast()) {
                lista.add(this.getObject());
                this.moveToNext();
            }
            return lista;
        }
    }
    public static class SlInformacjiPowCursorWrapper extends BaseCursorWrapper{
        public SlInformacjiPowCursorWrapper(Cursor cursor) { super(cursor); }
        public SlInformacjiPow getObject(){
            return (this.isBeforeFirst() || this.isAfterLast()) ? null : SlInformacjiPow.SlInformacjiPowFromCursor(this);
        }
        public ArrayList<SlInformacjiPow> getListaObiektow() {
            ArrayList<SlInformacjiPow> lista = new ArrayList<SlInformacjiPow>();
            this.moveToFirst();
            if(this.isBeforeFirst() || this.isAfterLast()) { return lista; }
            while (!this.isAfterLast()) {
                lista.add(this.getObject());
                this.moveToNext();
            }
            return lista;
        }
    }
    public static class SlInfDodatkDoPozPrzyjTypyCursorWrapper extends BaseCursorWrapper{
        public SlInfDodatkDoPozPrzyjTypyCursorWrapper(Cursor cursor) { super(cursor); }
        public SlInfDodatkDoPozPrzyjTypy getObject(){
            return (this.isBeforeFirst() || this.isAfterLast()) ? null : SlInfDodatkDoPozPrzyjTypy.SlInfDodatkDoPozPrzyjTypyFromCursor(this);
        }
        public ArrayList<SlInfDodatkDoPozPrzyjTypy> getListaObiektow() {
            ArrayList<SlInfDodatkDoPozPrzyjTypy> lista = new ArrayList<>();
            this.moveToFirst();
            if(this.isBeforeFirst() || this.isAfterLast()) { return lista; }
            while (!this.isAfterLast()) {
                lista.add(this.getObject());
                this.moveToNext();
            }
            return lista;
        }
    }

    /** Zwraca obiekt Dekompletacje wg. id */
    public Dekompletacja DekompletacjaItem(long id) {
        UzytkiLog.LOGD(TAG, "DekompletacjaItem...");
        DekompletacjaCursorWrapper cursor = DekompletacjaLista(id, null);
        // Only the first matching row is used; the result is null when none matches.
        Dekompletacja obj = (Dekompletacja) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Wstawia rekord Dekompletacja do bazy danych */
    public Integer DekompletacjaInsert(String typ_dekompletacji, String ilosc_opakowan_jednostkowych, String kod_kreskowy, String tow_symbol, String tow_opis, String magazyn_symbol, BigDecimal czyn_ilosc, Uzytkownik2 uzytkownik) {
        Date currentDate = new Date();
        // The number is the current highest DEKOMPLETACJA_ID plus one, read before the insert,
        // followed by the month as yyMM. For example, with a max id of 41 the symbol is
        // IMM/DEKOMPL/42/yyMM. It matches the id the row actually gets only when SQLite assigns
        // max plus one.
        String symbol = String.format("IMM/DEKOMPL/%s/%s",
                (getMaxId("DEKOMPLETACJE", "DEKOMPLETACJA_ID")+1),
                Tools.dateToString(currentDate, "yyMM"));
        String guid = Uzytki.getNewGuid();
        // A new record starts not sent, with zero attempts and no error. The -1 id is only a
        // placeholder, and uzytkownik must not be null.
        Dekompletacja obj = new Dekompletacja(-1, currentDate, guid, symbol, typ_dekompletacji, ilosc_opakowan_jednostkowych, kod_kreskowy, tow_symbol, tow_opis, magazyn_symbol, czyn_ilosc, uzytkownik.UZYTK_ID, 0, false, null);
        ContentValues values = obj.getContentValues();
        values.remove("DEKOMPLETACJA_ID");// usuń identyfikator celem rozpoczecia uzupełnienia go przez generator bazodanowy SQLite
        UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
        // insertOrThrow throws on failure instead of returning -1. SQLite row ids start at 1, so a
        // non-positive id is reported as null.
        Long id = db.insertOrThrow("DEKOMPLETACJE", null, values);
        if (id.intValue() > 0) {
            return id.intValue();
        } else {
            return null;
        }
    }

    /** Aktualizuje Dekompletacje */
    public void DekompletacjaUpdate(long id, boolean CZY_WYSLANO_DO_IHURT, String BLAD_WYSYLANIA) {
        Dekompletacja obj = DekompletacjaItem(id);
        // When no record has this id, nothing is written and no attempt is counted.
        if (obj == null) {return;}
        // Every call counts one more sending attempt, whether it succeeded or not. The flag is
        // written inline as 1 or 0, and only the error text is bound as a parameter.
        String sql = "UPDATE DEKOMPLETACJE SET CZY_WYSLANO_DO_IHURT = "+(CZY_WYSLANO_DO_IHURT ? 1 :  0)+", BLAD_WYSYLANIA = ?, PROB_WYSLANIA = PROB_WYSLANIA + 1 WHERE DEKOMPLETACJA_ID = " + id;
        // String.valueOf turns a null BLAD_WYSYLANIA into the text "null", so the column then
        // holds that word rather than SQL NULL.
        db.execSQL(sql, new String[]{String.valueOf(BLAD_WYSYLANIA)});
    }

    /** Usuwa wskazany rekord Dekompletacje */
    public void DekompletacjaDelete(long id) {
        UzytkiLog.LOGD(TAG, ",DekompletacjaDelete " + id);
        Dekompletacja obj = DekompletacjaItem(id);
        db.beginTransaction();
        try {

            db.delete("DEKOMPLETACJE", "DEKOMPLETACJA_ID=?", new String[]{obj.DEKOMPLETACJA_ID + ""} );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //============================================ <KONFIG> =================================================================================================
    /** Tworzy obiekty KONFIG ze wskazanego JSON (lista/tablica obiektów JSON) */
    public void KonfigInsertJSON(JsonArray jArray) {
        if (jArray == null || jArray.isEmpty()) { return; }
        // Only the first array element is read, and it must be an object whose JSON field is an
        // array of entries. Any further elements are ignored.
        for (JsonElement jElement : jArray.get(0).getAsJsonObject().get("JSON").getAsJsonArray()) {
            JsonObject jobject = jElement.getAsJsonObject();
            // Deleting first keeps at most one KONFIG row per name. A repeated name later in the
            // array replaces the earlier one.
            KonfigDeleteByNazwa(jobject.get("NAZWA").getAsString());// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
            // NAZWA, WARTOSC and TYP must be present and non-null in every entry. OPIS is always
            // stored as null, and each row gets its own timestamp.
            KonfigInsert(jobject.get("NAZWA").getAsString(), jobject.get("WARTOSC").getAsString(), jobject.get("TYP").getAsString(), null, new Date());
        } // end foreach
    } // end method

    public void KonfigInsertMap(HashMap<String, WSIMMSerwerClient.BaseKonfigUprawnienie> jMap) {
        if (jMap == null) { return; }
        // The map key is not used; the row name comes from NAZWA in the value. Two values with the
        // same NAZWA leave only the one iterated last.
        for(Map.Entry<String, WSIMMSerwerClient.BaseKonfigUprawnienie> entry : jMap.entrySet()) {
            WSIMMSerwerClient.BaseKonfigUprawnienie bkonf = entry.getValue();
            KonfigDeleteByNazwa(bkonf.NAZWA);// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
            KonfigInsert(bkonf.NAZWA, bkonf.WARTOSC, bkonf.TYP, bkonf.OPIS, new Date());
        }
    } // end method



    /** Zwraca obiekt Konfig wg. id */
    public Konfig KonfigItem(long id) {
        UzytkiLog.LOGD(TAG, "KonfigItem...");
        KonfigCursorWrapper cursor = KonfigLista(id, null);
        Konfig obj = (Konfig) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Zwraca obiekt Konfig wg nazwy */
    public Konfig KonfigItem(String name) {
        UzytkiLog.LOGD(TAG, "KonfigItem...");
        KonfigCursorWrapper cursor = KonfigLista(null, name);
        // With duplicate names, whichever row SQLite returns first is used.
        Konfig obj = (Konfig) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Lista obiektów Konfig */
    public KonfigCursorWrapper KonfigLista(Long KONFIG_ID, String KONFIG_NAZWA) {
        UzytkiLog.LOGD(TAG, "KonfigLista...");
        // WHERE 1 = 1 lets each optional filter be appended with AND. A null argument means no
        // filter on that column.
        String sql = "SELECT konf.KONFIG_ID as _id,konf.KONFIG_ID,konf.KONFIG_NAZWA,konf.KONFIG_WARTOSC,konf.KONFIG_TYP,konf.KONFIG_OPIS,konf.KONFIG_DTM  FROM KONFIG konf  WHERE 1 = 1";
        if (KONFIG_ID != null) {
            sql += " AND konf.KONFIG_ID = " + KONFIG_ID;
        }
        if (KONFIG_NAZWA != null) {
            // Embedded double quotes are doubled so the value stays one quoted token. For example,
            // a"b becomes "a""b".
            sql += " AND konf.KONFIG_NAZWA=\"" + KONFIG_NAZWA.replace("\"", "\"\"") + "\"";
        }
        // The caller owns the returned cursor and must close it.
        return new KonfigCursorWrapper(getRawQuery(sql));
    }


    public Integer KonfigInsert(String KONFIG_NAZWA, String KONFIG_WARTOSC, String KONFIG_TYP, String KONFIG_OPIS, Date KONFIG_DTM) {
        Konfig obj = new Konfig(-1, KONFIG_NAZWA, KONFIG_WARTOSC, KONFIG_TYP, KONFIG_OPIS, KONFIG_DTM);
        ContentValues values = obj.getContentValues();
        values.remove("KONFIG_ID");// usuń identyfikator celem rozpoczecia uzupełnienia go przez generator bazodanowy SQLite
        UzytkiLog.LOGD(TAG + ",Insert: ", values.toString());
        // insertOrThrow throws on failure instead of returning -1. SQLite row ids start at 1, so a
        // non-positive id is reported as null.
        Long id = db.insertOrThrow("KONFIG", null, values);
        if (id.intValue() > 0) {
            return id.intValue();
        } else {
            return null;
        }
    }

    /** Usuwa wskazany rekord KONFIG */
    public void KonfigDeleteByNazwa(String name) {
        UzytkiLog.LOGD(TAG, ",KonfigDelete " + name);
        // The lookup avoids opening a transaction when the name is absent. The delete then removes
        // every row with that name, not just the one found.
        Konfig obj = KonfigItem(name);
        if (obj == null) {return;}
        db.beginTransaction();
        try {
            db.delete("KONFIG", "KONFIG_NAZWA=?", new String[]{obj.KONFIG_NAZWA + ""}
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Usuwa wskazany rekord KONFIG albo wszystkie rekordy KONFIG */
    public void KonfigDelete(long id, boolean DeleteAll) {
        UzytkiLog.LOGD(TAG, ",KonfigDelete " + id);
        Konfig obj = KonfigItem(id);
        // Even with DeleteAll set, nothing is deleted unless a row with this id exists.
        if (obj == null) {return;}
        db.beginTransaction();
        try {
            if (DeleteAll) {
                db.delete("KONFIG", null, null);
            } else {
                db.delete("KONFIG", "KONFIG_ID=?", new String[]{obj.KONFIG_ID + ""});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }
    //============================================ </KONFIG> ================================================================================================

    //============================================ <SL_TYPOW_OSOB> ==========================================================================================
    public Integer SlTypowOsobInsertJSON(JsonArray jArray, boolean TruncateTable) {
        // Truncation happens before any insert. When TruncateTable is false, the new rows are
        // added to the existing ones.
        if (TruncateTable) {truncateTable("SL_TYPOW_OSOB");}// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
        int i = 0;
        ContentValues values;
        for (JsonElement jElement : jArray) {
            i++;
            JsonObject jobject = jElement.getAsJsonObject();
            values = new ContentValues();
            // Ids are 1-based positions in the array, so the third element gets 3. They start
            // again at 1 on every call, so appending without truncation reuses ids already in the
            // table.
            values.put("STO_ID", i);
            values.put("ALT_TYPU_OSOBY",jobject.get("ALT_TYPU_OSOBY").getAsString());
            values.put("NAZWA_TYPU_OSOBY",jobject.get("NAZWA_TYPU_OSOBY").getAsString());
            // This reads the same object as jobject.
            values.put("OPIS",jElement.getAsJsonObject().get("OPIS").getAsString());
            values.put("RODZAJ_INFORMACJI",jobject.get("RODZAJ_INFORMACJI").getAsString());
            values.put("WYROZNIK_MASKA", jobject.get("WYROZNIK_MASKA").getAsString());
            values.put("TRYB_OBSLUGI_DOK_PRZ_KTH", jobject.get("TRYB_OBSLUGI_DOK_PRZ_KTH").getAsString());
            values.put("TRYB_OBSLUGI_DOK_PRZ_MAG", jobject.get("TRYB_OBSLUGI_DOK_PRZ_MAG").getAsString());
            values.put("TRYB_OBSLUGI_DOK_PRZ_NZ", jobject.get("TRYB_OBSLUGI_DOK_PRZ_NZ").getAsString());
            db.insertOrThrow("SL_TYPOW_OSOB", null, values);
        } // end foreach
        // Returns the number of rows inserted, which is 0 for an empty array. jArray itself must
        // not be null.
        return i ;
    } // end method


    /** Zwraca obiekt SlTypowOsob wg. ALT_TYPU_OSOBY */
    public SlTypowOsob SlTypowOsobItem(String ALT_TYPU_OSOBY) {
        SlTypowOsobCursorWrapper cursor = SlTypowOsobLista(null, ALT_TYPU_OSOBY);
        SlTypowOsob obj = (SlTypowOsob) cursor.getFirstObject();
        cursor.close();
        return obj;
    }
    
    /** Lista obiekow SlTypowOsob */
    public SlTypowOsobCursorWrapper SlTypowOsobLista(Integer ID, String ALT_TYPU_OSOBY) {
        String sql = "SELECT sto.STO_ID as _id,sto.STO_ID,sto.ALT_TYPU_OSOBY,sto.NAZWA_TYPU_OSOBY,sto.OPIS,sto.RODZAJ_INFORMACJI,sto.WYROZNIK_MASKA,sto.TRYB_OBSLUGI_DOK_PRZ_KTH,sto.TRYB_OBSLUGI_DOK_PRZ_MAG,sto.TRYB_OBSLUGI_DOK_PRZ_NZ  FROM SL_TYPOW_OSOB sto  WHERE 1 = 1 ";
        if(ID != null) {
            sql += " AND sto.STO_ID=" + ID;
        }
        if(ALT_TYPU_OSOBY != null) {
            sql += " AND sto.ALT_TYPU_OSOBY=\"" + ALT_TYPU_OSOBY.replace("\"", "\"\"") + "\"";
        }
        // The caller owns the returned cursor and must close it.
        return new SlTypowOsobCursorWrapper(getRawQuery(sql));
    }


    public List<SlTypowOsob> SlTypowOsobArrayList(){
        List<SlTypowOsob> list = new ArrayList<SlTypowOsob>();
        try {
            SlTypowOsobCursorWrapper cursor = SlTypowOsobLista(null, null);
            // moveToFirst is false for an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getObject());
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            // An exception is only logged. The caller gets whatever rows were collected before it,
            // possibly none.
            UzytkiLog.LOGE("SlTypowOsobArrayList: ", e.getMessage());
        } // end try
        return list;
    } // end method
    //============================================ </SL_TYPOW_OSOB> =========================================================================================


    //============================================ <SL_INFORMACJE_POW> ======================================================================================
    public Integer SlInformacjiPowInsertJSON(JsonArray jArray, boolean TruncateTable) {
        if (TruncateTable) {truncateTable("SL_INFORMACJI_POW");}// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
        int i = 0;
        ContentValues values;
        for (JsonElement jElement : jArray) {
            i++;
            JsonObject jobject = jElement.getAsJsonObject();
            values = new ContentValues();
            // Ids follow array order from 1 and restart on every call, the same as STO_ID.
            values.put("SIP_ID", i);
            values.put("ID_INFORMACJI_POW",jobject.get("ID_INFORMACJI_POW").getAsString());
            values.put("ALT_TYPU_OSOBY",jobject.get("ALT_TYPU_OSOBY").getAsString());
            values.put("SYMBOL",jobject.get("SYMBOL").getAsString());
            values.put("NAZWA_PELNA",jobject.get("NAZWA_PELNA").getAsString());
            values.put("OPIS",jobject.get("OPIS").getAsString());
            // The Boolean is stored by SQLite as 1 or 0, which is what the CZY_AKTYWNY filter in
            // SlInformacjiPowLista compares against.
            values.put("CZY_AKTYWNY",jobject.get("CZY_AKTYWNY").getAsBoolean());
            db.insertOrThrow("SL_INFORMACJI_POW", null, values);
        } // end foreach
        return i ;
    } // end method
    
    /** Lista obiekow SlInformacjiPow */
    public SlInformacjiPowCursorWrapper SlInformacjiPowLista(Integer SIP_ID, String ID_INFORMACJI_POW, String ALT_TYPU_OSOBY, Boolean CZY_AKTYWNY) {
        String sql = "SELECT sip.SIP_ID as _id,sip.SIP_ID,sip.ID_INFORMACJI_POW,sip.ALT_TYPU_OSOBY,sip.SYMBOL,sip.NAZWA_PELNA,sip.OPIS,sip.CZY_AKTYWNY  FROM SL_INFORMACJI_POW sip  WHERE 1 = 1 ";
        if(SIP_ID != null) {
            sql += " AND sip.SIP_ID=" + SIP_ID;
        }
        if(ID_INFORMACJI_POW != null) {
            sql += " AND sip.ID_INFORMACJI_POW=\"" + ID_INFORMACJI_POW.replace("\"", "\"\"") + "\"";
        }
        if(ALT_TYPU_OSOBY != null) {
            sql += " AND sip.ALT_TYPU_OSOBY=\"" + ALT_TYPU_OSOBY.replace("\"", "\"\"") + "\"";
        }
        if(CZY_AKTYWNY != null) {
            // Compares against the 1 or 0 stored by SlInformacjiPowInsertJSON.
            sql += " AND sip.CZY_AKTYWNY=" + (CZY_AKTYWNY ? 1 : 0) +" ";
        }
        // The caller owns the returned cursor and must close it.
        return new SlInformacjiPowCursorWrapper(getRawQuery(sql));
    }

    /**
     * A null ALT_TYPU_OSOBY returns rows of every type.
     */
    public List<SlInformacjiPow> SlInformacjiPowArrayList(String ALT_TYPU_OSOBY){
        List<SlInformacjiPow> list = new ArrayList<SlInformacjiPow>();
        try {
            SlInformacjiPowCursorWrapper cursor = SlInformacjiPowLista(null, null, ALT_TYPU_OSOBY, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getObject());
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            // An exception is only logged. The caller gets whatever rows were collected before it,
            // possibly none.
            UzytkiLog.LOGE("SlInformacjiPowArrayList: ", e.getMessage());
        } // end try
        return list;
    }
    //============================================ </SL_INFORMACJE_POW> =====================================================================================



    //============================================ <SL_INF_DODATK_DO_POZ_PRZYJ_TYPY> ===========================================================================



    public Integer SlInfDodatkDoPozPrzyjTypyInsertJSON(JsonArray jArray, boolean TruncateTable) {
        if (TruncateTable) {truncateTable("SL_INF_DODATK_DO_POZ_PRZYJ_TYPY");}// wyczysc pod kątem wartości (rekord nie moze sie powtarzac).
        int i = 0;
        ContentValues values;
        for (JsonElement jElement : jArray) {
            i++;
            JsonObject jobject = jElement.getAsJsonObject();
            values = new ContentValues();
            // Ids follow array order from 1 and restart on every call, the same as STO_ID.
            values.put("SIDDPPT_ID", i);
            values.put("ID_TYPU_INF_POZ_PRZ",jobject.get("ID_TYPU_INF_POZ_PRZ").getAsString());
            values.put("NAZWA_TYPU_INF",jobject.get("NAZWA_TYPU_INF").getAsString());
            values.put("OPIS",jobject.get("OPIS").getAsString());
            values.put("RODZAJ_INF",jobject.get("RODZAJ_INF").getAsString());
            // Both flags must be JSON booleans, and they are stored as 1 or 0.
            values.put("CZY_WYMUSZAC_PRZYPISANIE", jobject.get("CZY_WYMUSZAC_PRZYPISANIE").getAsBoolean());
            values.put("CZY_PRZENOSIC_DO_PARTII_WTORNYCH", jobject.get("CZY_PRZENOSIC_DO_PARTII_WTORNYCH").getAsBoolean());
            db.insertOrThrow("SL_INF_DODATK_DO_POZ_PRZYJ_TYPY", null, values);
        } // end foreach
        return i ;
    } // end method




    /** Zwraca obiekt SlInfDodatkDoPozPrzyjTypy wg. id */
    public SlInfDodatkDoPozPrzyjTypy SlInfDodatkDoPozPrzyjTypyItem(int id) {
        SlInfDodatkDoPozPrzyjTypyCursorWrapper cursor = SlInfDodatkDoPozPrzyjTypyLista(id, null);
        SlInfDodatkDoPozPrzyjTypy obj = (SlInfDodatkDoPozPrzyjTypy) cursor.getFirstObject();
        cursor.close();
        return obj;
    }

    /** Zwraca obiekt SlInfDodatkDoPozPrzyjTypy wg. ID_TYPU_INF_POZ_PRZ */
    public SlInfDodatkDoPozPrzyjTypy SlInfDodatkDoPozPrzyjTypyItem(String ID_TYPU_INF_POZ_PRZ) {
        SlInfDodatkDoPozPrzyjTypyCursorWrapper cursor = SlInfDodatkDoPozPrzyjTypyLista(null, ID_TYPU_INF_POZ_PRZ);
        SlInfDodatkDoPozPrzyjTypy obj = (SlInfDodatkDoPozPrzyjTypy) cursor.getFirstObject();
        cursor.close();
        return obj;
    }
    
    /** Lista obiektow SlInfDodatkDoPozPrzyjTypy */
    public SlInfDodatkDoPozPrzyjTypyCursorWrapper SlInfDodatkDoPozPrzyjTypyLista(Integer SIDDPPT_ID, String ID_TYPU_INF_POZ_PRZ) {
        String sql = "SELECT siddpt.SIDDPPT_ID as _id,siddpt.SIDDPPT_ID,siddpt.ID_TYPU_INF_POZ_PRZ,siddpt.NAZWA_TYPU_INF,siddpt.OPIS,siddpt.RODZAJ_INF,siddpt.CZY_WYMUSZAC_PRZYPISANIE,siddpt.CZY_PRZENOSIC_DO_PARTII_WTORNYCH  FROM SL_INF_DODATK_DO_POZ_PRZYJ_TYPY siddpt  WHERE 1 = 1 ";
        if(SIDDPPT_ID != null) {
            sql += " AND siddpt.SIDDPPT_ID=" + SIDDPPT_ID;
        }
        if(ID_TYPU_INF_POZ_PRZ != null) {
            sql += " AND siddpt.ID_TYPU_INF_POZ_PRZ=\"" + ID_TYPU_INF_POZ_PRZ.replace("\"", "\"\"") + "\"";
        }
        // The caller owns the returned cursor and must close it.
        return new SlInfDodatkDoPozPrzyjTypyCursorWrapper(getRawQuery(sql));
    }
   
    //============================================ </SL_INF_DODATK_DO_POZ_PRZYJ_TYPY> =========================================================================
}
