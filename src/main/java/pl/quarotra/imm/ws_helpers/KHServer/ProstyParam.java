/*
 * A mutable pair of a String key and an arbitrary Object value, built on the standard map entry
 * type.
 */
package pl.quarotra.imm.ws_helpers.KHServer;

import android.util.Pair;

import java.util.AbstractMap;

public class ProstyParam extends AbstractMap.SimpleEntry<String, Object>

{
    private Pair para;

    public ProstyParam(String key, Object value) {
        super(key, value);
    }
}
