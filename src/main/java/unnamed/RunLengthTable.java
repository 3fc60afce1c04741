/*
 * Fills, at class load, a 2787-by-8 table from the first 2787 entries of GenericTypes.symbolTable.
 */
package unnamed;

public abstract class RunLengthTable {
    public final static float[][] weights;
    // Splits each encoded pattern into 8 run lengths, stored as fractions of 17.
    static {
        weights = new float[2787][8];
        int l1;
        for(int i = 0; i < 2787; i++)
        {
            l1 = GenericTypes.symbolTable[i];
            int k = l1 & 1;
            for (int j = 0; j < 8; j++) {
                float f = 0;
                while ((l1 & 1) == k) {
                    f++;
                    l1 >>= 1;
                }
                // Lowest bits fill index 7 first: a value ending in binary 011 gives weights[i][7]
                // = 2/17.
                weights[i][7 - j] = f / 17;
                k = l1 & 1;
            }
        }
    }
}
