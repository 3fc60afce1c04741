/*
 * Lets the user type or scan one serial number, starting from a SerializableFlagText passed in the
 * intent, and closes at once when that extra is absent. onCreate fills the hint, a
 * required/optional label driven by params.flag, and the field's starting text. It then attaches a
 * watcher to the field and ParameterActionClickListener to the delete (code 1) and save (code 0)
 * buttons. onScanned runs a scan through DateFormatter.parseScanned and cleanScanned before it
 * writes the result into the same field.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseScannerActivity;
import unnamed.DateFormatter;
import unnamed.ParameterActionClickListener;
import unnamed.SerializableFlagText;
import unnamed.TextViewUtils;
import unnamed.EditedTextWatcher;

/**
 * Edits one serial number passed in the "pl.quarotra.imm.infodod.edycja.PARAMETRY" extra. The field
 * can be typed or filled from a scan.
 */
public class InformacjaDodatkowaUniwersalnaEdycjaActivity extends BaseScannerActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set once in onCreate from the intent extra: flag chooses the required or optional wording
     * and colour, and text is the field's starting value.
     */
    public SerializableFlagText params;
    public TextView hintView;
    public EditText serialInput;
    public TextView requiredLabel;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_informacja_dodatkowa_uniwersalna_edycja;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        params = (SerializableFlagText) getIntent().getSerializableExtra("pl.quarotra.imm.infodod.edycja.PARAMETRY");
        // Without the extra the screen closes before any view is looked up, so the code below can
        // rely on params being non-null.
        if (params == null) {
            finish();
            return;
        }
        setTitle("Numer serii");
        this.hintView = findViewById(R.id.textView_hint);
        this.serialInput = (EditText) findViewById(R.id.editText_serial);
        this.requiredLabel = findViewById(R.id.textView_required_label);
        TextViewUtils.setText(hintView, "Wprowadź lub zeskanuj numer serii");
        // params.flag decides both the wording and the colour: red when the value is required,
        // yellow when it is optional.
        TextViewUtils.setText(requiredLabel, "Podanie informacji jest " + (params.flag ? "wymagane" : "opcjonalne"));
        int color = AplikacjaIMag.instance.getColor(params.flag ? R.color.Red : R.color.YellowWarning);
        // The label is found by id and may be null, so its colour is set only when it was found.
        if (requiredLabel != null) {
            requiredLabel.setTextColor(color);
        }
        TextViewUtils.setText(serialInput, params.text);
        // Edits are reported to EditedTextWatcher with this activity and code 10.
        serialInput.addTextChangedListener(new EditedTextWatcher(this, (byte) 10));
        ((Button) findViewById(R.id.button_Usun)).setOnClickListener(new ParameterActionClickListener(this, (byte) 1));
        ((Button) findViewById(R.id.button_Zapisz)).setOnClickListener(new ParameterActionClickListener(this, (byte) 0));
    }

    @Override
    public final void onScanned(int type, String value) {
        // A null or empty scan leaves the field unchanged.
        boolean empty = TextUtils.isEmpty(value);
        try {
            if (!empty) {
                // scanTitle and newline come from BaseScannerActivity; when parsing yields an
                // empty string, nothing is written.
                value = DateFormatter.parseScanned(value, scanTitle, newline);
                if (!TextUtils.isEmpty(value)) {
                    String result = DateFormatter.cleanScanned(value);
                    TextViewUtils.setText(serialInput, result);
                }
            }
        } catch (Exception e) {
            // A failure in parsing or cleaning is reported here and not thrown out of the scan
            // callback, so the field keeps its previous text.
            DateFormatter.reportError(this, e);
        }
    }
}
