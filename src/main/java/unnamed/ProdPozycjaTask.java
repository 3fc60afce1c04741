/*
 * Runnable whose run returns immediately in both modes; the constructor taking an owner ignores it
 * and only selects mode 1.
 */
package unnamed;

import pl.quarotra.imm.ui.ActivityZlecenieProdPozycje;

public final class ProdPozycjaTask implements Runnable {
    public final byte mode;

    public ProdPozycjaTask() {
        this.mode = 0;
    }

    private final void noop() {
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case (byte) 0:
                return;
            default:
                return;
        }
    }

    public ProdPozycjaTask(TaskOwner owner) {
        this.mode = 1;
    }
}
