/*
 * Shows an application settings dialog with a price group name, a warehouse symbol and a choice of
 * central system type, prefilled from shared preferences and from the application's current system
 * type. OK validates the input and keeps the dialog open with a message when something is missing.
 * On success wyslijResult saves the three values to shared preferences and notifies one receiver:
 * the callback field, else the hosting activity if it implements the listener, else the target
 * fragment, else a local broadcast. The view fields are filled in onCreateDialog, so the click
 * handler and wyslijResult need the dialog to be created first.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.wspolne.Uzytki;

public class DialogLogowanieEdycjaUstawienDlgFragm extends DialogFragment {
    /**
     * Checked first in wyslijResult, so a callback set here takes precedence over an activity that
     * implements the listener.
     */
    public IDialogInterfejsZwrotnyListener callback_interfejs;
    DBRoboczaSQLOpenHelper2 mDBRobocza;

    EditText ed_nazwa_grupy_cen;
    EditText ed_symbol_magazynu;
    TextView tv_komunikat;
    RadioGroup rg_typ_systemu;
    /**
     * Starts as the application's current type and is replaced by the radio choice on OK; when no
     * radio button is checked it keeps the starting value.
     */
    AplikacjaIMag.TypSystemuCentalnego typ_systemu;


    /**
     * The arguments bundle stays empty because every initial value is read from preferences and
     * the application object.
     */
    public static DialogLogowanieEdycjaUstawienDlgFragm nowaInstancja() {
        Bundle b = new Bundle();

        DialogLogowanieEdycjaUstawienDlgFragm f = new DialogLogowanieEdycjaUstawienDlgFragm();
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View v = inflater.inflate(R.layout.dialog_logowanie_edycja_ustawien, null);
        ed_nazwa_grupy_cen = v.findViewById(R.id.ed_nazwa_grupy_cen);
        ed_symbol_magazynu = v.findViewById(R.id.ed_symbol_magazynu);
        tv_komunikat = v.findViewById(R.id.tv_komunikat);
        rg_typ_systemu = v.findViewById(R.id.rg_typ_systemu);
        Uzytki.SetText(ed_nazwa_grupy_cen, AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, ""));
        Uzytki.SetText(ed_symbol_magazynu, AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, ""));
        typ_systemu = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
        // The selection is cleared first, so a type that matches none of the three buttons leaves
        // nothing checked; the checks run in order, so if several Czy methods returned true the
        // last one wins.
        rg_typ_systemu.check(-1);
        if(typ_systemu.CzyIHurt()) rg_typ_systemu.check(R.id.rb_typ_ihurt);
        if(typ_systemu.CzyISklep()) rg_typ_systemu.check(R.id.rb_typ_icentrala);
        if(typ_systemu.CzyIProd()) rg_typ_systemu.check(R.id.rb_typ_iprod);

        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        AlertDialog.Builder b1 = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle("Ustawienia aplikacji");

        b1.setPositiveButton(R.string.str_Ok, null);
        b1.setNegativeButton(R.string.str_Anuluj, null);

        final AlertDialog dialog = b1.create();
        // obsługa przycisku OK podpinana po pokazaniu dialogu, żeby przy błędzie walidacji dialog się nie zamykał
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The dialog's buttons exist only once it is shown, which is why the positive
                // button is fetched here and not right after create().
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int rb = rg_typ_systemu.getCheckedRadioButtonId();
                        if(rb == R.id.rb_typ_ihurt)
                            typ_systemu = AplikacjaIMag.TypSystemuCentalnego.IHurt;
                        else if(rb == R.id.rb_typ_icentrala)
                            typ_systemu = AplikacjaIMag.TypSystemuCentalnego.ISklep;
                        else if(rb == R.id.rb_typ_iprod)
                            typ_systemu = AplikacjaIMag.TypSystemuCentalnego.IProd;
                        String blad = "";
                        // An empty group name, an empty warehouse symbol or a missing type all
                        // produce this same message.
                        if(TextUtils.isEmpty(ed_nazwa_grupy_cen.getText()) || TextUtils.isEmpty(ed_symbol_magazynu.getText()) || typ_systemu == null) {
                            blad = "Nie podano nazwy grupy cen lub nie wybrano typu systemu";
                        }
                        boolean czyBlad = !TextUtils.isEmpty(blad);
                        // Each click first shows or hides the message view, so an error from an
                        // earlier attempt disappears once the input is valid.
                        Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, czyBlad, true);
                        Uzytki.SetText(tv_komunikat, !TextUtils.isEmpty(blad) ? blad : "");
                        if(czyBlad) return;

                        wyslijResult(Activity.RESULT_OK);
                        // A listener set directly on the button replaces AlertDialog's automatic
                        // dismissal, so the dialog is closed explicitly here.
                        dismiss();
                    }
                });
            }
        });
        return dialog;
    }

    private void wyslijResult(int result_code) {
        // The preferences are written before any receiver is notified, so the receiver can read
        // the new values at once.
        AplikacjaIMag.getInstance().SetParametrSharedPrefs(getString(R.string.pref_key_funkcje_nazwa_grupy_cen), ed_nazwa_grupy_cen.getText().toString());
        AplikacjaIMag.getInstance().SetParametrSharedPrefs(getString(R.string.pref_key_funkcje_id_magazynu), ed_symbol_magazynu.getText().toString());
        AplikacjaIMag.getInstance().SetParametrSharedPrefs(getString(R.string.PREF_KEY_TRYB_WSPOLPRACY_KEY), typ_systemu.toString());
        if(this.callback_interfejs != null)
        {

            // The request code comes from an integer resource rather than getTargetRequestCode(),
            // and the result is always RESULT_OK with no Intent, whatever result_code holds.
            this.callback_interfejs.onActivityResultEx(getResources().getInteger(R.integer.LOGOWANIE_ZMIANA_USTAWIEN_REQUEST_CODE), Activity.RESULT_OK, null);
        } else if(getActivity() instanceof IDialogInterfejsZwrotnyListener) {

            ((IDialogInterfejsZwrotnyListener) this.getActivity()).onActivityResultEx(getResources().getInteger(R.integer.LOGOWANIE_ZMIANA_USTAWIEN_REQUEST_CODE), Activity.RESULT_OK, null);
        }
        else {
            // Only this branch uses result_code and the target request code.
            int req = getTargetRequestCode();

            Intent i = new Intent();

            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(req, result_code, i);
            } else {
                // With no target fragment, the empty Intent is given the
                // ACTION_LOGOWANIE_ZMIANA_USTAWIEN action and broadcast through
                // LocalBroadcastManager, so only receivers registered within this app process get
                // it.
                i.setAction(getString(R.string.ACTION_LOGOWANIE_ZMIANA_USTAWIEN));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
            }
        }
    }
}
