/*
 * Holds twelve attribute id constants in a fixed order, in one public static array.
 */
package unnamed;

public abstract class RecyclerViewStyleable {
    public static final int attributeIds[] = {
        16842948,
        16842987,
        16842993,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969323,
        2130969689,
        2130969771,
        2130969786
    };

}
