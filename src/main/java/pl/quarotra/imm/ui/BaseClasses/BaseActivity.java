/*
 * Base screen for the app's activities: it reads scanner prefixes and option flags at creation and
 * collects barcodes from several sources into one overridable BarcodeEvent hook. Those sources are
 * hardware key presses gathered in dispatchKeyEvent, EventBus messages, camera scan results in
 * onActivityResult and, on API 26+, a broadcast receiver. It also offers keyboard and message-box
 * helpers and dialogs for picking a product from a group or from products sharing one barcode. The
 * results are handed back through empty hook methods that subclasses override. EventBus
 * registration follows onStart/onStop, and receiver registration follows onResume/onPause.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBRoboczaSQLOpenHelper2;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.Magazyn;
import pl.quarotra.imm.ui.ActivityWyborTowaru;
import pl.quarotra.imm.wspolne.AktualizacjaPobierzProgressTask;
import pl.quarotra.imm.wspolne.AktualizacjaSprawdzProgressTask;
import pl.quarotra.imm.wspolne.ExceptionHandler;
import pl.quarotra.imm.wspolne.IMMBroadcastReceiver;
import pl.quarotra.imm.wspolne.Uzytki;
import pl.quarotra.imm.wspolne.UzytkiLog;

public abstract class BaseActivity extends AppCompatActivity {
    public enum BarcodeEventZrodlo {
        BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE, BARCODE_EVENT_ZRODLO_ODCZYTU_INTENT, BARCODE_EVENT_ZRODLO_ODCZYTU_KAMERA,
        BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER
    }
    /**
     * Aliases of the enum values, so that subclasses and callers can pass the source without
     * qualifying it by the enum type.
     */
    public static final BarcodeEventZrodlo BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE = BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE;
    public static final BarcodeEventZrodlo BARCODE_EVENT_ZRODLO_ODCZYTU_INTENT = BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_INTENT;
    public static final BarcodeEventZrodlo BARCODE_EVENT_ZRODLO_ODCZYTU_KAMERA = BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_KAMERA;
    public static final BarcodeEventZrodlo BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER = BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER;

    static final String TAG = UzytkiLog.makeLogTag(BaseActivity.class);

    /**
     * Filled from the application context in onCreate, so it is null until then.
     */
    protected AplikacjaIMag iMMApp;
    public boolean pref_ustaw_focus_na_kk_edit_po_zapisie;
    public boolean pref_klawiatura_fizyczna_ukryj_ekranowa;
    /**
     * Starts from the shared preference in onCreate; updateObslugaMWS can later replace it with a
     * value derived from the chosen warehouse.
     */
    protected boolean CzyObslugaMWSiHurt;
    /**
     * Holds the product marked in the duplicate-barcode dialog between its list click and its OK
     * click; the dialog resets it to null each time it opens.
     */
    protected TowarEx TowarWybrany;
    /**
     * Created with the instance, so its runnables run on the looper of the thread that built the
     * activity, which is normally the main thread.
     */
    protected Handler mHandler = new Handler();
    protected String skanerPrefix="";
    /**
     * Only returned by getSkanerSuffix; onCreate reloads the prefix from the application, but this
     * field keeps its default.
     */
    protected String skanerSuffix = "\n";
    protected String mwsPrefix = "";
    protected AktualizacjaSprawdzProgressTask mAktualizacjaSprawdzTask = null;
    protected AktualizacjaPobierzProgressTask mAktualizacjaPobierzTask = null;
    protected boolean fromScanner = false;
    /**
     * Buffer of characters typed since the last Enter; dispatchKeyEvent appends to it, trims it
     * and resets it.
     */
    protected String barcode = "";



    /**
     * A requestCode above zero starts the screen for a result, which needs context to be a
     * FragmentActivity; a cast failure or a launch failure is shown to the user and passed to
     * ExceptionHandler. A requestCode of 0 or less uses a plain startActivity.
     */
    public static void WyswietlActivityDlaWyniku(Context context, Class<?> cls, int requestCode) {

        try{
            Intent intent = new Intent(context, cls);
            if (requestCode>0) {
                ((FragmentActivity) context).startActivityForResult(intent, requestCode);
            }else{
                context.startActivity(intent);
            }

        }catch (Exception ex){
            Uzytki.KomunikatProblem(context,R.string.str_Problem,ex.getMessage(),100077);
            ExceptionHandler.HandleException(context,ex);
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup is guarded, so a failure while reading preferences is routed to
        // ExceptionHandler and the activity keeps its field defaults.
        try{
            super.onCreate(savedInstanceState);
            iMMApp = (AplikacjaIMag)this.getApplicationContext();
            skanerPrefix = AplikacjaIMag.getInstance().getSkanerPrefix();
            mwsPrefix = AplikacjaIMag.getInstance().getMwsPrefix();
            pref_ustaw_focus_na_kk_edit_po_zapisie = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_USTAW_FOCUS_NA_KK_EDIT_PO_ZAPISIE,false);
            pref_klawiatura_fizyczna_ukryj_ekranowa = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.PREF_KEY_KLAWIATURA_FIZYCZNA_UKRYJ_EKRANOWA,false);
            CzyObslugaMWSiHurt = AplikacjaIMag.getInstance().getSharedPrefsParamBoolean(R.string.pref_key_czy_obsluga_mws,false);


            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setElevation(0);
            }


            // The receiver and both filters exist only on API 26+; on older devices
            // broadcastReceiver stays null and onResume/onPause skip registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                broadcastReceiver = new IMMBroadcastReceiver();
                intfilterZebraMC = new IntentFilter("com.symbol.scanconfig.SCANDEMO");
                intfilterZebraTC = new IntentFilter("com.symbol.datawedge.DWDEMO");
            }




        }catch (Exception ex){
            ExceptionHandler.HandleException(this,ex);
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are counted, so each physical key press adds one character, not
        // two.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, keys '5', '9' and Enter deliver "59" followed by the Enter key's own
            // unicode character, as a manual read, and then leave the buffer empty for the next
            // code.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter kończy kod kreskowy - przekaż go dalej i zacznij nowy
                barcode += (char)event.getUnicodeChar();
                BarcodeEvent(barcode, BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE);
                barcode = "";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Backspace (usuń ostatni znak)
                if (!TextUtils.isEmpty(barcode)) {
                    barcode = barcode.substring(0, barcode.length() - 1);
                }
            } else {
                // Dodaj znak do ciągu
                int unicodeChar = event.getUnicodeChar();
                // Keys with no printable character, such as modifiers, report 0 and are left out
                // of the buffer.
                if (unicodeChar > 0) {
                    barcode += (char) unicodeChar;
                }
            }
        }

        // The event is always passed on, so the focused view also receives every key even after a
        // barcode has been dispatched.
        return super.dispatchKeyEvent(event);

    }

    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    IMMBroadcastReceiver broadcastReceiver;
    IntentFilter intfilterZebraTC;
    IntentFilter intfilterZebraMC;



    /**
     * The flag changes only when the local working database exists and holds the warehouse; it
     * becomes true exactly when that warehouse has a non-empty ID_MAG_MWS. A missing warehouse
     * shows an error and leaves the flag as it was.
     */
    public void updateObslugaMWS(String magId) {
        DBRoboczaSQLOpenHelper2 dbRoboczaLokalna2 = AplikacjaIMag.getInstance().getDBRoboczaLokalna2();
        if (dbRoboczaLokalna2!=null){
            Magazyn magazyn = dbRoboczaLokalna2.MagazynItem(magId);
            if (magazyn==null){
                Tools.showError(this,"Brak magazynu!");
                return;
            }
            CzyObslugaMWSiHurt = !TextUtils.isEmpty(magazyn.ID_MAG_MWS);
        }
    }

    public String getSkanerPrefix(){
        return skanerPrefix;
    }

    public String getSkanerSuffix(){
        return skanerSuffix;
    }

    /**
     * Each entry of params becomes an extra of the scan intent, and null params adds none. When no
     * activity can handle the scan intent, the user is told to install the scanning app rather
     * than the call failing.
     */
    public void skanujKK(Map<String, String> params) {
        try{
            IntentIntegrator integrator = new IntentIntegrator(this);
            if (params!=null){
                for(Map.Entry<String,String> entry : params.entrySet()) {
                    integrator.addExtra(entry.getKey(),entry.getValue());
                }
            }

            integrator.setPrompt("Skanuj kod kreskowy");
            integrator.setOrientationLocked(false);
            integrator.setBeepEnabled(true);
            integrator.initiateScan();
        }catch (ActivityNotFoundException sv){
            Uzytki.KomunikatProblem(this,"Brak skanera","Pobierz aplikację (com.google.zxing.client.android) do skanowania kodów za pomocą aparatu/kamery.");
        }
    }

    /**
     * Same flow as skanujKK, but the scanner is limited to QR codes.
     */
    public void skanujQR(Map<String, String> params) {
        try{
            IntentIntegrator integrator = new IntentIntegrator(this);
            if (params!=null){
                for(Map.Entry<String,String> entry : params.entrySet()) {
                    integrator.addExtra(entry.getKey(),entry.getValue());
                }
            }

            integrator.setPrompt("Skanuj kod QR");
            integrator.setOrientationLocked(false);
            integrator.setBeepEnabled(true);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.initiateScan();
        }catch (ActivityNotFoundException sv){
            Uzytki.KomunikatProblem(this,"Brak skanera","Pobierz aplikację (com.google.zxing.client.android) do skanowania kodów za pomocą aparatu/kamery.");
        }

    }
    /**
     * EventBus calls this on the main thread, and only between onStart and onStop while this
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarcodeMessageEvent(AplikacjaIMag.BarcodeZebraIntentMessageEvent event){
        BarcodeEvent(event.kod_kreskowy,BARCODE_EVENT_ZRODLO_ODCZYTU_INTENT);
    }

    /**
     * Shorthand for a read without extra data; it passes null as dodatki to the overridable
     * three-argument form.
     */
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo barcodeEventZrodlo){
        BarcodeEvent(barcode, barcodeEventZrodlo, null);
    }

    /** A scan with its extra data (symbology); the screens that read it override this one. */
    public void BarcodeEvent(String barcode, BarcodeEventZrodlo barcodeEventZrodlo, String dodatki){
    }

    protected static final int KOD_KRESKOWY_SKANUJ_APARATEM_REQUEST_CODE = 49374;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results with this request code are parsed as scans; every other code goes to the
        // superclass so fragments and other callers still get their results.
        if (requestCode == KOD_KRESKOWY_SKANUJ_APARATEM_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // handle scan result
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                // A successful result that the integrator cannot parse is ignored without a
                // message.
                if (scanResult!=null){
                    String  barcode = scanResult.getContents();
                    BarcodeEvent(barcode,BARCODE_EVENT_ZRODLO_ODCZYTU_KAMERA);
                }
            } else {
                Uzytki.ToastKrotki("Anulowano skanowanie");
                // handle cancel
            }
        }else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits EventBus barcode delivery to when
        // the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops events from arriving during the stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (broadcastReceiver!=null){
                // A single unregisterReceiver call removes the receiver for both filters
                // registered in onResume.
                unregisterReceiver(broadcastReceiver);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (broadcastReceiver!=null){
                // One receiver listens on both actions; RECEIVER_EXPORTED lets broadcasts from
                // other apps reach it.
                registerReceiver(broadcastReceiver, intfilterZebraMC, RECEIVER_EXPORTED);
                registerReceiver(broadcastReceiver, intfilterZebraTC, RECEIVER_EXPORTED);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen instead of navigating
        // to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void SchowajKlawiature(int delay_ms){
        // The focused view is read when the runnable runs, not at call time; if nothing has focus
        // then, the keyboard is left as is.
        mHandler.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (getCurrentFocus()!=null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                , delay_ms);
    }

    public void PokazKlawiature(int delay_ms){
        mHandler.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm !=null && getCurrentFocus()!=null)
                        imm.showSoftInput(getCurrentFocus(), 0);
                }
                , delay_ms);
    }

    public void ShowMessageBoxOnUIThread(final String message,final String title) {
        ShowMessageBoxOnUIThread(message, title, false, true);
    }

    /**
     * The dialog is built inside a posted runnable, so callers on any thread can use it as long as
     * mHandler's thread is the UI thread. The two-argument form gives a non-cancelable dialog with
     * a Close button.
     */
    public void ShowMessageBoxOnUIThread(final String message,final String title,boolean cancelable,boolean czy_btn_zamknij) {
        mHandler.post( new Runnable() {
            public void run() {
                LayoutInflater li = LayoutInflater.from(BaseActivity.this);
                View view = li.inflate(R.layout.messagebox,null);

                TextView tv = view.findViewById(R.id.textmsg);
                Uzytki.SetText(tv,message);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);

                alertDialogBuilder.setView(view);
                alertDialogBuilder.setTitle(title)
                        .setCancelable(cancelable);
                if (czy_btn_zamknij){
                    alertDialogBuilder.setNegativeButton(R.string.str_Zamknij,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
                }


                alertDialogBuilder.show();

            }
        });



    }

    public void ShowMessageBox(final String message,final String title) {
        Tools.showError(this,message);
    }

    /**
     * Empty hook that other components can call to ask the screen to reload its list; subclasses
     * supply the refresh.
     */
    public void OdswiezListePublic(){

    }

    /**
     * The chosen product comes back through onActivityResult with the given requestCode; a failed
     * launch goes to ExceptionHandler.
     */
    public void WybierzTowarZListy(int requestCode) {
        try{
            Intent intent = new Intent(this, ActivityWyborTowaru.class);
            startActivityForResult(intent, requestCode);
        }
        catch (Exception e){
            ExceptionHandler.HandleException(this,e);
        }
    }

    /**
     * Does nothing unless the product is flagged as grouped. Otherwise it lists the group members
     * and reports the choice through onTowarZgrupowanyWybrano.
     */
    public void WybierzTowarZgrupowany(TowarEx towarZgrupowany) {
        //towar zgrupowany, należy wybrać właściwy towar z grupy albo towar nadrzędny
        if (towarZgrupowany == null || !towarZgrupowany.getCZY_TOW_ZGRUPOWANY())
            return;

        DBSlownikiSQLOpenHelper.TowaryZgrupowaneCursorWrapper cursor = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowaryZgrupowaneLista(towarZgrupowany.getTOW_ID());
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this, R.layout.listview_towar_zgrupowany_row, cursor, new String[]{"NAZWA_TOWARU", "SYMBOL"}, new int[]{R.id.tv_towar_zgrupowany_nazwa_towaru,R.id.tv_towar_zgrupowany_symbol}, 0) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                super.bindView(view, context, cursor);
                TextView tv = view.findViewById(R.id.tv_towar_zgrupowany_nazwa_towaru);
                // Blocked group members get a red lock icon; other rows have their icon cleared,
                // because recycled row views may still show one.
                if (tv!=null && ((DBSlownikiSQLOpenHelper.TowaryZgrupowaneCursorWrapper) cursor).getObject().CZY_BLOKADA) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_red, 0);
                }else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }


            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_wybor_towaru_grupowego, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        // The cursor lives as long as the dialog: every way of closing it (item, parent, cancel or
        // back) goes through dismiss and closes the cursor.
        dialog.setOnDismissListener(dialogInterface -> cursor.close());


        ListView lv = (ListView) dialogView.findViewById(R.id.lvDane);
        lv.setAdapter(cursorAdapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // The list row only carries the member's id, so the full TowarEx record is loaded
            // again before it is passed to the hook.
            int towar_id = ((DBSlownikiSQLOpenHelper.TowaryZgrupowaneCursorWrapper) cursorAdapter.getItem(position)).getObject().TOW_ID;
            TowarEx towarWybrany = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(towar_id);
            onTowarZgrupowanyWybrano(towarZgrupowany, towarWybrany);

        });


        TextView tvTowarGrupowy = (TextView) dialogView.findViewById(R.id.tvTowarGrupowy);
        tvTowarGrupowy.setText("Towar grupowy: " + towarZgrupowany.NAZWA_TOWARU);

        TextView tvNadrzedny  = (TextView) dialogView.findViewById(R.id.tvNadrzedny);
        tvNadrzedny.setOnClickListener( view -> {
            dialog.dismiss();
            // Picking the parent passes null as the group and the grouped product as the
            // selection, so the hook can tell this case from a member pick.
            onTowarZgrupowanyWybrano(null, towarZgrupowany);
        });

        TextView tvAnuluj  = (TextView) dialogView.findViewById(R.id.tvAnuluj);
        tvAnuluj.setOnClickListener( view -> {
            // Cancel only dismisses; no hook is called.
            dialog.dismiss();
        });

        Tools.showDialog(this,dialog);

    }

    /**
     * Empty callback for subclasses; towarZgrupowany is null when the user chose the parent
     * product itself.
     */
    protected void onTowarZgrupowanyWybrano(TowarEx towarZgrupowany, TowarEx towarWybrany) {

    }


    /**
     * The caller provides a cursor over the products sharing kod_kreskowy; this method does not
     * close it. A null or empty code returns before any dialog is built.
     */
    public void WybierzTowarZPowielonymKodemK(String kod_kreskowy, DBSlownikiSQLOpenHelper.TowaryExCursorWrapper cursor) {
        if (kod_kreskowy==null || kod_kreskowy.isEmpty())
            return;

        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this, R.layout.listview_towar_z_powielonym_kodem_row, cursor, new String[]{"NAZWA_TOWARU", "SYMBOL"}, new int[]{R.id.tv_towar_powielony_kod_nazwa_towaru,R.id.tv_towar_powielony_kod_symbol}, 0) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                super.bindView(view, context, cursor);
                TextView tv = view.findViewById(R.id.tv_towar_powielony_kod_nazwa_towaru);
                if (tv!=null) {
                    DBSlownikiSQLOpenHelper.TowaryExCursorWrapper cursorWrapper = ((DBSlownikiSQLOpenHelper.TowaryExCursorWrapper) cursor);
                    TowarEx towar = cursorWrapper.getObject();
                    if (towar.CZY_BLOKADA){
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_red, 0);
                    }else {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }


            }
        };

        TowarWybrany = null;
        new AlertDialog.Builder(this)
                .setTitle("Wybierz towar z list towarów o kodzie: " + kod_kreskowy)
                .setSingleChoiceItems(cursorAdapter, -1,  new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        Object item = alertDialog.getListView().getAdapter().getItem(which);
                        alertDialog.getListView().getAdapter();
                        // A list click only records the choice; nothing is reported until OK.
                        TowarWybrany = ((DBSlownikiSQLOpenHelper.TowaryExCursorWrapper)item).getObject();
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK without any row chosen closes the dialog without calling the hook.
                        if (TowarWybrany!=null){
                            // The record is re-read by TOW_ID so the hook receives the full
                            // product record, not the cursor row.
                            TowarEx towarWybrany = AplikacjaIMag.getInstance().getDBTowarySlowniki().TowarExZwroc(TowarWybrany.TOW_ID);
                            BaseActivity.this.onTowarPowielonyKodKresWybrano(kod_kreskowy, towarWybrany);

                        }
                    }
                })
                .setNegativeButton(R.string.str_Anuluj, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TowarWybrany=null;
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Empty callback for subclasses, called with the scanned code and the product chosen for it.
     */
    public void onTowarPowielonyKodKresWybrano(String kod_kreskowy, TowarEx towarWybrany) {

    }
}
