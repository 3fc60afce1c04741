package unnamed;

import java.util.ArrayList;

/** The customer orders to download (their ALT_ZAM keys) and the number they are stored under. */
public final class ZooDownloadRequest {
    public final ArrayList altKeys = new ArrayList();
    public String docNumber;
}
