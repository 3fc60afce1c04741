package unnamed;

/** The ";"-list of main-menu tile codes (pref_kafelki, the modules the server sent at login). */
public final class TileCodes {
    public String value;

    public TileCodes(String value) {
        this.value = value == null ? "" : value;
    }
}
