/*
 * Dialog that asks for a control result for a DokKontrol document and hands the chosen result
 * back. The document id and object come in through the arguments bundle from nowaInstancja, so
 * they survive recreation; onCreateDialog shows the document number and the control-state summary
 * loaded from the local database. The spinner lists a placeholder and then one row per entry of
 * WYNIKI_KONTROLI; selection callbacks keep mWynikKontroli and the warning text up to date. OK
 * with a chosen result calls wyslijResult, which reports to interfejs_zwrotny if set, otherwise to
 * the target fragment.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolStanKontroliStat;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Okienko dialogowe (dialog) wyświetlające się po zakończeniu kontroli,
 * w którym wybiera się wynik kontroli przed wysłaniem dokumentu.
 */
public class DialogDokKontrolWysylaniePoKontroliDialogFragment extends DialogFragment {
    /**
     * These keys are used both for the arguments bundle and for the extras of the result intent.
     */
    public static final String PARAM_DK_ID = "imm.dk_id";
    public static final String PARAM_DK_WYNIK_KONTROLI = "imm.dk_wynik_kontroli";
    public static final String PARAM_DK_OBIEKT = "imm.dk_obj";
    /**
     * Code of the selected result; null while the placeholder row is selected or nothing is
     * selected.
     */
    String mWynikKontroli;
    private DokKontrol mDokKontrol;
    private int mDokKontrolId;

    public interface DialogDokumentMagWysylaniePoKontroliListener {
        void onFinishDialogDokumentMagWysylaniePoKontroli(DokKontrol dokMag, String wynik);
    }

    /**
     * Set by the caller after creation and preferred over the target fragment; a recreated
     * fragment starts with it null, so the result then goes to the target fragment.
     */
    public DialogDokumentMagWysylaniePoKontroliListener interfejs_zwrotny;

    /**
     * The arguments bundle is kept by the fragment manager across recreation, which is why
     * onCreateDialog reads its state from it rather than from fields.
     */
    public static DialogDokKontrolWysylaniePoKontroliDialogFragment nowaInstancja(int dok_kontrolId, DokKontrol dokKontrol) {
        Bundle args = new Bundle();
        args.putInt(PARAM_DK_ID, dok_kontrolId);
        args.putSerializable(PARAM_DK_OBIEKT, dokKontrol);
        DialogDokKontrolWysylaniePoKontroliDialogFragment f = new DialogDokKontrolWysylaniePoKontroliDialogFragment();
        f.setArguments(args);
        return f;
    }

    public DialogDokKontrolWysylaniePoKontroliDialogFragment() {
        // Required empty public constructor
    }


    /**
     * zmienna pilnująca czy spinner został wybrany w ten czy jako zwykłe zapełnienie
     */
    int spinner_check = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mDokKontrolId = args.getInt(PARAM_DK_ID);
        mDokKontrol = (DokKontrol) args.getSerializable(PARAM_DK_OBIEKT);

        // The control-state summary is read from the local database by id and shown as HTML.
        DokKontrolStanKontroliStat stan = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().getDokKontrolStanKontroli(mDokKontrolId);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View viewRoot = inflater.inflate(R.layout.dialog_dokument_mag_wysylanie_po_kontroli, null);

        TextView lbNumerDokumentu = (TextView) viewRoot.findViewById(R.id.dokument_mag_wysylanie_lb_nazwa_dokumentu);

        final TextView lbPodsumowanie = (TextView) viewRoot.findViewById(R.id.dokument_mag_wysylanie_lb_podsumowanie_dokumentu);
        Uzytki.SetText(lbPodsumowanie, stan.toHTMLString(true));

        Uzytki.SetText(lbNumerDokumentu, mDokKontrol != null ? mDokKontrol.NUMER : "");

        final Spinner combo_wynik_kontroli = (Spinner) viewRoot.findViewById(R.id.dokument_mag_wysylanie_spin_wynik_kontroli);
        final TextView tv_komunikat = (TextView) viewRoot.findViewById(R.id.tv_komunikat);
        // The warning stays hidden until the user changes the selection.
        Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, false, true);

        final List<HashMap<String, String>> data = new ArrayList<>();

        // Placeholder row: its null symbol is what makes mWynikKontroli empty when it is selected.
        data.add(new HashMap<String, String>() {{
            put("NAZWA", "--Wybierz wynik kontroli--");
            put("OPIS", "");
            put("IHURT_WYNIK_SYMBOL", null);
        }});

        // One spinner row per result code, in the map's iteration order; a code with no pair shows
        // "???" as name and description.
        Map<String, Pair<String, String>> wyniki = (Map<String, Pair<String, String>>) WSIMMSerwerClient.DokMagKontrolZakonczParams.WYNIKI_KONTROLI;
        for (String kod : wyniki.keySet()) {
            HashMap<String, String> item = new HashMap<>();
            item.put("NAZWA", wyniki.get(kod) != null
                    ? "" + wyniki.get(kod).first
                    : "???");
            item.put("OPIS", wyniki.get(kod) != null
                    ? wyniki.get(kod).second
                    : "???");
            item.put("IHURT_WYNIK_SYMBOL", kod);
            data.add(item);
        }


        //CREATE ADAPTER
        SimpleAdapter  adapter
                = new SimpleAdapter(getActivity(),
                data,
                R.layout.spinner_wynik_kontroli_wydania,
                new String[]{"NAZWA", "OPIS"},
                new int[]{R.id.tv_nazwa, R.id.tv_opis});

        combo_wynik_kontroli.setAdapter(adapter);
        combo_wynik_kontroli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is the row's HashMap, and the result code is read from its
                // IHURT_WYNIK_SYMBOL key.
                HashMap<String, String> mapWynik = (HashMap<String, String>) combo_wynik_kontroli.getSelectedItem();
                mWynikKontroli = mapWynik != null ? mapWynik.get("IHURT_WYNIK_SYMBOL") : null;

                // komunikat
                spinner_check++;
                // The first callback comes from the spinner's automatic initial selection, so the
                // warning is updated only from the second one. E.g. opening gives 1 (no change),
                // picking a result gives 2 (hidden), picking the placeholder again gives 3
                // ("Uwaga..." shown).
                if (spinner_check > 1) {
                    Uzytki.SetText(tv_komunikat, Uzytki.isEmpty(mWynikKontroli) ? "Uwaga. Nie wybrano wyniku" : "");
                    Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, Uzytki.isEmpty(mWynikKontroli), true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Treated like selecting the placeholder: no result, and after the first callback
                // the warning is shown.
                mWynikKontroli = null;

                // komunikat
                spinner_check++;
                if (spinner_check > 1) {
                    Uzytki.SetText(tv_komunikat, Uzytki.isEmpty(mWynikKontroli) ? "Uwaga. Nie wybrano wyniku" : "");
                    Uzytki.KontrolkaWlaczonaWidoczna(tv_komunikat, Uzytki.isEmpty(mWynikKontroli), true);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(viewRoot);
        builder.setTitle("Wysyłanie wydania kontroli");
        builder.setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Without a result only a message is shown and wyslijResult is not
                            // called.
                            if (Uzytki.isEmpty(mWynikKontroli)) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Wynik")
                                        .setMessage("Nie wybrano wyniku.").setNeutralButton(R.string.str_Ok, null).show();
                            } else {
                                wyslijResult(Activity.RESULT_OK);
                                dismiss();
                            }

                        } catch (Exception e) {
                            ExceptionHandler.HandleException(getActivity(), e);
                        }
                    }
                }
        );

        // Cancel sends nothing to either receiver.
        builder.setNegativeButton(R.string.str_Anuluj, null);
        return builder.create();
    }


    private void wyslijResult(int requestCode) {
        // The argument is delivered as the resultCode of the target's onActivityResult, and the
        // request code comes from getTargetRequestCode. The listener path gets only the document
        // object and result code, not this intent.
        Intent intent = new Intent()
                .putExtra(PARAM_DK_ID, mDokKontrolId)
                .putExtra(PARAM_DK_OBIEKT, mDokKontrol)
                .putExtra(PARAM_DK_WYNIK_KONTROLI, mWynikKontroli);

        if (interfejs_zwrotny != null) {
            interfejs_zwrotny.onFinishDialogDokumentMagWysylaniePoKontroli(mDokKontrol, mWynikKontroli);
        } else {
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), requestCode, intent);
            }
        }
    }
}
