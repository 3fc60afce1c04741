/*
 * Immutable triple of a start index, an end index and a TreeNode. No ordering between the two
 * indices is enforced.
 */
package unnamed;

public final class IndexedValue2
{
    public final int startIndex;
    public final int endIndex;
    public final TreeNode node;
    
    public IndexedValue2(final int startIndex, final int endIndex, final TreeNode node) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.node = node;
    }
}
