/*
 * Immutable, serializable pair of a string key and a string value.
 */
package unnamed;

import java.io.Serializable;

public final class KeyValuePair implements Serializable
{
    public final String key;
    public final String value;
    
    public KeyValuePair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
