package unnamed;

import java.io.InputStream;

/**
 * A getdb reply: status, Content-Length and the open body stream (the caller closes it).
 */
public final class DownloadStream {
    public int responseCode;
    public int contentLength;
    public InputStream stream;
}
