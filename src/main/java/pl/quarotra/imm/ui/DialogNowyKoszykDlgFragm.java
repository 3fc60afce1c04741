/*
 * Shows a modal dialog in which the user picks a basket type and a name for a new basket, then
 * hands the filled parameters back to whoever opened it. nowaInstancja packs a NowyKoszykParametry
 * into the fragment arguments, and onCreateDialog unpacks it (or builds defaults) and fills a
 * spinner from a basket-type cursor of the working database. In a wholesale system the barcode
 * checkbox and the spinner drive each other, with a flag that stops them from looping. The OK
 * button validates inside an OnShowListener so the dialog stays open on errors, and wyslijResult
 * delivers a Serializable bundle through the first available channel. The cursor opened in
 * onCreateDialog is closed in onDestroy.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Koszyk;
import pl.quarotra.imm.model.baza_robocza.TypKoszyka;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * DialogFragment (dialog modalny) nowego koszyka
 */
public class DialogNowyKoszykDlgFragm extends DialogFragment
        implements CheckBox.OnCheckedChangeListener
{
    /**
     * Key used both for the fragment arguments and for the extras of the result Intent, so callers
     * read the result under the same key they sent.
     */
    public static final String PARAM_KOSZYK_PARAMETRY = "pl.quarotra.nowykoszyk.koszyk_parametry";

    /**
     * Assigned in onCreateDialog and then used by the spinner listener and by wyslijResult to look
     * up full basket types.
     */
    DBRoboczaSQLOpenHelper2 mDBRobocza;

    /**
     * True when the central system is the wholesale kind; it enables the checkbox listener and the
     * EAN override in wyslijResult.
     */
    boolean czy_system_ihurt;

    /**
     * When set, this callback is the first delivery channel for the result, ahead of the hosting
     * activity and the target fragment.
     */
    public IDialogInterfejsZwrotnyListener callback_interfejs = null;

    // region Kontrolki
    EditText ed_nazwa_koszyka;
    CheckBox chb_generuj_kod_kresk;

    Spinner combo_typy_koszykow;
    /**
     * Cursor opened in onCreateDialog and closed in onDestroy; onCheckedChanged also searches it
     * for the NN and EAN rows.
     */
    DBRoboczaSQLOpenHelper2.TypyKoszykowCursorWrapper typy_koszykow;
    /**
     * Placeholder "choose a type" entry; it is shown as the first spinner row only in retail mode,
     * and it is stored as the chosen type whenever a row with TK_ID not above zero is selected.
     */
    TypKoszyka dummy_typ_koszyka;

    TextView tv_komunikat;
    // endregion

    // parametry koszyka
    private NowyKoszykParametry koszyk_parametry;

    /**
     * Raised while the spinner listener ticks the checkbox in code, so onCheckedChanged does not
     * move the spinner back and start a selection loop.
     */
    boolean nie_odpalaj_OnCheckedChangeListener = false;

    public DialogNowyKoszykDlgFragm() { }

    /**
     * Tworzy nową instancję dialogu
     */
    public static DialogNowyKoszykDlgFragm nowaInstancja(NowyKoszykParametry parametry)
    {
        // The parameters travel as a Serializable, so the dialog gets them back after the fragment
        // is recreated.
        Bundle args = new Bundle();
        args.putSerializable(PARAM_KOSZYK_PARAMETRY, parametry);

        DialogNowyKoszykDlgFragm fragment = new DialogNowyKoszykDlgFragm();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy()
    {
        // The cursor is null if onCreateDialog never ran.
        if (typy_koszykow != null) {
            typy_koszykow.close();
        }
        super.onDestroy();
    }

    /**
     * Obsługa zmiany zaznaczenia checkboxa "Generuj kod kreskowy"
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(nie_odpalaj_OnCheckedChangeListener)
            return;

        // Looks up the cursor positions of the rows whose KOSZ_TYP_ID is NN or EAN. Changing the
        // selection then fires onItemSelected, which rewrites the parameters and the name.
        int index_NN = Uzytki.ZnajdzRekordWKursorzeDlaWartosci("NN", typy_koszykow,  "KOSZ_TYP_ID");
        int index_EAN = Uzytki.ZnajdzRekordWKursorzeDlaWartosci("EAN", typy_koszykow,  "KOSZ_TYP_ID");

        combo_typy_koszykow.setSelection(isChecked ? index_EAN : index_NN);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        Bundle arg = this.getArguments();

        // Arguments are absent when the fragment was made with the bare constructor; the defaults
        // then have no type and the default name for a null type.
        if(arg != null && arg.getSerializable(PARAM_KOSZYK_PARAMETRY) != null)
        {
            koszyk_parametry = (NowyKoszykParametry) arg.getSerializable(PARAM_KOSZYK_PARAMETRY);
        }
        else {
            // ustawiam domyślne parametry
            koszyk_parametry = new NowyKoszykParametry(null, Koszyk.getDomyslnaNazwaNowegoKoszyka(null));
        }

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_nowy_koszyk, null);


        // Retail mode makes the type mandatory and adds the placeholder row; wholesale mode
        // enables the checkbox handling.
        boolean czy_system_idetal = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyISklep();
        this.czy_system_ihurt = AplikacjaIMag.getInstance().getTypSystemuCentralnego().CzyIHurt();

        this.ed_nazwa_koszyka = view.findViewById(R.id.ed_nazwa_koszyka);
        this.tv_komunikat = view.findViewById(R.id.tv_komunikat);

        this.combo_typy_koszykow = view.findViewById(R.id.spin_typ_koszyka);
        this.chb_generuj_kod_kresk = view.findViewById(R.id.chb_generuj_kod_kresk);

        // CheckBox obsługuję tylko jeżeli mamy hurt
        if (this.chb_generuj_kod_kresk != null && czy_system_ihurt)
        {
            // Outside wholesale mode no listener is set, so ticking the box changes only the flag
            // that wyslijResult reads.
            this.chb_generuj_kod_kresk.setOnCheckedChangeListener(this);
        }



        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        // Kept in a field rather than a local so that onDestroy can close it.
        this.typy_koszykow = mDBRobocza.TypyKoszykowLista(null, null);

        // konfiguruję combo z typem koszyka
        ArrayList<HashMap<String, String>> koszyki_list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> item;

        item = new HashMap<String, String>();

        // The "(WYMAGANE)" suffix appears only in retail mode, the same mode in which the
        // placeholder row is added.
        dummy_typ_koszyka = TypKoszyka.GetDummyTypKoszyka("-Wybierz typ koszyka-" + (czy_system_idetal? " (WYMAGANE)" : ""), "", "");

        // SimpleAdapter rows are String maps, so TK_ID is stored as text and parsed back with
        // Integer.parseInt in onItemSelected.
        item.put("TK_ID", "" + dummy_typ_koszyka.TK_ID);
        item.put("KOSZ_TYP_ID", dummy_typ_koszyka.KOSZ_TYP_ID);
        item.put("KOSZ_TYP_NAZWA", dummy_typ_koszyka.KOSZ_TYP_NAZWA);
        item.put("KOSZ_TYP_OPIS", dummy_typ_koszyka.KOSZ_TYP_OPIS);

        if(czy_system_idetal)
        {
            koszyki_list.add(item);
        }

        // One map per basket type, in cursor order, after the optional placeholder.
        for (TypKoszyka typKoszyka : typy_koszykow.getListaObiektow()) {

            item = new HashMap<String, String>();
            item.put("TK_ID", "" + typKoszyka.TK_ID);
            item.put("KOSZ_TYP_ID", typKoszyka.KOSZ_TYP_ID);
            item.put("KOSZ_TYP_NAZWA", typKoszyka.KOSZ_TYP_NAZWA);
            item.put("KOSZ_TYP_OPIS", typKoszyka.KOSZ_TYP_OPIS);

            koszyki_list.add(item);
        }


        // Each spinner row shows the type name and description from its map.
        final SimpleAdapter adapter = new SimpleAdapter(getActivity(), koszyki_list, R.layout.spinner_item_typ_koszyka,
                new String[] {"KOSZ_TYP_NAZWA", "KOSZ_TYP_OPIS"},
                new int[] { R.id.tv_typ_koszyka_nazwa, R.id.tv_typ_koszyka_opis});
        combo_typy_koszykow.setAdapter(adapter);
        combo_typy_koszykow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                HashMap<String, String> row = (HashMap<String, String>)parent.getAdapter().getItem(position);
                // A positive TK_ID marks a real type; the full object is read again from the
                // database by that id.
                if(Integer.parseInt(row.get("TK_ID")) > 0) {
                    koszyk_parametry.typ_koszyka = mDBRobocza.TypKoszykaGet(Integer.parseInt(row.get("TK_ID")));

                    nie_odpalaj_OnCheckedChangeListener = true;
                    // The checkbox mirrors whether the chosen type is EAN, with the guard flag
                    // keeping the listener quiet.
                    chb_generuj_kod_kresk.setChecked(koszyk_parametry.typ_koszyka.KOSZ_TYP_ID.equals("EAN"));
                    nie_odpalaj_OnCheckedChangeListener = false;


                    // Choosing a type replaces whatever name was typed with that type's default
                    // name.
                    koszyk_parametry.Nazwa = Koszyk.getDomyslnaNazwaNowegoKoszyka(koszyk_parametry.typ_koszyka);
                    Uzytki.SetText(ed_nazwa_koszyka, koszyk_parametry.Nazwa);

                    // Focuses the name field and selects all of its text, so typing overwrites the
                    // default name at once; the soft keyboard is then forced open.
                    ed_nazwa_koszyka.setFocusableInTouchMode(true);
                    ed_nazwa_koszyka.setFocusable(true);
                    ed_nazwa_koszyka.selectAll();
                    ed_nazwa_koszyka.requestFocus();

                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                else {
                    // Placeholder selected; in retail mode the OK check rejects this because its
                    // TK_ID is not positive.
                    koszyk_parametry.typ_koszyka = dummy_typ_koszyka;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
            }
        });

        // A single-row list, for example one basket type and no placeholder, is selected at
        // position 0 so onItemSelected fills the parameters from it.
        if(combo_typy_koszykow.getAdapter().getCount() == 1) {
            combo_typy_koszykow.setSelection(0);
        }
        else {
            combo_typy_koszykow.setSelection(-1);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view).setTitle("Nowy koszyk...");

        // The listeners are null here because the real OK handler is attached in onShow; that
        // replaces AlertDialog's auto-dismiss, so a failed check leaves the dialog open.
        builder.setPositiveButton(R.string.str_Ok, null);
        builder.setNegativeButton(R.string.str_Anuluj, null);

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Dialog buttons exist only once the dialog is shown, which is why this runs in
                // OnShowListener.
                final Button button_ok  = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String komunikat_bledy = "",
                               komunikat_reset = "";

                        // The type is required only in retail mode, and a null type counts as
                        // missing just like a non-positive TK_ID.
                        if(czy_system_idetal
                                && (koszyk_parametry.typ_koszyka == null || koszyk_parametry.typ_koszyka.TK_ID <= 0))
                        {
                            komunikat_bledy += "Nie wybrano typu koszyka.";
                        }

                        if(TextUtils.isEmpty(ed_nazwa_koszyka.getText().toString()))
                        {
                            // With both checks failing the message becomes "Nie wybrano typu
                            // koszyka.\r\nNie podano nazwy koszyka."; with only the name missing
                            // it has no leading line break.
                            komunikat_bledy += (!komunikat_bledy.isEmpty() ? "\r\n" : "") + "Nie podano nazwy koszyka.";
                        }

                        boolean bledy = !TextUtils.isEmpty(komunikat_bledy);
                        Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, bledy, true);
                        // With no errors the empty reset text clears any earlier message.
                        Uzytki.SetText(tv_komunikat, !TextUtils.isEmpty(komunikat_bledy) ? komunikat_bledy : komunikat_reset);

                        if (bledy) return;

                        // The result is sent before dismiss, while the fields are still readable.
                        wyslijResult(Activity.RESULT_OK);

                        dismiss();
                    }
                });
            }
        });

        return  dialog;

    }

    /**
     * Przekazuje wynik do aktywności
     */
    private void wyslijResult(int resultCode)
    {
        // odczytuję wartości pól z parametrów koszyka
        koszyk_parametry.Nazwa = ed_nazwa_koszyka.getText().toString();
        // The checkbox state is stored even outside wholesale mode, but only wholesale mode acts
        // on it below.
        koszyk_parametry.GeneruKodKreskowy = chb_generuj_kod_kresk.isChecked();

        // Wholesale plus barcode generation replaces the type chosen in the spinner with the type
        // whose symbol is EAN.
        if (koszyk_parametry.GeneruKodKreskowy && czy_system_ihurt) {
            koszyk_parametry.typ_koszyka = mDBRobocza.TypKoszykaGetBySymbol("EAN");
        }


        Bundle b = new Bundle();
        b.putSerializable(PARAM_KOSZYK_PARAMETRY, koszyk_parametry);

        // Delivery order: explicit callback, then an activity that implements the interface, then
        // the target fragment, and last a local broadcast. The first two use the
        // DODAJ_KOSZYK_REQUEST_CODE resource and RESULT_OK; the last two use getTargetRequestCode
        // and resultCode.
        if (callback_interfejs != null) {
            // Jak wywołano z DialogFragmentu
            callback_interfejs.onActivityResultEx(getResources().getInteger(R.integer.DODAJ_KOSZYK_REQUEST_CODE),
                    Activity.RESULT_OK, new Intent().putExtras(b));

        } else if (getActivity() instanceof IDialogInterfejsZwrotnyListener) {
            // jak jest implementowany interfejs to wysyłam przez niego
            ((IDialogInterfejsZwrotnyListener) getActivity()).onActivityResultEx(
                    getResources().getInteger(R.integer.DODAJ_KOSZYK_REQUEST_CODE),
                    Activity.RESULT_OK,
                    new Intent().putExtras(b));
        }
        else {
            int request_code = getTargetRequestCode();
            Intent intent = new Intent().putExtras(b);

            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(request_code, resultCode, intent);
            } else {
                // Only receivers registered with LocalBroadcastManager for the
                // NOWY_DOKUMENT_DIALOG_FINISH action get this fallback result.
                intent.setAction("NOWY_DOKUMENT_DIALOG_FINISH");
                LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(intent);
            }
        }
    }


    /**
     * Klasa parametrów koszyka
     */
    public static class NowyKoszykParametry implements Serializable
    {
        /**
         * Serializable so the whole object, including its TypKoszyka, can sit in a Bundle both on
         * the way in and on the way back.
         */
        public TypKoszyka typ_koszyka;
        public String Nazwa;
        public boolean GeneruKodKreskowy;

        /**
         * The two-argument form leaves barcode generation off.
         */
        public NowyKoszykParametry(TypKoszyka typ_koszyka, String nazwa) {
            this(typ_koszyka, nazwa, false);
        }

        public NowyKoszykParametry(TypKoszyka typ_koszyka, String nazwa, boolean generuj_kod_kreskowy) {
            this.typ_koszyka = typ_koszyka;
            this.Nazwa = nazwa;
            this.GeneruKodKreskowy = generuj_kod_kreskowy;
        }
    }
}
