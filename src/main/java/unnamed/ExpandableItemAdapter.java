/*
 * Backs an ExpandableListView in which each group is a String name and each child is a ChildItem
 * taken from a map keyed by that group. The framework asks getGroupCount and getChildrenCount for
 * sizes, then calls getGroupView and getChildView to bind recycled rows; positions index first
 * into groups and then into that group's list. A mode string chosen in the constructor decides
 * which ChildItem text becomes the row title. Each group row forces its group open when bound, so
 * the list stays expanded.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;

/**
 * Expandable list of named groups; each child row shows a check box, a name, dates
 * and the number of linked documents.
 */
public final class ExpandableItemAdapter extends BaseExpandableListAdapter {
    public final BaseListActivity context;
    public final String mode;
    public final ArrayList groups;

    /**
     * Maps each group object to its List of ChildItem; every group in groups needs an entry, since
     * a missing one makes getChild and getChildrenCount fail on null.
     */
    public final HashMap childrenByGroup;

    public ExpandableItemAdapter(BaseListActivity context, ArrayList groups,
            HashMap childrenByGroup, String mode) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;

        final Resources r = AplikacjaIMag.instance.getResources();
        // Mode "P" and every other value pick different pairs of string resources, which
        // getStringByKey turns into the final mode; getChildView later matches that mode against
        // ZR, NR and ZA.
        if (mode.equalsIgnoreCase("P")) {
            this.mode = AplikacjaIMag.instance.getStringByKey(r.getString(2131951986), r.getString(2131951984));
        } else {
            this.mode = AplikacjaIMag.instance.getStringByKey(r.getString(2131951921), r.getString(2131951919));
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Retrieve the group
        final Object group = groups.get(groupPosition);

        // Retrieve the item from that group

        Object childrenTemp = childrenByGroup.get(group);

        final List<ChildItem> children;

        children = (List<ChildItem>) childrenTemp;
        return children.get(childPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, matching hasStableIds returning false.
        return childPosition;
    }

    /**
     * Render a single child item.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View view, ViewGroup parent) {
        final Context context = this.context;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(2131558609, null);
        }

        final ChildItem item = (ChildItem) getChild(groupPosition, childPosition);

        CheckBox ckChild = (CheckBox) view.findViewById(2131362068);

        boolean checked = item.checked;
        int quantity = item.linkedCount;
        ckChild.setChecked(checked);
        // A new listener is attached on every bind so a recycled row reports its current group and
        // child positions, not those it was first built for.
        ckChild.setOnClickListener(new ChildCheckListener(this, groupPosition, childPosition));

        boolean isChildEnabled = item.enabled;
        ckChild.setEnabled(isChildEnabled);

        int color;
        // Disabled items get the second color for all their text, and their check box is disabled
        // too.
        if (isChildEnabled) {
            color = context.getColor(2131099789);
        } else {
            color = context.getColor(2131099804);
        }

        // Item name
        TextView tvDokument = (TextView) view.findViewById(2131362973);
        final String name = item.name;
        final String mode = this.mode;
        // The checks are exclusive: ZR shows code, NR the name and ZA altText, ignoring case; an
        // unknown mode or an empty pick falls back to name, so mode ZA with an empty altText still
        // shows the name.
        String displayedName = "";
        if (mode.equalsIgnoreCase("ZR")) {
            displayedName = item.code;
        }
        if (mode.equalsIgnoreCase("NR")) {
            displayedName = name;
        }
        if (mode.equalsIgnoreCase("ZA")) {
            displayedName = item.altText;
        }
        if (TextUtils.isEmpty(displayedName)) {
            displayedName = name;
        }
        tvDokument.setText(displayedName);
        tvDokument.setTextColor(color);

        // Order date
        TextView tvTerminRealizacji = (TextView) view.findViewById(2131362900);
        String orderDate = item.orderDate;
        tvTerminRealizacji.setText(DateFormatter.format(orderDate));
        tvTerminRealizacji.setTextColor(color);

        // Expiry date
        TextView tvMinDataWaznosci = (TextView) view.findViewById(2131362987);
        String expiryDate = item.expiryDate;
        // Expiry and receipt dates go through format and then formatShort, while order and
        // delivery dates use format alone.
        tvMinDataWaznosci.setText(
                DateFormatter.formatShort(DateFormatter.format(expiryDate)));
        tvMinDataWaznosci.setTextColor(color);

        // Receipt date
        TextView tvDataPrzyjecia = (TextView) view.findViewById(2131362943);
        String receiptDate = item.receiptDate;
        tvDataPrzyjecia.setText(
                DateFormatter.formatShort(DateFormatter.format(receiptDate)));
        tvDataPrzyjecia.setTextColor(color);

        // Delivery date
        TextView idAktualnyStatus = (TextView) view.findViewById(2131362939);
        String deliveryDate = item.deliveryDate;
        idAktualnyStatus.setText(DateFormatter.format(deliveryDate));
        idAktualnyStatus.setTextColor(color);

        // Setup the linked document button
        TextView lbNoLinkedDocuments = (TextView) view.findViewById(2131362913);
        final Spanned ss = Html.fromHtml(
                "Liczba dokumentów powiązanych dostawą: <b>" + quantity + "</b>",
                Html.FROM_HTML_MODE_LEGACY);
        lbNoLinkedDocuments.setText(ss);

        LinearLayout panelDocLinkage = (LinearLayout) view.findViewById(2131362427);
        int linkageVisiblity = View.GONE;
        // The linkage panel shows only when linkedCount is positive: 3 shows it with a bold 3 in
        // the label, while 0 or a negative count hides it with GONE so it takes no space.
        if (quantity > 0) {
            linkageVisiblity = View.VISIBLE;
        }
        panelDocLinkage.setVisibility(linkageVisiblity);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Retrieve the group
        Object group = groups.get(groupPosition);
        Object children = childrenByGroup.get(group);
        return ((List) children).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Render a single group item.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(2131558608, null);
        }
        // Group entries must be Strings; any other type throws ClassCastException here.
        final String name = (String) groups.get(groupPosition);
        TextView tvDoc = (TextView) view.findViewById(2131362891);
        tvDoc.setText(name);

        // Expand the group
        final ExpandableListView listView = (ExpandableListView) parent;
        // Parent must be the ExpandableListView itself; expanding on each bind keeps every
        // rendered group open, and the indicator and dividers are cleared here each time too.
        listView.expandGroup(groupPosition);

        // Hide the group indicator
        listView.setGroupIndicator(null);

        // Hide the dividers
        listView.setDivider(null);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable.
        return true;
    }
}
