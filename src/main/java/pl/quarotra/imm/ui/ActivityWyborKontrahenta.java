/*
 * Shows contractors from the local database in a list fragment and, when started for a result,
 * returns the tapped one to the caller. onCreate builds the adapter from findContractors. When no
 * activity waits for a result, it hides the cancel row and does not take over tap handling. The
 * options menu opens a search dialog whose filter button passes the typed pattern through
 * ActionClickListener. showKontrahentDialog turns a response's contractor list into a filterable
 * list inside a dialog, and scans are stored in lastSelection and handled by a TaggedRunnable
 * posted to the UI thread.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.BasketItem;
import unnamed.ContractorButtonListener;
import unnamed.DataUtils;
import unnamed.DialogActionClickListener;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.DropdownAdapter;
import unnamed.ListEntry;
import unnamed.ListEntryAdapter;
import unnamed.ResponseData;
import unnamed.ResultBase;
import unnamed.SearchTextWatcher;
import unnamed.TaggedRunnable;
import unnamed.TransferProgressListener;
import unnamed.CameraScanActivity;

public class ActivityWyborKontrahenta extends CameraScanActivity implements AdapterView.OnItemClickListener {

    public static int initMarker;
    public static int state, DEFAULT_FLAG;

    public ListWithFilterFragment listFragment;

    public DropdownAdapter listAdapter;

    /**
     * Holds the last scanned text, written by onScanned for the runnable that it posts.
     */
    public String lastSelection;

    //region Dialog
    public final void showKontrahentDialog(ResultBase parent) {

        // Without response data, only a toast is shown and no dialog opens.
        ResponseData s = parent.getData();

        if (s == null) {
            DataUtils.toast(ActivityWyborKontrahenta.this, "Brak danych!");
            return;
        }

        // Each entry under kthlista is a map. Its IDK and NAZ values and a three-line text built
        // from SYM, CSK and NIP become one ListEntry.
        ArrayList kontrahenci = ResultBase.toList(s.getRoot().get("kthlista"));

        ArrayList<ListEntry> formattedList = new ArrayList<>();

        for (Object item : kontrahenci) {

            Map map = (Map) item;
            String typ = (String) map.get("IDK");
            String naz = (String) map.get("NAZ");
            Object siu = map.get("SYM");
            Object csk = map.get("CSK");
            Object nip = map.get("NIP");

            // String.format prints a missing key as the text "null" instead of failing.
            String info = String.format("symbol: %s\nCSK: %s\nNIP: %s", siu, csk, nip);

            formattedList.add(new ListEntry(typ, naz, info));
        }

        AppDialogBuilder builder = new AppDialogBuilder(ActivityWyborKontrahenta.this);
        View inflate = ActivityWyborKontrahenta.this.getLayoutInflater().inflate(R.layout.dialog_wybor_kontrahenta, null);
        ((DialogParams) builder.params).view = inflate;
        AppAlertDialog footerSelectActionDialog = builder.create();

        final ListView listaKontrahentow = (ListView) inflate.findViewById(R.id.kontrahenciList);
        ListEntryAdapter lea = new ListEntryAdapter(ActivityWyborKontrahenta.this, formattedList);
        listaKontrahentow.setAdapter(lea);

        final EditText etFilter = (EditText) inflate.findViewById(R.id.etFilter);
        // The watcher gets formattedList and the ListView it filters.
        etFilter.addTextChangedListener(new SearchTextWatcher(this, formattedList, listaKontrahentow, (byte) 0));


        TextView zamknij = (TextView) inflate.findViewById(R.id.zamknij);
        // The confirm button's listener gets the dialog, the ListView and the raw map list
        // kontrahenci, not the formatted entries.
        zamknij.setOnClickListener(new DialogActionClickListener(ActivityWyborKontrahenta.this, footerSelectActionDialog, listaKontrahentow, kontrahenci, (byte) 14));
        TextView anuluj = (TextView) inflate.findViewById(R.id.anuluj);
        // Cancel only dismisses the dialog.
        anuluj.setOnClickListener(new DialogDismissListener(footerSelectActionDialog, (byte) 12));
        DataUtils.showDialog(ActivityWyborKontrahenta.this, footerSelectActionDialog);

    }
    //endregion

    //region Activity

    @Override
    public final int GetLayout() {
        return R.layout.head_wybor_kontrahenta;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.hdr_etKontrahent);

        // Get list fragment
        listFragment = (ListWithFilterFragment) getSupportFragmentManager().findFragmentById(R.id.kontrahentListFragment);

        // When list is about to refresh, refresh it
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(new TransferProgressListener(this, swipeRefreshLayout, (byte) 1));

        // Handle generic filter actions
        Button btn = (Button) findViewById(R.id.btnWyczyscFiltr);
        if (btn != null) btn.setOnClickListener(new ContractorButtonListener(this, (byte) 0));

        btn = (Button) findViewById(R.id.btnExit);
        if (btn != null) btn.setOnClickListener(new ContractorButtonListener(this, (byte) 1));

        // Cancel
        if (getCallingActivity() == null) ((LinearLayout) findViewById(R.id.tableRow3)).setVisibility(View.GONE);


        try {

            // All three filter arguments are null. A failure while building or installing the
            // adapter is reported, and onCreate still returns normally.
            DropdownAdapter adapter = new DropdownAdapter(this, AplikacjaIMag.instance.database.findContractors(null, null, null));
            listAdapter = adapter;
            listFragment.setAdapter(adapter);
            // After setAdapter, which installs the default click router: with a caller waiting, a tap is the choice.
            if (getCallingActivity() != null) listFragment.setItemClickListener(this);

        } catch (Exception ex) {
            DataUtils.reportError(this, ex);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_exp_options, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The search dialog's cancel button only dismisses it. Filtering happens only through
            // the filtruj button.
            case R.id.mni_menu_exp_kontrahent:
                AppDialogBuilder builder = new AppDialogBuilder(ActivityWyborKontrahenta.this);
                View inflate = getLayoutInflater().inflate(R.layout.dialog_wyszukaj_kontrahenta, null);
                ((DialogParams) builder.params).view = inflate;
                AppAlertDialog footerSelectActionDialog = builder.create();

                final EditText etPattern = (EditText) inflate.findViewById(R.id.kontrahent);

                TextView filtruj = (TextView) inflate.findViewById(R.id.filtruj);
                filtruj.setOnClickListener(new ActionClickListener(ActivityWyborKontrahenta.this, etPattern, footerSelectActionDialog, (byte) 17));

                TextView anulujDialog = (TextView) inflate.findViewById(R.id.anuluj);
                anulujDialog.setOnClickListener(new DialogDismissListener(footerSelectActionDialog, (byte) 11));

                DataUtils.showDialog(ActivityWyborKontrahenta.this, footerSelectActionDialog);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** With a caller waiting, a tapped contractor is the choice: it goes back as WYBRANY_KONTRAHENT. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The adapter's items must be BasketItem instances for this cast to succeed.
        data.putExtra(getString(R.string.WYBRANY_KONTRAHENT), (BasketItem) parent.getItemAtPosition(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void onScanned(int source, String sc) {
        // The scan is stored before the post, so lastSelection holds it when the tagged runnable
        // runs. A further scan before then overwrites it.
        lastSelection = sc;
        runOnUiThread(new TaggedRunnable(this, (byte) 11));
    }
    //endregion
}
