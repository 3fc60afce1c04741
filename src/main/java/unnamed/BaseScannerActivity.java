/*
 * Base activity for screens that read codes by three paths: key events typed by a keyboard-style
 * scanner, a camera scan started with launchScanner, and a broadcast receiver registered while the
 * activity is resumed. Typed characters collect in scanBuffer and reach onScanned with source 1 on
 * Enter, while camera results arrive through onActivityResult with source 3. onCreate must run
 * first: it sets up the window, reads the scan preferences and creates the receiver that onResume
 * and onPause register and unregister. Subclasses override the empty hooks and getLayoutId, and
 * can open product pickers backed by SQL over the goods tables.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.ui.ActivityMain;

public abstract class BaseScannerActivity extends AppActivity {
   /**
    * Runs SoftKeyboardTask posts after a delay; postReset and postRefresh share it.
    */
   public final Handler handler;
   public final String newline;
   public String scanTitle;
   public String scanSuffix;
   public IntentFilter scanConfigFilter;
   public IntentFilter dataWedgeFilter;
   public ScanConfigReceiver scanReceiver;
   public boolean scanEnabled;
   public boolean searchPending;
   /**
    * Characters typed since the last Enter; dispatchKeyEvent edits it and clears it after
    * delivering a scan.
    */
   public String scanBuffer;

   /**
    * Set to null whenever showItemPicker opens its dialog.
    */
   public ProductRecord pendingProduct;

   public boolean soundEnabled;
   public boolean vibrateEnabled;

   public BaseScannerActivity() {
      super();
      this.handler = new Handler();
      this.newline = "\n";
      this.scanTitle = "";
      this.scanSuffix = "";
      this.searchPending = false;
      this.scanBuffer = "";
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      // Only key-down events edit the buffer, so a key's up event adds nothing; every event still
      // goes on to super, so focused views receive it too.
      if(event.getAction() == KeyEvent.ACTION_DOWN) {
         // Enter ends a scan: the buffer plus Enter's own char go to onScanned as source 1,
         // and the buffer is then cleared.
         if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String buffer = this.scanBuffer;
            char lastChar = (char)event.getUnicodeChar();
            StringBuilder builder = new StringBuilder();
            this.onScanned(1, builder.append(buffer).append(lastChar).toString());
            this.scanBuffer = "";
         } else if(event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Delete on an empty buffer is ignored, so substring is never called with a negative
            // end; keys 1, 2, Delete, 3 leave "13".
            if(!TextUtils.isEmpty(this.scanBuffer)) {
               this.scanBuffer = this.scanBuffer.substring(0, this.scanBuffer.length() - 1);
            }
         } else {
            int unicodeChar = event.getUnicodeChar();
            // Keys that produce no character, which getUnicodeChar reports as 0, add nothing to
            // the buffer.
            if(unicodeChar > 0) {
               this.scanBuffer += (char)unicodeChar;
            }
         }
      }

      return super.dispatchKeyEvent(event);
   }

   /**
    * Builds a QrScanResult from the scanner's result extras; returns null when the request code is
    * not the scanner's, and on a non-OK result returns one with every field null except the
    * intent.
    */
   private QrScanResult parseQrScanResult(int requestCode, int resultCode, Intent data) {
      List formats = QrScanIntegrator.formats;
      String contents;
      String formatName;
      byte[] rawBytes;
      Integer orientation;
      String errorCorrectionLevel;
      String imagePath;
      if(requestCode == IntentIntegrator.REQUEST_CODE) {
         if(resultCode == RESULT_OK) {
            contents = data.getStringExtra("SCAN_RESULT");
            formatName = data.getStringExtra("SCAN_RESULT_FORMAT");
            rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
            int orientationExtra = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
            // Integer.MIN_VALUE is the default when the extra is absent, so that value becomes a
            // null orientation.
            if(orientationExtra != Integer.MIN_VALUE) {
               orientation = Integer.valueOf(orientationExtra);
            } else {
               orientation = null;
            }

            errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
            imagePath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
            return new QrScanResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath, data);
         } else {
            imagePath = null;
            errorCorrectionLevel = null;
            orientation = null;
            contents = null;
            formatName = null;
            rawBytes = null;
            return new QrScanResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath, data);
         }
      } else {
         return null;
      }
   }

   /**
    * Any exception from startActivity is shown as an error dialog carrying the exception message
    * and then logged, instead of reaching the caller.
    */
   public static void startActivitySafely(ActivityMain activity, Class activityClass) {
      try {
         activity.startActivity(new Intent(activity, activityClass));
      } catch (Exception e) {
         String message = e.getMessage();
         TextViewUtils.showError(activity, activity.getString(2131952418) + " (100077)", message, activity.getString(17039370));
         DateFormatter.logException(activity, e);
      }

   }

   /**
    * Posts a SoftKeyboardTask with mode 0 after delay milliseconds; onPause calls it with 0.
    */
   public final void postReset(int delay) {
      this.handler.postDelayed(new SoftKeyboardTask(this, (byte)0), (long)delay);
   }

   /**
    * Same as postReset(delay).
    */
   public final void hideKeyboard(int delay) {
      postReset(delay);
   }

   /**
    * Shows a dialog listing goods from cursor, binding NAZWA_TOWARU and SYMBOL to the two row
    * views; does nothing for a null or empty query. A tapped row is handled by
    * DialogItemClickListener together with the query.
    */
   public final void showItemPicker(String query, GoodsCursor cursor) {
      if(query != null && !query.isEmpty()) {
         String[] columns = new String[]{"NAZWA_TOWARU", "SYMBOL"};
         int[] viewIds = new int[]{2131363114, 2131363115};
         GoodsPickerAdapter adapter = new GoodsPickerAdapter(this, 2131558661, cursor, columns, viewIds, (byte)1);
         this.pendingProduct = null;
         AppDialogBuilder builder = new AppDialogBuilder(this);
         View dialogView = this.getLayoutInflater().inflate(2131558560, null);
         ((DialogParams)builder.params).customView = dialogView;
         AppAlertDialog dialog = builder.create();
         ListView listView = (ListView)dialogView.findViewById(2131362461);
         listView.setAdapter(adapter);
         listView.setOnItemClickListener(new DialogItemClickListener(this, dialog, adapter, query));
         TextView closeButton = (TextView)dialogView.findViewById(2131362880);
         closeButton.setOnClickListener(new DialogDismissListener(dialog, (byte)17));
         DateFormatter.showDialog(this, dialog);
      }

   }

   public final void showGroupedItems(ProductRecord product) {
      // Boolean.TRUE.equals treats a null groupedFlag as false, so only flagged group products
      // open the dialog.
      if(Boolean.TRUE.equals(product.groupedFlag)) {
         DatabaseHelper dataHelper = AplikacjaIMag.instance.getDataHelper();
         long productId = product.id;
         // Throws NullPointerException before any query when the application returns no data
         // helper.
         dataHelper.getClass();
         Log.d("BaseScannerActivity", ",TowaryZgrupowaneLista...");
         // Selects the members linked through TOWARY_ZGRUPOWANE to this product's id, with the
         // blocking flag defaulting to 0 when no CZY_BLOKADA row exists.
         String baseSql = "SELECT t.TOW_ID as _id,t.TOW_ID,t.ID_TOWARU,t.SYMBOL,t.SYMBOL_JED,t.NAZWA_TOWARU,t.KOD_KRESKOWY,t.CZY_TOW_GRUPOWY,t.CZY_KOMPLET,t.CZY_PRASA,t.GRAMATURA,t.DOP_ZAM_AUTOM_ZMNIEJSZ,t.DOP_ZAM_AUTOM_ZWIEKSZ,t.ILOSC_JEDN_ZAKUPU,t.CENA_SPRZEDAZY_BRUTTO,t.STAN_MAGAZYNU,t.CZY_ILOSC_ULAMKOWA,t.CZY_OPAK_ZWROT,t.OPAK_ZWROT_ID_TOWARU,t.ILOSC_OPAK_TRANSP,t.TOWAR_LICZBA_KODOW ,coalesce(BLOKADY.INFO_DODATK_WARTOSC, 0) AS CZY_BLOKADA, DATY_UTWORZENIA.INFO_DODATK_WARTOSC AS DATA_UTWORZENIA ,tzg.TZ_ID,tzg.TOW_ID_ZGRUPOWANEGO,tzg.ID_TOWARU_ZGRUPOWANEGO  FROM TOWARY t  inner join TOWARY_ZGRUPOWANE tzg  on tzg.TOW_ID = t.TOW_ID  left outer join TOWARY_INFO_DODATK BLOKADY on BLOKADY.TOW_ID = t.TOW_ID and BLOKADY.TOW_TYP_INFO_ID = (select TOW_TYP_INFO_ID from TOWARY_SL_TYPOW_INFO_DODATK where TOW_TYP_INFO_SYMBOL = 'CZY_BLOKADA')  left outer join TOWARY_INFO_DODATK DATY_UTWORZENIA on DATY_UTWORZENIA.TOW_ID = t.TOW_ID and DATY_UTWORZENIA.TOW_TYP_INFO_ID = (select TOW_TYP_INFO_ID from TOWARY_SL_TYPOW_INFO_DODATK where TOW_TYP_INFO_SYMBOL = 'DATA_UTWORZENIA')  where tzg.TOW_ID_ZGRUPOWANEGO=" + String.valueOf(productId);
         // Unblocked members (0) come before blocked ones, and within each group higher
         // DATA_UTWORZENIA values come first.
         String sql = baseSql + " order by coalesce(BLOKADY.INFO_DODATK_WARTOSC, 0) ASC,DATY_UTWORZENIA.INFO_DODATK_WARTOSC DESC ";
         Log.d("BaseScannerActivity", "TowaryZgrupowaneLista:sql:" + sql);
         GroupedGoodsCursor cursor = new GroupedGoodsCursor(dataHelper.rawQuery(sql));
         Log.d("BaseScannerActivity", ",TowaryZgrupowaneLista-END");
         String[] columns = new String[]{"NAZWA_TOWARU", "SYMBOL"};
         int[] viewIds = new int[]{2131363118, 2131363119};
         GoodsPickerAdapter adapter = new GoodsPickerAdapter(this, 2131558662, cursor, columns, viewIds, (byte)0);
         AppDialogBuilder builder = new AppDialogBuilder(this);
         View dialogView = this.getLayoutInflater().inflate(2131558559, null);
         ((DialogParams)builder.params).customView = dialogView;
         AppAlertDialog dialog = builder.create();
         // The members' cursor is closed once the dialog is gone, whichever way it was closed.
         dialog.setOnDismissListener(d -> cursor.close());
         ListView listView = (ListView)dialogView.findViewById(2131362461);
         listView.setAdapter(adapter);
         // Taps go to ItemClickListener with the group product; the action view gets an
         // ActionClickListener for the same product.
         listView.setOnItemClickListener(new ItemClickListener(this, dialog, adapter, product, (byte)3));
         ((TextView)dialogView.findViewById(2131362999)).setText("Towar grupowy: " + product.name);
         ((TextView)dialogView.findViewById(2131362962)).setOnClickListener(new ActionClickListener((Object) this, dialog, product, (byte)21));
         TextView closeButton = (TextView)dialogView.findViewById(2131362880);
         closeButton.setOnClickListener(new DialogDismissListener(dialog, (byte)16));
         DateFormatter.showDialog(this, dialog);
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(requestCode == IntentIntegrator.REQUEST_CODE) {
         // Source 3 marks a camera scan; any other result only shows a cancel
         // toast.
         if(resultCode == RESULT_OK) {
            // The request code was checked above, so parsing never returns null on this path.
            QrScanResult result = this.parseQrScanResult(requestCode, resultCode, data);
            if(result != null) {
               this.onScanned(3, (String)result.text);
            }
         } else {
            TextViewUtils.showToast("Anulowano skanowanie");
         }
      } else {
         super.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int sdkInt = Build.VERSION.SDK_INT;
      // On API 35 and up the content draws edge to edge and the root view, if the layout has one,
      // gets insets; below that the bar colours are set directly instead.
      if(sdkInt >= 35) {
         AbstractBase.enableEdgeToEdge(this);
      }

      int layoutId = this.getLayoutId();
      // A subclass returning 0 or less from getLayoutId skips setContentView here.
      if(layoutId > 0) {
         this.setContentView(layoutId);
      }

      if(sdkInt >= 35) {
         View rootView = this.findViewById(2131362475);
         if(rootView != null) {
            BaseFontRequest.applyInsets(rootView);
         }
      } else {
         Window barWindow = this.getWindow();
         barWindow.setStatusBarColor(this.getColor(2131099787));
         barWindow.setNavigationBarColor(this.getColor(2131099787));
      }

      Window window = this.getWindow();
      View decorView = window.getDecorView();
      // Both bars are set to light, which gives dark icons.
      androidx.core.view.WindowInsetsControllerCompat insetsController = androidx.core.view.WindowCompat.getInsetsController(window, decorView);
      insetsController.setAppearanceLightStatusBars(true);
      insetsController.setAppearanceLightNavigationBars(true);
      AplikacjaIMag application = (AplikacjaIMag)this.getApplicationContext();
      AplikacjaIMag app = AplikacjaIMag.instance;
      // Title, suffix, sound and vibration settings are read once per creation from the
      // application singleton, so later changes apply only when the activity is created again.
      this.scanTitle = app.getStringPref(2131952177, app.getString(2131952178));
      this.scanSuffix = AplikacjaIMag.instance.getStringPref(2131951964, "");
      this.soundEnabled = AplikacjaIMag.instance.getBooleanPref(2131951730, false);
      this.vibrateEnabled = AplikacjaIMag.instance.getBooleanPref(2131951652, false);
      androidx.appcompat.app.ActionBar actionBar = this.getActionBarCompat();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setElevation(0.0F);
      }

      // The receiver exists only on API 26 and up; on older versions it stays null and onResume
      // and onPause skip registration.
      if(sdkInt >= 26) {
         this.scanReceiver = new ScanConfigReceiver(this);
         this.scanConfigFilter = new IntentFilter("com.symbol.scanconfig.SCANDEMO");
         this.dataWedgeFilter = new IntentFilter("com.symbol.datawedge.DWDEMO");
      }

      // Runs last, after the preferences above, and sets scanEnabled.
      this.loadScanSettings();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // This item id finishes the activity and consumes the event; any other item goes to super.
      if(item.getItemId() == 16908332) {
         this.finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      // Posts the mode-0 SoftKeyboardTask with no delay each time the activity pauses.
      this.postReset(0);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         ScanConfigReceiver receiver = this.scanReceiver;
         if(receiver != null) {
            // One unregister removes the receiver for both filters registered in onResume, so
            // broadcasts reach it only while the activity is resumed.
            this.unregisterReceiver(receiver);
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         ScanConfigReceiver receiver = this.scanReceiver;
         if(receiver != null) {
            // Exported registration lets broadcasts from other apps reach the receiver; both
            // filters share the same receiver instance.
            androidx.core.content.ContextCompat.registerReceiver(this, receiver, this.scanConfigFilter, androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
            androidx.core.content.ContextCompat.registerReceiver(this, this.scanReceiver, this.dataWedgeFilter, androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
         }
      }

   }

   public void onScanCleared() {
   }

   /**
    * Empty hook for subclasses; source 1 is a keyboard-style scan ended by Enter and source 3 a
    * camera scan.
    */
   public void onScanned(int source, String code) {
   }

   /** MWS handling of the warehouse with this id: on when it has an MWS warehouse (ID_MAG_MWS); an unknown one keeps the flag. */
   public final void applyScanSetting(String setting) {
      WarehouseRepository db = AplikacjaIMag.instance.database;
      // A missing database or a null setting gives no warehouse, which leaves scanEnabled as it
      // was.
      pl.quarotra.imm.model.baza_robocza.Magazyn warehouse = db != null && setting != null ? db.MagazynItem(setting) : null;
      if (warehouse != null) {
         this.scanEnabled = !TextUtils.isEmpty(warehouse.ID_MAG_MWS);
      }
   }

   /**
    * Starts a camera scan; the caller's extras are added first and the prompt, unlocked
    * orientation and beep extras after them. When no app can handle the scan intent, an error
    * dialog asks the user to install one instead of crashing.
    */
   public final void launchScanner(HashMap extras) {
      try {
         QrScanIntegrator integrator = new QrScanIntegrator(this);
         if(extras != null) {
            for(Map.Entry entry : (Set<Map.Entry>)extras.entrySet()) {
               String key = (String)entry.getKey();
               integrator.addExtra(entry.getValue(), key);
            }
         }

         integrator.addExtra("Skanuj kod kreskowy", "PROMPT_MESSAGE");
         integrator.addExtra(Boolean.FALSE, "SCAN_ORIENTATION_LOCKED");
         integrator.addExtra(Boolean.TRUE, "BEEP_ENABLED");
         integrator.initiateScan();
      } catch (ActivityNotFoundException e) {
         String okLabel = this.getString(17039370);
         TextViewUtils.showError(this, "Brak skanera", "Pobierz aplikacj\u0119 (com.google.zxing.client.android) do skanowania kod\u00f3w za pomoc\u0105 aparatu/kamery.", okLabel);
      }

   }

   /**
    * Default layout used by onCreate; subclasses override it to supply their own.
    */
   public int getLayoutId() {
      return 2131558488;
   }

   /**
    * Empty hook; subclasses override it to react to a found product.
    */
   public void onProductFound(ProductRecord product) {
   }

   /**
    * Empty hook taking a product and its replacement; subclasses override it.
    */
   public void onProductReplaced(ProductRecord product, ProductRecord replacement) {
   }

   /**
    * The boolean preference is read first; a non-empty warehouse-id setting then replaces it with
    * that warehouse's MWS handling (applyScanSetting).
    */
   public final void loadScanSettings() {
      this.scanEnabled = AplikacjaIMag.instance.getBooleanPref(2131952148, false);
      String setting = AplikacjaIMag.instance.getStringPref(2131952153, "");
      if(!TextUtils.isEmpty(setting)) {
         this.applyScanSetting(setting);
      }

   }

   /**
    * Posts a SoftKeyboardTask with mode 1 after a fixed 300 ms.
    */
   public final void postRefresh() {
      this.handler.postDelayed(new SoftKeyboardTask(this, (byte)1), 300L);
   }
}
