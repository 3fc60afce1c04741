/*
 * Loads a control document's item rows, including rows of documents whose ALT_DOK_MAG_PARENT
 * equals its number, and merges rows sharing an item code into one OrderEntry each. Each entry
 * keeps one QuantityRecord per source row, and its price and total are sums over those records.
 * getStats classifies the entries, and allocatePosition spreads a counted amount back over an
 * entry's rows through clearPosition and the repository.
 */
package unnamed;

import android.database.DatabaseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DocControl {

    public final WarehouseRepository db;
    public final ControlDocumentRow header;
    public final RowList positions;

    public DocControl(final WarehouseRepository db2, final int kd) {
        db = db2;
        header = db2.getDokKontrolById(kd);
        positions = new RowList();
        ControlDocumentRow d = db2.getDokKontrolById(kd);
        // The second UNION branch reads rows of documents whose ALT_DOK_MAG_PARENT equals this
        // header's number, passed as an escaped string literal; UNION also drops exact duplicate
        // rows.
        String lSql = "SELECT * FROM DOK_KONTROL_POZ WHERE DK_ID = " + kd + " UNION SELECT * FROM DOK_KONTROL_POZ WHERE DK_ID IN (SELECT DK_ID FROM DOK_KONTROL WHERE ALT_DOK_MAG_PARENT = " + DatabaseUtils.sqlEscapeString(String.valueOf(d.number)) + " ORDER BY NR_DOK)";
        RecordCursor sd = new RecordCursor(db2.rawQuery(lSql), (byte)2);
        try {
        for (sd.moveToFirst(); !sd.isAfterLast(); sd.moveToNext()) {
            int lDkPozId = sd.getInt(sd.getColumnIndex("DKPOZ_ID"));
            int lDkId = sd.getInt(sd.getColumnIndex("DK_ID"));
            sd.getString(sd.getColumnIndex("ALT_DOK_POZ"));
            String lIdTowaru = sd.getString(sd.getColumnIndex("ID_TOWARU"));
            String lSymbol = sd.getString(sd.getColumnIndex("SYMBOL"));
            String lNazwaTowaru = sd.getString(sd.getColumnIndex("NAZWA_TOWARU"));
            String lSymbolJed = sd.getString(sd.getColumnIndex("SYMBOL_JED"));
            DataUtils.parseDecimal(sd.getString(sd.getColumnIndex("STAWKA_VAT")));
            BigDecimal lCena = DataUtils.parseDecimal(sd.getString(sd.getColumnIndex("CENA")));
            DataUtils.parseDecimal(sd.getString(sd.getColumnIndex("UPUST")));
            boolean lCzyIloscZliczona = !sd.getString(sd.getColumnIndex("CZY_ILOSC_ULAM")).equalsIgnoreCase("N");
            BigDecimal lIlosc = DataUtils.parseDecimal(sd.getString(sd.getColumnIndex("ILOSC")));
            BigDecimal lIloscZliczona = DataUtils.parseDecimal(sd.getString(sd.getColumnIndex("ILOSC_ZLICZONA")));
            Date lDataKontroli = DataUtils.parseDate(sd.getString(sd.getColumnIndex("DATA_KONTROLI")),"yyyy-MM-dd");
            // Column values land in OrderEntry fields as assigned below: ILOSC goes into price and
            // ILOSC_ZLICZONA into total, which the summing further down relies on.
            OrderEntry p = new OrderEntry();
            p.id = lDkPozId;
            p.number = lDkId;
            p.code = lIdTowaru;
            p.itemName = lSymbol;
            p.unit = lNazwaTowaru;
            p.info = lSymbolJed;
            p.quantity = lCena;
            p.completed = lCzyIloscZliczona;
            p.price = lIlosc;
            p.total = lIloscZliczona;
            p.date = lDataKontroli;
            p.items = new ArrayList<>();
            // Linear search for an entry with the same item code, ignoring case; the first row
            // seen for a code supplies that entry's descriptive fields, flag and date.
            int idx = -1;
            for (int i = 0; i < positions.size(); i++) {
                OrderEntry pi = (OrderEntry) positions.get(i);
                if (pi != null && pi.code.equalsIgnoreCase(lIdTowaru)) {
                    idx = i;
                    break;
                }
            }
            if (idx == -1) {
                positions.add(p);
                idx = positions.size()-1;
            }
            OrderEntry pe = (OrderEntry) positions.get(idx);
            // Every row, including the one that created the entry, becomes a record of its row id,
            // quantity and counted quantity; clearPosition and allocatePosition write to that row
            // id.
            QuantityRecord record = new QuantityRecord();
            record.quantity = p.id;
            record.amount = p.price;
            record.total = p.total;
            pe.items.add(record);
            // Sumy pozycji liczone od nowa ze wszystkich wpisów.
            pe.total = pe.price = BigDecimal.ZERO;
            // For example, two rows with ILOSC 2 and 3 and ILOSC_ZLICZONA 1 and 3 leave the entry
            // with price 5 and total 4.
            for (int i = 0; i < pe.items.size(); i++) {
                QuantityRecord r = (QuantityRecord) pe.items.get(i);
                pe.price = pe.price.add(r.amount);
                pe.total = pe.total.add(r.total);
            }
        }
        } finally {
            sd.close();
        }
    }

    public final ItemCountSummary getStats() {
        ItemCountSummary counts = new ItemCountSummary(0, 0, 0, 0, 0);
        for (Object o : positions) {
            OrderEntry p = (OrderEntry) o;
            counts.itemCount++;
            counts.toCheckCount += p.date==null ? 1: 0;
            counts.verifiedCount += p.date==null ? 0: 1;
            // compareTo ignores scale, so a price of 5 and a total of 5.00 count as pending rather
            // than rejected.
            counts.pendingCount += p.price.compareTo(p.total) ==0 ? 1: 0;
            counts.rejectedCount += p.price.compareTo(p.total) ==0 ? 0: 1;
        }
        return counts;
    }

    /**
     * Writes zero as the counted quantity for every row behind the entry; a null entry does
     * nothing, and a failing write is skipped so later rows are still cleared.
     */
    public final void clearPosition(final OrderEntry p) {
        if (p !=null) {
            for (Object o : p.items) {
                QuantityRecord pk = (QuantityRecord) o;
                try { db.updateCountedQuantity(BigDecimal.ZERO, pk.quantity); }
                catch (Exception e) { }
            }
        }
    }

    /**
     * Stores the amount and the current time on the entry, zeroes all rows so any the amount does
     * not reach end at zero, then fills rows in list order up to each row's quantity.
     */
    public final void allocatePosition(final OrderEntry p, final BigDecimal stan) {
        BigDecimal s = stan;
        p.total = stan;
        List<QuantityRecord> lista = p.items;
        p.date = Calendar.getInstance().getTime();
        clearPosition(p);
        for (int j = 0; j < lista.size(); j++) {
            QuantityRecord pk = lista.get(j);
            try {
                if (s.compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal wpis = pk.amount;
                    // Example: row quantities 3 and 5 with stan 6 write 3 then 3; with stan 10
                    // they write 3 and 5, and the leftover 2 is written nowhere.
                    if (wpis.compareTo(s) > 0) wpis = s;
                    db.updateCountedQuantity(wpis, pk.quantity);
                    // If the write above throws, this subtraction is skipped, so the next row is
                    // offered the same remaining amount.
                    s = s.subtract(wpis);
                }
            } catch (Exception e) { }
        }
    }
}
