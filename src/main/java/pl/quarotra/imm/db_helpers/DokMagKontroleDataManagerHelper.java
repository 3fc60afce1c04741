/*
 * Data-access helper over the working SQLite database reached through dbRoboczaHelper, used when
 * controlling a document. It updates the counted quantity and the default address of a control
 * position, creates packages in DOK_KONTROL_PACZKI and sets a document's active package, reads one
 * package row back through DokKontrolPaczkaCursorWrapper, and shows a summary dialog of the
 * control. The methods that change a document or its packages first ask dbRoboczaHelper whether
 * the document may be edited, and call BledyObsluga.PodniesWyjatek with an error code when it may
 * not. Most values are joined into SQL text; only strings go through
 * DatabaseUtils.sqlEscapeString. It also defines the enum of scan modes on the positions list,
 * each identified by a short code.
 */
package pl.quarotra.imm.db_helpers;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;

import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPaczka;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolStanKontroliStat;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DokMagKontroleDataManagerHelper extends BaseDataManager {
    /**
     * Log tag used as the prefix of every debug line written here.
     */
    private static final String TAG = UzytkiLog.makeLogTag(DokMagKontroleDataManagerHelper.class);

    /**
     * Maps rows of a package query onto DokKontrolPaczka objects for the base cursor-wrapper
     * helpers.
     */
    public static class DokKontrolPaczkaCursorWrapper extends BaseCursorWrapper{

        public DokKontrolPaczkaCursorWrapper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public DokKontrolPaczka getObject() {
            // Returns null rather than reading columns when the cursor is not on a row.
            return(isBeforeFirst() || isAfterLast())?null:DokKontrolPaczka.GetObjectFromCursor(this);
        }

        public ArrayList<DokKontrolPaczka> getListaObiektow(){
            return (ArrayList)getListaObiektowBase();
        }
    }
    private final DBRoboczaSQLOpenHelper2 dbRoboczaHelper;

    public DokMagKontroleDataManagerHelper(Context context, DBRoboczaSQLOpenHelper2 dbRoboczaHelper){
        super(context,dbRoboczaHelper);
        this.dbRoboczaHelper = dbRoboczaHelper;
    }
    /**
     * Adds the change to the quantity already held in the object and writes the total through
     * dbRoboczaHelper: with ILOSC_ZLICZONA 3 and a change of 2, the position is stored as 5, and a
     * null quantity counts as zero. The field on doc itself is not changed;
     * DokKontrolPozOdswiezDaneObiektu re-reads it from the database.
     */
    public void DokKontrolPozInkrementujIlosc(DokKontrolPoz doc,BigDecimal ilosc_zmiana) throws Exception {
        BigDecimal il=doc.ILOSC_ZLICZONA==null?BigDecimal.ZERO:doc.ILOSC_ZLICZONA;
        il=il.add(ilosc_zmiana);
        dbRoboczaHelper.DokKontrolPozZmienIlosc(doc.DKPOZ_ID,il);
        UzytkiLog.LOGD(TAG,"DokKontrolPozInkrementujIlosc> > > > > > > > > > > > > > > > > > > > > > > > >" + il);
    }
    public void DokKontrolPozZapiszDomyslnyAdresMS(DokKontrolPoz doc,String domyslny){
        StringBuilder sql=new StringBuilder("UPDATE DOK_KONTROL_POZ set MS_ADRES_KONTROL=");

        // StringBuilder writes a null as the text null, which SQL reads as NULL and so clears the
        // address; a value such as A-01 is sent as the quoted literal 'A-01', with inner quotes
        // doubled.
        sql.append(domyslny!=null?DatabaseUtils.sqlEscapeString(domyslny):domyslny);
        sql.append(" WHERE DKPOZ_ID="+doc.DKPOZ_ID);

        UzytkiLog.LOGD(TAG+"DokKontrolPozZmien sql:",sql.toString());
        dbRoboczaHelper.db.beginTransaction();
        try {
            dbRoboczaHelper.db.execSQL(sql.toString(), new String[]{});
            dbRoboczaHelper.db.setTransactionSuccessful();
        }finally {
            dbRoboczaHelper.db.endTransaction();
        }
    }
    /**
     * Copies the address, counted quantity, control date and package id from the stored row into
     * the caller's object, so it matches the database after an update.
     */
    public void DokKontrolPozOdswiezDaneObiektu(DokKontrolPoz doc){
            DokKontrolPoz dkp=dbRoboczaHelper.getDokKontrolPoz(doc.DKPOZ_ID);
            doc.MS_ADRES_KONTROL=dkp.MS_ADRES_KONTROL;
            doc.ILOSC_ZLICZONA=dkp.ILOSC_ZLICZONA;
            doc.DATA_KONTROLI=dkp.DATA_KONTROLI;
            doc.DKPACZ_ID=dkp.DKPACZ_ID;
    }
    /**
     * Returns the package that was inserted, read back with DokKontrolPaczkaItem so the generated
     * key is filled in.
     */
    public DokKontrolPaczka DokKontrolPaczkaNowaDodaj(int dk_id, String numer_etykiety, boolean czy_zapisac) throws Exception{
        DokKontrol dk=dbRoboczaHelper.getDokKontrol(dk_id);
        if(!dbRoboczaHelper.DokKontrolCzyMozliwaEdycja(dk)){
            BledyObsluga.PodniesWyjatek("Nie odnaleziono dokumentu", 100138);
        }
        DokKontrolPaczka rr=null;
        DokKontrolPaczka dkpacz=new DokKontrolPaczka(-1,dk_id,numer_etykiety,null,null);
        ContentValues cv=dkpacz.getContentValues();
        // The -1 placeholder id is removed so SQLite assigns DKPACZ_ID itself.
        cv.remove("DKPACZ_ID");
        long newID=-1;
        dbRoboczaHelper.getDB().beginTransaction();
        try{
            // insertOrThrow throws on failure, so setTransactionSuccessful is skipped and
            // endTransaction rolls the insert back; the exception then reaches the caller.
            newID=dbRoboczaHelper.getDB().insertOrThrow("DOK_KONTROL_PACZKI",null, cv);
            dbRoboczaHelper.getDB().setTransactionSuccessful();
        }
        finally {
            dbRoboczaHelper.getDB().endTransaction();
        }
        if(newID>-1)
            rr=DokKontrolPaczkaItem(newID);

        return rr;

    }
    /**
     * Points the document's DKPACZ_ID_AKTYWNA at a package, or clears it when id_paczka is null.
     */
    public void DokKontrolUstawAktywnaPaczka(int dk_id, Integer id_paczka) throws Exception{
        DokKontrol dk=dbRoboczaHelper.getDokKontrol(dk_id);
        if(!dbRoboczaHelper.DokKontrolCzyMozliwaEdycja(dk)){
            BledyObsluga.PodniesWyjatek("Edycja dokumentu nie jest możliwa", 100139);
        }
        // null clears the active package, so there is nothing to look up
        if(id_paczka!=null && DokKontrolPaczkaItem(id_paczka)==null){
            BledyObsluga.PodniesWyjatek("Nie odnaleziono paczki o id:"+id_paczka, 100140);
        }


        // For id_paczka 7 and document 3 this builds UPDATE DOK_KONTROL set DKPACZ_ID_AKTYWNA=7
        // WHERE DK_ID=3; for null it writes DKPACZ_ID_AKTYWNA=null.
        StringBuilder sql=new StringBuilder("UPDATE DOK_KONTROL set DKPACZ_ID_AKTYWNA="+(id_paczka==null?"null":id_paczka));
        sql.append(" WHERE DK_ID="+dk.DK_ID);
        UzytkiLog.LOGD(TAG+",DokKontrolUstawAktywnaPaczka sql:",sql.toString());
        dbRoboczaHelper.db.execSQL(sql.toString(),new String[]{});
    }
    /**
     * Checks, in this order, that the document may be edited, that the package exists and that the
     * package's DK_ID equals dk_id, and only then updates.
     */
    public void DokKontrolPozZmienPaczke(int dk_id, int[] dkpoz_id, long id_paczka) throws Exception{
        DokKontrol dk=dbRoboczaHelper.getDokKontrol(dk_id);
        if(!dbRoboczaHelper.DokKontrolCzyMozliwaEdycja(dk)){
            BledyObsluga.PodniesWyjatek("Edycja dokumentu nie jest możliwa", 100141);
        }
        DokKontrolPaczka dk_paczka=DokKontrolPaczkaItem(id_paczka);
        if(dk_paczka==null){
            BledyObsluga.PodniesWyjatek("Nie odnaleziono paczki o id:"+id_paczka, 100142);
        }
        if(dk_paczka.DK_ID!=dk_id){
            BledyObsluga.PodniesWyjatek("Podana paczka nie należy do podanego dokumentu", 100143);
        }


        StringBuilder sql=new StringBuilder("UPDATE DOK_KONTROL set DKPACZ_ID_AKTYWNA="+id_paczka);
        sql.append(" WHERE DK_ID in ("+ Uzytki.ConcatTablicaInt(dkpoz_id,",")+")");
        UzytkiLog.LOGD(TAG+",DokKontrolPozZmienPaczke sql:",sql.toString());
        dbRoboczaHelper.db.execSQL(sql.toString(),new String[]{});
    }
    /**
     * Loads one package by primary key; callers treat a null result as a missing package.
     */
    public DokKontrolPaczka DokKontrolPaczkaItem(long id){
        StringBuilder sql=new StringBuilder("SELECT ");

                // The key is also returned as _id, the column name that Android cursor adapters
                // expect.
                sql.append("dkpacz.");sql.append("DKPACZ_ID");sql.append(" as _id,");
                sql.append("dkpacz.");sql.append("DKPACZ_ID");sql.append(",");
                sql.append("dkpacz.");sql.append("DK_ID");sql.append(",");
                sql.append("dkpacz.");sql.append("PACZKA_NAZWA");sql.append(",");
                sql.append("dkpacz.");sql.append("PACZKA_KOD_KRESK");sql.append(" ");

                sql.append(" FROM DOK_KONTROL_PACZKI  dkpacz");
                sql.append("  ");
                sql.append("WHERE dkpacz.");sql.append("DKPACZ_ID");sql.append("="+id+"");

        DokMagKontroleDataManagerHelper.DokKontrolPaczkaCursorWrapper w= new DokMagKontroleDataManagerHelper.DokKontrolPaczkaCursorWrapper(dbRoboczaHelper.getRawQuery(sql.toString()));
        return (DokKontrolPaczka) w.getFirstObject();
    }
    /**
     * Shows a dialog with the document number and the control statistics; when the document or its
     * statistics cannot be read, nothing is shown.
     */
    public void DokKontrolAnalizaDialog(int DK_ID, Context context) {
        DokKontrol dk = dbRoboczaHelper.getDokKontrol(DK_ID);
        // Statistics are fetched only once the document exists.
        DokKontrolStanKontroliStat stkst=dk==null?null:dbRoboczaHelper.getDokKontrolStanKontroli(dk.DK_ID);
        if(dk==null || stkst==null)
            return;
        String komunikat=String.format("Podsumowanie kontroli dokumentu %s",dk.NUMER)+"\r\n"+stkst.toHTMLString(true);
        // The dialog closes through its positive button, the back key or a touch outside it.
        new AlertDialog.Builder(context)
                .setTitle("Analiza kontroli")
                .setMessage(komunikat)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // do nothing – it will close on its own
                    }
                })
                .show().setCanceledOnTouchOutside(true);

    }
    /**
     * Scan modes of the position list, each stored and compared by a short code that toString
     * returns.
     */
    public enum TrybSkanowaniaNaLisciePoz {
        TSNLPDomyslnieSzukaniePoKodzie("SPK"),
        TSNLPInkrementacjaIlosci("II"),
        TSNLPWeryfPrzyjecOknoEdycjiFokusMiejsceRozlozenia("EDMR"),
        TSNLPPapierosyDotCode("DOTCODE");
        private final String _nazwa;
        TrybSkanowaniaNaLisciePoz(String nazwa){
            this._nazwa=nazwa;
        }
        public String toString(){
            return _nazwa;
        }
        public boolean CzyDomyslnieSzukaniePoKodzie(){return this==TSNLPDomyslnieSzukaniePoKodzie;
        }
        public boolean CzyInkrementacjaIlosci(){return this==TSNLPInkrementacjaIlosci;
        }
        public boolean CzyOknoEdycjiFokusMiejsceRozlozenia(){return this==TSNLPWeryfPrzyjecOknoEdycjiFokusMiejsceRozlozenia;
        }
        public boolean CzyPapierosyDotCode(){
            return this==TSNLPPapierosyDotCode;
        }

        /**
         * Finds a mode by code, ignoring case (ii gives TSNLPInkrementacjaIlosci); unknown codes
         * and null give null.
         */
        public static TrybSkanowaniaNaLisciePoz getEnum(String st) {
            for (TrybSkanowaniaNaLisciePoz po : TrybSkanowaniaNaLisciePoz.values()) {
                if (po.toString().equalsIgnoreCase(st)) return po;
            }
            return null;
        }
        /**
         * Same lookup, but an unknown or null code yields the supplied default instead of null.
         */
        public static TrybSkanowaniaNaLisciePoz getEnum(String st,TrybSkanowaniaNaLisciePoz wartdomyslna) {
            for (TrybSkanowaniaNaLisciePoz po : TrybSkanowaniaNaLisciePoz.values()) {
                if (po.toString().equalsIgnoreCase(st)) return po;
            }
            return wartdomyslna;
        }
        public boolean czyZawiera(EnumSet<TrybSkanowaniaNaLisciePoz> enumSet) {
                return enumSet.contains(this);
        }
    }

}
