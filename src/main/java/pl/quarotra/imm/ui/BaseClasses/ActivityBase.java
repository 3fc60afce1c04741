/*
 * Base for scanner-driven activities. onCreate inflates the layout chosen by
 * getDefaultContentView, shows the action-bar Up arrow and reads the scanner prefix and a second
 * prefix from the application singleton. Every barcode or typed text enters through BarcodeEvent.
 * BarcodeEvent normalises the input for its source and then hands it to one of two abstract
 * handlers that subclasses implement. Up navigation finishes the activity, and the keyboard
 * helpers post delayed show or hide requests on the shared handler.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.wspolne.IMMBroadcastReceiver;

@SuppressWarnings("unused")
abstract public class ActivityBase extends AppCompatActivity
{
    /**
     * Source of a code passed to BarcodeEvent. Only the manual, intent and camera sources can get
     * a prefix or suffix added there; keyboard and text-change input pass through unchanged.
     */
    public enum BarcodeEventZrodlo
    {
        BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE,
        BARCODE_EVENT_ZRODLO_ODCZYTU_KLAWIATURA,
        BARCODE_EVENT_ZRODLO_ODCZYTU_INTENT,
        BARCODE_EVENT_ZRODLO_ODCZYTU_KAMERA,
        /** 
         * BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER odczyt bezpośrednio z pola tekstowego. 
         */
        BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER,
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, normally the main thread, which the keyboard helpers need in order to touch
     * views.
     */
    protected Handler handler = new Handler();
    /**
     * Stays empty until loadValues runs in onCreate. With an empty prefix every code passes the
     * startsWith checks, so routing in BarcodeEvent then depends only on the suffix.
     */
    protected String skanerPrefix = "";
    protected String skanerSuffix = "\n";
    protected String mwsPrefix = "";
    
    IntentFilter intfilterZebraTC25;
    IntentFilter intfilterZebraMC35;
    IntentFilter intfilterZebra;
    IMMBroadcastReceiver broadcastReceiver;


    ///////////////////////////////// User defined/Overridable methods /////////////////////////////

    protected int getDefaultContentView()
    {
        return R.layout.activity_base;
    }

    /**
     * Receives input carrying both the scanner prefix and suffix, which BarcodeEvent treats as a
     * scanned code.
     */
    protected abstract void obslugaKodu(String kod, BarcodeEventZrodlo zrodlo);

    /**
     * Receives input missing the prefix or the suffix, which BarcodeEvent treats as free text.
     */
    protected abstract void wyszukiwanieTekstu(String kod, BarcodeEventZrodlo zrodlo);


    /////////////////////////////// lifec cycle /////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set before initUI so that views looked up later in onCreate, here or in
        // subclasses, exist.
        setContentView(getDefaultContentView());

        initUI();
        loadValues();
    }


    private void initUI()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

    }

    private void loadValues()
    {
        skanerPrefix = AplikacjaIMag.getInstance().getSkanerPrefix();
        mwsPrefix = AplikacjaIMag.getInstance().getMwsPrefix();
    }

    

    /////////////////////////////////////// Triggers from Android System //////////////////////////////////////////


    @Override
    protected void onPause()
    {
        super.onPause();
        // Unregistering happens only on API 26 and above, and only when a receiver is set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            if (broadcastReceiver != null)
            {
                unregisterReceiver(broadcastReceiver);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow enabled in initUI closes this activity instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    ///////////////////////// Obsluga Skaner //////////////////////////////////

    public void BarcodeEvent(String Kod, BarcodeEventZrodlo zrodlo)
    {
        // Null and empty input is dropped without calling either handler.
        if (TextUtils.isEmpty(Kod))
        {
            return;
        }

        // Dla zrodla odczytu recznie dodajemy prefix, gdy kod konczy sie suffixem
        if (zrodlo.equals(BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_RECZNIE))
        {
            // Manual input that already ends with the suffix becomes a code: with prefix "#",
            // "ABC\n" turns into "#ABC\n". Manual "ABC" without the suffix stays unchanged and
            // goes to text search.
            if (Kod.endsWith(skanerSuffix))
            {
                if (!Kod.startsWith(skanerPrefix))
                {
                    Kod = skanerPrefix + Kod;
                }
            }
        }

        // Dla zrodla odczytu intent sprawdzamy czy kod ma prefix i suffix. jesli nie to je dodajemy.
        if (zrodlo.equals(BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_INTENT))
        {
            if (!Kod.startsWith(skanerPrefix))
            {
                Kod = skanerPrefix + Kod;
            }
            if (!Kod.endsWith(skanerSuffix))
            {
                Kod = Kod + skanerSuffix;
            }
        }

        // Camera reads get the same completion as intent reads, so both always reach obslugaKodu.
        // With prefix "#", "ABC" becomes "#ABC\n".
        if (zrodlo.equals(BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_ODCZYTU_KAMERA))
        {
            if (!Kod.startsWith(skanerPrefix))
            {
                Kod = skanerPrefix + Kod;
            }
            if (!Kod.endsWith(skanerSuffix))
            {
                Kod = Kod + skanerSuffix;
            }
        }


        // Keyboard and text-change input are not modified above, so they reach obslugaKodu only if
        // they already carry both markers.
        if (Kod.startsWith(skanerPrefix) && Kod.endsWith(skanerSuffix))
        {
            obslugaKodu(Kod, zrodlo);
        } else
        {
            wyszukiwanieTekstu(Kod, zrodlo);
        }
    }


    ///////////////////////////////////////////// Handle keyboard ////////////////////////////////////////////////

    public void hideKeyboard(int delay)
    {
        // The delay is in milliseconds. Focus is checked when the task runs, not when it is
        // posted, so a view that gains focus during the delay is the one affected.
        handler.postDelayed(() ->
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
            {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }, delay);
    }

    public void showKeyboard(int delay)
    {
        handler.postDelayed(() ->
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Nothing happens if no view has focus when the delayed task runs.
            if (imm != null && getCurrentFocus() != null)
            {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        }, delay);
    }




}
