/*
 * Serializable holder for a basket type, a name, a contractor id and a barcode flag.
 */
package unnamed;

import java.io.Serializable;

public final class ItemStore
    implements Serializable {

  public BasketType basketType;

  public String name;

  public String contractorId;

  public boolean generateBarcode;
}
