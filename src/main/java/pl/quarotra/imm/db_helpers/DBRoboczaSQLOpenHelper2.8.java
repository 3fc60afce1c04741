package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokMag;
import pl.quarotra.imm.model.baza_robocza.DokMagFull;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    /**
     * This wraps a DOK_MAG query cursor and turns its rows into DokMag objects.
     */
    public static class DokMagCursorWrapper extends BaseCursorWrapper{

        public DokMagCursorWrapper(Cursor cursor){
            super(cursor);
        }

        @Override
        public DokMag getObject() {
            // Returns null when the cursor is not on a row, e.g. on an empty result.
            if(isBeforeFirst() || isAfterLast())
                return null;
            return DokMag.GetObjectFromCursor(this);
        }

        public ArrayList<DokMag> getListaObiektow(){
            ArrayList<DokMag> lista = new ArrayList<>();
            // The list always starts from the first row, whatever the current position. An empty
            // cursor gives an empty list, and afterwards the cursor is left after the last row.
            moveToFirst();
            if(isBeforeFirst() || isAfterLast())
                return lista;
            while (!isAfterLast()) {
                lista.add(getObject());
                moveToNext();
            }
            return lista;
        }
    }


    // KONTRAHENCI

    public Kontrahent KontrahentItem(long kthId){
        UzytkiLog.LOGD(TAG, "KontrahentItem KTH_ID:" + kthId);
        KontrahentCursorWrapper kontrahentCursor = KontrahentLista(kthId, null, null);
        // The cursor is closed right after reading, so the caller gets either the first matching
        // contractor or null.
        Kontrahent kontrahent = (Kontrahent) kontrahentCursor.getFirstObject();
        kontrahentCursor.close();
        return kontrahent;
    }
    public Kontrahent KontrahentItem(String idKontrahenta){
        UzytkiLog.LOGD(TAG, "KontrahentItem ID_KONTRAHENTA:" + idKontrahenta);
        KontrahentCursorWrapper kontrahentCursor = KontrahentLista(null, idKontrahenta, null);
        Kontrahent kontrahent = (Kontrahent) kontrahentCursor.getFirstObject();
        kontrahentCursor.close();
        return kontrahent;
    }
    public void KontrahentSave(String idKontrahenta
            , String symbol
            , String nazwaPelna
            , String nip
            , String csk
            ,boolean czyDostawca
            ,boolean czyOdbiorca){
        // This only inserts. An existing contractor with the same ID is left unchanged, and its
        // other fields are not updated.
        Kontrahent kontrahent = KontrahentItem(idKontrahenta);
        if(kontrahent == null)
            KontrahentInsert( idKontrahenta
                    , symbol
                    , nazwaPelna
                    , nip
                    , csk
                    , czyDostawca
                    , czyOdbiorca);
    }
    public Integer KontrahentInsert( String idKontrahenta
            , String symbol
            , String nazwaPelna
            , String nip
            , String csk
            , boolean czyDostawca
            , boolean czyOdbiorca){
                Kontrahent kontrahent = new Kontrahent(
                        -1
                        , idKontrahenta
                        , symbol
                        , nazwaPelna
                        , nip
                        , csk
                        , czyDostawca
                        , czyOdbiorca
                );
        ContentValues cv = kontrahent.getContentValues();
        // KTH_ID is removed so the -1 given to the constructor is not written as the row key.
        cv.remove("KTH_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long res = db.insertOrThrow("KONTRAHENCI", null, cv);
        // insertOrThrow throws on failure, so null is returned only for a non-positive row id.
        if(res>0)
            return res.intValue();
        return null;
    }
    public Integer KontrahentInsertJSON(JsonArray aKontrahenci){
        int kolejnyID = 0;
        for(JsonElement jeElement: aKontrahenci) {
            /* nie mozna dodawac kont z takim samym id_kontrahenta - nalezy usunac stare przed wgraniem nowego! */
            Kontrahent kontrahentDoSkasowania = KontrahentItem(jeElement.getAsJsonObject().get("IDK").getAsString());
            if (kontrahentDoSkasowania!=null) {
                KontrahentDelete(kontrahentDoSkasowania.KTH_ID.intValue(), false);
            }

            kolejnyID++;
                JsonObject elem = jeElement.getAsJsonObject();

                KontrahentInsert(
                        elem.get("IDK").getAsString()
                        , elem.get("SYM").getAsString()
                        , elem.get("NAZ").getAsString()
                        , elem.get("NIP").getAsString()
                        , elem.has("CSK")? elem.get("CSK").getAsString() : null
                        , elem.get("DST").getAsString().equals("1")
                        , elem.get("ODB").getAsString().equals("1")
                );
        }
        return kolejnyID;
    }
    /**
     * When wszystkie is false, kthId must match an existing row, because its key is read from the
     * looked-up object. The lookup runs before the transaction starts.
     */
    public void KontrahentDelete(long kthId, boolean wszystkie){
        Kontrahent kontrahent = KontrahentItem(kthId);
        db.beginTransaction();
        try {
            if (wszystkie) {
                db.delete("KONTRAHENCI", null, null);
            } else {
                String whereClause = "KTH_ID=?";
                String[] whereArgs = new String[]{kontrahent.KTH_ID + ""};
                db.delete("KONTRAHENCI", whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    // MAGAZYNY

    public MagazynCursorWrapper MagazynLista(Long magId, String idMagazynu){
        UzytkiLog.LOGD(TAG, "MagazynLista...");
        String sql;
        // magId is a Long and is appended as a number. idMagazynu is text and is escaped below.
        // Both filters combine with AND.
        if(magId != null) {
            sql = "SELECT mag.MAG_ID as _id" +
                    ",mag.MAG_ID,mag.ID_MAGAZYNU,mag.NAZWA_MAGAZYNU,mag.OPIS_MAGAZYNU,mag.ID_MAG_MWS,mag.CZY_ZEWNETRZNY,mag.CZY_ZABLOKOWANY,mag.CZY_ZAMKNIETY" +
                    "  FROM MAGAZYNY mag " +
                    " WHERE 1 = 1" +
                    " AND mag.MAG_ID = " + magId;
        } else{
            sql = "SELECT mag.MAG_ID as _id" +
                    ",mag.MAG_ID,mag.ID_MAGAZYNU,mag.NAZWA_MAGAZYNU,mag.OPIS_MAGAZYNU,mag.ID_MAG_MWS,mag.CZY_ZEWNETRZNY,mag.CZY_ZABLOKOWANY,mag.CZY_ZAMKNIETY" +
                    "  FROM MAGAZYNY mag " +
                    " WHERE 1 = 1";
        }
        if (idMagazynu != null) sql += " AND mag.ID_MAGAZYNU=" + DatabaseUtils.sqlEscapeString(idMagazynu);
        return new MagazynCursorWrapper(
                getRawQuery(sql)
        );
    }
    public Magazyn MagazynItem(long magId){
        UzytkiLog.LOGD(TAG, "MagazynItem MAG_ID:" + magId);
        MagazynCursorWrapper magazynCursor = MagazynLista(magId, null);
        Magazyn magazyn = (Magazyn) magazynCursor.getFirstObject();
        magazynCursor.close();
        return magazyn;
    }
    public Magazyn MagazynItem(String idMagazynu){
        // An early return is needed because MagazynLista adds no filter for a null id. Without it,
        // a null id, such as an empty ID_MAGAZYNU_DEST, would return the first of all warehouses.
        if(idMagazynu==null) return null;
        UzytkiLog.LOGD(TAG, "MagazynItem...");
        MagazynCursorWrapper magazynCursor = MagazynLista(null, idMagazynu);
        Magazyn magazyn = (Magazyn) magazynCursor.getFirstObject();
        magazynCursor.close();
        return magazyn;
    }
    public Integer MagazynInsert( Integer magId
            , String idMagazynu
            , String nazwaMagazynu
            , String opisMagazynu
            , String idMagMws
            , boolean czyZewnetrzny
            , boolean czyZablokowany
            , boolean czyZamkniety){
        Magazyn magazyn = new Magazyn(
                magId
                , idMagazynu
                , nazwaMagazynu
                , opisMagazynu
                , idMagMws
                , czyZewnetrzny
                , czyZablokowany
                , czyZamkniety
        );
        ContentValues cv = magazyn.getContentValues();
        cv.remove("MAG_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long res = db.insertOrThrow("MAGAZYNY", null, cv);
        if(res.intValue()>0)
            return res.intValue();
        return null;
    }
    public Integer MagazynInsertJSON(JsonArray aMagazyny, boolean deleteAll){
        // The existing rows are cleared in their own transaction. The inserts below run outside
        // it, so a failure mid-array leaves the table partly filled.
        if (deleteAll) MagazynDelete(-1, true);
        int kolejnyID = 0;
        for(JsonElement jeElement: aMagazyny) {
            kolejnyID++;
                JsonObject elem = jeElement.getAsJsonObject();
                ContentValues mz = new ContentValues();
                mz.put("MAG_ID", kolejnyID);
                mz.put("ID_MAGAZYNU", elem.get("IDMAG").getAsString());
                mz.put("NAZWA_MAGAZYNU", elem.get("NAZWA").getAsString());
                mz.put("OPIS_MAGAZYNU", elem.get("OPIS").getAsString());
                mz.put("ID_MAG_MWS", elem.get("IDMWS").getAsString());
                mz.put("CZY_ZEWNETRZNY", elem.get("CZYZEW").getAsString().equals("1"));
                mz.put("CZY_ZABLOKOWANY", elem.get("CZYZAB").getAsString().equals("1"));
                mz.put("CZY_ZAMKNIETY", elem.get("CZYZAM").getAsString().equals("1"));
                // MAG_ID is taken out again before the insert, so kolejnyID is never stored as the
                // key.
                mz.remove("MAG_ID");
                UzytkiLog.LOGD(TAG + ",Insert: ", mz.toString());
                db.insertOrThrow("MAGAZYNY", null, mz);
        }
        return 1;
    }
    /**
     * When wszystkie is false, magId must match an existing warehouse, because its MAG_ID is read
     * from the looked-up object.
     */
    public void MagazynDelete(long magId, boolean wszystkie){
        UzytkiLog.LOGD(TAG,",MagazynDelete " + magId);
        Magazyn magazyn = MagazynItem(magId);
        db.beginTransaction();
        try {
            if (wszystkie) {
                db.delete("MAGAZYNY", null, null);
            } else {
                String whereClause = "MAG_ID=?";
                String[] whereArgs = new String[]{magazyn.MAG_ID + ""};
                db.delete("MAGAZYNY", whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    // TYPY DOKUMENTOW MAGAZYNOWYCH

    public TypDokumentuCursorWrapper TypDokumentuLista(Long tdId, String symbolKwitu){
        UzytkiLog.LOGD(TAG, "TypDokumentuLista TD_ID:"+tdId);
        String sql;
        if(tdId != null) {
            sql = "SELECT td.TD_ID as _id" +
                    ",td.TD_ID,td.SYMBOL_KWITU,td.OPIS_KWITU,td.OPERACJA,td.CZY_WYSTAWIAC_RECZNIE,td.CZY_PRZESUNIECIE,td.ODBIORCA_DOKUMENTU" +
                    "  FROM TYPY_DOKUMENTOW td " +
                    " WHERE 1 = 1" +
                    " AND td.TD_ID = " + tdId;
        } else{
            sql = "SELECT td.TD_ID as _id" +
                    ",td.TD_ID,td.SYMBOL_KWITU,td.OPIS_KWITU,td.OPERACJA,td.CZY_WYSTAWIAC_RECZNIE,td.CZY_PRZESUNIECIE,td.ODBIORCA_DOKUMENTU" +
                    "  FROM TYPY_DOKUMENTOW td " +
                    " WHERE 1 = 1";
        }
        // An empty symbol is treated like null and adds no filter. TypDokumentuItem("") therefore
        // returns the first of all document types rather than null.
        if (!TextUtils.isEmpty(symbolKwitu)) sql += " AND td.SYMBOL_KWITU=" + DatabaseUtils.sqlEscapeString(symbolKwitu);
        return new TypDokumentuCursorWrapper(
                getRawQuery(sql)
        );
    }
    public TypDokumentu TypDokumentuItem(long tdId){
        UzytkiLog.LOGD(TAG, "TypDokumentuItem TD_ID:"+tdId);
        TypDokumentuCursorWrapper typDokumentuCursor = TypDokumentuLista(tdId, null);
        TypDokumentu typDokumentu = (TypDokumentu) typDokumentuCursor.getFirstObject();
        typDokumentuCursor.close();
        return typDokumentu;
    }
    public TypDokumentu TypDokumentuItem(String symbolKwitu){
        UzytkiLog.LOGD(TAG, "TypDokumentuItem SYMBOL_KWITU:"+symbolKwitu);
        TypDokumentuCursorWrapper typDokumentuCursor = TypDokumentuLista(null, symbolKwitu);
        TypDokumentu typDokumentu = (TypDokumentu) typDokumentuCursor.getFirstObject();
        typDokumentuCursor.close();
        return typDokumentu;
    }
    public Integer TypDokumentuInsert( Integer tdId
            , String symbolKwitu
            , String opis_kwitu
            , String operacja
            , boolean czyWystawiacRecznie
            , boolean czyPrzesuniecie
            , String odbiorcaDokumentu){
        TypDokumentu typDok = new TypDokumentu(
                tdId
                , symbolKwitu.trim()
                , opis_kwitu
                , operacja
                , czyWystawiacRecznie
                , czyPrzesuniecie
                , odbiorcaDokumentu
        );
        ContentValues cv = typDok.getContentValues();
        cv.remove("TD_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long res = db.insertOrThrow("TYPY_DOKUMENTOW", null, cv);
        if(res.intValue()>0)
            return res.intValue();
        return null;
    }
    public Integer TypDokumentuInsertJSON(JsonArray aTypyDokumentow, boolean deleteAll){
        if (deleteAll) TypDokumentuDelete(-1, true);
        int kolejnyID = 0;
        for(JsonElement jeElement: aTypyDokumentow) {
            kolejnyID++;
                JsonObject elem = jeElement.getAsJsonObject();
                // kolejnyID is passed as tdId, but TypDokumentuInsert removes TD_ID from the
                // values. It therefore only counts the elements returned. Flags here are true for
                // "T", unlike the "1" used for contractors and warehouses.
                TypDokumentuInsert( kolejnyID
                        , elem.get("SYMK").getAsString()
                        , elem.get("OPIS").getAsString()
                        , elem.get("OPER").getAsString()
                        , elem.get("WYSTR").getAsString().equals("T")
                        , elem.get("PRZES").getAsString().equals("T")
                        , elem.get("ODBCA").getAsString()
                );
        }
        return kolejnyID;
    }
    public void TypDokumentuUpdate(long tdId) throws Exception {
        if(TypDokumentuItem(tdId)== null) throw new Exception("Nie odnaleziono rekordu.");

        String sql = "UPDATE TYPY_DOKUMENTOW " +
                     "WHERE TD_ID= " + tdId;

        Object[] bindArgs = new String[0];
        db.execSQL(sql, bindArgs);
    }
    /**
     * When wszystkie is false, tdId must match an existing document type, because its TD_ID is
     * read from the looked-up object.
     */
    public void TypDokumentuDelete(long tdId, boolean wszystkie){
        UzytkiLog.LOGD(TAG,",TypDokumentuDelete TD_ID:"+tdId);
        TypDokumentu typDok = TypDokumentuItem(tdId);
        db.beginTransaction();
        try {
            if(wszystkie){
                db.delete("TYPY_DOKUMENTOW", null, null);
            }else {
                String whereClause = "TD_ID=?";
                String[] whereArgs = new String[]{typDok.TD_ID + ""};
                db.delete("TYPY_DOKUMENTOW", whereClause, whereArgs);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    // DOKUMENTY MAGAZYNOWE

    public DokMagCursorWrapper DokMagLista(Long dmId,
                                           String filtrTekst,
                                           String filtrOperacja,
                                           boolean filtrCzyWyslane){
        String sql;
        if(dmId != null) {
            // przy podanym DM_ID filtry tekstu i operacji nie sa stosowane
            sql = "SELECT dm.DM_ID as _id" +
                    ",dm.DM_ID,dm.DM_DTU,dm.DM_CZY_KONTROLA,dm.DM_KONTROLA_DT_POB,dm.DM_KONTROLA_STATUS,dm.DM_STATUS,dm.SYMBOL_KWITU,dm.OPERACJA,dm.CZY_PRZESUNIECIE,dm.ODBIORCA_DOKUMENTU,dm.NR_DOK,dm.ROK,dm.ALT_DOK_MAG,dm.NUMER_DOK_MAG,dm.DATA_WYSTAWIENIA,dm.ID_MAGAZYNU,dm.ID_MAGAZYNU_DEST,dm.ID_KONTRAHENTA,dm.SYMBOL,dm.NAZWA_PELNA,dm.SYMBOL_TRANSP,dm.ID_STATUSU_LOG,dm.BRUTTO_NETTO,dm.CZY_WYSLANO_DO_IHURT,dm.PROB_WYSLANIA,dm.BLAD_WYSYLANIA" +
                    " ,td.OPIS_KWITU,td.CZY_WYSTAWIAC_RECZNIE" +
                    " FROM DOK_MAG dm " +
                    " LEFT OUTER JOIN TYPY_DOKUMENTOW td " +
                    " ON dm.SYMBOL_KWITU = td.SYMBOL_KWITU" +
                    " WHERE 1 = 1" +
                    " AND dm.DM_ID = " + dmId;
        } else{
            sql = "SELECT dm.DM_ID as _id" +
                    ",dm.DM_ID,dm.DM_DTU,dm.DM_CZY_KONTROLA,dm.DM_KONTROLA_DT_POB,dm.DM_KONTROLA_STATUS,dm.DM_STATUS,dm.SYMBOL_KWITU,dm.OPERACJA,dm.CZY_PRZESUNIECIE,dm.ODBIORCA_DOKUMENTU,dm.NR_DOK,dm.ROK,dm.ALT_DOK_MAG,dm.NUMER_DOK_MAG,dm.DATA_WYSTAWIENIA,dm.ID_MAGAZYNU,dm.ID_MAGAZYNU_DEST,dm.ID_KONTRAHENTA,dm.SYMBOL,dm.NAZWA_PELNA,dm.SYMBOL_TRANSP,dm.ID_STATUSU_LOG,dm.BRUTTO_NETTO,dm.CZY_WYSLANO_DO_IHURT,dm.PROB_WYSLANIA,dm.BLAD_WYSYLANIA" +
                    " ,td.OPIS_KWITU,td.CZY_WYSTAWIAC_RECZNIE" +
                    " FROM DOK_MAG dm " +
                    " LEFT OUTER JOIN TYPY_DOKUMENTOW td " +
                    " ON dm.SYMBOL_KWITU = td.SYMBOL_KWITU" +
                    " WHERE 1 = 1";
            if(filtrOperacja != null) sql += " AND dm.OPERACJA=" + DatabaseUtils.sqlEscapeString(filtrOperacja);
            if(filtrTekst != null) {
                // The wildcards are added before escaping, so the pattern is quoted as one
                // literal, e.g. "AB" becomes '%AB%'. Only quotes are escaped, so any % or _ typed
                // by the user still acts as a wildcard.
                String wzorzec = DatabaseUtils.sqlEscapeString("%" + filtrTekst + "%");
                sql +=
                    " AND (dm.NR_DOK LIKE " + wzorzec +
                    " OR dm.NUMER_DOK_MAG LIKE " + wzorzec +
                    " OR dm.NAZWA_PELNA LIKE " + wzorzec +
                    " OR dm.ODBIORCA_DOKUMENTU LIKE " + wzorzec +
                    ")";
            }
        }
        // This filter is also applied when dmId is given. Single-document lookups pass true so
        // that a document already sent to iHurt is still found.
        if (!filtrCzyWyslane)
            sql = sql+" AND dm.CZY_WYSLANO_DO_IHURT = 0";
        // Newest documents come first, and this applies to both the single-document and filtered
        // queries.
        sql += " ORDER BY dm.DATA_WYSTAWIENIA DESC";
        return new DokMagCursorWrapper(
                getRawQuery(sql)
        );
    }
    public DokMag DokMagItem(long dmId){
        UzytkiLog.LOGD(TAG, "DokMagItem DM_ID"+dmId);
        // Passing true disables the "not yet sent" filter, so this finds any document by its id.
        DokMagCursorWrapper dokMagCursor = DokMagLista(dmId, null, null, true);
        DokMag dokMag = (DokMag) dokMagCursor.getFirstObject();
        dokMagCursor.close();
        return dokMag;
    }
    public DokMagFull DokMagFullItem(long dmId) {
        UzytkiLog.LOGD(TAG, "DokMagFullItem DM_ID:"+dmId);
        DokMagCursorWrapper dokMagCursor = DokMagLista(dmId, null, null, true);
        DokMag dokMag = (DokMag) dokMagCursor.getFirstObject();
        dokMagCursor.close();
        // The document must exist, because its fields are read for the contractor and warehouse
        // lookups. A null contractor or warehouse id gives a null in the result.
        DokMagPozCursorWrapper dokMagPozCursor = DokMagPozLista(Long.valueOf(dmId), null);
        Kontrahent kontrahent = dokMag.ID_KONTRAHENTA!=null ? KontrahentItem(dokMag.ID_KONTRAHENTA) : null;

        return new DokMagFull(dokMag,
                dokMagPozCursor.getListaObiektow(),
                kontrahent,
                MagazynItem(dokMag.ID_MAGAZYNU),
                MagazynItem(dokMag.ID_MAGAZYNU_DEST)
        );
    }
    public int DokMagZwrocNR_DOKOstatni(TypDokumentu td){
        // coalesce turns "no documents with this symbol" into 0, so the next number starts at 1.
        // The maximum is taken per SYMBOL_KWITU only, not per year or warehouse. Example: existing
        // 3 and 7 give 7, and the next is 8.
        String wynik = getValue(
                  "select coalesce(max(NR_DOK), 0) AS MAX_NR_DOK "
                + " from DOK_MAG"
                + " where sYMBOL_KWITU="+DatabaseUtils.sqlEscapeString(String.valueOf(td.SYMBOL_KWITU)));
        return Integer.parseInt(wynik);
    }
    public int DokMagZwrocNR_DOKDokKolejny(TypDokumentu td){
        return DokMagZwrocNR_DOKOstatni(td)+1;
    }

    // AUTONUMERACJA DOKUMENTOW MAGAZYNOWYCH

    public int DokMagAutonumerZwrocOstatni(){
       // A missing preference counts as "0", so the first generated autonumber is 1. A stored
       // value that is not an integer after trimming makes parseInt throw NumberFormatException.
       return Integer.parseInt(
                AplikacjaIMag.getInstance()
                    .getSharedPrefsParamString(R.string.PREF_KEY_OSTATNI_NUMER_DOK_MAG, "0")
                    .trim()
            );
    }
    public void DokMagAutonumerInkrementuj(){
        int nASAKT = DokMagAutonumerZwrocOstatni() + 1;

        AplikacjaIMag.getInstance().setSharedPrefsParamValue(R.string.PREF_KEY_OSTATNI_NUMER_DOK_MAG, String.valueOf(nASAKT));
    }

    // TWORZENIE NUMERU DOKUMENTU

    private String FormatujNumerDokumentu(String formatDokumentu,
                                          String filtrSymbolKwitu,
                                          int nowyNR_DOK,
                                          int ASAKT,
                                          String IDMAG,
                                          String ID_URZADZENIA,
                                          Date dataDok){

        // Placeholders are replaced in this order, so a value substituted earlier that contains a
        // later placeholder's text is replaced again. Every String argument must be non-null,
        // since String.replace throws on a null replacement. Example: "$SYMBOL_KWITU/$NR_DOK" with
        // "PZ" and 12 gives "PZ/12".
        String wynikFormatowania = formatDokumentu
                .replace("$SYMBOL_KWITU", filtrSymbolKwitu)
                .replace("$NR_DOK", Integer.valueOf(nowyNR_DOK).toString())
                .replace("$AUTONUMER", Integer.valueOf(ASAKT).toString())
                .replace("$MAGAZYN", IDMAG)
                .replace("$ID_URZADZENIA", ID_URZADZENIA)
                .replace("$ROK2", new SimpleDateFormat("yy", Locale.getDefault()).format(dataDok))
                .replace("$ROK4", new SimpleDateFormat("yyyy", Locale.getDefault()).format(dataDok))
                .replace("$MIESIAC", new SimpleDateFormat("MM", Locale.getDefault()).format(dataDok))
                .replace("$DZIEN_MIESIACA", new SimpleDateFormat("dd", Locale.getDefault()).format(dataDok));
        return wynikFormatowania;
    }
    public String DokMagGenerujNumerDokumentu(String filtrSymbolKwitu,
                                              String magazynZrodlowy,
                                              int nowyNR_DOK,
                                              Date dataDokumentu) {
        AplikacjaIMag aplikacjaIMag = AplikacjaIMag.getInstance();
        String DOK_MAG_FORMAT_NUMERU = aplikacjaIMag.getSharedPrefsParamString(R.string.PREF_KEY_FORMAT_NUMERU_DOK_MAG, aplikacjaIMag.getString(R.string.PREF_KEY_FORMAT_NUMERU_DOK_MAG_DEF));
        String ID_URZADZENIA = AplikacjaIMag.getInstance().getIdUrzadzenia();
        // This only reads the counter, and the number built below uses last + 1. Example: a stored
        // "41" gives $AUTONUMER = 42. The stored value changes only through
        // DokMagAutonumerInkrementuj, so generating twice without it yields the same autonumber.
        int ostatniNumerDokumentuMagazynowego = DokMagAutonumerZwrocOstatni();

        String wynik = FormatujNumerDokumentu(DOK_MAG_FORMAT_NUMERU
                , filtrSymbolKwitu
                , nowyNR_DOK
                , ostatniNumerDokumentuMagazynowego + 1
                , magazynZrodlowy
                , ID_URZADZENIA
                , dataDokumentu
        );
        return wynik;
    }
}
