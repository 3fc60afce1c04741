/*
 * Subtype of ReceiptItem that adds no fields or behaviour of its own.
 */
package unnamed;

public final class DecompletionItem extends ReceiptItem
{
}
