/*
 * One click handler is shared by the issue control location editor's buttons, and kind picks the
 * action. Every action works on the activity's views and methods directly, and nothing is kept
 * here between clicks.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.math.BigDecimal;

import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjaMwsEdit;

/**
 * Issue control location editor: 0 shows or hides the rows panel, 1 adds one to the quantity,
 * 2 validates and saves, then closes with RESULT_OK.
 */
public final class IssueLocationClickListener implements View.OnClickListener {
    public final ActivityDokKontrolWydaniePozycjaMwsEdit activity;
    public final byte kind;

    public IssueLocationClickListener(ActivityDokKontrolWydaniePozycjaMwsEdit activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Toggles between VISIBLE and GONE. A panel that is INVISIBLE counts as hidden, so
                // it becomes VISIBLE.
                activity.rowsContainer.setVisibility(activity.rowsContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 1:
                // Reads the field as a decimal, adds one, and writes the result back with the %.3f
                // pattern.
                BigDecimal quantity = Strings.readQuantity(activity.quantityEdit).add(BigDecimal.ONE);
                activity.quantityEdit.setText(DateFormatter.formatDecimal("%.3f", quantity));
                return;
            default:
                // If validation fails, the screen stays open and no result is set.
                if (activity.saveAndValidate()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
        }
    }
}
