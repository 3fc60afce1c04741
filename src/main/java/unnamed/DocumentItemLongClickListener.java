/*
 * Builds and shows a detail dialog when a control document row is long-pressed, for two host list
 * screens chosen by the type byte. The handler reads the pressed item from the host's list by
 * position, queries the host's data source for info entries and item statistics, fills the
 * dialog's footer layout, and wires each action row to a listener that receives the host, the
 * dialog and either the position or the item. Type 0 expects the host to be an
 * ActivityDokKontrolPrzyjecieDokumenty, and any other value expects an
 * ActivityDokKontrolWydanieDokumenty. A mismatch fails at the cast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;

public final class DocumentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Selects the branch in onItemLongClick: 0 for one host screen, any other value for the other.
     */
    public final byte type;
    /**
     * Held as the common base type and cast to the concrete screen inside each branch, so it must
     * match the type byte.
     */
    public final BaseListActivity host;

    public DocumentItemLongClickListener(BaseListActivity activity, byte action) {
        this.type = action;
        this.host = activity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view, int pos, long itemId) {
        // The branches differ in row wiring. Acceptance hides rows 2131362455 and 2131362451 and
        // sends 2131362450 to action 3. Release also wires 2131362455 and 2131362451, and sends
        // 2131362450 to action 5.
        switch (this.type) {
            case 0: {
                ActivityDokKontrolPrzyjecieDokumenty activity = (ActivityDokKontrolPrzyjecieDokumenty) this.host;
                // The adapter item must be a ControlDocumentRow here; any other list item type makes
                // the cast fail.
                ControlDocumentRow documentItem2 = (ControlDocumentRow) activity.listFragment.listView.getItemAtPosition(pos);
                // Kept in a local because it both fills text 2131363035 and decides, via
                // TextUtils.isEmpty, whether row 2131362418 is hidden; null and empty strings both
                // hide it.
                String str = documentItem2.ADRES_DOSTAWY;
                // Only its emptiness is used below, to hide row 2131362454.
                ArrayList dokKontrolInfList = activity.database.getDokKontrolInfList(documentItem2.id);
                AppDialogBuilder builder = new AppDialogBuilder(activity);
                View view2 = activity.getLayoutInflater().inflate(2131558519, null);
                ((DialogParams) builder.target).footerView = view2;
                // The footer is set on the builder's params before create() builds the dialog from
                // them, and the dialog exists before any row is wired so each row listener can be
                // handed it.
                AppAlertDialog dialog = builder.create();
                TextView textView = (TextView) view2.findViewById(2131363091);
                // Each view lookup is null-checked, so a layout lacking that view is tolerated and
                // the step is simply skipped.
                if (textView != null) {
                    textView.setText(documentItem2.getNazwaDokumentu(ActivityDokKontrolPrzyjecieDokumenty.getWarehouseSettingKey()));
                }
                TextView textView2 = (TextView) view2.findViewById(2131363079);
                if (textView2 != null) {
                    textView2.setText(documentItem2.getDisplayName());
                }
                TextView textView3 = (TextView) view2.findViewById(2131363035);
                if (textView3 != null) {
                    textView3.setText(str);
                    LinearLayout linearLayout = (LinearLayout) view2.findViewById(2131362418);
                    if (TextUtils.isEmpty(str)) {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
                TextView textView4 = (TextView) view2.findViewById(2131363101);
                if (textView4 != null) {
                    textView4.setText(documentItem2.documentNumber);
                }
                // The second argument is the host's showAll flag; the default branch passes
                // mwsMode in its place.
                ItemCountSummary dokKontrolStats = activity.database.getDokKontrolStats(documentItem2.id, activity.showAll);
                TextView textView5 = (TextView) view2.findViewById(2131363108);
                if (textView5 != null) {
                    textView5.setText(dokKontrolStats.toSummaryHtml());
                }
                TextView textView6 = (TextView) view2.findViewById(2131363046);
                if (textView6 != null) {
                    // The issue date is shown date-only, in yyyy-MM-dd form.
                    textView6.setText(DateFormatter.format("yyyy-MM-dd", documentItem2.issueDate));
                }
                TextView textView7 = (TextView) view2.findViewById(2131363077);
                if (textView7 != null) {
                    textView7.setText(documentItem2.comment);
                }
                LinearLayout linearLayout2 = (LinearLayout) view2.findViewById(2131362454);
                if (linearLayout2 != null) {
                    // Codes 0 to 3 go to DocumentControlClickListener along with the list position
                    // only, not the item object.
                    linearLayout2.setOnClickListener(new DocumentControlClickListener(activity, dialog, pos, (byte) 0));
                    // The row is wired first and then hidden when no info entries exist, so its
                    // listener is set but the row cannot be tapped.
                    if (dokKontrolInfList.isEmpty()) {
                        linearLayout2.setVisibility(View.GONE);
                    }
                }
                LinearLayout linearLayout3 = (LinearLayout) view2.findViewById(2131362453);
                if (linearLayout3 != null) {
                    linearLayout3.setOnClickListener(new DocumentControlClickListener(activity, dialog, pos, (byte) 1));
                }
                LinearLayout linearLayout4 = (LinearLayout) view2.findViewById(2131362452);
                if (linearLayout4 != null) {
                    linearLayout4.setOnClickListener(new DocumentControlClickListener(activity, dialog, pos, (byte) 2));
                }
                LinearLayout linearLayout5 = (LinearLayout) view2.findViewById(2131362456);
                if (linearLayout5 != null) {
                    // Unlike the other rows, this listener receives the item object and a fixed
                    // code 0 instead of the position.
                    linearLayout5.setOnClickListener(new CancelDocumentListener(activity, dialog, documentItem2, (byte) 0));
                }
                LinearLayout splitRow = (LinearLayout) view2.findViewById(2131362455);
                if (splitRow != null) {
                    // Only issue control splits documents, so acceptance hides this row too.
                    splitRow.setVisibility(View.GONE);
                }
                LinearLayout linearLayout6 = (LinearLayout) view2.findViewById(2131362451);
                if (linearLayout6 != null) {
                    linearLayout6.setVisibility(View.GONE);
                }
                LinearLayout linearLayout7 = (LinearLayout) view2.findViewById(2131362450);
                if (linearLayout7 != null) {
                    linearLayout7.setOnClickListener(new DocumentControlClickListener(activity, dialog, pos, (byte) 3));
                }
                // The dialog is shown through DateFormatter.showDialog with the host activity.
                DateFormatter.showDialog(activity, dialog);
                break;
            }
            // Runs for every type other than 0, with the same layout and view ids but reading from
            // the host's binding list view and dataManager.
            default: {
                ActivityDokKontrolWydanieDokumenty activity2 = (ActivityDokKontrolWydanieDokumenty) this.host;
                DocumentItem dokKontrolWInItem2 = (DocumentItem) activity2.binding.listView.getItemAtPosition(pos);
                // note takes the place ADRES_DOSTAWY has in branch 0: it fills 2131363035, and a
                // null or empty value hides 2131362418.
                String str2 = dokKontrolWInItem2.note;
                ArrayList dokKontrolInfList2 = activity2.dataManager.getDokKontrolInfList(dokKontrolWInItem2.id);
                AppDialogBuilder builder2 = new AppDialogBuilder(activity2);
                View view3 = activity2.getLayoutInflater().inflate(2131558519, null);
                ((DialogParams) builder2.target).footerView = view3;
                AppAlertDialog dialog2 = builder2.create();
                TextView textView8 = (TextView) view3.findViewById(2131363091);
                if (textView8 != null) {
                    // Title and subtitle come from formatTitle and formatSubtitle instead of
                    // getNazwaDokumentu and getDisplayName.
                    textView8.setText(dokKontrolWInItem2.formatTitle(ActivityDokKontrolWydanieDokumenty.buildTitle()));
                }
                TextView textView9 = (TextView) view3.findViewById(2131363079);
                if (textView9 != null) {
                    textView9.setText(dokKontrolWInItem2.formatSubtitle());
                }
                TextView textView10 = (TextView) view3.findViewById(2131363035);
                if (textView10 != null) {
                    textView10.setText(str2);
                    LinearLayout linearLayout8 = (LinearLayout) view3.findViewById(2131362418);
                    if (TextUtils.isEmpty(str2)) {
                        linearLayout8.setVisibility(View.GONE);
                    }
                }
                TextView textView11 = (TextView) view3.findViewById(2131363101);
                if (textView11 != null) {
                    textView11.setText(dokKontrolWInItem2.label);
                }
                // Statistics here are filtered by the host's mwsMode flag.
                ItemCountSummary dokKontrolStats2 = activity2.dataManager.getDokKontrolStats(dokKontrolWInItem2.id, activity2.mwsMode);
                TextView textView12 = (TextView) view3.findViewById(2131363108);
                if (textView12 != null) {
                    textView12.setText(dokKontrolStats2.toSummaryHtml());
                }
                TextView textView13 = (TextView) view3.findViewById(2131363046);
                if (textView13 != null) {
                    textView13.setText(DateFormatter.format("yyyy-MM-dd", dokKontrolWInItem2.issueDate));
                }
                TextView textView14 = (TextView) view3.findViewById(2131363077);
                if (textView14 != null) {
                    textView14.setText(dokKontrolWInItem2.comment);
                }
                LinearLayout linearLayout9 = (LinearLayout) view3.findViewById(2131362454);
                if (linearLayout9 != null) {
                    linearLayout9.setOnClickListener(new DocumentReleaseClickListener(activity2, dialog2, pos, (byte) 0));
                    if (dokKontrolInfList2.isEmpty()) {
                        linearLayout9.setVisibility(View.GONE);
                    }
                }
                LinearLayout linearLayout10 = (LinearLayout) view3.findViewById(2131362453);
                if (linearLayout10 != null) {
                    linearLayout10.setOnClickListener(new DocumentReleaseClickListener(activity2, dialog2, pos, (byte) 1));
                }
                LinearLayout linearLayout11 = (LinearLayout) view3.findViewById(2131362452);
                if (linearLayout11 != null) {
                    linearLayout11.setOnClickListener(new DocumentReleaseClickListener(activity2, dialog2, pos, (byte) 2));
                }
                LinearLayout linearLayout12 = (LinearLayout) view3.findViewById(2131362455);
                if (linearLayout12 != null) {
                    linearLayout12.setOnClickListener(new DocumentReleaseClickListener(activity2, dialog2, pos, (byte) 3));
                }
                LinearLayout linearLayout13 = (LinearLayout) view3.findViewById(2131362456);
                if (linearLayout13 != null) {
                    // This row gets DocumentActionListener with the item object, the counterpart
                    // of CancelDocumentListener in branch 0; the other rows carry codes 0 to 5
                    // with the position.
                    linearLayout13.setOnClickListener(new DocumentActionListener(activity2, dialog2, dokKontrolWInItem2, (byte) 0));
                }
                LinearLayout linearLayout14 = (LinearLayout) view3.findViewById(2131362451);
                if (linearLayout14 != null) {
                    linearLayout14.setOnClickListener(new DocumentReleaseClickListener(activity2, dialog2, pos, (byte) 4));
                }
                LinearLayout linearLayout15 = (LinearLayout) view3.findViewById(2131362450);
                if (linearLayout15 != null) {
                    linearLayout15.setOnClickListener(new DocumentReleaseClickListener(activity2, dialog2, pos, (byte) 5));
                }
                DateFormatter.showDialog(activity2, dialog2);
                break;
            }
        }
        // Returning true consumes the long press, so the adapter view does not also fire its item
        // click for it.
        return true;
    }
}
