/*
 * Shows a dialog with one text field for a package name and hands the typed name back to a target
 * fragment. nowaInstancja stores the document's DK_ID and a package name in the fragment
 * arguments, and onCreateDialog reads them back into fields and builds the dialog. Pressing OK
 * calls wyslijResult, which reads the field and passes an Intent to the target fragment's
 * onActivityResult. Any failure during sending is logged and shown to the user, while Cancel just
 * closes the dialog.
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

import androidx.fragment.app.DialogFragment;

import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokumentPaczka;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

/**
 * Dialog edycji paczki
 */
public class DialogDokumentPaczkaEdytorDlgFrag extends DialogFragment {
    /**
     * The same key is used in the arguments bundle and in the result Intent, so the receiver reads
     * the value under the key it passed in.
     */
    public static final String PARAM_DANE_NUMER_PACZKI = "imm.nazwa_paczki";
    public static final String PARAM_DOKUMENTY_ID = "imm.dokumenty_id";
    private int mDokumentyId;
    private DokumentPaczka mDokumentPaczka;
    private String mNumerPaczki;


    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated by the framework; only DK_ID of the document is kept, not the object.
     */
    public static DialogDokumentPaczkaEdytorDlgFrag nowaInstancja(DokKontrolFull pDokument, String bNumerPaczki){
        Bundle b = new Bundle();
        b.putInt(PARAM_DOKUMENTY_ID, pDokument.DK_ID);
        b.putSerializable(PARAM_DANE_NUMER_PACZKI, bNumerPaczki);
        DialogDokumentPaczkaEdytorDlgFrag f = new DialogDokumentPaczkaEdytorDlgFrag();
        f.setArguments(b);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        // The arguments are set by nowaInstancja, so b is not null when the fragment was created
        // through it.
        mDokumentyId = b.getInt(PARAM_DOKUMENTY_ID);
        mNumerPaczki = b.getString(PARAM_DANE_NUMER_PACZKI);

        // The parent is null because AlertDialog supplies the container through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_dokument_paczka_edycja, null);
        EditText ed_nazwa_paczki = v.findViewById(R.id.dokument_paczka_edycja_ed_nazwa_paczki);
        if (ed_nazwa_paczki != null) {
            ed_nazwa_paczki.setText("");
            ed_nazwa_paczki.requestFocus();
        }

        AlertDialog.Builder b1 = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(R.string.str_Edycja_paczki)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exceptions from reading the field or from the receiver's
                        // onActivityResult are caught here and reported in a message, and the
                        // dialog still closes after this handler.
                        try{
                            wyslijResult(Activity.RESULT_OK);
                        }
                        catch(Exception e) {
                            UzytkiLog.LOGE("Edycja paczki", e.getMessage());
                            Uzytki.KomunikatProblem(DialogDokumentPaczkaEdytorDlgFrag.this.getActivity(), "Edycja paczki", e.getMessage(), 100060);
                        }
                        }});
        b1.setNegativeButton(R.string.str_Anuluj, null);
        AlertDialog a = b1.create();
        return a;
    }



    private void wyslijResult(int result_code) {
        // Without a target fragment nothing is sent and the typed text is discarded.
        if (getTargetFragment() == null) return;

        // The view is looked up through getDialog() at click time, so mNumerPaczki takes what the
        // user typed and keeps its old value only if the field is not found.
        EditText ed_nazwa_paczki = (EditText) getDialog().findViewById(R.id.dokument_paczka_edycja_ed_nazwa_paczki);
        if (ed_nazwa_paczki != null) {
            mNumerPaczki = ed_nazwa_paczki.getText().toString();
        }

        Intent i = new Intent();
        i.putExtra(PARAM_DOKUMENTY_ID, mDokumentyId);
        i.putExtra(PARAM_DANE_NUMER_PACZKI, mNumerPaczki);

        // The request code given with setTargetFragment is passed back so the receiver can tell
        // this result apart from others.
        getTargetFragment().onActivityResult(getTargetRequestCode(), result_code, i);
    }
}
