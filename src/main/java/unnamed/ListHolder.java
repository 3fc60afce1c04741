/*
 * Holds one raw ArrayList created with the object; the reference never changes, only its contents.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
  public final ArrayList items = new ArrayList<>();
}
