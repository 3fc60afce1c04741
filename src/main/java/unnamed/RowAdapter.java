/*
 * ArrayAdapter with two row layouts, chosen by constructor. Mode 0 binds the LineRecord entries of
 * a NamedItemList as price-list rows with name, net and gross price, and an all-products flag.
 * Mode 1 binds ItemRow objects with a 1-based number, three texts, the quantity with its unit, and
 * the other locations holding the item. Both modes keep a view holder in the view's tag, so
 * recycled rows skip the findViewById lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RowAdapter extends ArrayAdapter {
    public final byte mode;
    public ArrayList items;
    public int layoutRes;
    /** Mode 1: the ItemRow list shown. */
    public List<ItemRow> rows;

    public RowAdapter(Context context, NamedItemList namedItemList) {
        super(context, 2131558605, namedItemList);
        this.mode = (byte) 0;
        context.getApplicationContext();
        this.layoutRes = 2131558605;
        this.items = namedItemList;
    }

    public RowAdapter(int i, Context context, List list) {
        super(context, i, list);
        this.mode = (byte) 1;
        this.layoutRes = i;
        this.rows = list;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case (byte) 0:
                // Reads from items, the same list handed to the superclass.
                LineRecord lineRecord = (LineRecord) ((NamedItemList) this.items).get(i);
                PriceListRowHolder summaryViewHolder;
                if (view == null) {
                    // Inflating with a null parent ignores the layout root's layout parameters.
                    view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.layoutRes, null);
                    summaryViewHolder = new PriceListRowHolder();
                    summaryViewHolder.nameText = (TextView) view.findViewById(2131362613);
                    summaryViewHolder.secondAmountText = (TextView) view.findViewById(2131362071);
                    summaryViewHolder.firstAmountText = (TextView) view.findViewById(2131362072);
                    summaryViewHolder.allItemsText = (TextView) view.findViewById(2131362119);
                    view.setTag(summaryViewHolder);
                } else {
                    summaryViewHolder = (PriceListRowHolder) view.getTag();
                }
                // A null entry leaves a recycled row's previous texts in place.
                if (lineRecord != null) {
                    TextViewUtils.setText(summaryViewHolder.nameText, lineRecord.priceListName);
                    Double d = lineRecord.netPrice;
                    // Locale.US fixes the decimal point, so 12.5 shows as 12.50 zł and a missing
                    // price shows as -.
                    TextViewUtils.setText(summaryViewHolder.firstAmountText, d != null ? String.format(Locale.US, "%.2f zł", new Object[]{d}) : "-");
                    d = lineRecord.grossPrice;
                    TextViewUtils.setText(summaryViewHolder.secondAmountText, d != null ? String.format(Locale.US, "%.2f zł", new Object[]{d}) : "-");
                    // A null forAllProducts throws NullPointerException on unboxing.
                    TextViewUtils.setText(summaryViewHolder.allItemsText, "Wszystkie towary: ".concat(lineRecord.forAllProducts.booleanValue() ? "T" : "N"));
                }
                break;
            default:
                ItemRow itemRow = (ItemRow) getItem(i);
                String str2;
                RowViewHolder rowViewHolder;
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(this.layoutRes, null);
                    rowViewHolder = new RowViewHolder();
                    rowViewHolder.positionText = (TextView) view.findViewById(2131363088);
                    rowViewHolder.primaryText = (TextView) view.findViewById(2131363098);
                    rowViewHolder.secondaryText = (TextView) view.findViewById(2131363076);
                    rowViewHolder.detailText = (TextView) view.findViewById(2131363109);
                    rowViewHolder.quantityText = (TextView) view.findViewById(2131363062);
                    rowViewHolder.locationsLayout = (LinearLayout) view.findViewById(2131362457);
                    rowViewHolder.locationsText = (TextView) view.findViewById(2131363073);
                    view.setTag(rowViewHolder);
                } else {
                    rowViewHolder = (RowViewHolder) view.getTag();
                }
                // The key is tagged on every bind, so recycled views carry the current item's key.
                view.setTag(2131361812, itemRow != null ? itemRow.key : null);
                // A null row leaves the recycled texts in place, though the key tag above is
                // already cleared.
                if (itemRow != null) {
                    str2 = itemRow.unit;
                    // Numbers are 1-based, so position 0 shows 1.
                    TextViewUtils.setNumber(rowViewHolder.positionText, i + 1);
                    rowViewHolder.primaryText.setText(itemRow.primaryText);
                    rowViewHolder.secondaryText.setText(itemRow.secondaryText);
                    rowViewHolder.detailText.setText(itemRow.detailText);
                    // Quantity and unit are joined with a space; for example, 3 and kg give 3 kg.
                    rowViewHolder.quantityText.setText(itemRow.quantity + " " + str2);
                    StringBuilder stringBuilder3 = new StringBuilder();
                    ArrayList locations = itemRow.locations;
                    int size = locations.size();
                    int index = 0;
                    // Each location adds its own line, for example A1: 2 kg and then B3: 1 kg. The
                    // leading newline puts the first location below the header.
                    while (index < size) {
                        Object location = locations.get(index);
                        index++;
                        LocationQuantity keyValuePair2 = (LocationQuantity) location;
                        stringBuilder3.append("\n" + keyValuePair2.location + ": " + keyValuePair2.quantity + " " + str2);
                    }
                    // With no locations, the block is hidden with GONE so it takes no space, and
                    // the break skips the header text.
                    if (stringBuilder3.length() == 0) {
                        rowViewHolder.locationsLayout.setVisibility(View.GONE);
                        break;
                    }
                    rowViewHolder.locationsLayout.setVisibility(View.VISIBLE);
                    rowViewHolder.locationsText.setText("Występuje również w lokalizacjach:" + stringBuilder3);
                    break;
                }
                break;
        }
        return view;
    }
}
