package unnamed;

import java.util.HashMap;

/**
 * Display names of reply attributes; an attribute without one is shown under its own name.
 */
public final class LocalizationTable {
    public final HashMap<String, String> translations = new HashMap<>();
}
