/*
 * Lists import candidates, each shown as a checkbox with a header and a body, for multi-selection.
 * The adapter keeps the same list object it was given, and getList returns it. Ticking a checkbox
 * flips the item's sel flag in that list, so the caller reads the selection from its own items.
 * getView reuses recycled rows through a holder and rebinds the checkbox state, texts and click
 * listener every time.
 */
package pl.quarotra.imm.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.ZlecenieProdImportSelItem;

//Obsługa zaznaczania pozycji listy multiselect - przez checkbox

public class ZlecenieProdImportSelItemAdapter extends ArrayAdapter<ZlecenieProdImportSelItem> {
  private final Context context;
  /**
   * The same list instance also goes to the ArrayAdapter constructor, so getItem, getView and the
   * caller all see the same items.
   */
  private final List<ZlecenieProdImportSelItem> list;
  
  @Override
  public ZlecenieProdImportSelItem getItem(int position) {
    return list.get(position);
  }

  public List<ZlecenieProdImportSelItem> getList() {
      return list;
  }

  public ZlecenieProdImportSelItemAdapter(Context context, List<ZlecenieProdImportSelItem> list) {
    super(context, R.layout.listview_sel_item, list);
    this.context = context;
    this.list = list;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      // The context must be an Activity for this cast, or getView throws ClassCastException.
      LayoutInflater inflater = ((Activity) context).getLayoutInflater();
      convertView = inflater.inflate(R.layout.listview_sel_item, null, true);

      holder = new ViewHolder();
      holder.cbSel = (CheckBox) convertView.findViewById(R.id.cbSel);
      holder.tvHeader = (TextView) convertView.findViewById(R.id.tvHeader);
      holder.tvBody = (TextView) convertView.findViewById(R.id.tvBody);
      convertView.setTag(holder);
    } else {      // view already defined, retrieve view holder
      holder = (ViewHolder) convertView.getTag();
    }


    ZlecenieProdImportSelItem element = list.get(position);
    // Recycled rows keep the previous item's checkbox state, so it is reset from the item on each
    // bind.
    holder.cbSel.setChecked(element.getSel());
    holder.tvHeader.setText(element.getHeader());
    holder.tvBody.setText(element.getBody());
    // The tag always holds this row's current position, so the listener finds the right item even
    // after the view is reused for another position.
    holder.cbSel.setTag(position);
    // Replaces any earlier listener on the recycled checkbox. A click toggles the checkbox itself,
    // and this flips the item's flag to match, so the view and the list stay in step.
    holder.cbSel.setOnClickListener((event) -> {
        int getPosition = (Integer) holder.cbSel.getTag();    // Here we get the position that we have set for the checkbox using setTag.
        ZlecenieProdImportSelItem elem = list.get(getPosition);
        elem.setSel(!elem.getSel());
    });

    return convertView;
  }

  static class ViewHolder {
    public TextView tvHeader;
    public TextView tvBody;
    public CheckBox cbSel;
  }
}
