/*
 * Shows product information for goods that come from a scan, from the goods-list screen or from a
 * dialog callback, and passes each one to the embedded FragmentTowarInfo through loadTowarInfo. It
 * passes an item id, or an empty id plus the raw code when the code matches no goods. onScanned
 * first frames the scan with scanTitle and newline according to its source flags. It then queries
 * the goods database by code and branches on the match count: one match loads that item or its
 * grouped items, several open the item picker, and none shows a message or loads by code. onCreate
 * must run first, because it fills etSearchText and fragmentTowarInfo, which the other handlers
 * rely on.
 */
package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.CursorUtils;
import unnamed.DataUtils;
import unnamed.DialogUtils;
import unnamed.GoodsDatabase;
import unnamed.GoodsCursor;
import unnamed.ProductRecord;
import unnamed.StringUtil;
import unnamed.EditedTextWatcher;
import unnamed.CameraScanActivity;

public class ActivityTowarInfo extends CameraScanActivity implements View.OnClickListener {

    public FragmentTowarInfo fragmentTowarInfo;
    public EditText etSearchText;

    @Override
    public final int GetLayout() {
        return R.layout.activity_towarinfo;
    }

    /**
     * Read once when the activity object is built. In strict mode a code with no matching goods is
     * reported as not found instead of being passed to the fragment as a bare code.
     */
    public final boolean STRICT_BARCODE_VS_ITEM = AplikacjaIMag.instance.getMode().isStrict();

    //region Dialog

    @Override
    public final void onProductFound(ProductRecord product) {
        fragmentTowarInfo.loadTowarInfo(product.itemId, "");
    }

    @Override
    public final void onProductReplaced(ProductRecord product, ProductRecord barcode) {
        // The product record wins, and the barcode record is used only when there is no product.
        // With both null nothing is loaded.
        if(product !=  null)
            fragmentTowarInfo.loadTowarInfo(product.itemId, "");
        else if(barcode != null)
            fragmentTowarInfo.loadTowarInfo(barcode.itemId, "");

    }
    //endregion

    //region Activity

    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        );

        // Only a successful return from the goods picker started in onClick is handled here. Other
        // request codes reach only the base class call above.
        if (requestCode == getResources().getInteger(R.integer.requestcode_towary) && resultCode == RESULT_OK) {
            ProductRecord item = (ProductRecord) data.getSerializableExtra(getString(R.string.extra_towarInfo));

            if (item != null) {
                // Grouped goods are expanded through showGroupedItems instead of being loaded
                // directly, the same split that onScanned makes for a single match.
                if (item.groupedFlag) {
                    showGroupedItems(item);
                } else {
                    fragmentTowarInfo.loadTowarInfo(item.itemId, "");
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        if (R.id.btnWyczyscTytul == id) {
            etSearchText.setText("");
        } else if (R.id.btnSkanuj == id) {
            endUserAction(null);
        } else if (R.id.btnTwojeDane == id) {
            try {
                // The search field is emptied before the goods picker opens. The pick comes back
                // through onActivityResult under the same request code.
                etSearchText.setText("");
                startActivityForResult(new Intent(ActivityTowarInfo.this, ActivityWyborTowaru.class),
                        getResources().getInteger(R.integer.requestcode_towary));
            } catch (Exception ex) {
                DataUtils.reportError(getApplicationContext(), ex);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.hdr_towarinfo);

        // Ustalam czy ma być automatyczne filtrowanie
        etSearchText = (EditText) findViewById(R.id.etDanyFiltr);

        // The watcher is attached only when the layout has the field, while the button listeners
        // below are set through DialogUtils in every case.
        if (etSearchText != null) {
            etSearchText.addTextChangedListener(new EditedTextWatcher(this));

        }

        DialogUtils.setClickListener(findViewById(R.id.btnTwojeDane), this);
        DialogUtils.setClickListener(findViewById(R.id.btnWyczyscTytul), this);
        DialogUtils.setClickListener(findViewById(R.id.btnSkanuj), this);

        fragmentTowarInfo = (FragmentTowarInfo) getSupportFragmentManager().findFragmentById(R.id.fragmentTowarInfo);

    }

    @Override
    public final void onScanned(int source, String scan) {

        if (!TextUtils.isEmpty(scan)) {
            // For sources with flag 4 or 1, a scan gets the scanTitle prefix only when it already
            // ends in newline. An unterminated scan from them stays unframed and is dropped by the
            // check below.
            if (StringUtil.hasFlag(source, 4) && scan.endsWith(newline) && !scan.startsWith(scanTitle))
                scan = StringUtil.prefixWith(new StringBuilder(), scanTitle, scan);

            if (StringUtil.hasFlag(source, 1) && scan.endsWith(newline) && !scan.startsWith(scanTitle))
                scan = StringUtil.prefixWith(new StringBuilder(), scanTitle, scan);

            // For flags 2 and 3 both markers are added when missing, so such scans always pass the
            // framing check. Example: a bare code from such a source gains scanTitle in front and
            // newline behind.
            if (StringUtil.hasFlag(source, 2)) {
                if (!scan.startsWith(scanTitle))
                    scan = StringUtil.prefixWith(new StringBuilder(), scanTitle, scan);
                if (!scan.endsWith(newline))
                    scan = StringUtil.suffixWith(scan, newline);
            }

            if (StringUtil.hasFlag(source, 3)) {
                if (!scan.startsWith(scanTitle))
                    scan = StringUtil.prefixWith(new StringBuilder(), scanTitle, scan);
                if (!scan.endsWith(newline))
                    scan = StringUtil.suffixWith(scan, newline);
            }

            // Only a scan wrapped in scanTitle and newline is handled here; anything else is
            // dropped without a message.
            if (scan.startsWith(scanTitle) && scan.endsWith(newline)) {

                etSearchText.setText("");

                // An empty code between the markers ends handling here, after the search field has
                // already been cleared.
                String value = DataUtils.extractBetween(scan, scanTitle, newline);
                if (TextUtils.isEmpty(value))
                    return;

                value = DataUtils.normalizeCode(value);
                postReset(300);
                int searchResultSize = 0;
                if (!TextUtils.isEmpty(value)) {
                    GoodsCursor list = null;
                    GoodsDatabase db = AplikacjaIMag.instance.getDataHelper();
                    if (!TextUtils.isEmpty(value)) {
                        // The cursor stays open when several goods match, because showItemPicker
                        // receives it. It is closed here only in the single-match and no-match
                        // branches.
                        list = db.queryGoodsByCode(value, null);
                        searchResultSize = CursorUtils.isValid(list) ? list.getCount() : 0;
                    }

                    if (searchResultSize > 0) {
                        if (searchResultSize == 1) {
                            // With exactly one row, the cursor's current item is the match, and it
                            // is read before the cursor is closed.
                            ProductRecord selected = (ProductRecord) list.getCurrentItem();
                            list.close();
                            if (selected.groupedFlag) {
                                showGroupedItems(selected);
                            } else {
                                fragmentTowarInfo.loadTowarInfo(selected.itemId, "");
                            }
                        } else {
                            showItemPicker(value, list);
                        }

                    } else {
                        if (list != null)
                            list.close();
                        // Example: a code with no goods row shows the not-found message in strict
                        // mode. Otherwise the fragment is asked to load by that code with an empty
                        // item id.
                        if (STRICT_BARCODE_VS_ITEM) {
                            DialogUtils.showMessage("Nie znaleziono towaru o kodzie kreskowym: " + value);
                        } else {
                            fragmentTowarInfo.loadTowarInfo("", value);
                        }

                    }
                }
            }
        }

    }
    //endregion
}
