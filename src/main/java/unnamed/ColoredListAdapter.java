/*
 * Array adapter that renders DocumentData items as two-line rows from list_row_color_two_lines,
 * drawing both lines in activeColor when the item's reference is "T" and in inactiveColor
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import pl.quarotra.imm.R;

public final class ColoredListAdapter extends ArrayAdapter {

    public final int layoutResId;
    public final int inactiveColor;
    public final int activeColor;

    public ColoredListAdapter(Context context, List objects) {
        super(context, R.layout.list_row_color_two_lines, objects);

        this.layoutResId = R.layout.list_row_color_two_lines;
        this.inactiveColor = -2682615;
        this.activeColor = -14974205;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(this.layoutResId, null);
        }

        DocumentData field = (DocumentData) getItem(position);
        // A null item returns the view without setting any text or color.
        if (field != null) {
            TextView textView1 = convertView.findViewById(2131362348);
            TextView textView2 = convertView.findViewById(2131362347);

            int color = this.inactiveColor;
            // reference must be non-null here, since equals is called on it.
            if (field.reference.equals("T")) {
                color = this.activeColor;
            }

            textView1.setText(DateFormatter.formatText(field.name));
            textView1.setTextColor(color);

            // The second line is filled only if the layout has it; the first line is required.
            if (textView2 != null) {
                StringBuilder tmp = new StringBuilder();
                tmp.append("Data utworzenia: ").append(DateFormatter.format("yyyy-MM-dd HH:mm:ss", field.closedDate));

                tmp.append(". Rok: ").append(field.count);
                tmp.append(".\n Na dzień: ").append(DateFormatter.format("yyyy-MM-dd HH:mm:ss", field.issuedDate));

                tmp.append(". Flaga: ").append(field.reference);
                // A null note prints as "-", a null remark as an empty string and a null title
                // below as "brak"; other fields are appended as they are.
                tmp.append(".\n Magazyn: ").append(field.code).append(". Id. gr. cen: ").append(field.quantity).append(". Wykonał: ").append(field.note != null ? field.note : "-");

                tmp.append(".\n Czy generować dokument: ");
                // Each of the four flags prints as "tak" when true and "nie" when false.
                tmp.append(field.flagA ? "tak" : "nie");

                tmp.append(".\n Całościowa: ");
                tmp.append(field.flagB ? "tak" : "nie");

                tmp.append(". Blokująca: ");
                tmp.append(field.flagC ? "tak" : "nie");

                tmp.append(".\n Ilościowa: ");
                tmp.append(field.flagD ? "tak" : "nie");

                tmp.append(" Kompensat ilosciowych: ").append(field.remark != null ? field.remark : "");
                tmp.append(".\n Uwagi: ").append(field.title != null ? field.title : "brak");

                // Both lines pass through DateFormatter.formatText and get the same color.
                textView2.setText(DateFormatter.formatText(tmp.toString()));
                textView2.setTextColor(color);
            }
        }

        return convertView;
    }
}
