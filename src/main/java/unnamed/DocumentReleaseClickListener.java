/*
 * Turns a choice from a document row's menu into the matching screen or dialog on
 * ActivityDokKontrolWydanieDokumenty. Each branch first dismisses the menu dialog, then reads the
 * row's DocumentItem from the activity's list view at the stored position. Branches that would
 * change a control refuse an item whose sentAt is set. The others build a dialog from an inflated
 * layout and hand the item to another listener, which acts only when its button is pressed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityDokKontrolWydanieDokumenty;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;

/**
 * Handles one row's menu choice in the documents list. actionType picks the action: 0 lists the
 * document's information, 1 opens its positions, 2 edits its comment, 3 splits, 4 sends. Any other value
 * cancels the control.
 */
public final class DocumentReleaseClickListener implements View.OnClickListener {
    public final byte actionType;
    public final ActivityDokKontrolWydanieDokumenty activity;
    /**
     * Menu dialog the choice came from; every branch dismisses it first, even when the choice is
     * then refused.
     */
    public final AppAlertDialog dialog;
    /**
     * Index into activity.binding.listView; the item is looked up at click time, so it is whatever
     * the adapter holds there then, not when this listener was built.
     */
    public final int position;

    public DocumentReleaseClickListener(ActivityDokKontrolWydanieDokumenty activity, AppAlertDialog dialog, int position, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                dialog.dismiss();
                // The info dialog lists the lines the data manager returns for item.id through a
                // LineItemAdapter, and its OK button gets a DialogCloseListener on the new dialog.
                DocumentItem item = (DocumentItem) activity.binding.listView.getItemAtPosition(position);
                ArrayList lines = activity.dataManager.getDokKontrolInfList(item.id);
                AppDialogBuilder builder1 = new AppDialogBuilder(activity);
                View infoLayout = activity.getLayoutInflater().inflate(R.layout.info_view, null);
                ((DialogParams) builder1.params).view = infoLayout;
                AppAlertDialog dialog2 = builder1.create();
                ListView listView = infoLayout.findViewById(R.id.InfoLayoutListViewId);
                listView.setAdapter(new LineItemAdapter(activity, lines));
                TextView button1 = infoLayout.findViewById(R.id.InfoLayoutButtonOkId);
                button1.setOnClickListener(new DialogCloseListener(dialog2, (byte) 18));
                DataUtils.showDialog(activity, dialog2);
                return;
            case 1:
                dialog.dismiss();
                // Only a non-negative position that yields a non-null row opens the positions
                // screen; otherwise the click just closes the menu.
                if (position >= 0) {
                    DocumentItem item1 = (DocumentItem) activity.binding.listView.getItemAtPosition(position);
                    if (item1 != null) {
                        activity.removePreference(item1.mwsOperationCode);
                        // mwsMode (the document warehouse's MWS handling) chooses between the two positions screens.
                        Intent intent = activity.mwsMode ? new Intent(activity, ActivityDokKontrolWydaniePozycjeMws.class) : new Intent(activity, ActivityDokKontrolWydaniePozycje.class);
                        // The document id is passed as an extra keyed by the R.string.document_id
                        // string, so the receiving screen must read it under that same key.
                        intent.putExtra(activity.getString(R.string.document_id), item1.id);
                        activity.startActivity(intent);
                    }
                    return;
                }
                return;
            case 2:
                dialog.dismiss();
                // Local alias of this.activity, used for the errors, the layout inflation and the
                // dialog of this branch.
                ActivityDokKontrolWydanieDokumenty dialogsProvider = this.activity;
                item = (DocumentItem) dialogsProvider.binding.listView.getItemAtPosition(position);
                // A set sentAt marks the control as already sent; the branch shows an error and
                // builds no editor.
                if (item.sentAt != null) {
                    DataUtils.showError(dialogsProvider, "Nie można zmienić komentarza! Kontrola została już wysłana.");
                    return;
                }
                AppDialogBuilder builder3 = new AppDialogBuilder(dialogsProvider);
                infoLayout = dialogsProvider.getLayoutInflater().inflate(R.layout.attached_document_comment, null);
                ((DialogParams) builder3.params).view = infoLayout;
                dialog2 = builder3.create();
                EditText commentTxt = infoLayout.findViewById(R.id.AttachedDocumentCommentViewId);
                // The editor starts pre-filled with the row's current comment.
                commentTxt.setText(item.comment);
                TextView button3 = infoLayout.findViewById(R.id.AttachedDocumentCommentButtonOkId);
                TextView button4 = infoLayout.findViewById(R.id.AttachedDocumentCommentButtonCancelId);
                // The EditText itself, not its current text, is handed to the OK listener together
                // with the new dialog and the item.
                button3.setOnClickListener(new DialogActionClickListener(dialogsProvider, (Object) dialog2, item, commentTxt, (byte) 4));
                button4.setOnClickListener(new CancelClickListener(dialogsProvider, dialog2, (byte) 5));
                DataUtils.showDialog(dialogsProvider, dialog2);
                DataUtils.styleDialog(dialog2);
                return;
            case 3:
                dialog.dismiss();
                item = (DocumentItem) activity.binding.listView.getItemAtPosition(position);
                if (item.sentAt != null) {
                    DataUtils.showError(activity, "Nie można rozdzielić dokumenty! Kontrola została już wysłana.");
                    return;
                }
                AppDialogBuilder builder2 = new AppDialogBuilder(activity);
                infoLayout = activity.getLayoutInflater().inflate(R.layout.navigation_dialog, null);
                ((DialogParams) builder2.params).view = infoLayout;
                dialog2 = builder2.create();
                TextView msg1 = infoLayout.findViewById(R.id.NavigationMessageViewId);
                msg1.setText("Czy na pewno chcesz rozdzielić dokumenty?");
                TextView button2 = infoLayout.findViewById(R.id.NavigationDialogButtonOkId);
                TextView button5 = infoLayout.findViewById(R.id.NavigationDialogButtonCancelId);
                // Confirmation only: OK passes the item and this dialog to DocumentActionListener
                // with code 3, and Cancel gets a DialogCloseListener.
                button2.setOnClickListener(new DocumentActionListener(activity, dialog2, item, (byte) 3));
                button5.setOnClickListener(new DialogCloseListener(dialog2, (byte) 17));
                DataUtils.showDialog(activity, dialog2);
                DataUtils.styleDialog(dialog2);
                return;
            case 4:
                dialog.dismiss();
                item = (DocumentItem) activity.binding.listView.getItemAtPosition(position);
                if (item.sentAt != null) {
                    DataUtils.showError(activity, "Nie można przesłać do uzupełnienia! Kontrola została już wysłana.");
                    return;
                }
                AppDialogBuilder builder9 = new AppDialogBuilder(activity);
                infoLayout = activity.getLayoutInflater().inflate(R.layout.navigation_dialog, null);
                ((DialogParams) builder9.params).view = infoLayout;
                dialog2 = builder9.create();
                TextView msg9 = infoLayout.findViewById(R.id.NavigationMessageViewId);
                Locale.getDefault();
                // The prompt appends item.describe(buildTitle()) and a question mark to the fixed
                // question, so the user sees which document is meant.
                msg9.setText("Czy wysłać bieżący stan kontroli dokumentu: " + item.describe(ActivityDokKontrolWydanieDokumenty.buildTitle()) + "?");
                TextView button9 = infoLayout.findViewById(R.id.NavigationDialogButtonOkId);
                TextView button10 = infoLayout.findViewById(R.id.NavigationDialogButtonCancelId);
                // Code 1 here, 3 for the split and 2 for the cancel are the only difference
                // between the DocumentActionListener instances these three confirmation branches
                // create.
                button9.setOnClickListener(new DocumentActionListener(activity, dialog2, item, (byte) 1));
                button10.setOnClickListener(new DialogCloseListener(dialog2, (byte) 15));
                DataUtils.showDialog(activity, dialog2);
                return;
            default:
                // Reached for any actionType outside 0 to 4, for example 5 or -1.
                dialog.dismiss();
                item = (DocumentItem) activity.binding.listView.getItemAtPosition(position);
                if (item.sentAt != null) {
                    DataUtils.showError(activity, "Nie można anulować! Kontrola została już wysłana.");
                    return;
                }
                AppDialogBuilder builder6 = new AppDialogBuilder(activity);
                infoLayout = activity.getLayoutInflater().inflate(R.layout.navigation_dialog, null);
                ((DialogParams) builder6.params).view = infoLayout;
                dialog2 = builder6.create();
                TextView msg6 = infoLayout.findViewById(R.id.NavigationMessageViewId);
                Locale.getDefault();
                msg6.setText("Czy anulować kontrolę dokumentu: " + item.describe(ActivityDokKontrolWydanieDokumenty.buildTitle()) + "?");
                TextView button11 = infoLayout.findViewById(R.id.NavigationDialogButtonOkId);
                TextView button12 = infoLayout.findViewById(R.id.NavigationDialogButtonCancelId);
                button11.setOnClickListener(new DocumentActionListener(activity, dialog2, item, (byte) 2));
                button12.setOnClickListener(new DialogCloseListener(dialog2, (byte) 16));
                DataUtils.showDialog(activity, dialog2);
        }
    }
}
