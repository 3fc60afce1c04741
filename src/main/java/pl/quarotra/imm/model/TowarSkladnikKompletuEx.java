/*
 * Builds an item of TowarEx that also links to another product through TOW_ID_KOMPLETU and
 * ID_TOWARU_KOMPLETU, and carries a KPLDEF_ID key and a BigDecimal quantity ILOSC.
 * GetObjectFromCursor reads one query row by column name, turns the text columns into BigDecimal
 * values and flags, and hands everything to the constructor. The constructor forwards the product
 * fields to TowarEx and keeps the four extra ones as final fields. Instances are Serializable, so
 * a whole object can be passed between components.
 */
package pl.quarotra.imm.model;

import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.wspolne.BigDecUtils;

public class TowarSkladnikKompletuEx extends TowarEx implements Serializable {
    public final int KPLDEF_ID;
    public final BigDecimal ILOSC;
    public final int TOW_ID_KOMPLETU;
    public final String ID_TOWARU_KOMPLETU;

    /**
     * The first four parameters are the extra fields. The rest go to TowarEx in the same order,
     * with 0 inserted after KOD_KRESKOWY, so a new TowarEx argument must be added both here and at
     * the factory call.
     */
    public TowarSkladnikKompletuEx(int KPLDEF_ID, BigDecimal ILOSC, int towIdKompletu, String idTowaruKompletu
            , int TOW_ID, String ID_TOWARU, String SYMBOL, String SYMBOL_JED, String NAZWA_TOWARU, Boolean CZY_TOW_GRUPOWY, String KOD_KRESKOWY, Boolean CZY_KOMPLET, boolean CZY_PRASA, String GRAMATURA, BigDecimal DOP_ZAM_AUTOM_ZMNIEJSZ, BigDecimal DOP_ZAM_AUTOM_ZWIEKSZ, BigDecimal ILOSC_JEDN_ZAKUPU, BigDecimal CENA_SPRZEDAZY_BRUTTO, BigDecimal STAN_MAGAZYNU
            , boolean CZY_ILOSC_ULAMKOWA, boolean CZY_OPAK_ZWROT, String OPAK_ZWROT_ID_TOWARU, boolean CZY_OPAK_PUSTY, BigDecimal ILOSC_OPAK_TRANSP) {
        super(TOW_ID, ID_TOWARU, SYMBOL, SYMBOL_JED, NAZWA_TOWARU, CZY_TOW_GRUPOWY, KOD_KRESKOWY, 0, CZY_KOMPLET, CZY_PRASA, GRAMATURA, DOP_ZAM_AUTOM_ZMNIEJSZ, DOP_ZAM_AUTOM_ZWIEKSZ, ILOSC_JEDN_ZAKUPU, CENA_SPRZEDAZY_BRUTTO, STAN_MAGAZYNU
        , CZY_ILOSC_ULAMKOWA, CZY_OPAK_ZWROT, OPAK_ZWROT_ID_TOWARU, CZY_OPAK_PUSTY, ILOSC_OPAK_TRANSP);
        this.KPLDEF_ID = KPLDEF_ID;
        this.ILOSC = ILOSC;
        this.TOW_ID_KOMPLETU = towIdKompletu;
        this.ID_TOWARU_KOMPLETU = idTowaruKompletu;
    }

    /**
     * Reads the row the cursor is on now, so the caller must position it first. Every column named
     * here has to be in the query result, because the index lookups are used without a check.
     */
    public static TowarSkladnikKompletuEx GetObjectFromCursor(Cursor cursor){
        int KPLDEF_ID = cursor.getInt(cursor.getColumnIndex("KPLDEF_ID"));
        BigDecimal ILOSC = BigDecUtils.Nowy3MPP( cursor.getString(cursor.getColumnIndex("ILOSC")) );
        int TOW_ID_KOMPLETU = cursor.getInt(cursor.getColumnIndex("TOW_ID_KOMPLETU"));
        String ID_TOWARU_KOMPLETU = cursor.getString(cursor.getColumnIndex("ID_TOWARU_KOMPLETU"));
        int TOW_ID = cursor.getInt(cursor.getColumnIndex("TOW_ID"));
        String ID_TOWARU = cursor.getString(cursor.getColumnIndex("ID_TOWARU"));
        String SYMBOL = cursor.getString(cursor.getColumnIndex("SYMBOL"));
        String SYMBOL_JED = cursor.getString(cursor.getColumnIndex("SYMBOL_JED"));
        String NAZWA_TOWARU = cursor.getString(cursor.getColumnIndex("NAZWA_TOWARU"));
        // Only the text "1" gives true; "0", any other text and NULL give false. The isNull test
        // runs first, so equals is never called on a null string.
        Boolean CZY_TOW_GRUPOWY = !cursor.isNull( cursor.getColumnIndex("CZY_TOW_GRUPOWY") ) && cursor.getString( cursor.getColumnIndex("CZY_TOW_GRUPOWY") ) .equals("1");
        String KOD_KRESKOWY = cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY"));
        Boolean CZY_KOMPLET = !cursor.isNull( cursor.getColumnIndex("CZY_KOMPLET") ) && cursor.getString( cursor.getColumnIndex("CZY_KOMPLET") ) .equals("1");
        boolean CZY_PRASA = !cursor.isNull( cursor.getColumnIndex("CZY_PRASA") ) && cursor.getString( cursor.getColumnIndex("CZY_PRASA") ).equals("1");
        String GRAMATURA = cursor.getString(cursor.getColumnIndex("GRAMATURA"));
        BigDecimal DOP_ZAM_AUTOM_ZMNIEJSZ = BigDecUtils.Nowy2MPP( cursor.getString(cursor.getColumnIndex("DOP_ZAM_AUTOM_ZMNIEJSZ")) , null );
        BigDecimal DOP_ZAM_AUTOM_ZWIEKSZ = BigDecUtils.Nowy2MPP( cursor.getString(cursor.getColumnIndex("DOP_ZAM_AUTOM_ZWIEKSZ")) , null );
        BigDecimal ILOSC_JEDN_ZAKUPU = BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("ILOSC_JEDN_ZAKUPU")));
        BigDecimal CENA_SPRZEDAZY_BRUTTO = BigDecUtils.Nowy2MPP(cursor.getString(cursor.getColumnIndex("CENA_SPRZEDAZY_BRUTTO")));
        BigDecimal STAN_MAGAZYNU = BigDecUtils.Nowy3MPP(cursor.getString(cursor.getColumnIndex("STAN_MAGAZYNU")));
        // a missing value means fractional quantities are allowed
        boolean CZY_ILOSC_ULAMKOWA = cursor.isNull( cursor.getColumnIndex("CZY_ILOSC_ULAMKOWA") ) ? true : cursor.getString( cursor.getColumnIndex("CZY_ILOSC_ULAMKOWA") ).equals("1");
        // This is the opposite default to the line above: NULL here gives false, and only "1"
        // gives true.
        boolean CZY_OPAK_ZWROT = cursor.isNull( cursor.getColumnIndex("CZY_OPAK_ZWROT") ) ? false : cursor.getString( cursor.getColumnIndex("CZY_OPAK_ZWROT") ).equals("1");
        String OPAK_ZWROT_ID_TOWARU = cursor.getString(cursor.getColumnIndex("OPAK_ZWROT_ID_TOWARU"));
        // This flag is not read from the row, so every object built here gets false.
        boolean CZY_OPAK_PUSTY = false;
        BigDecimal ILOSC_OPAK_TRANSP = BigDecUtils.Nowy3MPP( cursor.getString(cursor.getColumnIndex("ILOSC_OPAK_TRANSP")) );

        return new TowarSkladnikKompletuEx(KPLDEF_ID, ILOSC, TOW_ID_KOMPLETU , ID_TOWARU_KOMPLETU
                , TOW_ID, ID_TOWARU, SYMBOL, SYMBOL_JED, NAZWA_TOWARU, CZY_TOW_GRUPOWY, KOD_KRESKOWY, CZY_KOMPLET, CZY_PRASA, GRAMATURA, DOP_ZAM_AUTOM_ZMNIEJSZ, DOP_ZAM_AUTOM_ZWIEKSZ, ILOSC_JEDN_ZAKUPU, CENA_SPRZEDAZY_BRUTTO, STAN_MAGAZYNU
                , CZY_ILOSC_ULAMKOWA, CZY_OPAK_ZWROT, OPAK_ZWROT_ID_TOWARU, CZY_OPAK_PUSTY, ILOSC_OPAK_TRANSP);
    }
}
