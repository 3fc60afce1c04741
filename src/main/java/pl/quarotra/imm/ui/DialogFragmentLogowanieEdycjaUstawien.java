/*
 * Shows a settings dialog where the user enters a price group name and a warehouse symbol and
 * picks the central system type, all prefilled from shared preferences through the application
 * singleton. Pressing OK checks that all three are given, writes them back to preferences and then
 * reports the change to one receiver. The receiver is the callback field if set, otherwise a
 * hosting activity that implements the listener interface, otherwise the target fragment,
 * otherwise a local broadcast. Cancel only closes the dialog, saving and reporting nothing.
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

public class DialogFragmentLogowanieEdycjaUstawien extends DialogFragment {

    EditText ed_nazwa_grupy_cen, ed_symbol_magazynu;
    TextView tv_komunikat;

    /**
     * When set, this listener is notified instead of the activity, target fragment or broadcast.
     */
    public IDialogInterfejsZwrotnyListener callback_interfejs;


    DBRoboczaSQLOpenHelper2 bazaRobocza;
    RadioGroup rg_typ_systemu;
    /**
     * Starts as the stored type and is overwritten from the radio group on OK; validation rejects
     * null.
     */
    AplikacjaIMag.TypSystemuCentalnego typ_systemu;

    public static DialogFragmentLogowanieEdycjaUstawien nowaInstancja() {

        Bundle args = new Bundle();

        DialogFragmentLogowanieEdycjaUstawien fragment = new DialogFragmentLogowanieEdycjaUstawien();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the layout inflater
        View iv = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_logowanie_edycja_ustawien, null);
        ed_nazwa_grupy_cen = iv.findViewById(R.id.ed_nazwa_grupy_cen);
        ed_symbol_magazynu = iv.findViewById(R.id.ed_symbol_magazynu);
        tv_komunikat = iv.findViewById(R.id.tv_komunikat);
        rg_typ_systemu = iv.findViewById(R.id.rg_typ_systemu);
        // Fields start from saved preferences, empty when nothing is stored.
        Uzytki.SetText(ed_nazwa_grupy_cen, AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_nazwa_grupy_cen, ""));
        Uzytki.SetText(ed_symbol_magazynu, AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu, ""));
        this.typ_systemu = AplikacjaIMag.getInstance().getTypSystemuCentralnego();
        // The selection is cleared first so that no button stays checked when the stored type is
        // null or matches no option. The checks below run in order, so if more than one predicate
        // is true the last match wins: iProd over iSklep over iHurt.
        rg_typ_systemu.check(-1);
        if (typ_systemu != null && typ_systemu.CzyIHurt()) {
            rg_typ_systemu.check(R.id.rb_typ_ihurt);
        }
        if (typ_systemu != null && typ_systemu.CzyISklep()) {
            rg_typ_systemu.check(R.id.rb_typ_icentrala);
        }
        if (typ_systemu != null && typ_systemu.CzyIProd()) {
            rg_typ_systemu.check(R.id.rb_typ_iprod);
        }
        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(iv)
                .setTitle("Ustawienia aplikacji");

        // Both buttons get null listeners here; Cancel therefore just dismisses without saving.
        builder.setPositiveButton(R.string.str_Ok, null);
        builder.setNegativeButton(R.string.str_Anuluj, null);
        final AlertDialog dialog = builder.create();
        // The positive button's own listener keeps the dialog open when validation fails
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The button is fetched in onShow because the dialog's buttons exist only once it
                // is shown.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // With no option checked the id is -1, nothing matches and typ_systemu
                        // keeps its earlier value, so a type loaded from preferences still passes
                        // validation.
                        int selectedId = rg_typ_systemu.getCheckedRadioButtonId();
                        if (selectedId==R.id.rb_typ_ihurt) {
                            typ_systemu= AplikacjaIMag.TypSystemuCentalnego.IHurt;
                        } else if (selectedId==R.id.rb_typ_icentrala) {
                            typ_systemu= AplikacjaIMag.TypSystemuCentalnego.ISklep;
                        } else if (selectedId==R.id.rb_typ_iprod) {
                            typ_systemu= AplikacjaIMag.TypSystemuCentalnego.IProd;
                        }

                        String komunikat="";

                        // For example, a filled group name with an empty warehouse symbol sets the
                        // message and stops here.
                        if (TextUtils.isEmpty(ed_nazwa_grupy_cen.getText())
                            || TextUtils.isEmpty(ed_symbol_magazynu.getText())
                            || typ_systemu==null){
                            komunikat="Nie podano nazwy grupy cen lub nie wybrano typu systemu";
                        }


                        final boolean czy_ok = TextUtils.isEmpty(komunikat);

                        // The message view is shown only on failure and its text is cleared on
                        // success.
                        Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, !czy_ok, true);
                        Uzytki.SetText(tv_komunikat, !TextUtils.isEmpty(komunikat) ? komunikat : "");

                        if (!czy_ok) {
                            return;
                        }

                        // Saving and notifying happen before dismiss, while the fragment is still
                        // attached for getString and getActivity.
                        wyslijResult(Activity.RESULT_OK);

                        dismiss();



                    }
                });

            }
        });

        return dialog;
    }

    /**
     * Saves the three values, then notifies exactly one receiver and stops. typ_systemu is
     * non-null here because the OK handler returns early otherwise.
     */
    private void wyslijResult(int resultCode){

        AplikacjaIMag.getInstance().setSharedPrefsParamValue(getString(R.string.pref_key_funkcje_nazwa_grupy_cen), ed_nazwa_grupy_cen.getText().toString());
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(getString(R.string.pref_key_funkcje_id_magazynu), ed_symbol_magazynu.getText().toString());
        AplikacjaIMag.getInstance().setSharedPrefsParamValue(getString(R.string.PREF_KEY_TRYB_WSPOLPRACY_KEY), typ_systemu.toString());

        // The callback and activity paths send RESULT_OK with the request code from an integer
        // resource and no Intent.
        if (this.callback_interfejs!=null){
            this.callback_interfejs.onActivityResultEx(getResources().getInteger(R.integer.LOGOWANIE_ZMIANA_USTAWIEN_REQUEST_CODE), Activity.RESULT_OK, null);
            return;
        }

        if (getActivity() instanceof IDialogInterfejsZwrotnyListener){
            ((IDialogInterfejsZwrotnyListener)getActivity()).onActivityResultEx(getResources().getInteger(R.integer.LOGOWANIE_ZMIANA_USTAWIEN_REQUEST_CODE), Activity.RESULT_OK, null);
            return;
        }

        // Only the fragment and broadcast paths use resultCode and the target request code.
        int request_code=getTargetRequestCode();
        Intent intent = new Intent();

        if (getTargetFragment() != null) {
            //Fragment
            getTargetFragment().onActivityResult(request_code, resultCode, intent);
        }  else {
            //LocalBroadcastManager
            intent.setAction(getString(R.string.ACTION_LOGOWANIE_ZMIANA_USTAWIEN));
            // The broadcast carries only its action, with no extras; receivers must reread the
            // preferences.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }

    }

}
