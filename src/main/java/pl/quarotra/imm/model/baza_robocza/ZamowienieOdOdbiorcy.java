/*
 * Copies one order header row between an Android SQLite cursor, a plain Serializable object and
 * ContentValues for writing back. GetObjectFromCursor reads each column by name into the
 * all-arguments constructor, and getContentValues emits every column except ZOO_ID. Apart from
 * ZOO_ID, every field is a String, including dates, flags and amounts, so any parsing or
 * formatting is left to the code that uses them. moznaZatwierdzic is the one method with logic: it
 * queries the application's local working database for this order's control statistics and turns
 * them into a blocking message or an empty string.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

import pl.quarotra.imm.AplikacjaIMag;

public class ZamowienieOdOdbiorcy implements Serializable {

    /**
     * The only numeric field here. GetObjectFromCursor reads it, but getContentValues does not
     * write it. moznaZatwierdzic uses it as the key when it asks the database for statistics.
     */
    public long ZOO_ID;										//ID zamówienia
    public String STAN;
    public String RODZAJ;
    public String DATA_POBRANIA;
    public String DATA_WYSLANIA;
    public String BLAD;
    public String ALT_KEY_ZAM_ODB;
    public String NUMER_ZAM;
    public String DATA_ZLOZENIA;
    public String DATA_WYSTAWIENIA;
    public String DATA_PLANOWANA;
    public String ZLECENIODAWCA;
    public String ID_MAGAZYNU;
    public String ID_MAGAZYNU_REAL;
    public String ID_PLATNOSCI;
    public String OPIS;
    public String CZY_TMP;
    public String CZY_ZREALIZOWANE;
    public String STATUS;
    public String CZY_LICZYC_ZADL_ODB;
    public String WARTOSC;
    public String WARTOSC_ZREAL;
    public String WARTOSC_BRUTTO;
    public String ZAPLACONO;
    public String STATUS_KOD;
    public String STATUS_OPIS;
    public String WYSTAWIL;
    public String ODBIORCA_ID;
    public String ODBIORCA_SYMBOL;
    public String ODBIORCA_NAZWA_PELNA;
    public String ODBIORCA_ADRES_DOSTAWY;
    public String CZY_DO_WYJASNIENIA;

    /**
     * Gives ZOO_ID 0 and each of the 31 String fields an empty string, so an object made here has
     * no null fields. Objects built from a cursor can still carry whatever the cursor returns.
     */
    public ZamowienieOdOdbiorcy(){
        this(0,"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","");
    }

    /**
     * The parameters are positional and in the same order as the fields. GetObjectFromCursor and
     * ZamowienieOdOdbiorcyFull both call this constructor by position, so adding, removing or
     * reordering a field means changing those calls in the same order. A swap between two String
     * arguments would still compile.
     */
    public ZamowienieOdOdbiorcy(
        long ZOO_ID,
        String STAN,
        String RODZAJ,
        String DATA_POBRANIA,
        String DATA_WYSLANIA,
        String BLAD,
        String ALT_KEY_ZAM_ODB,
        String NUMER_ZAM,
        String DATA_ZLOZENIA,
        String DATA_WYSTAWIENIA,
        String DATA_PLANOWANA,
        String ZLECENIODAWCA,
        String ID_MAGAZYNU,
        String ID_MAGAZYNU_REAL,
        String ID_PLATNOSCI,
        String OPIS,
        String CZY_TMP,
        String CZY_ZREALIZOWANE,
        String STATUS,
        String CZY_LICZYC_ZADL_ODB,
        String WARTOSC,
        String WARTOSC_ZREAL,
        String WARTOSC_BRUTTO,
        String ZAPLACONO,
        String STATUS_KOD,
        String STATUS_OPIS,
        String WYSTAWIL,
        String ODBIORCA_ID,
        String ODBIORCA_SYMBOL,
        String ODBIORCA_NAZWA_PELNA,
        String ODBIORCA_ADRES_DOSTAWY,
        String CZY_DO_WYJASNIENIA
    ){

        this.ZOO_ID = ZOO_ID;
        this.STAN = STAN;
        this.RODZAJ = RODZAJ;
        this.DATA_POBRANIA = DATA_POBRANIA;
        this.DATA_WYSLANIA = DATA_WYSLANIA;
        this.BLAD = BLAD;
        this.ALT_KEY_ZAM_ODB = ALT_KEY_ZAM_ODB;
        this.NUMER_ZAM = NUMER_ZAM;
        this.DATA_ZLOZENIA = DATA_ZLOZENIA;
        this.DATA_WYSTAWIENIA = DATA_WYSTAWIENIA;
        this.DATA_PLANOWANA = DATA_PLANOWANA;
        this.ZLECENIODAWCA = ZLECENIODAWCA;
        this.ID_MAGAZYNU = ID_MAGAZYNU;
        this.ID_MAGAZYNU_REAL = ID_MAGAZYNU_REAL;
        this.ID_PLATNOSCI = ID_PLATNOSCI;
        this.OPIS = OPIS;
        this.CZY_TMP = CZY_TMP;
        this.CZY_ZREALIZOWANE = CZY_ZREALIZOWANE;
        this.STATUS = STATUS;
        this.CZY_LICZYC_ZADL_ODB = CZY_LICZYC_ZADL_ODB;
        this.WARTOSC = WARTOSC;
        this.WARTOSC_ZREAL = WARTOSC_ZREAL;
        this.WARTOSC_BRUTTO = WARTOSC_BRUTTO;
        this.ZAPLACONO = ZAPLACONO;
        this.STATUS_KOD = STATUS_KOD;
        this.STATUS_OPIS = STATUS_OPIS;
        this.WYSTAWIL = WYSTAWIL;
        this.ODBIORCA_ID = ODBIORCA_ID;
        this.ODBIORCA_SYMBOL = ODBIORCA_SYMBOL;
        this.ODBIORCA_NAZWA_PELNA = ODBIORCA_NAZWA_PELNA;
        this.ODBIORCA_ADRES_DOSTAWY = ODBIORCA_ADRES_DOSTAWY;
        this.CZY_DO_WYJASNIENIA = CZY_DO_WYJASNIENIA;
    }

    /**
     * The cursor must already sit on a row, and the query must return every column named here. The
     * method neither moves nor closes the cursor, so the caller keeps ownership of it. Each value
     * is found by column name, which makes column order in the query irrelevant, but a renamed
     * column has to be renamed here as well.
     */
    public static ZamowienieOdOdbiorcy GetObjectFromCursor(Cursor cursor){
        return new ZamowienieOdOdbiorcy(
            cursor.getLong(cursor.getColumnIndex("ZOO_ID")),
            cursor.getString(cursor.getColumnIndex("STAN")),
            cursor.getString(cursor.getColumnIndex("RODZAJ")),
            cursor.getString(cursor.getColumnIndex("DATA_POBRANIA")),
            cursor.getString(cursor.getColumnIndex("DATA_WYSLANIA")),
            cursor.getString(cursor.getColumnIndex("BLAD")),
            cursor.getString(cursor.getColumnIndex("ALT_KEY_ZAM_ODB")),
            cursor.getString(cursor.getColumnIndex("NUMER_ZAM")),
            cursor.getString(cursor.getColumnIndex("DATA_ZLOZENIA")),
            cursor.getString(cursor.getColumnIndex("DATA_WYSTAWIENIA")),
            cursor.getString(cursor.getColumnIndex("DATA_PLANOWANA")),
            cursor.getString(cursor.getColumnIndex("ZLECENIODAWCA")),
            cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU")),
            cursor.getString(cursor.getColumnIndex("ID_MAGAZYNU_REAL")),
            cursor.getString(cursor.getColumnIndex("ID_PLATNOSCI")),
            cursor.getString(cursor.getColumnIndex("OPIS")),
            cursor.getString(cursor.getColumnIndex("CZY_TMP")),
            cursor.getString(cursor.getColumnIndex("CZY_ZREALIZOWANE")),
            cursor.getString(cursor.getColumnIndex("STATUS")),
            cursor.getString(cursor.getColumnIndex("CZY_LICZYC_ZADL_ODB")),
            cursor.getString(cursor.getColumnIndex("WARTOSC")),
            cursor.getString(cursor.getColumnIndex("WARTOSC_ZREAL")),
            cursor.getString(cursor.getColumnIndex("WARTOSC_BRUTTO")),
            cursor.getString(cursor.getColumnIndex("ZAPLACONO")),
            cursor.getString(cursor.getColumnIndex("STATUS_KOD")),
            cursor.getString(cursor.getColumnIndex("STATUS_OPIS")),
            cursor.getString(cursor.getColumnIndex("WYSTAWIL")),
            cursor.getString(cursor.getColumnIndex("ODBIORCA_ID")),
            cursor.getString(cursor.getColumnIndex("ODBIORCA_SYMBOL")),
            cursor.getString(cursor.getColumnIndex("ODBIORCA_NAZWA_PELNA")),
            cursor.getString(cursor.getColumnIndex("ODBIORCA_ADRES_DOSTAWY")),
            cursor.getString(cursor.getColumnIndex("CZY_DO_WYJASNIENIA"))
        );
    }

    /**
     * Puts 31 columns, one per String field, under the same names GetObjectFromCursor reads.
     * ZOO_ID is left out, so code that inserts or updates with these values must handle the id on
     * its own, for example in the update's selection. A new field added to the class is not stored
     * until it is added here too.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("STAN", this.STAN);
        cv.put("RODZAJ", this.RODZAJ);
        cv.put("DATA_POBRANIA", this.DATA_POBRANIA);
        cv.put("DATA_WYSLANIA", this.DATA_WYSLANIA);
        cv.put("BLAD", this.BLAD);
        cv.put("ALT_KEY_ZAM_ODB", this.ALT_KEY_ZAM_ODB);
        cv.put("NUMER_ZAM", this.NUMER_ZAM);
        cv.put("DATA_ZLOZENIA", this.DATA_ZLOZENIA);
        cv.put("DATA_WYSTAWIENIA", this.DATA_WYSTAWIENIA);
        cv.put("DATA_PLANOWANA", this.DATA_PLANOWANA);
        cv.put("ZLECENIODAWCA", this.ZLECENIODAWCA);
        cv.put("ID_MAGAZYNU", this.ID_MAGAZYNU);
        cv.put("ID_MAGAZYNU_REAL", this.ID_MAGAZYNU_REAL);
        cv.put("ID_PLATNOSCI", this.ID_PLATNOSCI);
        cv.put("OPIS", this.OPIS);
        cv.put("CZY_TMP", this.CZY_TMP);
        cv.put("CZY_ZREALIZOWANE", this.CZY_ZREALIZOWANE);
        cv.put("STATUS", this.STATUS);
        cv.put("CZY_LICZYC_ZADL_ODB", this.CZY_LICZYC_ZADL_ODB);
        cv.put("WARTOSC", this.WARTOSC);
        cv.put("WARTOSC_ZREAL", this.WARTOSC_ZREAL);
        cv.put("WARTOSC_BRUTTO", this.WARTOSC_BRUTTO);
        cv.put("ZAPLACONO", this.ZAPLACONO);
        cv.put("STATUS_KOD", this.STATUS_KOD);
        cv.put("STATUS_OPIS", this.STATUS_OPIS);
        cv.put("WYSTAWIL", this.WYSTAWIL);
        cv.put("ODBIORCA_ID", this.ODBIORCA_ID);
        cv.put("ODBIORCA_SYMBOL", this.ODBIORCA_SYMBOL);
        cv.put("ODBIORCA_NAZWA_PELNA", this.ODBIORCA_NAZWA_PELNA);
        cv.put("ODBIORCA_ADRES_DOSTAWY", this.ODBIORCA_ADRES_DOSTAWY);
        cv.put("CZY_DO_WYJASNIENIA", this.CZY_DO_WYJASNIENIA);
        return cv;
    }

    /**
     * Contract: an empty string means the order may be confirmed, and any other value is a message
     * to show the user. Each call goes through the application singleton to the local database, so
     * the result reflects the current stored state, not fields cached on this object.
     */
    public String moznaZatwierdzic(){
        StanKontroli stanKontroli = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().getZamowienieOdOdbiorcyStatystyki(ZOO_ID);
        // A null result, meaning no statistics came back, counts the same as nothing left to
        // check. Worked cases: DoKontroli = 3 gives the message ending in "3", while DoKontroli =
        // 0 or null statistics give "".
        if(stanKontroli!=null && stanKontroli.DoKontroli>0){
            return"Nie wszystkie pozycje zamówienia zostały zweryfikowane!\nIlość pozycji do weryfikacji: " + stanKontroli.DoKontroli;
        }

        return"";
    }

}
