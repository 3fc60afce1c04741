/*
 * Lists production receipts from a cursor that must be a PrzyjecieZProdukcjiCursorWrapper, mapping
 * each row to a PrzyjecieZProdukcji object. newView inflates the layout and stores a view holder
 * in the tag. bindView then fills the ordinal, order number, batch, product name and quantity from
 * that object.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2.PrzyjecieZProdukcjiCursorWrapper;
import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;
import pl.quarotra.imm.wspolne.Uzytki;

public class PrzyjecieZProdukcjiCursorAdapter extends BaseCursorAdapter {

	private final int layout;

	public PrzyjecieZProdukcjiCursorAdapter(Context context, int layout, Cursor cursor) {
		super(context, cursor, 0);
		this.layout = layout;
	}

	@Override
	public Object getItem(int position) {
		// The base-class result is cast to the wrapper, so a cursor of any other type throws here.
		return ((PrzyjecieZProdukcjiCursorWrapper) super.getItem(position)).getObject();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		PrzyjecieZProdukcjiViewHolder holder;
		View retView = LayoutInflater.from(context).inflate(layout, parent, false);
		holder = new PrzyjecieZProdukcjiViewHolder();
		holder.LP = retView.findViewById(R.id.tvLp);
		holder.NR_ZLECENIA = retView.findViewById(R.id.tvNrZlecenia);
		holder.NR_PARTII = retView.findViewById(R.id.tvNrPartii);
		holder.NAZWA_TOWARU = retView.findViewById(R.id.tvNazwaTowaru);
		holder.ILOSC = retView.findViewById(R.id.tvIlosc);
		retView.setTag(holder);
		return retView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Views without a holder tag, and rows that map to null, are not filled.
		PrzyjecieZProdukcjiViewHolder holder = (PrzyjecieZProdukcjiViewHolder) view.getTag();
		if (holder != null) {
			PrzyjecieZProdukcji cur = ((PrzyjecieZProdukcjiCursorWrapper) cursor).getObject();

			if (cur != null) {
				// The ordinal is the cursor position plus one, so the first row shows 1 and the
				// numbering follows the query's order.
				Uzytki.SetText(holder.LP, cursor.getPosition()+1);
				Uzytki.SetText(holder.NR_ZLECENIA, cur.NR_ZLECENIA);
				Uzytki.SetText(holder.NR_PARTII, cur.NR_PARTII);
				Uzytki.SetText(holder.NAZWA_TOWARU, cur.NAZWA_TOWARU);
				Uzytki.SetText(holder.ILOSC, cur.IloscJed());
			}
		}
	}

	private static class PrzyjecieZProdukcjiViewHolder {
		TextView LP;
		TextView NR_ZLECENIA;
		TextView NR_PARTII;
		TextView NAZWA_TOWARU;
		TextView ILOSC;
	}

}
