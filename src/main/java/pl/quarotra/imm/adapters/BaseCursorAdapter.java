/*
 * Base cursor adapter whose SetText overloads pass int, double, formatted double and string values
 * to the matching Uzytki.SetText, so subclass bindView code writes row fields through one helper.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import pl.quarotra.imm.wspolne.Uzytki;

public abstract class BaseCursorAdapter extends CursorAdapter {

    /**
     * The flags go to CursorAdapter unchanged; the subclasses shown pass 0.
     */
    public BaseCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    protected void SetText(TextView control, double wartosc) {
        Uzytki.SetText(control, wartosc);
    }
    protected void SetText(TextView control, int wartosc) {
        Uzytki.SetText(control, wartosc);
    }
    protected void SetText(TextView contr, String value) {
        Uzytki.SetText(contr, value);
    }
    protected void SetText(TextView control, double wartosc, int numberOfDigits) {
        Uzytki.SetText(control, wartosc, numberOfDigits);
    }


}
