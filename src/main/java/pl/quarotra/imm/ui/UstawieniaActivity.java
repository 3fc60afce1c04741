/*
 * Shows the app's settings screen: the activity hosts a preference fragment built from an XML
 * resource, which fills two list preferences at runtime and keeps each preference's summary in
 * step with its stored value. The fragment keeps a context in a static field, set by its
 * constructor and again on attach, and the static fill methods read it to build the web-service
 * client and to check the Bluetooth permission. The resource-parameter list is filled on a
 * background task, while the Bluetooth printer list is filled directly during preference creation.
 * The change listener is registered only between resume and pause, so summaries follow edits made
 * while the screen is visible.
 */
package pl.quarotra.imm.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.KHServer.Params.ZasobyParametryZwrocResult;
import pl.quarotra.imm.wspolne.BDInfo;

public class UstawieniaActivity extends AppCompatActivity {

    public static class UstawieniaFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener
    {
        /**
         * Stored in a static field, so the static fill methods use whichever context the most
         * recently constructed or attached fragment received.
         */
        static Context context;
        /**
         * The public no-argument constructor lets the system recreate the fragment; in that case
         * the context comes from onAttach instead.
         */
        public UstawieniaFragment()
        {
        }

        public UstawieniaFragment(Context s)
        {
            context = s;
        }

        @Override
        public void onAttach(Context s) {
            super.onAttach(s);
            context = s;
        }

        /**
         * The list preference is looked up when the task is constructed, on the calling thread, so
         * doInBackground only runs the fill with its web-service call.
         */
        class FillTypBazyTask extends AsyncTask<Void, Void, Void> {
            private final ListPreference pref = findPreference(getString(R.string.pref_key_typ_bd));

            @Override
            protected Void doInBackground(Void... voids) {
                fillTypBazy(pref);
                return null;
            }

        }

        /**
         * In a central system whose type reports CzyIHurt, the list comes from the server client;
         * otherwise a one-item local list with ID 1 is used. Each entry shows NAZWA and stores
         * ID_ZASOBU_PARAMETR.
         */
        protected static void fillTypBazy(ListPreference pref)
        {
            if(pref == null)
                return;

            WSIMMSerwerClient WSIMMSerwer = new WSIMMSerwerClient(context);
            WSIMMSerwerClient.ZasobyParametryListaResult zpl;
            if(AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt()) {
                zpl = WSIMMSerwer.ZasobyParametryZwroc();
            }
            else
            {
                List<ZasobyParametryZwrocResult.ZasobyParametryLista> lista = new ArrayList();
                lista.add(new ZasobyParametryZwrocResult.ZasobyParametryLista(1, "ALL", "IProd(tmp)", "", "", true));
                zpl = new WSIMMSerwerClient.ZasobyParametryListaResult();
                zpl.ok = true;
                zpl.zasoby_parametry_lista = lista;
            }

            // These defaults are kept only when the list is null; an empty list replaces them with
            // empty arrays, leaving no choices.
            CharSequence[] entries = new  CharSequence[] { "Wszystko" };
            CharSequence[] entryValues = new  CharSequence[] { "1" };

            List<ZasobyParametryZwrocResult.ZasobyParametryLista> lista = zpl.zasoby_parametry_lista;
            if(lista != null) {
                entries = new CharSequence[lista.size()];
                entryValues = new CharSequence[lista.size()];

                int i = 0;
                for (ZasobyParametryZwrocResult.ZasobyParametryLista ZPL : lista) {
                    entries[i] = ZPL.NAZWA;
                    // Appending an empty string turns the numeric ID into text, so an ID of 1 is
                    // stored as "1".
                    entryValues[i] = ZPL.ID_ZASOBU_PARAMETR + "";
                    i++;
                }
            }

            pref.setEntries(entries);
            pref.setEntryValues(entryValues);

        }

        /**
         * Each bonded device shows its name, and its value is the JSON of a BDInfo holding name
         * and address, so the saved preference carries both. With no adapter the list stays empty.
         * Without BLUETOOTH_CONNECT it requests that permission with request code 1 and leaves the
         * list empty for this pass. The cast requires the stored context to be an Activity.
         */
        protected static void fillBluetoothDevice(ListPreference pref)
        {
            if(pref == null)
                return;

            CharSequence[] entries = new  CharSequence[] { };
            CharSequence[] entryValues = new  CharSequence[] { };

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                            1);
                } else {
                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                    if (pairedDevices.size() > 0) {
                        entries = new CharSequence[pairedDevices.size()];
                        entryValues = new CharSequence[pairedDevices.size()];

                        int i = 0;
                        for (BluetoothDevice bt : pairedDevices) {
                            entries[i] = bt.getName();
                            entryValues[i] = new Gson().toJson(new BDInfo(bt.getName(), bt.getAddress()));
                            i++;
                        }
                    }
                }
            }

            pref.setEntries(entries);
            pref.setEntryValues(entryValues);

        }

        @Override
        public void onResume(){
            super.onResume();
            // Registration is paired with removal in onPause, so the listener is active only while
            // the fragment is resumed.
            Objects.requireNonNull(getPreferenceScreen().getSharedPreferences()).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause(){
            super.onPause();
            Objects.requireNonNull(getPreferenceScreen().getSharedPreferences()).unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
                setPreferencesFromResource(R.xml.preferences, rootKey);

            // Summaries are set from the stored values before either list is filled.
            initSummary(getPreferenceScreen());

            new FillTypBazyTask().execute();

            ListPreference ltBT = findPreference(getString(R.string.pref_key_printer_drukarka_bluetooth));
            fillBluetoothDevice(ltBT);

        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // findPreference returns null for keys not on this screen, so those changes are
            // ignored.
            Preference p = findPreference(key);

            if (p != null) {
              updatePrefSummary(p);
            }
        }

        /**
         * Walks groups recursively and updates only leaf preferences, so nested categories get
         * summaries too.
         */
        private void initSummary(Preference p)
        {
            if(p == null)
                return;

            if (p instanceof PreferenceGroup) {
                PreferenceGroup pGrp = (PreferenceGroup) p;
                for(int i = 0; i < pGrp.getPreferenceCount(); i++) {
                    initSummary(pGrp.getPreference(i));
                }
            } else {
                updatePrefSummary(p);
            }
        }

        private void updatePrefSummary(Preference p)
        {
            if (p instanceof ListPreference) {
                ListPreference listPref = (ListPreference) p;
                // getEntry gives the label matching the stored value, not the value itself.
                p.setSummary((String) listPref.getEntry());
            }
            if (p instanceof EditTextPreference) {
                EditTextPreference editTextPref = (EditTextPreference) p;
                // Any text field whose title contains "password", in any letter case, shows a
                // fixed mask instead of its text.
                if (p.getTitle().toString().toLowerCase().contains("password")) {
                    p.setSummary("******");
                } else {
                    p.setSummary(editTextPref.getText());
                }
            }
            if (p instanceof MultiSelectListPreference) {
                MultiSelectListPreference multiPref = (MultiSelectListPreference) p;
                // The set is shown in its toString form, for example "[a, b]".
                p.setSummary(multiPref.getValues().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ustawienia);
        setTitle(R.string.str_Ustawienia);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_ustawienia, new UstawieniaFragment(this)).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow simply finishes the activity, returning to whichever screen opened it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
