package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;

/**
 * Issue control by location: 0, 1 and 4 pick the Z (verified), D (to control) and W (all) tab,
 * 2 closes the position choice, 3 clears the search text; the list is then refreshed.
 */
public final class PositionsClickListener implements View.OnClickListener {
    public final ActivityDokKontrolWydaniePozycjeMws activity;
    public final byte kind;

    public PositionsClickListener(ActivityDokKontrolWydaniePozycjeMws activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                activity.choiceDialog.dismiss();
                activity.choiceAdapter = null;
                return;
            case 3:
                activity.searchField.setText("");
                break;
            default:
                activity.setFilterStatus(kind == 0 ? "Z" : kind == 1 ? "D" : "W");
        }
        activity.refresh();
    }
}
