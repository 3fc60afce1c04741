/*
 * Shows product rows in a list. create builds the adapter from the product query of the shared
 * data helper. newView inflates the row layout and stores a ProductViewHolder in the view's tag.
 * bindView reads the holder back, turns the current cursor row into a ProductRecord and fills the
 * text views and flag visibilities. getItem also returns a ProductRecord rather than a cursor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityWyborTowaru;

/**
 * Binds rows of a GoodsCursor into towar_wiersz views. Each view keeps its ProductViewHolder in
 * its tag.
 */
public final class ProductCursorAdapter extends CursorAdapter {

    /**
     * A star drawable, shown at the right of the name when a product has a note.
     */
    public Drawable highlight;
    public Context appContext;
    public int layoutId;
    public GoodsDatabase dataSource;

    /**
     * Leaves highlight, appContext, layoutId and dataSource unset. newView inflates layoutId, so
     * the adapter should be built through create.
     */
    public ProductCursorAdapter(Context context, Cursor towary, int flags) {
        super(context, towary, flags);
    }

    public static ProductCursorAdapter create(ActivityWyborTowaru activity, Integer wzCzyPw) {
        // The query gets null for its first and third arguments, with wzCzyPw as the filter
        // between them.
        GoodsCursor cursor = AplikacjaIMag.instance.getDataHelper().getProducts(null, wzCzyPw, null);
        ProductCursorAdapter adapter = new ProductCursorAdapter(activity, cursor, 0);
        adapter.appContext = activity.getApplicationContext();
        adapter.layoutId = R.layout.towar_wiersz;
        adapter.dataSource = AplikacjaIMag.instance.getDataHelper();
        Resources resources = activity.getResources();
        // Loaded with no theme.
        adapter.highlight = resources.getDrawable(R.drawable.ic_star_yellow_24dp, null);
        return adapter;
    }

    @Override
    public final Object getItem(int position) {
        // The cursor is positioned by super.getItem, and that row is returned as a ProductRecord.
        return ((GoodsCursor) super.getItem(position)).toProduct();
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {

        // A view without a holder is left as it is.
        ProductViewHolder viewHolder = (ProductViewHolder) view.getTag();
        if (viewHolder != null) {
            ProductRecord product = ((GoodsCursor) cursor).toProduct();
            // With no product, the view keeps whatever text an earlier bind put there.
            if (product == null) {
                return;
            }

            viewHolder.barcodeView.setText(Platform.toText(product.barcode));
            viewHolder.nameView.setText(Platform.toText(product.name));

            // A null or empty note clears every compound drawable, so a recycled row does not keep
            // a stale star.
            if (TextUtils.isEmpty(product.note)) {
                viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, highlight, null);
            }

            viewHolder.idView.setText(Platform.toText(product.productId));
            viewHolder.symbolView.setText(Platform.toText(product.symbol));
            viewHolder.unitView.setText(Platform.toText(product.unit));
            // The price is formatted with the shared default number format.
            viewHolder.priceView.setText(DecimalUtils.formatPriceWithUnit(NumberFormats.defaultFormat, product.price));

            // GONE, not INVISIBLE, so a cleared flag takes no space in the row.
            viewHolder.seriesView.setVisibility((product.hasSeries ? View.VISIBLE : View.GONE));
            viewHolder.unitWeightView.setVisibility((product.hasUnitWeight ? View.VISIBLE : View.GONE));
            viewHolder.blockedView.setVisibility((product.blocked ? View.VISIBLE : View.GONE));
            viewHolder.syncView.setVisibility((product.synced ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ProductViewHolder viewHolder = new ProductViewHolder();
        viewHolder.idView = (TextView) view.findViewById(R.id.tv_id);
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_nazwa);
        viewHolder.barcodeView = (TextView) view.findViewById(R.id.tv_kod_kres);
        viewHolder.symbolView = (TextView) view.findViewById(R.id.tv_symbol);
        viewHolder.seriesView = (TextView) view.findViewById(R.id.tv_serii);
        viewHolder.unitWeightView = (TextView) view.findViewById(R.id.tv_waga_na_szt);
        viewHolder.unitView = (TextView) view.findViewById(R.id.tv_jednostka);
        viewHolder.priceView = (TextView) view.findViewById(R.id.tv_cena);
        viewHolder.blockedView = (TextView) view.findViewById(R.id.tv_blokada);
        viewHolder.syncView = (TextView) view.findViewById(R.id.tv_synchro);
        // bindView reads this holder back, which saves a findViewById for every row on each bind.
        view.setTag(viewHolder);
        return view;
    }

}
