/*
 * Login step of the start screen. It shows the configured server and database as "server/database"
 * and edit fields for user, password and, optionally, warehouse and price group. Each field is
 * filled from shared preferences when the view is created and writes every edit straight back
 * through a TextWatcher. loadData and saveData repeat the read and the write on demand, and they
 * need onCreateView to have set rootview first. The edit icon returns to the previous step through
 * the hosting ActivityStart.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class FragmentStartLogin extends Fragment
{
    /**
     * Set in onCreateView and null before then, so loadData and saveData must not be called
     * earlier.
     */
    public View rootview;

    
    public FragmentStartLogin()
    {
        
    }
    
    
    //region obsługa konfiguracji
    private String getKonfigString(String nazwa, String wartoscDomyslna)
    {
        // Returns wartoscDomyslna when nothing is stored under nazwa.
        return AplikacjaIMag.getInstance().getSharedPrefsParamString(nazwa, wartoscDomyslna);
    }

    private void setKonfigString(String nazwa, String wartosc)
    {
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(nazwa, wartosc);
    }
    //endregion


    public void loadData()
    {
        // Views missing from the layout are skipped by the null checks, so the layout may leave
        // out any of these fields.
        TextView tvDb = rootview.findViewById(R.id.tvDB);
        if (tvDb != null)
        {
            // With server "srv" and database "db" the label reads "srv/db". Missing settings fall
            // back to the _def string resources.
            String baza = String.format(Locale.getDefault(), "%s/%s",
                    getKonfigString(getResources().getString(R.string.pref_key_ws_serwer), getResources().getString(R.string.pref_key_ws_serwer_def)),
                    getKonfigString(getResources().getString(R.string.pref_key_ws_baza), getResources().getString(R.string.pref_key_ws_baza_def)));
            tvDb.setText(baza);
        }

        EditText etUzytkownik = rootview.findViewById(R.id.etUzytkownik);
        if (etUzytkownik != null)
        {
            // Setting the text also fires the watcher added in onCreateView, which stores the same
            // value back.
            etUzytkownik.setText(getKonfigString(getResources().getString(R.string.pref_key_ws_login), getResources().getString(R.string.pref_key_ws_login_def)));
        }

        EditText etHaslo = rootview.findViewById(R.id.etHaslo);
        if (etHaslo != null)
        {
            etHaslo.setText(getKonfigString(getResources().getString(R.string.pref_key_ws_haslo), getResources().getString(R.string.pref_key_ws_haslo_def)));
        }

        EditText etMagazyn = rootview.findViewById(R.id.etMagazyn);
        if (etMagazyn != null)
        {
            // Warehouse and price group fall back to an empty string rather than to a resource
            // default.
            etMagazyn.setText(getKonfigString(getResources().getString(R.string.pref_key_funkcje_id_magazynu), ""));
        }

        EditText etGrupaCen = rootview.findViewById(R.id.etGrupaCen);
        if (etGrupaCen != null)
        {
            etGrupaCen.setText(getKonfigString(getResources().getString(R.string.pref_key_funkcje_nazwa_grupy_cen), ""));
        }
    }
    /**
     * Writes the current text of each field that is present under the same keys loadData reads,
     * overwriting whatever is stored.
     */
    public void saveData()
    {
        EditText etUzytkownik = rootview.findViewById(R.id.etUzytkownik);
        if (etUzytkownik != null)
        {
            setKonfigString(getResources().getString(R.string.pref_key_ws_login), etUzytkownik.getText().toString());
        }

        EditText etHaslo = rootview.findViewById(R.id.etHaslo);
        if (etHaslo != null)
        {
            setKonfigString(getResources().getString(R.string.pref_key_ws_haslo), etHaslo.getText().toString());
        }

        EditText etMagazyn = rootview.findViewById(R.id.etMagazyn);
        if (etMagazyn != null)
        {
            setKonfigString(getResources().getString(R.string.pref_key_funkcje_id_magazynu), etMagazyn.getText().toString());
        }

        EditText etGrupaCen = rootview.findViewById(R.id.etGrupaCen);
        if (etGrupaCen != null)
        {
            setKonfigString(getResources().getString(R.string.pref_key_funkcje_nazwa_grupy_cen), etGrupaCen.getText().toString());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_start_login, container, false);

        ImageView ivEdytuj = rootview.findViewById(R.id.ivEdit);
        // ivEdit has no null check, so the layout must contain it.
        ivEdytuj.setOnClickListener(view -> goPrev());

        // The warehouse and price-group rows become visible only when the stored central-system
        // value matches the literal compared here, ignoring case. Otherwise they keep the
        // visibility set in the layout.
        if (getKonfigString(getString(R.string.konf_wd_System_centralny_key), getString(R.string.konf_wd_System_centralny_def)).equalsIgnoreCase("IHurt"))
        {
            LinearLayout llMagazyn = rootview.findViewById(R.id.llMagazyn);
            if (llMagazyn != null)
            {
                llMagazyn.setVisibility(View.VISIBLE);
            }
            LinearLayout llGrupaCen = rootview.findViewById(R.id.llGrupaCen);
            if (llGrupaCen != null)
            {
                llGrupaCen.setVisibility(View.VISIBLE);
            }
        }

        TextView tvDb = rootview.findViewById(R.id.tvDB);
        if (tvDb != null)
        {
            String baza = String.format(Locale.getDefault(), "%s/%s",
                    getKonfigString(getResources().getString(R.string.pref_key_ws_serwer), getResources().getString(R.string.pref_key_ws_serwer_def)),
                    getKonfigString(getResources().getString(R.string.pref_key_ws_baza), getResources().getString(R.string.pref_key_ws_baza_def)));
            tvDb.setText(baza);
        }

        EditText etUzytkownik = rootview.findViewById(R.id.etUzytkownik);
        if (etUzytkownik != null)
        {
            // The text is set before the watcher is added, so filling the field does not trigger a
            // write.
            etUzytkownik.setText(getKonfigString(getResources().getString(R.string.pref_key_ws_login), getResources().getString(R.string.pref_key_ws_login_def)));
            etUzytkownik.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Every change is saved immediately, so the stored login follows the field
                    // with no separate save step.
                    setKonfigString(getString(R.string.pref_key_ws_login), s.toString());
                }
            });
        }

        EditText etHaslo = rootview.findViewById(R.id.etHaslo);
        if (etHaslo != null)
        {
            etHaslo.setText(getKonfigString(getResources().getString(R.string.pref_key_ws_haslo), getResources().getString(R.string.pref_key_ws_haslo_def)));
            etHaslo.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // The password is saved as typed, on each change, under the same key loadData
                    // reads.
                    setKonfigString(getString(R.string.pref_key_ws_haslo), s.toString());
                }
            });
        }

        EditText etMagazyn = rootview.findViewById(R.id.etMagazyn);
        if (etMagazyn != null)
        {
            // Both the warehouse and price-group fields use an empty default and are saved on each
            // edit, like the login fields.
            etMagazyn.setText(getKonfigString(getResources().getString(R.string.pref_key_funkcje_id_magazynu), ""));
            etMagazyn.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    setKonfigString(getString(R.string.pref_key_funkcje_id_magazynu), s.toString());
                }
            });
        }

        EditText etGrupaCen = rootview.findViewById(R.id.etGrupaCen);
        if (etGrupaCen != null)
        {
            etGrupaCen.setText(getKonfigString(getResources().getString(R.string.pref_key_funkcje_nazwa_grupy_cen), ""));
            etGrupaCen.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    setKonfigString(getString(R.string.pref_key_funkcje_nazwa_grupy_cen), s.toString());
                }
            });
        }


        return rootview;
    }


    private void goPrev()
    {
        // Assumes the host activity is ActivityStart, since any other host makes this cast throw.
        // The null check covers a fragment that is not attached.
        ActivityStart ta = (ActivityStart) getActivity();
        if (ta != null)
        {
            ta.goPrev();
        }
    }

}
