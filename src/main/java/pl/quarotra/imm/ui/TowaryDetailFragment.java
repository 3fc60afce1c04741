/*
 * Shows a product's name, symbol and barcode, read from the local dictionary database, either as a
 * dialog or embedded in TowarPelneDaneActivity. Wyswietl chooses the mode, newInstance passes the
 * id as an argument, onCreate loads the record and onResume copies it into the view. In dialog
 * mode the view is inflated in onCreateDialog, otherwise in onCreateView; both store it in
 * rootview, which OdswiezKontrolki needs.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * A fragment showing the details of a single product, either as a dialog
 * or embedded in {@link TowarPelneDaneActivity}.
 */
public class TowaryDetailFragment extends androidx.fragment.app.DialogFragment {
    /**
     * The fragment argument representing the product ID.
     */
    public static final String PARAM_ID_TOWARU="id_towaru";

    private ContentValues mTowar;
    private int mTowarId;

    private View rootview;

    /**
     * Dialog mode requires aContext to be an AppCompatActivity whose fragment manager shows the
     * dialog under tag "towar_info". Otherwise TowarPelneDaneActivity is started with the id as an
     * extra and creates this fragment through newInstance.
     */
    public static void Wyswietl(int aIdTowaru, Context aContext, boolean aCzyDialog){
        if(aCzyDialog)
            TowaryDetailFragment.newInstance(aIdTowaru).show(((AppCompatActivity)aContext).getSupportFragmentManager(), "towar_info");
        else
        {
            Intent intent=new Intent(aContext,(Class)TowarPelneDaneActivity.class);
            intent.putExtra(TowaryDetailFragment.PARAM_ID_TOWARU,aIdTowaru);
            aContext.startActivity(intent);
        }
    }

    /**
     * Unboxing a null id throws; 0 is stored like any other id.
     */
    static public TowaryDetailFragment newInstance(Integer mTowar_id){
        Bundle bundle= new Bundle();
        bundle.putInt(PARAM_ID_TOWARU,mTowar_id);
        TowaryDetailFragment fragment=new TowaryDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TowaryDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Arguments must be set, as newInstance does. Without the id key, mTowar stays null and
        // the view keeps the layout's own text.
        if (getArguments().containsKey(PARAM_ID_TOWARU)) {
            mTowarId=getArguments().getInt(PARAM_ID_TOWARU,0);

            // The product record (TOWARY row with that TOW_ID) that onResume shows.
            mTowar = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarRekord(mTowarId);
        }
    }

    /**
     * Inflates without a parent because the dialog holds the view; the Ok button has no listener
     * and only closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater linflater= LayoutInflater.from(getActivity());
        rootview = linflater.inflate(R.layout.fragment_towary_detail, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                .setView(rootview)
                .setTitle("Dane towaru")
                .setNeutralButton("Ok",
                        null);

        return alertDialogBuilder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // In dialog mode the view comes from onCreateDialog
        if (getShowsDialog())
            return super.onCreateView(inflater, container, savedInstanceState);

        rootview = inflater.inflate(R.layout.fragment_towary_detail, container, false);

        return rootview;
    }


    /**
     * Refreshes the host's options menu; a failure is logged and shown with code 100034, and
     * super.onStart still runs.
     */
    @Override
    public void onStart() {
        try
        {
            getActivity().supportInvalidateOptionsMenu();

        }

        catch (Exception ex)
        {
            UzytkiLog.LOGD("Pobieranie towaru: ",ex.getMessage());
            Uzytki.KomunikatProblem(getActivity(), "Pobieranie towaru",ex.getMessage(),100034);
        }

        super.onStart();
    }




    @Override
    public void onResume() {

        OdswiezKontrolki(mTowar);

        super.onResume();

    }

    @Override
    public void onStop(){

        super.onStop();

        // The record is dropped on stop and onCreate does not reload it, so a later onResume finds
        // null and leaves the fields as last filled.
        mTowar=null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null record or a missing view makes this a no-op; each text is read from the record by its
     * column name.
     */
    public void OdswiezKontrolki(ContentValues aTowar) {

        if(aTowar==null) return;

        if(rootview==null) return;

        Uzytki.SetText((TextView)rootview.findViewById(R.id.tv_nazwa_towaru),aTowar.getAsString("NAZWA_TOWARU"));
        Uzytki.SetText((TextView)rootview.findViewById(R.id.tv_symbol),aTowar.getAsString("SYMBOL"));
        Uzytki.SetText((TextView)rootview.findViewById(R.id.tv_kod_kreskowy),aTowar.getAsString("KOD_KRESKOWY"));

    }

}
