/*
 * Builds an item of TowarEx that also records a TZ_ID key and the TOW_ID and ID_TOWARU of another
 * product it is grouped under. GetObjectFromCursor turns one query row into an instance: it reads
 * each column by name, parses amounts with BigDecUtils and turns flag columns into booleans. It
 * then calls the constructor, which hands the product part to TowarEx and keeps the three extra
 * values as final fields. The class is Serializable, so whole objects can be passed along.
 */
package pl.quarotra.imm.model;

import android.database.Cursor;

import java.io.Serializable;
import java.math.BigDecimal;

import pl.quarotra.imm.wspolne.BigDecUtils;

public class TowarZgrupowanyEx extends TowarEx implements Serializable {
    public final int TZ_ID;
    public final int TOW_ID_ZGRUPOWANEGO;
    public final String ID_TOWARU_ZGRUPOWANEGO;

    /**
     * The leading three parameters are the extra fields. The remaining ones go to TowarEx in
     * order, with a fixed 0 after KOD_KRESKOWY, so this list and the factory's call must change
     * together.
     */
    public TowarZgrupowanyEx(int TZ_ID,  int towIdZgrupowanego, String idTowaruZgrupowanego
            , int TOW_ID, String ID_TOWARU, String SYMBOL, String SYMBOL_JED, String NAZWA_TOWARU, Boolean CZY_TOW_GRUPOWY, String KOD_KRESKOWY, Boolean CZY_KOMPLET, boolean CZY_PRASA, String GRAMATURA, BigDecimal DOP_ZAM_AUTOM_ZMNIEJSZ, BigDecimal DOP_ZAM_AUTOM_ZWIEKSZ, BigDecimal ILOSC_JEDN_ZAKUPU, BigDecimal CENA_SPRZEDAZY_BRUTTO, BigDecimal STAN_MAGAZYNU
            , boolean CZY_ILOSC_ULAMKOWA, boolean CZY_OPAK_ZWROT, String OPAK_ZWROT_ID_TOWARU, boolean CZY_OPAK_PUSTY, BigDecimal ILOSC_OPAK_TRANSP) {
        super(TOW_ID, ID_TOWARU, SYMBOL, SYMBOL_JED, NAZWA_TOWARU, CZY_TOW_GRUPOWY, KOD_KRESKOWY, 0, CZY_KOMPLET, CZY_PRASA, GRAMATURA, DOP_ZAM_AUTOM_ZMNIEJSZ, DOP_ZAM_AUTOM_ZWIEKSZ, ILOSC_JEDN_ZAKUPU, CENA_SPRZEDAZY_BRUTTO, STAN_MAGAZYNU
                , CZY_ILOSC_ULAMKOWA, CZY_OPAK_ZWROT, OPAK_ZWROT_ID_TOWARU, CZY_OPAK_PUSTY, ILOSC_OPAK_TRANSP);
        this.TZ_ID = TZ_ID;
        this.TOW_ID_ZGRUPOWANEGO = towIdZgrupowanego;
        this.ID_TOWARU_ZGRUPOWANEGO = idTowaruZgrupowanego;
    }

    /**
     * Works on the cursor's current row, which the caller must already have moved to. All columns
     * named below must exist in the result, because their indexes are used without a check.
     */
    public static TowarZgrupowanyEx GetObjectFromCursor(Cursor cursor){
        int TZ_ID = cursor.getInt(cursor.getColumnIndex("TZ_ID"));
        int TOW_ID_ZGRUPOWANEGO = cursor.getInt(cursor.getColumnIndex("TOW_ID_ZGRUPOWANEGO"));
        String ID_TOWARU_ZGRUPOWANEGO = cursor.getString(cursor.getColumnIndex("ID_TOWARU_ZGRUPOWANEGO"));
        int TOW_ID = cursor.getInt(cursor.getColumnIndex("TOW_ID"));
        String ID_TOWARU = cursor.getString(cursor.getColumnIndex("ID_TOWARU"));
        String SYMBOL = cursor.getString(cursor.getColumnIndex("SYMBOL"));
        String SYMBOL_JED = cursor.getString(cursor.getColumnIndex("SYMBOL_JED"));
        String NAZWA_TOWARU = cursor.getString(cursor.getColumnIndex("NAZWA_TOWARU"));
        // The short-circuit keeps equals off a NULL column: NULL, "0" or any text other than "1"
        // gives false, and "1" gives true.
        Boolean CZY_TOW_GRUPOWY = !cursor.isNull( cursor.getColumnIndex("CZY_TOW_GRUPOWY") ) && cursor.getString( cursor.getColumnIndex("CZY_TOW_GRUPOWY") ) .equals("1");
        String KOD_KRESKOWY = cursor.getString(cursor.getColumnIndex("KOD_KRESKOWY"));
        Boolean CZY_KOMPLET = !cursor.isNull( cursor.getColumnIndex("CZY_KOMPLET") ) && cursor.getString( cursor.getColumnIndex("CZY_KOMPLET") ) .equals("1");
        boolean CZY_PRASA = !cursor.isNull( cursor.getColumnIndex("CZY_PRASA") ) && cursor.getString( cursor.getColumnIndex("CZY_PRASA") ).equals("1");
        String GRAMATURA = cursor.getString(cursor.getColumnIndex("GRAMATURA"));
        // Every amount here, including price, stock and quantities, is parsed with an explicit
        // null second argument to BigDecUtils.
        BigDecimal DOP_ZAM_AUTOM_ZMNIEJSZ = BigDecUtils.Nowy2MPP( cursor.getString(cursor.getColumnIndex("DOP_ZAM_AUTOM_ZMNIEJSZ")) , null);
        BigDecimal DOP_ZAM_AUTOM_ZWIEKSZ = BigDecUtils.Nowy2MPP( cursor.getString(cursor.getColumnIndex("DOP_ZAM_AUTOM_ZWIEKSZ")) , null);
        BigDecimal ILOSC_JEDN_ZAKUPU = BigDecUtils.Nowy3MPP( cursor.getString(cursor.getColumnIndex("ILOSC_JEDN_ZAKUPU")) , null );
        BigDecimal CENA_SPRZEDAZY_BRUTTO = BigDecUtils.Nowy2MPP( cursor.getString(cursor.getColumnIndex("CENA_SPRZEDAZY_BRUTTO")), null );
        BigDecimal STAN_MAGAZYNU = BigDecUtils.Nowy3MPP( cursor.getString(cursor.getColumnIndex("STAN_MAGAZYNU")), null );
        // a missing value means fractional quantities are allowed
        boolean CZY_ILOSC_ULAMKOWA = cursor.isNull( cursor.getColumnIndex("CZY_ILOSC_ULAMKOWA") ) ? true : cursor.getString( cursor.getColumnIndex("CZY_ILOSC_ULAMKOWA") ).equals("1");
        // Unlike the fractional flag above, NULL here means false.
        boolean CZY_OPAK_ZWROT = cursor.isNull( cursor.getColumnIndex("CZY_OPAK_ZWROT") ) ? false : cursor.getString( cursor.getColumnIndex("CZY_OPAK_ZWROT") ).equals("1");
        String OPAK_ZWROT_ID_TOWARU = cursor.getString(cursor.getColumnIndex("OPAK_ZWROT_ID_TOWARU"));
        // This flag is always false for objects built from a row; the column is not read.
        boolean CZY_OPAK_PUSTY = false;
        BigDecimal ILOSC_OPAK_TRANSP = BigDecUtils.Nowy3MPP( cursor.getString(cursor.getColumnIndex("ILOSC_OPAK_TRANSP")) , null );

        return new TowarZgrupowanyEx(TZ_ID, TOW_ID_ZGRUPOWANEGO , ID_TOWARU_ZGRUPOWANEGO
                , TOW_ID, ID_TOWARU, SYMBOL, SYMBOL_JED, NAZWA_TOWARU, CZY_TOW_GRUPOWY, KOD_KRESKOWY, CZY_KOMPLET, CZY_PRASA, GRAMATURA, DOP_ZAM_AUTOM_ZMNIEJSZ, DOP_ZAM_AUTOM_ZWIEKSZ, ILOSC_JEDN_ZAKUPU, CENA_SPRZEDAZY_BRUTTO, STAN_MAGAZYNU
                , CZY_ILOSC_ULAMKOWA, CZY_OPAK_ZWROT, OPAK_ZWROT_ID_TOWARU, CZY_OPAK_PUSTY, ILOSC_OPAK_TRANSP);
    }
}
