/*
 * Shows the positions of one customer order and turns barcode scans into opening a single
 * position's edit screen. onCreate reads the order id from the launching intent, loads the order
 * through the shared repository, sets the title and the status tabs, and posts a refresh; onResume
 * posts the same refresh again. onBarcodeScanned frames and extracts the scanned code, then tries
 * a position match by barcode first and a stock-row match by serial number second, opening
 * ActivityZamowienieOdOdbiorcyPozycjaEdit for the first hit. The order loaded in onCreate must be
 * set before a scan is handled, since both scan queries are built from its orderId.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BasePositionsActivity;
import unnamed.DateFormatter;
import unnamed.DebounceTextWatcher;
import unnamed.ButtonClickListener;
import unnamed.EditTextTouchListener;
import unnamed.OrderCursor;
import unnamed.OrderRecord;
import unnamed.ProductCursorReader;
import unnamed.RecordCursor;
import unnamed.RefreshRunnable;
import unnamed.CustomerOrderPosition;
import unnamed.Strings;
import unnamed.StockPositionRecord;
import unnamed.UiActionTask;
import unnamed.WarehouseRepository;

/**
 * Implements View.OnClickListener, but its onClick is empty; the refresh button and the three tabs
 * are wired through ButtonClickListener instances built in onCreate with selectors 0 to 3.
 */
public class ActivityZamowienieOdOdbiorcyPozycje extends BasePositionsActivity implements View.OnClickListener {

    public static final int NONE = 0;
    public EditText searchField;
    /**
     * Set in onCreate from the first row returned for the intent's order id; both scan queries
     * append its orderId to their SQL.
     */
    public OrderRecord order;
    /**
     * Current tab letter, written only by setStatusFilter and set to W in onCreate.
     */
    public String status;
    public TextView tabW, tabZ, tabD;
    public ListView list;
    /**
     * Application-wide repository taken from AplikacjaIMag.instance, assigned only after the order
     * id check passes.
     */
    public WarehouseRepository database;

    @Override
    public final int getLayoutId(){
        return R.layout.list_positions_order_out;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the edit activity started by
        // openPositionEdit closes.
        runOnUiThread(new RefreshRunnable(this, (byte) 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle(R.string.zoo_wysylka_pozycje_title);


        searchField = EditText.class.cast(findViewById(R.id.znacznikNumer));
        if (searchField != null) {
            // Text changes in the search field go through DebounceTextWatcher with selector 4.
            searchField.addTextChangedListener(new DebounceTextWatcher(this, (byte) 4));
            searchField.setOnTouchListener(new EditTextTouchListener(searchField));
        }
        ImageButton refreshButton = ImageButton.class.cast(findViewById(R.id.refreshButton));
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        }

        tabW = TextView.class.cast(findViewById(R.id.commonTabW));
        if(tabW !=null){
            tabW.setOnClickListener(new ButtonClickListener(this, (byte) 1));
        }
        tabZ = TextView.class.cast(findViewById(R.id.commonTabZ));
        if(tabZ !=null){
            tabZ.setOnClickListener(new ButtonClickListener(this, (byte) 2));
        }
        tabD = TextView.class.cast(findViewById(R.id.commonTabD));
        if(tabD !=null){
            tabD.setOnClickListener(new ButtonClickListener(this, (byte) 3));
        }
        list = ListView.class.cast(findViewById(R.id.commonList));

        Intent intent = getIntent();
        // A missing extra yields 0, so an absent id and a non-positive id both finish the activity
        // before any database access.
        long zooId = intent.getLongExtra("ZOO_ID", 0L);
        if (zooId<1){
            finish();
            return;
        }
        database = AplikacjaIMag.instance.database;
        // Only the first row is used, and the cursor is closed right after that read.
        OrderCursor cursor = database.queryOrders(zooId, null, null);
        order = (OrderRecord) cursor.readFirst();
        cursor.close();
        if (order==null){
            DateFormatter.showToast(this, "Brak zam\u00f3wienia!");
            finish();
            return;
        }
        setTitle(order.title);

        // Must come after the tab lookups above, because setStatusFilter calls setSelected on all
        // three tab fields.
        setStatusFilter("W");

        runOnUiThread(new RefreshRunnable(this, (byte) 0));

    }

    /**
     * Stores the letter and selects exactly the tab whose letter equals
     * DateFormatter.normalize(status), ignoring case, deselecting the other two.
     */
    public final void setStatusFilter(String _status){
        status = _status;
        tabW.setSelected(DateFormatter.normalize(status).equalsIgnoreCase("W"));
        tabZ.setSelected(DateFormatter.normalize(status).equalsIgnoreCase("Z"));
        tabD.setSelected(DateFormatter.normalize(status).equalsIgnoreCase("D"));
    }

    @Override
    public final void onBarcodeScanned(int barcodeType, String barcode){
        // Null or empty scans are ignored.
        if (!TextUtils.isEmpty(barcode)) {
            // Wrap the scanned value in the scanner prefix and suffix depending on the scan mode
            if (Strings.isMode(barcodeType, 4)) {
                if (barcode.endsWith(newline)) {
                    if (!barcode.startsWith(scanTitle)) {
                        barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                    }
                }
            }
            if (Strings.isMode(barcodeType, 1)) {
                if (barcode.endsWith(newline)) {
                    if (!barcode.startsWith(scanTitle)) {
                        barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                    }
                }
            }
            // Modes 2 and 3 force full framing: with title T and newline N, a raw ABC becomes
            // TABC, then TABCN, and passes the check below. Modes 4 and 1 add the title only to
            // input that already ends with N, so a raw ABC stays unframed and is dropped.
            if (Strings.isMode(barcodeType, 2)) {
                if (!barcode.startsWith(scanTitle)) {
                    barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                }
                if (!barcode.endsWith(newline)) {
                    barcode = Strings.concat(barcode, newline);
                }
            }
            if (Strings.isMode(barcodeType, 3)) {
                if (!barcode.startsWith(scanTitle)) {
                    barcode = Strings.appendTo(new StringBuilder(), scanTitle, barcode);
                }
                if (!barcode.endsWith(newline)) {
                    barcode = Strings.concat(barcode, newline);
                }
            }

            // Only fully framed input is processed; the code is the text between the title and the
            // trailing newline.
            if (barcode.startsWith(scanTitle) && barcode.endsWith(newline)) {
                runOnUiThread(new RefreshRunnable(this, (byte) 1));
                String code = DateFormatter.extractBetween(barcode, scanTitle, newline);
                if (!TextUtils.isEmpty(code)) {
                    // The cleaned code is the value both queries below match against.
                    code = DateFormatter.cleanCode(code);

                    {
                        CustomerOrderPosition poz = null;
                        // First match: a position of this order whose barcode equals the code; the
                        // code is quoted with sqlEscapeString, while orderId is appended as is.
                        ProductCursorReader cursor = new ProductCursorReader(database.query(
                                "SELECT zoopoz.ZOO_POZ_ID,zoopoz.ZOO_ID,zoopoz.ALT_ZAM_ODB_POZ,zoopoz.ID_TOWARU,zoopoz.SYMBOL,zoopoz.KOD_KRESKOWY,zoopoz.ILOSC,zoopoz.CENA,zoopoz.UPUST,zoopoz.SYMBOL_JED,zoopoz.ILOSC_ZREAL,zoopoz.DATA_PLANOWANA,zoopoz.SYMBOL_TOWARU,zoopoz.NAZWA_TOWARU,zoopoz.STAWKA_VAT,zoopoz.TERMIN_ODBIORU,zoopoz.ID_GRUPY_CEN,zoopoz.CENA_PO_UPUSCIE,zoopoz.ILOSC_ZAM,zoopoz.ILOSC_ZLICZONA,zoopoz.ZWER FROM ZOO_POZ zoopoz  WHERE zoopoz.ZOO_ID = "
                                        + order.orderId + " AND zoopoz.KOD_KRESKOWY = " + DatabaseUtils.sqlEscapeString(code)));
                        poz = (CustomerOrderPosition) cursor.readFirst();
                        cursor.close();
                        // A barcode hit opens the edit screen without a stock row and ends the
                        // scan.
                        if (poz != null) {
                            openPositionEdit(poz, null);
                            return;
                        }

                    }
                    StockPositionRecord par = null;
                    {
                        // Second match: a stock row whose serial number equals the code, limited
                        // by the subquery to positions of this same order.
                        RecordCursor cursor = new RecordCursor(database.query(
                                "SELECT zoopar.ZOO_PAR_ID,zoopar.ZOO_POZ_ID,zoopar.LP,zoopar.ALT_DOK_POZ,zoopar.NUMER_SERII,zoopar.ID_MSC_SKLAD,zoopar.ADRES_MWS,zoopar.MWS_ILOSC,zoopar.ILOSC_DO_WYDANIA,zoopar.ILOSC_PO_KONTROLI FROM ZOO_PAR zoopar  WHERE zoopar.ZOO_POZ_ID IN (SELECT ZOO_POZ_ID FROM ZOO_POZ WHERE ZOO_ID = "
                                        + order.orderId + ") AND zoopar.NUMER_SERII = " + DatabaseUtils.sqlEscapeString(code)), (byte) 25);
                        par = (StockPositionRecord) cursor.readFirst();
                        cursor.close();
                    }
                    if (par != null) {
                        // The stock row carries only its position id, so the position is loaded
                        // again before the edit screen is opened with both records.
                        ProductCursorReader cursorPoz = database.getOrderItemsQuery(par.zooPozId, null, "");
                        CustomerOrderPosition poz = (CustomerOrderPosition) cursorPoz.readFirst();
                        cursorPoz.close();
                        if (poz != null) {
                            openPositionEdit(poz, par);
                            return;
                        }
                    }

                    {
                        // Reached when neither lookup matched or the stock row's position could
                        // not be reloaded; the message goes through UiActionTask on the UI thread.
                        String msg = Strings.concat("Brak pozycji o kodzie ", code);
                        runOnUiThread(new UiActionTask(this, msg, (byte) 15));
                    }
                }

            }
        }
    }

    @Override
    public final void showSearchDialog(){
    }

    /**
     * Passes the position id, plus the stock row id only when one was matched; a null position
     * does nothing.
     */
    public final void openPositionEdit(CustomerOrderPosition p, StockPositionRecord par){
        if (p==null){ return;}

        Intent intent = new Intent(this, ActivityZamowienieOdOdbiorcyPozycjaEdit.class);
        intent.putExtra("ZOO_POZ_ID", p.id);
        if (par!=null){
            intent.putExtra("ZOO_PAR_ID", par.id);
        }
        startActivity(intent);
    }

    @Override
    public final void onClick(View v){
    }
}
