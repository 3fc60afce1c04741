/*
 * Gives indexed access to item nodes and their count.
 */
package unnamed;

public interface ItemList {
    int getLength();

    ItemNode item(int index);
}
