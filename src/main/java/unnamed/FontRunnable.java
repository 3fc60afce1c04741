package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import pl.quarotra.imm.db_helpers.KoszykiTPDManagerHelper;
import pl.quarotra.imm.ui.KoszykTPDPozListaActivityPozycje;

/**
 * Posted work of two kinds: on a TextView it applies a loaded typeface and alignment; on the TPD
 * basket screen it adds the scanned code (not yet in the basket) and reloads the list.
 */
public final class FontRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int index;

    public FontRunnable(TextView textView, Typeface typeface, int textAlignment) {
        this.target = textView;
        this.value = typeface;
        this.index = textAlignment;
    }

    public FontRunnable(KoszykTPDPozListaActivityPozycje activity, String code, int index) {
        this.target = activity;
        this.value = code;
        this.index = index;
    }

    @Override
    public final void run() {
        if (target instanceof TextView) {
            TextViewConfig.applyTypeface((TextView) target, (Typeface) value, index);
            return;
        }
        KoszykTPDPozListaActivityPozycje activity = (KoszykTPDPozListaActivityPozycje) target;
        try {
            KoszykiTPDManagerHelper.getInstance().KoszykTPDPozStworzNowaZwroc(activity.cart.ktpdId, (String) value);
            activity.reloadCursor();
        } catch (Exception e) {
            DateFormatter.reportError(activity, e);
        }
    }
}
