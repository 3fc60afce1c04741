/*
 * Shows the goods stored at one warehouse location and opens the move editor for a row picked from
 * the list or found by a scanned barcode. Scanning a location code sets currentLocation and posts
 * an action. parseResponse stores the first location of a server response in location, and reload
 * builds the list adapter from that location's items. openEditor launches
 * ActivityPrzesunieciaMWSEdit through resultLauncher, passing the row (POZ), an optional batch
 * (PARTIA) and a quantity (ILOSC). firstVisiblePosition is shared by openEditor, onPause and
 * reload, so the list scrolls back to the same row when the screen is rebuilt.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BasePositionsActivity;
import unnamed.DateFormatter;
import unnamed.DebounceTextWatcher;
import unnamed.DispatchAdapter;
import unnamed.EditTextTouchListener;
import unnamed.GoodsDatabase;
import unnamed.ItemClickRouter;
import unnamed.ItemRow;
import unnamed.ConfigEntry;
import unnamed.Location;
import unnamed.LocationListResponse;
import unnamed.MwsClickListener;
import unnamed.ParseResult;
import unnamed.PrintTask;
import unnamed.ProductRecord;
import unnamed.ReceiptLine;
import unnamed.RequestPermissionsContract;
import unnamed.ResponseBase;
import unnamed.RowAdapter;
import unnamed.Strings;
import unnamed.MwsMovesAction;
import unnamed.UnitConversion;
import unnamed.WarehouseRepository;

/**
 * Przesunięcia zapasów
 */
public class ActivityPrzesunieciaMWS extends BasePositionsActivity {

    public static final int DEFAULT_MODE;
    public static int defaultCode;

    /**
     * The launcher is registered as a field initializer, so it exists before the activity starts,
     * as androidx requires. Results come back to the DispatchAdapter built with this activity, and
     * openEditor launches the editor through it.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new RequestPermissionsContract((byte) 1), new DispatchAdapter(this, (byte) 7));

    public TextView lokalizacjaLabel;
    public EditText poleSzukaj;
    public ListView listview;

    /**
     * Stays null until a location code is scanned. It is used only in the not-found message for
     * plain barcodes.
     */
    public String currentLocation;

    /**
     * Replaced by parseResponse with the first parsed location. reload and the batch search in
     * onScanned read it, and null shows an empty list.
     */
    public Location location;

    /**
     * Rebuilt on each reload without an address. onScanned searches its rows by barcode and maps a
     * batch match back to a list index with getPosition.
     */
    public RowAdapter adapter;
    /**
     * -1 means no position is pending. openEditor stores the edited row, and onPause stores the
     * first visible row only when nothing is pending. reload scrolls to the stored row once and
     * resets it to -1, so after editing row 5 the list returns to row 5.
     */
    public int firstVisiblePosition = -1;

    public GoodsDatabase database;

    /**
     * Both values stay empty when the config entry is missing or empty. An empty prefix turns off
     * batch recognition in onScanned.
     */
    public String batchBarcodePrefix;
    public String batchBarcodeGuid;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Przygotowuje ekran
     */
    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(2131952422);

        // Used by onScanned to turn packaging barcodes into goods barcodes and conversion factors.
        database = AplikacjaIMag.instance.getDataHelper();

        // jeżeli jest poleSzukaj - ustaw zdarzenia
        poleSzukaj = findViewById(R.id.searchEdit);
        // The search field is optional in the layout, so its listeners are attached only when it
        // exists.
        if (poleSzukaj != null) {
            poleSzukaj.addTextChangedListener(new DebounceTextWatcher(this, (byte) 3));
            poleSzukaj.setOnTouchListener(new EditTextTouchListener(poleSzukaj));
        }

        // przyciski
        final ImageButton uzupelnij = findViewById(R.id.btnUzupelnij);
        if (uzupelnij != null) {
            uzupelnij.setOnClickListener(new MwsClickListener(this, (byte) 0));
        }

        final ImageButton usun = findViewById(R.id.btnCommit);
        if (usun != null) {
            usun.setOnClickListener(new MwsClickListener(this, (byte) 1));
        }

        // rejestracja elementów
        lokalizacjaLabel = findViewById(R.id.locationLabel);
        listview = findViewById(R.id.listView);

        WarehouseRepository hlp = null;
        hlp = AplikacjaIMag.instance.database;

        batchBarcodePrefix = "";
        // The batch prefix and GUID are stored as configured, with no change of case.
        ConfigEntry par = hlp.getKonfig("POCZATEK_KRESKOWY_PARTII");

        if (par != null && !par.value.isEmpty()) {
            batchBarcodePrefix = par.value;
        }

        batchBarcodeGuid = "";
        par = hlp.getKonfig("KOD_KRESKOWY_PARTII_GUID");

        if (par != null && !par.value.isEmpty()) {
            batchBarcodeGuid = par.value;
        }
    }

    /**
     * Identyfikator układu ekranu
     */
    @Override
    public final int getLayoutId() {
        return 2131558472;
    }

    @Override
    public final void saveMove() {
    }

    /**
     * Edycja pozycji
     */
    public final void openEditor(final int position, // pozycja na liście
                                 final BigDecimal quantity,
                                 final ReceiptLine batch // przesyłana partia
    ) {
        // zapamiętaj pozycję
        if (position >= 0) {
            // Remembered so that reload can scroll back to this row after the editor returns.
            firstVisiblePosition = position;
            // pobierz rekord
            final ItemRow p = (ItemRow) listview.getItemAtPosition(position);
            if (p != null) {
                // utwórz intencję
                final Intent intent = new Intent(this, ActivityPrzesunieciaMWSEdit.class);
                // dodaj towar
                intent.putExtra("POZ", p);

                // jeżeli jest partia
                if (batch != null) {
                    // przekaż partię
                    intent.putExtra("PARTIA", batch);
                }
                // The quantity is sent as text with three decimals, and the editor parses it back
                // into its ilosc field.
                intent.putExtra("ILOSC", DateFormatter.formatDecimal("%.3f", quantity));
                resultLauncher.launch(intent);
            }

        }

    }

    /**
     * Delegates unchanged to openEditor.
     */
    public final void openPosition(final int position, final BigDecimal quantity, final ReceiptLine batch) {
        openEditor(position, quantity, batch);
    }

    /**
     * Shows the goods of the loaded location; with an address, first fetches that location
     * (przesunieciamws/pobierz), and parseResponse shows it.
     */
    public final void reload(final String address) {
        // With an address, the task holds the activity only through a WeakReference, so a running
        // download does not keep a closed screen in memory. The method returns without touching
        // the list.
        if (!TextUtils.isEmpty(address)) {
            final PrintTask task = new PrintTask(this, "Pobieranie zawartości lokalizacji", (byte) 3);
            task.listenerRef = new WeakReference<>(this);
            task.execute(new String[]{address});
            return;
        }
        lokalizacjaLabel.setText(location == null ? "" : location.address);
        // A null location still installs an empty adapter, click routing and the context menu, so
        // the screen works before any location is loaded.
        adapter = new RowAdapter(R.layout.row_podsumowanie, this, location == null ? new ArrayList<ItemRow>() : location.items);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new ItemClickRouter(this, (byte) 10));
        registerForContextMenu(listview);
        // Restores the position saved by openEditor or onPause once, then clears it so later
        // reloads start at the top.
        if (firstVisiblePosition >= 0) {
            listview.setSelection(firstVisiblePosition);
            firstVisiblePosition = -1;
        }
    }

    /**
     * Odczytuje lokalizację z odpowiedzi
     */
    public final void parseResponse(final ParseResult response) {
        try {
            // Only element 0 is kept. An empty locations list throws inside the try block before
            // the assignment, so the earlier location stays and the error is shown instead.
            location = new LocationListResponse().parse(response.body.toString()).locations.get(0);
            // Posts the same action that onResume posts, now that location holds the new data.
            runOnUiThread(new MwsMovesAction(this, (byte) 0));
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    /**
     * Buduje menu kontekstowe
     */
    @Override
    public final void onCreateContextMenu(
            @NonNull final ContextMenu menu,
            @NonNull final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(2131689482, menu);
    }

    /**
     * Zdarzenia po naciśnięciu
     */
    @Override
    public final boolean onContextItemSelected(@NonNull final MenuItem item) {

        // pozycja w menu kontekstowym
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Without adapter info the event is consumed and nothing happens.
        if (info == null) {
            return true;
        }

        // Only the add item is handled here. It opens the editor with no quantity and no batch,
        // and any other item goes to the superclass.
        if (item.getItemId() == R.id.ctx_dodaj) {
            // edycja pozycji
            openEditor(info.position, null, null);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Zapamiętuje pozycję listy
     */
    @Override
    public final void onPause() {
        // A position already set by openEditor is kept. If row 12 was edited while row 8 was first
        // visible, 12 survives the pause.
        if (firstVisiblePosition == -1) {
            firstVisiblePosition = listview.getFirstVisiblePosition();
        }
        super.onPause();
    }

    /**
     * Odświeża widok
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Posts the same action as parseResponse, so each return to the screen refreshes it from
        // the current location.
        runOnUiThread(new MwsMovesAction(this, (byte) 0));
    }

    /**
     * Obsługuje wynik skanowania
     */
    @Override
    public final void onScanned(final int rule, String code) {

        // Rule flags 2 and 3 wrap a bare code in the scanner prefix and terminator. With prefix
        // "#" and terminator "\n", "123" becomes "#123\n". Codes that still lack either marker are
        // ignored.
        if (!TextUtils.isEmpty(code)) {
            // uzupełnij prefiks i terminator kodu
            if (Strings.isFlagSet(rule, 2)) {
                if (!code.startsWith(prefix)) {
                    code = prefix + code;
                }
                if (!code.endsWith(terminator)) {
                    code = code + terminator;
                }
            }
            if (Strings.isFlagSet(rule, 3)) {
                if (!code.startsWith(prefix)) {
                    code = prefix + code;
                }
                if (!code.endsWith(terminator)) {
                    code = code + terminator;
                }
            }

            if (code.startsWith(prefix) && code.endsWith(terminator)) {
                runOnUiThread(new MwsMovesAction(this, (byte) 2));
                // Only the text between the markers is used, after normalizeCode.
                final String info = DateFormatter.extractBetween(code, prefix, terminator);

                if (!TextUtils.isEmpty(info)) {
                    String tmp = DateFormatter.normalizeCode(info);
                    // Each plain scan counts as one unit unless a packaging conversion or a batch
                    // replaces the quantity.
                    BigDecimal quantity = BigDecimal.ONE;
                    // czy to kod towaru?
                    final UnitConversion jmp = database.getConversionByBarcode(tmp);

                    // A packaging barcode is swapped for the goods' own barcode, and its
                    // conversion factor becomes the quantity. A carton with factor 12 opens the
                    // editor with 12.
                    if (jmp != null) {
                        // zamień na towar
                        final ProductRecord g = database.getGoodsById(jmp.goodsId);
                        if (g != null) {
                            tmp = g.barcode;
                            quantity = jmp.factor;
                        }
                    }
                    // Location codes are recognized only when weightEnabled is set. The text after
                    // weightPrefix becomes the location.
                    if (weightEnabled && DateFormatter.hasPrefix(tmp, weightPrefix)) {
                        // zeskanowano lokalizację
                        final String location = DateFormatter.extractBetween(tmp, weightPrefix, "");

                        postReset(300);

                        if (!TextUtils.isEmpty(location)) {
                            lokalizacjaLabel.setText(location);
                            if (!TextUtils.isEmpty(location)) {
                                currentLocation = location;
                                // The action is posted after currentLocation and the label already
                                // hold the scanned location.
                                runOnUiThread(new MwsMovesAction(this, (byte) 1));
                            }
                        }
                    } else {
                        // Every outcome of this branch returns, so a code with the batch prefix
                        // never reaches the plain barcode search. The not-found message appears
                        // when no location is loaded, no GUID is available or no row has the
                        // batch.
                        if (!TextUtils.isEmpty(batchBarcodePrefix) && tmp.startsWith(batchBarcodePrefix)) {

                            if (location != null) {
                                // When the field is empty, the GUID config is read again and
                                // upper-cased for this scan only.
                                String guid = batchBarcodeGuid;

                                if (TextUtils.isEmpty(guid)) {
                                    final WarehouseRepository hlp = AplikacjaIMag.instance.database;
                                    final ConfigEntry par = hlp.getKonfig("KOD_KRESKOWY_PARTII_GUID");
                                    if (par != null && !par.value.isEmpty()) {
                                        guid = par.value.toUpperCase();
                                    }
                                }

                                ItemRow pasujacy = null;

                                // Rows are searched in list order, and the first row whose
                                // findBatch matches is used.
                                if (!TextUtils.isEmpty(guid)) {
                                    // wyszukaj pozycję (partie)
                                    for (final ItemRow q : location.items) {
                                        final ReceiptLine par = q.findBatch(tmp, guid);
                                        if (par != null) {
                                            pasujacy = q;
                                            break;
                                        }
                                    }
                                }

                                if (pasujacy != null) {
                                    // The same lookup as above, with the same GUID, so it
                                    // finds the batch again.
                                    final ReceiptLine par = pasujacy.findBatch(tmp, guid);
                                    if (par != null) {
                                        // The batch's own quantity replaces the default or
                                        // conversion quantity.
                                        quantity = DateFormatter.toDecimal(par.quantity);
                                    }
                                    // Converts the matched row back into its list index, which
                                    // openEditor needs.
                                    int idx = adapter.getPosition(pasujacy);
                                    openEditor(idx, quantity, par);
                                    return;
                                }
                            }
                            DateFormatter.showMessage(this, "W wybranej lokalizacji nie odnaleziono partii o podanym kodzie");
                            return;
                        }

                        postReset(300);

                        // wyszukaj pozycję
                        if (!TextUtils.isEmpty(tmp) && adapter != null) {
                            // Only an exact, case-sensitive barcode match counts. Rows with an
                            // empty barcode are skipped, and the first match wins.
                            int item = -1;
                            for (ItemRow p : adapter.rows) {

                                if (!TextUtils.isEmpty(p.barcode) && p.barcode.equals(tmp)) {
                                    item = adapter.rows.indexOf(p);
                                    break;
                                }
                            }
                            // A miss names both the scanned code and the current location in the
                            // message.
                            if (item >= 0) {
                                openEditor(item, quantity, null);
                            } else {
                                DateFormatter.showMessage(this, "Kod kreskowy \""
                                        + tmp
                                        + "\" w lokalizacji \"" +
                                        currentLocation
                                        + "\" nie zosta\u0142 odnaleziony!"
                                );
                            }
                        }
                    }
                }
            }
        }
    }
}
