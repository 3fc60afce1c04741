package pl.quarotra.imm.db_helpers;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Pair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.DokMag;
import pl.quarotra.imm.model.baza_robocza.DokMagInf;
import pl.quarotra.imm.model.baza_robocza.DokMagInfOpcjonalnyBrakID;
import pl.quarotra.imm.model.baza_robocza.DokMagPoz;
import pl.quarotra.imm.model.baza_robocza.DokMagStatystyki;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.model.baza_robocza.SlTypowOsob;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DBRoboczaSQLOpenHelper2 extends BaseSQLOpenHelper {
    private static final String TAG = UzytkiLog.makeLogTag(DBRoboczaSQLOpenHelper2.class);

    /**
     * first tells whether the action is allowed and second holds the description. second is null
     * for the plain "N" case.
     */
    public static class WynikZOpisem extends Pair<Boolean,String>
    {
        public WynikZOpisem(Boolean czyMozliwa, String opisBledu) {
            super(czyMozliwa, opisBledu);
        }
    }

    public Integer DokMagInsertKontrola( TypDokumentu data, int nrKolejny, int rok, String uwagi, String numerDokumentu, String operacja, Kontrahent kontrahent) {

        // Arguments are placed by position: uwagi goes to IDENTYFIKATOR_STALY, numerDokumentu to
        // ALT_NUMER_KWITU and operacja to NUMER_DOKUMENTU. kontrahent must be non-null.
        return DokMagInsertInternal(-1,
                new Date(),
                true,
                new Date(),
                "N",
                "N",
                data.SYMBOL_KWITU,
                data.OPERACJA,
                data.CZY_PRZESUNIECIE,
                data.ODBIORCA_DOKUMENTU,
                nrKolejny,
                rok,
                uwagi,
                numerDokumentu,
                new Date(),
                operacja,
                null,
                kontrahent.ID_KONTRAHENTA,
                kontrahent.SYMBOL,
                kontrahent.NAZWA_PELNA,
                null,
                null,
                null);
    }
    public Integer DokMagInsertMM( TypDokumentu data, String numerDokumentu, String uwagi) {

        return DokMagInsertInternal(data,numerDokumentu,uwagi,null);

    }
    public Integer DokMagInsertDlaKTH( TypDokumentu data, String numerDokumentu, Kontrahent kontrahent) {

        return DokMagInsertInternal(data,numerDokumentu,null,kontrahent);

    }
    public Integer DokMagInsertInternal( TypDokumentu data, String numerDokumentu, String poleUwagi, Kontrahent kontrahent) {
        // The number is read before the insert; the insert itself advances the autonumber
        // afterwards.
        int kolejnyNumer = DokMagZwrocNR_DOKDokKolejny(data);
        // ROK_MIESIAC receives only the four-digit year here, with no month.
        int rok = Calendar.getInstance().get(Calendar.YEAR);
        Calendar.getInstance().get(Calendar.MONTH);
        Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Date data2 = new Date();
        String nrDokumentuWewn = DokMagGenerujNumerDokumentu(data.SYMBOL_KWITU, numerDokumentu, kolejnyNumer, data2);

        // Every document gets a fresh random identifier at creation.
        String identyfikatorStaly = UUID.randomUUID().toString();

        // New documents start with status "N", so they are editable, with CZY_AKTYWNY false and no
        // foreign number.
        return DokMagInsertInternal(-1,
                new Date(), //Date DATA_WPROW,
                false, //boolean CZY_AKTYWNY,
                null, //Date dataModyfikacji,
                null, // String numerObcy
                "N",//String DM_STATUS
                data.SYMBOL_KWITU,//String SYMBOL_KWITU,
                data.OPERACJA,//String OPERACJA,
                data.CZY_PRZESUNIECIE,//boolean CZY_PRZESUNIECIE,
                data.ODBIORCA_DOKUMENTU,//String ODBIORCA_DOKUMENTU,
                kolejnyNumer,//int NR_DOK,
                rok,//int ROK_MIESIAC,
                identyfikatorStaly,//String IDENTYFIKATOR_STALY,
                nrDokumentuWewn,//String ALT_NUMER_KWITU,
                data2,//Date DATA_WYKONANIA,
                numerDokumentu,//String NUMER_DOKUMENTU,
                poleUwagi,//String NAPIS_UWAGI,
                kontrahent == null ? null : kontrahent.ID_KONTRAHENTA,//String ID_KONTRAHENTA,
                kontrahent == null ? null : kontrahent.SYMBOL,//String ALT_KOD_KONTRAHENTA,
                kontrahent == null ? null : kontrahent.NAZWA_PELNA,//String ALT_NAZWA_KONTRAHENTA,
                null,//String OPCJA1,
                null,//String OPCJA2,
                null);//String OPCJA3
    }

    public Integer DokMagInsertInternal(Integer DM_ID,
                                Date DATA_WPROW,
                                boolean CZY_AKTYWNY,
                                Date dataModyfikacji,
                                String numerObcy,
                                String DM_STATUS,
                                String SYMBOL_KWITU,
                                String OPERACJA,
                                boolean CZY_PRZESUNIECIE,
                                String ODBIORCA_DOKUMENTU,
                                int NR_DOK,
                                int ROK_MIESIAC,
                                String IDENTYFIKATOR_STALY,
                                String ALT_NUMER_KWITU,
                                Date DATA_WYKONANIA,
                                String NUMER_DOKUMENTU,
                                String NAPIS_UWAGI,
                                String ID_KONTRAHENTA,
                                String ALT_KOD_KONTRAHENTA,
                                String ALT_NAZWA_KONTRAHENTA,
                                String OPCJA1,
                                String OPCJA2,
                                String OPCJA3) {
        DokMag dokMag = new DokMag(DM_ID,
                DATA_WPROW,//Date DATA_WPROW,
                CZY_AKTYWNY,//boolean CZY_AKTYWNY,
                dataModyfikacji,//Date dataModyfikacji,
                numerObcy,//String numerObcy
                DM_STATUS,//String DM_STATUS
                SYMBOL_KWITU,//String SYMBOL_KWITU,
                OPERACJA,//String OPERACJA,
                CZY_PRZESUNIECIE,//boolean CZY_PRZESUNIECIE,
                ODBIORCA_DOKUMENTU,//String ODBIORCA_DOKUMENTU,
                NR_DOK,//int NR_DOK,
                ROK_MIESIAC,//int ROK_MIESIAC,
                IDENTYFIKATOR_STALY,//String IDENTYFIKATOR_STALY,
                ALT_NUMER_KWITU,//String ALT_NUMER_KWITU,
                DATA_WYKONANIA,//Date DATA_WYKONANIA,
                NUMER_DOKUMENTU,//String NUMER_DOKUMENTU,
                NAPIS_UWAGI,//String NAPIS_UWAGI,
                ID_KONTRAHENTA,//String ID_KONTRAHENTA,
                ALT_KOD_KONTRAHENTA,//String ALT_KOD_KONTRAHENTA,
                ALT_NAZWA_KONTRAHENTA,//String ALT_NAZWA_KONTRAHENTA,
                OPCJA1,//String OPCJA1,
                OPCJA2,//String OPCJA2,
                OPCJA3,//String OPCJA3
                false,
                0,
                null

        );

        ContentValues cv = dokMag.getContentValues();
        // The key is dropped so SQLite assigns it, and the -1 passed as DM_ID is never stored. The
        // returned row id is the real DM_ID.
        cv.remove("DM_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long id = db.insertOrThrow("DOK_MAG", null, cv);
        // Reached only when insertOrThrow did not throw, so the autonumber advances once per
        // stored document, whichever overload created it.
        DokMagAutonumerInkrementuj();
        if (id.intValue() > 0) {
            return id.intValue();
        }

        return null;
    }

    /**
     * There is no edit check here, so this also applies to confirmed or already sent documents.
     */
    public void DokMagUpdate(long DM_ID, boolean CZY_WYSLANO_DO_IHURT, String BLAD_WYSYLANIA) {
        String bladWysylaniaQuery = "null";
        // A message starting with "anyType{}" is treated as no error and stored as SQL NULL, just
        // like a null message.
        if(BLAD_WYSYLANIA!=null && !BLAD_WYSYLANIA.startsWith("anyType{}")) {
            bladWysylaniaQuery=DatabaseUtils.sqlEscapeString(BLAD_WYSYLANIA);
        }
        String query = "UPDATE DOK_MAG SET " + "CZY_WYSLANO_DO_IHURT = " + (CZY_WYSLANO_DO_IHURT ? "1" : "0")
                + ", BLAD_WYSYLANIA = " + bladWysylaniaQuery
                + ", PROB_WYSLANIA = PROB_WYSLANIA + 1"
                + " WHERE DM_ID= " + DM_ID;
        db.execSQL(query, new String[]{});
    }

    public boolean DokMagUpdateKolumna(long DM_ID,String nazwaKol,String nowaWartosc) throws Exception {
        DokMag dokMag = DokMagItem(DM_ID);
        if(dokMag==null)
            return false;
        DokMagCzyMozliwaEdycjaPodniesWyjatek(dokMag);
        // A null nowaWartosc is concatenated as the text null, which writes SQL NULL. Returns
        // false when the document is missing and throws when it is not editable.
        String query = "UPDATE DOK_MAG set "+ nazwaKol +"="+(nowaWartosc!=null? DatabaseUtils.sqlEscapeString(nowaWartosc):nowaWartosc)+" WHERE DM_ID= " + DM_ID;
        db.execSQL(query,new String[]{});
        return true;
    }
    public DokMagStatystyki DokMagStatystykiPobierz(long dmId) {
        // The LEFT JOIN with coalesce gives a count of 0 for a document without positions instead
        // of no row. The result is null only when DM_ID does not exist.
        String plSQL="SELECT dm.DM_ID,coalesce(dpl.DOK_MAG_POZ_COUNT, 0) as DOK_MAG_POZ_COUNT "
                +"FROM DOK_MAG dm "
                +" LEFT OUTER JOIN (SELECT DM_ID,count(*) AS DOK_MAG_POZ_COUNT FROM DOK_MAG_POZ dmp "
                +" GROUP BY DM_ID) AS dpl ON dm.DM_ID=dpl.DM_ID "
                +"WHERE dm.DM_ID="+dmId;
        ContentValues objItem = getContentValues(plSQL);
        if(objItem==null)
            return null;

        return new DokMagStatystyki(objItem.getAsInteger("DM_ID"),objItem.getAsInteger("DOK_MAG_POZ_COUNT"));
    }

    public boolean DokMagIstnieje(long dmId) {
        String dmIdDB = getValue("select DM_ID from DOK_MAG where DM_ID="+dmId);
        // An empty or null result means no row with that id.
        return !TextUtils.isEmpty(dmIdDB);
    }

    public String DokMagStatus(long dmId) {
        String statusDokDB = getValue("select DM_STATUS from DOK_MAG where DM_ID="+dmId);
        return statusDokDB;
    }

    public boolean DokMagCzyMozliwaEdycja(long dmId) {
        // A missing document yields false, since the check treats null as not editable.
        WynikZOpisem wynik = DokMagCzyMozliwaEdycjaEx(DokMagItem(dmId));
        return wynik.first;
    }

    public boolean DokMagCzyMozliwaEdycja(DokMag dokMag) {

        WynikZOpisem wynik = DokMagCzyMozliwaEdycjaEx(dokMag);
        return wynik.first;
    }
    /***
     * Sprawdza, czy dokument "mag" z bazy roboczej może być edytowany.
     * Metoda zwraca status oraz opis wyniku.
     * Edycja jest dozwolona dla statusu "N"; nie jest dozwolona gdy dokument nie istnieje,
     * ma status "Z" lub został wysłany do IHurt.
     */
    public WynikZOpisem DokMagCzyMozliwaEdycjaEx(long dmId) {
        DokMag dokMag=DokMagItem(dmId);
        return DokMagCzyMozliwaEdycjaEx(dokMag);
    }

    public WynikZOpisem DokMagCzyMozliwaEdycjaEx(DokMag dokMag) {
        if(dokMag==null)
            return new WynikZOpisem(false,"Podany obiekt dokmag = null");
        String statusDok = dokMag.DM_STATUS;
        // Status "N" is tested before the sent flag, so an "N" document is editable whatever
        // CZY_WYSLANO_DO_IHURT holds. DM_STATUS is expected to be non-null.
        if(statusDok.equals("N"))
            return new WynikZOpisem(true,null);
        if(statusDok.equals("Z"))
            return new WynikZOpisem(false,"Dokument jest zatwierdzony");
        if(dokMag.CZY_WYSLANO_DO_IHURT)
            return new WynikZOpisem(false,"Dokument został wysłany do systemu centralnego.");
        return new WynikZOpisem(true,"Dokument ma nieprawidłowe właściwości.");
    }

    public void DokMagCzyMozliwaEdycjaPodniesWyjatek(long dmId)throws Exception {
        DokMagCzyMozliwaEdycjaPodniesWyjatek(DokMagItem(dmId));
    }
    public void DokMagCzyMozliwaEdycjaPodniesWyjatek(DokMag dokMag)throws Exception {
        WynikZOpisem wynik = DokMagCzyMozliwaEdycjaEx(dokMag);
        if(!wynik.first) {
            // The description from the check becomes the exception message.
            throw BledyObsluga.StworzWyjatek(wynik.second,100088);
        }
    }

    protected boolean DokMagUstawZatwierdzony(long dmId, boolean czyZatwierdz) throws Exception {
        DokMag dokMag = DokMagItem(dmId);
        if(dokMag==null)
            throw BledyObsluga.StworzWyjatek("Dokument o podanym id nie istnieje",100085);
        // Only reverting to "N" is blocked for sent documents; confirming a sent one is still
        // allowed.
        if(!czyZatwierdz && dokMag.CZY_WYSLANO_DO_IHURT){
            throw BledyObsluga.StworzWyjatek("Dokument został juz wysłany. Nie można odtwierdzić",100086);
        }
        DokMagStatystyki statDokMag = DokMagStatystykiPobierz(dmId);
        // Confirming needs at least one position. statDokMag is non-null here because the document
        // was found above.
        if(czyZatwierdz && statDokMag.LiczbaPozycji<=0)
            throw BledyObsluga.StworzWyjatek("Dokument nie ma pozycji",100091);
        ContentValues values = new ContentValues();
        values.put("DM_STATUS", czyZatwierdz ? "Z" : "N");
        int lPozMod = db.update("DOK_MAG", values, "DM_ID=?", new String[]{dokMag.DM_ID.toString()});
        // True only if a row actually changed.
        return lPozMod > 0;
    }

    public boolean DokMagZatwierdz(DokMag dokMag) throws Exception {
        return DokMagUstawZatwierdzony(dokMag.DM_ID,true);
    }

    public boolean DokMagOdtwierdz(DokMag dokMag) throws Exception {
        return DokMagUstawZatwierdzony(dokMag.DM_ID,false);
    }

    public void DokMagDelete(long dmId) throws Exception {
        DokMag dokmag = DokMagItem(dmId);
        // Throws for a missing document as well as for a non-editable one, because the edit check
        // reports false for null. Confirmed documents are therefore never deleted.
        DokMagCzyMozliwaEdycjaPodniesWyjatek(dokmag);
        db.beginTransaction();
        try {
            // Children go first: the MWS and INF rows of positions are found through a subquery on
            // DOK_MAG_POZ, so they must be deleted before the DOK_MAG_POZ rows disappear. The
            // transaction makes the whole removal all-or-nothing.
            db.execSQL("DELETE FROM DOK_MAG_POZ_MWS WHERE DMPOZ_ID IN (SELECT DMPOZ_ID FROM DOK_MAG_POZ WHERE DM_ID = ?)",new Object[]{""+dokmag.DM_ID});
            db.execSQL("DELETE FROM DOK_MAG_POZ_INF WHERE DMPOZ_ID IN (SELECT DMPOZ_ID FROM DOK_MAG_POZ WHERE DM_ID = ?)",new Object[]{""+dokmag.DM_ID});
            db.delete("DOK_MAG_POZ", "DM_ID = ?", new String[]{dokmag.DM_ID+""});
            db.delete("DOK_MAG_INF", "DM_ID = ?", new String[]{dokmag.DM_ID+""});
            db.delete("DOK_MAG", "DM_ID = ?", new String[]{dokmag.DM_ID+""});
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

    }

    public DokMagInfCursorWrapper DokMagInfLista(long idDokMag, Integer dmInfId, String altTypuOsoby) {
        String query =
                "SELECT dmi.DMINF_ID,dmi.DM_ID,dmi.DMINF_DTU,dmi.ALT_TYPU_OSOBY,dmi.DMINF_NAZWA,dmi.DMINF_OPIS,dmi.DMINF_TYP,dmi.DMINF_WYMAGANY,dmi.DMINF_WARTOSC_TEKST,dmi.ID_KONTRAHENTA,dmi.ID_INFORMACJI_POW,dmi.DMINF_DANE_EX FROM DOK_MAG_INF dmi  WHERE 1 = 1";
        if(dmInfId!=null) {
            query +=
                " AND dmi.DMINF_ID="+dmInfId;
        }
        if(altTypuOsoby!=null) {
            query +=
                " AND dmi.ALT_TYPU_OSOBY="+DatabaseUtils.sqlEscapeString(altTypuOsoby);
        }
        query +=
                " ORDER BY DMINF_NAZWA"
                        ;

        return new DokMagInfCursorWrapper(getRawQuery(query));
    }
    public DokMagInfCursorWrapper DokMagInfLista(int dmId) {
        String query =
                "SELECT dmi.DMINF_ID,dmi.DM_ID,dmi.DMINF_DTU,dmi.ALT_TYPU_OSOBY,dmi.DMINF_NAZWA,dmi.DMINF_OPIS,dmi.DMINF_TYP,dmi.DMINF_WYMAGANY,dmi.DMINF_WARTOSC_TEKST,dmi.ID_KONTRAHENTA,dmi.ID_INFORMACJI_POW,dmi.DMINF_DANE_EX FROM DOK_MAG_INF dmi  WHERE dmi.DM_ID="+dmId
                ;
        query +=
                " ORDER BY DMINF_NAZWA"
                        ;

        return new DokMagInfCursorWrapper(getRawQuery(query));
    }
    public List<DokMagInf> DokMagInfArrayList(int dm_Id) {
        List<DokMagInf> dokMagInfList = new ArrayList<>();
        // Errors are only logged. The caller always gets a list, possibly empty or partial.
        try {
            DokMagInfCursorWrapper cursor = DokMagInfLista(dm_Id);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    DokMagInf dokMagItem = cursor.getObject();
                    dokMagInfList.add(dokMagItem);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        catch (Exception ex){
            UzytkiLog.LOGE("DokMagInfArrayList: ",ex.getMessage());
        }

        return dokMagInfList;
    }
    public DokMagInf DokMagInfItem(long idDokMag, Integer ID_DOK_MAG_INF, String altTypuOsoby) {
        DokMagInfCursorWrapper cursor = DokMagInfLista(idDokMag, ID_DOK_MAG_INF, altTypuOsoby);
        DokMagInf pozycja = null;
        if(cursor.moveToFirst()) {
            pozycja = cursor.getObject();
        }
        cursor.close();
        return pozycja;
    }
    public DokMagInfOpcjonalnyBrakID DokMagInfItemDlaListy(long idDokMag, Integer ID_DOK_MAG_INF, String altTypuOsoby) {
        DokMagInfCursorWrapper cursor = DokMagInfLista(idDokMag, ID_DOK_MAG_INF, altTypuOsoby);
        DokMagInfOpcjonalnyBrakID pozycja = null;
        if(cursor.moveToFirst()) {
            pozycja = cursor.getObjectOpcjonalny();
        }
        cursor.close();
        return pozycja;
    }

    public Integer DokMagInfInsertUpdate(int DM_ID,
                                         String ALT_TYPU_OSOBY,
                                         String DMINF_WARTOSC_TEKST,
                                         String ID_KONTRAHENTA,
                                         String ID_INFORMACJI_POW,
                                         String DMINF_DANE_EX){

        SlTypowOsob typOsoby = SlTypowOsobItem(ALT_TYPU_OSOBY);

        return DokMagInfInsertUpdate(DM_ID,typOsoby,DMINF_WARTOSC_TEKST,ID_KONTRAHENTA,ID_INFORMACJI_POW,DMINF_DANE_EX);
    }

    public Integer DokMagInfInsertUpdate(int DM_ID,
                                         SlTypowOsob typOsoby,
                                         String DMINF_WARTOSC_TEKST,
                                         String ID_KONTRAHENTA,
                                         String ID_INFORMACJI_POW,
                                         String DMINF_DANE_EX){
        // At most one info row is kept per (DM_ID, ALT_TYPU_OSOBY). An existing row is updated,
        // otherwise a new one is inserted.
        String queryCount="SELECT *  FROM dok_mag_inf  WHERE dm_id = " + DM_ID + "   AND alt_typu_osoby = " + "\"" + typOsoby.ALT_TYPU_OSOBY + "\"";
        //sprwadź czy juz jest rekord, gdy nie, to  insert
        ContentValues cv = getContentValues(queryCount);
        if(cv!=null){
            int DMINF_ID= cv.getAsInteger("DMINF_ID");
            try {
                DokMagInfUpdate(DM_ID,DMINF_ID,DMINF_WARTOSC_TEKST,ID_KONTRAHENTA,ID_INFORMACJI_POW);
                return DMINF_ID;
            }
            catch (Exception ex) {
                return null;
            }
        }
        // The insert path runs no edit check. DMINF_WYMAGANY becomes true only when
        // TRYB_OBSLUGI_DOK_PRZ_MAG is "W".
        DokMagInf nowyItem = new DokMagInf(-1,
                DM_ID,
                new Date(),//Date DMINF_DTU
                typOsoby.ALT_TYPU_OSOBY,
                typOsoby.NAZWA_TYPU_OSOBY,
                typOsoby.OPIS,
                typOsoby.RODZAJ_INFORMACJI,
                typOsoby.TRYB_OBSLUGI_DOK_PRZ_MAG.equals("W"),
                DMINF_WARTOSC_TEKST,
                ID_KONTRAHENTA,
                ID_INFORMACJI_POW,//String ID_INFORMACJI_POW,
                DMINF_DANE_EX);//String DMINF_DANE_EX
        ContentValues contentValues = nowyItem.getContentValues();
        contentValues.remove("DMINF_ID");
        int id = (int) db.insert("DOK_MAG_INF",null,contentValues);

        // db.insert returns -1 on failure, which is mapped to null.
        if (id>0){
            return id;
        }
        else
            return null;
    }

    public Integer DokMagInfInsert(DokMagInf dokMagInf) {

        ContentValues contentValues = dokMagInf.getContentValues();
        contentValues.remove("DMINF_ID");
        int id = (int) db.insert("DOK_MAG_INF",null,contentValues);

        if (id>0){
            return id;
        }
        else
            return null;
    }
    public void DokMagInfUpdate( long idDokMag,
                                int dokMagInfId,
                                String DMINF_WARTOSC_TEKST,
                                String ID_KONTRAHENTA,
                                String ID_INFORMACJI_POW) throws Exception
    {

        // Existence is checked before editability, so a missing row raises 100090 even for a
        // locked document.
        DokMagInf dokMagInf = DokMagInfItem(idDokMag,dokMagInfId,null);
        if(dokMagInf==null) {
            throw BledyObsluga.StworzWyjatek("Nie odnaleziono rekordu - info dodatkowe do dokumentu.", 100090);
        }
        DokMagCzyMozliwaEdycjaPodniesWyjatek(idDokMag);

        // Null arguments write SQL NULL. DMINF_DANE_EX is never changed by this update.
        String query = "UPDATE DOK_MAG_INF set "
                +"DMINF_WARTOSC_TEKST="+( DMINF_WARTOSC_TEKST!=null? DatabaseUtils.sqlEscapeString(DMINF_WARTOSC_TEKST):DMINF_WARTOSC_TEKST)
                +",ID_KONTRAHENTA="+( ID_KONTRAHENTA!=null? DatabaseUtils.sqlEscapeString(ID_KONTRAHENTA):ID_KONTRAHENTA)
                +",ID_INFORMACJI_POW="+( ID_INFORMACJI_POW!=null? DatabaseUtils.sqlEscapeString(ID_INFORMACJI_POW):ID_INFORMACJI_POW)
                +"  WHERE DMINF_ID= " + dokMagInfId;
        db.execSQL(query,new String[]{});
    }

    public void DokMagInfDelete(long dmID,int idRek) {
        // A non-editable document is skipped silently, with no exception.
        if(!DokMagCzyMozliwaEdycja(dmID))
            return;
        UzytkiLog.LOGD(TAG, ",DokMagInfDelete "+idRek);
        DokMagInf dokmaginf = DokMagInfItem(dmID,idRek,null);

        db.beginTransaction();
        try {
            db.delete("DOK_MAG_INF", "DMINF_ID=?", new String[]{dokmaginf.DMINF_ID+""});
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

    }
    /**
     * Removes all info rows of the document without an edit check.
     */
    public void  DokMagInfDelete
            (long dmID) {
        db.beginTransaction();
        try {
            db.delete("DOK_MAG_INF", "DM_ID=?", new String[]{dmID+""});
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

    }
    public DokMagPoz DokMagPozItem(long DMPOZ_ID){
        UzytkiLog.LOGD(TAG,"DokMagPozItem DMPOZ_ID:"+DMPOZ_ID);
        // The id goes in the position-id slot, so the lookup is by DMPOZ_ID alone.
        DokMagPozCursorWrapper cursor=DokMagPozLista(null, DMPOZ_ID,null);
        DokMagPoz pozycja = (DokMagPoz)cursor.getFirstObject();
        cursor.close();
        return  pozycja;
    }

    public Integer DokMagPozInsert(int DMPOZ_ID, TowarEx towarEx,String ID_PARTII, BigDecimal ILOSC) throws Exception {
        // The value named DMPOZ_ID is forwarded as dm_id, the owning document. The new position
        // gets -1, which is dropped before insert. The rate "23.00" is always used as STAWKA_VAT,
        // and price and discount stay null.
        return DokMagPozInsert(-1,DMPOZ_ID,ID_PARTII,
                towarEx.ID_TOWARU,
                towarEx.SYMBOL,
                towarEx.NAZWA_TOWARU,
                towarEx.KOD_KRESKOWY,
                towarEx.SYMBOL_JED,
                ILOSC,
                new BigDecimal("23.00"),
                null,
                null);
    }
    public Integer DokMagPozInsert(int DMPOZ_ID, TowarEx towarEx,String ID_PARTII, BigDecimal ILOSC, BigDecimal CENA_JEDN  , BigDecimal PROC_RABATU  ) throws Exception {
        // Same mapping as above, with caller-supplied price and discount.
        return DokMagPozInsert(-1,DMPOZ_ID,ID_PARTII,
                towarEx.ID_TOWARU,
                towarEx.SYMBOL,
                towarEx.NAZWA_TOWARU,
                towarEx.KOD_KRESKOWY,
                towarEx.SYMBOL_JED,
                ILOSC,
                new BigDecimal("23.00"),
                CENA_JEDN,
                PROC_RABATU);
    }

    /**
     * An id below 1 means a new position. The result is the new row id (-1 on failure) for an
     * insert, or the number of updated rows for an update.
     */
    public long DokMagPozZapisz(DokMagPoz dokMagPoz) {
        long wynik = -1;
        if (dokMagPoz.DMPOZ_ID<1){
            wynik = DokMagPozDodaj(dokMagPoz);
        }
        else {
            wynik = DokMagPozPopraw(dokMagPoz);
        }
        return wynik;
    }

    /**
     * No edit check is made for the owning document here, nor in DokMagPozPopraw or
     * DokMagPozUpdate.
     */
    public long DokMagPozDodaj(DokMagPoz dokMagPoz){
        ContentValues cv = dokMagPoz.getContentValues();
        cv.remove("DMPOZ_ID");
        long DMPOZ_ID =db.insert("DOK_MAG_POZ",null,cv);


        return DMPOZ_ID;
    }

    public long DokMagPozPopraw(DokMagPoz dokMagPoz){
        ContentValues cv = dokMagPoz.getContentValues();
        long i = db.update("DOK_MAG_POZ",cv,"DMPOZ_ID="+dokMagPoz.DMPOZ_ID,null);
        return i;
    }

    public void DokMagPozUpdateIlosc(DokMagPoz dokMagPoz){
        String query= "UPDATE DOK_MAG_POZ SET "
                +"ILOSC="+dokMagPoz.ILOSC
                +" WHERE DMPOZ_ID="+dokMagPoz.DMPOZ_ID;
        db.execSQL(query,new String[]{});
    }
    public Integer DokMagPozInsert(int    DMPOZ_ID,
                                   int dm_id,
                                   String ID_PARTII,
                                   String ID_TOWARU,
                                   String SYMBOL,
                                   String NAZWA_TOWARU,
                                   String KOD_KRESKOWY,
                                   String SYMBOL_JED,
                                   BigDecimal ILOSC,
                                   BigDecimal STAWKA_VAT,
                                   BigDecimal CENA_JEDN  ,
                                   BigDecimal PROC_RABATU  ) throws Exception {

        UzytkiLog.LOGD(TAG, String.format("DokMagPozInsert: ID_TOWARU:%s(SYMB:%s), ILOSC:%s, ID_PARTII:%s",ID_TOWARU, SYMBOL, ILOSC, ID_PARTII));
        int DM_ID=dm_id;


        // Throws before anything is built if the document is confirmed, sent or missing.
        DokMagCzyMozliwaEdycjaPodniesWyjatek(dm_id);
        DokMagPoz dokMagPoz= new DokMagPoz( DMPOZ_ID,
                DM_ID,//Integer DM_ID,
                ID_PARTII,//String ID_PARTII,
                ID_TOWARU,//String ID_TOWARU,
                SYMBOL,
                NAZWA_TOWARU,//String NAZWA_TOWARU,
                KOD_KRESKOWY,//String KOD_KRESKOWY,
                SYMBOL_JED,//String SYMBOL_JED,
                ILOSC,
                STAWKA_VAT,
                CENA_JEDN,//BigDecimal CENA_JEDN,
                PROC_RABATU);//BigDecimal PROC_RABATU);

        ContentValues cv = dokMagPoz.getContentValues();
        // SQLite assigns the position id, so the DMPOZ_ID argument is not stored.
        cv.remove("DMPOZ_ID");
        UzytkiLog.LOGD(TAG + ",Insert: ", cv.toString());
        Long id = db.insertOrThrow("DOK_MAG_POZ", null, cv);
        UzytkiLog.LOGD(TAG, String.format("DokMagPozInsert: NOWY DMPOZ_ID:%s",id.intValue()));

        if (id.intValue()>0){
            return id.intValue();
        }
        else
            return null;
    }

    public void DokMagPozUpdate(DokMagPoz poz) {

        ContentValues cv = poz.getContentValues();

        db.update("DOK_MAG_POZ",cv,"DMPOZ_ID = "+poz.DMPOZ_ID,null);
    }

}
