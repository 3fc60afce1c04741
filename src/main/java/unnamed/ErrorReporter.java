/*
 * Shows printer problems as a toast, or throws for an unexpected value.
 */
package unnamed;

import pl.quarotra.imm.wspolne.Uzytki;

/** Printer setup messages. */
public final class ErrorReporter {
    public static void showError(String message) { Uzytki.ToastProblem(message, true); }
    /**
     * Never returns; null prints as "null".
     */
    public static void unexpectedValue(Object value) { throw new IllegalStateException("Unexpected value: " + value); }
}
