/*
 * Adds nothing to DecompositionSender; it builds the same parameters from a decompletion row.
 */
package unnamed;

public final class DecompletionSendItem extends DecompositionSender {
    public DecompletionSendItem(DecompletionRow r) {
        super(r);
    }
}
