/*
 * Holds one position of a control document from the local working database and converts it between
 * cursor rows and ContentValues. On construction, VAT rate, price and discount pass through the
 * BigDecUtils 2MPP helper, and the three quantities pass through the 3MPP helper. The scanned
 * barcodes and the position infos are not read with the row: they stay null until
 * getKodyKreskoweLazy or getDokKontrolPozInfosLazy is called, which loads them through the working
 * database helper and caches them in the fields. getContentValues writes the row columns back, but
 * it leaves out DKPACZ_ID, KODY_KRESKOWE_LISTA and both cached lists.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.DokKontrolPozInfos;
import pl.quarotra.imm.model.KodKreskowyLista;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class DokKontrolPoz implements Serializable
{
    public int DK_ID;
    public int DKPOZ_ID;
    public String ALT_DOK_POZ; //pomocniczy kod do sortowania
    public int LP;
    public String ID_TOWARU;
    public String SYMBOL;
    public String NAZWA_TOWARU;
    public String SYMBOL_JED;
    public BigDecimal STAWKA_VAT;
    public BigDecimal CENA;
    public BigDecimal UPUST;
    public boolean CZY_ILOSC_ULAM;
    public BigDecimal ILOSC_DYSP;
    public BigDecimal ILOSC;
    public BigDecimal ILOSC_ZLICZONA;
    public String MS_ADRES;
    public String MS_ADRES_KONTROL;
    public String TOWAR_DOM_MS_ADRES; //adres domyślny towaru w mwsie
    //info dodatkowe do pozycji
    public String ID_INF_DODATK;
    public String NAZWA_INF;



    //zeskanowane kody do kontroli, wczytywane leniwie do listy
    protected KodKreskowyLista KODY_KRESKOWE;

    /**
     * The two list arguments may be null, which means not loaded yet; the lazy getters then fill
     * them on first use.
     */
    public DokKontrolPoz(int DKPOZ_ID, int DK_ID, String ALT_DOK_POZ, int LP, String ID_TOWARU,
                         String SYMBOL, String NAZWA_TOWARU, String SYMBOL_JED,
                         BigDecimal STAWKA_VAT, BigDecimal CENA, BigDecimal UPUST,
                         boolean CZY_ILOSC_ULAM,
                         BigDecimal ILOSC_DYSP, BigDecimal ILOSC, BigDecimal ILOSC_ZLICZONA,
                         String MS_ADRES, String MS_ADRES_KONTROL, String TOWAR_DOM_MS_ADRES,
                         String ID_INF_DODATK,String NAZWA_INF,
                         Integer DKPACZ_ID, Date DATA_KONTROLI, String NUMER_SERII, String DATA_WAZNOSCI,
                         String KODY_KRESKOWE_LISTA,
                         KodKreskowyLista KODY_KRESKOWE,
                         DokKontrolPozInfos INFOS)
    {
        this.DK_ID = DK_ID;
        this.DKPOZ_ID = DKPOZ_ID;
        this.ALT_DOK_POZ = ALT_DOK_POZ;
        this.LP = LP;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.SYMBOL_JED = SYMBOL_JED;
        this.STAWKA_VAT = BigDecUtils.UstawSkale2MPP(STAWKA_VAT);
        this.CENA = BigDecUtils.UstawSkale2MPP(CENA);
        this.UPUST = BigDecUtils.UstawSkale2MPP(UPUST);
        this.CZY_ILOSC_ULAM = CZY_ILOSC_ULAM;
        this.ILOSC_DYSP = BigDecUtils.UstawSkale3MPP(ILOSC_DYSP);
        this.ILOSC = BigDecUtils.UstawSkale3MPP(ILOSC);
        this.ILOSC_ZLICZONA = BigDecUtils.UstawSkale3MPP(ILOSC_ZLICZONA);
        this.MS_ADRES = MS_ADRES;
        this.MS_ADRES_KONTROL = MS_ADRES_KONTROL;
        this.TOWAR_DOM_MS_ADRES = TOWAR_DOM_MS_ADRES;
        this.ID_INF_DODATK = ID_INF_DODATK;
        this.NAZWA_INF = NAZWA_INF;
        this.DKPACZ_ID = DKPACZ_ID;
        this.DATA_KONTROLI = DATA_KONTROLI;
        this.NUMER_SERII = NUMER_SERII;
        this.DATA_WAZNOSCI = DATA_WAZNOSCI;
        this.KODY_KRESKOWE_LISTA = KODY_KRESKOWE_LISTA;
        this.KODY_KRESKOWE = KODY_KRESKOWE;
        //listy
        this.INFOS = INFOS;
    }
    /**
     * These fields are declared after the constructor but are ordinary instance fields set by it;
     * DKPACZ_ID is a boxed Integer so that a row without a package stays null instead of 0.
     */
    public Integer DKPACZ_ID;
    public Date DATA_KONTROLI;
    public String NUMER_SERII;
    public String DATA_WAZNOSCI;
    public String KODY_KRESKOWE_LISTA;

    //dokMagPozInfos
    protected DokKontrolPozInfos INFOS;



    /**
     * Reads every column by name, so the cursor must contain each listed column. For
     * CZY_ILOSC_ULAM, a SQL NULL, "N" or "0" gives false and any other text, such as "1", gives
     * true. A null DKPACZ_ID stays null. The two trailing nulls leave barcodes and infos for the
     * lazy getters.
     */
    public static DokKontrolPoz DokKontrolPozFromCursor(Cursor c)
    {
        return new DokKontrolPoz(
                c.getInt(c.getColumnIndex("DKPOZ_ID")),
                c.getInt(c.getColumnIndex("DK_ID")),
                c.getString(c.getColumnIndex("ALT_DOK_POZ")),
                c.getInt(c.getColumnIndex("LP")),
                c.getString(c.getColumnIndex("ID_TOWARU")),
                c.getString(c.getColumnIndex("SYMBOL")),
                c.getString(c.getColumnIndex("NAZWA_TOWARU")),
                c.getString(c.getColumnIndex("SYMBOL_JED")),
                BigDecUtils.Nowy2MPP(c.getString(c.getColumnIndex("STAWKA_VAT"))),
                BigDecUtils.Nowy2MPP(c.getString(c.getColumnIndex("CENA"))),
                BigDecUtils.Nowy2MPP(c.getString(c.getColumnIndex("UPUST"))),
                (c.isNull(c.getColumnIndex("CZY_ILOSC_ULAM")) ? false : !c.getString(c.getColumnIndex("CZY_ILOSC_ULAM")).equals("N") && !c.getString(c.getColumnIndex("CZY_ILOSC_ULAM")).equals("0")),
                BigDecUtils.Nowy3MPP(c.getString(c.getColumnIndex("ILOSC_DYSP"))),
                BigDecUtils.Nowy3MPP(c.getString(c.getColumnIndex("ILOSC"))),
                BigDecUtils.Nowy3MPP(c.getString(c.getColumnIndex("ILOSC_ZLICZONA"))),
                c.getString(c.getColumnIndex("MS_ADRES")),
                c.getString(c.getColumnIndex("MS_ADRES_KONTROL")),
                c.getString(c.getColumnIndex("TOWAR_DOM_MS_ADRES")),
                c.getString(c.getColumnIndex("ID_INF_DODATK")),
                c.getString(c.getColumnIndex("NAZWA_INF")),
                c.isNull(c.getColumnIndex("DKPACZ_ID")) ? null : c.getInt(c.getColumnIndex("DKPACZ_ID")),
                Tools.stringToDateTime(c.getString(c.getColumnIndex("DATA_KONTROLI"))),
                c.getString(c.getColumnIndex("NUMER_SERII")),
                c.getString(c.getColumnIndex("DATA_WAZNOSCI")),
                c.getString(c.getColumnIndex("KODY_KRESKOWE_LISTA")),
                null,
                null
        );
    }

    @Override
    public String toString()
    {
        // For example, DK_ID 12, DKPOZ_ID 345 and name "Bolt" give "(12-345) Bolt".
        return String.format("(%s-%s) %s", DK_ID, DKPOZ_ID, NAZWA_TOWARU);
    }

    /**
     * On the first call, creates an empty list and has dbHelper fill it for this DKPOZ_ID. Later
     * calls return that cached list without touching dbHelper, so database changes made after the
     * first load are not seen.
     */
    public KodKreskowyLista getKodyKreskoweLazy(DBRoboczaSQLOpenHelper2 dbHelper)
    {
        if(KODY_KRESKOWE == null)
        {
            KODY_KRESKOWE = new KodKreskowyLista();
            dbHelper.getKodyKreskowe(this.DKPOZ_ID,KODY_KRESKOWE);
        }
        return KODY_KRESKOWE;
    }

    /** getKodyKreskoweLazy with the working database of the application. */
    public KodKreskowyLista getKODY_KRESKOWE_LazyReader()
    {
        // Depends on the AplikacjaIMag singleton already holding its working database helper.
        return getKodyKreskoweLazy(AplikacjaIMag.getInstance().getDBRoboczaLokalna2());
    }

    /**
     * Uses the same caching rule as getKodyKreskoweLazy: the first call fills a new
     * DokKontrolPozInfos from dbHelper, and every later call returns it unchanged.
     */
    public DokKontrolPozInfos getDokKontrolPozInfosLazy(DBRoboczaSQLOpenHelper2 dbHelper)
    {
        if(INFOS==null)
        {
            INFOS = new DokKontrolPozInfos();
            dbHelper.getDokKontrolPozInfos(this.DKPOZ_ID,INFOS);
        }
        return INFOS;
    }

    /**
     * Quantities are formatted with CZY_ILOSC_ULAM passed to BigDecUtils, while price and discount
     * get null for that argument. DKPACZ_ID, KODY_KRESKOWE_LISTA and the lazy lists are not
     * written.
     */
    public ContentValues getContentValues()
    {
        ContentValues cv = new ContentValues();
        cv.put("DK_ID", this.DK_ID);
        cv.put("DKPOZ_ID", this.DKPOZ_ID);
        cv.put("ALT_DOK_POZ", this.ALT_DOK_POZ);
        cv.put("LP", this.LP);
        cv.put("ID_TOWARU", this.ID_TOWARU);
        cv.put("SYMBOL", this.SYMBOL);
        cv.put("NAZWA_TOWARU", this.NAZWA_TOWARU);
        cv.put("SYMBOL_JED", this.SYMBOL_JED);
        cv.put("ILOSC_DYSP", BigDecUtils.BigDecToPlainStringSafeNOFixSeparator(this.ILOSC_DYSP, CZY_ILOSC_ULAM));
        cv.put("ILOSC", BigDecUtils.BigDecToPlainStringSafeNOFixSeparator(this.ILOSC, CZY_ILOSC_ULAM));
        cv.put("ILOSC_ZLICZONA", BigDecUtils.BigDecToPlainStringSafeNOFixSeparator(this.ILOSC_ZLICZONA, CZY_ILOSC_ULAM));
        // setScale is called on the field directly, so STAWKA_VAT must be non-null here; with
        // HALF_UP, 23.005 is written as "23.01" and 8 as "8.00".
        cv.put("STAWKA_VAT", this.STAWKA_VAT.setScale(2, RoundingMode.HALF_UP).toPlainString());
        cv.put("CENA", BigDecUtils.BigDecToPlainStringSafeNOFixSeparator(this.CENA, null));
        cv.put("UPUST", BigDecUtils.BigDecToPlainStringSafeNOFixSeparator(this.UPUST, null));
        // SQLite stores the Boolean as 1 or 0, which DokKontrolPozFromCursor reads back as true
        // and false respectively.
        cv.put("CZY_ILOSC_ULAM", this.CZY_ILOSC_ULAM);
        cv.put("MS_ADRES", this.MS_ADRES);
        cv.put("MS_ADRES_KONTROL", this.MS_ADRES_KONTROL);
        cv.put("TOWAR_DOM_MS_ADRES", this.TOWAR_DOM_MS_ADRES);
        cv.put("ID_INF_DODATK", this.ID_INF_DODATK);
        cv.put("NAZWA_INF", this.NAZWA_INF);
        // Written with Tools.dateTimeToString so that Tools.stringToDateTime in
        // DokKontrolPozFromCursor can parse it back.
        cv.put("DATA_KONTROLI", Tools.dateTimeToString(this.DATA_KONTROLI));
        cv.put("NUMER_SERII", this.NUMER_SERII);
        cv.put("DATA_WAZNOSCI", this.DATA_WAZNOSCI);

        return cv;
    }
}
