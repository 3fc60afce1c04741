package unnamed;

import java.util.ArrayList;

/**
 * A list of rows read from one cursor (barcodes of a product, positions of a document).
 */
public class BarcodeList extends ArrayList {
}
