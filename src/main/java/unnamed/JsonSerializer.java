/*
 * Declares one operation that renders a Linkable2 as a string.
 */
package unnamed;

public interface JsonSerializer {
    String writeToString(Linkable2 linkable);
}
