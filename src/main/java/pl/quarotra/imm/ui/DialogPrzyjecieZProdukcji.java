/*
 * Dialog for entering or editing one receipt-from-production record held in pzp: product, order
 * number, batch code, quantity and unit. The constructor starts with an empty record, and onCreate
 * inflates the layout and wires the buttons and text watchers. After that a caller may use editPZP
 * or loadTowar, which fill pzp from the working and dictionary databases, then rebuild the unit
 * spinner and redisplay the fields. Typing keeps pzp in step through the watchers, and zapisz
 * validates and saves it, closing the dialog only on success.
 */
package pl.quarotra.imm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;
import pl.quarotra.imm.db_helpers.DBSlownikiSQLOpenHelper;
import pl.quarotra.imm.model.Slownik;
import pl.quarotra.imm.model.SlownikLista;
import pl.quarotra.imm.model.TowarEx;
import pl.quarotra.imm.model.baza_robocza.PrzyjecieZProdukcji;
import pl.quarotra.imm.ui.BaseClasses.BaseActivity;

public class DialogPrzyjecieZProdukcji extends Dialog {
    public PrzyjecieZProdukcji pzp;
    private final Activity activity;
    private final DBSlownikiSQLOpenHelper mDBSlowniki;

    private EditText etTowar;
    private EditText etNrZlecenia;
    private EditText etNrPartii;
    private EditText etIlosc;
    private Spinner spJm;

    public DialogPrzyjecieZProdukcji(Activity activity) {
        super(activity);
        this.activity = activity;
        mDBSlowniki = AplikacjaIMag.getInstance().getDBTowarySlowniki();
        pzp = new PrzyjecieZProdukcji();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_przyjecie_z_produkcji);
        initUI();
    }

    private void initUI() {
        // Each button is optional in the layout and is wired only if found; the edit fields and
        // spinner below are used without a null check.
        TextView button = findViewById(R.id.tvOk);
        if (button != null) {
            button.setOnClickListener(view -> zapisz());
        }
        button = findViewById(R.id.tvAnuluj);
        if (button != null) {
            button.setOnClickListener(view -> anuluj());
        }
        button = findViewById(R.id.tvTowar);
        if (button != null) {
            button.setOnClickListener(view -> towar());
        }
        button = findViewById(R.id.tvNrPartii);
        if (button != null) {
            button.setOnClickListener(view -> nrPartii());
        }
        etTowar = findViewById(R.id.etTowar);
        etNrZlecenia = findViewById(R.id.etNrZlecenia);
        etNrZlecenia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // The watchers read the pzp field on every keystroke, so they keep writing into
                // whatever record editPZP has put there.
                pzp.NR_ZLECENIA = sequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etNrPartii = findViewById(R.id.etNrPartii);
        etNrPartii.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                pzp.NR_PARTII = sequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etIlosc = findViewById(R.id.etIlosc);
        etIlosc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Updated on each keystroke, so while typing ILOSC holds whatever
                // stringToBigDecimal returns for partial input; zapisz parses the trimmed text
                // again before saving.
                pzp.ILOSC = Tools.stringToBigDecimal(sequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        spJm = findViewById(R.id.spJm);
    }

    public void editPZP(PrzyjecieZProdukcji pzp) {
        // Prefers the stored copy with the same PZP_ID and falls back to the passed object when
        // none is found. Needs onCreate to have run, since loadTowar fills the views and spinner.
        this.pzp = AplikacjaIMag.getInstance().getDBRoboczaLokalna2().PrzyjecieZProdukcjiItem(pzp.PZP_ID);
        if (this.pzp == null) {
            this.pzp = pzp;
        }
        loadTowar(this.pzp.TOW_ID);
    }

    public void loadTowar(int tow_id) {
        // When the product is not found, pzp keeps its old product fields, but the spinner and
        // fields are still rebuilt.
        TowarEx towar = mDBSlowniki.TowarExZwroc(Integer.valueOf(tow_id));
        if (towar != null) {
            pzp.TOW_ID = towar.TOW_ID;
            pzp.ID_TOWARU = towar.ID_TOWARU;
            pzp.NAZWA_TOWARU = towar.NAZWA_TOWARU;
            pzp.SYMBOL = towar.SYMBOL;
            pzp.KOD_KRESKOWY = towar.KOD_KRESKOWY;
            pzp.SYMBOL_JED = towar.SYMBOL_JED;
        }
        loadJm();
        showValues();
    }

    private void loadJm() {
        SlownikLista towarPrzelicznikList = mDBSlowniki.getTowarPrzelicznikList(pzp.TOW_ID);
        // If the record's unit symbol is not among the product's converters, it is put first with
        // id 0. Example: list [kg, op] and SYMBOL_JED "szt" gives [szt(0), kg, op].
        if (!TextUtils.isEmpty(pzp.SYMBOL_JED) && towarPrzelicznikList.getItem(pzp.SYMBOL_JED) == null) {
            // The copy holds the original entries while the list is cleared, so the added unit
            // lands at the front.
            SlownikLista kopia = (SlownikLista) towarPrzelicznikList.clone();
            towarPrzelicznikList.clear();
            towarPrzelicznikList.add(new Slownik(Integer.valueOf(0), pzp.SYMBOL_JED));
            towarPrzelicznikList.addAll(kopia);
        }
        ArrayAdapter adapterM = new ArrayAdapter<>(activity, R.layout.imm_spinner, towarPrzelicznikList);
        adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spJm.setAdapter(adapterM);
        spJm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection the spinner reports overwrites TPRZEL_ID and SYMBOL_JED; choosing
                // the prepended unit sets TPRZEL_ID to 0.
                zmienJm((Slownik) adapterView.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Slownik item;
        int pos = -1;
        // A positive converter id picks the item by id, otherwise by symbol; if neither matches,
        // pos stays -1.
        if (pzp.TPRZEL_ID > 0) {
            item = towarPrzelicznikList.getItem(Integer.valueOf(pzp.TPRZEL_ID));
        } else {
            item = towarPrzelicznikList.getItem(pzp.SYMBOL_JED);
        }
        if (item != null) {
            pos = adapterM.getPosition(item);
        }
        spJm.setSelection(pos);
    }

    public void showValues() {
        if (pzp != null) {
            etTowar.setText(pzp.NazwaKodSymbol());
            etNrZlecenia.setText(pzp.NR_ZLECENIA);
            etNrPartii.setText(pzp.NR_PARTII);
            // Setting text here fires the watchers, which write the same values back into pzp.
            etIlosc.setText(Tools.valueToString(pzp.ILOSC));
            etIlosc.requestFocus();
        }
    }

    private void zmienJm(Slownik jm) {
        pzp.TPRZEL_ID = jm.getId();
        pzp.SYMBOL_JED = jm.getText();
    }

    private void towar() {
        Intent intent = new Intent(activity, ActivityWyborTowaru.class);
        // The chosen product comes back through the activity's onActivityResult with request code
        // 1, not to this dialog.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * The hosting activity must be a BaseActivity, or the cast below throws.
     */
    private void nrPartii() {
        ((BaseActivity)activity).skanujKK(null);
    }

    private void zapisz() {
        try {
            // Checks run in field order and stop at the first failure, focusing that field and
            // leaving the dialog open.
            if (pzp.TOW_ID == 0) {
                Tools.showError(activity, "Towar nie został wybrany!");
                return;
            }
            String nr = etNrZlecenia.getText().toString().trim();
            if (TextUtils.isEmpty(nr)) {
                Tools.showError(activity, "Brak numeru zlecenia!");
                etNrZlecenia.requestFocus();
                return;
            }
            pzp.NR_ZLECENIA = nr;
            nr = etNrPartii.getText().toString().trim();
            if (TextUtils.isEmpty(nr)) {
                Tools.showError(activity, "Brak kodu partii!");
                etNrPartii.requestFocus();
                return;
            }
            pzp.NR_PARTII = nr;
            nr = etIlosc.getText().toString().trim();
            if (TextUtils.isEmpty(nr)) {
                Tools.showError(activity, "Brak ilości rzeczywistej!");
                etIlosc.requestFocus();
                return;
            }
            pzp.ILOSC = Tools.stringToBigDecimal(nr);
            // compareTo ignores scale, so a zero parsed with any number of decimal places counts
            // as zero here.
            if (pzp.ILOSC.compareTo(BigDecimal.ZERO) == 0) {
                Tools.showError(activity, "Ilość rzeczywista jest zerowa!");
                etIlosc.requestFocus();
                return;
            }
            AplikacjaIMag.getInstance().getDBRoboczaLokalna2().PrzyjecieZProdukcjiZapisz(pzp);
        } catch (Exception e) {
            Tools.showError(activity, e.getMessage());
            return;
        }
        dismiss();
    }

    private void anuluj() {
        dismiss();
    }
}
