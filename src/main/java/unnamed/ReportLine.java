/*
 * Holds one tagged record whose kind byte decides which constructor filled it and how its Object
 * fields are read. Kind 2 is filled from string preferences plus a limit, and kind 0 drives
 * applyVariationSettings on a TextView. Kinds 3 and 4 come from the byte constructor: callers fill
 * the public fields, and toString then renders them as Polish text.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import androidx.core.util.Consumer;

import java.util.Date;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;

/**
 * The Object fields mean different things per kind, and reads cast them to match. Kind 0 holds a
 * TextView and Consumer, 2 a label, two string prefs and a limit, 3 five Doubles, and 4 a Date, a
 * String label and three Doubles.
 */
public final class ReportLine {
    public byte kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object label;
    public Object quaternary;
    /** Kinds 3 and 4, the goods card's sales analysis and last issue (ProductDetailsXmlReader). */
    public Object first, second, third, fourth, fifth;
    /** Kind 1, the About dialog: its activity, context, package info, server mode and copied text. */
    public Object activity, context, packageInfo, serverMode, text;

    /**
     * The two preference values are read once here, so later preference changes do not reach an
     * existing line.
     */
    public ReportLine(String label, String primary, AplikacjaIMag mag, int limit) {
        this.kind = 2;
        this.label = label;
        this.primary = primary;
        this.secondary =
                mag.getStringPref(
                        2131952156, "");
        this.tertiary =
                mag.getStringPref(
                        2131952153, "");
        this.quaternary = limit;
    }

    public ReportLine(String label, String primary, AplikacjaIMag mag) {
        this(label, primary, mag, parseLimit(mag));
    }

    // Stored preference first, then the string preference overrides it if numeric
    private static int parseLimit(AplikacjaIMag mag) {
        int ret;
        String v =
                mag.getStringPref(2131952150, "");

        String ks = mag.getString(2131427427);
        try {
            // Any failure while reading the stored int falls back to 30, the same default used
            // when the key is absent.
            ret = mag.preferences.getInt(ks, 30);
        } catch (Exception ex) {
            ret = 30;
        }

        // A numeric string preference wins: "45" gives 45 whatever is stored. An empty or
        // non-numeric value makes parseInt throw, which keeps the earlier result.
        try {
            ret = Integer.parseInt(v);
        } catch (NumberFormatException ex) {
        }

        return ret;
    }

    /**
     * For kind 0, tertiary holds the base Typeface and quaternary the Typeface last produced.
     * label holds the settings last applied, and secondary the callback that receives each new
     * Typeface. On false, quaternary, label and the callback are left unchanged.
     */
    public boolean applyVariationSettings(String s) {
        Typeface typeface = (Typeface) this.tertiary;
        TextView v = (TextView) this.primary;
        Paint paint = v.getPaint();
        // Compare the last used Typeface with the current Typeface
        if ((Typeface) this.quaternary != paint.getTypeface()) {
            Log.w(
                    "FontVarSettings",
                    "getPaint().getTypeface() changed unexpectedly. App code should not modify the result of"
                            + " getPaint().");
            typeface = paint.getTypeface();
            this.tertiary = typeface;
        }

        int fontWeightAdjustment = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Configuration config = v.getContext().getResources().getConfiguration();
            int tmp = config.fontWeightAdjustment;
            // Configuration uses Integer.MAX_VALUE to mean an undefined adjustment, so the
            // adjustment then stays 0, as it also does below API level S.
            if (tmp != Integer.MAX_VALUE) {
                fontWeightAdjustment = tmp;
            }
        }
        final Typeface typeface2 =
                TypefaceResolver.createVariationTypeface(
                        typeface,
                        s,
                        fontWeightAdjustment != Integer.MAX_VALUE ? fontWeightAdjustment : 0);
        if (typeface2 != null) {
            // Cached so that the next call's check can tell whether the paint's typeface was
            // replaced from outside.
            this.quaternary = typeface2;

            Consumer callback = (Consumer) this.secondary;

            callback.accept(typeface2);

            this.label = s;
            return true;
        } else {
            return false;
        }
    }

    public ReportLine(TextView textView, Consumer callback) {
        this.kind = 0;
        this.primary = textView;
        this.secondary = callback;
    }

    public ReportLine(byte kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        // Kinds other than 3 and 4 fall back to Object's identity string. In both branches, a
        // field of the wrong type throws ClassCastException.
        switch (this.kind) {
            default:
                return super.toString();
            case 3:
                // The default locale sets the decimal separator, so 12.5 prints as 12,50 under
                // Polish and as 12.50 under English. The %% prints a literal percent sign.
                return String.format(

                        Locale.getDefault(),
                        "Ilość: %.2f\nWartość sprzedaży netto: %.2f\nWartość sprzedaży brutto: %.2f\nMarża"
                            + " kwotowa: %.2f\nMarża procentowa: %.2f%%",

                        (Double) this.primary,
                        (Double) this.secondary,
                        (Double) this.tertiary,
                        (Double) this.quaternary,
                        (Double) this.label);

            case 4:
                // The date pattern is joined into yyyy-MM-dd. Prefixing "" turns a null result
                // into the text null instead of failing.
                String formattedDate =
                        "" +
                        DateFormatter.formatDate(
                                "yyyy" + "-" + "MM" + "-" + "dd",
                                (Date) this.primary);
                return "Data: "
                        + formattedDate
                        + "\nDokument: "
                        + (String) this.label
                        + "\nCena: "
                        + DateFormatter
                                .formatAmount((Double) this.secondary)
                        + "\nUpust: "
                        + DateFormatter
                                .formatAmount((Double) this.tertiary)
                        + "\nIlość: "
                        + DateFormatter
                                .formatAmount((Double) this.quaternary);
        }
    }
}
