/*
 * Receives barcode-scanner broadcast intents and forwards each scan on the default EventBus. The
 * constructor reads the action name and the extras keys from shared preferences. onReceive
 * collects the extras, picks the barcode and type code, and then posts one of two events,
 * depending on whether a configuration marker follows the scanner prefix.
 */
package pl.quarotra.imm.wspolne;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public class IMMBroadcastReceiver extends BroadcastReceiver {

    /**
     * Preference values are read only by OdswiezParametry, which runs once in the constructor;
     * subclasses call it again to pick up changed settings.
     */
    protected int pref_tryb_skanowania_kodow_kresk;
    protected String pref_skaner_intent_akcja_nazwa;
    protected String pref_skaner_intent_akcja_kategoria;
    protected String pref_skaner_intent_extras_key_kod_kreskowy;
    protected String pref_skaner_intent_extras_key_typ_kodu;
    protected String pref_skaner_intent_extras_key_kod_kreskowy_2;
    protected String pref_skaner_intent_extras_key_typ_kodu_2;

    public final static String ACTION_BARCODE_SCANDEMO = "com.symbol.scanconfig.SCANDEMO";
    public final static String ACTION_BARCODE_DWDEMO = "com.symbol.datawedge.DWDEMO";

    public IMMBroadcastReceiver(){
        OdswiezParametry();
    }

    protected void OdswiezParametry(){
        AplikacjaIMag app = AplikacjaIMag.getInstance();
        // The stored value must parse as an int, or parseInt throws NumberFormatException; when
        // nothing is stored, "1" is used.
        pref_tryb_skanowania_kodow_kresk = Integer.parseInt(app.getSharedPrefsParamString(R.string.PREF_KEY_TRYB_SKANOWANIA_KODOW_KRESK, String.valueOf(1)));
        pref_skaner_intent_akcja_nazwa = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_NAZWA, app.getString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_NAZWA_DEF));
        pref_skaner_intent_akcja_kategoria = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_KATEGORIA, app.getString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_KATEGORIA_DEF));
        pref_skaner_intent_extras_key_kod_kreskowy = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY_DEF));
        pref_skaner_intent_extras_key_typ_kodu = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU_DEF));
        pref_skaner_intent_extras_key_kod_kreskowy_2 = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY_2, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY_2_DEF));
        pref_skaner_intent_extras_key_typ_kodu_2 = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU_2, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU_2_DEF));

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String sAction = intent.getAction();
        if (sAction == null) return;

        Bundle bundle = intent.getExtras();

        // The intent passes when its action equals the configured name. It also passes, for any
        // non-null action, when the configured name is one of the two SCANDEMO/DWDEMO constants.
        if (pref_skaner_intent_akcja_nazwa.equals(sAction)
                || pref_skaner_intent_akcja_nazwa.equals(ACTION_BARCODE_SCANDEMO)
                || pref_skaner_intent_akcja_nazwa.equals(ACTION_BARCODE_DWDEMO)
                ) {
            String sExtras = "";
            String barcode = "";
            String codeId = "";

            if (bundle != null)
            {
                for(String key : intent.getExtras().keySet()) {
                    // Every extra is written as key=value with CRLF endings; this text goes into
                    // each posted event as diagnostic detail.
                    sExtras = sExtras + key + "=" + bundle.get(key) + "\r\n";
                }

                barcode = bundle.getString(pref_skaner_intent_extras_key_kod_kreskowy, "");
                // gdy pierwszy klucz pusty, kod z drugiego klucza
                if((barcode.length() <= 0) && (bundle.getString(pref_skaner_intent_extras_key_kod_kreskowy_2, "").length() > 0)) {
                    barcode = bundle.getString(pref_skaner_intent_extras_key_kod_kreskowy_2, "");
                }
                // The type code is read only from the first type key, whichever key supplied the
                // barcode.
                codeId = bundle.getString(pref_skaner_intent_extras_key_typ_kodu, "");
            }

            String prefix = "";
            // If the prefix lookup throws, the prefix stays empty, so the markers are then looked
            // for at position 0.
            try{ prefix = AplikacjaIMag.getInstance().getSkanerPrefix(); }catch (Exception ex){}

            // The markers are checked at the offset equal to the prefix length. With prefix "AB",
            // the code "AB#IMMKONF=x" matches at index 2 and is posted as a QR-code event; a code
            // shorter than that offset never matches.
            if(!barcode.startsWith("#IMMPROFIL=", prefix.length()) && !barcode.startsWith("#IMMKONF=", prefix.length()))
                EventBus.getDefault().post(new AplikacjaIMag.BarcodeZebraIntentMessageEvent(barcode, codeId, "ACTION_BARCODE_SCANDEMO: " + sExtras));
            else {
                // The characters before the marker, as many as the prefix has, are stripped.
                barcode = barcode.substring(prefix.length());
                EventBus.getDefault().post(new AplikacjaIMag.BarcodeZebraQRKodMessageEvent(barcode, codeId, "ACTION_BARCODE_SCANDEMO: " + sExtras));
            }
        }
    }
}
