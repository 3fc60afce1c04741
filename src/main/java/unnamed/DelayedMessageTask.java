/*
 * Delivers a delayed text to the scanning screen that owns a DebounceTextWatcher, as if it were a
 * scan result with code 4. It runs on the Timer's background thread when scheduled. The owner's
 * type byte decides which concrete activity class the shared target is cast to before onScanned is
 * called.
 */
package unnamed;

import java.util.TimerTask;

import pl.quarotra.imm.ui.ActivityDokKontrolPrzyjeciePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycje;
import pl.quarotra.imm.ui.ActivityDokKontrolWydaniePozycjeMws;
import pl.quarotra.imm.ui.ActivityPrzesunieciaMWS;
import pl.quarotra.imm.ui.ActivityZamowienieOdOdbiorcyPozycje;

public final class DelayedMessageTask extends TimerTask {
    /**
     * The text captured when the task was created; it is passed unchanged to onScanned.
     */
    public final String message;
    public final DebounceTextWatcher owner;

    public DelayedMessageTask(DebounceTextWatcher owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        DebounceTextWatcher owner = this.owner;
        // Types 0 to 4 each expect target to be the matching activity class and cast it without a
        // null check, so a wrong or missing target throws; any other type calls the base onScanned
        // and skips a null target.
        byte type = owner.type;
        String message = this.message;
        switch (type) {
            case 0:
                ActivityDokKontrolPrzyjeciePozycje target_0 =
                        (ActivityDokKontrolPrzyjeciePozycje) owner.target;
                target_0.onScanned(4, message);
                break;
            case 1:
                ActivityDokKontrolWydaniePozycje target_1 =
                        (ActivityDokKontrolWydaniePozycje) owner.target;
                target_1.onScanned(4, message);
                break;
            case 2:
                ActivityDokKontrolWydaniePozycjeMws target_2 =
                        (ActivityDokKontrolWydaniePozycjeMws) owner.target;
                target_2.onScanned(4, message);
                break;
            case 3:
                ActivityPrzesunieciaMWS target_3 =
                        (ActivityPrzesunieciaMWS) owner.target;
                target_3.onScanned(4, message);
                break;
            case 4:
                ActivityZamowienieOdOdbiorcyPozycje target_4 =
                        (ActivityZamowienieOdOdbiorcyPozycje) owner.target;
                target_4.onScanned(4, message);
                break;
            default:
                BaseScannerActivity target_default = owner.target;
                if (target_default != null) {
                    target_default.onScanned(4, message);
                }
                break;
        }
    }
}
