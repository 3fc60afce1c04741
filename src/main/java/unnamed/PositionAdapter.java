/*
 * Turns a list of positions into rows of the kontrolecos_position layout, handing each position's
 * fields to OrderEntryAdapter.bindRow, which returns the row view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import pl.quarotra.imm.R;

/** Rows of an issue control by storage location (FullPosition, or IndexedPosition in the choice dialog). */
public final class PositionAdapter extends ArrayAdapter {
    public PositionAdapter(Context context, List positions) {
        super(context, R.layout.kontrolecos_position, positions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item is cast to FullPosition, so every element of the list must be a FullPosition
        // or a subtype of it.
        FullPosition p = (FullPosition) getItem(position);
        return OrderEntryAdapter.bindRow(getContext(), convertView, parent, position, p.symbol, p.name, p.location,
                p.quantityExpected, p.quantityIssued, p.verifiedAt, p.unit);
    }
}
