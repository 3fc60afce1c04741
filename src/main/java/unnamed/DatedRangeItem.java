/*
 * A BasketTpd with an added untyped entries list; the constructor forwards all six arguments
 * unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public final class DatedRangeItem extends BasketTpd {
   public ArrayList entries;

   public DatedRangeItem(int id, String typ, String info, Date dataOd, Date dataDo, int pozycja) {
      super(id, typ, info, dataOd, dataDo, pozycja);
   }
}
