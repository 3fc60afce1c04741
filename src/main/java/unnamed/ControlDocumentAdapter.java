/*
 * Binds each DOK_KONTROL cursor row to a list row view; getItem and bindView both read the
 * document through DocumentCursor.readDocumentItem. The name mode is read once, in the
 * constructor, so a changed setting shows only in a new adapter. The control state text is fetched
 * from the database once for every bound row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.model.baza_robocza.StanKontroli;

/**
 * Rows of the control document list. The shown document name follows the screen's setting: ZR the
 * external number, ZA the order, otherwise NR_DOK.
 */
public final class ControlDocumentAdapter extends CursorAdapter implements CursorSource {
    public final boolean showAll;
    public final String operation;
    public final String nameMode;

    public ControlDocumentAdapter(Context context, DocumentCursor cursor, boolean showAll, String operation) {
        super(context, cursor, 0);
        this.showAll = showAll;
        this.operation = operation;
        // Operation "P" in any case picks the receipt keys; any other value, including null, picks
        // the issue keys.
        boolean receipt = "P".equalsIgnoreCase(operation);
        this.nameMode = AplikacjaIMag.instance.getStringPref(receipt ? R.string.konf_wp_Nazwa_dokumentu_key : R.string.konf_kw_Nazwa_dokumentu_key,
                context.getString(receipt ? R.string.konf_wp_Nazwa_dokumentu_def : R.string.konf_kw_Nazwa_dokumentu_def));
    }

    @Override
    public final Object getItem(int position) {
        return ((DocumentCursor) super.getItem(position)).readDocumentItem();
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.listview_dok_kontrol_dokumenty_row, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ControlDocumentRow doc = ((DocumentCursor) cursor).readDocumentItem();
        // A row the cursor cannot read leaves the view unchanged.
        if (doc == null) {
            return;
        }
        // The mode is compared ignoring case; an unknown mode, or an empty external number or
        // order, falls back to NR_DOK, so ZR with a null NUMER_ZEWN shows the NR_DOK number.
        String name = "ZR".equalsIgnoreCase(nameMode) ? doc.NUMER_ZEWN : "ZA".equalsIgnoreCase(nameMode) ? doc.ZAMOWIENIE : null;
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(doc.NR_DOK);
        }
        ((TextView) view.findViewById(R.id.tv_nazwa_dokumentu)).setText(name);
        ((TextView) view.findViewById(R.id.tv_numer_systemowy)).setText(doc.NUMER);
        ((TextView) view.findViewById(R.id.tv_kontrahent)).setText(doc.getOdbiorcaDokumentu());
        ((TextView) view.findViewById(R.id.tv_data_importu)).setText(DateFormatter.format("yyyy-MM-dd HH:mm:ss", doc.DATA_IMPORTU));
        ((TextView) view.findViewById(R.id.tv_komentarz)).setText(doc.KOMENTARZ);
        // The state view may be missing from the layout, and a null statistics result leaves the
        // view's current text in place.
        TextView state = view.findViewById(R.id.tv_stan_kontroli);
        if (state != null) {
            StanKontroli stats = AplikacjaIMag.instance.database.getDokumentyStatystyki(doc.DK_ID, showAll);
            if (stats != null) {
                state.setText(stats.toHtml());
            }
        }
    }
}
