package unnamed;

import java.io.Serializable;

/** A barcode row of the goods database (ProductBarcode) as the made-to-measure screen keeps it: type is TYP. */
public abstract class BarcodeRecord implements Serializable {
    public String type;
}
