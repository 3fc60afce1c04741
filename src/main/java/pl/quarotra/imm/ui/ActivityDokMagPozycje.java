/*
 * Shows the positions of one warehouse document, chosen by the DM_ID intent extra, and lets the
 * user open, add or delete them. onCreate loads the document and three configuration values into
 * fields: a batch barcode prefix, a batch info-type symbol and a default product. onBarcodeScanned
 * reads those fields. A scanned code first opens a matching existing position. Otherwise a code
 * with the batch prefix creates a position of the default product with a batch attribute row, and
 * any other code creates a position for the product with that barcode. Each found or created
 * position opens in ActivityDokMagPozycjaEdit, and the list is refreshed through SearchRunnable on
 * resume and after scans that open nothing.
 */
package pl.quarotra.imm.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BasePositionsActivity;
import unnamed.ActionClickListener;
import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.ClickListenerImpl;
import unnamed.DateFormatter;
import unnamed.DecompletionItem;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.Document;
import unnamed.WarehouseDocumentPosition;
import unnamed.DocumentLineAttribute;
import unnamed.GoodsDatabase;
import unnamed.ConfigEntry;
import unnamed.DocumentPositionCursor;
import unnamed.ProductRecord;
import unnamed.SearchRunnable;
import unnamed.Strings;
import unnamed.UiActionTask;
import unnamed.WarehouseRepository;

/**
 * Formularz "Dokument magazynowy - Pozycje"
 */
public class ActivityDokMagPozycje extends BasePositionsActivity {

    /**
     * Zero is sent as DMPOZ_ID for a new position and is the DM_ID fallback; onCreate treats any
     * document id below 1 as missing.
     */
    public static final int DEFAULT_ID = 0;
    public GoodsDatabase productRepo;
    public WarehouseRepository database;
    public Document document;
    /**
     * Empty when POCZATEK_KRESKOWY_PARTII is absent or blank, which switches off the batch branch
     * of onBarcodeScanned.
     */
    public String barcodePrefix;
    /**
     * Upper-cased symbol of the info type used for the batch attribute row; when empty, a new
     * batch position gets no attribute.
     */
    public String batchCode;
    /**
     * Stays null unless TOWAR_DOMYSLNY names a product that resolves in the goods database; the
     * batch branch requires it.
     */
    public ProductRecord productDefault;

    /**
     * Uzyskaj identyfikator layoutu, który ma być środkową zawartością kontrolki
     * FormularzListaZFiltrem
     *
     * @return pl.quarotra.imm.R.layout...
     */
    @Override
    public final int getLayoutId() {
        return R.layout.list_fragment_substitutes;
    }

    @Override
    public final void openNewPosition() {
        // A new position is requested by sending the document id together with DMPOZ_ID 0.
        Intent intent = new Intent(this, ActivityDokMagPozycjaEdit.class);
        intent.putExtra("DM_ID", document.id);
        intent.putExtra("DMPOZ_ID", DEFAULT_ID);
        startActivity(intent);
    }

    // otwarcie edycji pozycji dokumentu
    public final void openEditPosition(WarehouseDocumentPosition model) {
        // A null model does nothing, so callers may pass a list lookup result unchecked.
        if (model == null)
            return;

        // Only the position id is sent here, unlike openNewPosition, which also sends DM_ID.
        Intent intent = new Intent(this, ActivityDokMagPozycjaEdit.class);
        intent.putExtra("DMPOZ_ID", model.id);
        startActivity(intent);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        // info is null when the menu was not raised from an adapter view; the item is then
        // consumed without action.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        if (info == null)
            return true;
        if (id == R.id.action_edit_product) {
            // The long-pressed row is resolved through the list view, so it matches the adapter's
            // current content.
            WarehouseDocumentPosition mod = (WarehouseDocumentPosition) listFragment.listView
                    .getItemAtPosition(info.position);
            if (mod != null) {
                openEditPosition(mod);
            }

        } else if (id == R.id.action_delete_product) {
            WarehouseDocumentPosition mod = (WarehouseDocumentPosition) listFragment.listView
                    .getItemAtPosition(info.position);
            if (mod != null) {
                // The confirm/cancel layout is set as the builder's footer before create(), so it
                // becomes part of the built dialog.
                AppDialogBuilder builder = new AppDialogBuilder(this);
                View view = getLayoutInflater().inflate(R.layout.dialog_anuluj_zatwierdz, null);
                ((DialogParams) builder.target).footerView = view;

                AppAlertDialog dialog = builder.create();
                ((TextView) view.findViewById(R.id.text)).setText("Czy na pewno chcesz usunąć pozycję: "
                        + mod.productName + "?");
                ((TextView) view.findViewById(R.id.confirm)).setOnClickListener(new ActionClickListener((Object) this,
                        dialog, mod, (byte) 13));
                ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(new DialogCloseListener(dialog,
                        (byte) 23));
                DateFormatter.showDialog(this, dialog);
            }
        }
        // Always true, so the base class never handles context item selections.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.title_activity_dok_mag_pozycje);

        // A missing DM_ID yields DEFAULT_ID (0), which the next check rejects.
        int dmId = this.getIntent().getIntExtra("DM_ID", DEFAULT_ID);

        if (dmId < 1)
            finish();

        // Both repositories come from the application singleton, so this screen shares its
        // database state with other screens.
        AplikacjaIMag app = AplikacjaIMag.instance;
        database = app.database != null ? app.database : null;
        productRepo = app.getDataHelper();
        // pobieranie dokumentu o podanym id z bazy danych
        this.document = database.getDokMag(dmId);
        // sprawdzanie czy dok istnieje
        if (this.document != null) {
            // The document's own scan setting is applied before any scan is handled.
            applyScanSetting(this.document.scanSetting);
            this.setTitle(this.document.title);
        } else {
            DateFormatter.showToast(this, "Brak dokumentu!");
            finish();
        }
        // załadowanie zawartości fragmentu ("Pozycje dokumentu magazynowego")
        listFragment.inflateStub(R.layout.list_fragment_dok_mag_pozycje);
        barcodePrefix = "";
        ConfigEntry val = database.getKonfig("POCZATEK_KRESKOWY_PARTII");
        if (val != null && !val.value.isEmpty())
            barcodePrefix = val.value;
        batchCode = "";
        val = database.getKonfig("KOD_KRESKOWY_PARTII_GUID");
        if (val != null && !val.value.isEmpty())
            batchCode = val.value.toUpperCase();
        productDefault = null;
        val = database.getKonfig("TOWAR_DOMYSLNY");
        if (val != null && !val.value.isEmpty()) {
            // The config value is a product id string, mapped first to a goods id and then to the
            // full record; either lookup failing leaves productDefault null.
            Integer sdId = productRepo.getGoodsIdByProductId(val.value);
            if (sdId != null) {
                productDefault = productRepo.getGoodsById(sdId);
            }
        }
        View buttonAdd = this.findViewById(R.id.btnSkanujKomp);
        if (buttonAdd != null)
            buttonAdd.setOnClickListener(new ClickListenerImpl(this, (byte) 2));
    }

    /**
     * Wywoływane, gdy listener tworzy menu po zdarzeniu (w tym przypadku: po
     * wybraniu pozycji dokumentu)
     *
     * @param menu the menu
     * @param v    the v
     * @param menuInfo the menu info
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.activity_dok_mag_pozycja_context, menu);
    }

    /**
     * Wywoływane, gdy listener tworzy menu przy zdarzeniu (po naciśnięciu ikony
     * "menu")
     *
     * @param menu the menu
     * @return true, if successful
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_dok_mag_pozycje, menu);
        return true;
    }

    /**
     * Wywoływane, gdy został wybrany element menu opcji. Obsługa kliknięcia w
     * opcję "Informacje dodatkowe" (z ikony "menu")
     *
     * @param item the item
     * @return true, if successful
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_info_dod) {

            Intent intent = new Intent(this, ActivityDokMagInformacjeDodatkoweEdit.class);
            intent.putExtra("DM_ID", document.id);
            startActivity(intent);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wywoływane przy powrocie do formularza
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the list on every return, so positions edited or added in the edit screen
        // appear.
        runOnUiThread(new SearchRunnable(this, (byte) 0));
    }

    @Override
    public final void onBarcodeScanned(int flags, String barcode) {
        // An empty scan only refreshes the list.
        if (TextUtils.isEmpty(barcode)) {
            runOnUiThread(new SearchRunnable(this, (byte) 0));
            return;
        }
        // When flag 2 or 3 is reported, the code is wrapped with the scan start marker and
        // newline. For example, "5901234" becomes scanTitle + "5901234" + newline and passes the
        // check below.
        if (Strings.hasFlag(flags, 2)) {
            if (!barcode.startsWith(scanTitle))
                barcode = scanTitle + barcode;
            if (!barcode.endsWith(newline))
                barcode = barcode + newline;
        }
        if (Strings.hasFlag(flags, 3)) {
            if (!barcode.startsWith(scanTitle))
                barcode = scanTitle + barcode;
            if (!barcode.endsWith(newline))
                barcode = barcode + newline;
        }
        // Input not framed by scanTitle and newline is not a complete scan; it is dropped after a
        // refresh.
        if (!barcode.startsWith(scanTitle) || !barcode.endsWith(newline)) {
            runOnUiThread(new SearchRunnable(this, (byte) 0));
            return;
        }
        String brc = DateFormatter.extractCode(barcode, scanTitle, newline);
        // SearchRunnable with 1 is posted before the extracted code is checked, so it runs even
        // when extraction yields nothing.
        runOnUiThread(new SearchRunnable(this, (byte) 1));
        if (TextUtils.isEmpty(brc))
            return;
        brc = DateFormatter.normalizeCode(brc);
        String code = brc;
        // Positions of this document matching the code are queried. Only the first row is used,
        // and the cursor is closed before anything is inserted.
        DocumentPositionCursor products = database.loadDokMagPozList(document.id, null, code);
        products.moveToFirst();
        WarehouseDocumentPosition prod = products.isAfterLast() ? null : products.getProduct();
        products.close();
        // An existing position takes priority, so rescanning the same code reopens it instead of
        // adding a duplicate.
        if (prod != null) {
            openEditPosition(prod);
            return;
        }
        // For example, with prefix "PA" and a default product set, scanning "PA123" inserts a
        // default-product position carrying code "PA123" and quantity zero.
        if (!TextUtils.isEmpty(barcodePrefix) && code.startsWith(barcodePrefix)
                && productDefault != null) {
            try {
                int id = database.insertDokMagPoz(document.id, productDefault, code,
                        BigDecimal.ZERO);
                // The inserted row is reloaded by its new id so the edit screen receives a full
                // position.
                prod = database.loadDocument(id);
                if (prod != null) {
                    if (!TextUtils.isEmpty(batchCode)) {
                        // The attribute copies the info type's fields and stores the scanned code
                        // as its value. DMPOZINF_ID is removed so the database assigns the key.
                        DecompletionItem infoType = database.findTypeBySymbol(batchCode);
                        if (infoType != null) {
                            // zapis informacji dodatkowej z kodem partii dla nowej pozycji
                            DocumentLineAttribute val = new DocumentLineAttribute(0, id, new Date(),
                                    infoType.name, infoType.value, infoType.unit, infoType.label,
                                    infoType.enabled, code, null, null);
                            ContentValues values = val.toContentValues();
                            values.remove("DMPOZINF_ID");
                            database.db.insert("DOK_MAG_POZ_INF", null, values);
                        }
                    }
                    openEditPosition(prod);
                    return;
                }
            } catch (Exception ex) {
                // A failure here only shows a toast, then execution falls through to the ordinary
                // barcode lookup below.
                DateFormatter.showToast(this, ex.getMessage());
            }
        }
        ProductRecord goods = productRepo.getGoodsByBarcode(code);
        if (goods == null) {
            // An unknown barcode reports "Brak pozycji o kodzie " plus the code instead of
            // creating anything.
            code = Strings.concat("Brak pozycji o kodzie ", code);
            runOnUiThread(new UiActionTask(this, code, (byte) 9));
        } else {
            try {
                // Ordinary positions are inserted with an empty code and zero quantity; the
                // quantity is presumably entered in the edit screen.
                int id = database.insertDokMagPoz(document.id, goods, "", BigDecimal.ZERO);
                prod = database.loadDocument(id);
                if (prod != null) {
                    openEditPosition(prod);
                    return;
                }
            } catch (Exception ex) {
                runOnUiThread(new UiActionTask(this, ex, (byte) 8));
            }
        }
        // Reached only when no position was opened; refreshes the list.
        runOnUiThread(new SearchRunnable(this, (byte) 0));
    }

    /**
     * Fragment (kontrolka) "Formularz lista z filtrem", która także zawiera layout.
     */
    public static class FragmentDokMagPozycje extends ListWithFilterFragment {
        @Override
        public final int getLayoutId() {
            // The nested fragment supplies its own layout for the list-with-filter control.
            return R.layout.layout_ctl_show_product;

        }

    }
}
