/*
 * Turns scanner broadcast intents into onScanned calls on a BaseScannerActivity. The constructor
 * reads the expected intent action and two extra keys from preferences once. onReceive takes the
 * barcode text from the primary key, or from the fallback key if that is empty. Text with a
 * profile or configuration marker after the prefix is forwarded with the prefix removed. Other
 * text is forwarded unless it repeats the last scan within 100 ms, tracked in the shared
 * application fields text and date.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import pl.quarotra.imm.AplikacjaIMag;

public final class ScanConfigReceiver extends BroadcastReceiver {
    public final BaseScannerActivity messageSink;
    public final AplikacjaIMag app;
    public final String demoAction;
    public final String dataKey;
    public final String fallbackDataKey;

    public ScanConfigReceiver(BaseScannerActivity activity) {
        messageSink = activity;
        app = AplikacjaIMag.instance;

        // A non-numeric stored value makes this throw NumberFormatException, which fails
        // construction.
        Integer.parseInt(app.getStringPref(2131951950, "1"));

        this.demoAction = app.getStringPref(2131951693, app.getString(2131951694));
        app.getStringPref(2131951689, app.getString(2131951690));
        this.dataKey = app.getStringPref(2131951697, app.getString(2131951702));
        app.getStringPref(2131951705, app.getString(2131951710));
        this.fallbackDataKey = app.getStringPref(2131951698, app.getString(2131951699));
        app.getStringPref(2131951706, app.getString(2131951707));
    }

    @Override public final void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();
        if (intentAction != null) {
            final BaseBundle extras = intent.getExtras();
            // If demoAction equals either fixed action string, every intent action is accepted,
            // not only a matching one.
            if (demoAction.equals(intentAction) || demoAction.equals("com.symbol.scanconfig.SCANDEMO") || demoAction.equals("com.symbol.datawedge.DWDEMO")) {
                if (extras != null) {
                    final Set<String> keys = intent.getExtras().keySet();
                    for (String key : keys) {
                        final Object value = extras.get(key);
                        String.valueOf(value);
                    }

                    // The empty-string default keeps data non-null, so the later string calls need
                    // no null check.
                    String data = extras.getString(dataKey, "");
                    if (TextUtils.isEmpty(data)) {
                        data = extras.getString(fallbackDataKey, "");
                    }
                    String typeCode = "";
                    try {
                        AplikacjaIMag instance = AplikacjaIMag.instance;
                        typeCode = instance.getStringPref(2131952177, instance.getString(2131952178));
                    } catch (Exception ex) {
                        // an unreadable setting leaves the prefix empty
                    }
                    // The markers are looked for just after a prefix as long as typeCode. The
                    // prefix text itself is not compared; that many characters are stripped.
                    if (data.startsWith("#IMMPROFIL=", typeCode.length()) || data.startsWith("#IMMKONF=", typeCode.length())) {
                        // Marker scans skip the repeat check and leave the stored text and date
                        // unchanged.
                        messageSink.onScanned(2, data.substring(typeCode.length()));
                    } else {
                        String scanned = "";
                        // The match ignores case, so the same code in different case also counts
                        // as a repeat.
                        if (data.equalsIgnoreCase(app.text)) {
                            Date from = Calendar.getInstance().getTime();
                            // the same code read again within 100 ms is dropped
                            if (app.date == null || (from.getTime() - app.date.getTime()) >= 100) {
                                scanned = data;
                            }
                        } else {
                            scanned = data;
                        }
                        // Text and time are stored for every non-marker intent; a dropped repeat
                        // stores empty text. So reads at 0, 50 and 80 ms give forwarded, dropped,
                        // forwarded.
                        app.text = scanned;
                        app.date = Calendar.getInstance().getTime();
                        // Empty text, from a dropped repeat or from empty extras, is not
                        // forwarded.
                        if (!TextUtils.isEmpty(scanned)) {
                            messageSink.onScanned(2, scanned);
                        }
                    }
                }
            }
        }
    }
}
