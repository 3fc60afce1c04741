/*
 * Privileged action that opens an InputStream from its source. The byte mode decides whether the
 * source is treated as a File or as a URL.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.security.PrivilegedExceptionAction;

public final class StreamOpener implements PrivilegedExceptionAction {

  public final byte mode;
  public final Serializable source;

  public StreamOpener(Serializable serializable, byte mode) {
    this.mode = mode;
    this.source = serializable;
  }

  @Override
  public final Object run() throws IOException {
    Serializable serializable = this.source;
    // Modes 0 to 3 cast the source to File and open a FileInputStream. Any other byte casts it to
    // URL. A source of the wrong type throws ClassCastException, and a failed open throws
    // IOException out of run.
    switch (this.mode) {
      case (byte) 0:
        return new FileInputStream((File) serializable);
      case (byte) 1:
        return new FileInputStream((File) serializable);
      case (byte) 2:
        return new FileInputStream((File) serializable);
      case (byte) 3:
        return new FileInputStream((File) serializable);
      default:
        return ((URL) serializable).openStream();
    }
  }
}
