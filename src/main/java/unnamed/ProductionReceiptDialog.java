package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityPrzyjecieZProdukcjiDokumenty;

/**
 * The entry dialog of one production receipt (the new form of DialogPrzyjecieZProdukcji). Its
 * buttons save, close, pick the product and scan the batch; the fields are read on save.
 */
public final class ProductionReceiptDialog extends Dialog {
    public final ActivityPrzyjecieZProdukcjiDokumenty activity;
    public PrzyjecieZProdukcji document = new PrzyjecieZProdukcji();
    public EditText productField, orderNumberField, batchField, quantityField;

    public ProductionReceiptDialog(ActivityPrzyjecieZProdukcjiDokumenty activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_przyjecie_z_produkcji_wpis);
        findViewById(R.id.tvOk).setOnClickListener(new DialogButtonClickListener(this, (byte) 0));
        findViewById(R.id.tvAnuluj).setOnClickListener(new DialogButtonClickListener(this, (byte) 1));
        findViewById(R.id.tvTowar).setOnClickListener(new DialogButtonClickListener(this, (byte) 2));
        findViewById(R.id.tvNrPartii).setOnClickListener(new DialogButtonClickListener(this, (byte) 3));
        productField = findViewById(R.id.etTowar);
        orderNumberField = findViewById(R.id.etNrZlecenia);
        batchField = findViewById(R.id.etNrPartii);
        quantityField = findViewById(R.id.etIlosc);
        refresh();
    }

    /** A stored record (id above 0) is read again from the database; a new one is shown as given. */
    public final void showRecord(PrzyjecieZProdukcji record) {
        PrzyjecieZProdukcji stored = record.id > 0 ? AplikacjaIMag.instance.database.getPrzyjecie(record.id) : null;
        document = stored != null ? stored : record;
        refresh();
    }

    /** Puts the product picked on the goods screen into the record. */
    public final void remove(long productId) {
        document.productId = productId;
        refresh();
    }

    public final void refresh() {
        if (productField == null) {
            return;
        }
        ProductRecord product = document.productId > 0 ? AplikacjaIMag.instance.getDataHelper().getGoodsById((int) document.productId) : null;
        productField.setText(product != null ? product.name + " (" + product.symbol + ")" : DateFormatter.orEmpty(document.code));
        orderNumberField.setText(document.orderNumber);
        batchField.setText(TextUtils.isEmpty(document.batchCode) ? document.serial : document.batchCode);
        quantityField.setText(document.quantity != null ? document.quantity.toPlainString() : "");
        quantityField.requestFocus();
    }
}
