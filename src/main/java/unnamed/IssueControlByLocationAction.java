/*
 * Runs one UI step of the location-based issue control screen, chosen by kind, reading and writing
 * the activity's fields directly. Kind 1 rebuilds the visible list from the repository's control
 * document on every call, filters it, and then rewires the list's adapter, taps and context menu.
 * The other kinds only clear the search field or show a fixed message.
 */
package unnamed;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;

/**
 * Issue control by location, on the UI thread: 1 refreshes the list (tab, hidden matching lines,
 * search text), joins its taps and long-press menu, and refreshes the counters, 2 clears the
 * search field after a scan, 0 and 4 refuse a quantity above the document's, 3 reports that the
 * positions with the code are all issued.
 */
public final class IssueControlByLocationAction implements Runnable {
    public final ActivityDokKontrolWydaniePozycjeMws activity;
    public final byte kind;

    public IssueControlByLocationAction(ActivityDokKontrolWydaniePozycjeMws activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityDokKontrolWydaniePozycjeMws a = activity;
        switch (kind) {
            case 1: {
                // A null status filter becomes empty, so neither status test applies.
                String status = DateFormatter.nullToEmpty(a.filterStatus);
                // The search text is lower-cased here and each candidate string is lower-cased
                // below, so matching ignores case. An empty or absent search field keeps every
                // line.
                String text = a.searchField != null ? a.searchField.getText().toString().toLowerCase() : "";
                NamedItemList shown = new NamedItemList((byte) 2);
                for (Object o : a.repository.getControlDocument(a.documentState.id).positions) {
                    FullPosition p = (FullPosition) o;
                    // A position is skipped if any of these holds: the filter is Z and it has no
                    // verification date, the filter is D and it has one, hide-matched is on and a
                    // verified position's expected quantity equals its issued quantity, or the
                    // search text is missing from its name, symbol and location joined by spaces.
                    if (("Z".equalsIgnoreCase(status) && p.verifiedAt == null) || ("D".equalsIgnoreCase(status) && p.verifiedAt != null)
                            || (a.hideMatched && p.verifiedAt != null && p.quantityExpected.equals(p.quantityIssued))
                            || (!text.isEmpty() && !(DateFormatter.nullToEmpty(p.name) + " " + DateFormatter.nullToEmpty(p.symbol)
                            + " " + DateFormatter.nullToEmpty(p.location)).toLowerCase().contains(text))) {
                        continue;
                    }
                    shown.add(p);
                }
                // A new adapter and a new click router of kind 5 replace the old ones on every
                // refresh.
                a.itemAdapter = new PositionAdapter(a, shown);
                a.itemListView.setAdapter(a.itemAdapter);
                a.itemListView.setOnItemClickListener(new ItemClickRouter(a, (byte) 5));
                a.registerForContextMenu(a.itemListView);
                a.updateCounters();
                // The remembered selection is restored only while it still falls inside the
                // filtered list. Otherwise it is left unset.
                if (a.selectedPosition >= 0 && a.selectedPosition < shown.size()) {
                    a.itemListView.setSelection(a.selectedPosition);
                }
                return;
            }
            case 2:
                if (a.searchField != null) {
                    a.searchField.setText("");
                }
                return;
            case 3:
                DateFormatter.showMessage(a, "Wszystkie pozycje o tym kodzie zostały już wydane.");
                return;
            // Any kind other than 1, 2 or 3 shows the over-quantity message.
            default:
                DateFormatter.showMessage(a, "Ilość wydana nie może być większa od ilości na dokumencie!");
        }
    }
}
