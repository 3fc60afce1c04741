/*
 * Builds the print parameters for a price label and adds them to the request parameter list as a
 * single JSON string. When the app mode is the sales profile, product data comes from string
 * entries in the context's bundle. Otherwise it comes from the context's product, including a
 * gross price looked up from the price list named in preferences. In both cases the label then
 * gets its previous price, currency format, template code, image width and date flag. The finished
 * PriceLabel is serialized with Gson under "parametry_json".
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import com.google.gson.Gson;

public final class LabelParamsBuilder extends ApiException {
    public final ItemContext source;
    public final LabelTemplate config;
    public final boolean isCopy;

    public LabelParamsBuilder(ItemContext context, LabelTemplate documentInfo, boolean isCopy) {
        this.source = context;
        this.config = documentInfo;
        this.isCopy = isCopy;
    }

    @Override
    public final void fillParameters(ArrayList data) {
        PriceLabel label;
        Gson gson = new Gson();
        ItemBundle bundle = this.source.getBundle();

        // In this branch all five price-related constructor arguments are null, and every string
        // falls back to "" when its bundle key is absent.
        if (AplikacjaIMag.instance.getMode().isSalesProfile()) {
            String typeAB = bundle.getString("SYMBOL_JEDNOSTKI_SI", "");
            String priceAB = bundle.getString("CENA_ZA_JEDNOSTKE_SI", "");
            // The unit-price text is produced only when both parts are non-empty; for example,
            // unit "kg" with price "12.50" gives "Cena za kg: 12.50", otherwise it is "".
            if (TextUtils.isEmpty(typeAB) || TextUtils.isEmpty(priceAB)) {
                priceAB = "";
            } else {
                priceAB = "Cena za " + typeAB + ": " + priceAB;
            }
            label = new PriceLabel(
                    bundle.getString("ID_TOWARU", ""),
                    bundle.getString("SYMBOL_TOWARU", ""),
                    bundle.getString("NAZWA_TOWARU", ""),
                    bundle.getString("SYMBOL_JEDNOSTKI_EWIDENCYJNEJ", ""),
                    bundle.getString("KOD_KRESKOWY", ""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    priceAB);
        } else {
            String priceCb = "";
            NamedItemList<LineRecord> priceLines = this.source.product.priceList;
            LineRecord priceLine = null;
            if (priceLines != null) {
                // The preference default is priceCb, which is still "" at this point.
                String priceName = AplikacjaIMag.instance.getStringPref(R.string.key_cena_id, priceCb);
                int priceId = -1;
                // Find the first price line whose name matches the configured one, ignoring case
                if (!priceLines.isEmpty()) {
                    int size = priceLines.size();
                    for (int i = 0; i < size; i++) {
                        LineRecord candidate = priceLines.get(i);
                        if (candidate.priceListName.compareToIgnoreCase(priceName) == 0) {
                            // indexOf returns the first element equal to candidate, which is
                            // normally i itself.
                            priceId = priceLines.indexOf(candidate);
                            break;
                        }
                    }
                }
                // priceId stays -1 when the list is empty or no name matches, so priceLine stays
                // null and the label's gross prices and price list name are null.
                if (priceId >= 0) {
                    priceLine = priceLines.get(priceId);
                }
            }

            // The gross-price text needs both a non-empty gross unit and a non-null gross price;
            // for example, "szt" with 3.5 gives "C. brutto za szt: 3.50", and Locale.US keeps the
            // decimal point a dot.
            if (!TextUtils.isEmpty(this.source.product.grossUnit)) {
                Double productGrossPrice = this.source.product.grossPrice;
                if (productGrossPrice != null) {
                    priceCb = String.format(Locale.US, "C. brutto za %s: %.2f", this.source.product.grossUnit, productGrossPrice);
                }
            }

            // The product price and the matched list's gross price are each passed twice;
            // parseNullableMoney receives null whenever the value is missing.
            label = new PriceLabel(
                    this.source.product.productId,
                    this.source.product.symbol,
                    this.source.product.productName,
                    this.source.product.unit,
                    this.source.product.barcode,
                    DecimalUtils.parseNullableMoney(this.source.product.price != null ? this.source.product.price.toString() : null),
                    DecimalUtils.parseNullableMoney(priceLine != null ? priceLine.grossPrice.toString() : null),
                    DecimalUtils.parseNullableMoney(this.source.product.price != null ? this.source.product.price.toString() : null),
                    DecimalUtils.parseNullableMoney(priceLine != null ? priceLine.grossPrice.toString() : null),
                    priceLine != null ? priceLine.priceListName : null,
                    priceCb
            );
        }

        // Set in both branches; the three extra name and value pairs are explicitly cleared.
        label.previousPrice = bundle.getString("CENA_POPRZEDNIA", "");
        label.extra1Name = null;
        label.extra1Value = null;
        label.extra2Name = null;
        label.extra2Value = null;
        label.extra3Name = null;
        label.extra3Value = null;
        label.currency = AplikacjaIMag.instance.getStringByKey(AplikacjaIMag.instance.getResources().getString(R.string.pref_cen_key_format_liczbowy), AplikacjaIMag.instance.getResources().getString(R.string.pref_cen_default_format_liczbowy));
        label.template = this.config.code;
        // The image width is stored as a preference string and converted with
        // DateFormatter.parseInt.
        label.bmpWidth = DateFormatter.parseInt(AplikacjaIMag.instance.getStringByKey(AplikacjaIMag.instance.getResources().getString(R.string.pref_key_szerokosc_plikow_graficznych), AplikacjaIMag.instance.getResources().getString(R.string.pref_default_szerokosc_plikow_graficznych)));
        // For copies noStretch is set to 1; otherwise it keeps whatever the constructor gave it.
        if (this.isCopy) {
            label.noStretch = 1;
        }
        // The boolean preference is sent as the integer 1 or 0.
        label.printDate = AplikacjaIMag.instance.getBooleanByKey(AplikacjaIMag.instance.getResources().getString(R.string.pref_key_drukuj_date_etykiety), AplikacjaIMag.instance.getResources().getBoolean(R.bool.pref_default_drukuj_date_etykiety)) ? 1 : 0;
        // Serialize the label into a JSON tree and pass it on as the "parametry_json" parameter
        Class<PriceLabel> labelClass = PriceLabel.class;
        RequestParams.addJsonParam("parametry_json", gson.toJson(gson.toJsonTree(label, labelClass)), data);
    }
}
