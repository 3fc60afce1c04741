/*
 * Shows local warehouse documents in three swipeable tabs (receipts/MM+, issues/MM-, checks), each
 * backed by a list fragment that reads its rows from the local working database. Fragments are
 * built by the pager adapter and registered with a shared Observable, so a single updateFragments
 * call reloads every tab; each reload reads the activity's show-sent flag. From a row the user can
 * open a document, send it to the server through a background progress task, or delete it.
 * New-document parameters arrive as a local broadcast, which inserts the document and offers to
 * open the editor.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.DokMagCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.DokMag;
import pl.quarotra.imm.model.baza_robocza.DokMagFull;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.services.PobieranieSlownikowIntentService;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.KHServer.Params.DokMagWysylanieWSParams;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * The activity owns the working-database handle, the show-sent flag that every tab reads, and the
 * receiver for new-document broadcasts.
 */
public class DokMagListaTabbedActivity extends BaseActivity {
	public static String TAG = UzytkiLog.makeLogTag(DokMagListaTabbedActivity.class);

	/**
	 * Kept so that the menu handlers can call updateFragments and refresh all tabs at once.
	 */
	private DokumentyTabsPagerAdapter mDokumentyTabsPagerAdapter;
	ViewPager mViewPager;

	private DBRoboczaSQLOpenHelper2 dbRobocza;

	/**
	 * Read by each tab fragment in update() and passed to the query as its last argument; toggled
	 * only from the options menu.
	 */
	public boolean mPokazujWyslaneDokumenty = false;

	private void updateFragments() {
		mDokumentyTabsPagerAdapter.updateFragments();
	}

	private LokalnyOdbiorcaBroadcastReceiver mLokalnyOdbiorcaBroadcastReceiver;

	/**
	 * Unregistering on pause means a new-document broadcast is acted on only while this screen is
	 * in the foreground.
	 */
	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mLokalnyOdbiorcaBroadcastReceiver);
		super.onPause();
	}

	/**
	 * Registration happens on every resume and pairs with the unregister in onPause; the receiver
	 * object itself is created once in onCreate, before the first resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(mLokalnyOdbiorcaBroadcastReceiver, new IntentFilter("NOWY_DOKUMENT_DIALOG_FINISH"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLokalnyOdbiorcaBroadcastReceiver = new LokalnyOdbiorcaBroadcastReceiver();

		setContentView(R.layout.activity_dok_mag_lista_tabbed);

		setTitle(getString(R.string.str_Dokumenty));

		this.dbRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

		// If the warehouse dictionary table is empty, a background refresh of it is started so
		// that new documents have warehouses to choose from.
		if(dbRobocza.getRecordCount("MAGAZYNY") <= 0){
			PobieranieSlownikowIntentService.startActionOdswiezSlownikMagazynow(getApplicationContext());
		}

		if(dbRobocza.getRecordCount("TYPY_DOKUMENTOW")<=0){
			PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowDokumentow(getApplicationContext());
		}

		getFragmentManager();

		mDokumentyTabsPagerAdapter = new DokumentyTabsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.container);
		mViewPager.setAdapter(mDokumentyTabsPagerAdapter);
		// With three pages and a limit of 3, every tab stays instantiated, so each fragment stays
		// attached and can react to observer notifications.
		mViewPager.setOffscreenPageLimit(3);
		TabLayout tabLayout = findViewById(R.id.sliding_tabs);
		tabLayout.setupWithViewPager(mViewPager);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
		});

		for (int i = 0; i < mDokumentyTabsPagerAdapter.getCount(); i++) {
		}

	}

	/**
	 * java.util.Observable only notifies observers after setChanged(), so this override sets the
	 * flag on every call, letting a bare notifyObservers() always reach every registered fragment.
	 */
	public static class FragmentObserver extends Observable {
		@Override
		public void notifyObservers() {
			setChanged();
			super.notifyObservers();
		}
	}

	/**
	 * Maps page positions to document-type fragments and fans refresh requests out to them through
	 * the shared observer list.
	 */
	public static class DokumentyTabsPagerAdapter extends FragmentPagerAdapter {

		private final Observable mObservers = new FragmentObserver();

		public DokumentyTabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void notifyDataSetChanged(){
			super.notifyDataSetChanged();
		}

		/**
		 * Calls update(observable, null) on every registered fragment; each fragment then
		 * re-queries the database and replaces its adapter.
		 */
		public void updateFragments(){
			mObservers.notifyObservers();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			// Fragments restored by the FragmentManager do not pass through getItem.
			if (item instanceof Observer) {
				mObservers.addObserver((Observer) item);
			}
			return item;
		}

		/**
		 * A fragment may be added both here and in instantiateItem, but Observable.addObserver
		 * ignores an observer already present, so each fragment is notified once per refresh.
		 */
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			DokumentyWgTypuListaFragment dl = null;
			// Each page gets a document-type code and a distinct context-menu group id (P to 1, W
			// to 2, KD to 3); the group id is what lets a fragment ignore menu selections made in
			// another tab.
			switch (position) {
				case 0:
					dl = DokumentyWgTypuListaFragment.newInstance("P",1);
					if (mObservers != null) {
						mObservers.addObserver(dl);
					}
					return dl;

				case 1:
					dl = DokumentyWgTypuListaFragment.newInstance("W",2);
					if (mObservers != null) {
						mObservers.addObserver(dl);
					}
					return dl;

				case 2:
					dl = DokumentyWgTypuListaFragment.newInstance("KD",3);
					if (mObservers != null) {
						mObservers.addObserver(dl);
					}
					return dl;

				default:
					break;
			}
			return null;
		}

		@Override
		public int getCount() {
			// Show 3 total pages.
			return 3;
		}

		/**
		 * Titles follow the same position order as getItem, so the tab label matches the type code
		 * of the page under it.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return "Przyjęcia/MM+";
				case 1:
					return "Wydania/MM-";
				case 2:
					return "Kontrole";
			}
			return null;
		}


	}


	/***
	 * Do obsługi ListViewItemClick, i trzymania zmiennej BaseAdapter !
	 */
	public static class DokumentyWgTypuListaFragment extends ListFragment implements Observer,
			AdapterView.OnItemLongClickListener {
		/**
		 * Argument keys for the bundle; the values are read back in onCreate, so they survive
		 * fragment re-creation, whereas fields set directly in newInstance do not.
		 */
		static private final String ARG_rodzaj_dokumentu = "rodzaj_dokumentu";
		static private final String ARG_context_menu_numer = "context_menu_numer";
		private int kontekst_menu_layout;
		String rodzaj_dokumentu;
		private String TAG = "DokumentyWgTypuListaFragment";
		BaseAdapter dok_mag_adapter;                   //adapter
		DBRoboczaSQLOpenHelper2 dbRobocza;

		/**
		 * Factory-metoda do przygotownia instancji fragmentu klasy
		 */
		public static DokumentyWgTypuListaFragment newInstance(String rodzaj_dokumentu, int context_menu_numer) {
			// The group id is set both on the field and in the arguments; onCreate later prefers
			// the argument and falls back to the field's current value.
			DokumentyWgTypuListaFragment fragment = new DokumentyWgTypuListaFragment();
			fragment.mContext_menu_numer = context_menu_numer;
			fragment.TAG += " - "+ARG_rodzaj_dokumentu + ": " + rodzaj_dokumentu;
			Bundle args = new Bundle();
			args.putString(ARG_rodzaj_dokumentu, rodzaj_dokumentu);
			args.putInt(ARG_context_menu_numer, context_menu_numer);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// An absent type argument becomes an empty string, which matches none of the type
			// codes tested in update().
			this.rodzaj_dokumentu = getArguments().getString(ARG_rodzaj_dokumentu, "");
			this.mContext_menu_numer = getArguments().getInt(ARG_context_menu_numer, this.mContext_menu_numer);

			this.dbRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
		}

		/**
		 * Group id used for this fragment's context-menu items and checked again in
		 * onContextItemSelected.
		 */
		protected int mContext_menu_numer = 0;

		private View rootView = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The view is inflated only once and then handed back on later calls, so the list, its
			// header and its adapter outlive view re-creation; setRetainInstance keeps the
			// fragment instance itself across configuration changes.
			if (this.rootView == null) {
				this.rootView = super.onCreateView(inflater, container, savedInstanceState);
				setRetainInstance(true);
			}
			setRetainInstance(true);
			return this.rootView;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

			// The header is added only when absent, because the reused view may already carry it
			// from an earlier onViewCreated.
			if (getListView().getHeaderViewsCount() == 0) {
				getListView().addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.listview_dok_mag_header, null));
			}

			// The first load happens here only if no adapter exists yet; afterwards, reloads come
			// from observer notifications and from the dialogs.
			if (this.dok_mag_adapter == null) {
				update(null, null);
			}
		}

		/**
		 * Builds the query filters from the type code, runs the list query and installs a new
		 * cursor adapter each time it is called.
		 */
		@Override
		public void update(Observable observable, Object data) {
			ListView listView = getListView();

			String rodzaj_dokumentu_zapytanie = null;

			// Only P and W are passed as a type filter; any other code leaves the filter null.
			if (this.rodzaj_dokumentu.equals("P") || this.rodzaj_dokumentu.equals("W")) {
				rodzaj_dokumentu_zapytanie = this.rodzaj_dokumentu;
			}

			// Worked case for the KD tab: the type filter stays null, the MM flag stays null and
			// the check flag becomes true, so the query selects check documents.
			Boolean czy_mm = null;
			if (this.rodzaj_dokumentu.equals("MM")) {
				czy_mm = true;
			}

			Boolean czy_kontrola = this.rodzaj_dokumentu.equals("KD");

			// The cast means this fragment works only inside DokMagListaTabbedActivity, because it
			// reads the show-sent flag directly from that activity.
			Boolean oRodzajArg = ((DokMagListaTabbedActivity) this.getActivity()).mPokazujWyslaneDokumenty;

			//wyświetlenie listy dokumentów w ListView
			DBRoboczaSQLOpenHelper2.DokMagCursorWrapper dm =
					dbRobocza.DokMagLista(null, null, null, rodzaj_dokumentu_zapytanie, czy_mm, czy_kontrola, oRodzajArg);

			this.dok_mag_adapter = new DokMagCursorAdapter(getActivity(), R.layout.listview_dok_mag_row, dm);

			setListAdapter(this.dok_mag_adapter);

			//ustawienie menu kontekstowego
			registerForContextMenu(listView);
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// Position 0 is the header row, and getItemAtPosition yields null for it, so a header
			// tap falls into the else branch and does nothing.
			DokMag dm = (DokMag) l.getItemAtPosition(position);

			if (dm != null) {
				DokumentPrzegladWyswietl(dm);
			} else {
				return;
			}
			super.onListItemClick(l, v, position, id);
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   int position, long id) {
			return false;
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
										ContextMenu.ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);

			// Positions in the menu info count the header, which is why the test below skips
			// position 0 and why getItemAtPosition with the same index returns the tapped
			// document.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// pozycja 0 to nagłówek listy
			if (info.position > 0) {
				UzytkiLog.LOGD(TAG, "KLASA: " + this.TAG);
				DokMag dm = (DokMag) ((ListView) v).getItemAtPosition(info.position);

				menu.setHeaderTitle(dm.NUMER_DOK_MAG + " (" + String.valueOf(dm.DM_ID) + ")");

				getActivity().getMenuInflater();

				// All three items carry this tab's group id so that onContextItemSelected in the
				// other tabs can reject them.
				menu.add(this.mContext_menu_numer, R.id.mi_dokmag_przegladaj, 0, "Przeglądaj...");
				menu.add(this.mContext_menu_numer, R.id.mi_dokmag_wyslij, 0, "Wyślij...");
				menu.add(this.mContext_menu_numer, R.id.mi_dokmag_usun, 0, "Usuń dokument...");
			}
		}


		@Override
		public boolean onContextItemSelected(MenuItem item) {
			UzytkiLog.LOGD(TAG, "KLASA: " + this.TAG);
			// Android offers a context-item selection to every attached fragment in turn;
			// returning false for another group lets the fragment that built the menu handle it.
			if (item.getGroupId() != this.mContext_menu_numer) {
				return false;
			}

			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// The list's adapter is asked with the unadjusted position, which lines up with
			// getItemAtPosition used when the menu was built, so the header offset is handled in
			// both places.
			DokMag dm = (DokMag) getListView().getAdapter().getItem(info.position);

			switch (item.getItemId()) {

				case R.id.mi_dokmag_przegladaj: {
					DokumentPrzegladWyswietl(dm);

					return true;
				}
				case R.id.mi_dokmag_wyslij: {
					DokMagWysylanieDialog(dm);
					return true;
				}
				case R.id.mi_dokmag_usun: {
					DokMagUsuwanieDialog(dm);
					return true;
				}
				default:
					return super.onContextItemSelected(item);
			}

		}

		/**
		 * Opens the review/edit screen, passing the whole document object under ARG_DM_ID's
		 * sibling key ARG_DOK_MAG; a null document is ignored.
		 */
		public void DokumentPrzegladWyswietl(DokMag dm) {
			if (dm == null) {
				return;
			}
			Intent intent = null;

			intent = new Intent(getActivity(), DokMagPrzegladEdycjaTabbedActivity.class);

			intent.putExtra("ARG_DOK_MAG", dm);
			startActivity(intent);
		}

		private void DokMagUsuwanieDialog(final DokMag dm) {

			if (dm == null) {
				Uzytki.KomunikatProblem(getActivity(), "Obiekt dokumentu jest pusty (dm=null)");
				return;
			}

			// The delete runs only after confirmation; cancel, back or a tap outside leave the
			// database untouched.
			new AlertDialog.Builder(getActivity())
					.setTitle("Usuwanie dokumentu")
					.setMessage(String.format("Czy na pewno usunąć dokument: %s?", dm.NUMER_DOK_MAG))
					.setNegativeButton(android.R.string.cancel, null)
					.setCancelable(true)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								// After the row is deleted by its DM_ID, update() reloads this tab
								// only; other tabs refresh at the next notification.
								DokumentyWgTypuListaFragment.this.dbRobocza.DokMagDelete(dm.DM_ID);

								update(null, null);
							} catch (Exception ex) {
								ExceptionHandler.HandleException(getActivity(), ex);
							}
						}

					}).show()
					.setCanceledOnTouchOutside(true);
		}

		private void DokMagWysylanieDialog(final DokMag dm) {

			if (dm == null) {
				Uzytki.KomunikatProblem(getActivity(), "Obiekt dokumentu jest pusty (dm=null)");
				return;
			}

			new AlertDialog.Builder(getActivity())
					.setTitle("Wysyłanie dokumentu")
					.setMessage(String.format("Czy wysłać dokument: %s?", dm.NUMER_DOK_MAG))
					.setNegativeButton(android.R.string.cancel, null)
					.setCancelable(true)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The send task runs asynchronously, so the update() on the next line
							// reloads the list before the server answers; the list is reloaded
							// again when the user closes the result dialog.
							DokMagWysylanieWysylanieUruchomTask(dm);

							update(null, null);
						}

					}).show()
					.setCanceledOnTouchOutside(true);
		}

		private void DokMagWysylanieWysylanieUruchomTask(DokMag dm) {
			try {
				// Loads the full document with its related data by DM_ID and wraps it with the
				// database helper into the request parameters handed to the task.
				DokMagFull dokMagFull = this.dbRobocza.DokMagFullItem(dm.DM_ID);

				DokMagWysylanieWSParams parametry = new DokMagWysylanieWSParams(dokMagFull, this.dbRobocza);
				DokMagWyslijWSProgressTaskREST wysylanieWSProgressTask = null;

				wysylanieWSProgressTask = new DokMagWyslijWSProgressTaskREST(getActivity(), DokumentyWgTypuListaFragment.this, "Wysyłanie dokumentu", "", true);
				wysylanieWSProgressTask.execute(parametry);
			}
			catch (Exception ex){
				ExceptionHandler.HandleException(getActivity(), ex);
			}
		}

		/**
		 * Przeslij dokument na podany adres web serwisu IMMSerwer - klasa REST
		 */
		public class DokMagWyslijWSProgressTaskREST extends ProgressTask<DokMagWysylanieWSParams, Void, WSIMMSerwerClient.DokMagDodajResult> {

			/**
			 * Saved in doInBackground so that onPostExecute can update the sent document's row by
			 * its DM_ID.
			 */
			protected DokMagWysylanieWSParams mParametry;

			/**
			 * An exception in the background step is stored here instead of being thrown, and
			 * onPostExecute turns it into the message shown to the user.
			 */
			protected Exception mWyjatekWdoInBackground = null;

			/**
			 * The fragment is held only through a weak reference, so onPostExecute must check that
			 * it still exists before showing a dialog.
			 */
			public DokMagWyslijWSProgressTaskREST(Context context, Fragment fragment, String tytul, String komunikat, boolean mostrarProgreso) throws Exception {
				super(context, tytul, komunikat, mostrarProgreso);

				refFragment = new WeakReference<>(fragment);
			}

			@Override
			protected WSIMMSerwerClient.DokMagDodajResult doInBackground(DokMagWysylanieWSParams... params) {

				// Exactly one parameter object is expected; the length check below turns any other
				// count into an error with code 100034.
				this.mParametry = params[0];

				WSIMMSerwerClient.DokMagDodajResult resultWS = null;
				try {
					if (params.length != 1) {
						BledyObsluga.PodniesWyjatek("Parametry wywołania są nieprawidłowe (parametry.length=" + String.valueOf(params.length) + ")", 100034);
					}

					WSIMMSerwerClient wsImmSerwer = new WSIMMSerwerClient(this.context);

					// The operation code picks the server call: P sends a receipt and W sends an
					// issue; any other code leaves the result null, which is later reported as an
					// empty result.
					if (mParametry.mDokMagFull.OPERACJA.equals("P")) {
						resultWS = wsImmSerwer.DokPrzDodaj(mParametry);
					} else if (mParametry.mDokMagFull.OPERACJA.equals("W")) {
						resultWS = wsImmSerwer.DokWydDodaj(mParametry);
					}
				} catch (Exception ex) {
					this.mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie wysyłania dokumentu", 100035, ex);
				}

				return resultWS;
			}

			@Override
			protected void onPostExecute(WSIMMSerwerClient.DokMagDodajResult result2) {
				// May be null if the fragment was released while the upload was running.
				final DokumentyWgTypuListaFragment fragment = (DokumentyWgTypuListaFragment) this.refFragment.get();

				try {
					String message = null;

					WSIMMSerwerClient.DokMagDodajResult result = result2;
					String title = "Wysyłanie dokumentu";

					// The title becomes Problem for a stored exception, a null result or a result
					// whose ok flag is false; only a successful response keeps the default title.
					if ((this.mWyjatekWdoInBackground != null) || (result == null) || (result.ok == false)) {
						//wyjątek podczas doInBAckground lub rezultat jest błędny
						title = "Problem";
					}

					if (this.mWyjatekWdoInBackground != null) {
						message = this.mWyjatekWdoInBackground.getMessage();
					} else if (result == null) {
						message = "Wynik jest pusty";
					} else {
						// With a response present, the local row is marked sent or not according
						// to result.ok and stores the server message only on failure; this happens
						// even when the fragment is gone.
						try {
							//update wysłanego dokumentu
							AplikacjaIMag.getInstance().getDBRoboczaLokalna2().DokMagUpdate(this.mParametry.mDokMagFull.DM_ID, result.ok, result.ok ? "" : result.resp_message);

							// Example: code 200, message OK and an empty alt_dok_mag give "Kod:
							// 200\nKomunikat: OK"; a non-empty alt_dok_mag adds a third line, and
							// a parse error adds one more.
							message = String.format("Kod: %s\nKomunikat: %s%s", result.resp_code, result.resp_message, (TextUtils.isEmpty(result.alt_dok_mag) ? "" : String.format("\n(AltDokMag:%s)", result.alt_dok_mag)));
							message += (!result.getParseError().isEmpty() ? ("\r\n" + String.format("Błąd parsowania:%s", result.getParseError())) : "");
						} catch (Exception ex) {
							message = ex.getMessage();
						}
					}

					// Without a live fragment and activity there is nowhere to show the dialog, so
					// the result is not displayed, although the database update above has already
					// run.
					if ((fragment == null) || (fragment.getActivity() == null)) {
						return;
					}

					new AlertDialog.Builder(fragment.getActivity())
							.setTitle(title)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									try {
										fragment.update(null, null);

									} catch (Exception ex) {
										ExceptionHandler.HandleException(fragment.getActivity(), ex);
									}
								}
							})
							.show()
							.setCanceledOnTouchOutside(true);
				} finally {
					// The finally block makes sure the base class's post-execute step runs on
					// every path, including the early return above.
					super.onPostExecute(result2);
				}
			}

		}

	}

	/**
	 * Loads the chosen contractor, inserts a new document with the chosen type and warehouses, and
	 * offers to open it in the editor by its new id. Returns that id, or null after reporting an
	 * exception.
	 */
	private Integer DodajNowyDokument(DialogNowyDokumentDialogFragment.NowyDokMagParametry noveParams){
		try {
			Integer rok_dok = Calendar.getInstance().get(Calendar.YEAR);

			Kontrahent kontrahent = null;

			kontrahent = dbRobocza.KontrahentItem(noveParams.ID_KONTRAHENTA);

			// The id is final because the dialog's click listener captures it and passes it as
			// ARG_DM_ID.
			final Integer dmid = dbRobocza.DokMagInsertInternal(noveParams.TYP_DOKUMENTU, noveParams.ID_MAGAZYNU, noveParams.ID_MAGAZYNU_ZEWN, kontrahent);

			new AlertDialog.Builder(this)
					.setMessage("Czy chcesz przejść do edycji dokumentu")
					.setTitle("Utworzono dokument")
					.setPositiveButton("Tak", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();

							Intent intent = null;

							intent = new Intent(DokMagListaTabbedActivity.this, DokMagPrzegladEdycjaTabbedActivity.class);

							intent.putExtra("ARG_DM_ID", dmid);
							startActivity(intent);
						}
					}).setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			}).show();

			// The id is returned right away, while the dialog is still open; the choice to edit is
			// handled later by the listener.
			return dmid;
		} catch (Exception ex) {
			ExceptionHandler.HandleException(this, ex);
		}
		return null;
	}

	/**
	 * Returns true when zbadany occurs at most once in arr; the size argument does not affect the
	 * result.
	 */
	private static boolean unique(ArrayList<Integer> arr, int zbadany, int size) {
		boolean result = false;

		int count = 0;
		for (Integer value : arr) {
			if (value == zbadany) {
				++count;
			}
		}

		if ( (count == 1) || (count <= 1) ) {
			result = true;
		}

		return result;
	}

	/**
	 * Returns size distinct integers from start to end inclusive by drawing at random and removing
	 * each draw that turns out to be a duplicate. The loop ends only once size distinct values are
	 * found, so size must not exceed end - start + 1.
	 */
	private static ArrayList<Integer> randomListaIntegerow(int start, int end, int size) {
		Random random = new Random();

		int lastIndex;
		ArrayList<Integer> result = new ArrayList<Integer>();
		int counterProperValues = 0;
		do {
			// nextInt(n) gives 0 to n-1, so for start 1 and end 70000 the draw lies in 1 to 70000.
			int nr = random.nextInt((end - start) + 1) + start;
			result.add(nr);
			lastIndex = result.size() - 1;

			// The new value has just been appended, so a count of one means it was not already in
			// the list; otherwise the append is undone.
			if (unique(result, nr, size)) {
				++counterProperValues;
			} else {
				result.remove(lastIndex);
			}
		} while (counterProperValues != size);

		return result;
	}

	/**
	 * Creates a document for a fixed sample contractor in warehouse MG1 and fills it with randomly
	 * chosen goods and quantities, returning the new id or null after reporting an exception.
	 */
	private Integer DodajNowyDokumentTestowy(DialogNowyDokumentDialogFragment.NowyDokMagParametry noveParams){
		try {
			Random random = new Random();

			// nextInt(200) + 10 gives between 10 and 209 positions.
			int liczbaPozycji = random.nextInt(200) + 10 ;
			int[] tablica = new int[liczbaPozycji];

			// Distinct product ids keep the same product from being added twice to one document.
			ArrayList<Integer> randomList = randomListaIntegerow(1, 70000, liczbaPozycji);

			Kontrahent kontrahent = new Kontrahent(1, "00045C58-70F8-4C3F-9FAC-04A812CFFD78", "1111111111", "P.H.U. Przykladowa Firma",
					"1111111111", "000000000000", true, true);

			//utworz dokument
			Integer newDokId = dbRobocza.DokMagInsertDlaKTH(noveParams.TYP_DOKUMENTU, "MG1", kontrahent);

			//dodaj pozycje
			BigDecimal ilosc;
			TowarEx towarEx;
			// Each position gets a random quantity from 1 to 100, since nextInt(100) returns 0 to
			// 99.
			for (int i = 0; i < randomList.size(); i++) {
				towarEx = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(randomList.get(i));
				ilosc = new BigDecimal(random.nextInt(100)+1);

				dbRobocza.DokMagPozInsert(newDokId, towarEx, null, ilosc);
			}

			Uzytki.ToastWycentrowany("Dodano dokument. Liczba pozycji: " + randomList.size(), true);

			return newDokId;
		} catch (Exception ex) {
			ExceptionHandler.HandleException(this, ex);
		}
		return null;
	}

	/**
	 * Keeps the checkbox state of the show-sent item in step with the activity flag each time the
	 * menu is prepared.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_pokazuj_wyslane_dok_mag);
		if (item != null) {
			item.setChecked(mPokazujWyslaneDokumenty);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dok_mag_lista_tabbed, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id_pozycji = item.getItemId();

		// Android does not toggle a checkable options item on its own, so the state is flipped
		// here and then copied into the flag read by each fragment.
		if (id_pozycji == R.id.action_pokazuj_wyslane_dok_mag) {
			item.setChecked(!item.isChecked());

			this.mPokazujWyslaneDokumenty = item.isChecked();

			// Every tab re-runs its query with the new flag.
			this.mDokumentyTabsPagerAdapter.updateFragments();
		}

		// Only the parameter dialog opens here; the document itself is created later, when the
		// broadcast handled by LokalnyOdbiorcaBroadcastReceiver arrives.
		if (id_pozycji == R.id.action_dok_mag_nowy_dialog) {
			try {
				DialogNowyDokumentDialogFragment.NowyDokMagParametry noveParams = new DialogNowyDokumentDialogFragment.NowyDokMagParametry(null,
						null,null,null);


				DialogNowyDokumentDialogFragment dialog = DialogNowyDokumentDialogFragment.nowaInstancja(noveParams);

				dialog.show(getSupportFragmentManager(), "nowy_dokument_parametry");
				return true;
			} catch (Exception ex) {
				UzytkiLog.LOGE(TAG, "Tworzenie dokumentu: " + ex.getMessage());
				Uzytki.KomunikatProblem(this, "Tworzenie dokumentu", ex.getMessage(), 100022);
				return true;
			}
		}

		// Forces a refresh of both dictionaries, unlike onCreate, which refreshes them only when
		// the tables are empty.
		if (id_pozycji == R.id.action_odswiez_slowniki) {
			PobieranieSlownikowIntentService.startActionOdswiezSlownikMagazynow(getApplicationContext());
			PobieranieSlownikowIntentService.startActionOdswiezSlownikTypowDokumentow(getApplicationContext());
			return true;
		}

		// Reloads every tab from the database without changing any filter.
		if (id_pozycji == R.id.action_odswiez_dane) {
			mDokumentyTabsPagerAdapter.updateFragments();
			return true;
		}

		if (id_pozycji == R.id.action_kontrahenci_lista) {
			WyswietlActivityDlaWyniku(this,KontrahenciListaWyborActivity.class,-1);
			return true;
		}

		if (id_pozycji == R.id.action_przyjecie_nowe) {
			WyswietlActivityDlaWyniku(this, PrzyjeciePartiiNaMagActivity.class,-1);
			return true;
		}

		if (id_pozycji == R.id.action_przesuniecie_partii_towaru_nowe) {
			WyswietlActivityDlaWyniku(this, PrzesunieciePartiMiedzyMagActivity.class,-1);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inner class so that it can call the activity's DodajNowyDokument; it receives broadcasts
	 * only between onResume and onPause.
	 */
	private class LokalnyOdbiorcaBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again because the receiver could be registered for other
			// actions; the parameters come as a serializable extra under the NOWY_DOK_PARAMETRY
			// key.
			if ((intent != null) && (intent.getAction() != null) && (intent.getAction().equals("NOWY_DOKUMENT_DIALOG_FINISH"))) {
				DialogNowyDokumentDialogFragment.NowyDokMagParametry noveParams = (DialogNowyDokumentDialogFragment.NowyDokMagParametry) intent.getSerializableExtra("pl.quarotra.nowydokument.NOWY_DOK_PARAMETRY");

				DokMagListaTabbedActivity.this.DodajNowyDokument(noveParams);
			}
		}
	}

}
