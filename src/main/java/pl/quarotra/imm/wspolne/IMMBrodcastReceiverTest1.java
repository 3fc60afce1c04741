package pl.quarotra.imm.wspolne;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;

public class IMMBrodcastReceiverTest1 extends BroadcastReceiver{
    private static final String TAG = UzytkiLog.makeLogTag(IMMBrodcastReceiverTest1.class);

    /** nazwa akcji dla demo skanowania */
    public static final String ACTION_BARCODE_SCANDEMO = "com.symbol.scanconfig.SCANDEMO";
    /** nazwa akcji dla datawedge */
    public static final String ACTION_BARCODE_DWDEMO = "com.symbol.datawedge.DWDEMO";
    /** nazwa akcji testowej przekazywanej jako komunikat */
    public static final String ACTION_BLEKOTA = "ACTION_BLEKOTA";

    /** parametry stosowane w module przy skanowaniu (pobierane z opcji) */
    protected int pref_tryb_skanowania_kodow_kresk;
    /** nazwa akcji stosowanej jako skanerowy intent */
    protected String pref_skaner_intent_akcja_nazwa;
    /** kategoria akcji stosowanej jako skanerowy intent */
    protected String pref_skaner_intent_akcja_kategoria;
    /** klucz extras w którym zapisany jest kod kreskowy ze skanowania*/
    protected String pref_skaner_intent_extras_key_kod_kreskowy;
    /** klucz extras w którym zapisany jest typ kod kreskowego */
    protected String pref_skaner_intent_extras_key_typ_kodu;
    /** drugi klucz dla koduy typu QR zapisany jest w extras w którym zapisany jest kod kreskowy ze skanowania*/
    protected String pref_skaner_intent_extras_key_kod_kreskowy_2;
    /** drugi klucz extras  dla typu kodu kod  QR */
    protected String pref_skaner_intent_extras_key_typ_kodu_2;

    public IMMBrodcastReceiverTest1(){
        OdswiezParametry();
    }

    /* *****************************************************************
* odczyt parametrów skanera z ustawień
*
*******************************************************************/
    protected void OdswiezParametry(){
        final AplikacjaIMag app = AplikacjaIMag.getInstance();
        pref_tryb_skanowania_kodow_kresk = Integer.parseInt(app.getSharedPrefsParamString(R.string.PREF_KEY_TRYB_SKOANOWANIA_KODOW_KRESK, "1"));
        pref_skaner_intent_akcja_nazwa = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_NAZWA, app.getString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_NAZWA_DEF));
        pref_skaner_intent_akcja_kategoria = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_KATEGORIA, app.getString(R.string.PREF_KEY_SKANER_INTENT_AKCJA_KATEGORIA_DEF));
        pref_skaner_intent_extras_key_kod_kreskowy = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY_DEF));
        pref_skaner_intent_extras_key_typ_kodu = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU_DEF));
        // dla QR kodu kod kreskowy może być zapisany pod drugim kluczem
        pref_skaner_intent_extras_key_kod_kreskowy_2 = app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY_2, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_KOD_KRESKOWY_2_DEF));
        pref_skaner_intent_extras_key_typ_kodu_2= app.getSharedPrefsParamString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU_2, app.getString(R.string.PREF_KEY_SKANER_INTENT_EXTRAS_KEY_TYP_KODU_2_DEF));
    }



    @Override
    public void onReceive(Context context, Intent intent) {

        String ATTRIB_BARCODE = "";
        String ATTRIB_BARCODETYPE = "";

        String extra_content = "";

        String prefix = "";

        String akcja = intent.getAction();
        if (akcja == null)
            return; // jeśli nie ma informacji o akcji - nie ma co dalej
        Bundle extras = intent.getExtras();

            if (ACTION_BLEKOTA.equals(akcja)){
                EventBus.getDefault().post(new AplikacjaIMag.MessageEvent(ACTION_BLEKOTA));
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).ShowMessageBoxOnUIThread(TAG + ".onReceive", ACTION_BLEKOTA);
                }
                else { // proby alternatywne
                    Toast.makeText(context, TAG + ".onReceive z " + context.getClass().getSimpleName(), Toast.LENGTH_SHORT).show();
                }
            }
            else if (pref_skaner_intent_akcja_nazwa.equals(akcja) || pref_skaner_intent_akcja_nazwa.equals(ACTION_BARCODE_SCANDEMO)
                    || pref_skaner_intent_akcja_nazwa.equals(ACTION_BARCODE_DWDEMO) || ("test".equals(pref_skaner_intent_akcja_nazwa)) ) {
                if (extras!=null) {
                    for (String key : intent.getExtras().keySet()) {
                        extra_content += key+"="+extras.get(key)+"\r\n";
                    }


                    ATTRIB_BARCODE = extras.getString(pref_skaner_intent_extras_key_kod_kreskowy,"");
                    if ((ATTRIB_BARCODE.length() <= 0) && (extras.getString(pref_skaner_intent_extras_key_kod_kreskowy_2,"").length() > 0) ){

                        ATTRIB_BARCODE = extras.getString(pref_skaner_intent_extras_key_kod_kreskowy_2,"");
                    }
                    ATTRIB_BARCODETYPE = extras.getString(pref_skaner_intent_extras_key_typ_kodu,"");
                }


                try{
                    prefix = AplikacjaIMag.getInstance().getSkanerPrefix();
                }catch (Exception e){}


                // kody profilu / konfiguracji (po prefiksie skanera) wysyłane są osobnym komunikatem, bez prefiksu
                if ((ATTRIB_BARCODE.startsWith("#IMMPROFIL=",prefix.length())) || (ATTRIB_BARCODE.startsWith("#IMMKONF=",prefix.length())) ){
                    String ATTRIB_BARCODE_BEZ_PREFIXU = ATTRIB_BARCODE.replaceFirst(Pattern.quote(prefix),"");
                    EventBus.getDefault().post(new AplikacjaIMag.BarcodeZebraQRKodMessageEvent(
                            ATTRIB_BARCODE_BEZ_PREFIXU, ATTRIB_BARCODETYPE, "ACTION_BARCODE_SCANDEMO: "+extra_content
                    ));
                }else {
                    EventBus.getDefault().post(new AplikacjaIMag.BarcodeZebraIntentMessageEvent(
                            ATTRIB_BARCODE, ATTRIB_BARCODETYPE, "ACTION_BARCODE_SCANDEMO: "+extra_content
                    ));
                }
            }

        }

}
