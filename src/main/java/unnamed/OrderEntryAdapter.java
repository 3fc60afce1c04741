/*
 * Adapter for issue-control rows grouped by goods. getView unpacks each OrderEntry and hands its
 * fields to bindRow, which fills the kontrolecos_position layout. bindRow is static and takes
 * every value as an argument instead of reading an entry, so any caller in the package can fill
 * the same row layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import pl.quarotra.imm.R;

/** Rows of an issue control grouped by goods (OrderEntry): symbol, name, quantity to issue and issued. */
public final class OrderEntryAdapter extends ArrayAdapter {
    public OrderEntryAdapter(Context context, List entries) {
        super(context, R.layout.kontrolecos_position, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderEntry e = (OrderEntry) getItem(position);
        return bindRow(getContext(), convertView, parent, position, e.itemName, e.unit, null, e.price, e.total, e.date, e.info);
    }

    /** Fills a control position row (kontrolecos_position); the counted quantity shows once the row is controlled. */
    static View bindRow(Context context, View row, ViewGroup parent, int position, String symbol, String name, String notes,
                        BigDecimal quantity, BigDecimal counted, Date controlled, String unit) {
        // A recycled row is reused; otherwise a new one is inflated with attachToRoot false so the
        // list view attaches it.
        if (row == null)
            row = LayoutInflater.from(context).inflate(R.layout.kontrolecos_position, parent, false);
        // The unit gets a leading space to separate it from the quantities it follows. The
        // position text below numbers rows from 1, so index 0 shows as 1.
        String u = " " + DateFormatter.nullToEmpty(unit);
        ((TextView) row.findViewById(R.id.kontrolecos_position_positionno)).setText(String.valueOf(position + 1));
        ((TextView) row.findViewById(R.id.kontrolecos_position_productsymbol)).setText(symbol);
        ((TextView) row.findViewById(R.id.kontrolecos_position_productname)).setText(name);
        TextView notesView = row.findViewById(R.id.kontrolecos_position_positionnotes);
        notesView.setText(notes);
        // Only null hides the notes line; an empty string still leaves a visible empty line.
        notesView.setVisibility(notes == null ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.kontrolecos_position_operationname)).setText(R.string.tekst_operacjadoculezabralytylko);
        ((TextView) row.findViewById(R.id.kontrolecos_position_documentline_quantity)).setText(DateFormatter.formatNumber("%.3f", quantity) + u);
        TextView countedView = row.findViewById(R.id.kontrolecos_position_controlline_quantity);
        // Until the row has a control date, the counted quantity shows a placeholder with the unit
        // instead of a number.
        countedView.setText(controlled == null ? "-,-" + u : DateFormatter.formatNumber("%.3f", counted) + u);
        // The count is red only when the row is controlled, both quantities are present and they
        // differ in value. compareTo ignores scale, so 2.0 against 2.000 counts as equal and stays
        // black.
        countedView.setTextColor(context.getColor(controlled != null && quantity != null && counted != null
                && quantity.compareTo(counted) != 0 ? R.color.czerwony9 : R.color.czarny14));
        return row;
    }
}
