/*
 * Holds a single mutable error text as a SchemaSource.
 */
package unnamed;

public final class ErrorMessage implements SchemaSource {
    public String text;
}
