/*
 * Runs one of four UI updates for the receipt-control positions screen on its activity, chosen by
 * the kind byte. Kind 2 is the heavy one: it reloads the lines from the repository, filters them,
 * installs a new adapter with click routing and a context menu, and then restores the selection.
 * It reads and writes the activity's public fields, so it must run on the UI thread.
 */
package unnamed;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycje;

/**
 * Receipt control lines, on the UI thread: 0 clears the search field after a scan, 1 shows the
 * scanned line, 2 refreshes the list (tab, hidden matching lines, search text), joins its taps and
 * long-press menu, and refreshes the counters,
 * 3 reports that the lines with the code are all counted.
 */
public final class ActivityUiTask implements Runnable {
    public final ActivityDokKontrolPrzyjeciePozycje activity;
    public final byte kind;

    public ActivityUiTask(ActivityDokKontrolPrzyjeciePozycje activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityDokKontrolPrzyjeciePozycje a = activity;
        switch (kind) {
            case 0:
                if (a.searchInput != null) {
                    a.searchInput.setText("");
                }
                return;
            case 1:
                // Unlike kind 2, this does no range check on selectedPosition before using it.
                a.positionsList.setSelection(a.selectedPosition);
                return;
            case 2: {
                // A null filter becomes "", which matches neither "Z" nor "D", so no line is
                // hidden by status.
                String status = DateFormatter.nullToEmpty(a.currentFilter);
                String text = a.searchInput != null ? a.searchInput.getText().toString().toLowerCase() : "";
                RowList shown = new RowList();
                for (Object o : a.repository.loadKompletacja(a.currentPosition.id).positions) {
                    ControlDocumentLine line = (ControlDocumentLine) o;
                    // A line is skipped when any test holds. Under "Z" a line with no control date
                    // is skipped, and under "D" a controlled one. With hideMatching, a controlled
                    // line whose quantity equals its counted quantity is skipped. With search
                    // text, a line is skipped when its lower-cased "symbol productName" lacks it:
                    // "abc" keeps symbol "ABC1" with name "Screw", since "abc1 screw" contains it.
                    if (("Z".equalsIgnoreCase(status) && line.controlDate == null) || ("D".equalsIgnoreCase(status) && line.controlDate != null)
                            || (a.hideMatching && line.controlDate != null && line.quantity.equals(line.countedQuantity))
                            || (!text.isEmpty() && !(DateFormatter.nullToEmpty(line.symbol) + " " + DateFormatter.nullToEmpty(line.productName))
                            .toLowerCase().contains(text))) {
                        continue;
                    }
                    shown.add(line);
                }
                // A fresh adapter is built on every refresh, and the click listener and context
                // menu are registered again against the same list.
                a.positionAdapter = new StockListAdapter(a, a.currentPosition, shown, a.panelEnabled);
                a.positionsList.setAdapter(a.positionAdapter);
                a.positionsList.setOnItemClickListener(new ItemClickRouter(a, (byte) 2));
                a.registerForContextMenu(a.positionsList);
                a.updateCounters();
                // The old selection is restored only while it is still inside the filtered list:
                // with 3 lines shown, index 5 is left alone.
                if (a.selectedPosition >= 0 && a.selectedPosition < shown.size()) {
                    a.positionsList.setSelection(a.selectedPosition);
                }
                return;
            }
            default:
                // Reached for kind 3, and also for any other kind byte.
                DateFormatter.showMessage(a, "Wszystkie pozycje o tym kodzie zostały już skontrolowane.");
        }
    }
}
