/*
 * Handles clicks on the options of a per-document menu dialog in
 * ActivityDokKontrolPrzyjecieDokumenty. Each action first dismisses that menu, then uses the
 * ControlDocumentRow at the stored list position. Action 0 shows the document's line items from
 * the database in a new dialog, 1 opens the document, 2 opens a comment editor, and any other
 * value asks for confirmation of a cancel. The comment and cancel branches show a message and stop
 * when the row is already sent. Each new dialog is inflated, has its buttons wired to further
 * listeners, and is then shown through DateFormatter.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjecieDokumenty;

public final class DocumentControlClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 shows details, 1 opens, 2 edits the comment, and any other value cancels.
     */
    public final byte action;
    public final AppAlertDialog dialog;
    /**
     * Index into the activity's list view; only action 1 checks that it is non-negative before
     * using it.
     */
    public final int position;
    public final ActivityDokKontrolPrzyjecieDokumenty activity;

    public DocumentControlClickListener(ActivityDokKontrolPrzyjecieDokumenty activity, AppAlertDialog dialog, int position, byte action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override public final void onClick(View v) {
        final ActivityDokKontrolPrzyjecieDokumenty activity = this.activity;
        final int position = this.position;
        final AppAlertDialog dialog = this.dialog;


        switch (this.action) {
            case 0: {

                dialog.dismiss();
                // The row is read from the list view at click time, so the position must still
                // point at the row the menu was opened for.
                final ControlDocumentRow documentItem = (ControlDocumentRow) activity.listFragment.listView.getItemAtPosition(position);
                // The line items are loaded by the document's id and fed to LineItemAdapter for
                // the dialog's list.
                ArrayList lineItems = activity.database.getDokKontrolInfList(documentItem.id);
                AppDialogBuilder dialogBuilder = new AppDialogBuilder(activity);

                // The inflated layout is set as the builder's footer view before create, so the
                // built dialog contains it.
                View dialogView = activity.getLayoutInflater().inflate(2131558517, null);
                ((DialogParams) dialogBuilder.params).footerView = dialogView;
                AppAlertDialog alertDialog2 = dialogBuilder.create();

                ListView listView = (ListView) dialogView.findViewById(2131362461);
                listView.setAdapter(new LineItemAdapter(activity, lineItems));
                TextView textView = (TextView) dialogView.findViewById(2131363020);
                // This text view closes the details dialog through DialogCloseListener.
                textView.setOnClickListener(new DialogCloseListener(alertDialog2, (byte) 12));
                DateFormatter.showDialog(activity, alertDialog2);
                break;
            }
            case 1: {

                dialog.dismiss();
                // A negative position skips opening the document, but the menu has already been
                // dismissed.
                if (position >= 0) {
                    activity.openDocument((ControlDocumentRow) activity.listFragment.listView.getItemAtPosition(position));
                }
                break;
            }
            case 2: {

                dialog.dismiss();
                final ActivityDokKontrolPrzyjecieDokumenty owner = this.activity;
                ControlDocumentRow currentItem = (ControlDocumentRow) owner.listFragment.listView.getItemAtPosition(position);
                // A non-null sent date blocks comment edits; the user gets a message and no editor
                // opens.
                if (currentItem.sentDate != null) {
                    DateFormatter.showMessage(owner, "Nie można zmienić komentarza! Kontrola została już wysłana.");
                } else {
                    AppDialogBuilder dialogBuilder = new AppDialogBuilder(owner);
                    View commentDialogView = owner.getLayoutInflater().inflate(2131558518, null);
                    ((DialogParams) dialogBuilder.params).footerView = commentDialogView;
                    AppAlertDialog commentDialog = dialogBuilder.create();
                    EditText editText = (EditText) commentDialogView.findViewById(2131362191);
                    // The editor is prefilled with the current comment, so the user edits it
                    // instead of retyping it.
                    editText.setText(currentItem.comment);
                    TextView saveView = (TextView) commentDialogView.findViewById(2131363021);
                    // Save passes the dialog, the row and the editor to DialogActionClickListener
                    // with action 2; cancel goes to CancelClickListener.
                    saveView.setOnClickListener(new DialogActionClickListener(owner, (Object) commentDialog, currentItem, editText, (byte) 2));
                    TextView cancelView = (TextView) commentDialogView.findViewById(2131362880);
                    cancelView.setOnClickListener(new CancelClickListener(owner, commentDialog, (byte) 3));
                    DateFormatter.showDialog(owner, commentDialog);
                    // The keyboard is requested after the dialog is shown, so the comment field
                    // can be typed into at once.
                    DateFormatter.showKeyboard(commentDialog);
                }
                break;
            }
            default: {

                dialog.dismiss();
                ControlDocumentRow document = (ControlDocumentRow) activity.listFragment.listView.getItemAtPosition(position);
                // The cancel is refused only when the status is "W" and a sent date exists; a row
                // with a sent date but another status still gets the prompt. The status must be
                // non-null, since equals is called on it.
                if (document.status.equals("W") && document.sentDate != null) {
                    DateFormatter.showMessage(activity, "Nie można anulować! Kontrola została już wysłana.");
                } else {
                    AppDialogBuilder dialogBuilder = new AppDialogBuilder(activity);
                    View cancelDialogView = activity.getLayoutInflater().inflate(2131558561, null);
                    ((DialogParams) dialogBuilder.params).footerView = cancelDialogView;
                    AppAlertDialog cancelDialog = dialogBuilder.create();
                    TextView textView = (TextView) cancelDialogView.findViewById(2131362959);
                    // The name in the prompt depends on the warehouse setting key supplied by the
                    // activity.
                    String formatted = document.getNazwaDokumentu(ActivityDokKontrolPrzyjecieDokumenty.getWarehouseSettingKey());
                    Locale.getDefault();
                    StringBuilder builder = new StringBuilder("Czy anulować kontrolę dokumentu: ");
                    // The prompt is the fixed question followed by the document name and a
                    // question mark.
                    textView.setText(builder.append(formatted).append('?').toString());
                    TextView okView = (TextView) cancelDialogView.findViewById(2131363018);
                    // Confirming hands the dialog and the row to CancelDocumentListener; the other
                    // button only closes the dialog.
                    okView.setOnClickListener(new CancelDocumentListener(activity, cancelDialog, document, (byte) 3));
                    TextView cancelView = (TextView) cancelDialogView.findViewById(2131362970);
                    cancelView.setOnClickListener(new DialogCloseListener(cancelDialog, (byte) 11));
                    DateFormatter.showDialog(activity, cancelDialog);
                }
                break;
            }
        }
    }
}
