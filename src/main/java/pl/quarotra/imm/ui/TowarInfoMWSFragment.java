/*
 * Shows the goods stored at one storage location (MWS address) and lets the user move a product
 * from there to another location. PobierzDaneTowarowMWS starts PobierzMWSInfoWSProgressTask, which
 * queries the server in the background and passes a successful result to WyswietlDane.
 * WyswietlDane parses two JSON arrays into TowarMWSInfoPoz rows and binds them to the list. A
 * row's popup button leads through onClick to a popup menu, which opens a dialog activity asking
 * for the new address. That activity's result comes back in onActivityResult and goes to
 * PrzesunTowarNaInneMS, which asks for confirmation before starting the move task.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.adapters.TowarMWSInfoArrayListAdapter;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;


/**
 * onClick reacts only to the popup-menu button id; any other id just shows a toast, and list item
 * clicks are accepted but do nothing.
 */
public class TowarInfoMWSFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener{
    View rootview;
    private String adres_ms;
    /**
     * Last arrays parsed by WyswietlDane: rows for the shown location, and rows for the same
     * products at other locations; the latter is null when the response has no such array.
     */
    private TowarMWSInfoPozInneMS[] towary_inne_ms;
    private TowarMWSInfoPoz[] towary_w_ms;

    private TextView tvNazwaMWS;
    protected ListView lv_towary_mws;

    public TowarInfoMWSFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_towary_mws_info, container, false);

        tvNazwaMWS = rootview.findViewById(R.id.tvNazwaMWS);
        lv_towary_mws = (ListView)rootview.findViewById(R.id.lv_towary_mws);

        return rootview;
    }

    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.towmws_imbtn_popup_menu )
        {
            StworzPokazPopupDlaMWS(v);
        }
        else
            Toast.makeText(getActivity(),"onClick",Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a one-item popup anchored at the clicked button. On selection it reads the row's data
     * from tags on that view, so whatever builds the row must set them; unboxing the POSITION tag
     * throws if it is absent. The item starts the move dialog activity for a result, preset to
     * show both checkboxes with both unchecked; the request code is also passed as an extra.
     */
    private void StworzPokazPopupDlaMWS(final View widok){
        PopupMenu popupMenu = new PopupMenu(getActivity(),widok);
        popupMenu.getMenu().add(0,R.id.MENUITEM_TOWARY_MWS_INFO_PRZENIES_TOWARY_W_MS,1,"Przesuń w inne MS...");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {

                int position=lv_towary_mws.getPositionForView(widok);
                final TowarMWSInfoPoz towar_w_ms=(TowarMWSInfoPoz)lv_towary_mws.getItemAtPosition(position);

                int pozycja_tu=(int)widok.getTag(R.id.POSITION);
                String mws_adres=(String)widok.getTag(R.id.MS_ADRES);
                String mws_adresy_lista=(String)widok.getTag(R.id.MS_ADRESY_LISTA) ;
                String towar_nazwa=(String)widok.getTag(R.id.TOWAR_NAZWA);
                final String towar_id=(String)widok.getTag(R.id.ID_TOWARU);

                if(item.getItemId() == R.id.MENUITEM_TOWARY_MWS_INFO_PRZENIES_TOWARY_W_MS) {
                    Intent intent = new Intent(getActivity(),TowarMiejsceSkladZmienPrzesunDialogActivity.class);

                    intent.putExtra("ID_TOWARU", towar_id);
                    intent.putExtra("MS_ADRES", mws_adres);
                    intent.putExtra("TEKST_NAGLOWKA", "Przesuwanie towaru na nowe miejsce składowania");
                    intent.putExtra("CZY_WYSWIETL_CHB_ZMIANY_DOM_MS", true);
                    intent.putExtra("CZY_ZMIENIC_DOMYSLNE_MS", false);
                    intent.putExtra("CZY_WYSWIETL_CHB_PRZESUNIECIA_CALOSC_TOWARU", true);
                    intent.putExtra("CZY_PRZESUNAC_TOWAR", false);
                    intent.putExtra("requestCode", getResources().getInteger(R.integer.EDYCJA_MIEJSCA_SKLADOWANIA));

                    // The request code must match the one compared in onActivityResult, or the
                    // result falls through to the superclass.
                    startActivityForResult(intent,getResources().getInteger(R.integer.EDYCJA_MIEJSCA_SKLADOWANIA));
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request code is handled; anything else, cancel included, goes
        // to the superclass unchanged.
        if (resultCode==Activity.RESULT_OK
            && requestCode == getResources().getInteger(R.integer.EDYCJA_MIEJSCA_SKLADOWANIA))
        {

            try {
                String ID_TOWARU = data.getStringExtra("ID_TOWARU");
                String MS_ADRES_ZRODLO = data.getStringExtra("MS_ADRES");
                String MS_ADRES_NOWY = data.getStringExtra("MS_ADRES_NOWY");

                // When "move the product" is ticked, the source address is replaced by null, which
                // the confirmation text shows as moving the whole product; otherwise the source
                // MS_ADRES is passed. A missing CZY_ZMIENIC_DOMYSLNE_MS extra reads as true. A
                // null data intent throws here and is reported through ExceptionHandler.
                Boolean czy_przesunac = data.getBooleanExtra("CZY_PRZESUNAC_TOWAR", false);
                Boolean czy_zmienic_domyslne_ms = data.getBooleanExtra("CZY_ZMIENIC_DOMYSLNE_MS", true);
                PrzesunTowarNaInneMS(ID_TOWARU,
                        MS_ADRES_NOWY,
                        czy_przesunac? null : MS_ADRES_ZRODLO,
                        true,
                        czy_zmienic_domyslne_ms,
                true);
            }
            catch (Exception e)
            {
                ExceptionHandler.HandleException(getActivity(), e);
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null or empty address is ignored, and the label and list keep their previous content.
     * Otherwise the label shows the address at once, and the list is filled only when the task
     * reports success.
     */
    public void PobierzDaneTowarowMWS(String adres_mws)
    {
        if((adres_mws!=null)&&(!adres_mws.isEmpty()))
        {
            Uzytki.SetText(tvNazwaMWS, adres_mws);

            try
            {
                PobierzMWSInfoWSProgressTask pobSNTowWSPT = new PobierzMWSInfoWSProgressTask(getActivity(), this,  "Pobieranie danych",  "", true);
                pobSNTowWSPT.execute(adres_mws);
            }
            catch (Exception ex) {
                ExceptionHandler.HandleException(getActivity(), ex);
            }
        }
    }


    /**
     * Expects the result JSON to be an object with arrays "towary_w_ms" and "towary_w_innych_ms".
     * A missing first array makes Arrays.asList throw; a missing second array reaches the adapter
     * as null. Any failure, including the cast of the host to TowarInfoMWSActivity, goes to
     * ExceptionHandler and leaves the list as it was.
     */
    public void WyswietlDane(WSIMMSerwerClient.BaseIMMSerwerRESTResult wynik){

        if(wynik!=null)
        {

            try
            {

                Gson gson= new Gson();
                JsonObject data=wynik.getJSON().getAsJsonObject();
                JsonArray towary_w_ms_json=data.getAsJsonArray("towary_w_ms");
                JsonArray towary_w_innych_ms_json=data.getAsJsonArray("towary_w_innych_ms");
                towary_w_ms=gson.fromJson(towary_w_ms_json, TowarMWSInfoPoz[].class);
                towary_inne_ms=gson.fromJson(towary_w_innych_ms_json,TowarMWSInfoPozInneMS[].class);

                ((TowarInfoMWSActivity)getActivity()).CzyscKodKreskowy();

                // A fresh adapter is built on each call, so a new download replaces the whole list
                // instead of appending to it.
                TowarMWSInfoArrayListAdapter adapter = new TowarMWSInfoArrayListAdapter(getActivity(), R.layout.listview_towar_mws_info_row, Arrays.asList(towary_w_ms),(towary_inne_ms!=null)?Arrays.asList(towary_inne_ms):null, this);
                lv_towary_mws.setAdapter(adapter);
                lv_towary_mws.setOnItemClickListener(this);

                registerForContextMenu(lv_towary_mws);
            }
            catch (Exception ex)
            {
                ExceptionHandler.HandleException(getActivity(), ex);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    }

    /**
     * Runs in two passes. With czy_pokazac_dialog true it only shows a confirmation, and the Yes
     * button calls this method again with the same arguments and false. The second pass checks
     * that the product exists in the local database and starts the move task. An empty new address
     * stops both passes with a warning; an empty product id makes the second pass do nothing.
     */
    private void PrzesunTowarNaInneMS(
                final String id_towaru,
                final String nowy_adres_ms,
                final String zrodlowy_adres_ms,
                final Boolean czy_przesunac_wszystko_na_nowe_ms,
                final Boolean czy_zmienic_domyslne_ms,
                final boolean czy_pokazac_dialog  ){

        String komunikat;

        if(TextUtils.isEmpty(nowy_adres_ms)) {
            Uzytki.KomunikatProblem(getActivity(), "Nie podano miejsca składowania.");
            return;
        }

        if(czy_pokazac_dialog)
        {

            // Example: move-all true with a null source gives "…przesunąć całość towaru na nowe
            // miejsce: X?"; with a source address it reads "przesunąć towar". The default-address
            // clause is added only when czy_zmienic_domyslne_ms is true.
            String przesunac=(czy_przesunac_wszystko_na_nowe_ms && (zrodlowy_adres_ms==null))? " przesunąć całość towaru" : " przesunąć towar" ;

            komunikat = "Czy na pewno chcesz"
                + przesunac + " na nowe miejsce: " + nowy_adres_ms
                + (czy_zmienic_domyslne_ms ? " i zmienić domyślny adres miejsca składowania" : "")
                + "?";


            AlertDialog d=new AlertDialog.Builder(getActivity())
                    .setTitle("Przesuwanie towaru w nowe miejsce składowania")
                    .setMessage(komunikat)
                    .setPositiveButton(R.string.str_Tak,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PrzesunTowarNaInneMS(id_towaru,
                                            nowy_adres_ms,
                                            zrodlowy_adres_ms,
                                            czy_przesunac_wszystko_na_nowe_ms,
                                            czy_zmienic_domyslne_ms,
                                            false);
                                }
                            })
                    .setNegativeButton(R.string.str_Anuluj, null)
                    .create();

            d.show();

        }
        else
        {
            try
        {
            if(!TextUtils.isEmpty(id_towaru))
            {
                // A product the local database does not know is passed to
                // BledyObsluga.PodniesWyjatek with its id in the message, before any task is
                // created.
                if(AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(id_towaru)==null)
                    BledyObsluga.PodniesWyjatek(String.format("Nie odnaleziono w bazie lokanej towaru o podanym id: %s",id_towaru));

                // The task takes no execute parameters; the move details travel in its public
                // fields, which are set below.
                TowarInfoFragment.TowarZmienDomMSPrzeniesProgressTask zdspt= new TowarInfoFragment.TowarZmienDomMSPrzeniesProgressTask(getActivity(),this, "Wysyłanie polecenia zmiany miejsca składowania","",true);

                zdspt.id_towaru=id_towaru;
                zdspt.nowy_adres_ms=nowy_adres_ms;
                zdspt.zrodlowy_adres_ms=zrodlowy_adres_ms;
                zdspt.czy_przesunac_wszystko_na_nowe_ms=czy_przesunac_wszystko_na_nowe_ms;
                zdspt.czy_zmienic_domyslne_ms=czy_zmienic_domyslne_ms;

                zdspt.execute();

            }

        }
        catch (Exception e)
        {
            ExceptionHandler.HandleException(getActivity(), e);
        }
         }
    }

    /**
     * Downloads the location's contents in the background. It holds the fragment only through a
     * WeakReference, so a pending download does not keep a destroyed fragment alive. Any exception
     * is stored in mWyjatekWdoInBackground instead of being thrown, and onPostExecute reports it.
     */
    public static class PobierzMWSInfoWSProgressTask extends ProgressTask<String, Void, WSIMMSerwerClient.BaseIMMSerwerRESTResult> {

        protected Exception mWyjatekWdoInBackground = null;

        public PobierzMWSInfoWSProgressTask(Context context, Fragment fragment, String dialog_title, String dialog_message, boolean can_canceled) throws Exception {
            super(context, dialog_title, dialog_message, can_canceled);
            refFragment = new WeakReference<Fragment>(fragment);
        }

        public String adres_mws;

        @Override
        protected WSIMMSerwerClient.BaseIMMSerwerRESTResult doInBackground(String... params) {

            try {

                // Exactly one parameter, the address, is accepted; any other count is reported
                // through BledyObsluga.PodniesWyjatek with code 100159.
                if (params.length != 1)
                    BledyObsluga.PodniesWyjatek(String.format("Parametry wywołania są nieprawidłowe (parametry.length=%s)", params.length), 100159);

                adres_mws = params[0];

                WSIMMSerwerClient iclient = new WSIMMSerwerClient(context);


                return iclient.TowaryMWSInfoZwroc(adres_mws, null);
            } catch (Exception ex) {
                mWyjatekWdoInBackground = ex;
                return null;
            }
        }

        @Override
        protected void onPostExecute(WSIMMSerwerClient.BaseIMMSerwerRESTResult wynik) {

            // The fragment may have been collected or detached during the download; in that case
            // nothing is shown.
            TowarInfoMWSFragment fragment = (TowarInfoMWSFragment) refFragment.get();

            try {
                if (fragment == null || fragment.getActivity() == null)
                    return;

                if (mWyjatekWdoInBackground != null) {
                    ExceptionHandler.HandleException(fragment.getActivity(), mWyjatekWdoInBackground);
                    return;
                }

                // Success requires both ok and an empty parse_error. Otherwise a dialog is shown:
                // for example, resp_code 404 and resp_message "Not Found" with no parse error give
                // "Kod:404. Komunikat:Not Found", and a parse error adds a second line.
                if (wynik.ok && TextUtils.isEmpty(wynik.parse_error)) {

                    fragment.WyswietlDane(wynik);

                } else {

                    String komunikat =
                            String.format("Kod:%s. Komunikat:%s",
                                    wynik.resp_code,
                                    wynik.resp_message)
                                    + (TextUtils.isEmpty(wynik.parse_error) ?
                                    "" :
                                    String.format("\n%s", "Błąd parsowania wyniku:" + wynik.parse_error));

                    AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                            .setTitle("Problem podczas pobierania informacji")
                            .setMessage(komunikat)
                            .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .show();
                    dialog.setCanceledOnTouchOutside(true);
                }
            } catch (Exception ex) {
                // Errors while showing the result are reported here, including a null result with
                // no recorded exception, which fails at wynik.ok.
                ExceptionHandler.HandleException(fragment.getActivity(), ex);
            } finally {
                // The finally block runs on every path, the early returns included, so the base
                // class's post-execute step always runs.
                super.onPostExecute(wynik);
            }
        }
    }


    /**
     * One product at one location, filled by Gson. Each field accepts its named key or, through
     * its alternate, a numeric key "0" to "10", so rows keyed by column position map the same way.
     * INNE_MS has no alternate.
     */
    public static class TowarMWSInfoPoz
    {
        @SerializedName(value="ID_TOWARU",alternate ="0")
        public String ID_TOWARU;
            @SerializedName(value="SYMBOL",alternate ="1")
            public String SYMBOL;
            @SerializedName(value="NAZWA_TOWARU",alternate ="2")
            public String NAZWA_TOWARU;
            @SerializedName(value="KOD_KRESKOWY",alternate ="3")
            public String KOD_KRESKOWY;
            @SerializedName(value="SYMBOL_JED",alternate ="4")
            public String SYMBOL_JED;
            @SerializedName(value="CZY_BLOKADA",alternate ="5")
            public String CZY_BLOKADA;
            @SerializedName(value="MS_ADRES",alternate ="6")
            public String MS_ADRES;
            @SerializedName(value="ILOSC",alternate ="7")
            public BigDecimal ILOSC;
            @SerializedName(value="ID_MSC_SKLAD",alternate ="8")
            public int ID_MSC_SKLAD;
            @SerializedName(value="ID_LOKALIZACJI",alternate ="9")
            public int ID_LOKALIZACJI;
            @SerializedName(value="LICZBA_MS",alternate ="10")
            protected Integer LICZBA_MS;

        @SerializedName("INNE_MS")
        protected TowarMWSInfoPoz[] INNE_MS;

        /**
         * Joins the MS_ADRES values of INNE_MS with ", "; for example, entries at A-01 and B-02
         * give "A-01, B-02". A null or empty INNE_MS returns null, not an empty string.
         */
        public String AdresyMS(){
            if((INNE_MS!= null) && (INNE_MS.length > 0) ){
                StringBuffer ads=new StringBuffer();
                for (TowarMWSInfoPoz tmi : INNE_MS) {
                if(ads.length() > 0 )
                    ads.append(", ");
                    ads.append(tmi.MS_ADRES);
                }
                return ads.toString();

            }
            return null;
        }

        /**
         * Builds HTML listing the other locations of the given row's product: entries with the
         * same ID_TOWARU but a different MS_ADRES. They are numbered from 1 in list order, with
         * their quantity, under a bold header. For product 7 at A-01, entries (7, A-01), (7, B-02,
         * qty 3) and (8, C-03) keep only "1) Adres: B-02 Ilość: 3". An empty list returns null,
         * while a list with no matching entries returns an empty Spanned.
         */
        public Spanned ZwrocInneMSDlaTowaru(TowarMWSInfoPoz towar_mws_info_poz, List<TowarMWSInfoPozInneMS> inne_towary_mws_info){
            if(inne_towary_mws_info.size()<=0)
                return null;

            StringBuilder stringBuilder= new StringBuilder();
            int LP=0;
            for (TowarMWSInfoPozInneMS tim:inne_towary_mws_info
            ) {
                if((tim.ID_TOWARU.equals(towar_mws_info_poz.ID_TOWARU)) && (!tim.MS_ADRES.equals(towar_mws_info_poz.MS_ADRES)) )
                {
                    LP++;

                    if(stringBuilder.length()>0) stringBuilder.append("<br/>");
                          stringBuilder
                            .append(LP)
                            .append(")")
                            .append("&nbsp;")
                            .append("Adres:").append("&nbsp;")
                            .append("<b><font color=\"#00575E\">")
                            .append(tim.MS_ADRES)
                            .append("</font></b>")
                            .append(" ")
                            .append("Ilość:").append("&nbsp;")
                            .append("<b><font color=\"#00575E\">")
                            .append(tim.ILOSC)
                            .append("</font></b>");
                }
            }

            if(stringBuilder.length()>0)
                stringBuilder.insert(0,"<b>Inne miejsca skład.: (ADRES MS : ILOŚĆ)</b><br/>");

            Spanned res=Html.fromHtml(stringBuilder.toString());

            return res;
        }
    }

    /**
     * Has the same fields as TowarMWSInfoPoz and serves as the element type of the
     * "towary_w_innych_ms" array.
     */
    public static class TowarMWSInfoPozInneMS extends TowarMWSInfoPoz {
    }

}
