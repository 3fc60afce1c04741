/*
 * Shows a dialog screen for changing where one goods item is stored: onCreate reads the item, its
 * current address and the starting states of two checkboxes from the launching intent, fills the
 * header and labels, and hands both buttons to TransferDialogClickListener instances that share
 * this activity's public fields. The fields are public because those listeners read them after the
 * user acts. Every setting comes from intent extras, and each one has a default when the extra is
 * missing.
 */
package pl.quarotra.imm.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import pl.quarotra.imm.R;

import unnamed.AppActivity;
import unnamed.TransferDialogClickListener;

/**
 * Asks for a new storage location of one goods item (ID_TOWARU, MS_ADRES) and whether to make it
 * the default and move all of the goods there; the answer goes back in the result extras.
 */
public class TowarMiejsceSkladZmienPrzesunDialogActivity extends AppActivity {

    /**
     * Static, so it is shared by every instance and is overwritten by each new onCreate; it stays
     * 0 when the launching intent has no "requestCode" extra.
     */
    public static int requestCode;

    public String itemId;
    public String currentAddress;
    public String newAddress;
    public boolean moveItem;

    public EditText newAddressEdit;
    public CheckBox moveItemCheckBox;
    public CheckBox changeDefaultCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_towar_miejsce_sklad_zmien_przesun);
        // Extras are read before any view is filled, because the views below are built from them.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        itemId = getIntent().getStringExtra("ID_TOWARU");
        currentAddress = getIntent().getStringExtra("MS_ADRES");
        moveItem = getIntent().getBooleanExtra("CZY_PRZESUNAC_TOWAR", false);

        String header = getIntent().getStringExtra("TEKST_NAGLOWKA");
        // The title changes only for a non-empty header, but the header view below is set either
        // way.
        if (!TextUtils.isEmpty(header)) setTitle(header);
        ((TextView) findViewById(R.id.tv_edycja_ms_naglowek)).setText(header);
        ((TextView) findViewById(R.id.tv_pierwotne_miejsce_skladowania)).setText(
                "Obecne miejsce składowania: " + (TextUtils.isEmpty(currentAddress) ? "brak" : currentAddress));
        newAddressEdit = findViewById(R.id.ed_nowe_miejsce_sklad_adres);

        changeDefaultCheckBox = findViewById(R.id.chb_zmien_domyslne_ms);
        // Unchecked and visible unless the caller's extras say otherwise; a false visibility extra
        // hides the box completely (GONE), so it takes no space.
        changeDefaultCheckBox.setChecked(getIntent().getBooleanExtra("CZY_ZMIENIC_DOMYSLNE_MS", false));
        changeDefaultCheckBox.setVisibility(getIntent().getBooleanExtra("CZY_WYSWIETL_CHB_ZMIANY_DOM_MS", true) ? View.VISIBLE : View.GONE);
        moveItemCheckBox = findViewById(R.id.chb_przesun_calosc_towaru);
        // The move-all box starts from the same CZY_PRZESUNAC_TOWAR extra that is stored in
        // moveItem.
        moveItemCheckBox.setChecked(moveItem);
        moveItemCheckBox.setVisibility(getIntent().getBooleanExtra("CZY_WYSWIETL_CHB_PRZESUNIECIA_CALOSC_TOWARU", true) ? View.VISIBLE : View.GONE);

        // Both buttons use the same listener class; the byte tells them apart, 0 for OK and 1 for
        // cancel.
        findViewById(R.id.btn_ok).setOnClickListener(new TransferDialogClickListener(this, (byte) 0));
        findViewById(R.id.btn_anuluj).setOnClickListener(new TransferDialogClickListener(this, (byte) 1));
    }
}
