/*
 * TextWatcher whose behavior and field types depend on the mode byte; only afterTextChanged does
 * any work. Mode 0 filters an entry list by the typed words and sets a new adapter on the list
 * view. Any other mode parses the typed quantity into a stock record, refreshes the row, and picks
 * a warning or error indicator. The other two watcher callbacks switch on mode with no cases, and
 * the four private handlers are empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityWyborKontrahenta;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * In mode 0, listData is an ArrayList of ListEntry, listView is a ListView and context is the
     * contractor activity. Otherwise they are a StockPositionRecord, a QuantityRowView and an
     * ItemRowHolder.
     */
    public final Serializable listData;
    public final Object listView;
    public final byte mode;
    public final Object context;

    public SearchTextWatcher(Object context, Serializable listData, Object listView, byte mode) {
        this.mode = mode;
        this.listData = listData;
        this.listView = listView;
        this.context = context;
    }

    private final void handleTextChangeAfter(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleTextChangeCount(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleTextChangeEnd(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleTextChangeStart(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Drawable drawable;
        switch (this.mode) {
            case 0:
                // Split on single spaces: repeated inner spaces give empty terms, which contains()
                // matches everywhere. Empty input gives one empty term, so every entry is kept.
                String query = editable.toString().toLowerCase();
                String[] terms = query.split(" ");
                ArrayList filtered = new ArrayList();
                for (Object item : (ArrayList) this.listData) {
                    ListEntry listEntry = (ListEntry) item;
                    // every search term has to occur in the name or in the second column
                    boolean matchesAll = true;
                    for (String term : terms) {
                        // An entry passes only if each term occurs in its name or its unit. For
                        // example, "ab cd" keeps an entry named "Abc" whose unit is "xcd". Once a
                        // term fails, matchesAll stays false.
                        if (matchesAll && !AppUtils.nullToEmpty(listEntry.name).toLowerCase().contains(term) && !AppUtils.nullToEmpty(listEntry.unit).toLowerCase().contains(term)) {
                            matchesAll = false;
                        }
                    }
                    if (matchesAll) {
                        filtered.add(listEntry);
                    }
                }
                ListView listView = (ListView) this.listView;
                // A new adapter is built on every change, from the filtered copy; listData itself
                // is never modified.
                listView.setAdapter(new ListEntryAdapter((ActivityWyborKontrahenta) this.context, filtered));
                return;
            default:
                ItemRowHolder itemRowHolder = (ItemRowHolder) this.context;
                Context context = itemRowHolder.context;
                String text = editable.toString();
                boolean isEmpty = TextUtils.isEmpty(text);
                Serializable serializable = this.listData;
                // Empty text stores null, not zero, so a cleared field counts as having no
                // quantity.
                if (!isEmpty) {
                    ((StockPositionRecord) serializable).iloscPoKontroli = DecimalUtils.parseBigDecimalSafe(text);
                } else {
                    ((StockPositionRecord) serializable).iloscPoKontroli = null;
                }
                // The row is refreshed before the indicator is chosen from the updated record.
                itemRowHolder.refresher.refresh();
                StockPositionRecord stockPositionRecord = (StockPositionRecord) serializable;
                QuantityRowView quantityRowView = (QuantityRowView) this.listView;
                Drawable warningDrawable = context.getDrawable(R.drawable.circle_s_warning_15dp);
                BigDecimal bigDecimal = stockPositionRecord.iloscPoKontroli;
                // The error drawable is chosen only when both quantities are set and the checked
                // quantity is larger. For example, 5 against 3 shows the error, while 3 against 3
                // or a null value shows the warning. compareTo ignores scale, so 3.0 equals 3.
                if (bigDecimal == null || stockPositionRecord.iloscDoWydania == null || bigDecimal.compareTo(stockPositionRecord.iloscDoWydania) <= 0) {
                    drawable = warningDrawable;
                } else {
                    drawable = context.getDrawable(R.drawable.circle_s_error_15dp);
                }
                quantityRowView.indicator.setBackground(drawable);
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
        }
    }
}
