/*
 * Shows the lines of one stocktaking sheet, whose id arrives as an intent extra, and adds or
 * updates lines from barcode scans, manual entry or a quantity dialog. onScanned normalises the
 * scanned text and looks up the product, first as a unit conversion and then by symbol or barcode.
 * It hands the product and quantity to addScannedItem, which matches the product against rows
 * already in the list cursor and either raises the quantity, adds a new line or posts a UI task.
 * Three preferences read in onCreate steer those choices. Each path ends by refreshing the list
 * through refreshList, which always runs the refresh on the UI thread.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.BasePositionsActivity;
import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.AppMode;
import unnamed.InventorySheet;
import unnamed.CancelClickListener;
import unnamed.ClickListenerImpl;
import unnamed.DateFormatter;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.DispatchAdapter;
import unnamed.GoodsDatabase;
import unnamed.InventoryDialogClickListener;
import unnamed.InventoryLine;
import unnamed.ItemAdapter;
import unnamed.ManualQuantityClickListener;
import unnamed.ProductRecord;
import unnamed.RequestPermissionsContract;
import unnamed.Strings;
import unnamed.TaggedRunnable;
import unnamed.TextViewUtils;
import unnamed.TypedBackgroundTask;
import unnamed.UiActionTask;
import unnamed.UnitConversion;
import unnamed.WarehouseRepository;

public class ActivityArkuszeSpisoweInwentaryzacjiPozycje extends BasePositionsActivity 
{
	public static final int DEFAULT_VALUE = 0;
	public static final int DEFAULT_REQUEST_CODE = DEFAULT_VALUE, initMarker = DEFAULT_VALUE;
	public AppMode settings;
	public WarehouseRepository repository;
	/**
	 * Product and unit-conversion lookups used when a code is scanned; lines themselves are
	 * written through repository.
	 */
	public GoodsDatabase stockRepository;
	/**
	 * Loaded once in onCreate; it stays null if the id was invalid or loading failed, and the
	 * menu's stock download reads its id and code.
	 */
	public InventorySheet document = null;
	
	public ItemAdapter itemAdapter;
	
	/**
	 * Holds the item id of the line last touched by a dialog, scan or info action.
	 */
	public int lastItemId = 0;
	
	/**
	 * When off, scans never write quantities directly; addScannedItem posts a UI task instead.
	 */
	public boolean allowFractionalQuantity;
	/**
	 * Only matters when allowFractionalQuantity is on: it chooses between adding to an existing
	 * line and appending a new one.
	 */
	public boolean useDecimalQuantity;
	/**
	 * Lets a barcode that matches no product become a placeholder product instead of being
	 * ignored.
	 */
	public boolean allowManualEntry;
	public int documentId;
	/**
	 * Receives results from the line-edit screen through the DispatchAdapter built with tag 1.
	 */
	public final ActivityResultLauncher<Intent> launcher = registerForResult(new RequestPermissionsContract((byte) 1), new DispatchAdapter(this, (byte) 1));
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// A missing extra gives -1, and any id below 1 closes the screen before the layout or data
		// is set up.
		documentId = getIntent().getIntExtra(getString(R.string.pref_schema_document_id), -1);
		
		if (documentId < 1)
		{
			finish();
		}
		
		else
		{
			ImageButton button = (ImageButton)findViewById(R.id.quickScanBtn);
			
			if (button != null)
			{
				// The quick-scan button is optional in the layout, hence the null check.
				button.setOnClickListener(new ClickListenerImpl(this, (byte) 0));
			}
			
			settings = AplikacjaIMag.instance.getMode();
			
			Resources res = getResources();
			allowFractionalQuantity = AplikacjaIMag.instance.getBooleanByKey(res.getString(R.string.pref_general_fractional), res.getBoolean(R.bool.pref_general_fractional_default));
			useDecimalQuantity =  AplikacjaIMag.instance.getBooleanByKey(res.getString(R.string.pref_general_decimal), res.getBoolean(R.bool.pref_general_decimal_default));
			allowManualEntry = AplikacjaIMag.instance.getBooleanByKey(res.getString(R.string.pref_asp_manual_adding), res.getBoolean(R.bool.pref_asp_manual_adding_default));
			
			// Single-warehouse mode uses the detail stub that also shows stock levels.
			if (settings.isSingleWarehouse())
			{
				listFragment.inflateStub(R.layout.details_with_stocks_fragment_stub);
			}
			
			else 
			{
				listFragment.inflateStub(R.layout.details_fragment_stub);
			}
			
			// A failing lookup, including a null document when reaching its name, is shown as an
			// error and leaves the screen open without a title or list refresh.
			try
			{
				repository = AplikacjaIMag.instance.database != null ? AplikacjaIMag.instance.database : null;
				stockRepository = AplikacjaIMag.instance.getDataHelper();
				
				document = repository.getControlItem(documentId);
				setTitle(document.name);
				
				refreshList();
			}
			
			catch (Exception ex)
			{
				DateFormatter.showError(this, ex);
			}
		}
	}
	
	@Override
	public final int getLayoutId() 
	{
		return R.layout.activity_details;
	}
	
	/**
	 * The edit screen gets only the sheet id; what it returns is handled by the launcher's result
	 * callback.
	 */
	@Override
	public final void openEditScreen() 
	{
		Intent intent = new Intent(this, ActivityArkuszeSpisoweInwentaryzacjiPozycjaEdit.class);
		intent.putExtra(getString(R.string.pref_schema_document_id), documentId);
		launcher.launch(intent);
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.inventory_for_sheets_details_menu, menu);
		return true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
	
		if (id == R.id.context_activate_scanner)
		{
			launchScanner(null);
			return true;
		}
		
		else if (id == R.id.context_invent_add_manual)
		{
			openEditScreen();
			return true;
		}
		
		else if (id == R.id.context_note_item_confirmations)
		{
			// Opens the basket-verification positions screen, passing this sheet's id under the
			// "ID_ARKUSZA_INWENT" key.
			Intent intent1 = new Intent(this, ActivityKoszykiTowaroweWeryfikacjaPozycje.class);			
	        intent1.putExtra("ID_ARKUSZA_INWENT", documentId);
	        startActivity(intent1);
			return true;
		}
		
		else if (id == R.id.context_refresh_list)
		{
			refreshList();
			return true;
		}
		
		else if (id == R.id.menu_inventory_for_sheets_load)
		{
			// Downloads stock levels for this sheet using its id and code; only a failure to start
			// the task is shown here.
			try
			{
				TypedBackgroundTask task = new TypedBackgroundTask(this, "Pobieranie stanów magazynowych", (byte) 1);
				task.activityRef = new WeakReference<>(this);
				task.recordId = document.id;
				task.queryParam = document.code;
				
				task.execute(new Void[0]);		
			}
			
			catch (Exception ex)
			{
				DateFormatter.showError(this, ex);
			}
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.inventory_for_sheet_details_context, menu);
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) 
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		
		if (null != info)
		{
			int id = item.getItemId(); 
			int index = info.position;
			
			// Each branch resolves the row from the list view by the context position.
			if (id == R.id.context_edit_quantity)
			{
				showQuantityDialog(index);
				return true;
			}
			
			else if (id == R.id.context_invent_remove_single)
			{
				final InventoryLine detItem;
				
				detItem = (InventoryLine)listFragment.listView.getItemAtPosition(index);
				// Removal is only confirmed here; the OK handler receives the line and deletes it.
				lastItemId = detItem.itemId;
				
				AppDialogBuilder alert = new AppDialogBuilder(this);
			
		        LayoutInflater inflater = getLayoutInflater();
		        View view = inflater.inflate(R.layout.dialog_confirmation, null);
		        ((DialogParams) alert.params).view = view;
		        
		        final AppAlertDialog dialog = alert.create();
		        
		        StringBuilder msgBuilder;
		        msgBuilder = new StringBuilder();
		        String msg;
		        
		        msgBuilder.append(detItem.name);
		        // The barcode line is added only when the row has one, so placeholder rows without
		        // a barcode do not show "null".
		        if (detItem.barcode != null)
		        {
		        	msgBuilder.append("\nkod kreskowy: " + detItem.barcode);
		        }
		        msg = msgBuilder.toString();
		      
		        TextView text = (TextView)view.findViewById(R.id.dialog_confirmation_text);
		        text.setText("Czy na pewno chcesz usunąć pozycję arkusza?\n" + msg);
		        
				TextView suraw = (TextView)view.findViewById(R.id.dialog_confirmation_ok);
				suraw.setOnClickListener(new ActionClickListener((Object) this, dialog, detItem, (byte) 1));
					
				TextView textCancel = (TextView)view.findViewById(R.id.dialog_confirmation_cancel);
				textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 6));
			
				DateFormatter.showDialog(this, dialog);	
				return true;
			}
			
			else if (id == R.id.context_invent_info)
			{
				final InventoryLine record = (InventoryLine)listFragment.listView.getItemAtPosition(index);
				// The info branch also records the row as last touched, then shows name, barcode
				// and both timestamps in a left-aligned HTML message.
				lastItemId = record.itemId;
				
				DateFormatter.showHtmlMessage (
					this,
					Html.fromHtml(
						"Nazwa:<br>" +
						"<b>" + record.name + "</b><br><br>" +
						"Kod kreskowy:<br>" +
						"<b>" + record.barcode + "</b><br><br>" + 
						"Data utworzenia:<br>" +
						"<b>" + DateFormatter.format("yyyy-MM-dd HH:mm:ss", record.createdAt) + "</b><br><br>" +
						"Data modyfikacji:<br>" +
						"<b>" + DateFormatter.format("yyyy-MM-dd HH:mm:ss", record.modifiedAt) + "</b>"
						, 0
					), Gravity.START
				);
					
				return true;
			}
		}
		
		return super.onContextItemSelected(item);
	}
	
	@Override
	public final void onResume() 
	{
		super.onResume();
		
		refreshList();
	}

	/**
	 * Turns a raw scan into a product lookup; an empty code, or one not framed by scanPrefix and
	 * scanSuffix, only refreshes the list.
	 */
	@Override
	public final void onScanned(int type, String code) 
	{
		String s;
		
		if (TextUtils.isEmpty(code))
		{
			refreshList();
			return;
		}
		
		else 
		{						
			// For scan types flagged 2 or 3 the code is wrapped in the prefix and suffix if
			// missing, so such scans always pass the frame check below; for example, with prefix
			// "[" and suffix "]", "123" becomes "[123]".
			if (Strings.hasFlag(type, 2)) 
			{						
				s = scanPrefix;
				
				if (!code.startsWith(s))
				{
					code = Strings.prefixed(new StringBuilder(), s, code);
				}
				
				s = scanSuffix;
				
				if (!code.endsWith(s))
				{
					code = Strings.suffixed(code, s);
				}
			}
			
			if (Strings.hasFlag(type, 3))
			{			
				s = scanPrefix;
				
				if (!code.startsWith(s))
				{
					code = Strings.prefixed(new StringBuilder(), s, code);
				}

				s = scanSuffix;
				
				if (!code.endsWith(s))
				{
					code = Strings.suffixed(code, s);
				}
			}
		}
		
		// Other scan types must already carry both the prefix and the suffix.
		if (code.startsWith(scanPrefix) && code.endsWith(scanSuffix))
		{
			// Posted before the code is stripped, with a null argument.
			runOnUiThread(new UiActionTask(this, null, (byte) 0));
			
			// code between scanPrefix and scanSuffix
			code = DateFormatter.extractBetween(code, scanPrefix, scanSuffix);
			
			// Nothing between the prefix and suffix means there is nothing to look up, so it
			// returns without a refresh.
			if (TextUtils.isEmpty(code))
			{
				return;
			}
			
			code = DateFormatter.normalizeCode(code);
		}
			
		else
		{
			refreshList();
			return;
		} 
		
		// resetAfter is given 300 before the lookup starts.
		resetAfter(300);
		
		// A unit-conversion barcode takes precedence and supplies its own quantity; for example, a
		// pack barcode whose conversion quantity is 6 adds 6 rather than 1.
		final UnitConversion conv = stockRepository.getConversionByBarcode(code);
		
		if (conv != null)
		{
			final ProductRecord gd = stockRepository.getGoodsById(conv.goodsId);
			
			if (gd != null)
			{
				addScannedItem(gd, conv.quantity);
			}
		}
		
		else
		{
			ProductRecord gd = null;
			
			// In symbol mode the code is looked up only as a symbol, and no placeholder product is
			// created for an unknown code.
			if (settings.isSymbolMode())
			{
				gd = stockRepository.getGoodsBySymbol(code);
			}
			
			else
			{
				gd = stockRepository.getGoodsByBarcode(code);
				
				// Unknown barcodes become a placeholder product only when manual adding is
				// allowed; otherwise the scan is dropped with no message.
				if (gd == null && allowManualEntry)
				{
					gd = ProductRecord.createUnknownProduct(code);
				}
			}
			
			if (gd != null)
			{
				addScannedItem(gd, BigDecimal.ONE);
			}
		}
	}
	
	/**
	 * Applies a scanned quantity to the sheet: finds an existing line for the product in the
	 * adapter's cursor, then updates, appends or posts a UI task depending on the quantity
	 * preferences and the symbol mode; the list is refreshed afterwards and any exception is shown
	 * as an error.
	 */
	public final void addScannedItem(ProductRecord description, BigDecimal quantity)	
	{		
		InventoryLine det;
		int index;
		
		try
		{
			CursorAdapter cursorAdapter = itemAdapter;
			// The item id "000000" marks a product with no real id, so its line is matched by
			// barcode in the KOD_KRESKOWY column instead of ID_TOWARU.
			if (description.itemId.equals("000000"))
			{
				index = TextViewUtils.findRowPosition(description.barcode, cursorAdapter.getCursor(), "KOD_KRESKOWY");
			}
			else
			{
				index = TextViewUtils.findRowPosition(description.itemId, cursorAdapter.getCursor(), "ID_TOWARU");
			}
			
			if (index >= 0)
			{
				det = (InventoryLine)listFragment.listView.getItemAtPosition(index);
				BigDecimal currentQuantity = det.quantity;
				lastItemId = det.itemId;
				
				if (allowFractionalQuantity)
				{
					if (useDecimalQuantity)
					{
						// compareTo ignores scale, so 1.000 counts as one. A line holding strictly
						// between 0 and 1 cannot take a quick +1 (0.5 scanned once would become
						// 1.5), so the user is asked for a manual quantity instead. A line at 2
						// becomes 3, and 0.5 plus a conversion quantity of 6 becomes 6.5.
						if (currentQuantity.compareTo(BigDecimal.ONE) < 0 && currentQuantity.compareTo(BigDecimal.ZERO) > 0 && quantity.compareTo(BigDecimal.ONE)==0)
						{
							showManualQuantityPrompt(index);
						}
						
						else
						{
							int docItemId = det.itemId;
							BigDecimal newQuantity;
							newQuantity = currentQuantity.add(quantity);
							repository.updateQuantity(newQuantity,docItemId);
						}
					}
					
					else
					{
						// With decimal quantities off, a scan of a product already on the sheet
						// appends another line rather than adding to the existing one.
						lastItemId = repository.addSheetItem(document.id, description.itemId, quantity, description.name,description.symbol, description.barcode, description.unitSymbol, "", BigDecimal.ZERO, "", description.flagP).itemId;
					}
				}
				
				else if (settings.isSymbolMode())
				{
					// When fractional quantities are off nothing is written here; the symbol or
					// barcode is handed to a UI task depending on the mode.
					runOnUiThread(new UiActionTask(this, description.symbol, (byte) 0));
				}
				
				else
				{
					runOnUiThread(new UiActionTask(this, description.barcode, (byte) 0)); 
				}
			}
			
			else if (allowFractionalQuantity)
			{
				lastItemId = repository.addSheetItem(document.id, description.itemId, quantity, description.name,description.symbol, description.barcode, description.unitSymbol, "", BigDecimal.ZERO, "", description.flagP).itemId;
			}
			
			else if (settings.isSymbolMode())
			{
				runOnUiThread(new UiActionTask(this, description.symbol, (byte) 0));
			}
			
			else
			{
				runOnUiThread(new UiActionTask(this, description.barcode, (byte) 0)); 
			}
			// Runs after every branch, including the one that only opens the manual-quantity
			// prompt.
			refreshList();
		}
		
		catch (Exception ex)
		{
			DateFormatter.showError(this, ex);
		}
	}
	
	/**
	 * Opens the edit dialog for one line's counted and damaged quantities; the OK listener
	 * receives both fields and the line and does the saving.
	 */
	public final void showQuantityDialog(int selectedIndex)
	{
		AppDialogBuilder alert;
		AppAlertDialog dialog;
		
		final InventoryLine detail = (InventoryLine)listFragment.listView.getItemAtPosition(selectedIndex);
		
		// A position with no row, for example after the list changed, simply closes nothing and
		// shows nothing.
		if (detail == null) 
		{
			return;
		}
		
		final BigDecimal realQuantity;
		final BigDecimal quantity;
		realQuantity = detail.damagedQuantity;
		quantity = detail.quantity;
		final boolean fractional = detail.fractional;
		lastItemId = detail.itemId;
		
		alert = new AppDialogBuilder(this);
	
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_quantity_inventory, null);
        ((DialogParams) alert.params).view = view;

        dialog = alert.create();
		
        TextView nameText = (TextView)view.findViewById(R.id.dialog_inventory_name);
		nameText.setText(detail.name);
		
		TextView barcodeText = (TextView)view.findViewById(R.id.dialog_inventory_barcode);
		barcodeText.setText(detail.barcode);
		
		final EditText quantityText = (EditText)view.findViewById(R.id.dialog_inventory_quantity);
		
		// Fractional lines get decimal input with three decimal places; others show the integer
		// part only, so 2.7 would appear as 2.
		if (fractional)
		{
			quantityText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			quantityText.setText(DateFormatter.formatQuantity("%.3f", quantity));
		}
		
		else 
		{
			quantityText.setInputType(InputType.TYPE_CLASS_NUMBER);
			quantityText.setText(String.valueOf(quantity.intValue()));
		}
		
		final EditText realQuantityText = (EditText)view.findViewById(R.id.dialog_inventory_real_quantity);
		
		if (fractional)
		{
			realQuantityText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			realQuantityText.setText(DateFormatter.formatQuantity("%.3f", realQuantity));
		}
		
		else 
		{
			realQuantityText.setInputType(InputType.TYPE_CLASS_NUMBER);
			realQuantityText.setText(String.valueOf(realQuantity.intValue()));
		}
		
		quantityText.requestFocus();
		
		LinearLayout layoutLiczeni = (LinearLayout)view.findViewById(R.id.dialog_inventory_liczeni_layout);
		// The counting section is shown only in single-warehouse mode.
		layoutLiczeni.setVisibility(settings.isSingleWarehouse() ? View.VISIBLE : View.GONE);
		
		TextView okText = (TextView)view.findViewById(R.id.sura);
		okText.setOnClickListener(new InventoryDialogClickListener(this, dialog, detail, quantityText, realQuantityText));
			
		TextView cancelText = (TextView)view.findViewById(R.id.dialog_negative_button);
		cancelText.setOnClickListener(new CancelClickListener(this, dialog, (byte) 1));
	
		DateFormatter.showDialog(this, dialog);
		
		// Called after showing, since the dialog's window exists only once it is shown.
		DateFormatter.adjustWindow(dialog);
	}
	
	/**
	 * Asks whether the user wants to type a quantity for the line at selectedIndex; the OK
	 * listener is given that index.
	 */
	public final void showManualQuantityPrompt(int selectedIndex)
	{
		AppDialogBuilder alert;
		AppAlertDialog dialog;
		
		alert = new AppDialogBuilder(this);
	
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_confirmation, null);
        ((DialogParams) alert.params).view = view;
        
        dialog = alert.create();
		
        TextView text = (TextView)view.findViewById(R.id.dialog_confirmation_text);
        text.setText("Ilość towaru na dokumencie nie pozwala na szybkie zwiększenie o 1. Czy chcesz wprowadzić ilość ręcznie?");
        
		TextView suraw = (TextView)view.findViewById(R.id.dialog_confirmation_ok);
		suraw.setOnClickListener(new ManualQuantityClickListener(this, dialog, selectedIndex, (byte) 0));
			
		TextView textCancel = (TextView)view.findViewById(R.id.dialog_confirmation_cancel);
		textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 7));
	
		DateFormatter.showDialog(this, dialog);
	}
	
	/**
	 * runOnUiThread runs the refresh at once on the UI thread and posts it from any other thread,
	 * so every caller in this class can use it.
	 */
	public final void refreshList() 
	{
		runOnUiThread(new TaggedRunnable(this, (byte) 1));
	}

	/**
	 * List fragment of this screen; it only supplies its own layout to the filterable list base.
	 */
	public static class FragmentArkuszeSpisoweInwentaryzacjiPozycje extends ListWithFilterFragment
	{
		@Override
		public final int getLayoutId()
		{
			return R.layout.activity_details_list_fragment;
		}
	}
}
