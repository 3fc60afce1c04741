/*
 * Holds one key with its translated display text and a list of translated entries. Translations
 * come from a LocalizationTable's map, and any key without a translation stands for itself.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

public final class LocalizedAttributes extends ItemBundle {
    public ArrayList entries;
    public String key;
    public String value;
    public String name;

    public LocalizedAttributes(final String key, final LocalizationTable localizationTable) {
        this.key = key;
        // value falls back to the key itself, and name starts equal to it.
        this.value = localizationTable.translations.getOrDefault(key, key);
        this.entries = new ArrayList();
        this.name = this.value;
    }

    public final void addEntry(final String entryKey, final String entryValue, final LocalizationTable localizationTable) {
        // Entries with a null or empty value are dropped, so later lookups for their key return
        // the caller's default.
        if (!TextUtils.isEmpty((CharSequence)entryValue)) {
            this.entries.add(new LocalizedEntry(entryKey, entryValue, localizationTable.translations.getOrDefault(entryKey, entryKey)));
        }
    }

    @Override
    public final String getStringOrDefault(final String entryKey, final String defaultValue) {
        final LocalizedEntry entry = this.findEntry(entryKey);
        String value = defaultValue;
        if (entry == null) {
            value = defaultValue;
        }
        else {
            value = entry.value;
        }
        return value;
    }

    /**
     * Linear search; with duplicate keys, the entry added earliest wins.
     */
    public final LocalizedEntry findEntry(final String entryKey) {
        for (final Object item : this.entries) {
            final LocalizedEntry localizedEntry = (LocalizedEntry) item;
            if (localizedEntry.key.equals(entryKey)) {
                return localizedEntry;
            }
        }
        return null;
    }

    /**
     * Leaves entries null, so addEntry and findEntry need a list assigned first.
     */
    public LocalizedAttributes() {}
}
