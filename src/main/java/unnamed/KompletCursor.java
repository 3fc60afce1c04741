/*
 * Wraps an Android Cursor and turns its current row into an AssemblyRow, reading each column by
 * name. Every call builds a fresh item from the columns of the current row. Column names and the
 * fields they fill do not line up by meaning. For example, NR_DOKUMENTU goes into itemName,
 * ID_TOWARU into barcode and NAZWA_TOWARU into location. Any change to either side must keep this
 * pairing.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Pomocniczy kursor upraszczający operacje na bazie danych.
 */
public final class KompletCursor extends RowCursor {

    public KompletCursor(Cursor c) {
        super(c);
    }


    /**
     * Returns null when the cursor is before the first row or after the last. Otherwise it maps
     * the current row into a new AssemblyRow.
     */
    @Override
    public final AssemblyRow readItem() {
        if ((!isBeforeFirst()) && (!isAfterLast())) {
            int id = getInt(getColumnIndex("KOMPLETACJA_ID"));
            // The date text is parsed with the pattern yyyy-MM-dd.
            Date kompletacjaDtu = DateFormatter.parseDate(getString(getColumnIndex("KOMPLETACJA_DTU")), "yyyy-MM-dd");
            String altDokMag = getString(getColumnIndex("ALT_DOK_MAG"));
            String nrDok = getString(getColumnIndex("NR_DOKUMENTU"));
            String magKomplet = getString(getColumnIndex("ID_MAGAZYNU_KOMPLETU"));
            String magSkladnik = getString(getColumnIndex("ID_MAGAZYNU_SKLADNIKOW"));
            String idTowar = getString(getColumnIndex("ID_TOWARU"));
            String nazwaTowaru = getString(getColumnIndex("NAZWA_TOWARU"));
            String symbol = getString(getColumnIndex("SYMBOL"));
            getString(getColumnIndex("KOD_KRESKOWY"));
            getString(getColumnIndex("SYMBOL_JED"));
            BigDecimal ilosc = DecimalUtils.parse(getString(getColumnIndex("ILOSC")));
            Integer uzytkownikId = getInt(getColumnIndex("ID_UZYTKOWNIKA"));
            int probWyslania = getInt(getColumnIndex("PROB_WYSLANIA"));
            // Only a stored 1 counts as sent, so 0, 2 or any other value gives false.
            boolean czyWyslano = getInt(getColumnIndex("CZY_WYSLANO_DO_IHURT")) == 1;
            String blad = getString(getColumnIndex("BLAD_WYSYLANIA"));
            String nrSerii = getString(getColumnIndex("NR_SERII"));

            AssemblyRow item = new AssemblyRow();

            // Fields are filled in the same order the columns were read above.
            item.lineNumber = id;
            item.createdDate = kompletacjaDtu;
            item.code = altDokMag;
            item.itemName = nrDok;
            item.unit = magKomplet;
            item.description = magSkladnik;
            item.barcode = idTowar;
            item.location = nazwaTowaru;
            item.batch = symbol;
            item.amount = ilosc;
            item.sortIndex = uzytkownikId;
            item.status = probWyslania;
            item.selected = czyWyslano;
            item.note = blad;
            item.reference = nrSerii;

            return item;
        }
        return null;
    }

}
