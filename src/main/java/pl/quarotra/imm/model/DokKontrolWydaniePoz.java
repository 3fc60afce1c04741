/*
 * A control-document position combined with optional warehouse location (MWS) data. The
 * constructor passes every amount through a BigDecUtils scale helper. When DKPM_ID is 0 it
 * overwrites the MWS quantities and date with the position's own, so the rest of the code can
 * always read the MWS fields. Instances are built from a DokKontrolPoz or from a cursor row. Both
 * factories leave the barcode list null, and getKodyKreskoweListaLazy loads it from the database
 * on first use and caches it.
 */
package pl.quarotra.imm.model;

import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.wspolne.BigDecUtils;

public class DokKontrolWydaniePoz implements Serializable {
    public int DKPOZ_ID, DK_ID, LP;
    public String ALT_DOK_POZ, ID_TOWARU, SYMBOL, NAZWA_TOWARU, SYMBOL_JED;
    public BigDecimal ILOSC_DYSP, ILOSC, ILOSC_ZLICZONA, STAWKA_VAT, CENA, UPUST;
    public boolean CZY_ILOSC_ULAM;
    public Date DATA_KONTROLI;
    /**
     * 0 marks a position with no location row and triggers the copying in the constructor.
     */
    public int DKPM_ID;
    public String MWS_ADRES;
    public BigDecimal MWS_ILOSC, MWS_ILOSC_ZLICZONA;
    public Date MWS_DATA_KONTROLI;
    public String KODY_KRESKOWE_LISTA;
    /**
     * Null until it is loaded lazily or passed in. It is protected so the subclass can copy it.
     */
    protected KodKreskowyLista KODY_KRESKOWE;

    public DokKontrolWydaniePoz(int DKPOZ_ID, int DK_ID, String ALT_DOK_POZ, int LP, String ID_TOWARU, String SYMBOL, String NAZWA_TOWARU,
                                String SYMBOL_JED, BigDecimal ILOSC_DYSP, BigDecimal ILOSC, BigDecimal ILOSC_ZLICZONA, BigDecimal STAWKA_VAT, BigDecimal CENA,
                                BigDecimal UPUST, boolean CZY_ILOSC_ULAM, Date DATA_KONTROLI, int DKPM_ID, String MWS_ADRES,
                                BigDecimal MWS_ILOSC, BigDecimal MWS_ILOSC_ZLICZONA, Date MWS_DATA_KONTROLI, String KODY_KRESKOWE_LISTA, KodKreskowyLista KODY_KRESKOWE){
        this.DKPOZ_ID = DKPOZ_ID;
        this.DK_ID = DK_ID;
        this.ALT_DOK_POZ = ALT_DOK_POZ;
        this.LP = LP;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.SYMBOL_JED = SYMBOL_JED;
        // Quantities go through UstawSkale3MPP, while the VAT rate, price and discount go through
        // UstawSkale2MPP.
        this.ILOSC_DYSP = BigDecUtils.UstawSkale3MPP(ILOSC_DYSP);
        this.ILOSC = BigDecUtils.UstawSkale3MPP(ILOSC);
        this.ILOSC_ZLICZONA = BigDecUtils.UstawSkale3MPP(ILOSC_ZLICZONA);
        this.STAWKA_VAT = BigDecUtils.UstawSkale2MPP(STAWKA_VAT);
        this.CENA = BigDecUtils.UstawSkale2MPP(CENA);
        this.UPUST = BigDecUtils.UstawSkale2MPP(UPUST);
        this.CZY_ILOSC_ULAM = CZY_ILOSC_ULAM;
        this.DATA_KONTROLI = DATA_KONTROLI;
        this.DKPM_ID = DKPM_ID;
        this.MWS_ADRES = MWS_ADRES;
        this.MWS_ILOSC = BigDecUtils.UstawSkale3MPP(MWS_ILOSC);
        this.MWS_ILOSC_ZLICZONA = BigDecUtils.UstawSkale3MPP(MWS_ILOSC_ZLICZONA);
        this.MWS_DATA_KONTROLI = MWS_DATA_KONTROLI;
        this.KODY_KRESKOWE_LISTA = KODY_KRESKOWE_LISTA;
        this.KODY_KRESKOWE = KODY_KRESKOWE;

        // Any MWS quantity and date the caller passes are discarded here. The MWS address is kept.
        // Sharing the BigDecimal instances is harmless because BigDecimal is immutable.
        if(DKPM_ID == 0)
        {
            // bez pozycji MWS wartości MWS przejmują ilości i datę kontroli pozycji
            this.MWS_ILOSC = this.ILOSC;
            this.MWS_ILOSC_ZLICZONA = this.ILOSC_ZLICZONA;
            this.MWS_DATA_KONTROLI = this.DATA_KONTROLI;
        }
    }

    /**
     * Passes DKPM_ID 0, so the constructor replaces ILOSC, ZERO and DATA_KONTROLI in the MWS
     * arguments with the position's own values. MS_ADRES is the only MWS value that survives.
     */
    public static DokKontrolWydaniePoz DokKontrolWydaniePozFromPoz(DokKontrolPoz poz){
        return new DokKontrolWydaniePoz(poz.DKPOZ_ID, poz.DK_ID, poz.ALT_DOK_POZ, poz.LP, poz.ID_TOWARU,
                poz.SYMBOL, poz.NAZWA_TOWARU, poz.SYMBOL_JED, poz.ILOSC_DYSP, poz.ILOSC, poz.ILOSC_ZLICZONA, poz.STAWKA_VAT,
                poz.CENA, poz.UPUST, poz.CZY_ILOSC_ULAM, poz.DATA_KONTROLI, 0, poz.MS_ADRES, poz.ILOSC, BigDecimal.ZERO, poz.DATA_KONTROLI,
                poz.KODY_KRESKOWE_LISTA, null);
    }

    /**
     * Every column named here must be in the cursor. CZY_ILOSC_ULAM is true unless the value is
     * NULL, the stored 0 or exactly "N", compared case-sensitively.
     */
    public static DokKontrolWydaniePoz DokKontrolWydaniePozFromCursor(Cursor c){
        // Quantities are read as text and built with Nowy3MPP or Nowy2MPP; the MWS quantity
        // strings go through Tools.getString first. The barcode list is left null for lazy
        // loading.
        return new DokKontrolWydaniePoz(c.getInt(c.getColumnIndex("DKPOZ_ID")),
                c.getInt(c.getColumnIndex("DK_ID")),
                c.getString(c.getColumnIndex("ALT_DOK_POZ")),
                c.getInt(c.getColumnIndex("LP")),
                c.getString(c.getColumnIndex("ID_TOWARU")),
                c.getString(c.getColumnIndex("SYMBOL")),
                c.getString(c.getColumnIndex("NAZWA_TOWARU")),
                c.getString(c.getColumnIndex("SYMBOL_JED")),
                BigDecUtils.Nowy3MPP(c.getString(c.getColumnIndex("ILOSC_DYSP"))),
                BigDecUtils.Nowy3MPP(c.getString(c.getColumnIndex("ILOSC"))),
                BigDecUtils.Nowy3MPP(c.getString(c.getColumnIndex("ILOSC_ZLICZONA"))),
                BigDecUtils.Nowy2MPP(c.getString(c.getColumnIndex("STAWKA_VAT"))),
                BigDecUtils.Nowy2MPP(c.getString(c.getColumnIndex("CENA"))),
                BigDecUtils.Nowy2MPP(c.getString(c.getColumnIndex("UPUST"))),
                !(c.isNull(c.getColumnIndex("CZY_ILOSC_ULAM")) || c.getString(c.getColumnIndex("CZY_ILOSC_ULAM")).equals("N") || c.getString(c.getColumnIndex("CZY_ILOSC_ULAM")).equals("0")),
                Tools.stringToDateTime(c.getString(c.getColumnIndex("DATA_KONTROLI"))),
                c.getInt(c.getColumnIndex("DKPM_ID")),
                c.getString(c.getColumnIndex("MWS_ADRES")),
                BigDecUtils.Nowy3MPP(Tools.getString(c.getString(c.getColumnIndex("MWS_ILOSC")))),
                BigDecUtils.Nowy3MPP(Tools.getString(c.getString(c.getColumnIndex("MWS_ILOSC_ZLICZONA")))),
                Tools.stringToDateTime(c.getString(c.getColumnIndex("MWS_DATA_KONTROLI"))),
                c.getString(c.getColumnIndex("KODY_KRESKOWE_LISTA")),
                null
        );
    }

    /**
     * On the first call it creates an empty list and has dbHelper fill it for DKPOZ_ID. Later
     * calls return that same list without querying again, even if it came back empty, so later
     * database changes are not seen.
     */
    public KodKreskowyLista getKodyKreskoweListaLazy(DBRoboczaSQLOpenHelper2 dbHelper) {
        if(this.KODY_KRESKOWE == null) {
            this.KODY_KRESKOWE = new KodKreskowyLista();
            dbHelper.getKodyKreskowe(this.DKPOZ_ID, this.KODY_KRESKOWE);
        }

        return this.KODY_KRESKOWE;
    }


}
