package unnamed;

import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycje;

/**
 * Customer order lines: kind 0 reloads the list for the chosen tab (W all, Z verified, D not
 * verified) and the search text; kind 1 clears the search field after a scan.
 */
public final class RefreshRunnable implements Runnable {
    public final ActivityZamowienieOdOdbiorcyPozycje activity;
    public final byte kind;

    public RefreshRunnable(ActivityZamowienieOdOdbiorcyPozycje activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            if (activity.searchField != null) {
                activity.searchField.setText("");
            }
            return;
        }
        String filter = activity.searchField != null ? activity.searchField.getText().toString() : "";
        ProductCursorReader positions = new ProductCursorReader(activity.database.ZamowienieOdOdbiorcyPozycjaLista(
                null, activity.order.orderId, DateFormatter.nullToEmpty(activity.status), filter));
        CursorRowAdapter adapter = new CursorRowAdapter(activity, positions, 0);
        adapter.layoutId = R.layout.row_pozycja;
        activity.list.setAdapter(adapter);
        activity.list.setOnItemClickListener(new ItemClickRouter(activity, (byte) 12));
    }
}
