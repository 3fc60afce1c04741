/*
 * Runs one UI step of the issue control lines screen, chosen by kind. Kind 0 reloads the control
 * document into a new DocControl under the same header id, filters its positions, and rebuilds the
 * list with a fresh adapter and listeners. The other kinds clear the search field, move the
 * selection or show a fixed message.
 */
package unnamed;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;

/**
 * Issue control lines, on the UI thread: 0 refreshes the list (tab, hidden matching lines, search
 * text), joins its taps and long-press menu, and refreshes the counters, 1 and 2 refuse a quantity
 * above the document's, 3 clears the search field after a scan, 4 shows the scanned line, 5
 * reports that its lines are all counted.
 */
public final class IssueControlLinesAction implements Runnable {
    public final ActivityDokKontrolWydaniePozycje activity;
    public final byte kind;

    public IssueControlLinesAction(ActivityDokKontrolWydaniePozycje activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityDokKontrolWydaniePozycje a = activity;
        switch (kind) {
            case 0: {
                String status = DateFormatter.nullToEmpty(a.statusFilter);
                String text = a.searchEdit != null ? a.searchEdit.getText().toString().toLowerCase() : "";
                RowList shown = new RowList();
                // The reload happens before filtering, so the list follows the repository. The
                // header id is read from the controller being replaced, so controller must already
                // be set.
                a.controller = new DocControl(a.repository, a.controller.header.id);
                for (Object o : a.controller.positions) {
                    OrderEntry p = (OrderEntry) o;
                    // A line counts as matching when price and total compare equal through
                    // compareTo.
                    boolean matching = p.price.compareTo(p.total) == 0;
                    // A line is skipped if any of these holds: the filter is Z and it has no date,
                    // the filter is D and it has one, hide-matching is on and the line matches, or
                    // the search text appears in neither the item name nor the unit. With the text
                    // "box", for example, a line named "Box 10" is kept.
                    if (("Z".equalsIgnoreCase(status) && p.date == null) || ("D".equalsIgnoreCase(status) && p.date != null)
                            || (a.hideMatching && matching)
                            || (!text.isEmpty() && !DateFormatter.nullToEmpty(p.itemName).toLowerCase().contains(text)
                            && !DateFormatter.nullToEmpty(p.unit).toLowerCase().contains(text))) {
                        continue;
                    }
                    shown.add(p);
                }
                a.adapter = new OrderEntryAdapter(a, shown);
                a.itemList.setAdapter(a.adapter);
                a.itemList.setOnItemClickListener(new ItemClickRouter(a, (byte) 4));
                a.registerForContextMenu(a.itemList);
                a.updateCounts();
                // The remembered selection is reapplied only while it still indexes a row of the
                // filtered list.
                if (a.selectedPosition >= 0 && a.selectedPosition < shown.size()) {
                    a.itemList.setSelection(a.selectedPosition);
                }
                return;
            }
            case 1:
            case 2:
                DateFormatter.showMessage(a, "Ilość po kontroli nie może być większa od ilości na dokumencie!");
                return;
            case 3:
                if (a.searchEdit != null) {
                    a.searchEdit.setText("");
                }
                return;
            case 4:
                // Scrolls to selectedPosition with no range check, so the caller first sets it to
                // a row of the current list.
                a.itemList.setSelection(a.selectedPosition);
                return;
            // Kind 5 and any other unlisted kind show the all-counted message.
            default:
                DateFormatter.showMessage(a, "Wszystkie pozycje o tym kodzie zostały już skontrolowane.");
        }
    }
}
