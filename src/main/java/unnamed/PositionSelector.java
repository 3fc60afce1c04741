/*
 * Deferred list selection whose action depends on kind. Kind 0 scrolls the item list of
 * ActivityDokKontrolWydaniePozycjeMws to the position. Kind 1 prepares and selects the row on
 * ActivityZleceniaProdDokumenty, then opens ActivityZlecenieProdPozycje with the row record's id
 * under "ZLEC_ID". Other kinds prepare and select the row on ActivityZlecenieProdPozycje and open
 * its item dialog for that index.
 */
package unnamed;

import android.content.Intent;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityZleceniaProdDokumenty;
import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;

public final class PositionSelector implements Runnable {
    public final byte kind;
    /**
     * Cast in run to the screen that matches kind, so a mismatch throws ClassCastException.
     */
    public final BaseScannerActivity host;
    public final int position;

    public PositionSelector(BaseScannerActivity main_dokument_wydania, int i, byte b) {
        kind = b;
        host = main_dokument_wydania;
        this.position = i;
    }

    @Override
    public final void run() {
        Intent intent;
        switch (kind) {
            case 0:
                ActivityDokKontrolWydaniePozycjeMws host = (ActivityDokKontrolWydaniePozycjeMws) this.host;
                host.itemListView.setSelection(position);
                return;
            case 1:
                final ActivityZleceniaProdDokumenty host2 = (ActivityZleceniaProdDokumenty) this.host;
                int i3 = position;
                // prepareList runs twice, focus is cleared, and it runs once more before the
                // selection is set.
                host2.listFragment.prepareList();
                host2.listFragment.prepareList();
                host2.listFragment.listView.clearFocus();
                host2.listFragment.prepareList();
                host2.listFragment.listView.setSelection(i3);
                Object itemAtPosition = host2.listFragment.listView.getItemAtPosition(i3);
                // With no item at that position, nothing is opened.
                if (itemAtPosition != null) {
                    // The item must be a ProductionOrderRecord; its id goes into the intent as an
                    // int.
                    final int i5 = ((ProductionOrderRecord) itemAtPosition).id;
                    intent = new Intent(host2, (Class<?>) ActivityZlecenieProdPozycje.class);
                    intent.putExtra("ZLEC_ID", i5);
                    host2.startActivity(intent);
                    return;
                }
                return;
            default:
                final ActivityZlecenieProdPozycje host3 = (ActivityZlecenieProdPozycje) this.host;
                int i6 = position;
                host3.listFragment.prepareList();
                host3.listFragment.prepareList();
                host3.listFragment.listView.clearFocus();
                host3.listFragment.prepareList();
                host3.listFragment.listView.setSelection(i6);
                // Opens the dialog for the same index that was just selected.
                host3.showItemDialog(i6);
                return;
        }
    }
}
