/*
 * Shows a problem message as a toast through Uzytki.ToastProblem.
 */
package unnamed;

import pl.quarotra.imm.wspolne.Uzytki;

public final class Notifier {
    public static void show(String message) {
        Uzytki.ToastProblem(message, true);
    }
}
