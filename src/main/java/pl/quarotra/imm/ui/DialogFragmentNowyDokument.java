/*
 * Collects the settings for a new warehouse document in a dialog and hands them back to whoever
 * opened it. A static factory first asks the local database whether the document type allows a new
 * document, then stores a NowyDokMagParametry in the fragment arguments. onCreateDialog reads it
 * back into mNowyDokParametry, which the type and warehouse spinners, the contractor search and
 * onActivityResult all write into. Contractor search runs in stages: a text prompt, a background
 * POST, a pick list, a local insert and an info label. OK passes the whole parameter object out
 * through wyslijResult.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import androidx.cursoradapter.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.adapters.MagazynCursorAdapter;
import pl.quarotra.imm.adapters.TypDokumentuCursorAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.model.baza_robocza.TypDokumentu;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiSieciowe;

/**
 * Every input in the dialog ends up as a field of the one mNowyDokParametry object, so whatever
 * was last written by a spinner, the contractor list or a picker result is what the caller
 * receives.
 */
public class DialogFragmentNowyDokument extends DialogFragment {

    public static final String PARAM_PREFIX = "pl.quarotra.nowydokument.";
    public static final String PARAM_KONTRAHENT_ID = PARAM_PREFIX + "kontrahent_id";
    public static final String PARAM_DATA_SPRZEDAZY = PARAM_PREFIX + "data_sprzedazy";
    public static final String PARAM_BRUTTO_NETTO = PARAM_PREFIX + "brutto_netto";
    public static final String PARAM_TYP_DOKUMENTU = PARAM_PREFIX + "typ_dokumentu";
    public static final String PARAM_ID_MAGAZYNU_DEST = PARAM_PREFIX + "id_magazynu_dest";
    /**
     * Key for the serialized parameter object, used both in the fragment arguments and in the
     * extras of every result this dialog sends.
     */
    public static final String PARAM_NOWY_DOK_PARAMETRY = PARAM_PREFIX + "NOWY_DOK_PARAMETRY";

    /**
     * Set in onAttach when the host context implements the interface; while it is non-null,
     * wyslijResult reports only through it and skips the target fragment and activity routes.
     */
    public IDialogInterfejsZwrotnyListener interfejs_zwrotny;

    DBRoboczaSQLOpenHelper2 bazaRobocza;
    /**
     * Taken from the arguments in onCreateDialog, changed in place by the listeners and callbacks
     * below, and sent out whole on OK.
     */
    NowyDokMagParametry mNowyDokParametry;
    private Kontrahent mKontrahent;

    TextView dialog_nowy_dok_mag_kontrahent_info;
    Spinner combo_typ_dok;
    Spinner combo_magazyn;
    Spinner combo_magazyn_dest;
    private Button btn_wyszukaj_kontrahenta;

    /**
     * Row of the contractor pick list, keyed NAZ, IDK, SYM, NIP, CSK, ODB and DST as read below;
     * it stays null until a row is tapped and is reset to null by Cancel in that list.
     */
    HashMap<String, String> WybranyKontrahent = null;

    public DialogFragmentNowyDokument() {
        super();
    }

    /**
     * Returns null instead of a dialog when the local database refuses a new document of this
     * type, so callers must check the result; DokParametry itself must not be null because its
     * type is read first.
     */
    public static DialogFragmentNowyDokument nowaInstancja(NowyDokMagParametry DokParametry) throws Exception{
        if(!AplikacjaIMag.getInstance().getDBRoboczaLokalna2().CzyMozliwyNowyDokument(DokParametry.TYP_DOKUMENTU)) return null;

        Bundle args = new Bundle();
        args.putSerializable(PARAM_NOWY_DOK_PARAMETRY, DokParametry);
        DialogFragmentNowyDokument dialog = new DialogFragmentNowyDokument();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Wraps the type and contractor into parameters with both warehouse IDs null and the document
     * date set to now by the constructor.
     */
    public static DialogFragmentNowyDokument nowaInstancja(String kontrahent_id, TypDokumentu typ_dokumentu) throws Exception{
        return nowaInstancja(new NowyDokMagParametry(typ_dokumentu, null, null, kontrahent_id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the contractor picker; only a RESULT_OK reply overwrites the
        // contractor ID, read from the "ID_KONTRAHENTA" extra, and every call is still passed on
        // to super.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {  //Wybór kontrahenta
                mNowyDokParametry.ID_KONTRAHENTA = data.getStringExtra("ID_KONTRAHENTA");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bazaRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        mNowyDokParametry = (NowyDokMagParametry)getArguments().getSerializable(PARAM_NOWY_DOK_PARAMETRY);
        // Without parameters in the arguments there is nothing to edit, so the fragment stops
        // showing as a dialog, dismisses itself and returns null.
        if(mNowyDokParametry == null){
            setShowsDialog(false);
            dismiss();
            return null;
        }

        // The contractor is looked up only when an ID was passed in; when found, its full name
        // replaces the default header text further down.
        if(mNowyDokParametry != null && mNowyDokParametry.ID_KONTRAHENTA != null){
            mKontrahent = bazaRobocza.KontrahentItem(this.mNowyDokParametry.ID_KONTRAHENTA);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view_dialogu = null;
        // Receivers "M" and "K" and a missing type all inflate the same layout.
        if(mNowyDokParametry.TYP_DOKUMENTU != null) {
            switch (mNowyDokParametry.TYP_DOKUMENTU.ODBIORCA_DOKUMENTU) {
                case "M":
                    view_dialogu = inflater.inflate(R.layout.dialog_nowy_dokument, null);
                    break;
                case "K":
                    view_dialogu = inflater.inflate(R.layout.dialog_nowy_dokument, null);
                    break;
            }
        } else{
            view_dialogu = inflater.inflate(R.layout.dialog_nowy_dokument, null);
        }
        // The header is optional in the layout, hence the null check; the default prompt is
        // overwritten by the contractor name when one is known.
        TextView dialog_nowy_dok_tv_top_naglowek = view_dialogu.findViewById(R.id.dialog_nowy_dok_mag_tv_top_naglowek);
        if(dialog_nowy_dok_tv_top_naglowek != null) dialog_nowy_dok_tv_top_naglowek.setText("Wybierz typ dokumentu");
        TextView dialog_nowy_dok_tv_data = view_dialogu.findViewById(R.id.dialog_nowy_dok_mag_tv_data);
        combo_magazyn = view_dialogu.findViewById(R.id.dialog_nowy_dok_mag_spin_magazyn);
        combo_magazyn_dest = view_dialogu.findViewById(R.id.dialog_nowy_dok_mag_spin_magazyn_dest);
        combo_typ_dok = view_dialogu.findViewById(R.id.dialog_nowy_dok_mag_spin_typ_dokumentu);
        btn_wyszukaj_kontrahenta = view_dialogu.findViewById(R.id.btn_wyszukaj_kontrahenta);
        dialog_nowy_dok_mag_kontrahent_info = view_dialogu.findViewById(R.id.dialog_nowy_dok_mag_kontrahent_info);

        // The search prompt opens with an empty field because no previous pattern is passed.
        btn_wyszukaj_kontrahenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SzukajKontrahentaSzukanyTekstDialog(null);
            }
        });

        // Android fires onItemSelected for a spinner's initial selection too, so after layout the
        // listeners below overwrite the type and warehouses passed in with the selected rows (the
        // first row unless setSelection is called, as it is below for a preset type and warehouse).
        combo_typ_dok.setAdapter(new TypDokumentuCursorAdapter(getActivity(), R.layout.spinner_item_typ_dokumentu, bazaRobocza.TypDokumentuLista(null, null)));
        combo_typ_dok.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The cast holds only if the type adapter's getItem returns a TypDokumentu for the
                // row.
                TypDokumentu typ_dokumentu = ((TypDokumentu) parent.getAdapter().getItem(pos));
                mNowyDokParametry.TYP_DOKUMENTU = typ_dokumentu;
            }
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        // Each warehouse spinner gets its own cursor from the same query, and onDestroyView closes
        // both.
        combo_magazyn.setAdapter(new MagazynCursorAdapter(getActivity(), R.layout.spinner_item_magazyn, bazaRobocza.MagazynLista(null,null)));
        combo_magazyn_dest.setAdapter(new MagazynCursorAdapter(getActivity(), R.layout.spinner_item_magazyn, bazaRobocza.MagazynLista(null,null)));

        combo_magazyn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Magazyn magazyn = ((Magazyn) parent.getAdapter().getItem(pos));
                mNowyDokParametry.ID_MAGAZYNU = magazyn.ID_MAGAZYNU;
            }
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        combo_magazyn_dest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Magazyn magazyn = ((Magazyn) parent.getAdapter().getItem(pos));
                mNowyDokParametry.ID_MAGAZYNU_ZEWN = magazyn.ID_MAGAZYNU;
            }
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
        // The position is searched in the destination spinner's cursor and applied to the source
        // spinner; this works because both cursors come from the same MagazynLista(null, null)
        // call. Only a non-negative result is applied, otherwise the first row stays selected and
        // its ID replaces the one passed in. The destination spinner gets no setSelection, so
        // ID_MAGAZYNU_ZEWN becomes whichever row it shows.
        int pos = Uzytki.ZnajdzRekordWKursorzeDlaWartosci(
                mNowyDokParametry.ID_MAGAZYNU,
                ((CursorAdapter)combo_magazyn_dest.getAdapter()).getCursor(),
                "ID_MAGAZYNU"
        );
        if(pos >= 0) combo_magazyn.setSelection(pos);
        // Types are matched on SYMBOL_KWITU; with no preset type a null value is searched, and
        // only a non-negative result moves the selection.
        int pos_typ = Uzytki.ZnajdzRekordWKursorzeDlaWartosci(
                mNowyDokParametry.TYP_DOKUMENTU != null ? mNowyDokParametry.TYP_DOKUMENTU.SYMBOL_KWITU : null,
                ((CursorAdapter)combo_typ_dok.getAdapter()).getCursor(),
                "SYMBOL_KWITU"
        );
        if(pos_typ >= 0) combo_typ_dok.setSelection(pos_typ);

        if(dialog_nowy_dok_tv_top_naglowek != null && mKontrahent != null) dialog_nowy_dok_tv_top_naglowek.setText(mKontrahent.NAZWA_PELNA);
        // The date is shown only when set; the parameter constructor always fills it with the
        // current time.
        if(dialog_nowy_dok_tv_data != null && mNowyDokParametry.DataDokumentu != null) dialog_nowy_dok_tv_data.setText(Tools.dateToString(mNowyDokParametry.DataDokumentu));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // OK sends the result and then dismisses; Cancel has no listener, so it just closes
        // without sending anything.
        builder.setView(view_dialogu)
                .setTitle("Nowy dokument magazynowy")
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        wyslijResult(Activity.RESULT_OK);
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.str_Anuluj, null);
        return builder.create();
    }

    /**
     * Asks for a name fragment; a non-null pattern is filled in beforehand. Text shorter than 2
     * characters starts no search, and the prompt still closes because AlertDialog buttons dismiss
     * by default.
     */
    private void SzukajKontrahentaSzukanyTekstDialog(String szukany_wzorzec) {
        final EditText txtUrl = new EditText(getActivity());
        txtUrl.setHint("Minimum 2 znaki");
        if(szukany_wzorzec != null) txtUrl.setText(szukany_wzorzec);

        new AlertDialog.Builder(getActivity())
                .setTitle("Wyszukiwanie kontrahenta")
                .setMessage("Podaj szukany fragment")
                .setView(txtUrl)
                .setPositiveButton("Szukaj...", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String szukana_nazwa = txtUrl.getText().toString();
                        if(szukana_nazwa.length() >= 2){
                            dialog.dismiss();
                            try{
                                // The test address is used only when its flag is true and the
                                // address is set; otherwise the app's REST URL is used. A slash is
                                // added only when missing, so both "base" and "base/" become
                                // "base/getdata".
                                boolean czy_uzywaj_testoweko = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_UZYWAJ_TYMCZASOWO_ADRESU_TESTOWEGO_NOWEJ_WERSJI_IMMSERVICES, false);
                                String adres_alternatywny_restowy = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_ADRES_TESTOWY_NOWEJ_WERSJI_IMMSERVICES, null);
                                String adres_domyslny_rest = AplikacjaIMag.getInstance().getRestUrl();
                                String adres_url = (czy_uzywaj_testoweko && adres_alternatywny_restowy != null) ? adres_alternatywny_restowy : adres_domyslny_rest;
                                String adres_url_connector = !adres_url.endsWith("/") ? adres_url.concat("/") : adres_url;
                                adres_url = adres_url_connector.concat("getdata");
                                // The task keeps only a weak reference to this fragment; its
                                // arguments go in the order URL then search text, which
                                // doInBackground reads as parametry[0] and parametry[1].
                                PobierzDaneZWebserwisu task_webserwis = new PobierzDaneZWebserwisu(getActivity(), DialogFragmentNowyDokument.this, "Wyszukiwanie kontrahenta");
                                task_webserwis.execute(adres_url, szukana_nazwa);
                            }catch (Exception e) {
                                // Any exception from building or starting the task is shown to the
                                // user rather than rethrown.
                                Uzytki.KomunikatProblem(getActivity(), e.getMessage(), 100070);
                            }
                        }
                    }
                })
                .setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Expects the response JSON to be an object holding the array "kthlista", each element of
     * which becomes one map row showing NAZ, IDK, SYM and NIP. Tapping a row stores it and its ID
     * at once; OK confirms, Cancel clears both.
     */
    private void SzukajKontrahentaLista(UzytkiSieciowe.Response webserwis_response, String szukana_nazwa) {
        JsonObject odpowiedz_json = webserwis_response.getJSON().getAsJsonObject();
        JsonArray json_kth = odpowiedz_json.getAsJsonArray("kthlista");
        List<Map<String,String>> listaMap = UzytkiSieciowe.Response.getJsonToArrayList(json_kth);
        SimpleAdapter listViewAdapter = new SimpleAdapter(
                getActivity(), listaMap, R.layout.listview_item_dane,
                new String[]{"NAZ", "IDK", "SYM", "NIP"},
                new int[]{R.id.listview_item_dane_kolumna_0, R.id.listview_item_dane_kolumna_1,
                        R.id.listview_item_dane_kolumna_2, R.id.listview_item_dane_kolumna_3});
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle("Lista")
        .setAdapter(listViewAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
        .setSingleChoiceItems(listViewAdapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alertDialog = (AlertDialog)dialog;
                // The cast holds only if getJsonToArrayList builds HashMap rows.
                WybranyKontrahent = (HashMap<String, String>) alertDialog.getListView().getAdapter().getItem(which);
                mNowyDokParametry.ID_KONTRAHENTA = WybranyKontrahent.get("IDK");
            }
        })
        .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no row tapped the contractor ID becomes null, nothing is inserted and the
                // info label is just cleared.
                String idk = WybranyKontrahent != null ? WybranyKontrahent.get("IDK") : null;
                mNowyDokParametry.ID_KONTRAHENTA = idk;
                DodajKontrahentaLokalnie();
                WyswietlDaneKontrahenta();
                dialog.dismiss();
            }
        })
        .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WybranyKontrahent = null;
                mNowyDokParametry.ID_KONTRAHENTA = null;
                dialog.dismiss();
            }
        })
        .show();

    }

    /**
     * Clears the label first so that a null selection leaves it empty. The row must carry ODB and
     * DST or the equals calls throw. For NAZ "A", SYM "S1", NIP "123", ODB "1", DST "0" the text
     * is "A. SYMBOL: S1. NIP: 123. Odbiorca " in bold, tinted by the font tag.
     */
    private void WyswietlDaneKontrahenta() {
        dialog_nowy_dok_mag_kontrahent_info.setText("");
        if(WybranyKontrahent != null) {
            String szczegoly_dok = String.format("%s. SYMBOL: %s. NIP: %s. %s %s",
                    WybranyKontrahent.get("NAZ"),
                    WybranyKontrahent.get("SYM"),
                    WybranyKontrahent.get("NIP"),
                    WybranyKontrahent.get("ODB").equals("1") ? "Odbiorca" : "",
                    WybranyKontrahent.get("DST").equals("1") ? "Dostawca" : "");
            Spanned szczegoly_dok_spanned = Html.fromHtml("<b><font color=\"#00575E\">" + szczegoly_dok + "</font></b>");
            dialog_nowy_dok_mag_kontrahent_info.setText(szczegoly_dok_spanned);
        }
    }

    /**
     * Copies the chosen row into the local database so it can be found there by ID, with ODB and
     * DST turned into booleans by comparing them to "1"; OK calls this before the label is
     * refreshed.
     */
    private void DodajKontrahentaLokalnie() {
        if(WybranyKontrahent != null) {
            bazaRobocza.KontrahentInsert(WybranyKontrahent.get("IDK"),
                    WybranyKontrahent.get("SYM"),
                    WybranyKontrahent.get("NAZ"),
                    WybranyKontrahent.get("NIP"),
                    WybranyKontrahent.get("CSK"),
                    WybranyKontrahent.get("ODB").equals("1"),
                    WybranyKontrahent.get("DST").equals("1")
            );
        }
    }

    /**
     * Exactly one route is used, checked in order: the callback interface, then a target fragment,
     * then the activity result plus a local broadcast. The interface route uses the
     * DODAJ_DOKUMENT_REQUEST_CODE resource and RESULT_OK, while the target fragment gets its own
     * target request code. The only caller passes RESULT_OK.
     */
    private void wyslijResult(int resultCode) {
        Bundle params = new Bundle();
        params.putSerializable(PARAM_NOWY_DOK_PARAMETRY, mNowyDokParametry);
        if(interfejs_zwrotny != null){
            interfejs_zwrotny.onActivityResultEx(getResources().getInteger(R.integer.DODAJ_DOKUMENT_REQUEST_CODE), Activity.RESULT_OK, new Intent().putExtras(params) );
            return;
        }
        int targetRequestCode = getTargetRequestCode();
        if (getTargetFragment() != null){ //Jeśli ustawiono fragment docelowy...
            getTargetFragment().onActivityResult(targetRequestCode, resultCode, new Intent().putExtras(params) ); //Wywołaj w nim zdarzenie onActivityResult
        } else { //Przekaż wynik przez activity
            getActivity().setResult(resultCode, new Intent().putExtras(params) );
            // The broadcast carries the same extras under the action
            // "NOWY_DOKUMENT_DIALOG_FINISH", for receivers that are not the activity itself.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("NOWY_DOKUMENT_DIALOG_FINISH").putExtras(params));
        }
    }

    /**
     * A host that does not implement the interface gets a message and leaves interfejs_zwrotny
     * unset, so results then go through the target fragment or the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            interfejs_zwrotny = (IDialogInterfejsZwrotnyListener)context;
        } catch (ClassCastException cce) {
            Uzytki.KomunikatProblem(context, "Obiekt musi implementować interfejs IDialogInterfejsZwrotnyListener");
        }
    }

    /**
     * All three spinners are cleared after the view is torn down, so the cursors opened in
     * onCreateDialog are released together.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        zamknijKursorSpinnera(combo_typ_dok);
        zamknijKursorSpinnera(combo_magazyn);
        zamknijKursorSpinnera(combo_magazyn_dest);
    }

    /** Closes the cursor behind a spinner's cursor adapter (the androidx one that BaseCursorAdapter extends), if it has one. */
    static void zamknijKursorSpinnera(Spinner spinner) {
        if (spinner != null && spinner.getAdapter() instanceof androidx.cursoradapter.widget.CursorAdapter)
            ((androidx.cursoradapter.widget.CursorAdapter) spinner.getAdapter()).changeCursor(null);
    }

    /**
     * Runs the contractor search off the UI thread; refFragment is inherited from ProgressTask and
     * is held weakly so that a destroyed fragment is simply skipped when the result arrives.
     */
    public static class PobierzDaneZWebserwisu extends ProgressTask<String, Void, UzytkiSieciowe.Response> {

        private String szukana_nazwa;
        private String adres_url;

        public PobierzDaneZWebserwisu(Context context, DialogFragment fragment, String msg) throws Exception {
            super(context, msg);
            refFragment = new WeakReference<>(fragment);
        }

        /**
         * POSTs dane=kthlista, the search text as nazwa_pelna, limit 200 and a connex string built
         * from the connection data, app version and device ID. Building a URL first makes a
         * malformed address throw; any exception returns null, which onPostExecute reports as a
         * search error.
         */
        @Override
        protected UzytkiSieciowe.Response doInBackground(String... parametry) {
            adres_url = parametry[0];
            szukana_nazwa = parametry[1];
            String adres_sql_domyslny_restowy = AplikacjaIMag.getInstance().getRestUrl();
            try {
                DanePolaczeniaDoBazyIHurt params_servera_sql = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();

                //// sprawdzenie poprawności adresu url:
                URL url=new URL(adres_url);
                HashMap<String, String> post_params_data = new HashMap<>();
                post_params_data.put("dane", "kthlista");
                post_params_data.put("nazwa_pelna", szukana_nazwa);
                post_params_data.put("limit", "200");
                String connExString = DanePolaczeniaDoBazyIHurt.StworzParametrConnEX(params_servera_sql, AplikacjaIMag.getInstance().getWersja("", true), AplikacjaIMag.getInstance().getIdUrzadzenia());
                post_params_data.put("connex", connExString);
                UzytkiLog.LOGD("##############", "- - - - - - - - PobierzDaneZWebserwisu.doInBackground 1");
                UzytkiSieciowe.Response response=UzytkiSieciowe.HttpDoPOST(url.toString(), post_params_data);
                UzytkiLog.LOGD("##############", "- - - - - - - - PobierzDaneZWebserwisu.doInBackground 2");
                return response;
            } catch (Exception e) {
                return null;
            }
        }
        /**
         * A null response gets a generic error and a response that is not ok shows the server's
         * message. Otherwise the list is shown, which needs the referenced fragment to be a
         * DialogFragmentNowyDokument. super runs in finally, so it is reached even if one of these
         * branches throws.
         */
        @Override
        protected void onPostExecute(UzytkiSieciowe.Response webserwis_response) {
            try{
                if(refFragment.get() != null) {
                    if (webserwis_response == null) {
                        Uzytki.KomunikatProblem(refFragment.get().getActivity(), "Błąd wyszukiwania kontrahenta");
                    } else if (!webserwis_response.ok) {
                        Uzytki.Komunikat(refFragment.get().getActivity(), webserwis_response.resp_message);
                    } else {
                        ((DialogFragmentNowyDokument) refFragment.get()).SzukajKontrahentaLista(webserwis_response, szukana_nazwa);
                    }
                }
            }finally {
                super.onPostExecute(webserwis_response);
            }
        }
    }

    /**
     * Travels through Bundles via putSerializable, so every field type must be serializable; the
     * constructor stamps the document date with the current time.
     */
    public static class NowyDokMagParametry implements Serializable {
        public TypDokumentu TYP_DOKUMENTU;
        public String ID_KONTRAHENTA;
        public Date DataDokumentu;
        public String ID_MAGAZYNU_ZEWN;
        public String ID_MAGAZYNU;
        public boolean CZY_AUTO_ZATWIERDZIC_I_WYSLAC;
        public HashMap<String, BigDecimal> TOWARY_DO_DODANIA_AUTO;
        public GwozdziarzProfilFastAutoDok GWOZDZIARZ_SZABLON_AUTO_DOKUMENTU; //Opcjonalnie

        public NowyDokMagParametry(TypDokumentu typ_dok, String id_mag_zewn, String id_magazynu, String id_kontrahenta) {
            this.TYP_DOKUMENTU = typ_dok;
            this.ID_MAGAZYNU_ZEWN = id_mag_zewn;
            this.ID_MAGAZYNU = id_magazynu;
            this.ID_KONTRAHENTA = id_kontrahenta;
            this.DataDokumentu = new Date();
        }
    }

    /**
     * Builds parameters from a JSON profile and points its own template field at itself.
     * ID_MAGAZYNU_ZEWN, ID_MAGAZYNU, ID_KONTRAHENTA and CZY_AUTO_ZATWIERDZIC_I_WYSLAC must be
     * present or get(...) returns null and the call throws. A missing SYMBOL_KWITU looks the type
     * up with an empty symbol.
     */
    public static class GwozdziarzProfilFastAutoDok extends NowyDokMagParametry implements Serializable{
        public GwozdziarzProfilFastAutoDok(String profil_json_str, DBRoboczaSQLOpenHelper2 DBRobocza2) {
            super(null, null, null, null);
            this.GWOZDZIARZ_SZABLON_AUTO_DOKUMENTU = this;
            Gson gson = new Gson();
            JsonObject profil_json = gson.fromJson(profil_json_str, JsonObject.class);
            this.TYP_DOKUMENTU = DBRobocza2.TypDokumentuItem(profil_json.has("SYMBOL_KWITU") ? profil_json.get("SYMBOL_KWITU").getAsString() : "");
            this.ID_MAGAZYNU_ZEWN = profil_json.get("ID_MAGAZYNU_ZEWN").getAsString();
            this.ID_MAGAZYNU = profil_json.get("ID_MAGAZYNU").getAsString();
            this.ID_KONTRAHENTA = profil_json.get("ID_KONTRAHENTA").getAsString();
            this.CZY_AUTO_ZATWIERDZIC_I_WYSLAC = profil_json.get("CZY_AUTO_ZATWIERDZIC_I_WYSLAC").getAsBoolean();
            // TOWARY_AUTO is optional; each array element is an object of key to amount string,
            // and later keys overwrite earlier ones, so [{"A":"2"},{"B":"1.5","A":"3"}] gives A=3
            // and B=1.5.
            if(profil_json.has("TOWARY_AUTO")) {
                JsonArray towary_auto_json = profil_json.get("TOWARY_AUTO").getAsJsonArray();
                this.TOWARY_DO_DODANIA_AUTO = new HashMap<>();
                for (JsonElement t_el : towary_auto_json) {
                    for (String k : t_el.getAsJsonObject().keySet()) {
                        this.TOWARY_DO_DODANIA_AUTO.put(k, new BigDecimal(t_el.getAsJsonObject().get(k).getAsString()));
                    }
                }
            }
        }
    }
}
