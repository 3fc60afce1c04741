/*
 * Lists the stocktaking sheets and lets the user create, open, send, edit, delete or reload stock
 * levels for them. The options menu opens the new-sheet dialog in onMenuReset, and the context
 * menu on a list row dispatches through onContextItemSelected to a confirmation or edit dialog.
 * Button handlers in those dialogs receive this activity, the dialog and the chosen sheet, plus a
 * byte tag that differs per dialog. refreshList runs on create, on every resume and after most
 * menu actions. The list filter comes from a preference and is written back when toggled.
 * loadStocks and onRequestFailed are public so other classes can start a stock download and report
 * its failure.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.ActionClickListener;
import unnamed.AppAlertDialog;
import unnamed.AppDialogBuilder;
import unnamed.AppMode;
import unnamed.BaseListActivity;
import unnamed.InventorySheet;
import unnamed.ConfirmClickListener;
import unnamed.CursorRowAdapter;
import unnamed.DateFormatter;
import unnamed.DialogActionClickListener;
import unnamed.DialogCloseListener;
import unnamed.DialogParams;
import unnamed.DispatchAdapter;
import unnamed.WarehouseCursor;
import unnamed.Magazyn;
import unnamed.RequestPermissionsContract;
import unnamed.RequestSigner;
import unnamed.DocumentListSpinnerListener;
import unnamed.TypedBackgroundTask;
import unnamed.WarehouseRepository;

public class ActivityArkuszeSpisoweInwentaryzacjiDokumenty extends BaseListActivity
{
	public static final int DEFAULT_VALUE = 0;
	public static final int DEFAULT_REQUEST_CODE = DEFAULT_VALUE, initMarker = DEFAULT_VALUE;
	/**
	 * Read from the listing-filter preference in onCreate and written back by onFilterToggled, so
	 * the checkbox state survives restarts.
	 */
	public boolean showOnlyUnsent;
	public boolean keepLastDocument;
	public String lastQuery;
	public int selectedPosition = 0;
	public WarehouseRepository repository;
	public CursorRowAdapter dialogs;
	/**
	 * Created as a field initializer, so the launcher exists before onCreate runs; results come
	 * back through the DispatchAdapter built with tag 0.
	 */
	public final ActivityResultLauncher<Intent> launcher = registerForResult(new RequestPermissionsContract((byte) 1), new DispatchAdapter(this, (byte) 0));
	
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.title_activity_inventory_for_sheets);
		
		keepLastDocument = AplikacjaIMag.instance.getBooleanByKey(getResources().getString(R.string.pref_magazyn_last_document), getResources().getBoolean(R.bool.pref_magazyn_last_document_default));
		// The default of true means the filter starts switched on when the preference has never
		// been saved.
		showOnlyUnsent = AplikacjaIMag.instance.getBooleanPref(R.string.pref_asp_listing_filter, true);
		
		repository = AplikacjaIMag.instance.database != null ? AplikacjaIMag.instance.database : null;
		
		// onResume repeats this refresh, so the list is loaded twice on first start and again
		// whenever the user returns from another screen.
		refreshList();
	}

	@Override
	public final void onResume() 
	{
		super.onResume();
		
		refreshList();
	}

	/**
	 * Builds and shows the new-sheet dialog: a suggested name, a warehouse spinner preselected
	 * with the last used warehouse, and OK and cancel buttons.
	 */
	@Override
	public final void onMenuReset() 
	{
		AppDialogBuilder alert = new AppDialogBuilder(this);
		
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_document_new, null);
		((DialogParams) alert.params).view = view;
		
		final AppAlertDialog dialog = alert.create();
		
		RequestSigner info = AplikacjaIMag.instance.getCompanyInfo();
		AppMode mode = AplikacjaIMag.instance.getMode();
		EditText dialogText = (EditText)view.findViewById(R.id.edit_number);
		Spinner spinner = (Spinner)view.findViewById(R.id.spinner_mag);
		Date date = new Date();
		
		final ArrayList<Magazyn> warehouses;
		
		// The suggested name is "IMM (", the user name from the company info, ") ", then the
		// current time as two-digit year, month and day, a dash, and hour, minute and second, so
		// two sheets made in different seconds get different names.
		dialogText.setText("IMM ("+info.userName+") "+DateFormatter.format("yyMMdd-HHmmss", date));
		
		// In single-warehouse mode the spinner offers only one warehouse, built from the company
		// info's serverId and userId, and the repository is not queried.
		if (mode.isSingleWarehouse())
		{
			warehouses = new ArrayList<Magazyn>();
			warehouses.add(new Magazyn(info.serverId, info.userId, null, null));
		} 
		
		else 
		{
			warehouses = new ArrayList<Magazyn>();
			WarehouseCursor cursor = repository.queryWarehouses(null, null);
			
			// An empty cursor leaves the list empty, so the spinner then has nothing to choose.
			if (cursor.moveToFirst())
			{
				while (!cursor.isAfterLast())
				{
					warehouses.add(cursor.getWarehouse());
					cursor.moveToNext();
				}
			}
			
			// The cursor is closed once every row has been copied into Magazyn objects, which the
			// adapter then owns.
			cursor.close();
		}
		
		// Cleared each time the dialog opens, so state left from an earlier dialog cannot carry
		// over into the spinner listener.
		lastQuery = "";
		
		ArrayAdapter<Magazyn> adapter = new ArrayAdapter<Magazyn>(this, R.layout.list_item_warehouse_spinner, warehouses);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new DocumentListSpinnerListener(this, adapter, (byte) 0));
		
		// The last used warehouse code is matched case-insensitively and the first match wins; if
		// no code matches, the spinner keeps the adapter's first entry.
		String lastMag = AplikacjaIMag.instance.preferences.getString(AplikacjaIMag.instance.getString(R.string.pref_magazyn_last), "");
		
		for (int i = 0; i < warehouses.size(); i++)
		{
			if (lastMag.equalsIgnoreCase(warehouses.get(i).code))
			{
				spinner.setSelection(i);
				break;
			}
		}
		
		TextView suraw = (TextView)view.findViewById(R.id.sura);
		// The OK handler gets the name field and the dialog, so it reads the name at click time
		// rather than the default set above.
		suraw.setOnClickListener(new ActionClickListener(this, dialogText, dialog, (byte) 0));
		
		TextView textCancel = (TextView)view.findViewById(R.id.dialog_negative_button);
		textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 4));
		
		DateFormatter.showDialog(this, dialog);
	}

	/**
	 * Inflates the row menu only for a real row position, and hides "confirm" for sheets whose
	 * status is not above zero.
	 */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		int selectedIndex = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;

		if (selectedIndex > -1)
		{
			ListView lista = (ListView)v;
			InventorySheet asip = (InventorySheet)lista.getItemAtPosition(selectedIndex);
			
			MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.inventory_for_sheets_menu, menu);
			
			MenuItem item = menu.findItem(R.id.context_menu_confirm);
			if (item != null)
			{
				item.setVisible(asip.status > 0);
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		
		// filterMenuItem is set up by the base class's onCreateOptionsMenu, which is why that call
		// comes first.
		if (filterMenuItem != null)
		{
			filterMenuItem.setChecked(showOnlyUnsent);
		}
		
		return true;
	}
	
	/**
	 * Saves the new filter state at once, so it is still set after the activity is recreated.
	 */
	@Override
	public final void onFilterToggled(MenuItem item) 
	{
		showOnlyUnsent = item.isChecked();
		AplikacjaIMag.instance.putBooleanByKey(getString(R.string.pref_asp_listing_filter), showOnlyUnsent);
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) 
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		
		// Without adapter menu info no row can be resolved, so the item goes to the base class.
		if (null != info)
		{
			int selectedIndex = info.position;
			int id = item.getItemId();
			
			if (id == R.id.context_menu_select)
			{
				// Opening a sheet passes only its id; the positions screen reloads the sheet from
				// the repository.
				InventorySheet asp = (InventorySheet)listFragment.listView.getItemAtPosition(selectedIndex);
				
				if (asp != null)
				{
					Intent intent = new Intent(this, ActivityArkuszeSpisoweInwentaryzacjiPozycje.class);
					intent.putExtra(getString(R.string.pref_schema_document_id), asp.id);
					startActivity(intent);
				}
				
				refreshList();
				return true;
			}
			
			else if (id == R.id.context_menu_send)
			{
				final InventorySheet asip = (InventorySheet)listFragment.listView.getItemAtPosition(selectedIndex);
				
				// Status 1 adds a warning line to the text, so a sheet already marked as sent can
				// still be resent, but only after an explicit warning.
				String warning = asip.status == 1? "\nUWAGA! Arkusz jest oznaczony jako wysłany!" : "";
				
				AppDialogBuilder alert = new AppDialogBuilder(this);
			
		        LayoutInflater inflater = getLayoutInflater();
		        View view = inflater.inflate(R.layout.dialog_confirmation, null);
		        ((DialogParams) alert.params).view = view;
		        
		        final AppAlertDialog dialog = alert.create();
				
		        TextView text = (TextView)view.findViewById(R.id.dialog_confirmation_text);
		        text.setText("Czy na pewno chcesz wysłać arkusz spisowy "+asip.name + warning + "?");
		        
				TextView suraw = (TextView)view.findViewById(R.id.dialog_confirmation_ok);
				suraw.setOnClickListener(new ConfirmClickListener(this, dialog, asip, (byte) 1));
					
				TextView textCancel = (TextView)view.findViewById(R.id.dialog_confirmation_cancel);
				textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 0));
			
				DateFormatter.showDialog(this, dialog);
				
				refreshList();
				return true;
			}
			
			else if (id == R.id.context_menu_confirm)
			{
				final InventorySheet asip = (InventorySheet)listFragment.listView.getItemAtPosition(selectedIndex);
						
				if (asip != null)
				{
					// The menu item is visible for any status above zero, but only status 1 offers
					// clearing the sent flag; other positive values reach the message below.
					if (asip.status == 1)
					{
						AppDialogBuilder alert = new AppDialogBuilder(this);
					
				        LayoutInflater dialogInflater = getLayoutInflater();
				        View view = dialogInflater.inflate(R.layout.dialog_confirmation, null);
				        ((DialogParams) alert.params).view = view;
				        
				        final AppAlertDialog dialog = alert.create();
						
				        TextView text = (TextView)view.findViewById(R.id.dialog_confirmation_text);
				        text.setText("Operacja awaryjna!\nCzy na pewno chcesz usunąć flagę WYSŁANY?");
				        
						TextView suraw = (TextView)view.findViewById(R.id.dialog_confirmation_ok);
						suraw.setOnClickListener(new ConfirmClickListener(this, dialog, asip, (byte) 3));
							
						TextView textCancel = (TextView)view.findViewById(R.id.dialog_confirmation_cancel);
						textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 3));
					
						DateFormatter.showDialog(this, dialog);
					}
					
					else 
					{
						DateFormatter.showMessage(this, "Arkusz spisowy nie został wysłany do iHurt!");
					}
				}
				
				refreshList();
				return true;
			}
			
			else if (id == R.id.context_menu_delete)
			{
				final InventorySheet asip = (InventorySheet)listFragment.listView.getItemAtPosition(selectedIndex);
				
				AppDialogBuilder alert = new AppDialogBuilder(this);
			
		        LayoutInflater inflater = getLayoutInflater();
		        View view = inflater.inflate(R.layout.dialog_confirmation, null);
		        ((DialogParams) alert.params).view = view;
		        
		        final AppAlertDialog dialog = alert.create();
				
		        TextView text = (TextView)view.findViewById(R.id.dialog_confirmation_text);
		        text.setText("Czy na pewno chcesz usunąć arkusz spisowy "+asip.name+"?");
		        
				TextView suraw = (TextView)view.findViewById(R.id.dialog_confirmation_ok);
				suraw.setOnClickListener(new ConfirmClickListener(this, dialog, asip, (byte) 0));
					
				TextView textCancel = (TextView)view.findViewById(R.id.dialog_confirmation_cancel);
				textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 2));
			
				DateFormatter.showDialog(this, dialog);
				
				refreshList();
				return true;
			}
			
			else if (id == R.id.context_menu_edit)
			{
				// Unlike the other branches, editing does not refresh the list here.
				final InventorySheet asip = (InventorySheet)listFragment.listView.getItemAtPosition(selectedIndex);
				
				AppDialogBuilder alert = new AppDialogBuilder(this);
				
				LayoutInflater inflater = getLayoutInflater();
				View view = inflater.inflate(R.layout.dialog_document_edit, null);
				((DialogParams) alert.params).view = view;
				
				final AppAlertDialog dialog = alert.create();
				final EditText dialogText = (EditText)view.findViewById(R.id.edit_number);
				
				dialogText.setText(asip.name);
				
				TextView suraw = (TextView)view.findViewById(R.id.sura);
				suraw.setOnClickListener(new DialogActionClickListener(this, dialog, dialogText, asip, (byte) 0));
			
				TextView textCancel = (TextView)view.findViewById(R.id.dialog_negative_button);
				textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 5));
				
				DateFormatter.showDialog(this, dialog);
				return true;
			}
			
			else if (id == R.id.context_menu_load)
			{
				InventorySheet asip = (InventorySheet)listFragment.listView.getItemAtPosition(selectedIndex);
				
				// Asks for confirmation before reloading stock levels for the chosen sheet; a
				// missing row shows nothing, but the item still counts as handled.
				if (asip != null)
				{
					AppDialogBuilder alert = new AppDialogBuilder(this);
					
					LayoutInflater inflater = getLayoutInflater();
					View view = inflater.inflate(R.layout.dialog_confirmation, null);
					((DialogParams) alert.params).view = view;
					
					final AppAlertDialog dialog = alert.create();
					
					TextView text = (TextView)view.findViewById(R.id.dialog_confirmation_text);
					text.setText("Czy na pewno chcesz odświeżyć stany magazynowe?");
					
					TextView suraw = (TextView)view.findViewById(R.id.dialog_confirmation_ok);
					suraw.setOnClickListener(new ConfirmClickListener(this, dialog, asip, (byte) 2));
					
					TextView textCancel = (TextView)view.findViewById(R.id.dialog_confirmation_cancel);
					textCancel.setOnClickListener(new DialogCloseListener(dialog, (byte) 1));
					
					DateFormatter.showDialog(this, dialog);
				}
				return true;
			}
		}
		
		// Reached for a null menu info or an item id not matched above.
		return super.onContextItemSelected(item);
	}
	
	/** The stocks of a new sheet could not be fetched: the sheet stays in the list, unopened. */
	public final void onRequestFailed()
	{
		refreshList();
	}

	/**
	 * Starts a background download of stock levels for sheet id with the given query, shown under
	 * a progress title; warn chooses whether a failure to start the task is reported to the user
	 * or ignored.
	 */
	public final void loadStocks(int id, String query, boolean warn)
	{
		try
		{
			TypedBackgroundTask task = new TypedBackgroundTask(this, "Pobieranie stanów magazynowych", (byte) 0);
			
			// A WeakReference lets the task reach the activity without keeping it alive if it is
			// destroyed while the download runs.
			task.activityRef = new WeakReference<>(this);
			task.recordId = id;
			task.queryParam = query;
			task.execute(new Void[0]);
		} 
		
		catch (Exception ex)
		{
			// Only errors thrown while creating or starting the task land here, not failures
			// inside the download itself.
			if (warn)
			{
				DateFormatter.showError(this, ex);
			}
		}
	}
}
