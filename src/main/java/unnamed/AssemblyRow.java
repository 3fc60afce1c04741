/*
 * Plain data row that holds one line's fields, from code, barcode and batch to amount, status and
 * a selection flag, on top of BaseFontRequest.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Date;

public final class AssemblyRow extends BaseFontRequest {
   public int lineNumber;
   public Date createdDate;
   public String code;
   public String description;
   public String location;
   public String barcode;
   public String itemName;
   public String batch;
   public String reference;
   public BigDecimal amount;
   public Integer sortIndex;
   public int status;
   public boolean selected;
   public String unit;
   public String note;

   @Override
   public final String toString() {
      // Only the superclass string is passed to the join, so none of the fields declared in this
      // class appear in the output.
      return Strings.join(",", super.toString());
   }

   public AssemblyRow() {
      // The base part is always built with 0 here.
      super(0);
   }
}
