/*
 * Shows a dialog for starting a new warehouse document and returns the chosen settings. The caller
 * passes a NowyDokMagParametry through nowaInstancja. The user picks the document type, the source
 * and destination warehouses and a contractor. Spinner and list listeners edit that same parameter
 * object in place, and wyslijResult hands it back when OK is pressed. Contractor search runs as a
 * chain: a text prompt builds the service address, PobierzDaneZWebserwisu posts the query off the
 * main thread, and its onPostExecute reaches back through a weak reference to show the result
 * list. GwozdziarzProfilFastAutoDok fills the same parameters from a JSON template.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import androidx.cursoradapter.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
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
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.R;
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

public class DialogNowyDokumentDialogFragment  extends DialogFragment {
    /**
     * Local working database, fetched in onCreateDialog and used for the type, warehouse and
     * contractor lookups and for storing a contractor picked from the search.
     */
    DBRoboczaSQLOpenHelper2 mDBRobocza;
    public static final String PARAM_PREFIX = "pl.quarotra.nowydokument.";
    public static final String PARAM_ID_MAGAZYNU_DEST = PARAM_PREFIX + "id_magazynu_dest";
    public static final String PARAM_KONTRAHENT_ID = PARAM_PREFIX + "kontrahent_id";
    public static final String PARAM_TYP_DOKUMENTU = PARAM_PREFIX + "typ_dokumentu";
    public static final String PARAM_BRUTTO_NETTO = PARAM_PREFIX + "brutto_netto";
    public static final String PARAM_DATA_SPRZEDAZY = PARAM_PREFIX + "data_sprzedazy";
    /**
     * Only this key is read or written in the shown code: nowaInstancja stores the parameters
     * under it, and wyslijResult returns them under it.
     */
    public static final String PARAM_NOWY_DOK_PARAMETRY = "pl.quarotra.nowydokument.NOWY_DOK_PARAMETRY";

    Spinner combo_magazyn;
    Spinner combo_magazyn_dest;
    Spinner combo_typ_dok;

    private Kontrahent mKontrahent;
    /**
     * Shared state of the dialog: every spinner and list listener writes into this object, and
     * wyslijResult sends it back, so it must be assigned in onCreateDialog before any listener
     * fires.
     */
    NowyDokMagParametry mNowyDokParametry;

    /**
     * The row map of the contractor picked in the search list. It is null until a row is tapped,
     * and reset to null on cancel.
     */
    HashMap<String, String> WybranyKontrahent = null;

    private Button btn_wyszukaj_kontrahenta;
    TextView dialog_nowy_dok_mag_kontrahent_info;

    public DialogNowyDokumentDialogFragment()
    {
    }

    //parametry wejsciowe dialogu, zwracane z powrotem jako wynik
    public static class NowyDokMagParametry implements  Serializable
    {
        /**
         * Each field is public and written both by the caller and by the dialog's listeners while
         * the user edits.
         */
        public TypDokumentu TYP_DOKUMENTU;
        public Date DataDokumentu;
        public String ID_KONTRAHENTA;
        public String ID_MAGAZYNU_ZEWN;
        public String ID_MAGAZYNU;

        //specjalnie dla Gwozdziarza
        public java.util.HashMap<String, BigDecimal> TOWARY_DO_DODANIA_AUTO = null;
        public boolean CZY_AUTO_ZATWIERDZIC_I_WYSLAC = false;

        /**
         * GwozdziarzProfilFastAutoDok sets this to the instance itself, so a consumer can tell a
         * template-built request from a plain one by checking it for null.
         */
        public GwozdziarzProfilFastAutoDok GWOZDZIARZ_SZABLON_AUTO_DOKUMENTU;

        /**
         * Either warehouse id and the contractor id may be null, and the document date is always
         * set to the moment of construction.
         */
        public NowyDokMagParametry(TypDokumentu typ_dokumentu, String id_magazynu_zewn, String id_magazynu, String id_kontrahenta)
        {
            TYP_DOKUMENTU = typ_dokumentu;
            ID_MAGAZYNU_ZEWN = id_magazynu_zewn;
            ID_MAGAZYNU = id_magazynu;
            ID_KONTRAHENTA = id_kontrahenta;
            DataDokumentu = new Date();
        }
    }

    /**
     * Returns null instead of a fragment when the working database refuses a new document of the
     * requested type, so every caller must check for null before showing it. Any exception from
     * that check propagates to the caller.
     */
    public static DialogNowyDokumentDialogFragment nowaInstancja(NowyDokMagParametry nowyDokMagParametry)  throws Exception
    {
        if(!AplikacjaIMag.getInstance().getDBRoboczaLokalna2().CzyMozliwyNowyDokument(nowyDokMagParametry.TYP_DOKUMENTU))
            return  null;

        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_NOWY_DOK_PARAMETRY, nowyDokMagParametry);

        DialogNowyDokumentDialogFragment dialogNowyDokumentDialogFragment = new DialogNowyDokumentDialogFragment();
        dialogNowyDokumentDialogFragment.setArguments(bundle);
        return dialogNowyDokumentDialogFragment;
    }



    /**
     * Convenience form for starting from a known contractor: both warehouse ids start as null and
     * are filled later by the spinners.
     */
    public static DialogNowyDokumentDialogFragment nowaInstancja(String id_kontrahenta, TypDokumentu AutoTypDokumentu)  throws Exception
    {
        NowyDokMagParametry nowyDokMagParametry =   new NowyDokMagParametry(AutoTypDokumentu, null, null, id_kontrahenta);
        return nowaInstancja(nowyDokMagParametry);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK copies the contractor id from the returned intent.
        // Any other result goes to the base class alone. mNowyDokParametry must already be set, so
        // this relies on onCreateDialog having run.
        if(resultCode ==  Activity.RESULT_OK  &&  requestCode == 1) {
            mNowyDokParametry.ID_KONTRAHENTA = data.getStringExtra("ID_KONTRAHENTA");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDBRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();

        // The arguments must come from nowaInstancja. Without the parameter object the dialog
        // closes itself and returns null instead of building a view.
        NowyDokMagParametry nowyDokMagParametry = (NowyDokMagParametry)getArguments().getSerializable(PARAM_NOWY_DOK_PARAMETRY);
        mNowyDokParametry = nowyDokMagParametry;
        if(nowyDokMagParametry == null)
        {
            setShowsDialog(false);
            dismiss();
            return  null;
        }

        // Preloads the contractor only to show its full name in the header. A missing id leaves
        // the default header text in place.
        if(mNowyDokParametry != null && mNowyDokParametry.ID_KONTRAHENTA != null)
            mKontrahent = mDBRobocza.KontrahentItem(mNowyDokParametry.ID_KONTRAHENTA);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = null;
        // Every recipient type inflates the same layout. Every step below reads
        // its views from dialogView.
        if(nowyDokMagParametry == null || nowyDokMagParametry.TYP_DOKUMENTU == null)
            dialogView  = inflater.inflate(R.layout.dialog_nowy_dokument, null);
        else
        {
            switch (nowyDokMagParametry.TYP_DOKUMENTU.ODBIORCA_DOKUMENTU)
            {
                case "K":
                    dialogView  = inflater.inflate(R.layout.dialog_nowy_dokument, null);
                    break;
                case "M":
                    dialogView  = inflater.inflate(R.layout.dialog_nowy_dokument, null);
                    break;
                default:
                    dialogView  = inflater.inflate(R.layout.dialog_nowy_dokument, null);
                    break;
            }
        }

        // A null check guards the header and date views, because the code treats them as optional
        // in the layout. The spinners, button and info view are used without checks.
        TextView tv_top_naglowek = (TextView) dialogView.findViewById(R.id.dialog_nowy_dok_mag_tv_top_naglowek);
        if(tv_top_naglowek != null)
            tv_top_naglowek.setText("Wybierz typ dokumentu");

        TextView tv_data = (TextView) dialogView.findViewById(R.id.dialog_nowy_dok_mag_tv_data);
        combo_magazyn = (Spinner) dialogView.findViewById(R.id.dialog_nowy_dok_mag_spin_magazyn);
        combo_magazyn_dest = (Spinner) dialogView.findViewById(R.id.dialog_nowy_dok_mag_spin_magazyn_dest);
        combo_typ_dok = (Spinner) dialogView.findViewById(R.id.dialog_nowy_dok_mag_spin_typ_dokumentu);
        btn_wyszukaj_kontrahenta = (Button) dialogView.findViewById(R.id.btn_wyszukaj_kontrahenta);
        dialog_nowy_dok_mag_kontrahent_info = (TextView) dialogView.findViewById(R.id.dialog_nowy_dok_mag_kontrahent_info);

        // The search starts with an empty text box. The result arrives later, asynchronously,
        // through PobierzDaneZWebserwisu.
        btn_wyszukaj_kontrahenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SzukajKontrahentaSzukanyTekstDialog(null);
            }
        });

        // Null filters load every document type. The cursor is also used directly below to find
        // the preselected type's row.
        Cursor cursor_typ_dok = mDBRobocza.TypDokumentuLista(null, null);
        TypDokumentuCursorAdapter typDokCursorAdapter = new TypDokumentuCursorAdapter(getActivity(), R.layout.spinner_item_typ_dokumentu, cursor_typ_dok );
        combo_typ_dok.setAdapter(typDokCursorAdapter);
        // A Spinner also reports its initial selection once laid out, so a TYP_DOKUMENTU passed in
        // is selected below; otherwise the first shown type is taken.
        combo_typ_dok.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The adapter yields a TypDokumentu per row, and choosing one replaces the whole
                // type object in the shared parameters.
                TypDokumentu item_typ_dokumentu = (TypDokumentu) adapterView.getAdapter().getItem(i);
                mNowyDokParametry.TYP_DOKUMENTU = item_typ_dokumentu;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The two warehouse spinners get separate cursors from the same unfiltered query, so their
        // rows are in the same order.
        Cursor cursor = mDBRobocza.MagazynLista(null,null);
        MagazynCursorAdapter magCursorAdapter = new MagazynCursorAdapter(getActivity(), R.layout.spinner_item_magazyn, cursor );
        combo_magazyn.setAdapter(magCursorAdapter);
        combo_magazyn_dest.setAdapter(new MagazynCursorAdapter(getActivity(), R.layout.spinner_item_magazyn, mDBRobocza.MagazynLista(null,null)));

        combo_magazyn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                      Magazyn magazyn = (Magazyn) adapterView.getAdapter().getItem(i);
                      // The source spinner drives ID_MAGAZYNU, and the initial selection report
                      // overwrites whatever the caller passed.
                      mNowyDokParametry.ID_MAGAZYNU = magazyn.ID_MAGAZYNU;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        combo_magazyn_dest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    Magazyn magazyn = (Magazyn) adapterView.getAdapter().getItem(i);
                    // The destination spinner writes ID_MAGAZYNU_ZEWN. It is never given an
                    // explicit selection, so its initial report sets this to the warehouse in the
                    // first row.
                    mNowyDokParametry.ID_MAGAZYNU_ZEWN = magazyn.ID_MAGAZYNU;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The row of ID_MAGAZYNU is looked up in the destination spinner's cursor and applied to
        // the source spinner. Both cursors come from the same query, so the row number is the
        // same. A negative result, for a null or unknown id, leaves the first row selected.
        int pos = Uzytki.ZnajdzRekordWKursorzeDlaWartosci(mNowyDokParametry.ID_MAGAZYNU, ((CursorAdapter)combo_magazyn_dest.getAdapter()).getCursor(), "ID_MAGAZYNU");
        if(pos >= 0)
            combo_magazyn.setSelection(pos);
        // With no type passed in, null is searched for. On a negative result the spinner stays on
        // its first row, which the listener then stores as the type.
        int pos_typ = Uzytki.ZnajdzRekordWKursorzeDlaWartosci(mNowyDokParametry.TYP_DOKUMENTU != null ? mNowyDokParametry.TYP_DOKUMENTU.SYMBOL_KWITU : null, cursor_typ_dok, "SYMBOL_KWITU");
        if(pos_typ >= 0)
            combo_typ_dok.setSelection(pos_typ);

        // When the preloaded contractor is found, its full name replaces the prompt in the header.
        if(tv_top_naglowek != null && mKontrahent != null)
            tv_top_naglowek.setText(mKontrahent.NAZWA_PELNA);
        if(tv_data != null && mNowyDokParametry.DataDokumentu != null)
            tv_data.setText(AppConsts.DataToString(mNowyDokParametry.DataDokumentu));

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); // regular style

        builder.setView(dialogView);
        builder.setTitle("Nowy dokument magazynowy");

        // OK sends the current parameters back, then closes the fragment. Cancel has no listener,
        // so it only closes the dialog and sends no result.
        builder.setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {


                wyslijResult(Activity.RESULT_OK);
                DialogNowyDokumentDialogFragment.this.dismiss();
            }
        });


        builder.setNegativeButton(R.string.str_Anuluj, null);


        AlertDialog aldialog = builder.create();
        return  aldialog;
    }

    private  void SzukajKontrahentaSzukanyTekstDialog(String domyslny_tekst)
    {
        // This box holds the search text, despite its name. Text passed in is prefilled for a
        // repeated search.
        final  EditText txtUrl = new EditText(getActivity());
        txtUrl.setHint("Minimum 2 znaki");
        if(domyslny_tekst != null)
            txtUrl.setText(domyslny_tekst);

        new AlertDialog.Builder(getActivity())
                .setTitle("Wyszukiwanie kontrahenta")
                .setMessage("Podaj szukany fragment")
                .setView(txtUrl)
                .setPositiveButton("Szukaj...", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        String value = txtUrl.getText().toString();
                        // The search needs at least two characters. For shorter input this handler
                        // returns without starting a search.
                        if(value.length() >= 2)
                        {
                            dialog.dismiss();
                        }
                        else
                            return;

                        try
                        {

                            String param_tekst = value;

                            boolean czy_testowy_adres = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_UZYWAJ_TYMCZASOWO_ADRESU_TESTOWEGO_NOWEJ_WERSJI_IMMSERVICES, false);
                            String url_alternatywny_testowy = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_ADRES_TESTOWY_NOWEJ_WERSJI_IMMSERVICES, null);
                            String ws_rest_url =  AplikacjaIMag.getInstance().GetRestWSURL();


                            // The test address is used only when its preference flag is on and an
                            // address is stored; otherwise the configured REST address is used.
                            // For example, a base of ".../svc" and one of ".../svc/" both become
                            // ".../svc/getdata".
                            String ArrLocal = (czy_testowy_adres && url_alternatywny_testowy != null) ? url_alternatywny_testowy : ws_rest_url;
                            String adres_url = ArrLocal;
                            if(!adres_url.endsWith("/"))
                                adres_url+= "/";

                            adres_url = adres_url + "getdata";

                            // The fragment itself is passed to the task, which holds it weakly and
                            // calls SzukajKontrahentaLista on it when the response arrives.
                            PobierzDaneZWebserwisu pobierzDaneZWebserwisu = new PobierzDaneZWebserwisu(getActivity(), DialogNowyDokumentDialogFragment.this, "Wyszukiwanie kontrahenta", "", true );
                            pobierzDaneZWebserwisu.execute(adres_url, param_tekst );
                        }
                        catch (Exception ex)
                        {
                            // Exceptions thrown while building the address or starting the task
                            // are shown as a problem message. Failures inside the request are
                            // reported by the task itself.
                            Uzytki.KomunikatProblem(getActivity(), ex.getMessage(), 100070);
                        }





                    }
                }).setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    private void SzukajKontrahentaLista( UzytkiSieciowe.Response response, String szukana_nazwa)
    {
        // The response must be a JSON object whose "kthlista" array holds one object per
        // contractor. Each becomes a string map for the list.
        JsonObject jsonObject = response.getJSON().getAsJsonObject();
        JsonArray jsonKahtlista =  jsonObject.getAsJsonArray("kthlista");
        List<Map<String,String>> list_maps =  UzytkiSieciowe.Response.getJsonToArrayList(jsonKahtlista);




        // Name, id, symbol and tax number fill the four columns of each row. ODB, DST and CSK stay
        // in the map for later use.
        SimpleAdapter adapter = new SimpleAdapter(
                getActivity(), //CONTEXT
                 list_maps, //DANE
                R.layout.listview_item_dane, //WYGLAD KOLUMNY
                new String[] { "NAZ", "IDK", "SYM", "NIP"},
                new int[] { R.id.listview_item_dane_kolumna_0,
                            R.id.listview_item_dane_kolumna_1,
                            R.id.listview_item_dane_kolumna_2,
                            R.id.listview_item_dane_kolumna_3});

        new AlertDialog.Builder(getActivity())
                .setTitle("Lista")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                    // Tapping a row records its whole map and updates the contractor id right
                    // away, before OK is pressed.
                    public void onClick(DialogInterface dialog, int which) {
                        ListView list_tmp = ((AlertDialog) dialog).getListView();
                        Object item = list_tmp.getAdapter().getItem(which);
                        WybranyKontrahent=(HashMap<String, String>) item;
                        mNowyDokParametry.ID_KONTRAHENTA = WybranyKontrahent.get("IDK");
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    //po prostu interaktywnie zmieniamy parametr wybrany w dialogu
                    if (WybranyKontrahent != null) {
                        String IDK  = WybranyKontrahent.get("IDK");
                        mNowyDokParametry.ID_KONTRAHENTA = IDK;
                    }
                        DodajKontrahentaLokalnie();
                        WyswietlDaneKontrahenta();
                        dialog.dismiss();
                   }
               })
                 .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener()
                 {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Cancel clears both the picked row and the contractor id, so even a
                        // contractor passed in by the caller is dropped.
                        WybranyKontrahent = null;
                        mNowyDokParametry.ID_KONTRAHENTA = null;
                        dialog.dismiss();
                    }
                 }).show();
    }

    private void WyswietlDaneKontrahenta()
    {
        // The info line is cleared first, so it stays empty when no row has been picked.
        dialog_nowy_dok_mag_kontrahent_info.setText("");

            if(WybranyKontrahent != null) {

                // The row must contain ODB and DST, because equals is called on them. For example,
                // NAZ "Alfa", SYM "A1", NIP "123", ODB "1" and DST "0" give "Alfa. SYMBOL: A1.
                // NIP: 123. Odbiorca " shown in bold, colored text.
                String txt = String.format("%s. SYMBOL: %s. NIP: %s. %s %s", WybranyKontrahent.get("NAZ"),WybranyKontrahent.get("SYM"),WybranyKontrahent.get("NIP"),
                        WybranyKontrahent.get("ODB").equals("1") ? "Odbiorca" : "", WybranyKontrahent.get("DST").equals("1") ? "Dostawca" : "" );
                Spanned SpanA = Html.fromHtml("<b><font color=\"#00575E\">" + txt + "</font></b>");
                dialog_nowy_dok_mag_kontrahent_info.setText(SpanA);
        }
    }

    private void DodajKontrahentaLokalnie()
    {
        if(WybranyKontrahent != null)
        {
            // Copies the picked contractor into the working database, with the customer and
            // supplier flags turned from "1" strings into booleans. As above, ODB and DST must be
            // present.
            mDBRobocza.KontrahentInsert(WybranyKontrahent.get("IDK"), WybranyKontrahent.get("SYM"), WybranyKontrahent.get("NAZ"), WybranyKontrahent.get("NIP"),
                    WybranyKontrahent.get("CSK"), WybranyKontrahent.get("ODB").equals("1"), WybranyKontrahent.get("DST").equals("1"));
        }

    }

    /**
     * Posts a contractor search in the background and passes the answer to the dialog that started
     * it. The weak reference lets that fragment be collected while the request runs.
     */
    public static class PobierzDaneZWebserwisu extends ProgressTask<String, Void, UzytkiSieciowe.Response> {

        private String adres_url;
        private String szukana_nazwa;
        private Exception blad;

        public PobierzDaneZWebserwisu(Context context, DialogFragment dialogFragment, String title, String body, boolean CzyMaPasekCykliczny) throws Exception {
            super(context, title, body, CzyMaPasekCykliczny);
            refFragment = new WeakReference<>(dialogFragment);
        }


        @Override
        protected UzytkiSieciowe.Response doInBackground(String... params) {
            // The first argument is the full service address and the second is the search text.
            // This is the order used by the execute call in the search prompt.
            adres_url = params[0];
            szukana_nazwa = params[1];

            String ws_rest_url =  AplikacjaIMag.getInstance().GetRestWSURL();
            try {
                DanePolaczeniaDoBazyIHurt danePolaczeniaDoBazyIHurt = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();
                final URL url = new URL(adres_url);

                //parametry
                HashMap<String,String> params_post =  new HashMap<>();
                // The request asks for the contractor list filtered by full name, capped at 200
                // rows, with the connection parameters built from the stored database link, the
                // app version and the device id.
                params_post.put("dane", "kthlista");
                params_post.put("nazwa_pelna", szukana_nazwa);
                params_post.put("limit", "200");
                params_post.put("connex", DanePolaczeniaDoBazyIHurt.StworzParametrConnEX(danePolaczeniaDoBazyIHurt, AplikacjaIMag.getInstance().getWersja("", true), AplikacjaIMag.getInstance().getIdUrzadzenia()));


                UzytkiLog.LOGD("##############", "- - - - - - - - PobierzDaneZWebserwisu.doInBackground 1");
                final UzytkiSieciowe.Response response = UzytkiSieciowe.HttpDoPOST(url.toString(), params_post);
                UzytkiLog.LOGD("##############", "- - - - - - - - PobierzDaneZWebserwisu.doInBackground 2");
                return response;
            } catch (Exception ex) {
                // Any failure is kept for onPostExecute, which runs on the main thread, and a null
                // result marks it.
                blad = ex;
                return  null;
            }
        }

        @Override
        protected void onPostExecute(UzytkiSieciowe.Response response)
        {

            try
            {
                // Nothing is shown if the fragment is already gone. Otherwise the result is
                // handled in one of three ways: an exception is shown as its text, a response
                // marked not ok shows its message, and a good response opens the result list.
                if(refFragment.get() != null && response == null && blad != null)
                {
                    Uzytki.Komunikat(refFragment.get().getActivity(), blad.toString());
                }
                if(refFragment.get() != null && response != null)
                {
                    if(response.ok == false)
                    {
                        Uzytki.Komunikat(refFragment.get().getActivity(), response.resp_message);
                    }
                    else
                    {
                            ((DialogNowyDokumentDialogFragment) refFragment.get()).SzukajKontrahentaLista(response,szukana_nazwa );
                    }
                }
            } finally {
                // The base class's onPostExecute runs even when one of the branches above throws.
                super.onPostExecute(response);
            }
        }
    }

    private void wyslijResult(int resultCode)
    {
        Bundle args = new Bundle();
        // The same parameter object that the listeners edited is placed in the result, under
        // PARAM_NOWY_DOK_PARAMETRY.
        args.putSerializable(PARAM_NOWY_DOK_PARAMETRY, mNowyDokParametry);

        // Results are delivered in this order of preference: the attached activity's callback
        // interface, then the target fragment, then the activity result together with a local
        // broadcast.
        if(interfejs_zwrotny != null)
        {
            Intent result = new Intent().putExtras(args);

            Resources res = getResources();
            int DODAJ_DOKUMENT_REQUEST_CODE = res.getInteger(R.integer.DODAJ_DOKUMENT_REQUEST_CODE);
            // This path uses the request code from resources and always reports RESULT_OK,
            // whatever resultCode was passed in.
            interfejs_zwrotny.onActivityResultEx( DODAJ_DOKUMENT_REQUEST_CODE, Activity.RESULT_OK, result);
        }
        else {
            int requestCode = getTargetRequestCode();
            Intent result = new Intent().putExtras(args);
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(requestCode, resultCode, result);
            } else {
                // Without a target fragment, the result is set on the activity, and a
                // "NOWY_DOKUMENT_DIALOG_FINISH" broadcast carries the same extras to any local
                // receiver.
                getActivity().setResult(resultCode, new Intent().putExtras(args));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("NOWY_DOKUMENT_DIALOG_FINISH").putExtras(args));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the base class tears down the view, each of the three spinners, whose adapters
        // hold cursors opened in onCreateDialog, is passed to
        // DialogFragmentNowyDokument.zamknijKursorSpinnera.
        DialogFragmentNowyDokument.zamknijKursorSpinnera(combo_typ_dok);
        DialogFragmentNowyDokument.zamknijKursorSpinnera(combo_magazyn);
        DialogFragmentNowyDokument.zamknijKursorSpinnera(combo_magazyn_dest);
    }

    public IDialogInterfejsZwrotnyListener interfejs_zwrotny;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the hosting context does not implement the interface, a problem message is shown
            // and the field stays null. wyslijResult then falls back to the target fragment or the
            // activity.
            interfejs_zwrotny = (IDialogInterfejsZwrotnyListener) context;
        }
        catch (ClassCastException e)
        {
            Uzytki.KomunikatProblem(context, "Obiekt musi implementować interfejs IDialogInterfejsZwrotnyListener");
        }
    }

    //specjalnie dla Gwozdziarza

    public static class GwozdziarzProfilFastAutoDok  extends NowyDokMagParametry implements Serializable
    {
        public GwozdziarzProfilFastAutoDok(String json, DBRoboczaSQLOpenHelper2 mDBRobocza) {
            // The parent constructor sets the document date to now. Every other field is then
            // filled from the JSON.
            super(null, null, null, null);
            GWOZDZIARZ_SZABLON_AUTO_DOKUMENTU = this;

            Gson gson = new Gson();
            JsonObject jsonObject =  gson.fromJson(json, JsonObject.class);

            // SYMBOL_KWITU is optional, and when it is absent an empty symbol is looked up. The
            // next four keys are required, because get on a missing key returns null and the getAs
            // call then throws.
            String symbol_dok = jsonObject.has("SYMBOL_KWITU") == true ?  jsonObject.get("SYMBOL_KWITU").getAsString(): "";
            TYP_DOKUMENTU = mDBRobocza.TypDokumentuItem(symbol_dok);
            ID_MAGAZYNU_ZEWN = jsonObject.get("ID_MAGAZYNU_ZEWN").getAsString();
            ID_MAGAZYNU = jsonObject.get("ID_MAGAZYNU").getAsString();
            ID_KONTRAHENTA =  jsonObject.get("ID_KONTRAHENTA").getAsString();
            CZY_AUTO_ZATWIERDZIC_I_WYSLAC = jsonObject.get("CZY_AUTO_ZATWIERDZIC_I_WYSLAC").getAsBoolean();

            // TOWARY_AUTO is an array of objects, each mapping an item key to a quantity string.
            // For example, [{"X":"2.5"},{"Y":"1"}] gives X to 2.5 and Y to 1.
            if(jsonObject.has("TOWARY_AUTO"))
            {
                JsonArray ja_towary_auto = jsonObject.get("TOWARY_AUTO").getAsJsonArray();
                TOWARY_DO_DODANIA_AUTO = new HashMap<String, BigDecimal>();
                for(JsonElement el: ja_towary_auto)
                {
                    JsonObject elobj = el.getAsJsonObject();

                    for(String key : elobj.keySet() )
                    {

                        String value = elobj.get(key).getAsString();
                        // A key repeated in a later object overwrites the earlier quantity. A
                        // value that is not a valid number makes the BigDecimal constructor throw,
                        // which aborts the construction.
                        TOWARY_DO_DODANIA_AUTO.put(key, new BigDecimal(value));
                    }
                }
            }

        }
    }
}
