/*
 * Serializable holder of public document fields with no behavior; the Integer and Boolean fields
 * can be null, while number and quantity default to zero.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public final class DocumentData
        implements Serializable {
  public int number;
  public String title;
  public String reference;
  public String code;
  public String name;
  public Integer count;
  public int quantity;
  public Date issuedDate;
  public Date closedDate;
  public Boolean flagA;
  public Boolean flagB;
  public Boolean flagC;
  public Boolean flagD;
  public String note;
  public String remark;
}
