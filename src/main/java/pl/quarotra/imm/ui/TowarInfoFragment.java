/*
 * Shows product information fetched from the IMM server, one tab per data group, and offers
 * actions on that product: price change, label fetch and print, a remote label print order, and a
 * move to another storage place. OdpytajOTowar starts a background request, and its task hands a
 * successful result to UstawTowarInfoDataNEW. That method stores the result in mNEWTowarInfo, adds
 * tabs for new groups and refreshes the visible tab's list fragment. The actions read the product
 * id and other values from that stored result, so they expect a query to have completed first.
 * Each server call runs in a ProgressTask subclass that holds the fragment only weakly and reports
 * the outcome in a dialog on the UI thread.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.ListFragment;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.adapters.TowInfoGrupaDataAdapter;
import pl.quarotra.imm.adapters.wrappers.MatrixCursorFabryka;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.printer_driver.IPrinterDriver;
import pl.quarotra.imm.printer_driver.PrinterHelper;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.TowarInfoItem;
import pl.quarotra.imm.ws_helpers.TowarInfoZwrocWSParams;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Receives tab changes, to refresh the group being shown, and clicks on its own action buttons,
 * which onClick dispatches by view id.
 */
public class TowarInfoFragment extends Fragment 
		implements
		TabHost.OnTabChangeListener,
		View.OnClickListener
{
	TextView tvNazwaTowaru;
	
	/**
	 * Tab specs in the order they were added; each tag is a group Id, and index 0 is the spec
	 * whose fragment is re-bound first on every new result. DodajKartyGrupV2 only appends to this
	 * list, so tabs persist across queries.
	 */
	ArrayList<TabHost.TabSpec> tabspec_lista=new ArrayList<>();
	
	Button btnPobierzEtykieteTowaru,btnPrzenieTowarNaInneMS,btnZmienCeneTowaru;
	Button btnZlecWydrukEtykiety;
	/**
	 * Template picked in the chooser of WybierzSzablonEtykiety; null means none is picked yet, and
	 * the OK button checks for that.
	 */
	WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety wybrany_szablon;
	
	private FragmentTabHost mTabHost;
	/**
	 * Last successfully fetched result; null until the first query succeeds, and while it is null
	 * the tab host and the button panel are hidden.
	 */
	protected WSIMMSerwerClient.TowarInfoZwrocResultEx mNEWTowarInfo;
	
	private FrameLayout mTabHostContent;
	
	public TowarInfoFragment(){
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    View rootview;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
    {
		rootview = inflater.inflate(R.layout.fragment_towar_info, container, false);
		
		// These system-type flags decide which action buttons are usable below.
		boolean czysklep=AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep();
		boolean czyHurt=AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt();
		
		tvNazwaTowaru=(TextView)rootview.findViewById(R.id.tvNazwaTowaru);
		
		btnZmienCeneTowaru=(Button)rootview.findViewById(R.id.btnZmienCeneTowaru);
		Uzytki.KontrolkaWlaczonaWidoczna(btnZmienCeneTowaru, true, false);
		
		btnPobierzEtykieteTowaru=(Button)rootview.findViewById(R.id.btnPobierzEtykieteTowaru);
		btnPobierzEtykieteTowaru.setOnClickListener(this);
		
		// The label-fetch button's state is set from the negated CzyISklep flag.
		Uzytki.KontrolkaWlaczonaWidoczna(btnPobierzEtykieteTowaru, !czysklep, true);
		
		btnPrzenieTowarNaInneMS=(Button)rootview.findViewById(R.id.btnPrzenieTowarNaInneMS);
		
		new WSIMMSerwerClient.AktywneModulyIHurt(
				AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_aktywne_moduly_ihurt, null));
		
		boolean czy_obsluga_mws= AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_czy_obsluga_mws, false);
		// The storage-place move needs both the IHurt system and the pref_key_czy_obsluga_mws
		// preference, but its click listener is attached for IHurt alone.
		Uzytki.KontrolkaWlaczonaWidoczna(btnPrzenieTowarNaInneMS, czyHurt&&czy_obsluga_mws, true);
		if(czyHurt)
			btnPrzenieTowarNaInneMS.setOnClickListener(this);
		
		btnZlecWydrukEtykiety=(Button)rootview.findViewById(R.id.btnZlecWydrukEtykiety);
		btnZlecWydrukEtykiety.setOnClickListener(this);
		// The remote print-order button is passed false here, while its click listener is still
		// attached above.
		Uzytki.KontrolkaWlaczonaWidoczna(btnZlecWydrukEtykiety, false, true);
		
		btnZmienCeneTowaru.setOnClickListener(this);
		llTowInfoPanelGuziki=(LinearLayout)rootview.findViewById(R.id.llTowInfoPanelGuziki);
		mTabHost = (FragmentTabHost)rootview.findViewById(android.R.id.tabhost);
        mTabHostContent = (FrameLayout)rootview.findViewById(android.R.id.tabcontent);
        // setup must run before any addTab. It binds tab content to the child fragment manager, so
        // tab fragments are children of this fragment and are looked up through
        // getChildFragmentManager.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        mTabHost.setOnTabChangedListener(this);
        // With no data yet this takes the null branch of OdswiezDaneZakladki and hides the tabs
        // and buttons.
        OdswiezDane();
        
        return rootview;
	}
    
    
	/**
	 * Entry point for a successful query: stores the result, shows the product name, clears the
	 * host activity's barcode field, then adds tabs for new groups and refreshes the current tab.
	 */
	public void UstawTowarInfoDataNEW(WSIMMSerwerClient.TowarInfoZwrocResultEx towar_info){
		mNEWTowarInfo=towar_info;
		
		if(mNEWTowarInfo!=null){
			// A failure while setting the name or clearing the barcode, for example a host
			// activity that is not TowarInfoActivity and so fails the cast, is swallowed so that
			// the tabs are still built.
			try{
				String nazwa_TOWARU = towar_info.towar_info.getNAZWA_TOWARU();
				tvNazwaTowaru.setText(nazwa_TOWARU);
				((TowarInfoActivity)getActivity()).CzyscKodKreskowy();
			}catch(Exception ex){
			}
			
		}
		DodajKartyGrupV2();
		OdswiezDane();
		
	}
	
	/**
	 * Updates tabs in place instead of rebuilding them. The first tab's existing fragment receives
	 * the new result directly, and then each group without a tab gets a new one. Tabs whose group
	 * is missing from the new result are kept.
	 */
	private void DodajKartyGrupV2() {
		FragmentManager fm= this.getChildFragmentManager();
		List<Fragment> tabtagf= fm.getFragments();
		int count1=tabtagf.size();
		TabWidget w = mTabHost.getTabWidget();
		View tc = mTabHost.getTabContentView();
		int count2=mTabHost.getChildCount(),
		count3=mTabHost.getTabWidget().getTabCount();
		
		// Re-binds the first tab's fragment to the new result, keeping the group named by the
		// tab's tag.
		if(tabspec_lista.size()>0){
			// The cast relies on every tab having been added with TowarInfoDaneNEWFragment as its
			// class.
			TowarInfoDaneNEWFragment frag0 = (TowarInfoDaneNEWFragment)fm.findFragmentByTag(tabspec_lista.get(0).getTag());
			if(mNEWTowarInfo.towar_info_grupy_lista.size()>0){
				frag0.setTowarInfos(
						mNEWTowarInfo,
						tabspec_lista.get(0).getTag());
			}
		}
		if(count3>0){
			View tabView = mTabHost.getTabWidget().getChildAt(0);
		}
		//wszystkie inne
		if(mNEWTowarInfo==null)
			return;
		if(mNEWTowarInfo.towar_info_grupy_lista.size()<=0)
			return;
		
		// Example: with existing tags [A] and result groups [A, B], only B gets a new tab; A's
		// fragment was already updated above.
		for(WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupa:mNEWTowarInfo.towar_info_grupy_lista){
			TabHost.TabSpec spec=null;
			//sprawdzamy czy juz taka zakladka jest
			for(TabHost.TabSpec spec2:tabspec_lista){
				if(spec2.getTag().equals(grupa.Id)){
					spec=spec2;
					break;
				}
			}
			//dodajemy nowa zakladke
			if(spec==null){
				// The tag is the group Id. FragmentTabHost also uses it as the fragment tag, which
				// lets OdswiezDaneZakladki find the fragment from a tab id.
				spec = mTabHost.newTabSpec(grupa.Id);
		        spec.setIndicator(grupa.NazwaWyswietlana);
		        tabspec_lista.add(spec);
		        Bundle bundle2=new Bundle();
		        // GRUPA is read back in TowarInfoDaneNEWFragment.onCreate to choose which group
		        // the list shows.
		        bundle2.putString("GRUPA", spec.getTag());
		        mTabHost.addTab(spec, TowarInfoDaneNEWFragment.class, bundle2);
			}
		}
		// This counts the host's direct child views, not the tabs.
		int lc=mTabHost.getChildCount();
		if(lc>1)
			mTabHost.setCurrentTab(0);
		
		OdswiezNaglowkiKart();
	}

	@Override
	public void onTabChanged(String tabId) {
		OdswiezDaneZakladki(tabId);
	}
	
	private void OdswiezDane() {
		// Refreshes whichever tab is current; before any tab exists the tag is null and only the
		// visibility part has an effect.
		OdswiezDaneZakladki(mTabHost.getCurrentTabTag());
	}
	/**
	 * Shows or hides the tab host and the button panel depending on whether a result is present,
	 * and pushes the current result into the fragment for tab_id.
	 */
	private void OdswiezDaneZakladki(String tab_id) {
        
        if( mNEWTowarInfo!=null){
        	mTabHost.setVisibility(View.VISIBLE);
        	llTowInfoPanelGuziki.setVisibility(View.VISIBLE);
        	// Pending transactions are run first, because a fragment just attached by addTab or by
        	// a tab switch may not be findable by tag until they have run.
        	getChildFragmentManager().executePendingTransactions();
			Fragment f=getChildFragmentManager().findFragmentByTag(tab_id);
			//odswiezamy tylko w klasie zdefiniowanej
			if(f instanceof ITowarInfoFragNEW){
				TowarInfoDaneNEWFragment danefrag = (TowarInfoDaneNEWFragment)f;
				// The fragment keeps its own group from its GRUPA argument; only the result object
				// is replaced.
				danefrag.setTowarInfos(mNEWTowarInfo, danefrag.aktywna_grupa);
			}
        }else{
        	mTabHost.setVisibility(View.GONE);
        	llTowInfoPanelGuziki.setVisibility(View.GONE);
        }
	}

	/**
	 * Full-rebuild variant of the tab setup: clears the spec list and every tab, adds one tab per
	 * group in result order, then selects the first tab and refreshes the headers.
	 */
	private void DodajKartyGrup() {

		if(mTabHost.getTabWidget().getTabCount()>0){
			FragmentManager fm= this.getChildFragmentManager();
			List<Fragment> tabtagf= fm.getFragments();
			int count1=tabtagf.size();
			Fragment tabtag = fm.findFragmentByTag("DANE_PODSTAWOWE");
		}
		
		
		tabspec_lista.clear();
		mTabHost.clearAllTabs();
		mTabHost.setCurrentTabByTag("");
		
		if(mNEWTowarInfo==null)
			return;
		if(mNEWTowarInfo.towar_info_grupy_lista.size()<=0)
			return;
		

		if(mTabHost.getChildCount()>0){
			mTabHost.setCurrentTab(1);
			mTabHost.setCurrentTab(0);
		}
		for(WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupa:mNEWTowarInfo.towar_info_grupy_lista){
	        TabHost.TabSpec spec = mTabHost.newTabSpec(grupa.Id);
	        spec.setIndicator(grupa.NazwaWyswietlana);
	        tabspec_lista.add(spec);
		}
		for(TabHost.TabSpec spec:tabspec_lista){
	        Bundle bundle=new Bundle();
			bundle.putString("GRUPA", spec.getTag());
			
			mTabHost.addTab(spec, TowarInfoDaneNEWFragment.class, bundle);
		}
        
        // After the tabs are added, tab 1 and then tab 0 are selected. With a single child view,
        // the change handler is also called directly for the first tag.
        int lc=mTabHost.getChildCount();
        if(lc>0)
        	mTabHost.setCurrentTab(1);
		if(lc==1)
			onTabChanged(tabspec_lista.get(0).getTag());
		mTabHost.setCurrentTab(0);
		
        OdswiezNaglowkiKart();
	}


	/**
	 * Panel of action buttons; it is shown and hidden together with the tab host.
	 */
	private LinearLayout llTowInfoPanelGuziki;

	/**
	 * Contract of a tab fragment: it reports its current group and accepts a new result together
	 * with a group id.
	 */
	public static interface ITowarInfoFragNEW{
		public WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa getTowarInfoGrupa();
		public void setTowarInfos(WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo,String grupaid);
	}
	
	/**
	 * List tab showing the data rows of one group of a TowarInfoZwrocResultEx, chosen by
	 * aktywna_grupa.
	 */
	public static class TowarInfoDaneNEWFragment 
			extends ListFragment
			implements ITowarInfoFragNEW
	{
		protected WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo;
		/**
		 * Id of the group shown. It comes from the GRUPA argument at creation and is replaced on
		 * every setTowarInfos call.
		 */
		public String aktywna_grupa;
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Bundle args = getArguments();
	        if (args != null) {
	        	aktywna_grupa=args.getString("GRUPA");
	        }
	    }
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
		{
			View root = inflater.inflate(R.layout.fragment_towar_info_tabview, container, false);
			// Until setTowarInfos supplies a result, towarInfo is null and this call does nothing.
			RefreshData();
			return root;
		}
		
		@Override
		public WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa getTowarInfoGrupa(){
			// Needs towarInfo to have been set by setTowarInfos first.
			return towarInfo.getTowarInfoGrupa(aktywna_grupa);
		}
		@Override
		public void setTowarInfos(WSIMMSerwerClient.TowarInfoZwrocResultEx towarInfo,String grupaid) {
			this.towarInfo=towarInfo;
			this.aktywna_grupa=grupaid;
			RefreshData();
		}
		private void RefreshData() {
			if(towarInfo!=null){
				TowInfoGrupaDataAdapter  dataAdapter=null;
				try{
					// The adapter is cleared first, so a group absent from the new result leaves
					// an empty list rather than the old rows.
					setListAdapter(null);
					WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa ig = towarInfo.getTowarInfoGrupa(aktywna_grupa);
					if(ig!=null){
						dataAdapter = TowInfoGrupaDataAdapter.newInstance(
								getActivity(),
								R.layout.listview_towar_info_tabview_item_row_2, 
								ig.dane_grupy_lista,
								towarInfo.towar_info);
					}
					setListAdapter(dataAdapter);
				}catch(Exception ex){
					ExceptionHandler.HandleException(getActivity(), ex);
				}
			}
		}
	}
	
	
	/**
	 * Fetches product info in the background and passes a successful result to the owning
	 * TowarInfoFragment. The weak reference does not keep the fragment alive while the request
	 * runs.
	 */
	public static class PobierzTowarInfoWSProgressTaskNEW
	extends ProgressTask<TowarInfoZwrocWSParams,Void,WSIMMSerwerClient.TowarInfoZwrocResultEx>{
		public PobierzTowarInfoWSProgressTaskNEW(Context cxt, Fragment fragment,String title,String wiadomosc,boolean niemoze_przerwac_asynctask) throws Exception {
			super(cxt,title,wiadomosc,niemoze_przerwac_asynctask);
			this.refFragment=new WeakReference<Fragment>(fragment);
		}
		
		public TowarInfoZwrocWSParams mParametry;
		@Override
		protected WSIMMSerwerClient.TowarInfoZwrocResultEx doInBackground(
				TowarInfoZwrocWSParams... params) {
			// The parameters sent are also kept in mParametry.
			return new WSIMMSerwerClient(context).TowarInfoZwroc(mParametry=params[0]);
		}
	
		@Override
		protected void onPostExecute(WSIMMSerwerClient.TowarInfoZwrocResultEx result) {
			TowarInfoFragment f=((TowarInfoFragment)this.refFragment.get());
			try{
				// Success needs both the ok flag and an empty parse_error. For example, ok true
				// with a non-empty parse_error is still reported as an error showing resp_code and
				// resp_message.
				boolean czysucc=result.ok&&TextUtils.isEmpty(result.parse_error);
				if(czysucc){
					((TowarInfoFragment)this.refFragment.get()).UstawTowarInfoDataNEW(result);
				}
				else{
					Tools.showError(f.getActivity(),"Błąd podczas pobierania informacji o towarze!\n\n"+
							String .format("kod: %s\n%s",result.resp_code,result.resp_message));
					
				}
			}catch(Exception ex){
				ExceptionHandler.HandleException(f.getActivity(), ex);
			}
			finally{
				// Runs in finally, so the base class's post-execute step happens whether the
				// branch above succeeded or threw.
				super.onPostExecute(result);
			}
		}
		
	}
	
	/**
	 * Starts a product lookup from an id and a code. Empty strings become null, so a caller
	 * passing "" for the code sends null. Exceptions from building the parameters or the task go
	 * to ExceptionHandler, and then no request is made.
	 */
	public void OdpytajOTowar(String id_towaru,String kod){
		try{
			if (TextUtils.isEmpty(id_towaru)) id_towaru=null;
			if (TextUtils.isEmpty(kod)) kod=null;
			AplikacjaIMag app = AplikacjaIMag.getInstance();
			TowarInfoItem  towarinfoitem =new TowarInfoItem(
					id_towaru,
					kod,
					app);
			
			TowarInfoZwrocWSParams parametry=new TowarInfoZwrocWSParams(towarinfoitem);
			
			new PobierzTowarInfoWSProgressTaskNEW(
				getActivity(),
				this,
				"Pobieranie informacji o towarze",
				"",
				true)
				.execute(parametry);
			
			
		}catch(Exception ex){
			ExceptionHandler.HandleException(getActivity(),ex);
		}
	}
	
	/**
	 * Opens a dialog to change the price of the current product in the price group named by a
	 * preference, and starts TowarZmienCene2020ProgressTask on confirmation.
	 */
	public void TowarZmianaCenyDialog(){

		if (this.mNEWTowarInfo==null){
			Uzytki.ToastProblem("Wybierz towar i poobierz informacje...", false);
			return ;}

		// Name, price and id are all read from the DANE_PODSTAWOWE group of the stored result.
		WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupa=this.mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE");
		WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement idtowaru = grupa.getElementZnajdz("ID_TOWARU");


		// If the group has no ID_TOWARU element, the id falls back to the one the query was called
		// with.
		String id_towaru = (idtowaru!=null)?
				idtowaru.Wartosc:
				this.mNEWTowarInfo.parametry_wywolania.towarinfoItem.IdTowaru;

		View tlayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_edycja_ceny_towaru, null);
		TextView tvTovarInfo= (TextView)tlayout.findViewById(R.id.tvTowarInfo);
		final EditText etTowCena = (EditText)tlayout.findViewById(R.id.etTowCena);


		// Price group from preferences, defaulting to ""; it is shown in the dialog and sent with
		// the change.
		final String grupa_cen = AplikacjaIMag.getInstance().getSharedPrefsParamString(
				R.string.pref_key_funkcje_nazwa_grupy_cen,
				"");
		Uzytki.SetText(tvTovarInfo, grupa.getWartoscElementu("NAZWA_TOWARU", ""));

		Uzytki.SetText((TextView)tlayout.findViewById(R.id.tv_nazwa_grupy_cen),"Grupa cen: "+ grupa_cen);


		// The field is prefilled with the current CENA value, or "" if the element is missing.
		Uzytki.SetText(etTowCena, grupa.getWartoscElementu("CENA", ""));

		final String id_towaru2=id_towaru;

		AlertDialog.Builder abd= new AlertDialog.Builder(this.getActivity());
		abd.setTitle(R.string.str_Zmiana_ceny)
			.setPositiveButton("Zmień cenę", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				try{
					final TowarZmienCene2020ProgressTask towarTataskstan=new TowarZmienCene2020ProgressTask(
							getActivity(),
							TowarInfoFragment.this,
							"Zmiana ceny towaru",
							"",
							true
							);
					towarTataskstan.id_towaru =id_towaru2;
					towarTataskstan.grupa_cen=grupa_cen;
					// The typed text is parsed only when the button is pressed; a parse failure
					// lands in the catch below and no task starts.
					towarTataskstan.nowa_cena=BigDecUtils.Nowy2MPP(etTowCena.getText().toString());

					towarTataskstan.execute();
				}catch(Exception ex){
					ExceptionHandler.HandleException(getActivity(), ex);
				}
			}
		})
		.setNegativeButton(R.string.str_Anuluj, null)
		.setView(tlayout);

		// getButton is called after show because the dialog's buttons exist only once it has been
		// shown.
		AlertDialog td= abd.show();
		td.setCanceledOnTouchOutside(true);

		// przycisk zmiany ceny aktywny tylko gdy podano cene
		final Button btnOK = td.getButton(AlertDialog.BUTTON_POSITIVE);
		// The listener is added after the prefill, so the button starts disabled even when a price
		// was prefilled and becomes enabled at the first edit that leaves text.
		btnOK.setEnabled(false);
		etTowCena.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(etTowCena.getText().toString().equals("")){
					btnOK.setEnabled(false);
				}else{
					btnOK.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

		});
	}
	


	/**
	 * Sends a price change for one product and price group, then shows the outcome and re-queries
	 * the product so the tabs show fresh data.
	 */
	@SuppressWarnings("unchecked")
	public static class TowarZmienCene2020ProgressTask
	extends ProgressTask<Void,Void,WSIMMSerwerClient.ZmianaCenyResult>{
		protected Exception mWyjatekWdoInBackground=null;
		public TowarZmienCene2020ProgressTask(Context cxt,
				Fragment fragment,
				String title,
				String wiadomosc,
				boolean niemoze_przerwac_asynctask) throws Exception {
			super(cxt, title, wiadomosc, niemoze_przerwac_asynctask);
			this.refFragment=new WeakReference<Fragment>(fragment);
		}

		//parametry
		public String id_towaru;
		public String grupa_cen;
		public BigDecimal nowa_cena;


		@Override
		protected WSIMMSerwerClient.ZmianaCenyResult doInBackground(
				Void... params) {
			try {
				return new WSIMMSerwerClient(context).TowarZmienCene2020(
						id_towaru,
						grupa_cen,
						nowa_cena
						);
			} catch (Exception e) {
				// The exception is kept and rethrown in onPostExecute so that it is reported on
				// the UI thread with the activity.
				mWyjatekWdoInBackground=e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(WSIMMSerwerClient.ZmianaCenyResult result2) {
			WSIMMSerwerClient.ZmianaCenyResult result = (WSIMMSerwerClient.ZmianaCenyResult)result2;
			Fragment frag=this.refFragment.get();
			try{

				AlertDialog.Builder bld=new AlertDialog.Builder(frag.getActivity());

				// Rethrowing here sends background failures to the same catch as UI failures.
				if(mWyjatekWdoInBackground!=null) throw mWyjatekWdoInBackground;
				if(result.ok){
					bld.setTitle("Zmiana ceny");
					// Example: NowaCena 12.50 gives "Zmieniono cenę na: 12.50"; a null NowaCena
					// shows "?".
					bld.setMessage(String.format("Zmieniono cenę na: %s",(result.NowaCena!=null)? result.NowaCena.toPlainString(): "?"))
					;
				}
				else{
					bld.setTitle("Problem podczas zmiany ceny");
					bld.setMessage(WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result));
				}

				AlertDialog d=bld.create();
				d.show();

				// After the dialog the product is fetched again by id with an empty code, which
				// OdpytajOTowar turns into null.
				d.setCanceledOnTouchOutside(true);

				((TowarInfoFragment)frag).OdpytajOTowar(this.id_towaru , "");

			}catch(Exception ex){
				ExceptionHandler.HandleException(frag.getActivity(),ex);
			}finally{
				TowarZmienCene2020ProgressTask.super.onPostExecute(result);
			}
		}
	}


	
	@Override
	public void onClick(View v) {
		// Dispatches by view id, because one listener serves all the action buttons.
		if (v.getId()==R.id.btnPobierzEtykieteTowaru){
			PobierzEtykiete(null);
		} else if (v.getId()==R.id.btnZlecWydrukEtykiety){
			ZlecWydrukEtykiety();
		} else if (v.getId()==R.id.btnPrzenieTowarNaInneMS){
			// The current default storage address and the product id are read from
			// DANE_PODSTAWOWE; the id falls back to the query parameter when the element is
			// missing.
			WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupa=this.mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE");
			WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement tie_towar_id = grupa.getElementZnajdz("ID_TOWARU");
			WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement tie_ms_adres = grupa.getElementZnajdz("DOM_MS_ADRES");
			String ms_adres = ( tie_ms_adres!=null) ? tie_ms_adres.Wartosc : null,
					id_towaru = (tie_towar_id!=null)? 
							tie_towar_id.Wartosc: 
							this.mNEWTowarInfo.parametry_wywolania.towarinfoItem.IdTowaru;
			
			// These extras preset the dialog: the checkbox for changing the default place is
			// hidden and set to true, and the whole-stock move checkbox is shown but unchecked.
			Intent intent = new Intent(this.getActivity(), TowarMiejsceSkladZmienPrzesunDialogActivity.class);
			intent.putExtra("ID_TOWARU",id_towaru);
			intent.putExtra("MS_ADRES",ms_adres);
			intent.putExtra("TEKST_NAGLOWKA","Zmiana domyślnego miejsca składowania i przesuwanie towaru na nowe miejsce");
			intent.putExtra("CZY_WYSWIETL_CHB_ZMIANY_DOM_MS",false);
			intent.putExtra("CZY_ZMIENIC_DOMYSLNE_MS",true);
			intent.putExtra("CZY_WYSWIETL_CHB_PRZESUNIECIA_CALOSC_TOWARU",true);
			intent.putExtra("CZY_PRZESUNAC_TOWAR",false);
			
			int reqkod=getResources().getInteger(R.integer.EDYCJA_MIEJSCA_SKLADOWANIA);
			// The request code is also sent as an extra, and onActivityResult matches the same
			// resource value.
			intent.putExtra("requestCode",reqkod);
			startActivityForResult(intent,getResources().getInteger(R.integer.EDYCJA_MIEJSCA_SKLADOWANIA));
		} else if (v.getId()==R.id.btnZmienCeneTowaru){
			TowarZmianaCenyDialog();
		}
		
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result carrying this request code is handled here; every other result goes to
		// the superclass.
		int reqkod=getResources().getInteger(R.integer.EDYCJA_MIEJSCA_SKLADOWANIA);
			if (resultCode == Activity.RESULT_OK
					&&(
						requestCode ==reqkod
						)){
				try{
					// The last argument true makes PrzenieTowarNaInneMS ask for confirmation
					// before sending anything.
					PrzenieTowarNaInneMS(
							data.getStringExtra("ID_TOWARU"),
							data.getStringExtra("MS_ADRES_NOWY"),
							data.getBooleanExtra("CZY_PRZESUNAC_TOWAR",false),
							data.getBooleanExtra("CZY_ZMIENIC_DOMYSLNE_MS",true),
							true);
				}catch(Exception ex){
					ExceptionHandler.HandleException(getActivity(), ex);
				}
			} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Two-stage label fetch. With no template, this fetches the template list, whose task calls
	 * WybierzSzablonEtykiety, which in turn calls back here with a chosen template. With a
	 * template, it requests the label bitmap for the current product.
	 */
	private void PobierzEtykiete(
			WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety szablon) {
		try{
			if(szablon==null){
				new PobierzListeSzablonowEtykietTowaruWSProgressTask(
							getActivity(),
							this,
							"Pobieranie szablonów etykiet",
							"",
							true
							).execute();
					
				return;
			}
			
			// The id comes from towar_info, not from the group elements; a null id ends the method
			// without a request.
			String id_towaru = this.mNEWTowarInfo.towar_info.getID_TOWARU();
			if (id_towaru!=null){
				TowarEx towarEx = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(id_towaru);

				if(towarEx!=null){
					// The preference value is negated before it is sent as the scale flag.
					boolean czySkalowac=!AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
							R.string.PREF_KEY_SKALUJ_BMP_W_WEBSERWISIE_DO_SZEROKOSCI, 
							getResources().getBoolean(R.bool.PREF_KEY_SKALUJ_BMP_W_WEBSERWISIE_DO_SZEROKOSCI_DEF)
							);
					WSIMMSerwerClient.TowarEtykietaBMPZwrocParams parametry=new WSIMMSerwerClient.TowarEtykietaBMPZwrocParams(
							towarEx,
							this.mNEWTowarInfo,
							szablon,
							czySkalowac);
					
					new TowarInfoFragment.PobierzEtykieteTowaruWSProgressTask(
							getActivity(),
							this,
							"Pobieranie etykiety",
							"",
							true
							).execute(parametry);
				}
				else{
					// A product missing from the local dictionary database is reported through
					// BledyObsluga and the catch below instead of a request being made.
					BledyObsluga.PodniesWyjatek(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s", id_towaru));
				}
				
			}
		}catch(Exception ex){
			ExceptionHandler.HandleException(getActivity(), ex);
		}
	
	}


	/**
	 * Sends a label print order for the current product to the server; only the product id is
	 * sent.
	 */
	private void ZlecWydrukEtykiety() {
		try{
			WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupa=this.mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE");
			WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement tie_towar_id = grupa.getElementZnajdz("ID_TOWARU");
			
			String id_towaru = (tie_towar_id!=null)? tie_towar_id.Wartosc: this.mNEWTowarInfo.parametry_wywolania.towarinfoItem.IdTowaru;
			// An empty id, from both the element and the query parameter, ends the method
			// silently.
			if (!TextUtils.isEmpty(id_towaru)){
				TowarEx towarEx = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(id_towaru);

				if(towarEx!=null){
					WSIMMSerwerClient.TowarZlecWydrukEtykietyParams parametry=new WSIMMSerwerClient.TowarZlecWydrukEtykietyParams(
							id_towaru
							);
					
					new TowarInfoFragment.ZlecenieWydrukuEtykietyWSProgressTask(
							getActivity(),
							this,
							"Wysyłanie zlecenia wydruku",
							"",
							true
							).execute(parametry);
				}
				else{
					BledyObsluga.PodniesWyjatek(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s", id_towaru));
				}
				
			}
		}catch(Exception ex){
			ExceptionHandler.HandleException(getActivity(), ex);
		}
	
	}
	
	/**
	 * Sends a print order and shows either a confirmation or the server's code, message and any
	 * parse error.
	 */
	public static class ZlecenieWydrukuEtykietyWSProgressTask
	extends ProgressTask<WSIMMSerwerClient.TowarZlecWydrukEtykietyParams,Void,WSIMMSerwerClient.BaseIMMSerwerRESTResult >{
		public ZlecenieWydrukuEtykietyWSProgressTask(Context cxt, Fragment fragment,
				String title, String wiadomosc, boolean niemoze_przerwac_asynctask) throws Exception {
			super(cxt, title, wiadomosc, niemoze_przerwac_asynctask);
			this.refFragment=new WeakReference<Fragment>(fragment);
		}
		
		public WSIMMSerwerClient.TowarZlecWydrukEtykietyParams mParametry;
		@Override
		protected WSIMMSerwerClient.BaseIMMSerwerRESTResult doInBackground(
				WSIMMSerwerClient.TowarZlecWydrukEtykietyParams... params) {
			return new WSIMMSerwerClient(context).TowarZlecWydrukEtykiety(mParametry=params[0]);
		}
	
		@Override
		protected void onPostExecute(WSIMMSerwerClient.BaseIMMSerwerRESTResult result2) {
			WSIMMSerwerClient.BaseIMMSerwerRESTResult result = (WSIMMSerwerClient.BaseIMMSerwerRESTResult)result2;
			TowarInfoFragment f=((TowarInfoFragment)this.refFragment.get());
			try{
				AlertDialog.Builder bld=new AlertDialog.Builder(f.getActivity());
				
				// Example of the failure text: resp_code 500, resp_message "X" and an empty
				// parse_error give "Kod:500. Komunikat:X"; a parse error adds a second line.
				if(result.ok&&result.getParseError().isEmpty()){
					bld.setTitle("Wydruk etykiety");
					bld.setMessage("Wysłano zlecenie.");
				}
				else{
					String sMessage = String.format("Kod:%s. Komunikat:%s", 
							result.resp_code, 
							result.resp_message );
					
					sMessage+= (TextUtils.isEmpty(result.parse_error))?
							"" :
							String.format("\n%s","Błąd parsowania wyniku:"+ result.parse_error);

					bld.setTitle("Problem podczas wysyłania zlecenia");
					bld.setMessage(sMessage);
				}
				AlertDialog d=bld.create();
				d.show();
				d.setCanceledOnTouchOutside(true);
			}catch(Exception ex){
				ExceptionHandler.HandleException(f.getActivity(), ex);
			}
			finally{
				super.onPostExecute(result);
			}
		}
		
	}
	
	/**
	 * Sends a change of the default storage place, optionally moving all stock to it. When
	 * czy_pokazywac_ostrzezenie is true, it first asks for confirmation and returns; the Yes
	 * button calls this method again with false, which sends.
	 */
	private void PrzenieTowarNaInneMS(
			final String id_towaru,
			final String nowy_adres_ms,
			final Boolean czy_przesunac_wszystko_na_nowe_ms,
			final Boolean czy_zmienic_domyslne_ms,
			boolean czy_pokazywac_ostrzezenie){
		// An empty target address stops here, before any confirmation is shown.
		if(TextUtils.isEmpty(nowy_adres_ms)){
			Uzytki.KomunikatProblem(getActivity(), "Nie podano miejca składowania.");
			return;
		}
		if(czy_pokazywac_ostrzezenie){
			new AlertDialog.Builder(getActivity())
				.setTitle("Zmiana miejsca składowania")
				.setMessage("Czy na pewno zmienić domyslny adres miejsca skladowania"+ 
					( (czy_przesunac_wszystko_na_nowe_ms)?" i przesunąć całość towaru na nowe miejsce: "+nowy_adres_ms:"") +
					"?")
				.setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							PrzenieTowarNaInneMS(
									id_towaru,
									nowy_adres_ms,
									czy_przesunac_wszystko_na_nowe_ms,
									czy_zmienic_domyslne_ms,
									false);
						}
					})
				.setNegativeButton(R.string.str_Anuluj, null)
				.create().show();
			return;
			}
		try{
			WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoGrupa grupa=this.mNEWTowarInfo.getTowarInfoGrupa("DANE_PODSTAWOWE");
			WSIMMSerwerClient.TowarInfoZwrocResultEx.TowarInfoElement tie_towar_id = grupa.getElementZnajdz("ID_TOWARU");
			
			// An empty id skips the request without a message.
			if (!TextUtils.isEmpty(id_towaru)){
				TowarEx towarEx = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(id_towaru);

				// The lookup only checks that the product exists locally; the task is given the
				// id, not towarEx.
				if(towarEx==null){
					BledyObsluga.PodniesWyjatek(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s", id_towaru));
				}
				
				TowarZmienDomMSPrzeniesProgressTask task = new TowarZmienDomMSPrzeniesProgressTask(
						getActivity(),
						this,
						"Wysyłanie polecenia zmiany miejsca składowania",
						"",
						true);
				task.id_towaru=id_towaru;
				task.nowy_adres_ms=nowy_adres_ms;
				task.czy_przesunac_wszystko_na_nowe_ms=czy_przesunac_wszystko_na_nowe_ms;
				task.czy_zmienic_domyslne_ms=czy_zmienic_domyslne_ms;

				task.execute();
			}
		}catch(Exception ex){
			ExceptionHandler.HandleException(getActivity(), ex);
		}
	}
	
	/**
	 * Sends the storage-place change built from its public fields and shows the outcome in a
	 * dialog.
	 */
	@SuppressWarnings("unused")
	public static class TowarZmienDomMSPrzeniesProgressTask
	extends ProgressTask<Void,Void,WSIMMSerwerClient.BaseIMMSerwerRESTResult >{
		protected Exception mWyjatekWdoInBackground=null;
		public TowarZmienDomMSPrzeniesProgressTask(Context cxt, Fragment fragment,
				String title, String wiadomosc, boolean niemoze_przerwac_asynctask) throws Exception {
			super(cxt, title, wiadomosc, niemoze_przerwac_asynctask);
			this.refFragment=new WeakReference<Fragment>(fragment);
		}
		/**
		 * Fields are read in doInBackground and must be assigned before execute; zrodlowy_adres_ms
		 * is sent as it stands.
		 */
		public String id_towaru,nowy_adres_ms,zrodlowy_adres_ms;
		public boolean czy_przesunac_wszystko_na_nowe_ms,czy_zmienic_domyslne_ms;
		
		
		@Override
		protected WSIMMSerwerClient.BaseIMMSerwerRESTResult doInBackground(
				Void... params) {
			try {
				return (WSIMMSerwerClient.BaseIMMSerwerRESTResult) new WSIMMSerwerClient(context).TowarPrzeniesNaInneMS(
															id_towaru ,
															nowy_adres_ms,
															zrodlowy_adres_ms ,
															czy_przesunac_wszystko_na_nowe_ms,
															czy_zmienic_domyslne_ms);
			} catch (Exception e) {
				this.mWyjatekWdoInBackground=e;
				return null;
			}
		}
	
		@Override
		protected void onPostExecute(WSIMMSerwerClient.BaseIMMSerwerRESTResult result) {
			Fragment f=((Fragment)this.refFragment.get());
			try{
				AlertDialog.Builder bld=new AlertDialog.Builder(f.getActivity());
				// A stored background exception is rethrown so that it reaches ExceptionHandler on
				// the UI thread.
				if(mWyjatekWdoInBackground!=null) throw mWyjatekWdoInBackground;
				if(result.ok){
					bld.setTitle("Wysyłanie polecenia zmiany miejsca składowania.");
					bld.setMessage("Wysłano.");
					
				}
				else{
					String sMessage = String.format("Kod:%s. Komunikat:%s", 
							result.resp_code, 
							result.resp_message );
					
					sMessage+= (TextUtils.isEmpty(result.parse_error))?
							"" :
							String.format("\n%s","Błąd parsowania wyniku:"+ result.parse_error);

					bld.setTitle("Problem podczas wywoływania");
					bld.setMessage(sMessage);
				}
				
				AlertDialog d=bld.create();
				d.show();
				d.setCanceledOnTouchOutside(true);
			}catch(Exception ex){
				ExceptionHandler.HandleException(f.getActivity(), ex);
			}
			finally{
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Prints the label bitmap either directly or after a preview. From the preview, the print
	 * button calls this method again with czyPodglad false.
	 */
	public void DrukujEtykieteDialog(final Bitmap etykieta_bmp, boolean czyPodglad){
		UzytkiLog.LOGD(UzytkiLog.makeLogTag(this.getClass(), "Execute"), "Rozpoczęcie drukowania etykiety");
		if (czyPodglad==false) {
			Uzytki.ToastKrotki("Trwa drukowanie etykiety");
			try {
				IPrinterDriver printerdriver = PrinterHelper.getPrinterDriver(this.getActivity());
				// The printer driver comes from PrinterHelper; a null driver is turned into an
				// exception that goes to ExceptionHandler.
				if(printerdriver != null)
					printerdriver.PrintImage(etykieta_bmp);
				else
					throw BledyObsluga.StworzWyjatek("Sterownik drukarki = null", 100158);
			} catch (Exception ex) {
				ExceptionHandler.HandleException(this.getActivity(),ex);
			}
		} else {

			AlertDialog.Builder dialog = new AlertDialog.Builder(this.getActivity());
			dialog.setPositiveButton("Wydrukuj etykietę", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						DrukujEtykieteDialog(etykieta_bmp, false);
					} catch (Exception ex) {
						ExceptionHandler.HandleException(getActivity(), ex);
					}
				}
			}).setNegativeButton(R.string.str_Zamknij, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			final AlertDialog alert = dialog.create();
			// The preview content is a layout set on the dialog itself; its image is filled in the
			// show listener below.
			alert.setView(getLayoutInflater().inflate(R.layout.dialog_podglad_grafiki, null));
			// requestWindowFeature has to be called before the dialog is shown, because window
			// features cannot change once content is set.
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The ImageView is looked up in onShow, since the dialog's views exist only once it is
			// showing.
			alert.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface arg0) {
					((ImageView) alert.findViewById(R.id.goProDialogImage)).setImageBitmap(etykieta_bmp);
				}
			});
			alert.show();
		}
	}

	/**
	 * Fetches the rendered label for one product and template, writes its bytes to a file, then
	 * prints or previews the bitmap depending on a preference.
	 */
	@SuppressWarnings("unused")
	public static class PobierzEtykieteTowaruWSProgressTask
	extends ProgressTask<WSIMMSerwerClient.TowarEtykietaBMPZwrocParams,Void,WSIMMSerwerClient.TowarEtykietaBMPZwrocResult>{
		public PobierzEtykieteTowaruWSProgressTask(Context cxt, Fragment fragment,String title,String wiadomosc,boolean niemoze_przerwac_asynctask) throws Exception {
			super(cxt,title,wiadomosc,niemoze_przerwac_asynctask);
			this.refFragment=new WeakReference<Fragment>(fragment);
		}
		
		public WSIMMSerwerClient.TowarEtykietaBMPZwrocParams mParametry;
		@Override
		protected WSIMMSerwerClient.TowarEtykietaBMPZwrocResult doInBackground(
				WSIMMSerwerClient.TowarEtykietaBMPZwrocParams... params) {
			return new WSIMMSerwerClient(context).TowarEtykietaBMPZwroc(mParametry=params[0]);
		}
	
		@Override
		protected void onPostExecute(WSIMMSerwerClient.TowarEtykietaBMPZwrocResult result2) {
			WSIMMSerwerClient.TowarEtykietaBMPZwrocResult result = (WSIMMSerwerClient.TowarEtykietaBMPZwrocResult)result2;
			TowarInfoFragment f=((TowarInfoFragment)this.refFragment.get());
			try{
				// Success needs ok and an empty parse error; anything else shows a dialog with the
				// code, the message and any parse error.
				boolean czysucc=result.ok&&result.getParseError().isEmpty();
				
				if(czysucc){
					UzytkiLog.LOGD(UzytkiLog.makeLogTag(this.getClass(), "Execute"), "Rozpoczęcie pobieranie etykiety");
					//zapisujemy dane bitmap do pliku na karcie
					String path=AplikacjaIMag.getEXTERNALSciezkaKataloguBazy();
					// The file name is appended to the returned directory path by plain
					// concatenation, and the same file is overwritten on every fetch.
					FileOutputStream fos = new FileOutputStream(path+"test2.jpg");
					try{
						fos.write(result.dane_bitmapy.toByteArray());
					}
					finally{
						fos.flush();
						fos.close();
					}
					
					// The preview preference defaults to the resource value when it is unset.
					boolean czy_pokazywac_podglad_etykiety_przed_wydrukiem=AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(
							R.string.PREF_KEY_POKAZUJ_PODGLAD_ETYKIETY_PRZED_WYDRUKIEM,
							f.getResources().getBoolean(R.bool.PREF_KEY_POKAZUJ_PODGLAD_ETYKIETY_PRZED_WYDRUKIEM_DEF));
					
					f.DrukujEtykieteDialog(result.etykieta_bmp,czy_pokazywac_podglad_etykiety_przed_wydrukiem);
				}
				else{
					String sMessage = String.format("Kod:%s. Komunikat:%s", 
							result.resp_code, 
							result.resp_message );
					
					sMessage+= (TextUtils.isEmpty(result.parse_error))?
							"" :
							String.format("\n%s","Błąd parsowania wyniku:"+ result.parse_error);

					AlertDialog.Builder bld=new AlertDialog.Builder(f.getActivity());
					bld.setTitle("Problem podczas pobierania etykiety");
					bld.setMessage(sMessage);
					bld.setPositiveButton(R.string.str_Ok,new DialogInterface.OnClickListener(){
		                public void onClick(DialogInterface dialog, int which) {
		                }});
					AlertDialog d=bld.show();
					d.setCanceledOnTouchOutside(true);
				}
			}catch(Exception ex){
				ExceptionHandler.HandleException(f.getActivity(), ex);
			}
			finally{
				super.onPostExecute(result);
			}
		}
		
	}
	
	/**
	 * Fetches the list of label templates and, on success, lets the fragment pick one.
	 */
	@SuppressWarnings("unchecked")
	public static class PobierzListeSzablonowEtykietTowaruWSProgressTask
	extends ProgressTask<Void,Void,WSIMMSerwerClient.TowarySzablonyEtykietListaResult>{
		public PobierzListeSzablonowEtykietTowaruWSProgressTask(Context cxt, Fragment fragment,String title,String wiadomosc,boolean niemoze_przerwac_asynctask) throws Exception {
			super(cxt,title,wiadomosc,niemoze_przerwac_asynctask);
			this.refFragment=new WeakReference<Fragment>(fragment);
		}
		
		@Override
		protected WSIMMSerwerClient.TowarySzablonyEtykietListaResult doInBackground(
				Void... params) {
			return new WSIMMSerwerClient(context).TowarySzablonyEtykietLista();
		}
	
		@Override
		protected void onPostExecute(WSIMMSerwerClient.TowarySzablonyEtykietListaResult result2) {
			WSIMMSerwerClient.TowarySzablonyEtykietListaResult result = (WSIMMSerwerClient.TowarySzablonyEtykietListaResult)result2;
			TowarInfoFragment f=((TowarInfoFragment)this.refFragment.get());
			try{
				boolean czysucc=result.ok&&result.getParseError().isEmpty();
				
				if(czysucc){
					// WybierzSzablonEtykiety either continues directly with a single template or
					// opens the chooser.
					f.WybierzSzablonEtykiety(result);
				}
				else{
					String sMessage = String.format("Kod:%s. Komunikat:%s", 
							result.resp_code, 
							result.resp_message );
					
					sMessage+= (TextUtils.isEmpty(result.parse_error))?
							"" :
							String.format("\n%s","Błąd parsowania wyniku:"+ result.parse_error);

					AlertDialog.Builder bld=new AlertDialog.Builder(f.getActivity());
					bld.setTitle("Problem podczas pobierania listy szablonów");
					bld.setMessage(sMessage);
					bld.setPositiveButton(R.string.str_Ok,new DialogInterface.OnClickListener(){
		                public void onClick(DialogInterface dialog, int which) {
		                }});
					AlertDialog d=bld.show();
					d.setCanceledOnTouchOutside(true);
				}
			}catch(Exception ex){
				ExceptionHandler.HandleException(f.getActivity(), ex);
			}
			finally{
				super.onPostExecute(result);
			}
		}
		
	}

	/**
	 * With exactly one template, it is taken without asking and the label fetch continues. Any
	 * other result opens a single-choice dialog built from a cursor over the templates.
	 */
	private void WybierzSzablonEtykiety(WSIMMSerwerClient.TowarySzablonyEtykietListaResult result) {
		if(result==null||result.szablony_arr==null){}
		else if(result.szablony_arr.length==1){
			
			wybrany_szablon=result.szablony_arr[0];
			PobierzEtykiete(wybrany_szablon);
			return;
		}
		
		// Cleared before the chooser opens, so a choice from an earlier run cannot be reused by
		// pressing OK.
		wybrany_szablon=null;
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(
				getActivity(), 
				R.layout.listview_item_nazwa_opis, 
				MatrixCursorFabryka.SzablonyEtykietMap2Cursor(result.szablony_arr), 
				new String[] {"opis","opis2"}, 
				new int[] {R.id.tvNazwa, R.id.tvOpis},
				0);
		
	
		
		new AlertDialog.Builder(getActivity())
		.setTitle("Wybierz szablon")
		.setSingleChoiceItems(adapter, /*checkedItem*/ -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SimpleCursorAdapter adapter = (SimpleCursorAdapter)((AlertDialog)dialog).getListView().getAdapter();
				// The cursor is moved to the tapped row, and columns 1 to 4 are passed to the
				// SzablonEtykiety constructor; columns 3 and 4 may be null and then pass null.
				adapter.getCursor().moveToPosition(which);
				wybrany_szablon=new WSIMMSerwerClient.TowarySzablonyEtykietListaResult.SzablonEtykiety(
						adapter.getCursor().getString(1),
						adapter.getCursor().getString(2),
						adapter.getCursor().isNull(3)?null:adapter.getCursor().getInt(3),
						adapter.getCursor().isNull(4)?null:adapter.getCursor().getInt(4)
						);
			}
		})
		.setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// wybrany_szablon is cleared when the chooser opens and by Cancel, so OK without
				// picking a row is refused.
				if(wybrany_szablon==null){
					Uzytki.KomunikatProblem(getActivity(), "Nie wybrano szablonu", "Uwaga");
				}
				else{
					dialog.dismiss();
					PobierzEtykiete(wybrany_szablon);
				}
			}
		})
		.setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cleared on cancel so a later OK cannot use this choice.
				wybrany_szablon=null;
				dialog.dismiss();
			}
		})
		.show();		
		
		
	}

	/**
	 * Adjusts every tab header: allows up to four title lines, sets a fixed height and sets the
	 * side padding, scaled by density.
	 */
	private void OdswiezNaglowkiKart() {
		View tabChild=null;
		TextView tvt=null;
		int tabcount=mTabHost.getTabWidget().getTabCount();
		
		float scale = Resources.getSystem().getDisplayMetrics().density;
		int padding=4;
		// Example: density 2.0 gives ceil(4 × 2.0) = 8 px of side padding; density 1.5 gives
		// ceil(6.0) = 6 px.
		int paddingH=(int)(Math.ceil(padding*scale));
		int paddingV=(int)(Math.ceil(paddingH/scale));
		for(int i=0;i<tabcount;i++){
			tabChild = mTabHost.getTabWidget().getChildAt(i);
			
			tvt = (TextView)tabChild.findViewById(android.R.id.title);
			if(tvt !=null)
				tvt.setMaxLines(4);
			ViewGroup.LayoutParams p = tabChild.getLayoutParams();
			// The height is set in raw pixels, without scaling by density.
			p.height=80;
			// Only the left and right padding change; the top and bottom padding keep their
			// current values.
			tabChild.setPadding(paddingH, tabChild.getPaddingTop(),  paddingH, tabChild.getPaddingBottom());
			
		}
	}
	
}
