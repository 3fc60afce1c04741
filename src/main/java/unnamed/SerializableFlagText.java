/*
 * A serializable pair of a boolean flag fixed at construction and a text that can be changed
 * later.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableFlagText implements Serializable {
  public final boolean flag;
  public String text;

  public SerializableFlagText(boolean flag, String text) {
    this.flag = flag;
    this.text = text;
  }
}
