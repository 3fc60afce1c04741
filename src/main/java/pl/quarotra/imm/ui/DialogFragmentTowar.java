/*
 * Shows one product's name, symbol and barcode, either as an AlertDialog or embedded as a plain
 * view. newInstance stores the product id in the arguments, and onCreate reads that record from
 * the dictionary database. onCreateDialog or onCreateView inflates the same layout into rootview,
 * and onResume copies the record's fields into the text views. onStop drops the record, so it is
 * fetched only once per fragment creation.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public class DialogFragmentTowar extends DialogFragment
{

    public static final String PARAM_ID_TOWARU = "id_towaru";

    private View rootview;
    private FragmentActivity activity;
    private ContentValues mTowar;

    public static DialogFragmentTowar newInstance(int idTowaru)
    {
        Bundle args = new Bundle();
        args.putInt(PARAM_ID_TOWARU, idTowaru);
        DialogFragmentTowar fragment = new DialogFragmentTowar();
        fragment.setArguments(args);
        return fragment;
    }

    public DialogFragmentTowar()
    {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(PARAM_ID_TOWARU))
            {
                // The product record (TOWARY row with that TOW_ID) that onResume shows.
                mTowar = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarRekord(arguments.getInt(PARAM_ID_TOWARU, 0));
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);

        rootview = inflater.inflate(R.layout.dialog_fragment_towar, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(rootview);
        builder.setTitle("Dane towaru");
        // A null listener means the button only closes the dialog.
        builder.setNeutralButton("Ok", null);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // In dialog mode the layout was already inflated into rootview by onCreateDialog, so this
        // path leaves rootview as it is.
        if (getShowsDialog()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootview = inflater.inflate(R.layout.dialog_fragment_towar, container, false);
        return rootview;
    }

    @Override
    public void onStart()
    {
        try {
            activity.invalidateOptionsMenu();
        } catch (Exception e) {
            UzytkiLog.LOGD("Pobieranie towaru: ",e.getMessage());
            // Failures are logged and reported to the user instead of propagating out of onStart.
            Uzytki.KomunikatProblem(getActivity(), "Pobieranie towaru", e.getMessage(), 100034);
        }
        super.onStart();
    }

    @Override
    public void onResume()
    {
        OdswiezKontrolki(mTowar);
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // After this, a later onResume passes null, and OdswiezKontrolki then leaves the views
        // with the text they already show.
        mTowar = null;
    }

    public void OdswiezKontrolki(ContentValues item)
    {
        View rootview = this.rootview;

        // Does nothing when no record was loaded (no id argument, or after onStop) or before any
        // layout has been inflated.
        if (item !=null && rootview!=null) {
            TextView tv;

            tv = rootview.findViewById(R.id.tv_nazwa_towaru);
            Uzytki.SetText(tv, item.getAsString("NAZWA_TOWARU"));

            tv = rootview.findViewById(R.id.tv_symbol);
            Uzytki.SetText(tv, item.getAsString("SYMBOL"));

            tv = rootview.findViewById(R.id.tv_kod_kreskowy);
            Uzytki.SetText(tv, item.getAsString("KOD_KRESKOWY"));
        }
    }

};
