/*
 * Lists the operations of one production order, chosen by the "ZLEC_ID" intent extra, and lets the
 * user open an operation's detail dialog, jump to an operation by barcode, refresh the list, or
 * confirm sending the order's counts. onCreate takes the repository from the application instance,
 * loads the order for the title, and posts a TaggedRunnable with tag 14; refresh and reloadData
 * post the same runnable. Both the context menu and the options menu lead to showItemDialog or
 * showSendDialog, whose buttons are handled by listener objects that receive this activity, the
 * dialog and a byte tag. A scanned barcode is brought into prefix-plus-suffix form, and the text
 * between them is looked up in the cursor's "ID_OPERACJI" column.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ProductionOrderRecord;
import unnamed.CursorRowAdapter;
import unnamed.DateFormatter;
import unnamed.DialogActionClickListener;
import unnamed.BasePositionsActivity;
import unnamed.ListController;
import unnamed.ProdPozycjaTask;
import unnamed.ProductionOrderOperation;
import unnamed.PositionSelector;
import unnamed.DialogButtonListener;
import unnamed.TaggedRunnable;
import unnamed.TextViewUtils;
import unnamed.Strings;
import unnamed.WarehouseRepository;

public class     ActivityZlecenieProdPozycje extends BasePositionsActivity {
    public static final int DEFAULT_POSITION = 0, initMarker = 0, selectedIndex = 0;
    /**
     * Read from the intent in onCreate; any value below 1, including the -1 default for a missing
     * extra, finishes the activity.
     */
    public long zlecenieId;
    public WarehouseRepository repository;
    /**
     * Replaced on every showSendDialog call, so the count shown there comes from a fresh
     * repository read, not from the copy loaded in onCreate.
     */
    public ProductionOrderRecord zlecenie;
    /**
     * Its cursor is the data onBarcodeScanned searches for a scanned operation id.
     */
    public CursorRowAdapter cursorProvider;

    @Override
    public final void onSyncComplete() {
    }

    /**
     * The position comes from the context menu's AdapterContextMenuInfo; if the list has no item
     * there, nothing is shown.
     */
    public final void showItemDialog(int position){
        ProductionOrderOperation item = (ProductionOrderOperation) listController.listView.getItemAtPosition(position);
        if(item==null){
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_zlecenie_pozycja_opis,null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView tvNazwa = view.findViewById(R.id.opis1);
        TextView tvOpis = view.findViewById(R.id.tvOpis);
        TextView tvSeq = view.findViewById(R.id.tvSeq);
        EditText editText = view.findViewById(2131362184);

        tvNazwa.setText(DateFormatter.orEmpty(item.name));
        tvOpis.setText(DateFormatter.orEmpty(item.workstation));
        // With the default locale, sequence 3 gives "Sekwencja: 3".
        tvSeq.setText(String.format(Locale.getDefault(),"Sekwencja: %d", item.sequence));

        // The quantity is shown with three decimals, so 2.5 appears as 2.500 in the field; an
        // uncounted operation leaves it empty.
        editText.setText(DateFormatter.formatDecimal("%.3f", item.quantity));

        TextView tvOK=view.findViewById(2131363021);
        TextView tvCANCEL=view.findViewById(2131362880);

        // The OK listener gets the item and the edit field together with the dialog, so whatever
        // is typed into the field travels with the operation it belongs to.
        tvOK.setOnClickListener( new DialogActionClickListener(this,item,dialog,editText,(byte)15));

        tvCANCEL.setOnClickListener(new DialogButtonListener(this,dialog,(byte)0));
        DateFormatter.showDialog(this,dialog);
        // Focus is requested only after the dialog is shown, so the cursor lands in the quantity
        // field.
        editText.requestFocus();
        DateFormatter.adjustDialogWindow(dialog);

    }

    public final void showSendDialog(){
        zlecenie = repository.getWarehouseDocItem(zlecenieId);
        if(zlecenie==null){
            return;
        }
        // A count of zero or less gets an information message naming the order, and no
        // confirmation dialog is built.
        if(zlecenie.count<=0){
            TextViewUtils.showMessage(this,"Komunikat",Strings.concat("Brak spisów do wysłania dla zlecenia ",zlecenie.name),getString(android.R.string.ok));
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_ok_cancel,null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView tvText = view.findViewById(R.id.textViewMsg);
        // For a count of 2 and an order named Z1 this reads "Czy wysłać (2) spis(-y) dla zlecenia:
        // Z1?".
        tvText.setText("Czy wysłać (" + zlecenie.count + ") spis(-y) dla zlecenia: " + zlecenie.name + "?");
        TextView tvOK=view.findViewById(R.id.txtOK);
        TextView tvCANCEL=view.findViewById(R.id.txtCANCEL);

        // One listener class serves all three buttons, told apart by tag: 1 for OK here, 2 for
        // cancel here, 0 for cancel in the item dialog.
        tvOK.setOnClickListener( new DialogButtonListener(this,dialog,(byte)1));
        tvCANCEL.setOnClickListener(new DialogButtonListener(this,dialog,(byte)2));
        DateFormatter.showDialog(this,dialog);
        DateFormatter.adjustDialogWindow(dialog);
    }
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The info is absent when the menu did not come from an adapter view, and the superclass
        // handles the item.
        if(info==null){
            return super.onContextItemSelected(item);
        }
        int id = item.getItemId();
        if(id == R.id.action_zlecenie_pozycje_context_description){
            showItemDialog(info.position);
            return true;
        }
        else if(id == R.id.action_zlecenie_pozycje_context_return){
            showSendDialog();
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatingActionButton fab = findViewById(R.id.scanFAB);
        if(fab!=null) {
            fab.setVisibility(View.GONE);
        }

        // getIntExtra is read into the long field, and -1 stands for "no order passed".
        zlecenieId=getIntent().getIntExtra("ZLEC_ID",-1);
        if(zlecenieId<1){
            finish();
            return;
        }
        // Any repository failure goes to handleError; if the order is not found, the title simply
        // stays unchanged.
        try {
            repository  = AplikacjaIMag.instance.database;
            zlecenie=repository.getWarehouseDocItem(zlecenieId);
            if(zlecenie!=null) {
                setTitle(zlecenie.name);
            }
            runOnUiThread(new TaggedRunnable(this,(byte)14));
        }
        catch(Exception e)
        {
            DateFormatter.handleError(this,e);
        }

    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only rows after position 0 get a context menu, with the operation name as header, or an
        // empty header if there is no name.
        int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
        if(position>0){
            ProductionOrderOperation item = (ProductionOrderOperation) listController.listView.getItemAtPosition(position);
            menu.setHeaderTitle(!TextUtils.isEmpty(item.name) ? String.valueOf(item.name) : "");
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.zlecenie_pozycje_context, menu);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.zlecenie_pozycje_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_refresh){
            runOnUiThread(new TaggedRunnable(this,(byte)14));

            return true;
        }
        else if(id==R.id.action_zlecenie_return){
            showSendDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * With prefix P and suffix S: under flag 4 or flag 1, "123S" becomes "P123S", but "123" is
     * left alone; under flag 2 or flag 3, "123" becomes "P123S". Empty scans are ignored before
     * any of this.
     */
    @Override
    public final void onBarcodeScanned(int formatFlags, String value) {
        if(TextUtils.isEmpty(value)){
            return;
        }
        // complete the prefix and suffix that some barcode formats leave out
        boolean contains = Strings.hasFlag(formatFlags,4);
        if (contains && value.endsWith(barcodeSuffix) && !value.startsWith(barcodePrefix)) {
            value = Strings.join(new StringBuilder(),barcodePrefix,value);
        }
        contains = Strings.hasFlag(formatFlags,1);
        if (contains && value.endsWith(barcodeSuffix) && !value.startsWith(barcodePrefix)) {
            value = Strings.join(new StringBuilder(),barcodePrefix,value);
        }
        contains = Strings.hasFlag(formatFlags,2);
        if (contains) {
            if(!value.startsWith(barcodePrefix)){
                value = Strings.join(new StringBuilder(),barcodePrefix,value);
            }
            if(!value.endsWith(barcodeSuffix)){
                value = Strings.concat(value,barcodeSuffix);
            }
        }
        contains = Strings.hasFlag(formatFlags,3);
        if (contains) {
            if(!value.startsWith(barcodePrefix)){
                value = Strings.join(new StringBuilder(),barcodePrefix,value);
            }
            if(!value.endsWith(barcodeSuffix)){
                value = Strings.concat(value,barcodeSuffix);
            }
        }

            // Values still lacking either the prefix or the suffix after the completion steps are
            // dropped without any message.
            if(value.startsWith(barcodePrefix) && value.endsWith(barcodeSuffix)) {
                runOnUiThread(new ProdPozycjaTask());
                value = DateFormatter.extractBetween(value,barcodePrefix,barcodeSuffix);
                if(TextUtils.isEmpty(value)){
                    return;
                }
                value = DateFormatter.normalize(value);
                try {
                    // The index is -1 when no row matches the normalised value, and then a toast
                    // reports that the operation was not found.
                    int position = TextViewUtils.indexOfColumn(value,cursorProvider.getCursor(),"ID_OPERACJI");
                    if(position>-1){
                        ListController lc= listController;
                        // The selection is prepared first, and the PositionSelector is posted to
                        // the content view's queue so the row is chosen on a later pass of the UI
                        // thread.
                        lc.prepareSelection();
                        lc.contentView.post(new PositionSelector(this,position,(byte)2));

                    }
                    else{
                        TextViewUtils.showToast("Nie odnaleziono operacji",false);
                    }
                }
                catch(Exception e)
                {
                    DateFormatter.handleError(this,e);
                }
            }
    }

    @Override
    public final void reloadData() {
        runOnUiThread(new TaggedRunnable(this,(byte)14));
    }

}
