/*
 * Setters for extras, a data Uri and flags, plus build, which returns a ValueWrapper.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface LinkBuilder
{
  public void setExtras(Bundle extras);

  public void setData(Uri data);

  public void setFlags(int flag);

  public ValueWrapper build();
}
