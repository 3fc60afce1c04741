/*
 * Holds a fixed array of attribute resource ids. The ids are in ascending order, which Android's
 * obtainStyledAttributes requires of the arrays it is given.
 */
package unnamed;

public abstract class CardViewStyleable {

    // styleable attribute resource ids
    public static final int[] attrIds = {16843071
            , 16843072
            , 2130968743
            , 2130968744
            , 2130968745
            , 2130968747
            , 2130968748
            , 2130968749
            , 2130968938
            , 2130968939
            , 2130968941
            , 2130968942
            , 2130968944
    };
}
