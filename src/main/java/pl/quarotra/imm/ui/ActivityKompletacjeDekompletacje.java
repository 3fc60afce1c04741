/*
 * Shows the locally stored assembly and disassembly documents on one list screen, with two tabs to
 * switch between them. The mode field, compared as "K" or "D" after DateFormatter.normalizeType,
 * decides three things: which editor activity opens, which row class list items are cast to, and
 * which table a send reads from. A long press on a row opens a context menu whose send and delete
 * actions each go through a confirmation dialog built from the same layout. Sending reloads the
 * row from the database by id and hands it to an ApiTask, which holds this activity only weakly as
 * its listener.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import java.lang.ref.WeakReference;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.ApiTask;
import unnamed.BaseListActivity;
import unnamed.ConfirmClickListener;
import unnamed.DateFormatter;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.DecompletionCursor;
import unnamed.DecompletionRow;
import unnamed.DecompletionSendItem;
import unnamed.AssemblyRow;
import unnamed.KompletCursor;
import unnamed.KompletacjaModeClickListener;
import unnamed.KompletacjaResultCallback;
import unnamed.KompletacjaSender;
import unnamed.RequestPermissionsContract;
import unnamed.Strings;
import unnamed.TaggedRunnable;
import unnamed.WarehouseRepository;

public class ActivityKompletacjeDekompletacje extends BaseListActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int initMarker = 0;
    public static final int UNSET = 0;

    // Deklaracja komórki do zmiennej
    public TextView kompletacjaTab;
    // Deklaracja komórki do zmiennej
    public TextView dekompletacjaTab;

    public WarehouseRepository database;

    /**
     * Current document kind, assigned only in setMode; onCreate starts it at "K". Every check
     * normalizes it and compares with "K" or "D", ignoring case.
     */
    public String mode;

    /**
     * Posts a TaggedRunnable with tag 7 to the UI thread to rebuild the list for the current mode.
     * setMode calls it after every mode change.
     */
    @Override
    public final void refreshList() {
        runOnUiThread(new TaggedRunnable(this, (byte) 7));
    }

    @Override
    public final void onMenuReset() {
        openEditor();
    }

    /**
     * Mode "K" launches ActivityKompletacja through kompletacjaLauncher, and mode "D" launches
     * ActivityDekompletacja through dekompletacjaLauncher. Any other mode opens nothing. The
     * result comes back to the KompletacjaResultCallback registered with that launcher.
     */
    public final void openEditor() {
        if (DateFormatter.normalizeType(mode).equalsIgnoreCase("K")) {
            Intent i = new Intent(this, ActivityKompletacja.class);
            kompletacjaLauncher.launch(i);
        } else if (DateFormatter.normalizeType(mode).equalsIgnoreCase("D")) {
            Intent i = new Intent(this, ActivityDekompletacja.class);
            dekompletacjaLauncher.launch(i);
        }
    }

    /**
     * The komplet flag picks the wording and is passed on to the confirm listener together with
     * id. For komplet true and nazwaDokumentu "KP/5", the question reads "Czy na pewno chcesz
     * usunąć kompletację nr: KP/5?".
     */
    public final void showDeleteDialog(final int id, String nazwaDokumentu, final boolean komplet) {

        final AppDialogBuilder dialogBuilder = new AppDialogBuilder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_document, null);
        ((DialogParams) dialogBuilder.params).view = dialogView;
        final AppAlertDialog alertDialog = dialogBuilder.create();

        TextView tvQuest = dialogView.findViewById(R.id.d_title);
        Locale.getDefault();
        tvQuest.setText(Strings.concat(
                "Czy na pewno chcesz usunąć ",
                komplet ? "kompletację" : "dekompletację",
                " nr: ",
                nazwaDokumentu,
                "?"
        ));

        TextView diBtnTak = dialogView.findViewById(R.id.diBtnTak);
        // The confirm listener gets the dialog, the kind flag, the id and tag 1. showSendDialog
        // builds the same listener class with tag 0, so the tag is the only argument that tells
        // the two actions apart.
        diBtnTak.setOnClickListener(new ConfirmClickListener(this, alertDialog, komplet, id, (byte) 1));


        TextView diBtnAnuluj = dialogView.findViewById(R.id.diBtnAnuluj);
        diBtnAnuluj.setOnClickListener(new DialogCloseListener(alertDialog, (byte) 25));

        DateFormatter.showDialog(this, alertDialog);
    }

    /**
     * When zmianaWyslana is true, no dialog is built; only a message such as "Kompletacja została
     * już wysłana!" is shown. Otherwise it asks for confirmation using the delete dialog's layout,
     * with a send question instead.
     */
    public final void showSendDialog(boolean zmianaWyslana, final boolean komplet, final int id, String nazwaDokumentu) {
        if (zmianaWyslana) {
            Locale.getDefault();
            DateFormatter.showMessage(
                    this,
                    (komplet ? "Kompletacja" : "Dekompletacja").concat(" została już wysłana!")
            );
        } else {
            // region Dialog
            final AppDialogBuilder dialogBuilder = new AppDialogBuilder(this);
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_document, null);
            ((DialogParams) dialogBuilder.params).view = dialogView;
            final AppAlertDialog alertDialog = dialogBuilder.create();

            TextView tvQuest = dialogView.findViewById(R.id.d_title);
            Locale.getDefault();
            tvQuest.setText(Strings.concat(
                    "Czy na pewno chcesz wysłać ",
                    komplet ? "kompletację" : "dekompletację",
                    " nr: ",
                    nazwaDokumentu,
                    "?"
            ));

            TextView diBtnTak = dialogView.findViewById(R.id.diBtnTak);
            diBtnTak.setOnClickListener(new ConfirmClickListener(this, alertDialog, komplet, id, (byte) 0));


            TextView diBtnAnuluj = dialogView.findViewById(R.id.diBtnAnuluj);
            diBtnAnuluj.setOnClickListener(new DialogCloseListener(alertDialog, (byte) 24));

            DateFormatter.showDialog(this, alertDialog);
            // endregion Dialog
        }
    }

    /**
     * Marks the tab that matches the new mode as selected and clears the other, then reloads the
     * list. A value that normalizes to neither "K" nor "D" leaves both tabs unselected.
     */
    public final void setMode(String newMode) {
        mode = newMode;
        kompletacjaTab.setSelected(DateFormatter.normalizeType(newMode).equalsIgnoreCase("K"));
        dekompletacjaTab.setSelected(DateFormatter.normalizeType(mode).equalsIgnoreCase("D"));
        refreshList();
    }

    /**
     * Ids of zero or below are ignored. Otherwise the row is read from DEKOMPLETACJE and, if
     * found, wrapped as the only DecompletionSendItem passed to an ApiTask with tag 2. An id with
     * no matching row sends nothing and shows no message.
     */
    public final void sendDekompletacja(int dekompletacjaId) {
        DecompletionRow dekompletacja;
        if (dekompletacjaId > 0) {
            // The SQL ends in an open "DEKOMPLETACJA_ID = " comparison, so it only works together
            // with the id that Strings.buildQuery receives beside it.
            DecompletionCursor dC = new DecompletionCursor(
                    database.rawQuery(Strings.buildQuery((long) dekompletacjaId,
                            "SELECT dkpt.DEKOMPLETACJA_ID as _id,dkpt.DEKOMPLETACJA_ID,dkpt.DEKOMPLETACJA_DTU,dkpt.ALT_DOK_MAG,dkpt.NR_DOKUMENTU,dkpt.ID_MAGAZYNU,dkpt.ID_TOWARU,dkpt.NAZWA_TOWARU,dkpt.SYMBOL,dkpt.KOD_KRESKOWY,dkpt.SYMBOL_JED,dkpt.ILOSC,dkpt.ID_UZYTKOWNIKA,dkpt.PROB_WYSLANIA,dkpt.CZY_WYSLANO_DO_IHURT,dkpt.BLAD_WYSYLANIA  FROM DEKOMPLETACJE dkpt  WHERE 1 = 1 AND dkpt.DEKOMPLETACJA_ID = ")));
            dekompletacja = (DecompletionRow) dC.readCurrent();
            // The cursor is closed right after reading its single row, before the task starts, so
            // it is not held open during sending.
            dC.close();
            if (dekompletacja != null) {
                DecompletionSendItem[] ds = new DecompletionSendItem[]{new DecompletionSendItem(dekompletacja)};

                try {
                    ApiTask task = new ApiTask(
                            this,
                            "wysyłanie dekompletacji...",
                            (byte) 2
                    );
                    // Because the activity is held through a WeakReference, it can be
                    // garbage-collected if it is destroyed while the task is still running.
                    task.listenerRef = new WeakReference<>(this);
                    task.execute(ds);
                } catch (Exception e) {
                    DateFormatter.showMessage(this, e.getMessage());
                }
            }
        }
    }

    /**
     * Same flow as sendDekompletacja, but for an assembly document. The id parameter is matched
     * against KOMPLETACJE.KOMPLETACJA_ID, the row becomes a KompletacjaSender, and the ApiTask
     * uses tag 3. This query also selects both warehouse ids and NR_SERII.
     */
    public final void sendKompletacja(int dekompletacjaId) {
        AssemblyRow dekompletacja;
        if (dekompletacjaId > 0) {
            KompletCursor dC = new KompletCursor(
                    database.rawQuery(Strings.buildQuery((long) dekompletacjaId,
                            "SELECT kpt.KOMPLETACJA_ID as _id,kpt.KOMPLETACJA_ID,kpt.KOMPLETACJA_DTU,kpt.ALT_DOK_MAG,kpt.NR_DOKUMENTU,kpt.ID_MAGAZYNU_KOMPLETU,kpt.ID_MAGAZYNU_SKLADNIKOW,kpt.ID_TOWARU,kpt.NAZWA_TOWARU,kpt.SYMBOL,kpt.KOD_KRESKOWY,kpt.SYMBOL_JED,kpt.ILOSC,kpt.ID_UZYTKOWNIKA,kpt.PROB_WYSLANIA,kpt.CZY_WYSLANO_DO_IHURT,kpt.BLAD_WYSYLANIA,kpt.NR_SERII  FROM KOMPLETACJE kpt  WHERE 1 = 1 AND kpt.KOMPLETACJA_ID = ")));
            dekompletacja = (AssemblyRow) dC.readCurrent();
            dC.close();
            if (dekompletacja != null) {
                KompletacjaSender[] ds = new KompletacjaSender[]{new KompletacjaSender(dekompletacja)};

                try {
                    ApiTask task =
                            new ApiTask(
                                    this,
                                    "wysyłanie kompletacji...",
                                    (byte) 3
                            );
                    task.listenerRef = new WeakReference<>(this);
                    task.execute(ds);
                } catch (Exception e) {
                    DateFormatter.showMessage(this, e.getMessage());
                }
            }
        }
    }

    /**
     * The row under the press is taken from the list at menuInfo.position. It is cast to
     * AssemblyRow in "K" mode and to DecompletionRow in any other mode. Every path returns true,
     * including a null menuInfo, an empty row or an unknown item, so the event is never passed on
     * to the superclass.
     */
    @Override
    public final boolean onContextItemSelected(final MenuItem item) {
        int menuItemIndex = item.getItemId();
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if(menuInfo != null) {
            if (menuItemIndex == R.id.menuSendDocument)
            {
                int pVal = menuInfo.position;
                if(DateFormatter.normalizeType(mode).equalsIgnoreCase("K"))
                {
                    AssemblyRow komp = (AssemblyRow)listFragment.listView.getItemAtPosition(pVal);
                    if(komp != null)
                    {
                        // For assembly rows, selected serves as the already-sent flag, lineNumber
                        // as the document id and itemName as the displayed name. Disassembly rows
                        // supply sent, id and itemName for the same roles, in both send and
                        // delete.
                        showSendDialog(komp.selected, true, komp.lineNumber, komp.itemName);
                        return true;
                    }
                    else return true;
                }
                else
                {
                    DecompletionRow dekomp = (DecompletionRow)listFragment.listView.getItemAtPosition(pVal);
                    if(dekomp != null)
                    {
                        showSendDialog(dekomp.sent, false, dekomp.id, dekomp.itemName);
                        return true;
                    }
                    else return true;
                }

            }
            else if (menuItemIndex == R.id.menuDelete)
            {
                int pVal = menuInfo.position;
                if (DateFormatter.normalizeType(mode).equalsIgnoreCase("K")) {
                    AssemblyRow komp = (AssemblyRow) listFragment.listView.getItemAtPosition(pVal);
                    if (komp != null) {
                        showDeleteDialog(komp.lineNumber, komp.itemName, true);
                        return true;
                    } else return true;
                } else {
                    DecompletionRow dekomp = (DecompletionRow) listFragment.listView.getItemAtPosition(pVal);
                    if (dekomp != null) showDeleteDialog(dekomp.id, dekomp.itemName, false);
                }
            }
        }
        return true;
    }

    @Override
    public final int getLayoutId(){
        return R.layout.activity_kompletacje_dekompletacje;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.k_d_title);

        kompletacjaTab = findViewById(R.id.kTab);
        kompletacjaTab.setOnClickListener(new KompletacjaModeClickListener(this, (byte) 0));

        dekompletacjaTab = findViewById(R.id.dTab);
        dekompletacjaTab.setOnClickListener(new KompletacjaModeClickListener(this, (byte) 1));

        try {
            database = AplikacjaIMag.instance.database;

            registerForContextMenu(listFragment.listView);
            // Starting in "K" mode selects the assembly tab and performs the first list refresh.
            // An exception anywhere from the database lookup up to here goes to
            // DateFormatter.reportError.
            setMode("K");
        } catch (Exception e) {

            DateFormatter.reportError(this, e);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dok_mag_context_menu, menu);
    }

    /**
     * Removes the filter item that the base class adds, when there is one. Returning true keeps
     * the menu shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if(filterMenuItem!=null)
            menu.removeItem(filterMenuItem.getItemId());

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== R.id.menuAddItem) {
            openEditor();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Registering in a field initializer happens during construction, which satisfies the rule
     * that registerForActivityResult be called before the activity is started. The two launchers
     * use the same contract and differ only in the callback tag: 0 for assembly, 1 for
     * disassembly.
     */
    public final ActivityResultLauncher<Intent> kompletacjaLauncher =
            registerForActivityResult(new RequestPermissionsContract((byte) 1),
                    new KompletacjaResultCallback(this, (byte) 0));

    public final ActivityResultLauncher<Intent> dekompletacjaLauncher =
            registerForActivityResult(new RequestPermissionsContract((byte) 1),
                    new KompletacjaResultCallback(this, (byte) 1));

    @Override
    public final void onScanned(int code, String message) {
        if(TextUtils.isEmpty(message)) return;
    }

    public static class KompletacjeDekompletacjeFragment extends ListWithFilterFragment {

        @Override public final int getLayoutId() { return R.layout.activity_kompletacja_fields; }
    }
}
