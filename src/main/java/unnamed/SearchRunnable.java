/*
 * Runs one of two actions on ActivityDokMagPozycje, chosen by the byte type. Type 0 searches the
 * current document's positions using the filter text and rebuilds the list; any other value
 * empties the filter input.
 */
package unnamed;

import pl.quarotra.imm.ui.ActivityDokMagPozycje;

public final class SearchRunnable implements Runnable {
    public final byte type;
    public final ActivityDokMagPozycje pozycje;

    public SearchRunnable(ActivityDokMagPozycje pozycje,byte type) {
        this.type = type;
        this.pozycje = pozycje;
    }

    @Override
    public final void run() {
        ActivityDokMagPozycje pozycje = this.pozycje;
        switch (this.type) {
            case 0: {
                String query = pozycje.listFragment.filterInput.getText().toString();
                WarehouseRepository db = pozycje.database;
                // The search is limited to the current document by its id. Each run builds a new
                // adapter, then attaches the context menu and an ItemClickRouter of type 7 again.
                DocumentPositionCursor cursor = db.searchDokMagPoz(pozycje.document.id.intValue(), query);
                CursorRowAdapter adapter = new CursorRowAdapter(pozycje, cursor);
                pozycje.listFragment.setAdapter(adapter);
                pozycje.registerForContextMenu(pozycje.listFragment.listView);
                pozycje.listFragment.setOnItemClickListener(new ItemClickRouter(pozycje, (byte) 7));
                break;
            }
            default: { // clearSearch
                pozycje.listFragment.filterInput.setText("");
                break;
            }
        }
    }
}
