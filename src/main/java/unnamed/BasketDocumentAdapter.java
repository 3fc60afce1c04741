/*
 * Fills list and drop-down rows from an ArrayList whose elements are read as CompanyInfo, writing
 * name, symbol and nip into three TextViews through DateFormatter.orEmpty. getView and
 * getDropDownView take the same steps and differ only in the layout they inflate. A new row gets a
 * CompanyRowHolder stored as its tag, so a recycled row reuses the views found when it was
 * inflated.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;

public final class BasketDocumentAdapter extends ArrayAdapter {
	/**
	 * The same list object given to the constructor is handed to ArrayAdapter and kept here, so a
	 * change made through either one is seen by both.
	 */
	public final ArrayList items;
	public final int layoutResId;
	public final int dropDownLayoutResId;

	public BasketDocumentAdapter(ActivityKoszykiTowaroweDokumenty context, ArrayList items) {
		super(context, 2131558664, items);
		this.layoutResId = 2131558664;
		this.dropDownLayoutResId = 2131558665;
		this.items = items;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		CompanyRowHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			// With a null parent the attach flag has no effect and the inflated root itself is
			// returned.
			convertView = inflater.inflate(this.dropDownLayoutResId, null, true);
			holder = new CompanyRowHolder();
			// A layout without one of these ids leaves that holder field null, and the null checks
			// below then skip that text.
			holder.titleView = (TextView) convertView.findViewById(2131362963);
			holder.subtitleView = (TextView) convertView.findViewById(2131362987);
			holder.detailView = (TextView) convertView.findViewById(2131362961);
			convertView.setTag(holder);
		} else {
			// A recycled row is expected to carry the holder set when it was inflated; both
			// methods tag their rows with the same holder type.
			holder = (CompanyRowHolder) convertView.getTag();
		}

		// An element that is not a CompanyInfo fails here with ClassCastException.
		CompanyInfo item = (CompanyInfo) this.items.get(position);

		TextView titleView = holder.titleView;
		if (titleView != null) {
			titleView.setText(DateFormatter.orEmpty(item.name));
		}

		TextView subtitleView = holder.subtitleView;
		if (subtitleView != null) {
			subtitleView.setText(DateFormatter.orEmpty(item.symbol));
		}

		TextView detailView = holder.detailView;
		if (detailView != null) {
			detailView.setText(DateFormatter.orEmpty(item.nip));
		}

		return convertView;
	}

	@Override
	public final Object getItem(int position) {
		return (CompanyInfo) this.items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CompanyRowHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			convertView = inflater.inflate(this.layoutResId, null, true);
			holder = new CompanyRowHolder();
			holder.titleView = (TextView) convertView.findViewById(2131362963);
			holder.subtitleView = (TextView) convertView.findViewById(2131362987);
			holder.detailView = (TextView) convertView.findViewById(2131362961);
			convertView.setTag(holder);
		} else {
			holder = (CompanyRowHolder) convertView.getTag();
		}

		CompanyInfo item = (CompanyInfo) this.items.get(position);

		TextView titleView = holder.titleView;
		if (titleView != null) {
			titleView.setText(DateFormatter.orEmpty(item.name));
		}

		TextView subtitleView = holder.subtitleView;
		if (subtitleView != null) {
			subtitleView.setText(DateFormatter.orEmpty(item.symbol));
		}

		TextView detailView = holder.detailView;
		if (detailView != null) {
			detailView.setText(DateFormatter.orEmpty(item.nip));
		}

		return convertView;
	}
}
