/*
 * Shows the locally stored contractors in a list fragment so the user can pick one and return it
 * to the calling activity, and lets the user search a remote REST service for more. A search runs
 * from the menu to a text dialog, which builds the endpoint URL and starts PobierzKthZWebserwisu.
 * That task POSTs in the background and hands a successful response to SzukajKontrahentaLista.
 * SzukajKontrahentaLista shows the hits in a single-choice dialog, inserts the chosen one into the
 * local working database and refreshes the list. WybranyKontrahent carries the pick from the
 * dialog's list click to its OK button.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.KontrahentCursorAdapter;
import pl.quarotra.imm.model.baza_robocza.Kontrahent;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ws_helpers.DanePolaczeniaDoBazyIHurt;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;
import pl.quarotra.imm.wspolne.UzytkiSieciowe;

public class KontrahenciListaWyborActivity
        extends BaseActivity
        implements View.OnClickListener

{
    KontrahentCursorAdapter mAdapter;
    ListWithFilterFragment mListWithFilterFragment;

    int
            layout_main = R.layout.activity_kontrahenci_lista_wybor,
            layout_lista_item_row = R.layout.listview_kontrahenci_lista_wybor_item_row,
            layout_naglowek_listy = R.layout.listview_kontrahenci_lista_wybor_header;

    /**
     * Row picked in the search-results dialog as a key/value map; reset to null when results are
     * shown and on cancel, and read only by the OK button.
     */
    HashMap<String,String> WybranyKontrahent = null;


    //  Activity lifecycle  ------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout_main);
        setTitle(R.string.str_Kontrahenci);
        
        // The fragment is looked up in the layout set just above, so setContentView must run
        // first, or the next line fails on a null fragment.
        mListWithFilterFragment = (ListWithFilterFragment)getSupportFragmentManager().findFragmentById(R.id.fragm_kontrahenci_lista_wybor);
        mListWithFilterFragment.setHeader(getLayoutInflater(),layout_naglowek_listy,false);

        Uzytki.SetViewOnClickListener(findViewById(R.id.btnWybierzWKth),this);
        Uzytki.SetViewOnClickListener(findViewById(R.id.btnAnulujWybor),this);



        // getCallingActivity is null when the activity was started without asking for a result, so
        // nobody would receive a pick; the panel with the select and cancel buttons is then passed
        // to KontrolkaWlaczonaWidoczna with false.
        if( getCallingActivity()==null ) {
            LinearLayout ll_panel = (LinearLayout) findViewById(R.id.ll_wybor_kth_panel_na_przyciski);
            if (ll_panel!=null) { Uzytki.KontrolkaWlaczonaWidoczna(ll_panel,false,true); };
        };


        try {
            mAdapter = KontrahentCursorAdapter.getInstance(this, layout_lista_item_row,null);
            mListWithFilterFragment.setAdapter(mAdapter);

            // Replaces the resource title with the row count, e.g. "Kontrahenci (il: 12)"; if
            // creating the adapter throws, the title from the resource stays.
            setTitle("Kontrahenci (il: "+mAdapter.getCount()+")");

        } catch (Exception e) { ExceptionHandler.HandleException(this, e); };




    }; //onCreate

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // With no row selected, ZwrocWynikZakoncz does nothing and the activity stays open.
        if (id == R.id.btnWybierzWKth) {
            ZwrocWynikZakoncz();
        }
        else if (id == R.id.btnAnulujWybor) {
            setResult(RESULT_CANCELED, new Intent());
            finish();

        }

    }; //onClick





    //  MENU -----------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_kontrahenci_lista, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The clear action only shows a toast.
        if (id == R.id.action_wyczysc) {
            Uzytki.ToastKrotki("Aktualnie nieobsługiwane.");
        }
        else if (id == R.id.action_importuj_kth) {
            // Opens the search dialog with an empty field.
            SzukajKontrahentaSzukanyTekstDialog(null);
        }


        // Reached for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }



    //  ------------------------------------------------------------------------------------------


    public void ZwrocWynikZakoncz() {
        // The selected fragment item is cast to Kontrahent and returned under the key read from a
        // string resource, so the caller must use the same resource to read it.
        if (mListWithFilterFragment.getSelectedItem()!=null) {
            Intent returnIntent=new Intent();
            Kontrahent kontrahent_wybrany = (Kontrahent)mListWithFilterFragment.getSelectedItem();

            returnIntent.putExtra(getString(R.string.WYBRANY_KONTRAHENT), kontrahent_wybrany);

            setResult(RESULT_OK,returnIntent);
            finish();
        }

    }


    private void SzukajKontrahentaSzukanyTekstDialog(String szukany_tekst) {
        final EditText txtUrl = new EditText(this);
        // Matches the check in the positive button: shorter input starts no search, and the
        // AlertDialog button still closes the dialog.
        txtUrl.setHint("Minimum 2 znaki");
        if (szukany_tekst != null) {
            txtUrl.setText(szukany_tekst);
        }

        new AlertDialog.Builder(this)
            .setTitle("Wyszukiwanie kontrahenta")
            .setMessage("Podaj szukany fragment")
            .setView(txtUrl)
            .setPositiveButton("Szukaj...", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    String szukany_tekst = txtUrl.getText().toString();
                    if (szukany_tekst.length()>=2) {
                        dialog.dismiss();
                        try {
                            // The test address replaces the normal REST URL only when the
                            // preference flag is true and an address is stored.
                            boolean is_test_mode = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_UZYWAJ_TYMCZASOWO_ADRESU_TESTOWEGO_NOWEJ_WERSJI_IMMSERVICES, false);
                            String adres_testowy_wersji = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.PREF_ADRES_TESTOWY_NOWEJ_WERSJI_IMMSERVICES, null);

                            String url = AplikacjaIMag.getInstance().GetRestWSURL();

                            if (is_test_mode && adres_testowy_wersji != null) {
                                url = adres_testowy_wersji;
                            };

                            // Ensures exactly one slash before the endpoint name: a base ending in
                            // "api" or in "api/" both become "api/getdata".
                            if (!url.endsWith("/")) { url = url + "/"; };
                            url = url + "getdata";

                            // Order matters: doInBackground reads index 0 as the URL and index 1
                            // as the search text.
                            String[] parametry_run = { url, szukany_tekst };
                            new PobierzKthZWebserwisu(KontrahenciListaWyborActivity.this,KontrahenciListaWyborActivity.this,"Wyszukiwanie kontrahenta","",true).execute(parametry_run);

                        } catch (Exception ex) {
                            // Failures while reading settings, building the URL or creating the
                            // task are reported with message code 100055.
                            Uzytki.KomunikatProblem(KontrahenciListaWyborActivity.this,ex.getMessage(),100055);
                        }
                    }
                }
            }
            )
            .setNegativeButton("Anuluj", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();


}



    private void SzukajKontrahentaLista(UzytkiSieciowe.Response resp, String szukana_nazwa)  {
        WybranyKontrahent = null;
        // Each element of the "kthlista" array becomes one map, and the adapter binds its NAZ,
        // CSK, SYM and NIP values to the four row views in that order.
        List<Map<String, String>> dane = UzytkiSieciowe.Response.getJsonToArrayList(
                resp.getJSON().getAsJsonObject().getAsJsonArray("kthlista"));
        @SuppressWarnings("unchecked")
        SimpleAdapter adapter = new SimpleAdapter(this,dane,R.layout.listview_kontrahenci_wyszukiwarka_row,
           new String[] {"NAZ","CSK","SYM","NIP"},
           new int[] {R.id.tv_kth_nazwa, R.id.tv_csk, R.id.tv_symbol, R.id.tv_nip }
        );

        // The -1 means nothing is preselected, so pressing OK without tapping a row leaves
        // WybranyKontrahent null and inserts nothing.
        new AlertDialog.Builder(this)
            .setTitle("Lista kontrahentów")
            .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Each tap overwrites the previous pick with the map at the tapped position.
                    WybranyKontrahent = (HashMap<String,String>)((AlertDialog)dialog).getListView().getAdapter().getItem(which);
                }
            })
            .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if ( WybranyKontrahent != null) {
                        // The map must contain ODB and DST, because equals is called on their
                        // values; each is turned into a boolean that is true only for "1".
                        AplikacjaIMag.getInstance().getDBRoboczaLokalna2().KontrahentInsert(
                                            WybranyKontrahent.get("IDK"),
                                            WybranyKontrahent.get("SYM"),
                                            WybranyKontrahent.get("NAZ"),
                                            WybranyKontrahent.get("NIP"),
                                            WybranyKontrahent.get("CSK"),
                                            WybranyKontrahent.get("ODB").equals("1"),
                                            WybranyKontrahent.get("DST").equals("1")
                        );

                    };

                    // Runs whether or not a row was inserted, so the local list is re-read after
                    // every OK.
                    KontrahentCursorAdapter acur = ((KontrahentCursorAdapter)mListWithFilterFragment.mAdapterDlaListView);
                    if (acur != null) {
                        acur.Refresh(null);
                    };
                    mListWithFilterFragment.getListView().deferNotifyDataSetChanged();

                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Clears the pick so a later results dialog starts with nothing selected.
                    WybranyKontrahent = null;
                    dialog.dismiss();
                }
            })
            .show();


    }




    //------------------------------------------------------------------------------------
    public static class PobierzKthZWebserwisu extends ProgressTask<String, Void, UzytkiSieciowe.Response> {
        /**
         * Set from the execute parameters in doInBackground; szukana_nazwa is passed on to
         * SzukajKontrahentaLista.
         */
        private String adres_url;
        private String szukana_nazwa;
        public PobierzKthZWebserwisu(Context context, Activity refActivity, String command, String method, boolean wakelock_bat)
                throws Exception {
            super(context, command, method, wakelock_bat);
            // Holds the activity weakly so a destroyed activity can be collected; onPostExecute
            // checks for that case before using it.
            this.refActivity = new WeakReference<Activity>(refActivity);
        };

        @Override
        protected UzytkiSieciowe.Response doInBackground(String... urls) {
            adres_url = urls[0];
            szukana_nazwa = urls[1];

            AplikacjaIMag.getInstance().GetRestWSURL();

            try {
                // Connection data for the connex parameter, combined with the app version and
                // device id by StworzParametrConnEX.
                DanePolaczeniaDoBazyIHurt danePolaczeniaDoBazyIHurt = AplikacjaIMag.getInstance().getDanePolaczeniaDoBazyIHurt();

                UzytkiSieciowe.Response resp;


                URL url = new URL(adres_url);

                // Request body: dane selects the contractor list, nazwa_pelna carries the search
                // text and limit is sent as 200.
                Map<String,String> jsonObjSend = new HashMap<String,String>();
                jsonObjSend.put("dane", "kthlista");
                jsonObjSend.put("nazwa_pelna", szukana_nazwa);
                jsonObjSend.put("limit", "200");

                jsonObjSend.put("connex",
                        DanePolaczeniaDoBazyIHurt.StworzParametrConnEX( danePolaczeniaDoBazyIHurt, AplikacjaIMag.getInstance().getWersja("",true), AplikacjaIMag.getInstance().getIdUrzadzenia() )
                );

                UzytkiLog.LOGD("##############", "- - - - - - - - PobierzDaneZWebserwisu.doInBackground 1");
                /** Send request to webservice and wait for response **/
                resp = UzytkiSieciowe.HttpDoPOST(url.toString(), jsonObjSend);

                UzytkiLog.LOGD("##############", "- - - - - - - - PobierzDaneZWebserwisu.doInBackground 2");

                return resp;
            } catch (Exception ex) {
                // Any exception yields null, which onPostExecute reports as a connection error.
                return null;
            }
        }; //doInBackground

        @Override
        protected void onPostExecute(UzytkiSieciowe.Response resp) {

            try {
                // sprawdzenie czy activity, ktora inicjowala zadanie asynchroniczne,
                // nadal jest obecna (np. nie zostala zniszczona przez zmiane orientacji ekranu)
                if (refActivity.get() == null) { return; }

                // A null response means the request failed, a response with ok false shows the
                // service's own message, and only a successful one opens the results dialog.
                if (resp == null) {
                    Uzytki.Komunikat(refActivity.get(), "Błąd połączenia z serwisem.");
                }
                else if (!resp.ok) {
                    Uzytki.Komunikat(refActivity.get(), resp.resp_message);
                }
                else {
                    ((KontrahenciListaWyborActivity) refActivity.get()).SzukajKontrahentaLista(resp, szukana_nazwa);
                }
             }
            finally {
                // In finally, so the base class's post-execute step runs on every path, including
                // the early return when the activity is gone.
                super.onPostExecute(resp);
            }
        }
    }; //PobierzKthZWebserwisu







}
