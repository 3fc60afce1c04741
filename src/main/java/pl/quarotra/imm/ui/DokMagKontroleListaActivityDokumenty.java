/*
 * Shows the local list of warehouse document controls in one of two modes, receipt verification
 * ("WP") or issue control ("KW"), chosen by the intent extra "TRYB"; the mode maps to server
 * operation "P" or "W" everywhere below. The user searches the server through a filter dialog,
 * ticks documents in a selection dialog, and a background task downloads them and imports them
 * into the local working database, after which the cursor adapter is refreshed. The context menu
 * opens a document's positions, cancels a control, or confirms and sends it. The confirm-and-send
 * flows check statistics from the local database, set status "Z", and then run a finish task whose
 * callback records the send date. Each background task holds the activity through a WeakReference
 * and reports back to it in onPostExecute.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.AppConsts;
import pl.quarotra.imm.BledyObsluga;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.adapters.DokKontrolCursorAdapter;
import pl.quarotra.imm.adapters.SelItemAdapter;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.db_helpers.DokMagKontroleDataManagerHelper;
import pl.quarotra.imm.model.SelItem;
import pl.quarotra.imm.model.baza_robocza.DokKontrol;
import pl.quarotra.imm.model.baza_robocza.DokKontrolFull;
import pl.quarotra.imm.model.baza_robocza.DokKontrolPoz;
import pl.quarotra.imm.model.baza_robocza.DokKontrolStanKontroliStat;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;
import pl.quarotra.imm.ui.BaseClasses.BaseActivityDokumenty;
import pl.quarotra.imm.ui.BaseClasses.IBarcodeEventKlient;
import pl.quarotra.imm.ws_helpers.DokMagKontrolDoKDoKontroliWSResultItem;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.DokMagKontrolListaParams;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.DokMagKontrolListaResult;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.DokMagKontrolZakonczParams;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.DokMagKontrolZakonczResult;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.DokMagPobierzDokDoKontroliParams;
import pl.quarotra.imm.ws_helpers.IMMSerwer.WSIMMSerwerClient.DokMagPobierzDokDoKontroliResult;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.ProgressTask;
import pl.quarotra.imm.wspolne.Uzytki;

/**
 * Implements the barcode client plus two dialog listeners: the issue-send dialog reports the
 * chosen result through onFinishDialogDokumentMagWysylaniePoKontroli, and the shortage-reason
 * editor reports through onPowodBrakuZapisano and onPowodyBrakowZakonczono.
 */
public class DokMagKontroleListaActivityDokumenty extends BaseActivityDokumenty
    implements IBarcodeEventKlient
        , DialogDokKontrolWysylaniePoKontroliDialogFragment.DialogDokumentMagWysylaniePoKontroliListener
        ,DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.DokKontrolPozPowodBrakuZapisListener
{
    /**
     * onCreate, Dodaj and the menu code compare the "TRYB" intent extra against these two values;
     * "WP" leads to operation "P" and "KW" to operation "W".
     */
    public static final String TRYB_WeryfikacjaPrzyj = "WP";
    public static final String TRYB_KontrolaWydan = "KW";

    /**
     * Fetches from the server the list of documents that can be controlled and passes it to the
     * selection dialog. Failures do not escape doInBackground: they are kept in
     * mWyjatekWdoInBackground and null is returned, so onPostExecute takes its "Problem" branch.
     */
    public static class DokMagKontrolSzukajWSProgressTask extends ProgressTask<DokMagKontrolListaParams, Void, DokMagKontrolListaResult> {
        protected DokMagKontrolListaParams mParametry;
        protected Exception mWyjatekWdoInBackground = null;

        /**
         * Only a WeakReference to the activity is kept in the inherited refActivity, so a running
         * request does not keep a closed screen in memory; onPostExecute reads it back and casts
         * it to this activity.
         */
        public DokMagKontrolSzukajWSProgressTask(Context context, Activity activity, String title, String msg, boolean cancelable) throws Exception {
            super(context, title, msg, cancelable);
            this.refActivity = new WeakReference<Activity>(activity);
        }

        @Override
        protected DokMagKontrolListaResult doInBackground(DokMagKontrolListaParams... paramses) {
            try
            {
                WSIMMSerwerClient ws = new WSIMMSerwerClient(context);

                // Only the first vararg is used. OPERACJA "P" calls the receipt list endpoint and
                // "W" the issue list endpoint; any other value throws code 100135, which the catch
                // below wraps as 100136.
                mParametry = paramses[0];
                if(mParametry.OPERACJA.equals("P")) {
                    return ws.DokPrzKontrolLista(mParametry);
                }
                if(mParametry.OPERACJA.equals("W")) {
                    return ws.DokWydKontrolLista(mParametry);
                }
                throw BledyObsluga.StworzWyjatek("Nieprawidłowy parametr operacja.",100135);
            }
            catch (Exception ex)
            {
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie dokumentu do kontroli.",100136,ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(DokMagKontrolListaResult result) {
            // When the activity has already been collected, the method returns before the try
            // block, so the base onPostExecute in the finally is not reached in that case.
            DokMagKontroleListaActivityDokumenty a = (DokMagKontroleListaActivityDokumenty) refActivity.get();
            if(a == null) return;
            try
            {
                // Success needs a non-null result, the ok flag and an empty parse error. An empty
                // or null document list then shows a "no documents" note instead of the selection
                // dialog. Every other case, including the null returned after an exception, builds
                // the message from the result.
                if (result!=null && result.ok && result.getParseError().isEmpty()) {
                    if(result.lista_dok_do_kontroli == null || result.lista_dok_do_kontroli.size() == 0) {
                        new AlertDialog.Builder(a)
                                .setTitle("Brak dokumentów.")
                                .setMessage("Brak dokumentów do kontroli")
                                .show()
                                .setCanceledOnTouchOutside(true);
                    } else
                        a.DokMagDoKontroliListaWyborDoImportuDialog(result);
                } else {
                    new AlertDialog.Builder(a)
                            .setTitle("Problem.")
                            .setMessage(WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result))
                            .show()
                            .setCanceledOnTouchOutside(true);
                }
            }
            finally {
                // Sits in finally so the base handling runs after whichever branch was taken, even
                // if building a dialog throws.
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Sends a cancellation of an issue control to the server. DokMagKontrolUsunAnuluj starts it
     * only for issue documents, because receipt controls are deleted locally without a server
     * call. For any other operation res stays null and null is returned without a stored
     * exception.
     */
    public static class DokMagKontrolAnulujProgressTask extends ProgressTask<DokMagKontrolZakonczParams, Void, DokMagKontrolZakonczResult> {
        protected DokMagKontrolZakonczParams mParametry;
        protected Exception mWyjatekWdoInBackground = null;

        public DokMagKontrolAnulujProgressTask(Context context, Activity activity) throws Exception {
            super(context, "Anulowanie kontroli dokumentu", "", true);
            this.refActivity = new WeakReference<Activity>(activity);
        }

        @Override
        protected DokMagKontrolZakonczResult doInBackground(DokMagKontrolZakonczParams... paramses) {
            DokMagKontrolZakonczResult res = null;
            mParametry =  paramses[0];
            try
            {
                WSIMMSerwerClient ws = new WSIMMSerwerClient(context);

                if (mParametry.dok_do_kontroli.OPERACJA.equals(
                        "W"
                )) {
                    // The same DokWydKontrolZakoncz call that sends a finished issue control is
                    // reused here; setting this flag on the params object before the call marks
                    // the request as a cancellation.
                    mParametry.czy_anulowanie_kontroli_wydania = true;
                    res =  ws.DokWydKontrolZakoncz(mParametry);
                }
                return res;
            }
            catch (Exception ex)
            {
                // The exception is kept as thrown, without wrapping, and onPostExecute passes it
                // to ExceptionHandler.
                mWyjatekWdoInBackground = ex;
                return null;
            }
        }

        @Override
        protected void onPostExecute(DokMagKontrolZakonczResult result) {
            DokMagKontroleListaActivityDokumenty a = (DokMagKontroleListaActivityDokumenty) refActivity.get();
            try
            {
                String msg_dla_uzytkownika = mWyjatekWdoInBackground != null ?
                        mWyjatekWdoInBackground.getMessage()
                        : WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result);
                // With no exception the result goes to onAnulowanoDokument, which deletes the
                // local record only when result.ok is set; otherwise the stored exception is shown
                // through ExceptionHandler.
                if(mWyjatekWdoInBackground == null) {
                    a.onAnulowanoDokument(result);
                }
                else ExceptionHandler.HandleException(a,mWyjatekWdoInBackground);
            }
            catch (Exception ex)
            {
                ExceptionHandler.HandleException(a,ex);
            }
            finally {
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Downloads the selected documents and imports them into the local working database. The
     * progress type is String, and each publishProgress call passes a pair: a message and a
     * progress number written as text.
     */
    public static class DokMagKontrolPobierzWSProgressTask extends ProgressTask<DokMagPobierzDokDoKontroliParams, String, DokMagPobierzDokDoKontroliResult> {
        protected DokMagPobierzDokDoKontroliParams mParametry;
        protected Exception mWyjatekWdoInBackground = null;
        /**
         * Records whether the local import produced at least one row; onPostExecute shows it as
         * "Tak"/"NIE" next to any error, so the user can tell whether data reached the local
         * database before the failure.
         */
        protected boolean mZaimportowanoZamDoBazy = false;

        public DokMagKontrolPobierzWSProgressTask(Context context, Activity activity, String title) throws Exception {
            super(context, title, "", true);
            this.refActivity = new WeakReference<Activity>(activity);
        }

        @Override
        protected DokMagPobierzDokDoKontroliResult doInBackground(DokMagPobierzDokDoKontroliParams... paramses) {
            WSIMMSerwerClient ws = new WSIMMSerwerClient(context);
            mParametry = paramses[0];
            DokMagPobierzDokDoKontroliResult res = null;
            try
            {
                // Exactly one params object is expected. Otherwise null is returned with no stored
                // exception, so onPostExecute shows no message and only refreshes the list.
                if(paramses.length != 1) return null;
                // Each call here passes "0" as the second value, and onProgressUpdate only sets
                // progress for values above zero, so these calls change the dialog text only.
                publishProgress("Pobieranie dokumentu z webserwisu...","0");
                // Receipts ("P") use an endpoint that returns several documents in
                // doks_do_kontroli, while issues ("W") return one document in dok_do_kontroli. Any
                // other operation leaves res null, and the method returns null at the next check.
                if(mParametry.operacja.equals("P"))
                    res = ws.DokPrzKontrolPobierzListaDokDoKontroli(mParametry);
                if(mParametry.operacja.equals("W"))
                    res = ws.DokWydKontrolPobierzDokDoKontroli(mParametry);
                if(res == null) return null;
                // A result whose ok flag is false becomes an exception carrying the server's
                // response message, so it ends up in mWyjatekWdoInBackground and not in the import
                // step.
                if(! res.ok) throw BledyObsluga.StworzWyjatek(res.resp_message);
                // This null check reads dok_do_kontroli for both operations, even though the
                // receipt branch below imports the doks_do_kontroli list.
                if(res.dok_do_kontroli == null) throw BledyObsluga.StworzWyjatek("Dokument jest pusty (null)",100137);
                DBRoboczaSQLOpenHelper2 db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
                publishProgress("Pobrano dane z webserwisu. Import do lokalnej bazy...","0");
                List<DokKontrol> importowane = new ArrayList<>();
                // The receipt import returns a list of imported controls, while the issue import
                // returns one control that is added to the list. Either way the list size decides
                // mZaimportowanoZamDoBazy.
                if(mParametry.operacja.equals("P"))
                    importowane= db.DokKontrolImportujDoKontroli(res.doks_do_kontroli);
                if(mParametry.operacja.equals("W"))
                    importowane.add(db.DokKontrolImportujDoKontroli(res.dok_do_kontroli));

                publishProgress("Zakończono import lokalny.","0");

                // If nothing was imported, the flag stays false and exception 100075 is thrown;
                // the catch below wraps it as 100076, and onPostExecute reports "NIE" for the
                // local import.
                mZaimportowanoZamDoBazy= importowane.size() > 0;
                if(!mZaimportowanoZamDoBazy) throw BledyObsluga.StworzWyjatek("Nie zaimportowano dokumentu ",100075);
                publishProgress("Koniec...","0");
                return res;
            }
            catch (Exception ex)
            {
                // Any failure from the call, the checks or the import ends here. It is wrapped
                // with code 100076 and the caught exception is passed along, so the user sees one
                // message while the underlying error is still attached.
                mWyjatekWdoInBackground = BledyObsluga.StworzWyjatek("Błąd w trakcie pobierania dokumentu do kontroli.",100076,ex);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // progressDialog is inherited and may be null, for example if the base class did not
            // create one; in that case updates are ignored.
            if(progressDialog == null) return;
            progressDialog.setMessage( values[0] != null ? values[0] : "..." );
            // The second value is parsed with Integer.valueOf, so it must be numeric text. For
            // ("Koniec...", "0") the message changes and setProgress is skipped because 0 is not
            // above zero.
            int progress_int = values[1] != null ? Integer.valueOf(values[1]) : 0;
            if(progress_int > 0) progressDialog.setProgress(progress_int);
        }

        @Override
        protected void onPostExecute(DokMagPobierzDokDoKontroliResult result) {
            DokMagKontroleListaActivityDokumenty a = (DokMagKontroleListaActivityDokumenty) refActivity.get();
            try
            {
                // The three checks are independent. The first shows a success toast with the
                // document numbers, the second shows a parse error reported by the server, and the
                // third shows the stored exception together with the local import flag. The list
                // is refreshed in every case, so documents imported before a later failure still
                // appear.
                if(result !=null && result.ok && TextUtils.isEmpty(result.parse_error)) {
                    Tools.showInfo(a,String.format("Zaimportowano dokument(y) %s.",mParametry.NumerDokumentu()));
                }
                if(result !=null && result.ok && !TextUtils.isEmpty(result.parse_error)) {
                    Tools.showError(a,String.format("Kod:%s. Komunikat:%s\nBłąd parsowania:%s",result.resp_code,result.resp_message,result.parse_error));
                }
                if(mWyjatekWdoInBackground != null) {
                    Tools.showError(a,String.format("Zaimportowano lokalnie: %s\nWyjątek: %s",
                            mZaimportowanoZamDoBazy ? "Tak" : "NIE",
                            mWyjatekWdoInBackground.getMessage()));
                }

                a.OdswiezListe();
            }
            catch (Exception ex)
            {
                ExceptionHandler.HandleException(a,ex);

            }
            finally{
                super.onPostExecute(result);
            }

        }
    }

    /**
     * Sends a confirmed control to the server. The endpoint depends on dok_do_kontroli.OPERACJA,
     * and onWyslanoDokument receives the result, records the send date when it is ok, and
     * refreshes the list.
     */
    public static class DokMagKontrolZakonczWSProgressTask extends ProgressTask<DokMagKontrolZakonczParams, Void, DokMagKontrolZakonczResult> {
        protected DokMagKontrolZakonczParams mParametry;
        protected Exception mWyjatekWdoInBackground = null;

        public DokMagKontrolZakonczWSProgressTask(Context context, Activity activity) throws Exception {
            super(context, "Wysyłanie dokumentu po kontroli", "", true);
            this.refActivity = new WeakReference<Activity>(activity);
        }

        @Override
        protected DokMagKontrolZakonczResult doInBackground(DokMagKontrolZakonczParams... paramses) {
            mParametry = paramses[0];
            try
            {
                WSIMMSerwerClient ws = new WSIMMSerwerClient(context);
                DokMagKontrolZakonczResult res = null;

                // "P" goes to the receipt finish endpoint and "W" to the issue finish endpoint;
                // for any other value res stays null and null is returned.
                if (mParametry.dok_do_kontroli.OPERACJA.equals("P"))
                    res = ws.DokPrzKontrolZakoncz(mParametry);

                if (mParametry.dok_do_kontroli.OPERACJA.equals("W"))
                    res = ws.DokWydKontrolZakoncz(mParametry);

                return res;
            }
            catch (Exception ex)
            {
                mWyjatekWdoInBackground = ex;
                return null;
            }
        }



        @Override
        protected void onPostExecute(DokMagKontrolZakonczResult result) {
            DokMagKontroleListaActivityDokumenty a = (DokMagKontroleListaActivityDokumenty) refActivity.get();
            try
            {
                String msg_dla_uzytkownika =
                        mWyjatekWdoInBackground != null ?
                                mWyjatekWdoInBackground.getMessage() : WSIMMSerwerClient.BaseIMMSerwerRESTResult.StworzKomunikatDlaUzytkownika(result);
                // A result is passed on whenever doInBackground stored no exception; otherwise
                // ExceptionHandler shows the stored error.
                if(mWyjatekWdoInBackground == null) {
                    a.onWyslanoDokument(result);

                }
                else ExceptionHandler.HandleException(a,mWyjatekWdoInBackground);
            }
            catch (Exception ex)
            {
                ExceptionHandler.HandleException(a,ex);
            }
            finally {
                super.onPostExecute(result);
            }
        }
    }


    /**
     * Set from the "TRYB" intent extra in onCreate. equals is called on it in onCreate, Dodaj, the
     * menu code and the selection dialog, so the extra must be present.
     */
    String TrybOknaWP_KW;

    /**
     * Cursor adapter behind the document list. OdswiezListe requeries through it, so onCreate must
     * create it before any refresh.
     */
    DokKontrolCursorAdapter mDokKontrolAdapter;

    DBRoboczaSQLOpenHelper2 dbRobocza;
    DBSlownikiSQLOpenHelper.KonfigBazyTowarowejDict konfigDict;

    /**
     * When true, the list query gets null as its sent filter and shows all controls; when false it
     * gets false and hides controls already sent. The value is read from shared preferences and
     * saved again by PokazWyslaneCheckboxUpdate.
     */
    boolean mPokazujRowniezWyslane;
    /**
     * Stays null unless the preference limits controls to the logged-in user's warehouse. It is
     * passed as the warehouse filter to every search dialog, which shows "*" when it is empty.
     */
    String magazyn_zalogowanego_uzytk;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrybOknaWP_KW = getIntent().getStringExtra("TRYB");

        // The preference defaults to true, so sent controls are shown until the user unticks the
        // menu option.
        mPokazujRowniezWyslane = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_POKAZUJ_WYSLANE_KONTROLE,true);
        // Without a local working database nothing else can run, so the activity finishes before
        // the title, adapter and listeners are set up.
        DBRoboczaSQLOpenHelper2 db = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        if(db == null) {
            finish();
            return;
        }

        magazyn_zalogowanego_uzytk = null;
        // The default for this preference is itself another shared-preferences lookup, which in
        // turn defaults to true. Warehouse limiting is therefore on unless one of the two stored
        // values turns it off.
        boolean tylko_zalogowany_magazyn = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_KONTROLA_PRZYJ_TYLKO_ZALOGOWANY_MAGAZYN, AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.bool.PREF_KEY_KONTROLA_PRZYJ_TYLKO_ZALOGOWANY_MAGAZYN_DEF,true));
        if(tylko_zalogowany_magazyn)
            magazyn_zalogowanego_uzytk = AplikacjaIMag.getInstance().getSharedPrefsParamString(R.string.pref_key_funkcje_id_magazynu,null);

        // The title is set only for the two known modes; any other "TRYB" value keeps the default
        // title.
        if(TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj)) setTitle(R.string.str_Weryfikacja_przyjec);
        if(TrybOknaWP_KW.equals(TRYB_KontrolaWydan)) setTitle(R.string.str_Kontrola_wydan);

        try {
            dbRobocza = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
            mDokKontrolManagerHelper = new DokMagKontroleDataManagerHelper(this,dbRobocza);
            konfigDict = AplikacjaIMag.getInstance().getDBTowarySlowniki().KonfigLista();
            // The cursor is filtered by sent state and by operation, "W" for KW, "P" for WP and
            // null otherwise. The adapter receives the same two filters along with
            // CzyObslugaMWSiHurt.
            DBRoboczaSQLOpenHelper2.DokKontrolCursorWrapper cur = dbRobocza.getDokKontrole(null,null
                    ,mPokazujRowniezWyslane ? null : false,
                    TrybOknaWP_KW.equals(TRYB_KontrolaWydan) ? "W" : (TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj) ? "P" : null));
            mDokKontrolAdapter = new DokKontrolCursorAdapter(DokMagKontroleListaActivityDokumenty.this
                    ,R.layout.listview_dok_mag_kontrole_row
                    ,cur
                    ,mPokazujRowniezWyslane ? null : false
                    ,CzyObslugaMWSiHurt
                    ,TrybOknaWP_KW.equals(TRYB_KontrolaWydan) ? "W" : (TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj) ? "P" : null)
                    );
            fragmentListaDokumentow.setAdapter(mDokKontrolAdapter);
            fragmentListaDokumentow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The header count is subtracted only to ignore clicks on header rows. For
                    // example, with one header, position 0 gives -1 and is skipped, while position
                    // 1 passes the unadjusted position 1 to DokMagKontrolPozycjeWyswietl.
                    int indeks_listy = position - fragmentListaDokumentow.lvListaPozycji.getHeaderViewsCount();
                    if (indeks_listy >= 0) DokMagKontrolPozycjeWyswietl(position);
                }
            });
            // The context menu is registered on the fragment's view; onCreateContextMenu casts
            // that view to ListView when it reads the pressed item.
            registerForContextMenu(fragmentListaDokumentow.getView());

        }
        catch (Exception ex)
        {
            // An exception during setup is reported through ExceptionHandler, and the activity
            // stays open with whatever had been set up by then.
            ExceptionHandler.HandleException(this,ex);
        }
    }


    /**
     * The add button opens the same search dialog as the mode's "Add" menu item, with the
     * operation taken from the mode and the warehouse filter from the preference.
     */
    @Override
    protected void Dodaj(View v)
    {
        if(TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj))
            DokMagDoKontroliSzukajDialog(null, null, "P", null,null,magazyn_zalogowanego_uzytk, false);

        if(TrybOknaWP_KW.equals(TRYB_KontrolaWydan))
            DokMagDoKontroliSzukajDialog(null, null, "W", null,null,magazyn_zalogowanego_uzytk, false);
    }

    @Override
    public void onBarcodeMessageEvent(AplikacjaIMag.BarcodeZebraIntentMessageEvent event) {
        super.onBarcodeMessageEvent(event);
    }


    /**
     * Scans are ignored unless the fragment is in scan mode. In scan mode the shared character
     * buffer is cleared, and the scanned text is not used any further here.
     */
    @Override
    public void BarcodeEvent(String text, BaseActivity.BarcodeEventZrodlo zrodlo, String kodPomocniczy) {
        if(! fragmentListaDokumentow.getCzyTrybSkanowanieKK()) return;

        mBufforZnakow = "";
    }

    /**
     * Opens the filter dialog, or, when szukaj_bezposrednio is true, starts the search task at
     * once with the given filters. If creating that task throws, the error is shown and the method
     * goes on to the dialog, because the catch does not return. Every call in this activity passes
     * false.
     */
    private void DokMagDoKontroliSzukajDialog(final String filtr_symbol_kwitu,final String nr_dok_zewn,
                                              final String param_operacja,final String nazwa_skrocona,
                                              final String nazwa_pelna,
                                              final String magazyn,final boolean szukaj_bezposrednio) {
        if(szukaj_bezposrednio) {
            try {
                DokMagKontrolSzukajWSProgressTask pr = new DokMagKontrolSzukajWSProgressTask(
                        this,
                        this,
                        "Wyszukiwanie listy dokumentów do kontroli",
                        "",
                        true);
                DokMagKontrolListaParams in_pr = new DokMagKontrolListaParams(filtr_symbol_kwitu, nr_dok_zewn, nazwa_skrocona, nazwa_pelna, param_operacja, magazyn);
                pr.execute(new DokMagKontrolListaParams[]{in_pr});
                return;
            } catch (Exception ex) {
                ExceptionHandler.HandleException(this, ex);
            }
        }

        EditText et = new EditText(this);
        et.setHint("(opcjonalnie)");
        if(filtr_symbol_kwitu!=null) et.setText(filtr_symbol_kwitu);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The layout holds four filter fields, a warehouse label, and two TextViews used as search
        // and cancel buttons. The AlertDialog is created before the listeners so they can dismiss
        // it.
        final View dial_view = getLayoutInflater().inflate(R.layout.dialog_dok_mag_kontrole_wyszukaj, null);
        builder.setView(dial_view);
        final AlertDialog dialog = builder.create();
        final EditText ed_filtr_symbol_kwitu = (EditText)dial_view.findViewById(R.id.ed_symbol_kwitu);
        final EditText ed_filtr_nr_dok_zewn = (EditText)dial_view.findViewById(R.id.ed_nr_dok_zewn);
        final EditText ed_filtr_nazwa_skrocona_kth = (EditText)dial_view.findViewById(R.id.ed_filtr_nazwa_skrocona_kth);
        final EditText ed_filtr_nazwa_pelna_kth = (EditText)dial_view.findViewById(R.id.ed_filtr_nazwa_pelna_kth);
        Uzytki.SetText(ed_filtr_symbol_kwitu,filtr_symbol_kwitu);
        Uzytki.SetText(ed_filtr_nr_dok_zewn, nr_dok_zewn);
        Uzytki.SetText(ed_filtr_nazwa_skrocona_kth,nazwa_skrocona);
        Uzytki.SetText(ed_filtr_nazwa_pelna_kth,nazwa_pelna);

        // The warehouse cannot be edited in the dialog; an empty filter is shown as "*", meaning
        // no warehouse restriction.
        Uzytki.SetText((TextView)dial_view.findViewById(R.id.tv_id_magazynu),"Magazyn: "+(! TextUtils.isEmpty(magazyn) ? magazyn : "*"));

        ((TextView)dial_view.findViewById(R.id.tvSzukaj)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the task starts, so the task's progress dialog is
                // the only one on screen.
                dialog.dismiss();
                try {
                    DokMagKontrolSzukajWSProgressTask pr = new DokMagKontrolSzukajWSProgressTask(
                            DokMagKontroleListaActivityDokumenty.this,
                            DokMagKontroleListaActivityDokumenty.this,
                            "Wyszukiwanie dokumentów do kontroli",
                            "",
                            true);
                    // Each text field is read with null as its default, while the operation and
                    // warehouse come from the method arguments captured by this listener.
                    DokMagKontrolListaParams in_pr = new DokMagKontrolListaParams(Uzytki.getTextLubDef(ed_filtr_symbol_kwitu,null)
                            ,Uzytki.getTextLubDef(ed_filtr_nr_dok_zewn,null)
                            ,Uzytki.getTextLubDef(ed_filtr_nazwa_skrocona_kth,null)
                            ,Uzytki.getTextLubDef(ed_filtr_nazwa_pelna_kth,null)
                            ,param_operacja
                            ,magazyn);
                    pr.execute(new DokMagKontrolListaParams[]{in_pr});
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(DokMagKontroleListaActivityDokumenty.this, ex);
                }
            }
        });

        ((TextView)dial_view.findViewById(R.id.tvAnuluj)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {dialog.dismiss();}
        });

        Tools.showDialog(this,dialog);

        return;
    }

    /**
     * Kept as a field so the "select" click handler reads the selection state from the adapter
     * that the list view actually shows.
     */
    SelItemAdapter adapter;
    /**
     * Turns the server list into selectable rows and downloads the ticked ones. Each row uses
     * ALT_DOK_MAG as its id and NUMER as its label, and its description shows the external number
     * (or NUMER when that is empty), the issue date and the customer's short name. The last
     * SelItem argument is true only in KW mode.
     */
    protected void DokMagDoKontroliListaWyborDoImportuDialog(final DokMagKontrolListaResult list_res) {
        ArrayList<SelItem> lst = new ArrayList<>();



        if(list_res.lista_dok_do_kontroli!=null) {
            for (DokMagKontrolDoKDoKontroliWSResultItem it : list_res.lista_dok_do_kontroli) {
                SelItem si = new SelItem(it.ALT_DOK_MAG, it.NUMER, String.format("Nr: %s\nData: %s\nOdbiorca: %s", TextUtils.isEmpty(it.NUMER_ZEWN) ? it.NUMER : it.NUMER_ZEWN, it.DATA_WYSTAWIENIA, it.KTH_SKROT),TrybOknaWP_KW.equals("KW"));
                lst.add(si);
            }
        }

        adapter = new SelItemAdapter(this,lst);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        final View dial_view = getLayoutInflater().inflate(R.layout.dialog_dok_mag_kontrole_wybor, null);
        alert.setView(dial_view);
        final AlertDialog dialog = alert.create();
        ListView lv =(ListView)dial_view.findViewById(R.id.lvDane);
        lv.setAdapter(adapter);

        ((TextView)dial_view.findViewById(R.id.tvWybierz)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                dialog.dismiss();
                // Ids of all ticked rows are collected. With nothing ticked, the dialog simply
                // closes and no download starts.
                ArrayList<String> sel_alt_dok_mags = new ArrayList<>();

                for (SelItem si : adapter.getList())
                    if (si.getSel())
                        sel_alt_dok_mags.add(si.getId());

                if (sel_alt_dok_mags.isEmpty()) return;

                try {
                    DokMagKontrolPobierzWSProgressTask pr = new DokMagKontrolPobierzWSProgressTask(
                            DokMagKontroleListaActivityDokumenty.this,
                            DokMagKontroleListaActivityDokumenty.this,
                            "Pobieranie dokumentu/ów do kontroli");
                    // The operation again follows the mode, "P" for WP and "W" for KW; the ticked
                    // ALT_DOK_MAG ids go in the list argument.
                    DokMagPobierzDokDoKontroliParams in_pr = new DokMagPobierzDokDoKontroliParams(TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj) ? "P" : (TrybOknaWP_KW.equals(TRYB_KontrolaWydan) ? "W" : null), wybranyDokDoPobrania,sel_alt_dok_mags);
                    pr.execute(new DokMagPobierzDokDoKontroliParams[]{in_pr});
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(DokMagKontroleListaActivityDokumenty.this,ex);
                }
            }
        });

        ((TextView)dial_view.findViewById(R.id.tvAnuluj)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {dialog.dismiss();}
        });

        Tools.showDialog(this,dialog);
    }

    DokMagKontroleDataManagerHelper mDokKontrolManagerHelper;
    DokMagKontrolDoKDoKontroliWSResultItem wybranyDokDoPobrania;


    /**
     * Stores and saves the checkbox state only; the list picks up the new filter the next time
     * OdswiezListe runs.
     */
    @Override
    protected void PokazWyslaneCheckboxUpdate(MenuItem mi) {
        mPokazujRowniezWyslane = mi.isChecked();
        AplikacjaIMag.getInstance().SetParametrSharedPrefs(getString(R.string.PREF_KEY_POKAZUJ_WYSLANE_KONTROLE),mPokazujRowniezWyslane);
    }

    /**
     * After the base menu is built, the sent-controls checkbox is synced with the saved flag, one
     * "Add" item is added for the current mode, and the base add item is turned off so only the
     * mode-specific one is used.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if(mnuPokazTakzeWyslane != null) mnuPokazTakzeWyslane.setChecked(mPokazujRowniezWyslane);

        if(TrybOknaWP_KW.equals(TRYB_WeryfikacjaPrzyj))
            menu.add(0,R.id.MNU_POBIERZ_PRZYJECIE_DO_KONTROLI,10,R.string.str_Dodaj).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        if(TrybOknaWP_KW.equals(TRYB_KontrolaWydan))
            menu.add(0,R.id.MNU_POBIERZ_WYDANIE_DO_KONTROLI,11,R.string.str_Dodaj).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        Uzytki.KontrolkaWlaczonaWidoczna(menu.findItem(R.id.mi_lista_dokumentow_base_add),false);
        return true;
    }

    ProgressDialog ringProgressDialog;
    /**
     * EventBus delivers progress messages on the main thread; they change the text of
     * ringProgressDialog only while that dialog is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(AplikacjaIMag.ProgressEvent event) {
        if(ringProgressDialog != null) ringProgressDialog.setMessage(event.message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both add items open the search dialog with a fixed operation and the warehouse
            // filter; the refresh item requeries the list.
            case R.id.MNU_POBIERZ_PRZYJECIE_DO_KONTROLI:
                DokMagDoKontroliSzukajDialog(null, null, "P", null,null,magazyn_zalogowanego_uzytk, false);
                return true;
            case R.id.MNU_POBIERZ_WYDANIE_DO_KONTROLI:
                DokMagDoKontroliSzukajDialog(null, null, "W", null,null,magazyn_zalogowanego_uzytk, false);
                return true;
            case R.id.mi_lista_dokumentow_base_refresh:
                OdswiezListe();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requeries through the adapter with the current sent filter. It runs after downloads, sends
     * and cancellations, and from the refresh menu item.
     */
    @Override
    protected void OdswiezListe() {
        mDokKontrolAdapter.Refresh(mPokazujRowniezWyslane);
    }

    /**
     * Header rows get no menu. For a document row, the title is the document number, the menu
     * resource is inflated, a cancel item is added, and two test items appear only when CZY_TESTY
     * is true.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if(info.position - fragmentListaDokumentow.lvListaPozycji.getHeaderViewsCount() < 0)  return;

        ListView lv = (ListView) v;
        DokKontrol dok = (DokKontrol) lv.getItemAtPosition(info.position);

        menu.setHeaderTitle(dok.NUMER);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_dok_kontrol_lista_context_menu, menu);
        menu.add(0,R.id.MNU_USUN_ANULUJ_KONTROLE_DOK,202,"Anuluj kontrolę (usuń lokalny dok.)");
        if(AplikacjaIMag.CZY_TESTY())
            menu.add(0,R.id.MENUITEM_TEST_1,301,"TESTY POWODOW BRAK. Odtwierdz dokumenty, usuń pozycje braków.");
        if(AplikacjaIMag.CZY_TESTY())
            menu.add(0,R.id.MENUITEM_TEST_2,302,"TEST WYSYLANIA KONTROLI XML");
    }



    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The document is looked up from the pressed position before the switch, because the send
        // and analysis cases need it; the edit and cancel cases pass the position on instead.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        long id = info.id;
        int pos_listy = info.position;
        DokKontrol dok = (DokKontrol)fragmentListaDokumentow.getItemAtPosition(pos_listy);

        int menuItemIndex = item.getItemId();
        switch (menuItemIndex)
        {
            case R.id.mi_dok_kontrol_edytuj:
                DokMagKontrolPozycjeWyswietl(info.position);
                return true;
            case R.id.MNU_USUN_ANULUJ_KONTROLE_DOK:
                DokMagKontrolUsunAnuluj(info.position);
                return true;
            case R.id.mi_dok_kontrol_zatwierdz_wyslij:
                // Sends through the dispatcher with no issue result, asking for both confirmation
                // and sending; each type-specific method then chooses the steps still needed.
                DokKontrolZatwierdzWyslijPoKontroli(dok,null,true,true);
                return true;
            case R.id.mi_dok_kontrol_analizuj:
                mDokKontrolManagerHelper.DokKontrolAnalizaDialog(dok.DK_ID,this);
                return true;
            case R.id.MENUITEM_TEST_1:
                if(!AplikacjaIMag.CZY_TESTY()) return true;
                // Test action that sets STATUS_KONTROLI to "K" on every row of dok_kontrol, since
                // the statement has no WHERE clause. It does nothing unless test mode is on.
                dbRobocza.getExecSQL("update dok_kontrol set STATUS_KONTROLI=\"K\"",null);
                return true;

            case R.id.MENUITEM_TEST_2:
                if(!AplikacjaIMag.CZY_TESTY()) return true;
                try {
                    // Test action that loads the full document, sets a fixed issue result and runs
                    // the finish task exactly as a real send does.
                    DokKontrolFull ff = dbRobocza.getDokKontrolFull(dok.DK_ID);
                    ff.WYNIK_KONTROLI_WYD = "XXXX";

                    DokMagKontrolZakonczWSProgressTask r4 = new DokMagKontrolZakonczWSProgressTask(this,this);
                    DokMagKontrolZakonczParams par = new DokMagKontrolZakonczParams(ff,false);
                    r4.execute(new DokMagKontrolZakonczParams[]{par});
                }
                catch (Exception ex)
                {
                    ExceptionHandler.HandleException(this,ex);
                }
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    /// Przekazywanie do akt. Pozycje
    private void DokMagKontrolPozycjeWyswietl(int position) {
        // Receipts and issues open different position screens. Both receive the DK_ID and the
        // whole DokKontrol as extras; any other document type only gets a message.
        DokKontrol dok = (DokKontrol)fragmentListaDokumentow.getItemAtPosition(position);

        if(dok.CzyPrzyjecie()) {
            Intent intent = new Intent(this, DokKontrolaPrzyjPozycjeListaActivityPozycje.class);
            intent.putExtra(getString(R.string.DK_ID_EXTRA_PARAM), dok.DK_ID);
            intent.putExtra(getString(R.string.DOK_KONTROL_EXTRA_PARAM), dok);
            startActivity(intent);
        } else
        if (dok.CzyWydanie())
        {
            Intent intent = new Intent(this, DokKontrolaWydPozycjeListaActivityPozycje.class);
            intent.putExtra(getString(R.string.DK_ID_EXTRA_PARAM), dok.DK_ID);
            intent.putExtra(getString(R.string.DOK_KONTROL_EXTRA_PARAM), dok);
            startActivity(intent);
        }
        else
            ShowMessageBox("Nieznany typ dokumentu magazynowego","Problem");
    }

    /**
     * A sent issue control cannot be cancelled. After the user confirms, a receipt control is
     * deleted locally at once, while an issue control is sent to the server for cancellation and
     * deleted only in onAnulowanoDokument when the server result is ok.
     */
    private void DokMagKontrolUsunAnuluj(int position){
        Object item = fragmentListaDokumentow.getItemAtPosition(position);
        final DokKontrol dok = (DokKontrol)fragmentListaDokumentow.getItemAtPosition(position);
        if(dok.CzyWydanie() && dok.CzyKontrolaWyslano()) {
            ShowMessageBox("Nie można anulować, Kontrola została już wysłana","Uwaga");
            return;
        }
        final AlertDialog.Builder builder = GetAlertDialogBase(this, getString(R.string.str_Usuwanie_dokumentu), null);
        builder.setMessage("Czy anulować kontrolę dokumentu: "+dok.NUMER+" ?");
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                try {
                    if (dok.CzyPrzyjecie())
                        dbRobocza.DokKontrolDelete(dok.DK_ID);
                    if (dok.CzyWydanie()){
                        DokKontrolFull ff = dbRobocza.getDokKontrolFull(dok.DK_ID);
                        DokMagKontrolAnulujProgressTask r = new DokMagKontrolAnulujProgressTask(DokMagKontroleListaActivityDokumenty.this,DokMagKontroleListaActivityDokumenty.this);
                        DokMagKontrolZakonczParams par = new DokMagKontrolZakonczParams(ff,true);
                        r.execute(new DokMagKontrolZakonczParams[]{par});
                    }
                    // This refresh runs right after the task starts, so an issue control stays in
                    // the list until onAnulowanoDokument refreshes again.
                    OdswiezListe();
                } catch (Exception ex) {
                    ExceptionHandler.HandleException(DokMagKontroleListaActivityDokumenty.this,ex);
                }
            }
        });

        AlertDialog ad = builder.show();
        ad.setCanceledOnTouchOutside(true);
    }

    /**
     * Works as a small state machine that calls itself. A control that is not yet confirmed is
     * checked, set to "Z" and re-entered with wyslij true. With wyslij true a result code is
     * chosen, or the send dialog is opened, and the method is re-entered with wyslij false. With
     * wyslij false the full document is loaded and sent. The control is always read again from the
     * database, so the status of the passed object is not relied on.
     */
    public void DokKontrolWydZatwierdzWyslijPoKontroli(final DokKontrol dok,String wynik_kontroli_wydania,final boolean wyslij)
    {
        if(!dok.CzyWydanie())
        {
            ShowMessageBox("Dokument nie jest wydaniem", "Problem");
            return;
        }
        final DokKontrol dok_kontrol = dbRobocza.getDokKontrol(dok.DK_ID);
        if(dok_kontrol.CzyKontrolaWyslano())
        {
            ShowMessageBox("Kontrola została wysłana: " + AppConsts.DataCzasToString(dok_kontrol.DATA_WYSLANIA),"Problem");
            return;
        }
        final DokKontrolStanKontroliStat stat = dbRobocza.getDokKontrolStanKontroli(dok.DK_ID);
        if(stat == null)
        {
            ShowMessageBox("Nie można pobrać statystyk dokumentu","Problem");
            return;
        }
        if(!dok_kontrol.CzyKontrolaZatwierdzona())
        {
            // For example, with PozostaloDoKontroli equal to 3, confirmation is refused and the
            // message reports 3 positions left.
            if(stat.PozostaloDoKontroli > 0)
            {
                ShowMessageBox(String.format("Nie skontrolowano wszystkich pozycji (pozostało %d)",stat.PozostaloDoKontroli),"Problem");
                return;
            }

            if(konfigDict.CZY_KONTROLA_WYDAN_POWODY_BRAKOW) {
                // Runs only when the configuration requires shortage reasons. A non-zero total of
                // elements without a reason opens the reason editor and stops; the editor's
                // callbacks only show toasts, so the user has to start sending again afterwards.
                if (stat.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) != 0){
                    // Dokument posiada pozycje z brakiem wydania i nie wypelniono powodów braków
                    // tylko edycja powodow

                    DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm dialogFrag = DokMagKontrolaPozWydEdycjaPowoduBrakuDialogFragm.newInstance(dok_kontrol.DK_ID);
                    dialogFrag.interfejs_zwrotny = this;
                    dialogFrag.show(getSupportFragmentManager(), "wysylanie_dokumentu");
                    return;
                }

                // Counted quantities above the quantity to issue block confirmation unless the
                // configuration allows increasing quantities.
                if (!konfigDict.CZY_KONTROLA_WYDAN_ZWIEKSZANIE_ILOSCI && stat.DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT > 0) {
                    ShowMessageBox("Dokument zawiera pozycje z ilością zliczoną większą niż ilość do wydania", "Problem");
                    return;
                }

                // This point is reached only with a zero total of missing reasons, because the
                // check above returns otherwise. Any of the three protection levels, B, O or Z,
                // then sets status "Z" with the given result and re-enters with wyslij true.
                if (konfigDict.CZY_POZIOM_ZABEZPIECZ_B_BRAK || (konfigDict.CZY_POZIOM_ZABEZPIECZ_O_OPCJA && stat.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) == 0) ||
                        (konfigDict.CZY_POZIOM_ZABEZPIECZ_Z_ZATW_WYSLIJ && stat.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) == 0)
                ) {
                    dbRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID, "Z", wynik_kontroli_wydania);
                    DokKontrolWydZatwierdzWyslijPoKontroli(dok_kontrol, null, true);
                    return;
                }
                if (konfigDict.CZY_POZIOM_ZABEZPIECZ_O_OPCJA && stat.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) != 0) {
                    final AlertDialog.Builder builder = GetAlertDialogBase(this, getString(R.string.str_Usuwanie_dokumentu), null);
                    builder.setMessage("Nie wypełniono wszystkich powodów braków. Czy na pewno wysłać kontrolę " + dok.NUMER + " ?");
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.setCancelable(true);
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener reads wynik_kontroli_wydania directly, which Java
                            // allows because the parameter is never reassigned.
                            dbRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID, "Z", wynik_kontroli_wydania);
                            DokKontrolWydZatwierdzWyslijPoKontroli(dok_kontrol, null, true);
                        }
                    });

                    AlertDialog ad = builder.show();
                    ad.setCanceledOnTouchOutside(true);
                    return;
                }

                if (konfigDict.CZY_POZIOM_ZABEZPIECZ_Z_ZATW_WYSLIJ && stat.ILOSC_ELEM_NIE_PODANO_POWOD_BRAKU_SUMA_DK.compareTo(BigDecimal.ZERO) == 0) {
                    DokKontrolWydZatwierdzWyslijPoKontroli(dok_kontrol, "IZ", false);
                    return;
                }
            }

            // Reached when the configuration does not require shortage reasons. The control is set
            // to "Z" with the passed result, for example null from the context menu.
            dbRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID,"Z",wynik_kontroli_wydania);

            // The control is read again to make sure the status update took effect; only a
            // confirmed control goes on to sending.
            DokKontrol dok_kontrol_po_zmianie_statusu = dbRobocza.getDokKontrol(dok_kontrol.DK_ID);
            if(! dok_kontrol_po_zmianie_statusu.CzyKontrolaZatwierdzona())
            {
                ShowMessageBox("Kontrola nie została zatwierdzona","Problem");
                return;
            }
            DokKontrolWydZatwierdzWyslijPoKontroli(dok_kontrol_po_zmianie_statusu,null, true);
            return;
        }
        // Confirmation-only mode comes from preferences and defaults to false.
        boolean cz_tylko_potwierdzanie =  AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_KONTROLA_WYD_CZY_TYLKO_POTWIERDZANIE, false);

        if(wyslij) {
            // When every quantity matches, the code sends at once with "PK" in confirmation-only
            // mode and "IZ" otherwise. When quantities differ, confirmation-only mode still sends
            // "PK"; otherwise the send dialog lets the user choose the result and comes back
            // through onFinishDialogDokumentMagWysylaniePoKontroli.
            if(stat.DOK_ILOSCI_NIEZGODNE_POZ_COUNT == 0)
            {
                if(cz_tylko_potwierdzanie)
                {
                    DokKontrolWydZatwierdzWyslijPoKontroli(dok_kontrol,"PK",false);
                }
                else {
                    DokKontrolWydZatwierdzWyslijPoKontroli(dok_kontrol, "IZ", false);
                }
                return;
            }

            if(cz_tylko_potwierdzanie)
                {
                    DokKontrolWydZatwierdzWyslijPoKontroli(dok_kontrol,"PK",false);
                    return;
                }
            DialogDokKontrolWysylaniePoKontroliDialogFragment dialogFrag = DialogDokKontrolWysylaniePoKontroliDialogFragment.nowaInstancja(dok_kontrol.DK_ID,dok_kontrol);
            dialogFrag.interfejs_zwrotny = this;
            dialogFrag.show(getSupportFragmentManager(), "wysylanie_dokumentu");
        }
        else
        {
            try {
                // The result code is written onto the freshly loaded full document, and false is
                // passed as the params' second argument, which the cancel path sets to true, so
                // the server receives a normal finish request.
                DokKontrolFull pp = dbRobocza.getDokKontrolFull(dok_kontrol.DK_ID);
                pp.WYNIK_KONTROLI_WYD = wynik_kontroli_wydania;

                DokMagKontrolZakonczWSProgressTask r = new DokMagKontrolZakonczWSProgressTask(this,this);
                DokMagKontrolZakonczParams par = new DokMagKontrolZakonczParams(pp,false);
                r.execute(new DokMagKontrolZakonczParams[]{par});
            }
            catch (Exception ex)
            {
                ExceptionHandler.HandleException(this,ex);
            }
        }
    }

    /**
     * The shortage-reason editor reports each saved reason here. The toast shows the position's
     * ALT_DOK_POZ, the product name, and the shortage quantity in plain notation, or "-" when it
     * is null.
     */
    @Override
    public void onPowodBrakuZapisano(final int dok_kontrol_poz_id,final int powod_do_braku_id,final BigDecimal ilosc_braku_nie_j_d) {
        DokKontrolPoz poz = dbRobocza.getDokKOntrolPoz(dok_kontrol_poz_id);
        Uzytki.ToastKrotki("Zapisano powód braku: "+poz.ALT_DOK_POZ+"\n"+poz.NAZWA_TOWARU+"\nIlość braku: "+(ilosc_braku_nie_j_d !=null ? ilosc_braku_nie_j_d.toPlainString() : "-"));
    }

    @Override
    public void onPowodyBrakowZakonczono(final int dk_id) {
        Uzytki.ToastKrotki("Zakończono edycję powodów braków wydań");
    }


    /**
     * The send dialog returns the chosen issue result, and re-entering with wyslij false sends the
     * control with that result.
     */
    @Override
    public void onFinishDialogDokumentMagWysylaniePoKontroli(DokKontrol dok, String wynikWydania) {
        DokKontrolWydZatwierdzWyslijPoKontroli(dok,wynikWydania,false);
    }


    /**
     * The receipt version of the state machine, with no issue result code. zatwierdz decides
     * whether a quantity mismatch first asks the user. The "yes" answer re-enters with (false,
     * false), which skips that question, sets status "Z" and goes straight to sending.
     */
    public void DokKontrolPrzyjZatwierdzWyslijPoKontroli(final DokKontrol dok,boolean zatwierdz,final boolean wyslij)
    {
        if(!dok.CzyPrzyjecie()) {
            ShowMessageBox("Dokument nie jest typu przyjęcie", "Problem");
            return;
        }
        DokKontrol dok_kontrol = dbRobocza.getDokKontrol(dok.DK_ID);
        if(dok_kontrol.CzyKontrolaWyslano())
        {
            ShowMessageBox("Kontrola została wysłana: " + AppConsts.DataCzasToString(dok_kontrol.DATA_WYSLANIA),"Problem");
            return;
        }

        DokKontrolStanKontroliStat stat = dbRobocza.getDokKontrolStanKontroli(dok.DK_ID);
        if(stat == null)
        {
            ShowMessageBox("Nie można pobrać statystyk dokumentu","Problem");
            return;
        }

        // Preference that allows verified quantities to differ from the document, defaulting to
        // false.
        boolean czy_mozliwa_zmiana_ilosci = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_KONTROLA_PRZYJ_CZY_MOZLIWA_ZMIANA_ILOSCI,false);

        if(!dok_kontrol.CzyKontrolaZatwierdzona())
        {
            if(stat.PozostaloDoKontroli > 0)
            {
                ShowMessageBox("Nie skontrolowano wszystkich pozycji","Problem");
                return;
            }
            // When the storage-location mode (CzyObslugaMWSiHurt) is active, every position must
            // have its storage location filled in before confirmation.
            if((CzyObslugaMWSiHurt) && (stat.MiejscaSkladowaniaNieuzupelnione_PozCount > 0))
            {
                ShowMessageBox("Nie uzupełniono wszystkiech miejsc składowania/rozłożenia towarów","Problem");
                return;
            }

            // When changes are not allowed, any mismatched position blocks confirmation. When they
            // are allowed, only counts above the document quantity block it.
            if(!czy_mozliwa_zmiana_ilosci && stat.DOK_ILOSCI_NIEZGODNE_POZ_COUNT > 0)
            {
                ShowMessageBox("Wykryto niezgodne ilości po kontroli z ilościami w dokumencie","Problem");
                return;
            }

            if(czy_mozliwa_zmiana_ilosci && stat.DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT > 0)
            {
                ShowMessageBox("Istnieją pozycje które mają ilość po kontroli większą niż w dokumencie a ustawienia aplikacji nie pozwalają na zmianę ilości po weryfikacji.","Problem");
                return;
            }

            // Example: changes allowed, 0 positions above the document quantity, 2 mismatched
            // positions and zatwierdz true; the user is asked, and "Tak" confirms and sends
            // without the later send question.
            if(czy_mozliwa_zmiana_ilosci && stat.DOK_ILOSCI_ZLICZ_WIEKSZE_POZ_COUNT == 0 && stat.DOK_ILOSCI_NIEZGODNE_POZ_COUNT > 0 && zatwierdz) {
                AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
                downloadDialog.setTitle("Uwaga");
                downloadDialog.setMessage("Wykryto niezgodne ilości po kontroli z ilościami w dokumencie. Czy na pewno chcesz wysłać dokument pomimo niezgodności?")
                        .setCancelable(true)
                        .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                Uzytki.ToastKrotki("Anulowano wysyłanie");
                            }
                        })
                        .setPositiveButton(R.string.str_Tak, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                DokKontrolPrzyjZatwierdzWyslijPoKontroli(dok,false,false);
                            }
                        });
                downloadDialog.show().setCanceledOnTouchOutside(true);
                return;
            }
            // Status "Z" is written with no issue result, and the control is read again to check
            // that the update took effect.
            dbRobocza.DokKontrolZatwierdz(dok_kontrol.DK_ID,"Z",null);

            dok_kontrol = dbRobocza.getDokKontrol(dok.DK_ID);
            if(! dok_kontrol.CzyKontrolaZatwierdzona())
            {
                ShowMessageBox("Kontrola nie została zatwierdzona","Problem");
                return;
            }
        }

        // A confirmed control asks "send document X?" first. "Yes" re-enters with (false, false),
        // and since the status is now "Z" the checks are skipped and the send branch runs.
        if(wyslij) {
            final DokKontrol finalDok_przyj = dok_kontrol;
            AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
            downloadDialog.setTitle(R.string.str_Wysylanie_dokumentu);
            downloadDialog.setMessage(String.format("Czy wysłać dokument %s", dok.NUMER))
                    .setCancelable(true)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DokKontrolPrzyjZatwierdzWyslijPoKontroli(finalDok_przyj, false, false);
                        }
                    });
            downloadDialog.show().setCanceledOnTouchOutside(true);
        } else {
            try {
                // The full document is loaded by DK_ID and sent with the cancel flag false;
                // onWyslanoDokument then records the send date.
                DokKontrolFull pp = dbRobocza.getDokKontrolFull(dok.DK_ID);

                DokMagKontrolZakonczWSProgressTask r = new DokMagKontrolZakonczWSProgressTask(this,this);
                DokMagKontrolZakonczParams par = new DokMagKontrolZakonczParams(pp,false);
                r.execute(new DokMagKontrolZakonczParams[]{par});
            }
            catch (Exception ex)
            {
                ExceptionHandler.HandleException(this,ex);
            }
        }
    }

    /**
     * Chooses the receipt or issue flow by document type. A null document gets a message, and a
     * document of neither type is ignored. The receipt flow ignores wynik_kont_wyd and the issue
     * flow ignores zatwierdz.
     */
    public void DokKontrolZatwierdzWyslijPoKontroli(final DokKontrol dok,String wynik_kont_wyd,final boolean wyslij,boolean zatwierdz)
    {
        if(dok == null)
        {
            ShowMessageBox("Dokument jest = null", "Problem");
            return;
        }
        if(dok.CzyPrzyjecie())
            DokKontrolPrzyjZatwierdzWyslijPoKontroli(dok,zatwierdz,wyslij);
        else if(dok.CzyWydanie() )
            DokKontrolWydZatwierdzWyslijPoKontroli(dok,wynik_kont_wyd,wyslij);
    }

    /**
     * A result with ok set records the current time as the send date for the DK_ID carried back in
     * parametry_wywolania, and that date is what later blocks a second send or a cancel. The
     * success text needs both ok and rezultat; otherwise the server message is shown.
     */
    protected void onWyslanoDokument(DokMagKontrolZakonczResult result)
    {
        if(result.ok)
            dbRobocza.DokKontrolUstawDateWyslania(result.parametry_wywolania.dok_do_kontroli.DK_ID,new Date());
        OdswiezListe();
        new AlertDialog.Builder(DokMagKontroleListaActivityDokumenty.this)
                .setTitle("Wysyłanie dokumentu")
                .setMessage(
                        (result.ok && result.rezultat) ?
                                "OK. Wysłano dokument."
                        :   DokMagKontrolZakonczResult.StworzKomunikatDlaUzytkownika(result))
                        .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) { }
                        })
                .show();
    }

    /**
     * Deletes the local control only when the server result is ok, then refreshes the list. As
     * with sending, the success text needs both ok and rezultat; otherwise the server message is
     * shown.
     */
    protected void onAnulowanoDokument(DokMagKontrolZakonczResult result)
    {
        if(result.ok)
            dbRobocza.DokKontrolDelete(result.parametry_wywolania.dok_do_kontroli.DK_ID);
        OdswiezListe();
        new AlertDialog.Builder(DokMagKontroleListaActivityDokumenty.this)
                .setTitle("Anulowanie dokumentu")
                .setMessage(
                        (result.ok && result.rezultat)?
                                "OK. Anulowano kontrolę."
                                :   DokMagKontrolZakonczResult.StworzKomunikatDlaUzytkownika(result)
                )
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {}
                })
                .show();
    }


}
