/*
 * Shows the lines of one receiving-control document, with counts of verified and pending lines,
 * and turns barcode scans into updates of a line's counted quantity. onCreate reads the settings,
 * loads the document by the id in the launching intent and reads the batch-barcode configuration.
 * Later calls depend on the repository, document and views being ready. A scan goes through
 * onBarcodeScanned: the code is wrapped with scanPrefix and scanSuffix, then unwrapped, a unit
 * barcode is converted to its product, and the code is matched first against batch codes and then
 * against product barcodes. A match either opens the edit activity through editLauncher or, with
 * autoAccept, adds the increment straight to the stored count. selectedPosition carries the chosen
 * row between scans, context actions and onPause.
 */
package pl.quarotra.imm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ItemListAdapter;
import unnamed.DateFormatter;
import unnamed.UnitConversion;
import unnamed.UiActionTask;
import unnamed.Strings;
import unnamed.BasePositionsActivity;
import unnamed.RequestPermissionsContract;
import unnamed.ControlDocumentLine;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.NamedItemList;
import unnamed.ProductRecord;
import unnamed.RowList;
import unnamed.ActionClickListener;
import unnamed.ConfigEntry;
import unnamed.WarehouseRepository;
import unnamed.AppDialogBuilder;
import unnamed.DispatchAdapter;
import unnamed.AppAlertDialog;
import unnamed.EditTextTouchHandler;
import unnamed.DocumentControlHelper;
import unnamed.GoodsDatabase;
import unnamed.ControlDocument;
import unnamed.PositionClickListener;
import unnamed.ActivityUiTask;
import unnamed.StockListAdapter;
import unnamed.DebounceTextWatcher;

public class ActivityDokKontrolPrzyjeciePozycje extends BasePositionsActivity {
	public EditText searchInput;

	public StockListAdapter positionAdapter;
	/**
	 * The document loaded in onCreate by the intent id; updateCounters reloads it by its id, and
	 * its kind and formatted name set up the screen.
	 */
	public ControlDocument currentPosition;
	public WarehouseRepository repository;
	public DocumentControlHelper documentHelper;
	public ListView positionsList;
	public TextView totalCountView;
	public TextView verifiedCountView;
	public TextView pendingCountView;
	public TextView matchingCountView;
	public TextView mismatchCountView;
	/**
	 * Read from a setting in onCreate; when true, the context menu loses its edit item.
	 */
	public boolean readOnly;
	public GoodsDatabase dataStore;

	public MenuItem hideMatchingItem;
	/**
	 * Persisted setting toggled from the options menu; it also hides the selected-product panel.
	 */
	public boolean hideMatching;
	/**
	 * When true, a product-barcode scan in multi-match mode adds the increment to the stored count
	 * directly instead of opening the edit screen.
	 */
	public boolean autoAccept;
	public boolean panelEnabled;
	public static final int DEFAULT_FLAG = 0;

	/**
	 * -1 means no row chosen; edits and scan matches set it, and onPause fills it with the first
	 * visible row if it is still -1.
	 */
	public int selectedPosition = -1;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_dok_kontrolaprzyjecia_pozycje;
	}

	/**
	 * Posts the update to the UI thread, so scan handling, menu toggles and onResume can all call
	 * it the same way.
	 */
	public final void refresh()
	{
		runOnUiThread(new ActivityUiTask(this, (byte) 2));
	}

	/**
	 * Counts come from a fresh load of the document, not from the adapter, so an active filter or
	 * hidden matching lines do not change them. A line without a control date is pending and also
	 * counts as mismatching. Example: an unchecked line, a checked line with quantity 5 and count
	 * 5, and a checked line with quantity 5 and count 4 give total 3, verified 2, pending 1,
	 * matching 1, mismatching 2.
	 */
	public final void updateCounters()
	{
		ArrayList pozycje = repository.loadKompletacja(currentPosition.id).positions;
		int total = pozycje.size();
		int verified = 0;
		int pending = 0;
		int matching = 0;
		int mismatching = 0;

		for (Object o : pozycje) {
			ControlDocumentLine pozycja = (ControlDocumentLine) o;
			if (pozycja.controlDate == null)
				pending++;
			else
				verified++;

			// BigDecimal.equals also compares scale, so 5.0 against 5.000 lands in the mismatching
			// branch.
			if (pozycja.controlDate != null && pozycja.quantity.equals(pozycja.countedQuantity))
				matching++;
			else
				mismatching++;
		}

		// Each counter view is optional in the layout, so a missing view just skips its text.
		if (totalCountView != null)
			totalCountView.setText(String.format(Locale.getDefault(), "Wszystkie: %d", total));
		if (verifiedCountView != null)
			verifiedCountView.setText(String.format(Locale.getDefault(), "Zweryfikowano: %d", verified));
		if (pendingCountView != null)
			pendingCountView.setText(String.format(Locale.getDefault(), "Do kontroli: %d", pending));
		if (matchingCountView != null)
			matchingCountView.setText(String.format(Locale.getDefault(), "Zgodne: %d", matching));
		if (mismatchCountView != null)
			mismatchCountView.setText(String.format(Locale.getDefault(), "Niezgodne: %d", mismatching));
	}

	/**
	 * Results coming back from the edit activity are handled by the DispatchAdapter built with
	 * this activity.
	 */
	public final ActivityResultLauncher<Intent> editLauncher = registerForResult(new RequestPermissionsContract((byte) 1), new DispatchAdapter(this, (byte) 2));

	/**
	 * The edit screen gets the line's positionId and the increment as a string formatted with
	 * "%.3f", so a carton scan can prefill its unit quantity instead of 1.
	 */
	public final void openEditActivity(ControlDocumentLine pozycja, BigDecimal increment) {
		Intent intent = new Intent(
				this,
				ActivityDokKontrolPrzyjeciePozycjaEdit.class
		);
		intent.putExtra("DKPOZ_ID", pozycja.positionId);
		intent.putExtra("INC_VALUE", DateFormatter.formatNumber("%.3f", increment));
		editLauncher.launch(intent);
	}

	/**
	 * The panel shows only when the setting enables it and matching lines are not hidden; toggling
	 * hideMatching calls this again.
	 */
	public final void updatePanelVisibility() {
		LinearLayout panel = findViewById(R.id.panelSelectedControlHistoryProduct);
		if (panel != null) {
			if (panelEnabled && !hideMatching)
				panel.setVisibility(View.VISIBLE);
			else
				panel.setVisibility(View.GONE);
		}
	}

    public String currentFilter;

	/**
	 * Stores the filter code and highlights the counter that matches it: "W" for total, "Z" for
	 * verified, "D" for pending. A null code becomes empty and highlights none. The three views
	 * are used without null checks, so this must run after onCreate has found them.
	 */
	public final void setFilter(String co)
	{
		currentFilter = co;
		totalCountView.setSelected(DateFormatter.nullToEmpty(currentFilter).equalsIgnoreCase("W"));
		verifiedCountView.setSelected(DateFormatter.nullToEmpty(currentFilter).equalsIgnoreCase("Z"));
		pendingCountView.setSelected(DateFormatter.nullToEmpty(currentFilter).equalsIgnoreCase("D"));
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.KontrolaPrzyjecia);

		// All three settings are read before any view is wired, because updatePanelVisibility and
		// the menu depend on them.
		boolean globalPanelPref = AplikacjaIMag.instance
				.getBooleanByKey(getResources().getString(R.string.paneldokpoz), getResources().getBoolean(R.bool.paneldokpoz_default));
		panelEnabled = globalPanelPref;

		hideMatching = AplikacjaIMag.instance
				.getBooleanByKey(getResources().getString(R.string.ukryjzgodnepozycjedokument), getResources().getBoolean(R.bool.ukryjzgodnepozycjedokument_default));

		autoAccept = AplikacjaIMag.instance
				.getBooleanByKey(getResources().getString(R.string.autoprzyjecie), getResources().getBoolean(R.bool.autoprzyjecie_default));

		searchInput = findViewById(R.id.documentControlSearchInput);
		if (searchInput != null) {
			searchInput.addTextChangedListener(new DebounceTextWatcher(this, (byte) 0));
			searchInput.setOnTouchListener(new EditTextTouchHandler(searchInput));
		}

		ImageButton btnWyczyscSzukajDokument = findViewById(R.id.btnWyczyscSzukajDokument);
		if (btnWyczyscSzukajDokument != null) {
			btnWyczyscSzukajDokument.setOnClickListener(new PositionClickListener(this, (byte) 0));
		}

		totalCountView = findViewById(R.id.documentControlTotalCount);
		if (totalCountView != null)
			totalCountView.setOnClickListener(new PositionClickListener(this, (byte) 1));

		verifiedCountView = findViewById(R.id.documentControlVerifiedCount);
		if (verifiedCountView != null)
			verifiedCountView.setOnClickListener(new PositionClickListener(this, (byte) 2));

		pendingCountView = findViewById(R.id.documentControlPendingCount);
		if (pendingCountView != null)
			pendingCountView.setOnClickListener(new PositionClickListener(this, (byte) 3));

		positionsList = findViewById(R.id.lista);

		matchingCountView = findViewById(R.id.documentControlMatchingCount);
		mismatchCountView = findViewById(R.id.documentControlMismatchCount);

		// The options menu is normally built after onCreate, so this is usually null here;
		// onCreateOptionsMenu applies the same check state.
		if (hideMatchingItem != null) {
			hideMatchingItem.setChecked(hideMatching);
		}

		updatePanelVisibility();

		// An id below 1, including the default -1 when the extra is missing, finishes the
		// activity. finish only schedules closing, so the loading below still runs and any failure
		// is shown by showError.
		int documentControlId = getIntent().getIntExtra(getString(R.string.INTENT_DKDOKID), -1);
		if (documentControlId < 1)
			finish();
		try {
			readOnly = AplikacjaIMag.instance
					.getBooleanByKey(getResources().getString(R.string.dokkontroliprzyjeciatylkododu), getResources().getBoolean(R.bool.dokkontroliprzyjeciatylkododu_default));

			repository = AplikacjaIMag.instance.database;
			dataStore = AplikacjaIMag.instance.getDataHelper();
			documentHelper = new DocumentControlHelper(repository);

			currentPosition = repository.loadKompletacja(documentControlId);

			setDocumentKind(currentPosition.documentKind);

			String nameFormat = AplikacjaIMag.instance
					.getStringByKey(getResources().getString(R.string.DokNameFormat), getResources().getString(R.string.search_document_format_default));
			setTitle(currentPosition.formatName(nameFormat));

			// Starts on the "W" filter, which highlights the total counter.
			setFilter("W");

			// An empty prefix turns off batch-code matching in onBarcodeScanned; only a non-empty
			// config value replaces it.
			barcodePrefix = "";
			ConfigEntry prefixEntry = repository.getKonfig("POCZATEK_KRESKOWY_PARTII");
			if (prefixEntry != null) {
				String kp = prefixEntry.value;
				if (!kp.isEmpty())
					barcodePrefix = kp;
			}

			// Upper-cased before it is passed to findByCode with each scanned batch code.
			barcodeGuid = "";
			ConfigEntry kp4 = repository.getKonfig("KOD_KRESKOWY_PARTII_GUID");
			if (kp4 != null) {
				String kpg = kp4.value;
				if (!kpg.isEmpty())
					barcodeGuid = kpg.toUpperCase();
			}

		}
		catch (Exception ex)
		{DateFormatter.showError(this, ex);}

	}

	/**
	 * Read-only documents keep the info action but lose the edit action.
	 */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		this.getMenuInflater().inflate(R.menu.document_line_context_m, menu);
		if (readOnly) {
			MenuItem item = menu.findItem(R.id.editItem);
			if (item != null) {
				int id = item.getItemId();
				menu.removeItem(id);
			}
		}
	}

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The item is added in code with order 199 and mirrors the persisted hideMatching value.
		hideMatchingItem = menu.add(0, R.id.hide_matching_control_items, 199, "Ukryj zgodne pozycje");
		hideMatchingItem.setCheckable(true);

		if (hideMatchingItem != null)
			hideMatchingItem.setChecked(hideMatching);

        return true;
    }

	/**
	 * Flips hideMatching, stores it at once so the next screen starts the same way, then updates
	 * the check mark, the panel and the list.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.hide_matching_control_items)
		{
			hideMatching = !hideMatching;
            AplikacjaIMag.instance.putBooleanByKey(getResources().getString(R.string.ukryjzgodnepozycjedokument), hideMatching);
            
            if (hideMatchingItem != null)
                hideMatchingItem.setChecked(hideMatching);

            updatePanelVisibility();
			refresh();
            return true;
		}
		return super.onOptionsItemSelected(item);
	}	

	/**
	 * The row is taken from the list view at the long-pressed position. The method returns true
	 * (consumed) when the menu info or the row is null. Only item ids other than edit and info go
	 * to super.
	 */
	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		if (info != null) {

			if (item.getItemId() == R.id.editItem) {
				int positionInList = info.position;

				// A manual edit always starts from an increment of 1, unlike scans of unit
				// barcodes.
				BigDecimal increment = BigDecimal.ONE;

                ControlDocumentLine pozycja = (ControlDocumentLine) positionsList.getItemAtPosition(positionInList);
				if (pozycja != null) {
					selectedPosition = positionInList;

					openEditActivity(pozycja, increment);
					return true;
				}
			}
			else if (item.getItemId() == R.id.showProductInfoItem) {

                ControlDocumentLine selectedItem = (ControlDocumentLine) positionsList.getItemAtPosition(info.position);
				if (selectedItem != null) {
					String msAddress = selectedItem.domesticMsAddress;

					AppDialogBuilder builder = new AppDialogBuilder(this);
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Inflated without a parent because the view becomes the dialog's footer.
					@SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.document_control_product_info, null);
					DialogParams params = (DialogParams) builder.target;
					params.footerView = dialogLayout;
					AppAlertDialog alertDialog = builder.create();

					TextView wartosc;
					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_name);
					wartosc.setText(selectedItem.productName);

					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_ilosc_header);
					wartosc.setText("Ilość do przyjęcia");
					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_ilosc);
					// Quantities use the "%.3f" pattern, and a null quantity shows "-"; empty
					// addresses below show "brak".
					wartosc.setText(selectedItem.quantity == null ? "-" : DateFormatter.formatNumber("%.3f", selectedItem.quantity));

					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_ilosccontroll_header);
					wartosc.setText("Ilość przyjęta");
					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_ilosccontroll);
					wartosc.setText(selectedItem.countedQuantity == null ? "-" : DateFormatter.formatNumber("%.3f", selectedItem.countedQuantity));

					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_controlmsaddress);
					wartosc.setText(TextUtils.isEmpty(selectedItem.msAddressControl) ? "brak" : selectedItem.msAddressControl);
					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_msaddress);
					wartosc.setText(TextUtils.isEmpty(msAddress) ? "brak" : msAddress);
					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_controldate);

					wartosc.setText(selectedItem.controlDate == null ? "-" : DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", selectedItem.controlDate));
					wartosc = dialogLayout.findViewById(R.id.product_dokkontrolapoz_ok_btn);
					wartosc.setOnClickListener(new DialogCloseListener(alertDialog, (byte) 13));
					// The supplier-symbol section appears only when the product exists and has at
					// least one symbol.
					GoodsDatabase db = AplikacjaIMag.instance.getDataHelper();
					ProductRecord product = db.getGoodsByProductId(selectedItem.productId);
					if (product != null){
						ArrayList symbole_dostawcow = db.getSupplierSymbols(product.id);
						if (!symbole_dostawcow.isEmpty()) {
							LinearLayout layout = dialogLayout.findViewById(R.id.supplier_suplier_symbols_layout);
							layout.setVisibility(View.VISIBLE);

							RecyclerView recyclerView = dialogLayout.findViewById(R.id.list_supplier_symbols);
							recyclerView.setLayoutManager(new LinearLayoutManager(this));
							ItemListAdapter adapter = new ItemListAdapter(this, symbole_dostawcow, (byte) 1);

							recyclerView.setAdapter(adapter);
						}
					}
					DateFormatter.showDialog(this,alertDialog);
					return true;
				}
			}
			else
				return super.onContextItemSelected(item);
		}

		return true;
	}
	
	/**
	 * An explicit selection is kept; otherwise the first visible row is recorded so the scroll
	 * place survives the pause.
	 */
	@Override
	public final void onPause() {
		if (selectedPosition == -1) {
            selectedPosition = positionsList.getFirstVisiblePosition();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Runs after returning from the edit activity as well, so the list picks up saved counts.
		super.onResume();
		
		refresh();
	}

	/**
	 * Batch-barcode prefix and GUID read from configuration in onCreate.
	 */
	public String barcodePrefix, barcodeGuid;

	/**
	 * rodzaj is the scan source type. Types 1 and 4 gain scanPrefix only when the buffer already
	 * ends with scanSuffix. Types 2 and 3 get both affixes added when missing, so a raw code from
	 * them always passes the wrapper check below.
	 */
	@Override
	public final void onBarcodeScanned(int rodzaj, String buffor) {
        if (TextUtils.isEmpty(buffor))
        {
            refresh();
            return;
        }

        if (Strings.isEqual(rodzaj, 4))
        {
            if (buffor.endsWith(scanSuffix) && !buffor.startsWith(scanPrefix))
            {
                buffor = scanPrefix + buffor;
            }
        }

        if (Strings.isEqual(rodzaj, 1))
        {
            if (buffor.endsWith(scanSuffix) && !buffor.startsWith(scanPrefix))
            {
                buffor = scanPrefix + buffor;
            }
        }

        if (Strings.isEqual(rodzaj, 2))
        {
            if (!buffor.startsWith(scanPrefix))
                buffor = scanPrefix + buffor;
            if (!buffor.endsWith(scanSuffix))
                buffor += scanSuffix;
        }

        if (Strings.isEqual(rodzaj, 3))
        {
            if (!buffor.startsWith(scanPrefix))
                buffor = scanPrefix + buffor;
            if (!buffor.endsWith(scanSuffix))
                buffor += scanSuffix;
        }

		// Only wrapped buffers are handled; anything else just refreshes the list. An empty code
		// after stripping returns without a refresh.
		if (buffor.startsWith(scanPrefix) && buffor.endsWith(scanSuffix))
		{
			runOnUiThread(new ActivityUiTask(this, (byte) 0));
			String bufor = DateFormatter.stripAffixes(buffor, scanPrefix, scanSuffix);
			
			if (TextUtils.isEmpty(bufor))
				return;

			bufor = DateFormatter.normalizeBarcode(bufor);
			BigDecimal increment = BigDecimal.ONE;
			
			// a unit barcode is replaced by the product barcode and its unit quantity
			UnitConversion unitConversion = dataStore.getConversionByBarcode(bufor);
			// Example: a carton barcode whose conversion quantity is 12 is matched as the
			// product's own barcode with an increment of 12 instead of 1.
			if (unitConversion != null) {
				ProductRecord product = dataStore.getGoodsById(unitConversion.goodsId);
				if (product != null) {
					bufor = product.barcode;
					increment = unitConversion.quantity;
				}
			}

			// batch barcodes are looked up in the batch codes of each line
			if (!TextUtils.isEmpty(barcodePrefix) && bufor.startsWith(barcodePrefix))
			{
				// Batch codes are loaded the first time a line is checked and cached on the line,
				// so later scans reuse them. The first matching line wins, and no match falls
				// through to product-barcode matching.
				int pos = -1;
				if (!TextUtils.isEmpty(bufor)) {
					for (int i = 0; i < positionAdapter.getCount(); i++) {
						ControlDocumentLine line = (ControlDocumentLine) positionAdapter.getItem(i);
						if (line.batchCodes == null) {
							NamedItemList codes = line.batchCodes = new NamedItemList((byte) 1);
							repository.loadBatchCodes(line.positionId, codes);
						}
						if (line.batchCodes.findByCode(barcodeGuid, bufor) != null) {
							pos = i;
							break;
						}
					}
				}
				// A batch match always opens the edit screen, even when autoAccept is on.
				if (pos > -1)
				{
					selectedPosition = pos;
					ControlDocumentLine pozycja = (ControlDocumentLine) positionsList.getItemAtPosition(pos);
					if (pozycja != null) {
						selectedPosition = pos;
						openEditActivity(pozycja, increment);
					}
					return;
				}
			}

			// In single-match mode the first line carrying the barcode opens the edit screen. If
			// no line carries it, the code is reported as missing.
			if (singleMatchMode) {
				int pos = -1;
				if (!TextUtils.isEmpty(bufor)) {
					for (int i = 0; i < positionAdapter.getCount(); i++) {
						ControlDocumentLine line = (ControlDocumentLine) positionAdapter.getItem(i);
						if (line.getBarcodes(repository).findCode(bufor) != null) {
							pos = i;
							break;
						}
					}
				}
				if (pos > -1) {

					selectedPosition = pos;

					ControlDocumentLine pozycja = (ControlDocumentLine) positionsList.getItemAtPosition(pos);
					if (pozycja != null) {
						selectedPosition = pos;
						openEditActivity(pozycja, increment);
					}
					return;
				}
			}
			else
			{
				// In multi-match mode every line carrying the barcode is collected. The scan goes
				// to the first of them whose count, with null read as zero, is still below its
				// quantity. Example: quantities 5 and 3 with counts 5 and 1 skip the first line
				// and pick the second.
				List<Integer> foundPositions = new ArrayList<>();
				if (!TextUtils.isEmpty(bufor)) {
					for (int i = 0; i < positionAdapter.getCount(); i++) {
						ControlDocumentLine line = (ControlDocumentLine) positionAdapter.getItem(i);
						if (line.getBarcodes(repository).findCode(bufor) != null) {
							foundPositions.add(i);
						}
					}
				}
				if (!foundPositions.isEmpty())
				{
					// the first line not yet fully received takes the scan
					for (int pos : foundPositions)
					{
						ControlDocumentLine pozycja = (ControlDocumentLine) positionsList.getItemAtPosition(pos);
						if (pozycja != null)
						{
							BigDecimal ilosc = pozycja.quantity;
							BigDecimal skonfilosc = pozycja.countedQuantity != null ? pozycja.countedQuantity : BigDecimal.ZERO;

							if (skonfilosc.compareTo(ilosc) < 0)
							{
								selectedPosition = pos;

								// The increment is checked against the line's full quantity:
								// quantity 10, count 3 and increment 1 store 4, while quantity 6
								// with a carton increment of 12 shows the hint instead. Either way
								// the list refreshes, and a database failure is shown by
								// showError.
								if (autoAccept)
								{
									try
									{
										if (ilosc.compareTo(increment) >= 0) {
											BigDecimal counted = pozycja.countedQuantity == null ? BigDecimal.ZERO : pozycja.countedQuantity;
											((WarehouseRepository) documentHelper.source).updateCountedQuantity(counted.add(increment), pozycja.positionId);
										}
										else
											showQuantityHint(pozycja);
										refresh();
									}
									catch (Exception ex)
									{
										DateFormatter.showError(this, ex);
									}
								}
								else {
									openEditActivity(pozycja, increment);
								}
								// Posted after both the automatic and the edit-screen path, once a
								// line has taken the scan.
								runOnUiThread(new ActivityUiTask(this, (byte) 1));
								return;
							}
						}
					}

					// Every line carrying the barcode is already fully counted, so nothing is
					// changed.
					runOnUiThread(new ActivityUiTask(this, (byte) 3));
					return;
				}
			}

			// Reached when no line carries the code, or in single-match mode with no match; the
			// message shows the code after unwrapping and unit conversion.
			String message = String.format(Locale.getDefault(),
					"Brak pozycji o kodzie %s", bufor
			);
			runOnUiThread(new UiActionTask(this, message, (byte) 2));
		}
		else {
			refresh();
		}
	}

	/**
	 * Informs that the line's quantity is too small for a quick increase and asks for manual
	 * entry. The OK button's listener gets this activity, the dialog and the line.
	 */
	public final void showQuantityHint(ControlDocumentLine pozycja) {
		AppDialogBuilder builder = new AppDialogBuilder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.okdialog, null);
		DialogParams params = (DialogParams) builder.target;
		params.footerView = dialogLayout;
		AppAlertDialog alertDialog = builder.create();

		TextView wartosc;
		wartosc = dialogLayout.findViewById(R.id.okdialog_message);
		wartosc.setText("Ilość towaru na dokumencie nie pozwala na szybkie zwiększenie. Wprowadź ilość ręcznie.");

		wartosc = dialogLayout.findViewById(R.id.okdialog_ok_button);
		wartosc.setOnClickListener(new ActionClickListener((Object) this, alertDialog, pozycja, (byte) 5));

		DateFormatter.showDialog(this,alertDialog);
	}

}
