/*
 * Shows an About dialog with the application name, version, device id and the paths of the working
 * and dictionary database files, plus a short HTML note. onCreateDialog inflates the layout,
 * UstawWlasciwosci fills it from the application instance, the package manager and the database
 * helpers, and the neutral OK button closes the dialog. An error while reading package info does
 * not stop the rest of the dialog from being filled; the error text is shown instead.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * DialogFragment (dialog modalny) wyświetlający dane o aplikacji (nazwa paczki, wersja, informacje o błędzie itp)
 */
public class DialogOAplikacjiDialogFragm extends DialogFragment
{

    /**
     * Tworzy nową instancję dialogu
     */
    public static DialogOAplikacjiDialogFragm newInstance()
    {
        // No arguments are needed because every value is read when the dialog is built.
        return  new DialogOAplikacjiDialogFragm();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_dlg_o_aplikacji, null);

        UstawWlasciwosci(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(R.string.str_O_Aplikacji);
        builder.setNeutralButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing through the fragment, rather than the dialog, also removes the
                // fragment from its manager.
                DialogOAplikacjiDialogFragm.this.dismiss();
            }
        });

        return  builder.create();

    }

    /**
     * Ustawia wartości pól
     */
    private void UstawWlasciwosci(View view)
    {
        AplikacjaIMag instance = AplikacjaIMag.getInstance();

        TextView tv_wersja = view.findViewById(R.id.dialog_o_aplikacji_tv_wersja);
        TextView tv_id_urzadzenia = view.findViewById(R.id.dialog_o_aplikacji_tv_id_urzadzenia);
        TextView tv_blad = view.findViewById(R.id.dialog_o_aplikacji_tv_blad);
        TextView tv_baza_robocza = view.findViewById(R.id.dlg_o_apl_tv_baza_robocza);
        TextView tv_baza_slownikowa = view.findViewById(R.id.dlg_o_apl_tv_baza_slownikowa);
        TextView opis = view.findViewById(R.id.dialog_o_aplikacji_tv_opis);

        try {
            // getPackageInfo throws when the package is not found; the catch below takes that and
            // any other failure and shows the message in tv_blad.
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            if(info != null) {
                ((TextView)view.findViewById(R.id.dialog_o_aplikacji_tv_nazwa)).setText(this.getResources().getString(R.string.aplikacja_nazwa_skrot));
                // Shows the version name followed by the version code in brackets, for example
                // "1.2 (12)".
                tv_wersja.setText(String.format("%s (%s)", info.versionName, info.versionCode));
                tv_id_urzadzenia.setText(instance.getIdUrzadzenia());
            }
        }
        catch(Exception e)
        {
            Uzytki.KontrolkaWlaczonaWidoczna(opis, true, false);
            Uzytki.SetText(tv_blad, String.format("Problem podczas odczytu informacji o aplikacji: %s", e.getMessage()));
        }

        // baza robocza
        File f = new File(DBRoboczaSQLOpenHelper2.getSciezkaPelnaPlikuBazy());
        // The path is shown even when the file is missing; setError then marks the view and the
        // text is coloured with the danger colour.
        tv_baza_robocza.setText(f.getAbsolutePath());

        if(!f.exists())
        {
            tv_baza_robocza.setError("Baza nie istnieje");
            tv_baza_robocza.setTextColor(AplikacjaIMag.getKolor(R.color.danger));
        }

        // baza słownikowa
        f = new File(DBSlownikiSQLOpenHelper.getSciezkaPelnaPlikuBazy());
        tv_baza_slownikowa.setText(f.getAbsolutePath());

        if(!f.exists())
        {
            tv_baza_slownikowa.setError("Baza nie istnieje");
            tv_baza_slownikowa.setTextColor(AplikacjaIMag.getKolor(R.color.danger));
        }


        String html_regular_kolor = Uzytki.KolorIntToHTMLKolor6(Color.BLUE);
        String html_blad_kolor = Uzytki.KolorIntToHTMLKolor6(Color.RED);

        // The outer format fills only the colour and inserts a literal "%s", producing a reusable
        // template such as <font color="X">%s</font> that a later String.format fills with the
        // text.
        String font_color_open_tag_blad = String.format("<font color=\"%s\">%s</font>", html_blad_kolor, "%s");
        String font_color_open_tag_regular = String.format("<font color=\"%s\">%s</font>", html_regular_kolor, "%s");


        // Yields an h3 heading with "Inne informacje" in the error colour, followed by a
        // paragraph.
        String html_opis
                = String.format("<h3>%s</h3>", String.format(font_color_open_tag_blad, "Inne informacje"))
                +  String.format("<p>%s</p>", "...")
                ;


        Uzytki.KontrolkaWlaczonaWidoczna(opis, true, false);
        // Html.fromHtml turns the markup into styled text for the TextView.
        Uzytki.SetText(opis, Html.fromHtml(html_opis));
    }
}
