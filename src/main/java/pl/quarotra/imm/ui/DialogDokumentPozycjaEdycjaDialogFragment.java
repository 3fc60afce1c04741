/*
 * Edits the counted quantity and package number of one document line in a dialog. nowaInstancja
 * packs the line id, its adapter row, the line object, the current quantity and a package number
 * into the arguments, and onCreateDialog restores them, shows the goods name and the quantity. On
 * OK the entered values are parsed and wyslijResult sends them either to interfejs_zwrotny, when
 * CzyInterfejsZwrotny is true and the listener is set, or otherwise to the target fragment as an
 * Intent using the same keys as the arguments.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.wspolne.BigDecUtils;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * dialog edycji danych pozycji dokumentu (np. ilości, numeru paczki itp)
 */
public class DialogDokumentPozycjaEdycjaDialogFragment extends DialogFragment {

    public static final String PARAM_DOK_POZYCJE_ADAPTER_POSITION = "imm.adapter_position_index";
    public static final String PARAM_DOKUMENTY_POZ_ID = "imm.dokumenty_poz_id";
    public static final String PARAM_DOKUMENT_POZYCJA_OBIEKT = "imm.dokument_pozycja_obj";
    public static final String PARAM_DANE_ILOSC_ZLICZONA = "imm.ilosc_zliczona";
    public static final String PARAM_DANE_NUMER_PACZKI = "imm.numer_paczki";

    /**
     * Both this flag and interfejs_zwrotny must be set by the caller before OK is pressed for the
     * listener path to be taken; with only one of them the target fragment path is used.
     */
    public boolean CzyInterfejsZwrotny;
    private DokKontrolPoz mDokumentMagPozycja;
    /**
     * Row index of the line in the caller's adapter, passed back unchanged in the Intent so the
     * caller can locate that row.
     */
    private int mPozycjaWAdapterze;
    private int mDokumentyPozId;
    private BigDecimal mIloscZliczona;
    private String mNumerPaczki;

    public DialogEdycjaPozycjiDokumentuListener interfejs_zwrotny;


    public static DialogDokumentPozycjaEdycjaDialogFragment nowaInstancja(int pDokumentPozycja, int pPozWiersza, DokKontrolPoz pPozycjaDokumentu, BigDecimal pIloscZliczona, BigDecimal pIdPaczki, String pNumerPaczki){
        Bundle b = new Bundle();
        b.putInt(PARAM_DOKUMENTY_POZ_ID, pDokumentPozycja);
        b.putInt(PARAM_DOK_POZYCJE_ADAPTER_POSITION, pPozWiersza);
        b.putSerializable(PARAM_DOKUMENT_POZYCJA_OBIEKT, pPozycjaDokumentu);
        b.putSerializable(PARAM_DANE_ILOSC_ZLICZONA, pIloscZliczona);
        b.putString(PARAM_DANE_NUMER_PACZKI, pNumerPaczki);
        DialogDokumentPozycjaEdycjaDialogFragment f = new DialogDokumentPozycjaEdycjaDialogFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Tworzy dialog edycji danych pozycji dokumentu
     * @return zwraca obiekt dialogu
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        mDokumentyPozId = b.getInt(PARAM_DOKUMENTY_POZ_ID);
        mPozycjaWAdapterze = b.getInt(PARAM_DOK_POZYCJE_ADAPTER_POSITION);
        // The casts match the types stored by nowaInstancja; a null quantity passed there comes
        // back here as null.
        mDokumentMagPozycja = (DokKontrolPoz) b.getSerializable(PARAM_DOKUMENT_POZYCJA_OBIEKT);
        mIloscZliczona = (BigDecimal) b.getSerializable(PARAM_DANE_ILOSC_ZLICZONA);
        mNumerPaczki = b.getString(PARAM_DANE_NUMER_PACZKI);

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_dokument_poz_edycja, null);
        final EditText ed_ilosc_zliczona = v.findViewById(R.id.dokument_poz_edycja_ed_ilosc);
        final EditText ed_numer_paczki = v.findViewById(R.id.dokument_poz_edycja_ed_numer_paczki);
        TextView tvNazwaTowaru = v.findViewById(R.id.dokument_poz_edycja_lb_nazwa_towaru);

        if (tvNazwaTowaru != null && mDokumentMagPozycja!=null) {
            tvNazwaTowaru.setText(mDokumentMagPozycja.NAZWA_TOWARU);
        }


        if (ed_ilosc_zliczona != null) {
            // Unlike the name label above, this reads mDokumentMagPozycja.CZY_ILOSC_ULAM without a
            // null check, so the line object passed to nowaInstancja must not be null; the flag
            // and the "" fallback decide how the quantity is formatted.
            Uzytki.SetText(ed_ilosc_zliczona, BigDecUtils.BigDecToPlainStringSafeFix(mIloscZliczona, mDokumentMagPozycja.CZY_ILOSC_ULAM, ""));
            ed_ilosc_zliczona.requestFocus();
        }

        AlertDialog.Builder b1 = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle("Edycja pozycji dokumentu")
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    try{
                        // Commas become dots so both decimal separators parse, e.g. "2,5" becomes
                        // 2.5, and the value is rounded HALF_UP to SKALA_ILOSC places, so with a
                        // scale of 3 the input "1,23456" gives 1.235; empty or non-numeric text
                        // throws NumberFormatException.
                        mIloscZliczona = new BigDecimal(ed_ilosc_zliczona.getEditableText().toString().replace(",", ".")).setScale(AppConsts.SKALA_ILOSC, RoundingMode.HALF_UP);
                        mNumerPaczki = ed_numer_paczki.getEditableText().toString();
                        wyslijResult(Activity.RESULT_OK);
                    }
                    catch(Exception e) {
                        // After an error wyslijResult is skipped, so the caller receives nothing,
                        // and the dialog closes anyway.
                        UzytkiLog.LOGE("Edycja danych pozycji", e.getMessage());
                        Uzytki.KomunikatProblem(DialogDokumentPozycjaEdycjaDialogFragment.this.getActivity(), "Edycja danych pozycji", e.getMessage(), 100061);
                    }
                    }});
        b1.setNegativeButton(R.string.str_Anuluj, null);
        AlertDialog a = b1.create();
        return a;
    }



    private void wyslijResult(int result_code) {
        // A target fragment is needed only when the listener is not used.
        if (getTargetFragment() == null && !(CzyInterfejsZwrotny && this.interfejs_zwrotny != null)) return;
        Intent i = new Intent();
        i.putExtra(PARAM_DOKUMENTY_POZ_ID, mDokumentyPozId);
        i.putExtra(PARAM_DOK_POZYCJE_ADAPTER_POSITION, mPozycjaWAdapterze);
        i.putExtra(PARAM_DOKUMENT_POZYCJA_OBIEKT, mDokumentMagPozycja);
        // The quantity is stored as a String, not a BigDecimal, so a receiver of this Intent has
        // to read it with getStringExtra.
        i.putExtra(PARAM_DANE_ILOSC_ZLICZONA, mIloscZliczona.toString());
        i.putExtra(PARAM_DANE_NUMER_PACZKI, mNumerPaczki);

        if (CzyInterfejsZwrotny && this.interfejs_zwrotny != null){
            // The listener gets only the line id, quantity and package number; the adapter
            // position and the line object travel only in the Intent.
            this.interfejs_zwrotny.onFinishDialogEdycjaPozycjiDokumentu(mDokumentyPozId, mIloscZliczona, mNumerPaczki);
        } else {
            // getTargetFragment() is non-null here, since the early return covers the case where
            // neither receiver is available.
            getTargetFragment().onActivityResult(getTargetRequestCode(), result_code, i);
        }
    }

    /**
     * Callback for a host that takes the edited values directly instead of through
     * onActivityResult.
     */
    public interface DialogEdycjaPozycjiDokumentuListener {
        public void onFinishDialogEdycjaPozycjiDokumentu(int pDokumentyPozId, BigDecimal pIloscZliczona, String pNumerPaczki);
    }
}
