/*
 * Routes checked-state changes from several activities through one listener class. The constructor
 * fixes a target and a kind. onCheckedChanged then casts the target to the activity that kind
 * expects and updates that activity's fields, views or a saved preference. The target must be of
 * the type its kind casts to, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.quarotra.imm.ui.ActivityDokMagPozycjaEdit;
import pl.quarotra.imm.ui.ActivityKompletacja;
import pl.quarotra.imm.ui.ActivityKonfigDokumentyMagazynowe;
import pl.quarotra.imm.ui.ActivityKonfigKoszykiTPD;
import pl.quarotra.imm.ui.ActivityKonfigOgolne;
import pl.quarotra.imm.ui.ActivityKoszykiTowaroweDokumenty;

/**
 * Kind selects both the target's type and the action. Any unlisted kind does nothing.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener
{
    public final byte kind;
    /**
     * Held as the broad KeyEvent.Callback so that any of the activities fits; each case casts it
     * back.
     */
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(final KeyEvent.Callback target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean b) {
        final KeyEvent.Callback target = this.target;
        switch (this.kind) {
            default: {
                // Chip's own dispatch, merged in here by the build: the library Chip forwards to
                // its listener itself.
                break;
            }
            // Toggles batch scan mode without looking at the checked state b. The old value picks
            // the views: turning it on shows the batch container and hides the second stock
            // container, and turning it off does the reverse.
            case 0: {
                final ActivityDokMagPozycjaEdit activityDokMagPozycjaEdit = (ActivityDokMagPozycjaEdit)target;
                final boolean batchScanMode = activityDokMagPozycjaEdit.batchScanMode;
                activityDokMagPozycjaEdit.batchScanMode = !batchScanMode;
                final View batchContainer = activityDokMagPozycjaEdit.batchContainer;
                if (!batchScanMode) {
                    batchContainer.setVisibility(View.VISIBLE);
                    activityDokMagPozycjaEdit.stockContainer2.setVisibility(View.GONE);
                    break;
                }
                batchContainer.setVisibility(View.GONE);
                activityDokMagPozycjaEdit.stockContainer2.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                final ActivityKompletacja activityKompletacja = (ActivityKompletacja)target;
                final BigDecimal parseQuantity = NumberParser.parseQuantity(activityKompletacja.qty.getText().toString());
                // Nothing changes when the quantity is null or zero or no product is selected.
                // BigDecimal.equals also compares scale, so a quantity such as 0.00 is not treated
                // as zero here.
                if (parseQuantity != null && !parseQuantity.equals(BigDecimal.ZERO) && activityKompletacja.product != null) {
                    if (b) {
                        // A missing taxAmount counts as a factor of one, so the field then shows
                        // the quantity itself.
                        BigDecimal one = activityKompletacja.product.taxAmount;
                        if (one == null) {
                            one = BigDecimal.ONE;
                        }
                        // The product is rounded half up back to the quantity's scale: 2.5 times
                        // 1.23 gives 3.075, which becomes 3.1.
                        final BigDecimal setScale = parseQuantity.multiply(one).setScale(parseQuantity.scale(), RoundingMode.HALF_UP);
                        activityKompletacja.warNagr.setText(NumberParser.toPlainStringOrDefault(setScale, activityKompletacja.product.flagP, ""));
                        break;
                    }
                    // Unchecking clears the field instead of computing a value.
                    activityKompletacja.warNagr.setText("");
                    break;
                }
                break;
            }
            case 2: {
                final ActivityKonfigDokumentyMagazynowe activityKonfigDokumentyMagazynowe = (ActivityKonfigDokumentyMagazynowe)target;
                // Cases 2 to 4 store the new checked state under a key read from that activity's
                // string resources.
                activityKonfigDokumentyMagazynowe.setPreference(activityKonfigDokumentyMagazynowe.getResources().getString(2131951881), b);
                break;
            }
            case 3: {
                final ActivityKonfigKoszykiTPD activityKonfigKoszykiTPD = (ActivityKonfigKoszykiTPD)target;
                activityKonfigKoszykiTPD.setPreference(activityKonfigKoszykiTPD.getResources().getString(2131951911), b);
                break;
            }
            case 4: {
                final ActivityKonfigOgolne activityKonfigOgolne = (ActivityKonfigOgolne)target;
                activityKonfigOgolne.setPreference(activityKonfigOgolne.getResources().getString(2131951943), b);
                break;
            }
            case 5: {
                final ActivityKoszykiTowaroweDokumenty activityKoszykiTowaroweDokumenty = (ActivityKoszykiTowaroweDokumenty)target;
                // Only stores the flag on the draft; no view is updated here.
                activityKoszykiTowaroweDokumenty.draft.generateBarcode = b;
                break;
            }
        }
    }
}
