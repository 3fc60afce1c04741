/*
 * A mutable pair of a String key and a String value, built on the standard map entry type.
 */
package pl.quarotra.imm.ws_helpers.KHServer;

import android.util.Pair;

import java.util.AbstractMap;

public class KHSParametr extends AbstractMap.SimpleEntry<String, String>
{
    private Pair para;


    public KHSParametr(String key, String value) {
        super(key, value);
    }
}
