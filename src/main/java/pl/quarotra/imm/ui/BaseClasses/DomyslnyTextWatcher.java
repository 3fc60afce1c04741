/*
 * Watches an EditText for scanner input. When the text ends with the scanner suffix, it cuts out
 * the code, clears the field and passes the code to an optional client and then to the activity.
 * Prefix and suffix are read once from the activity when the watcher is built.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class DomyslnyTextWatcher implements TextWatcher
{
    /**
     * A weak reference, so the watcher does not keep the activity alive.
     */
    protected WeakReference<BaseActivity> refActivity;
    public IBarcodeEventKlient ibarcode_event_klient;
    protected String ostatniKod="";
    protected String prefix;
    protected String sufix;
    protected EditText editText;
    protected BaseActivity.BarcodeEventZrodlo zrodlo;

    public DomyslnyTextWatcher(BaseActivity refActivity,EditText editText)
    {
        // Defaults the event source to the text-change listener.
        this(refActivity, editText, BaseActivity.BarcodeEventZrodlo.BARCODE_EVENT_ZRODLO_TEXT_CHANGE_LISTENER);
    }

    public DomyslnyTextWatcher(BaseActivity refActivity,EditText editText, BaseActivity.BarcodeEventZrodlo barcodeEventZrodlo)
    {
        this.refActivity = new WeakReference<>(refActivity);
        this.editText = editText;
        prefix = refActivity.getSkanerPrefix();
        sufix = refActivity.getSkanerSuffix();
        zrodlo = barcodeEventZrodlo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Clearing the field below calls this method again with empty text, and this length check
        // stops that second call.
        if (s.length()>0)
        {
            if(s.toString().endsWith(sufix))
            {
                // The prefix is cut only when present. With prefix "A" and suffix "#", "A123#"
                // becomes "123" and "123#" also becomes "123".
                String kod = s.subSequence(s.toString().startsWith(prefix)?prefix.length():0,s.length()-sufix.length()).toString();
                ostatniKod = kod;

                s.clear();
                if (ibarcode_event_klient != null)
                {
                    ibarcode_event_klient.BarcodeEvent(kod,zrodlo, null);
                }
                // The activity is notified after the optional client.
                refActivity.get().BarcodeEvent(kod, zrodlo, null);

            }
        }
    }
}
