/*
 * Serializable mutable holder whose text is String.valueOf(value), so null prints as "null".
 */
package unnamed;

import java.io.Serializable;

public final class ObservableValue implements Serializable
{
    public Object value;

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
