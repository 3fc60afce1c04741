/*
 * Holds one order line: the product, its BigDecimal quantity fields, the stock value,
 * ILOSC_MIN_ZAM, and the control date and comment. Gson fills it through the @SerializedName
 * fields. The local database path reads a row with GetObjectFromCursor, which goes through the
 * String constructor so that quantities stored as text become BigDecimal. getContentValues writes
 * the same columns back, with the quantities as text. A row round-trips through these two methods,
 * so a new column has to be added to both of them and to both constructors.
 */
package pl.quarotra.imm.model.baza_robocza;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.Tools;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;

public class ZamowieniePoz implements Serializable {
    @SerializedName("ZAM_POZ_ID")
    public int ZAM_POZ_ID;
    @SerializedName("ZAM_ID")
    public int ZAM_ID;
    public String ZAM_POZ_ID_ZEWN;
    @SerializedName("ID_TOWARU")
    public String ID_TOWARU;
    public String SYMBOL;
    public String NAZWA_TOWARU;
    public String KOD_KRESKOWY;
    public String SYMBOL_JED;

    @SerializedName("ILOSC_KOMP")
    public BigDecimal ILOSC_KOMP;
    @SerializedName("ILOSC_KONTROL")
    public BigDecimal ILOSC_KONTROL;
    public BigDecimal ILOSC_DOP_ZMNIEJSZ;
    public BigDecimal ILOSC_DOP_ZWIEKSZ;
    @SerializedName("CZY_WYDRUK_ETYKIETY")
    public Boolean CZY_WYDRUK_ETYKIETY;
    public Integer KOLEJNOSC;

    @SerializedName("KONTROLA_DTU")
    public Date KONTROLA_DTU;
    @SerializedName("KONTROLA_KOMENTARZ")
    public String KONTROLA_KOMENTARZ;

    @SerializedName("STAN_MAGAZYNU")
    public BigDecimal STAN_MAGAZYNU;
    public boolean CZY_ILOSC_ULAMKOWA;
    @SerializedName("ILOSC_MIN_ZAM")
    public BigDecimal ILOSC_MIN_ZAM;

    /**
     * Takes values that are already typed and assigns each one as given, with no parsing and no
     * null handling.
     */
    public ZamowieniePoz(int ZAM_POZ_ID,int ZAM_ID,String ZAM_POZ_ID_ZEWN,String ID_TOWARU,String SYMBOL,String NAZWA_TOWARU,
                         String KOD_KRESKOWY,String SYMBOL_JED, BigDecimal ILOSC_KOMP, BigDecimal ILOSC_KONTROL,
                         BigDecimal ILOSC_DOP_ZMNIEJSZ, BigDecimal ILOSC_DOP_ZWIEKSZ, Boolean CZY_WYDRUK_ETYKIETY,Integer KOLEJNOSC,
                         Date KONTROLA_DTU, String KONTROLA_KOMENTARZ, BigDecimal STAN_MAGAZYNU, boolean czyIloscUlamkowa,
                         BigDecimal ILOSC_MIN_ZAM){
        this.ZAM_POZ_ID = ZAM_POZ_ID;
        this.ZAM_ID = ZAM_ID;
        this.ZAM_POZ_ID_ZEWN = ZAM_POZ_ID_ZEWN;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        this.ILOSC_KOMP = ILOSC_KOMP;
        this.ILOSC_KONTROL = ILOSC_KONTROL;
        this.ILOSC_DOP_ZMNIEJSZ = ILOSC_DOP_ZMNIEJSZ;
        this.ILOSC_DOP_ZWIEKSZ = ILOSC_DOP_ZWIEKSZ;
        this.CZY_WYDRUK_ETYKIETY = CZY_WYDRUK_ETYKIETY;
        this.KOLEJNOSC = KOLEJNOSC;
        this.KONTROLA_DTU = KONTROLA_DTU;
        this.KONTROLA_KOMENTARZ = KONTROLA_KOMENTARZ;
        this.STAN_MAGAZYNU = STAN_MAGAZYNU;
        this.CZY_ILOSC_ULAMKOWA = czyIloscUlamkowa;
        this.ILOSC_MIN_ZAM = ILOSC_MIN_ZAM;
    }

    /**
     * Text form used by GetObjectFromCursor, where quantity strings are parsed into BigDecimal
     * through BigDecUtils. ILOSC_KOMP, ILOSC_DOP_ZMNIEJSZ, ILOSC_DOP_ZWIEKSZ and ILOSC_MIN_ZAM
     * stay null when their string is null, because the parse is skipped for them.
     */
    public ZamowieniePoz(int ZAM_POZ_ID,int ZAM_ID,String ZAM_POZ_ID_ZEWN,String ID_TOWARU,String SYMBOL,String NAZWA_TOWARU,
                         String KOD_KRESKOWY,String SYMBOL_JED, String ILOSC_KOMP,String ILOSC_KONTROL,String ILOSC_DOP_ZMNIEJSZ,
                         String ILOSC_DOP_ZWIEKSZ, Boolean CZY_WYDRUK_ETYKIETY,Integer KOLEJNOSC,
                         Date KONTROLA_DTU,String KONTROLA_KOMENTARZ, String STAN_MAGAZYNU, boolean czyIloscUlamkowa, String ILOSC_MIN_ZAM){
        this.ZAM_POZ_ID = ZAM_POZ_ID;
        this.ZAM_ID = ZAM_ID;
        this.ZAM_POZ_ID_ZEWN = ZAM_POZ_ID_ZEWN;
        this.ID_TOWARU = ID_TOWARU;
        this.SYMBOL = SYMBOL;
        this.NAZWA_TOWARU = NAZWA_TOWARU;
        this.KOD_KRESKOWY = KOD_KRESKOWY;
        this.SYMBOL_JED = SYMBOL_JED;
        if(ILOSC_KOMP != null)
            this.ILOSC_KOMP = BigDecUtils.Nowy3MPP(ILOSC_KOMP);
        // ILOSC_KONTROL and STAN_MAGAZYNU have no null guard; they use the two-argument helper
        // with null as its second argument.
        this.ILOSC_KONTROL = BigDecUtils.Nowy3MPP(ILOSC_KONTROL,null);
        if(ILOSC_DOP_ZMNIEJSZ != null)
            this.ILOSC_DOP_ZMNIEJSZ = BigDecUtils.Nowy2MPP(ILOSC_DOP_ZMNIEJSZ);
        if(ILOSC_DOP_ZWIEKSZ != null)
            this.ILOSC_DOP_ZWIEKSZ = BigDecUtils.Nowy2MPP(ILOSC_DOP_ZWIEKSZ);
        this.CZY_WYDRUK_ETYKIETY = CZY_WYDRUK_ETYKIETY;
        this.KOLEJNOSC = KOLEJNOSC;
        this.KONTROLA_DTU = KONTROLA_DTU;
        this.KONTROLA_KOMENTARZ = KONTROLA_KOMENTARZ;
        this.STAN_MAGAZYNU = BigDecUtils.Nowy3MPP(STAN_MAGAZYNU,null);
        this.CZY_ILOSC_ULAMKOWA = czyIloscUlamkowa;
        if(ILOSC_MIN_ZAM != null)
            this.ILOSC_MIN_ZAM = BigDecUtils.Nowy3MPP(ILOSC_MIN_ZAM);
    }

    /**
     * Builds an item from the cursor's current row. The cursor must already be positioned on a row
     * and must expose every column named here, because each one is looked up by name.
     * CZY_WYDRUK_ETYKIETY is true only when the column is non-null and its text is exactly "1", so
     * both NULL and "0" give false and never null. CZY_ILOSC_ULAMKOWA is true only for the integer
     * 1.
     */
    public static ZamowieniePoz GetObjectFromCursor(Cursor cr){
        return new ZamowieniePoz(cr.getInt(cr.getColumnIndex("ZAM_POZ_ID")),
                cr.getInt(cr.getColumnIndex("ZAM_ID")),
                cr.getString(cr.getColumnIndex("ZAM_POZ_ID_ZEWN")),
                cr.getString(cr.getColumnIndex("ID_TOWARU")),
                cr.getString(cr.getColumnIndex("SYMBOL")),
                cr.getString(cr.getColumnIndex("NAZWA_TOWARU")),
                cr.getString(cr.getColumnIndex("KOD_KRESKOWY")),
                cr.getString(cr.getColumnIndex("SYMBOL_JED")),
                cr.getString(cr.getColumnIndex("ILOSC_KOMP")),
                cr.getString(cr.getColumnIndex("ILOSC_KONTROL")),
                cr.getString(cr.getColumnIndex("ILOSC_DOP_ZMNIEJSZ")),
                cr.getString(cr.getColumnIndex("ILOSC_DOP_ZWIEKSZ")),
                !cr.isNull(cr.getColumnIndex("CZY_WYDRUK_ETYKIETY")) && cr.getString(cr.getColumnIndex("CZY_WYDRUK_ETYKIETY")).equals("1"),
                Uzytki.ParsujInteger(cr.getString(cr.getColumnIndex("KOLEJNOSC")),null),
                Tools.stringToDateTime(cr.getString(cr.getColumnIndex("KONTROLA_DTU"))),
                cr.getString(cr.getColumnIndex("KONTROLA_KOMENTARZ")),
                cr.getString(cr.getColumnIndex("STAN_MAGAZYNU")),
                cr.getInt(cr.getColumnIndex("CZY_ILOSC_ULAMKOWA")) == 1,
                cr.getString(cr.getColumnIndex("ILOSC_MIN_ZAM"))
                );
    }

    /**
     * Joins the id and the product name with a comma, so id 12 with name Nut gives "12,Nut".
     */
    @Override
    public String toString(){ return String.format("%s,%s",String.valueOf(this.ZAM_POZ_ID),this.NAZWA_TOWARU); }

    /**
     * Fills the caller's ContentValues with this item as a row. Clearing it first lets one
     * instance be reused across items without keys left over from the previous one.
     */
    public void getContentValues(ContentValues cv) {
        cv.clear();
        cv.put("ZAM_POZ_ID",this.ZAM_POZ_ID);
        cv.put("ZAM_ID",this.ZAM_ID);
        cv.put("ZAM_POZ_ID_ZEWN",this.ZAM_POZ_ID_ZEWN);
        cv.put("ID_TOWARU",this.ID_TOWARU);
        cv.put("SYMBOL",this.SYMBOL);
        cv.put("NAZWA_TOWARU",this.NAZWA_TOWARU);
        cv.put("KOD_KRESKOWY",this.KOD_KRESKOWY);
        cv.put("SYMBOL_JED",this.SYMBOL_JED);
        // Each BigDecimal is stored as its toString text, which the String constructor parses back
        // when GetObjectFromCursor reads the row; a null value is stored as null.
        cv.put("ILOSC_KOMP", this.ILOSC_KOMP != null ? this.ILOSC_KOMP.toString() : null);
        cv.put("ILOSC_KONTROL",this.ILOSC_KONTROL != null ? this.ILOSC_KONTROL.toString() : null);
        cv.put("ILOSC_DOP_ZMNIEJSZ",this.ILOSC_DOP_ZMNIEJSZ != null ? this.ILOSC_DOP_ZMNIEJSZ.toString() : null);
        cv.put("ILOSC_DOP_ZWIEKSZ",this.ILOSC_DOP_ZWIEKSZ != null ? this.ILOSC_DOP_ZWIEKSZ.toString() : null);
        cv.put("CZY_WYDRUK_ETYKIETY",this.CZY_WYDRUK_ETYKIETY);
        cv.put("KOLEJNOSC",this.KOLEJNOSC);
        cv.put("KONTROLA_KOMENTARZ",this.KONTROLA_KOMENTARZ);
        cv.put("STAN_MAGAZYNU",this.STAN_MAGAZYNU != null ? this.STAN_MAGAZYNU.toString() : null);
        // Stored as 1 or 0, matching the == 1 test applied on read.
        cv.put("CZY_ILOSC_ULAMKOWA",this.CZY_ILOSC_ULAMKOWA ? 1 : 0);
        cv.put("ILOSC_MIN_ZAM", this.ILOSC_MIN_ZAM != null ? this.ILOSC_MIN_ZAM.toString() : null);
        // The date goes through Tools.dateTimeToString, the counterpart of the
        // Tools.stringToDateTime call used on read.
        cv.put("KONTROLA_DTU",Tools.dateTimeToString(this.KONTROLA_DTU));
    }

}
