/*
 * On-screen numeric keypad view that inflates klawiatura_ekranowa, routes every button to this
 * view's onClick, and types into the InputConnection held in inputConn. Digit, comma and minus
 * keys commit the text mapped in wartKlawiszy. Backspace removes the selection or one character,
 * and enter commits a newline. The ×10 and ÷10 keys parse the selected text as a number and
 * replace it with the scaled value. Clicks are ignored while inputConn is null.
 */
package pl.quarotra.imm.komponenty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import java.math.BigDecimal;

import pl.quarotra.imm.R;

public class KlawiaturaEkranowa extends LinearLayout implements View.OnClickListener{
    /**
     * Target of every key press; it must be assigned before the keys have any effect.
     */
    InputConnection inputConn;
    Button btn_0;
    Button btn_1;
    Button btn_2;
    Button btn_3;
    Button btn_4;
    Button btn_5;
    Button btn_6;
    Button btn_7;
    Button btn_8;
    Button btn_9;
    Button btn_enter;
    Button btn_przcinek;
    Button btn_minus;
    Button btn_razy_10;
    Button btn_podzielic_przez_10;
    Button btn_backspace;
    /**
     * Text committed for each key, keyed by the button's view id.
     */
    SparseArray<String> wartKlawiszy=new SparseArray<>();
    public KlawiaturaEkranowa(Context context) {
        this(context, null);
    }

    public KlawiaturaEkranowa(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlawiaturaEkranowa(Context context, AttributeSet attrs,
                              int defaultStyle) {
        super(context, attrs, 0);
        init(context, attrs);
    }
    /**
     * Inflating with attachToRoot true places the keypad under this LinearLayout, and the
     * findViewById calls work only after that.
     */
    public void init(Context context, AttributeSet attrs){

        LayoutInflater.from(context).inflate(
                R.layout.klawiatura_ekranowa, this, true);
        btn_0=findViewById(R.id.btn_0);
        btn_1=findViewById(R.id.btn_1);
        btn_2=findViewById(R.id.btn_2);
        btn_3=findViewById(R.id.btn_3);
        btn_4=findViewById(R.id.btn_4);
        btn_5=findViewById(R.id.btn_5);
        btn_6=findViewById(R.id.btn_6);
        btn_7=findViewById(R.id.btn_7);
        btn_8=findViewById(R.id.btn_8);
        btn_9=findViewById(R.id.btn_9);

        btn_enter=findViewById(R.id.btn_enter);
        btn_przcinek=findViewById(R.id.btn_przcinek);
        btn_minus=findViewById(R.id.btn_minus);
        btn_razy_10=findViewById(R.id.btn_razy_10);
        btn_podzielic_przez_10=findViewById(R.id.btn_podzielic_przez_10);
        btn_backspace=findViewById(R.id.btn_backspace);
        btn_0.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        btn_4.setOnClickListener(this);
        btn_5.setOnClickListener(this);
        btn_6.setOnClickListener(this);
        btn_7.setOnClickListener(this);
        btn_8.setOnClickListener(this);
        btn_9.setOnClickListener(this);

        btn_enter.setOnClickListener(this);
        btn_przcinek.setOnClickListener(this);
        btn_minus.setOnClickListener(this);
        btn_razy_10.setOnClickListener(this);
        btn_podzielic_przez_10.setOnClickListener(this);
        btn_backspace.setOnClickListener(this);
        // The comma key commits a comma; zaznaczonaLiczba accepts it when the number is later
        // scaled.
        wartKlawiszy.put(R.id.btn_1, "1");
        wartKlawiszy.put(R.id.btn_2, "2");
        wartKlawiszy.put(R.id.btn_3, "3");

        wartKlawiszy.put(R.id.btn_4, "4");
        wartKlawiszy.put(R.id.btn_5, "5");
        wartKlawiszy.put(R.id.btn_6, "6");

        wartKlawiszy.put(R.id.btn_7, "7");
        wartKlawiszy.put(R.id.btn_8, "8");
        wartKlawiszy.put(R.id.btn_9, "9");

        wartKlawiszy.put(R.id.btn_0, "0");
        wartKlawiszy.put(R.id.btn_przcinek, ",");
        wartKlawiszy.put(R.id.btn_minus, "-");
        wartKlawiszy.put(R.id.btn_razy_10, "*");
        wartKlawiszy.put(R.id.btn_podzielic_przez_10, "/");
        wartKlawiszy.put(R.id.btn_backspace, "");
        wartKlawiszy.put(R.id.btn_enter, "");

    }

    @Override
    public void onClick(View v) {
        if (inputConn == null) {
            return;
        }

        if (v.getId() == R.id.btn_backspace) {
            CharSequence selectedText = inputConn.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                // no selection, so delete previous character
                inputConn.deleteSurroundingText(1, 0);
            } else {
                // delete the selection
                inputConn.commitText("", 1);
            }
        }
        else if (v.getId() == R.id.btn_razy_10) {
            // A selected 1,5 is parsed as 1.5 and replaced by 15.0; the result is written with a
            // dot, not a comma.
            BigDecimal znio=zaznaczonaLiczba();
            if (znio == null) {
                return;
            }
            znio=znio.multiply(BigDecimal.TEN);
            inputConn.commitText(znio.toPlainString(), 1);
        }
        else if (v.getId() == R.id.btn_podzielic_przez_10) {
            BigDecimal znio=zaznaczonaLiczba();
            if (znio == null) {
                return;
            }
            // The quotient keeps the selected number's count of decimals: a selected 2.50 becomes
            // 0.25.
            znio=znio.divide(BigDecimal.TEN, 4);
            inputConn.commitText(znio.toPlainString(), 1);
        }
        else if (v.getId() == R.id.btn_enter) {
            inputConn.commitText("\n", 1);
        }
        else {
            // All other keys commit their mapped text at the cursor or in place of the selection.
            String val=wartKlawiszy.get(v.getId());
            inputConn.commitText(val, 1);
        }

    }

    /** The selected number, read with a comma or a dot; null when nothing or no number is selected. */
    private BigDecimal zaznaczonaLiczba() {
        // Flag 0 asks for the selection as plain text without styling.
        CharSequence selectedText = inputConn.getSelectedText(0);
        if (TextUtils.isEmpty(selectedText)) {
            return null;
        }
        try {
            // A comma is turned into a dot so that 1,5 parses. Text that is not a number, such as
            // abc, gives null, so the scaling keys leave it unchanged.
            return new BigDecimal(selectedText.toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
