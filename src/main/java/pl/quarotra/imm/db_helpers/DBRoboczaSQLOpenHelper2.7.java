package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.model.KoszykPozList;
import pl.quarotra.imm.model.StanMagazynowy;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.ArkuszSpisowyStan;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.KoszykPoz;
import pl.quarotra.imm.model.baza_robocza.KoszykPozTmpMutab;
import pl.quarotra.imm.model.baza_robocza.KoszykStan;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik2;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    public static class KoszykiPoz2CursorWrapper extends BaseCursorWrapper {
        public KoszykiPoz2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        /**
         * Returns null when the cursor is not positioned on a row.
         */
        public KoszykPoz getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return KoszykPoz.GetObjectFromCursor(this);
        }
        public KoszykPozList getListaObiektow(){
            KoszykPozList obiekty = new KoszykPozList();
            moveToFirst();
            // On an empty cursor moveToFirst fails and the cursor counts as before first, so an
            // empty list is returned instead of entering the loop.
            if (isBeforeFirst() || isAfterLast())
                return obiekty;
            while ( !isAfterLast()) {
                obiekty.add(getObject());
                moveToNext();
            }
            return obiekty;
        }
    }   // KoszykiPoz2CursorWrapper

    public static class Uzytkownicy2CursorWrapper extends BaseCursorWrapper {
        public Uzytkownicy2CursorWrapper(Cursor cursor) {
            super(cursor);
        }

        /**
         * Returns null when the cursor is off a row. UZYTK_DTU is stored as text and parsed back
         * into a date.
         */
        public Uzytkownik2 getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return new Uzytkownik2(getInt(getColumnIndex("UZYTK_ID")),
                    getString(getColumnIndex("UZYTK_NAZWA")),
                    Tools.stringToDateTime(getString(getColumnIndex("UZYTK_DTU"))));
        }
        public ArrayList<Uzytkownik2> getListaObiektow(){
            ArrayList<Uzytkownik2> obiekty = new ArrayList<>();
            moveToFirst();
            // An empty result returns an empty list, never null.
            if (isBeforeFirst() || isAfterLast())
                return obiekty;
            while ( !isAfterLast()) {
                obiekty.add(getObject());
                moveToNext();
            }
            return obiekty;
        }
    }   // Uzytkownicy2CursorWrapper

    public static class ArkuszeSpisoweStanyCursorWrapper extends BaseCursorWrapper {
        public ArkuszeSpisoweStanyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public ArkuszSpisowyStan getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return new ArkuszSpisowyStan(
                    getInt(getColumnIndex("ARK_SPIS_STANY_ID")),
                    getInt(getColumnIndex("ARK_SPIS_ID")),
                    getString(getColumnIndex("ID_TOWARU")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("ILOSC")))
            );
        }
    }   // ArkuszeSpisoweStanyCursorWrapper

    public static class KoszykiStanyCursorWrapper extends BaseCursorWrapper {
        public KoszykiStanyCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        public KoszykStan getObject() {
            if (isBeforeFirst() || isAfterLast())
                return null;
            return new KoszykStan(
                    getInt(getColumnIndex("KOSZYKI_STANY_ID")),
                    getInt(getColumnIndex("KOSZ_ID")),
                    getString(getColumnIndex("ID_TOWARU")),
                    BigDecUtils.Nowy3MPP(getString(getColumnIndex("ILOSC")))
            );
        }
    }   // KoszykiStanyCursorWrapper

    public KoszykiPoz2CursorWrapper KoszykiPoz2ListaSzukaj(Integer koszId, Integer koszPozId, String idTowaru,
                                                           String kodKreskowy, boolean kodKreskowyLike,
                                                           String symbol, boolean symbolLike,
                                                           String nazwa, boolean nazwaLike, String szukaj) {
        UzytkiLog.LOGD(TAG,"KoszykiPoz2ListaSzukaj...");
        // The key is aliased as _id because Android's CursorAdapter needs a column of that name.
        String SEL = "SELECT koszp.KOSZ_POZ_ID as _id"+
                ",koszp.KOSZ_POZ_ID"+
                ",koszp.KOSZ_ID"+
                ",koszp.KOSZ_POZ_DTU"+
                ",koszp.KOSZ_POZ_DTM"+
                ",koszp.ID_TOWARU"+
                ",koszp.NAZWA_TOWARU"+
                ",koszp.SYMBOL"+
                ",koszp.KOD_KRESKOWY"+
                ",koszp.SYMBOL_JED"+
                ",koszp.ILOSC"+
                ",koszp.KOSZ_POZ_UWAGI"+
                ",koszp.LICZBA_EX"+
                ",koszp.KOSZ_POZ_DANE_EX"+
                ",koszp.CZY_ILOSC_ULAMKOWA"+
                ",koszp.ILOSC_PIERWOTNA";
        // "WHERE 1 = 1" lets every optional filter below start with " AND" whether or not any
        // filter came before it.
        String sql = SEL +"  FROM KOSZYKI_POZ koszp " +
                " WHERE 1 = 1";
        if (koszId!=null)
            sql += " AND KOSZ_ID = "+koszId;
        if (koszPozId!=null)
            sql += " AND KOSZ_POZ_ID = "+koszPozId;
        // double quotes inside values are doubled so they stay within the quoted SQL literal
        if (idTowaru!=null)
            sql += " AND ID_TOWARU = \""+idTowaru.replace("\"","\"\"")+"\"";
        // When szukaj is not null it wins: one substring match across barcode, symbol and name
        // replaces the three field filters below, which are then ignored. An empty szukaj gives
        // LIKE "%%", which still drops rows where all three columns are NULL.
        if (szukaj!=null)
            sql += " AND (KOD_KRESKOWY LIKE \"%"+szukaj.replace("\"","\"\"")+"%\" OR SYMBOL LIKE \"%"+szukaj.replace("\"","\"\"")+"%\" OR NAZWA_TOWARU LIKE \"%"+szukaj.replace("\"","\"\"")+"%\")";
        else {
            // A null or empty value adds no condition. The matching *Like flag picks a substring
            // match (LIKE "%x%") over an exact one.
            if (Uzytki.isNotNullNotEmpty(kodKreskowy)){
                if (kodKreskowyLike)
                    sql += " AND (KOD_KRESKOWY LIKE \"%"+kodKreskowy.replace("\"","\"\"")+"%\")";
                else
                    sql += " AND (KOD_KRESKOWY = \""+kodKreskowy.replace("\"","\"\"")+"\")";
            }
            if (Uzytki.isNotNullNotEmpty(symbol))
                if (symbolLike)
                    sql += " AND (SYMBOL LIKE \"%"+symbol.replace("\"","\"\"")+"%\")";
                else
                    sql += " AND (SYMBOL = \""+symbol.replace("\"","\"\"")+"\")";
            if (Uzytki.isNotNullNotEmpty(nazwa)){
                if (nazwaLike)
                    sql += " AND (NAZWA_TOWARU like \"%"+nazwa.replace("\"","\"\"")+"%\")";
                else
                    sql += " AND (NAZWA_TOWARU = \""+nazwa.replace("\"","\"\"")+"\")";
            }
        }
        // The fixed order groups rows by basket and keeps them in insertion order by key within
        // each basket.
        sql += " ORDER BY KOSZ_ID,KOSZ_POZ_ID";
        return new KoszykiPoz2CursorWrapper(getRawQuery(sql));
    }

    public KoszykPoz KoszykPoz2Get(int koszPozId, Integer koszId) {
        UzytkiLog.LOGD(TAG,"KoszykPoz2Get...");
        KoszykiPoz2CursorWrapper cursor = KoszykiPoz2Lista(koszId, koszPozId);
        KoszykPoz obj = (KoszykPoz) cursor.getFirstObject();
        cursor.close();
        return obj;
    }   // KoszykPoz2Get

    public KoszykPoz KoszykPozDodaj(int koszId
            , TowarEx towar
            , BigDecimal ilosc, String kodKreskowy, String infoDodatk) throws Exception{
        // The extra-info text is parsed into a map here, and the overload below serializes it back
        // before the insert.
        return KoszykPozDodaj(koszId, towar.ID_TOWARU, ilosc, towar.NAZWA_TOWARU, towar.SYMBOL, kodKreskowy, towar.SYMBOL_JED, towar.CZY_ILOSC_ULAMKOWA, KoszykPoz.ParsujInfoDodatk(infoDodatk));
    }   // KoszykPozDodaj

    public KoszykPoz KoszykPozDodajBySkopiuj(int koszId
            , KoszykPozTmpMutab pozSkopiowana
            , BigDecimal ilosc, KoszykPoz.KoszykPozInformacjeDodatkMapa mapInfoDodatk) throws Exception {
        // Uses the barcode of the copied row's chosen barcode when there is one, or else the
        // product's primary barcode.
        return KoszykPozDodaj(koszId, pozSkopiowana.Towar.getID_TOWARU(), ilosc, pozSkopiowana.Towar.getNAZWA_TOWARU(),
                pozSkopiowana.Towar.getSYMBOL(),
                (pozSkopiowana.kod_kreskowy_info!=null?pozSkopiowana.kod_kreskowy_info.getKOD_KRESKOWY():pozSkopiowana.Towar.getKOD_KRESKOWY_PODSTAWOWY()),
                pozSkopiowana.Towar.getSYMBOL_JED(), pozSkopiowana.Towar.getCZY_ILOSC_ULAMKOWA(), mapInfoDodatk);
    }   // KoszykPozDodajBySkopiuj

    /**
     * Refuses to add a row to a missing basket or to one already marked as sent
     * (CZY_WYSLANO_DO_IHURT > 0).
     */
    public KoszykPoz KoszykPozDodaj(int koszId, String idTowaru
            , BigDecimal ilosc, String nazwaTowaru, String symbol, String kodKreskowy
            , String symbolJED, boolean czyIloscUlamkowa, KoszykPoz.KoszykPozInformacjeDodatkMapa mapInfoDodatk) throws Exception {
        KoszykPoz pozNowa = null;
        Koszyk koszyk = Koszyk2Get(koszId);
        if (koszyk==null)
            throw new Exception("Nie odnaleziono koszyka");
        if (koszyk.CZY_WYSLANO_DO_IHURT>0)
            throw new Exception("Koszyk został już wysłany.");
        String infoDodatk = KoszykPoz.SerializujInfoDodatk(mapInfoDodatk);
        // The -1 id is only a placeholder and is removed from the values below, so SQLite assigns
        // the key. Both timestamps get the current time, and the quantity is passed twice.
        KoszykPoz pozTmp = new KoszykPoz(-1
                , koszId, new Date(), new Date()
                , idTowaru, nazwaTowaru, symbol, kodKreskowy, symbolJED, ilosc
                , null, null, infoDodatk, czyIloscUlamkowa, ilosc);
        ContentValues cv = pozTmp.getContentValues(true);
        cv.remove("KOSZ_POZ_ID");

        UzytkiLog.LOGD(TAG+",Dodaj: ", cv.toString());
        // insertOrThrow raises on failure instead of returning -1. A positive row id is read back
        // so the caller gets the stored row with its assigned id.
        Long longId= db.insertOrThrow("KOSZYKI_POZ", null, cv);
        if (longId.intValue()>0) {
            pozNowa = KoszykPoz2Get(longId.intValue(),koszId);
        }
        return pozNowa;
    }  // KoszykPozDodaj

    /**
     * Guard for changing or deleting a row. It throws if the row or its basket is gone, or if the
     * basket has already been sent.
     */
    public void KoszykPozSprawdz(int koszPozId) throws Exception{
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        if (poz==null)
            throw new Exception("Nie odnaleziono pozycji koszyka");
        Koszyk koszyk = Koszyk2Get(poz.KOSZ_ID);
        if (koszyk==null)
            throw new Exception("Nie odnaleziono koszyka");
        if (koszyk.CZY_WYSLANO_DO_IHURT>0)
            throw new Exception("Koszyk został już wysłany.");
    }   // KoszykPozSprawdz

    public void KoszykPozZmien(int koszPozId, BigDecimal ilosc, String noweDaneEx, boolean zmienDTM) throws Exception {
        KoszykPozSprawdz(koszPozId);
        // After the guard above has passed, poz is not null here.
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        // Quantity and extra data are bound, so a null quantity stores NULL. KOSZ_POZ_DTM is set
        // only when zmienDTM is true; otherwise a single space keeps the statement valid.
        String SQL = "UPDATE KOSZYKI_POZ set ILOSC=?" + ",KOSZ_POZ_DANE_EX=?"
                + (zmienDTM?",KOSZ_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"":" ")
                + " WHERE KOSZ_POZ_ID=" + poz.KOSZ_POZ_ID;
        db.execSQL(SQL, new String[]{(ilosc!=null?ilosc.toString():null),noweDaneEx});
    }   // KoszykPozZmien

    public void KoszykPozZmienIlosc(int koszPozId, BigDecimal ilosc, boolean zmienDTM) throws Exception {
        KoszykPozSprawdz(koszPozId);
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        // The quantity goes into the SQL as BigDecimal.toString(), e.g. 2.500 becomes "2.500". A
        // null quantity becomes the word null, which SQL reads as NULL.
        String SQL = "UPDATE KOSZYKI_POZ set ILOSC = "+ ilosc
                + (zmienDTM?",KOSZ_POZ_DTM = \"" + Tools.dateTimeToString(new Date()) + "\"":" ")
                + " WHERE KOSZ_POZ_ID= " + poz.KOSZ_POZ_ID;
        db.execSQL(SQL, new String[]{});
    }   // KoszykPozZmienIlosc

    public void KoszykPozUsun(int koszPozId) throws Exception{
        KoszykPozSprawdz(koszPozId);
        KoszykPoz poz = KoszykPoz2Get(koszPozId,null);
        // A single delete is wrapped in a transaction; without setTransactionSuccessful it is
        // rolled back in finally.
        db.beginTransaction();
        try{
            db.delete("KOSZYKI_POZ","KOSZ_POZ_ID=?", new String[]{poz.KOSZ_POZ_ID+""});
            db.setTransactionSuccessful();
        }
        finally {db.endTransaction();}
    }   // KoszykPozUsun

    public Uzytkownicy2CursorWrapper Uzytkownicy2Lista(Integer uzytkId, String nazwa) {
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Lista...");
        String SEL = "SELECT UZYTK_ID as _id"+
                ",u.UZYTK_ID"+
                ",u.UZYTK_DTU"+
                ",u.UZYTK_NAZWA";
        String sql = SEL +"  FROM UZYTKOWNICY u " +
                " WHERE 1 = 1";
        if (uzytkId!=null)
            sql += " AND UZYTK_ID = " + uzytkId;
        // The name is matched as a substring, and results come back sorted by name.
        if (Uzytki.isNotNullNotEmpty(nazwa))
            sql += " AND UZYTK_NAZWA LIKE \"%"+nazwa.replace("\"","\"\"")+"%\"";
        sql += " ORDER BY UZYTK_NAZWA";
        return new Uzytkownicy2CursorWrapper(getRawQuery(sql));
    }   // Uzytkownicy2Lista

    /**
     * The -1 id is removed from the values so the database assigns the key. The creation time is
     * the current time.
     */
    public Uzytkownik2 Uzytkownicy2Dodaj(String uzytkNazwa){
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Dodaj NAZWA:"+uzytkNazwa);
        Uzytkownik2 uzytkNow = new Uzytkownik2(-1, uzytkNazwa, new Date());
        ContentValues cv = uzytkNow.getContentValues(true);
        cv.remove("UZYTK_ID");

        UzytkiLog.LOGD(TAG+",Dodaj: ", cv.toString());
        long insertLongId = db.insertOrThrow("UZYTKOWNICY", null, cv);
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Lista: RETURN");
        // The row id is narrowed to int. A non-positive id yields null instead of a read-back.
        if (insertLongId>0)
            return Uzytkownik2Get((int)insertLongId);
        else
            return null;
    }   // Uzytkownicy2Dodaj

    public Uzytkownik2 Uzytkownik2Get(int uzytkId) {
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Get...");
        Uzytkownicy2CursorWrapper cursor = Uzytkownicy2Lista(uzytkId,null);
        Uzytkownik2 obj = (Uzytkownik2) cursor.getFirstObject();
        cursor.close();
        UzytkiLog.LOGD(TAG,"Uzytkownicy2Get: RETURN");
        return obj;
    }   // Uzytkownik2Get

    public void ArkuszSpisowyStanDodaj(int arkusId, String idTowaru, BigDecimal ilosc){
        ArkuszSpisowyStan stan = new ArkuszSpisowyStan(-1, arkusId, idTowaru, ilosc);
        ContentValues cv = stan.getContentValues();
        // The placeholder id is removed so the database assigns ARK_SPIS_STANY_ID.
        cv.remove("ARK_SPIS_STANY_ID");
        db.insertOrThrow("ARKUSZE_SPISOWE_STANY", null, cv);
    }
    public ArkuszeSpisoweStanyCursorWrapper ArkuszSpisowStanLista(Integer arkuszSpisowyId, String idTowaru){
        String SEL = "SELECT ass.ARK_SPIS_STANY_ID as _id"
                + ",ass.ARK_SPIS_STANY_ID"
                + ",ass.ARK_SPIS_ID"
                + ",ass.ID_TOWARU"
                + ",ass.ILOSC";
        String sql = SEL +"  FROM ARKUSZE_SPISOWE_STANY ass " +
                " WHERE 1 = 1";
        if (arkuszSpisowyId!=null)
            sql += " AND ARK_SPIS_ID="+arkuszSpisowyId;
        // Null means no filter. An empty string still filters, matching only rows whose ID_TOWARU
        // is empty.
        if (idTowaru!=null)
            sql += " AND ID_TOWARU="+"\""+idTowaru.replace("\"","\"\"")+"\"";
        sql += " ORDER BY ARK_SPIS_ID"
                +",ARK_SPIS_STANY_ID";
        return new ArkuszeSpisoweStanyCursorWrapper(getRawQuery(sql));
    }   // ArkuszSpisowStanLista
    public ArkuszSpisowyStan ArkuszSpisowyStanItem(Integer arkuszSpisowyId, String idTowaru){
        ArkuszeSpisoweStanyCursorWrapper cursor = ArkuszSpisowStanLista(arkuszSpisowyId,idTowaru);
        ArkuszSpisowyStan obj = (ArkuszSpisowyStan) cursor.getFirstObject();
        cursor.close();
        return obj;
    }   // ArkuszSpisowyStanItem

    public void ArkuszSpisowyStanListZapisz(List<StanMagazynowy> stany, int arkusId, boolean czyUsunacStare) {
        // An empty list returns before the transaction starts. So with czyUsunacStare set, the old
        // rows of this sheet are kept, not cleared.
        if (stany.isEmpty())
            return;
        db.beginTransaction();
        try {
            if (czyUsunacStare)
                db.execSQL("DELETE FROM ARKUSZE_SPISOWE_STANY WHERE ARK_SPIS_ID="+arkusId);
            for (StanMagazynowy stan : stany) {
                ArkuszSpisowyStanDodaj(arkusId,stan.ID_TOWARU,stan.ILOSC);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "ArkuszSpisowyStanListZapisz", ex);
        } finally {
            db.endTransaction();
        }
    }   // ArkuszSpisowyStanListZapisz

    public void KoszykStanDodaj(int koszId, String idTowaru, BigDecimal ilosc){
        KoszykStan stan = new KoszykStan(-1, koszId, idTowaru, ilosc);
        ContentValues cv = stan.getContentValues();
        // The placeholder id is removed so the database assigns KOSZYKI_STANY_ID.
        cv.remove("KOSZYKI_STANY_ID");
        db.insertOrThrow("KOSZYKI_STANY", null, cv);
    }
    public KoszykiStanyCursorWrapper KoszykStanLista(Integer koszId, String idTowaru){
        String SEL = "SELECT ks.KOSZYKI_STANY_ID as _id"
                + ",ks.KOSZYKI_STANY_ID"
                + ",ks.KOSZ_ID"
                + ",ks.ID_TOWARU"
                + ",ks.ILOSC";
        String sql = SEL +"  FROM KOSZYKI_STANY ks " +
                " WHERE 1 = 1";
        if (koszId!=null)
            sql += " AND KOSZ_ID="+koszId;
        if (idTowaru!=null)
            sql += " AND ID_TOWARU="+"\""+idTowaru.replace("\"","\"\"")+"\"";
        sql += " ORDER BY KOSZ_ID"
                +",KOSZYKI_STANY_ID";
        return new KoszykiStanyCursorWrapper(getRawQuery(sql));
    }   // KoszykStanLista
    public KoszykStan KoszykStanItem(Integer koszId, String idTowaru){
        KoszykiStanyCursorWrapper cursor = KoszykStanLista(koszId,idTowaru);
        KoszykStan obj = (KoszykStan) cursor.getFirstObject();
        cursor.close();
        return obj;
    }   // KoszykStanItem

    public void KoszykStanListZapisz(List<StanMagazynowy> stany, int koszId, boolean czyUsunacStare) {
        // An empty list returns early, so czyUsunacStare then leaves the old rows of this basket
        // in place.
        if (stany.isEmpty())
            return;
        db.beginTransaction();
        try {
            if (czyUsunacStare)
                db.execSQL("DELETE FROM KOSZYKI_STANY WHERE KOSZ_ID="+koszId);
            for (StanMagazynowy stan : stany) {
                KoszykStanDodaj(koszId,stan.ID_TOWARU,stan.ILOSC);
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            UzytkiLog.LOGE(TAG, "KoszykStanListZapisz", ex);
        } finally {
            db.endTransaction();
        }
    }   // KoszykStanListZapisz

    public void LOGIDodaj(String LOG_TEKST, String KONTEKST_TYP, String KONTEKST_ID, String DANE_EX, String LOG_TYP) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("LOG_TYP",LOG_TYP);
            cv.put("LOG_TEKST",LOG_TEKST);
            cv.put("LOG_KONTEKST_TYP",KONTEKST_TYP);
            cv.put("LOG_KONTEKST_ID",KONTEKST_ID);
            cv.put("LOG_DANE_EX",DANE_EX);
            // LOG_ID and LOG_DTU are not supplied. The bind array must follow this column list,
            // which differs from the parameter order: type, text, extra data, context type,
            // context id.
            String SQL = "insert into LOGI(/*LOG_ID,LOG_DTU,*/LOG_TYP,LOG_TEKST,LOG_DANE_EX,LOG_KONTEKST_TYP,LOG_KONTEKST_ID) values(?,?,?,?,?);";
            db.execSQL(SQL,new String[]{LOG_TYP,LOG_TEKST,DANE_EX,KONTEKST_TYP,KONTEKST_ID});
        }
        catch (Exception ex){
            UzytkiLog.LOGE(TAG, "LOGDodaj", ex);
        }
    }
    /**
     * When no type is given, the entry is logged with type "I".
     */
    public void LOGIDodaj(String LOG_TEKST, String KONTEKST_TYP, String KONTEKST_ID, String DANE_EX) {
        LOGIDodaj(LOG_TEKST,KONTEKST_TYP,KONTEKST_ID,DANE_EX,"I");
    }
    public void LOGIDodaj(String LOG_TEKST, String KONTEKST_TYP, String KONTEKST_ID) {
        LOGIDodaj(LOG_TEKST,KONTEKST_TYP,KONTEKST_ID,null);
    }

    public KontrahentCursorWrapper KontrahentLista(Long kthId, String idKontraha, String nazwa){
        String SEL = "SELECT kth.KTH_ID as _id"
                + ",kth.KTH_ID"
                + ",kth.ID_KONTRAHENTA"
                + ",kth.SYMBOL"
                + ",kth.NAZWA_PELNA"
                + ",kth.NIP"
                + ",kth.ID_CSK"
                + ",kth.CZY_DOSTAWCA"
                + ",kth.CZY_ODBIORCA";
        String sql = SEL +"  FROM KONTRAHENCI kth " +
                " WHERE 1 = 1";
        if (kthId!=null)
            sql += " AND kth.KTH_ID="+kthId;
        if (idKontraha!=null)
            sql += " AND kth.ID_KONTRAHENTA="+"\""+idKontraha.replace("\"","\"\"")+"\"";
        // Unlike idKontraha, an empty name adds no condition, because TextUtils.isEmpty treats ""
        // like null.
        if (!TextUtils.isEmpty(nazwa))
            sql += " AND kth.NAZWA_PELNA LIKE \"%" + nazwa.replace("\"","\"\"") + "%\"";
        sql += " ORDER BY kth.NAZWA_PELNA";
        return new KontrahentCursorWrapper(getRawQuery(sql));
    }   // KontrahentLista

}
