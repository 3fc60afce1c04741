/*
 * Base screen for picking one item from a list, hosting a list fragment that the subclass builds.
 * On first creation it reads the item id, object type and search-focus flag from the launching
 * intent and passes the id and type to the fragment. After recreation it reads them from the saved
 * bundle and looks the existing fragment up again. Typing in the search box is forwarded to the
 * fragment's filtering, and the fragment's selection callback stores the chosen id. The OK button
 * then returns that id to the caller in the result intent.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import pl.quarotra.imm.R;

public abstract class BaseWyborPozycjiZListyActivity extends BaseActivity
        implements BaseWyborPozycjiZListyFragment.WyborElementuListyCallbacks
{
    /**
     * Keys shared by the launching intent, the fragment arguments, the saved state bundle and the
     * result intent.
     */
    public static final String PARAM_TYP_OBIEKTU="typ_obiektu";
    public static final String PARAM_ID_OBIEKTU="id_obiektu";
    public static final String PARAM_CZY_FOCUS_NA_WYSZUKIWARKE="czy_focus_na_wyszukiwarke";

    /**
     * Starts as the id passed in by the caller and is replaced on every list selection; the OK
     * button accepts it only when it is not null or empty.
     */
    public String IdPodanegoLubWybranegoElementu;
    public String TypObiektuElementu;
    public boolean CzyFocusNaWyszukiwarce =true;

    EditText wyszukiwarka;
    ImageButton btnCzyscFiltr;
    protected BaseWyborPozycjiZListyFragment fragment =null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_wybor_pozycji_z_listy);

        // A null bundle means first creation, so the fragment is built and added here; on
        // recreation the fragment manager restores it, and adding another would put two fragments
        // in the container.
        if (savedInstanceState==null)
        {
            IdPodanegoLubWybranegoElementu=getIntent().getStringExtra(PARAM_ID_OBIEKTU);
            TypObiektuElementu=getIntent().getStringExtra(PARAM_TYP_OBIEKTU);
            // The flag defaults to true when the caller does not pass it.
            CzyFocusNaWyszukiwarce = getIntent().getBooleanExtra(PARAM_CZY_FOCUS_NA_WYSZUKIWARKE,true);

            Bundle args = new Bundle();
            args.putString(PARAM_ID_OBIEKTU, IdPodanegoLubWybranegoElementu);
            args.putString(PARAM_TYP_OBIEKTU, TypObiektuElementu);
            fragment=createFragmentListy();
            // Takes the title from the fragment; the base fragment returns an empty string unless
            // a subclass overrides getTytul.
            this.setTitle(fragment.getTytul());

            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.wybor_pozycji_z_listy_fragment_container,fragment).commit();
        }
        else
        {
            IdPodanegoLubWybranegoElementu=savedInstanceState.getString(PARAM_ID_OBIEKTU);
            TypObiektuElementu=savedInstanceState.getString(PARAM_TYP_OBIEKTU);
            CzyFocusNaWyszukiwarce=savedInstanceState.getBoolean(PARAM_CZY_FOCUS_NA_WYSZUKIWARKE,true);
            // Finds the restored fragment by its container id, so the callbacks below reach the
            // same instance.
            fragment=(BaseWyborPozycjiZListyFragment) getSupportFragmentManager().findFragmentById(R.id.wybor_pozycji_z_listy_fragment_container);
        }

            wyszukiwarka=(EditText) findViewById(R.id.ed_filtr);
            // Each edit sends the full current text and the watcher positions to the fragment,
            // which decides how to filter.
            wyszukiwarka.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    fragment.onFiltrowanie(charSequence,i,i1,i2);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });



            btnCzyscFiltr= (ImageButton) findViewById(R.id.btn_usun_filtr);
            btnCzyscFiltr.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Clearing the text fires onTextChanged, so the fragment is asked to filter
                    // with an empty string.
                    wyszukiwarka.setText("");
                }
            });
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the same three values that the else branch of onCreate reads back.
        outState.putString(PARAM_ID_OBIEKTU, IdPodanegoLubWybranegoElementu);
        outState.putString(PARAM_TYP_OBIEKTU, TypObiektuElementu);
        outState.putBoolean(PARAM_CZY_FOCUS_NA_WYSZUKIWARKE, CzyFocusNaWyszukiwarce);
    }

    /**
     * Called only on first creation; the returned fragment must also provide the title and the
     * filtering.
     */
    protected abstract BaseWyborPozycjiZListyFragment createFragmentListy();

    /**
     * Called by the fragment on a list click with the adapter row id as a string, for example
     * "42", and the object the fragment found for it.
     */
    @Override
    public void onWybranoElementListy(String IdElementu, Object wybranyObiekt)
    {
        // The id is stored even when the object is null, so OK can still accept the selection.
        IdPodanegoLubWybranegoElementu = IdElementu;

        // The layout may lack this view, so it is null-checked before use.
        TextView opisElementu = (TextView)findViewById(R.id.tv_opis_obiektu);


        boolean czyObiektNieNull = wybranyObiekt != null;
        boolean czyNieNull = opisElementu!=null;

        if (czyObiektNieNull & czyNieNull)
        {
            // For an object whose toString returns "Box", the label reads "Wybrano: Box".
            opisElementu.setText("Wybrano: "+ wybranyObiekt.toString());
        }
    }

    protected void onZamykanie()
    {
        // Subclasses can override this to close in another way; by default it returns the
        // selection.
        Zamknij(true);
    }

    protected void Zamknij(boolean czyWybrano)
    {
        Intent resultIntent = null;

        // With true the caller gets RESULT_OK and an intent holding the id; with false it gets
        // RESULT_CANCELED and no data.
        if(czyWybrano)
        {
            resultIntent = new Intent();
            resultIntent.putExtra(PARAM_ID_OBIEKTU,IdPodanegoLubWybranegoElementu);
            // Runs after the id is put, so a subclass can add extras or overwrite the id.
            ustawResultIntent(resultIntent);
        }
        setResult(czyWybrano ? RESULT_OK : RESULT_CANCELED,resultIntent);
        finish();
    }

    protected void ustawResultIntent(Intent resultIntent)
    {

    }

    public void onOKClick(View view)
    {
        // Covers both null and empty ids; the dialog only informs and keeps the screen open.
        if (TextUtils.isEmpty(IdPodanegoLubWybranegoElementu))
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(R.string.str_Wybor_elementu)
                    .setMessage(R.string.str_Nie_wybrano_elementu)
                    .setNeutralButton(R.string.str_Ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialoginterface, int i)
                        {
                        }
                    }).show();
        }

        // Uses the same test as above, so exactly one of the two branches runs.
        if (!TextUtils.isEmpty(IdPodanegoLubWybranegoElementu))
        {
            onZamykanie();
        }
    }

    public void onCancelClick(View view)
    {
        // A selection exists, so the user must confirm before it is dropped; "Tak" closes with
        // RESULT_CANCELED and "Nie" keeps the screen open.
        if (!TextUtils.isEmpty(IdPodanegoLubWybranegoElementu))
        {
            AlertDialog.Builder alert;
            alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.str_Wybor_elementu)
                    .setMessage(R.string.str_Czy_na_pewno_zamknac)
                    .setPositiveButton(R.string.str_Tak,new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialoginterface, int i)
                        {
                            Zamknij(false);
                        }
                    })
                    .setNeutralButton(R.string.str_Nie, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialoginterface, int i)
                        {
                        }
                    })
                    .show();
        }
        else
        {
            // Nothing is selected, so the screen closes at once without asking.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

}
