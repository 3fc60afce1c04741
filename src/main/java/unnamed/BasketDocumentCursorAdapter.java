/*
 * Binds each row of a basket list to a cursor, turning the current row into a BasketTpd with
 * BasketTpd.fromCursor. newView inflates the row layout and stores a BasketViewHolder with five
 * TextViews as its tag. bindView reads that tag and fills the texts, and getItem returns a
 * BasketTpd instead of the raw cursor. Both fromCursor calls cast the cursor to CursorWrapper, so
 * the adapter needs a cursor of that type.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.Date;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.KoszykiTPDListaActivityDokumenty;

public final class BasketDocumentCursorAdapter extends CursorAdapter {

	public KoszykiTPDListaActivityDokumenty activity;

	public BasketDocumentCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		BasketViewHolder holder = (BasketViewHolder) view.getTag();

		// A view with no holder tag, or a row that fromCursor turns into null, is left showing
		// whatever it showed before.
		if (holder == null) return;

		BasketTpd item = BasketTpd.fromCursor((CursorWrapper)cursor);
		Date sentAt = null;

		if (item != null) {
			sentAt = item.sent;
		} else {
			return;
		}

		TextViewUtils.setText(holder.nameView, item.nazwa);
		TextViewUtils.setText(holder.createdView, "Utworzony: " + DateFormatter.format("yyyy-MM-dd HH:mm", item.created));
		// A null sent date shows the "NIE WYSŁANY" label; otherwise the time is shown with
		// seconds, unlike the created date.
		TextViewUtils.setText(holder.sentView, sentAt != null ? "Wysłany: " + DateFormatter.format("yyyy-MM-dd HH:mm:ss", sentAt) : "NIE WYSŁANY");

		String basketType;

		// Codes other than D, P and K, and a null typ, show the unknown-type label.
		switch (item.typ == null ? "" : item.typ) {
			case "D":
				basketType = "Dezintegracja TPD";
				break;
			case "P":
				basketType = "Przyjazd TPD";
				break;
			case "K":
				basketType = "Koszyk kodów TPD";
				break;
			default:
				basketType = "Nieznany typ koszyka";
		}

		TextViewUtils.setText(holder.typeView, basketType);

		// For example, 5 positions give "Pozycji: 5".
		TextViewUtils.setText(holder.positionsView, "Pozycji: " + item.positions);
	}

	@Override
	public final Object getItem(int position) {
		// CursorAdapter moves the cursor to position and returns that cursor, so the BasketTpd is
		// built from that row.
		Cursor data = (Cursor)super.getItem(position);
		return BasketTpd.fromCursor((CursorWrapper)data);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(2131558648, parent, false);
		var holder = new BasketViewHolder();

		holder.typeView = view.findViewById(R.id.basket_doc_row_type);
		holder.nameView = view.findViewById(R.id.basket_doc_row_name);
		holder.createdView = view.findViewById(R.id.basket_doc_row_date);
		holder.sentView = view.findViewById(R.id.basket_doc_row_sent);
		holder.positionsView = view.findViewById(R.id.basket_doc_row_positions);

		view.setTag(holder);

		return view;
	}
}
