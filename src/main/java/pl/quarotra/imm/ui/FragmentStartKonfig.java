/*
 * Shows and edits three connection settings: the web service address, the server and the database
 * name. Each is stored as a string in the application's shared preferences under a key from string
 * resources, with a default also taken from resources. onCreateView reads each value into its
 * field and then attaches a watcher, so every edit is written back at once with no separate save
 * step. loadData reloads the same values and uses rootview, so it can only run after onCreateView.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class FragmentStartKonfig extends Fragment {

	View rootview;
	
	private String getKonfigString(String key, String defValue)
	{
	    return AplikacjaIMag.getInstance().getSharedPrefsParamString(key, defValue);
	}

	
	/**
	 * Every watcher below writes through this method, so each keystroke stores the field's full
	 * current text.
	 */
	private void setKonfigString(String key, String value)
	{
		AplikacjaIMag.getInstance().setSharedPrefsParamValue(key, value);
	}
	

	/**
	 * Because the watchers are already attached, each setText here triggers afterTextChanged and
	 * writes the value just read straight back under the same key.
	 */
	public void loadData() {
		
		EditText et_adressws= (EditText)rootview.findViewById(R.id.etAdresWebservice);
		// A field missing from the layout is skipped rather than failing the whole load.
		if (et_adressws != null) 
		{ 
			String adrws = getKonfigString(getResources().getString(R.string.konf_wd_Adres_webservice_key), getResources().getString(R.string.konf_wd_Adres_webservice_def)); 
			et_adressws.setText(adrws);
		}
									
		EditText et_adresdb= (EditText)rootview.findViewById(R.id.etAdresDB);
		if (et_adresdb != null) 
		{ 
			String adresdb = getKonfigString(getResources().getString(R.string.pref_key_ws_serwer), getResources().getString(R.string.pref_key_ws_serwer_def)); 
			et_adresdb.setText(adresdb);
		}

		EditText et_nazwabd= (EditText)rootview.findViewById(R.id.etNazwaDB);
		if (et_nazwabd != null) 
		{ 
			String adresdb = getKonfigString(getResources().getString(R.string.pref_key_ws_baza), getResources().getString(R.string.pref_key_ws_baza_def)); 
			et_nazwabd.setText(adresdb);
		}
					
	}

	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootview = inflater.inflate(R.layout.fragment_start_konfig, container, false);

		// The value is set before the watcher is added, so filling the field does not write to
		// preferences; only later edits do.
		EditText et_adressws= (EditText)rootview.findViewById(R.id.etAdresWebservice);
		if (et_adressws != null) 
		{ 
			String adrws = getKonfigString(getResources().getString(R.string.konf_wd_Adres_webservice_key), getResources().getString(R.string.konf_wd_Adres_webservice_def)); 
			et_adressws.setText(adrws);

			et_adressws.addTextChangedListener(new TextWatcher() { 
			      // Stores the whole text after each change, so clearing the field stores an empty
			      // string under the key.
			      @Override public void afterTextChanged(Editable s) {
			    	  setKonfigString(getString(R.string.konf_wd_Adres_webservice_key), s.toString());
			      }

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				} 
			});
		}
									
		EditText et_adresdb= (EditText)rootview.findViewById(R.id.etAdresDB);
		if (et_adresdb != null) 
		{ 
			String adresdb = getKonfigString(getResources().getString(R.string.pref_key_ws_serwer), getResources().getString(R.string.pref_key_ws_serwer_def)); 
			et_adresdb.setText(adresdb);

			et_adresdb.addTextChangedListener(new TextWatcher() { 
			      // Same pattern for the server setting, saved under pref_key_ws_serwer.
			      @Override public void afterTextChanged(Editable s) {
			    	  setKonfigString(getString(R.string.pref_key_ws_serwer), s.toString());
			      }

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				} 
			});
		}

		EditText et_nazwabd= (EditText)rootview.findViewById(R.id.etNazwaDB);
		if (et_nazwabd != null) 
		{ 
			String adresdb = getKonfigString(getResources().getString(R.string.pref_key_ws_baza), getResources().getString(R.string.pref_key_ws_baza_def)); 
			et_nazwabd.setText(adresdb);

			et_nazwabd.addTextChangedListener(new TextWatcher() { 
			      // Same pattern for the database name, saved under pref_key_ws_baza.
			      @Override public void afterTextChanged(Editable s) {
			    	  setKonfigString(getString(R.string.pref_key_ws_baza), s.toString());

			      }

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					
				}

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				} 
			});
		}
			
		// The returned view is kept in rootview so loadData can look the fields up again.
		return rootview;
	}

}
