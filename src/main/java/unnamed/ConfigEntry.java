/*
 * Serializable key and value pair whose text form joins them with a comma; key "a" and value "b"
 * give "a,b".
 */
package unnamed;

import java.io.Serializable;

public final class ConfigEntry implements Serializable {
    public String key;
    public String value;

    @Override
    public final String toString() {
        return this.key + "," + this.value;
    }
}
