/*
 * Binds control-document lines into rows of the kontrolecos_position layout for a list view. The
 * document type decides the row content: "P" and "W" choose different notes and operation labels,
 * and for "P" a preference decides whether the extra quantities block is shown. getView reuses
 * rows through a ControlLineRowHolder kept as the row's tag and resets each text colour from a
 * copy cached by restoreColor. It then grays out finished zero-quantity lines, or marks in red a
 * counted quantity that differs from the document quantity.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public final class StockListAdapter extends ArrayAdapter {
    public final Context appContext;
    public final int layoutResId;
    public final boolean isPurchase;
    public final boolean showDetails;
    public final boolean showExtra;
    public final boolean isWithdrawal;

    public StockListAdapter(Context context, ControlDocument document, RowList lines, boolean showDetails) {
        super(context, R.layout.kontrolecos_position, lines);

        this.appContext = context.getApplicationContext();
        // documentType must be non-null. Any type other than "P" or "W" leaves both flags false,
        // so such rows show "?" as the operation and get no notes text.
        this.isPurchase = document.documentType.equals("P");
        this.isWithdrawal = document.documentType.equals("W");
        this.showDetails = showDetails;
        this.layoutResId = R.layout.kontrolecos_position;

        // Only purchase documents consult the preference, which defaults to the
        // default_only_counts resource; the other two branches always show the extra block.
        if (isPurchase) {
            this.showExtra = AplikacjaIMag.instance.getBooleanByKey(context.getResources().getString(R.string._ogolne_pokazkontroleprzyprzyjecie), context.getResources().getBoolean(R.bool.default_only_counts));
        } else if (isWithdrawal) {
            this.showExtra = true;
        } else {
            this.showExtra = true;
        }
    }

    @Override
    public final long getItemId(int position) {
        ControlDocumentLine item = (ControlDocumentLine) getItem(position);
        // A position with no item reports -1 instead of a position id.
        return item != null ? item.positionId : -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ControlLineRowHolder holder = null;
        View rowView = convertView;
        ControlDocumentLine item = (ControlDocumentLine) getItem(position);

        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            if (item != null) {
                rowView.setTag(R.id.KONTROLA_positionviewapater_positionproductid, item.productId);
                rowView.setTag(R.id.KONTROLA_positionviewapater_positionno, item.positionId);
                rowView.setTag(R.id.KONTROLA_positionviewapater_documentno, item.documentId);
            }

            holder = new ControlLineRowHolder();
            holder.positionNumber = rowView.findViewById(R.id.kontrolecos_position_positionno);
            holder.symbol = rowView.findViewById(R.id.kontrolecos_position_productsymbol);
            holder.name = rowView.findViewById(R.id.kontrolecos_position_productname);
            holder.notes = rowView.findViewById(R.id.kontrolecos_position_positionnotes);
            holder.operation = rowView.findViewById(R.id.kontrolecos_position_operationname);
            holder.documentQuantity = rowView.findViewById(R.id.kontrolecos_position_documentline_quantity);
            holder.countedQuantity = rowView.findViewById(R.id.kontrolecos_position_controlline_quantity);
            // The holder is stored as the unkeyed tag, while row identifiers and cached colours
            // use keyed tags, so they do not overwrite each other.
            rowView.setTag(holder);

        } else {
            holder = (ControlLineRowHolder) rowView.getTag();
        }

        if (item != null) {
            final Date cd = item.controlDate;
            final boolean showInt = item.wholeQuantity;
            final String units = item.unitSymbol;
            final BigDecimal positionQuantity = item.quantity;

            // Row numbers shown to the user start at 1.
            DialogUtils.setNumber(holder.positionNumber, position + 1);
            DialogUtils.setText(holder.symbol, item.symbol);
            DialogUtils.setText(holder.name, item.productName);

            final int grayColor = appContext.getColor(R.color.czarny12);

            if (showDetails) {
                if (isPurchase) {
                    if (!TextUtils.isEmpty(item.msAddressControl)) {
                        DialogUtils.setText(holder.notes, item.msAddressControl);
                    } else {
                        final String domen = item.domesticMsAddress;
                        // Without a control address, the note shows the default MS address, or
                        // "brak" when none is known.
                        String defaultsNotes = "USTAL [domyślne MS: " + (domen==null?"brak":domen) + "]";
                        DialogUtils.setText(holder.notes, defaultsNotes);
                    }
                }

                if (isWithdrawal) {
                    DialogUtils.setText(holder.notes, item.msAddress);
                }
            }
            // Visibility is set after the text, so a row bound with showDetails false never shows
            // a note, whatever text it holds.
            DialogUtils.setVisible(holder.notes, showDetails);
            if (holder.notes != null) {
                holder.notes.setTag(position);
            }

            if (isPurchase) {
                holder.operation.setText(R.string.tekst_operacjadoculezaletylko);
            } else if (isWithdrawal) {
                holder.operation.setText(R.string.tekst_operacjadoculezabralytylko);
            } else {
                holder.operation.setText("?");
            }

            // A null quantity prints "b/d"; showInt selects whole-number formatting.
            DialogUtils.setText(holder.documentQuantity, DecimalUtils.toPlainStringOrDefault(positionQuantity, showInt, "b/d") + " " + units);

            // Drugi układ, dla preferencji
            LinearLayout additionalQuantitiesLayout = rowView.findViewById(R.id.kontrolecos_position_quantities);
            additionalQuantitiesLayout.setVisibility(showExtra ? View.VISIBLE : View.GONE);

            // Until a control date exists, the counted column shows a placeholder instead of a
            // counted value.
            if (cd == null) {
                DialogUtils.setText(holder.countedQuantity, "-,- " + units);
            } else {
                String strInt = DecimalUtils.toPlainStringOrDefault(item.countedQuantity, showInt, "-,-");
                DialogUtils.setText(holder.countedQuantity, strInt + " " + units);
            }

            // Colours are reset first because rows are reused; without this a row could keep the
            // gray or red from an earlier item.
            restoreColor(holder.positionNumber);
            restoreColor(holder.symbol);
            restoreColor(holder.name);
            restoreColor(holder.operation);
            restoreColor(holder.documentQuantity);
            restoreColor(holder.countedQuantity);

            // Jest potrzeba ustalania koloru czcionki liczby
            if (positionQuantity.compareTo(BigDecimal.ZERO) == 0) {
                if (cd != null) {
                    holder.positionNumber.setTextColor(grayColor);
                    holder.symbol.setTextColor(grayColor);
                    holder.name.setTextColor(grayColor);
                    holder.operation.setTextColor(grayColor);
                    holder.documentQuantity.setTextColor(grayColor);
                    holder.countedQuantity.setTextColor(grayColor);
                    holder.notes.setVisibility(View.GONE);
                    return rowView;
                }
            }

            // When the extra block is hidden, the counted quantity keeps its restored colour.
            if (!showExtra) {
                return rowView;
            }

            // compareTo ignores scale, so 2.0 against 2.00 counts as a match and is shown black.
            // A null counted quantity is shown black.
            if (item.countedQuantity != null && positionQuantity.compareTo(item.countedQuantity) != 0) {
                holder.countedQuantity.setTextColor(appContext.getColor(R.color.czerwony9));
            } else {
                holder.countedQuantity.setTextColor(appContext.getColor(R.color.czarny14));
            }
        }
        return rowView;
    }

    /**
     * The first call on a view caches its current text colours under the quantities id, and every
     * later call restores them. This works because getView calls it before setting any colour.
     */
    private static void restoreColor(TextView view) {
        Object colors = view.getTag(R.id.kontrolecos_position_quantities);
        if (colors instanceof ColorStateList) {
            view.setTextColor((ColorStateList) colors);
        } else {
            view.setTag(R.id.kontrolecos_position_quantities, view.getTextColors());
        }
    }
}
