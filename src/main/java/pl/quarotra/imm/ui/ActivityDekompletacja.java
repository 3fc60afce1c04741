/*
 * Records the decomposition of a set (dekompletacja) for one product and quantity, and returns the
 * new record's id to the calling screen. The fields selectedKomplet and selectedProduct hold the
 * user's current choices. showKomplet and showProduct set them and refresh their labels. A product
 * arrives either from a scan through onScanned or from ActivityWyborTowaru through
 * onActivityResult. save() checks both choices, then passes them to the repository together with
 * the parsed quantity and the user read from shared preferences. The first onResume shows a
 * default-values dialog once, and the askDefaultValues flag survives instance-state saving.
 */
package pl.quarotra.imm.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigDecimal;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.Uzytkownik;

import unnamed.BaseScannerActivity;
import unnamed.CancelClickListener;
import unnamed.ClickListenerImpl;
import unnamed.DateFormatter;
import unnamed.DecimalUtils;
import unnamed.AlertDialogDismissListener;
import unnamed.GoodsDatabase;
import unnamed.Magazyn;
import unnamed.ProductRecord;
import unnamed.Strings;
import unnamed.TextViewUtils;
import unnamed.WarehouseRepository;

public class ActivityDekompletacja extends BaseScannerActivity implements View.OnClickListener {

    /**
     * Threshold for the quantity multiplier: a factor of 0, which is not above it, leaves the
     * quantity unmultiplied.
     */
    public static final int NO_VALUE = 0;

    public TextView selectedKompletText;
    public EditText searchInput;
    public TextView productName;
    public TextView productDetails;
    public EditText quantityInput;
    public GoodsDatabase productRepository;
    public WarehouseRepository kompletRepository;

    /**
     * Read by save(); a null value makes save() refuse and show a message instead.
     */
    public Magazyn selectedKomplet;
    public ProductRecord selectedProduct;
    /**
     * Stays true until onResume has shown the default-values dialog. It is saved and restored
     * under "onPytanieOWartosciDomyslne", so recreating the screen does not ask again.
     */
    public boolean askDefaultValues = true;

    /**
     * A null argument clears both the field and the label; otherwise the label reads id, " - ",
     * name, e.g. id 5 and name "Główny" gives "5 - Główny".
     */
    public final void showKomplet(Magazyn selected) {
        selectedKomplet = selected;
        selectedKompletText.setText(selected != null ? selectedKomplet.id + " - " + selectedKomplet.name : "");
    }

    /**
     * Both labels are blanked before the null check, so passing null leaves an empty view and a
     * null selectedProduct, which save() then rejects.
     */
    public final void showProduct(ProductRecord selectedProduct) {
        this.selectedProduct = selectedProduct;

        productName.setText("");
        productDetails.setText("");

        if (selectedProduct == null) {
            return;
        }

        // Goods with a returnable packaging show its name after " + "; others only their own name.
        ProductRecord goods = productRepository.findGoodsByKey(selectedProduct);

        // The "(PRASA) " prefix appears only when pressFlag is set; e.g. a pressed product "Piwo"
        // with packaging "Skrzynka" shows "(PRASA) Piwo + Skrzynka".
        productName.setText(String.format("%s%s%s",
                selectedProduct.pressFlag ? "(PRASA) " : "",
                selectedProduct.name,
                goods != null ? " + " + goods.name : ""));

        // The details are built as HTML so that each value renders bold, with every field on its
        // own line through the <br/> breaks; the transport-pack line prints taxAmount through %s.
        Spanned details = Html.fromHtml(new StringBuilder(Strings.join("Kod kreskowy: <b>", selectedProduct.barcode, "</b>"))
                .append("<br/>")
                .append("Symbol: <b>" + selectedProduct.symbol + "</b>")
                .append("<br/>")
                .append("Jedn. ewidencyjna: <b>" + selectedProduct.unitSymbol + "</b>")
                .append("<br/>")
                .append(String.format("Ilość w opak. transp.: <b>%s</b>", selectedProduct.taxAmount))
                .toString(),
                Html.FROM_HTML_MODE_LEGACY);

        productDetails.setText(details);
    }

    /**
     * Every missing choice is collected first, so the user sees all problems in one message, each
     * preceded by a newline.
     */
    public final void save() {
        String messages = "";
        if (selectedKomplet == null) {
            messages += "\n" + "Magazyn kompletów nie jest wybrany!";
        }
        if (selectedProduct == null) {
            messages += "\n" + "Towar nie jest wybrany!";
        }
        if (!TextUtils.isEmpty(messages)) {
            DateFormatter.showMessage(this, messages);
            return;
        }

        try {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The user is kept as a JSON string in the default shared preferences and is rebuilt
            // with Gson on each save.
            Uzytkownik uzytkownik = new Gson().fromJson(sharedPrefs.getString(getString(R.string.pref_user_key), ""), Uzytkownik.class);

            Integer dekompletacjaId = kompletRepository.createDekompletacja(selectedKomplet.id,
                    selectedProduct.itemId,
                    selectedProduct.name,
                    selectedProduct.symbol,
                    selectedProduct.barcode,
                    selectedProduct.unitSymbol,
                    DecimalUtils.parseQuantity(quantityInput.getText().toString()),
                    uzytkownik);

            // A null id sets no result, so the caller receives the Activity default
            // RESULT_CANCELED even though the screen still closes below.
            if (dekompletacjaId != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("DEKOMPLETACJA_ID", dekompletacjaId);
                setResult(RESULT_OK, returnIntent);
            }

            finish();
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    /**
     * The sender's id chooses the factor: one button gives ×10, the other ×100, and any other
     * sender gives 0, which only rewrites the text in "%.3f" form. For example, 2.5 with the ×10
     * button becomes 25, written back with three decimals.
     */
    public void btnIloscZmien_OnClick(View sender) {
        int id = sender.getId();
        int multipliedFactor = 0;
        if (id == R.id.button_ilosc_o_jeden_rzad_wiekszy) {
            multipliedFactor = 10;
        } else if (id == R.id.button_ilosc_o_dwa_rzad_wiekszy) {
            multipliedFactor = 100;
        }

        try {
            BigDecimal quantity = DecimalUtils.parseQuantity(quantityInput.getText().toString());
            // When parsing yields null, the field is reset to zero in three-decimal form and no
            // multiplication takes place.
            if (quantity == null) {
                quantity = BigDecimal.ZERO;
                quantityInput.setText(DateFormatter.formatNumber("%.3f", quantity));
                return;
            }

            if (multipliedFactor > NO_VALUE) {
                // The factor is built from its string form, so the BigDecimal product stays exact
                // with no binary floating-point rounding.
                quantity = quantity.multiply(new BigDecimal(String.valueOf(multipliedFactor)));
            }

            quantityInput.setText(DateFormatter.formatNumber("%.3f", quantity));
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    /**
     * The chosen product comes back through onActivityResult under the same resource request code;
     * CZY_KOMPLET = 1 is passed to the selection screen.
     */
    public void btnWybierzTowarOnClick(View sender) {
        try {
            Intent intent = new Intent(this, ActivityWyborTowaru.class);
            intent.putExtra("CZY_KOMPLET", 1);
            startActivityForResult(intent, getResources().getInteger(R.integer.DekompletacjaWyborTowaruRequestCode));
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the product-selection request is handled here. A result other than RESULT_OK is
        // ignored, and every other request code goes to the base class.
        if (requestCode == getResources().getInteger(R.integer.DekompletacjaWyborTowaruRequestCode)) {
            if (resultCode == RESULT_OK) {
                String barcode = data.getStringExtra(getString(R.string.extra_barcode_key));
                ProductRecord selectedProduct = (ProductRecord) data.getSerializableExtra(getString(R.string.extra_product_record_key));
                if (selectedProduct != null) {
                    // This mirrors the scan path, which also calls postReset(300) before showing a
                    // found product.
                    postReset(300);
                    showProduct(selectedProduct);
                } else {
                    // No product returned: treat the barcode as a scan
                    onScanned(1, scanTitle + barcode + newline);
                }
            }
            // Returning without calling super keeps the base class from handling this request
            // code.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dekompletacja;
    }

    /**
     * Handles the four buttons wired in onCreate. Clearing the search also clears the shown
     * product, so save() refuses until another product is chosen.
     */
    @Override
    public final void onClick(View sender) {
        int id = sender.getId();
        try {
            if (id == R.id.button_save_changes) {
                save();
            } else if (id == R.id.button_launch_scanner) {
                launchScanner(null);
            } else if (id == R.id.button_clear_search_text) {
                searchInput.setText("");
                showProduct(null);
            } else if (id == R.id.button_cancel) {
                finish();
            }
        } catch (Exception e) {
            DateFormatter.showError(this, e);
        }
    }

    /**
     * The views must be found here before any click or scan arrives, because the handlers use
     * these fields without null checks. The set button alone is null-checked, so a layout without
     * it still loads.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.activity_dekompletacja_activity_name);

        productRepository = AplikacjaIMag.instance.getDataHelper();
        kompletRepository = AplikacjaIMag.instance.database;
        searchInput = (EditText) findViewById(R.id.searchText);
        quantityInput = (EditText) findViewById(R.id.editText_quatity);
        productName = (TextView) findViewById(R.id.textView_product_name);
        productDetails = (TextView) findViewById(R.id.textView_product_details);
        selectedKompletText = (TextView) findViewById(R.id.textView_komplet_selected);
        ImageButton kompletButton = (ImageButton) findViewById(R.id.imageButton_komplet);

        if (kompletButton != null) {
            kompletButton.setOnClickListener(new ClickListenerImpl(this, (byte) 1));
        }

        TextViewUtils.setClickListener(findViewById(R.id.button_save_changes), this);
        TextViewUtils.setClickListener(findViewById(R.id.button_cancel), this);
        TextViewUtils.setClickListener(findViewById(R.id.button_clear_search_text), this);
        TextViewUtils.setClickListener(findViewById(R.id.button_launch_scanner), this);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key defaults to true, so the dialog would still be shown.
        askDefaultValues = savedInstanceState.getBoolean("onPytanieOWartosciDomyslne", true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!askDefaultValues) {
            return;
        }

        // The flag is cleared before the dialog is built, so later resumes, such as the return
        // from product selection, do not ask again.
        askDefaultValues = false;

        // The left button's listener gets both the activity and the dialog, while the right
        // button's listener gets only the dialog.
        AlertDialog.Builder quantityDialogBuilder = new AlertDialog.Builder(this);
        View quantityDialogLayout = getLayoutInflater().inflate(R.layout.zatwierdz_ilosc_dialog, null);

        quantityDialogBuilder.setView(quantityDialogLayout);
        final AlertDialog quantityDialog = quantityDialogBuilder.create();

        ((TextView) quantityDialogLayout.findViewById(R.id.textView_dialog_title_text)).setText(R.string.questionDefaultValues);

        ((TextView) quantityDialogLayout.findViewById(R.id.button_left)).setOnClickListener(new CancelClickListener(this, quantityDialog, (byte) 2));

        ((TextView) quantityDialogLayout.findViewById(R.id.button_right)).setOnClickListener(new AlertDialogDismissListener(quantityDialog, (byte) 2));

        DateFormatter.showDialog(this, quantityDialog);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // This is the same key that onRestoreInstanceState reads.
        outState.putBoolean("onPytanieOWartosciDomyslne", askDefaultValues);
        super.onSaveInstanceState(outState);
    }

    /**
     * Text from sources that Strings.sameKind matches against 2 or 3 gets any missing scanTitle
     * prefix and newline suffix added. Text from other sources must already carry both markers.
     * The markers are then stripped, the code is cleaned and looked up as a barcode.
     */
    @Override
    public final void onScanned(int fromScanSource, String text) {
        String barcode = text;
        if (TextUtils.isEmpty(barcode)) {
            return;
        }

        // Wrap the scanned text in the expected start and end markers
        int i = 2;
        boolean DPS = Strings.sameKind(fromScanSource, i);
        String suffix = newline;
        if (DPS) {
            if (!barcode.startsWith(scanTitle)) {
                barcode = scanTitle + barcode;
            }
            if (!barcode.endsWith(suffix)) {
                barcode = Strings.concat(barcode, suffix);
            }
        }

        if (Strings.sameKind(fromScanSource, 3)) {
            if (!barcode.startsWith(scanTitle)) {
                barcode = scanTitle + barcode;
            }
            if (!barcode.endsWith(suffix)) {
                barcode = Strings.concat(barcode, suffix);
            }
        }

        // Text lacking either marker is dropped before the search field is touched.
        if (!barcode.startsWith(scanTitle) || !barcode.endsWith(suffix)) {
            return;
        }

        // The search field is cleared on every accepted scan, even when no product is found
        // afterwards.
        searchInput.setText("");

        String content = DateFormatter.stripMarkers(barcode, scanTitle, suffix);
        // A scan that holds only the two markers ends here and changes nothing else.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        barcode = DateFormatter.cleanCode(content);
        ProductRecord goods1 = productRepository.getGoodsByBarcode(barcode);
        postReset(300);

        // An unknown barcode leaves the previously shown product both displayed and selected.
        if (goods1 != null) {
            showProduct(goods1);
        }
    }
}
