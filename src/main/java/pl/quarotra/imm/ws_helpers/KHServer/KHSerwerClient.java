/*
 * Deprecated client that adds only two string constants to the context-bound helper base: an
 * action pattern and a method name.
 */
package pl.quarotra.imm.ws_helpers.KHServer;

import android.content.Context;

import pl.quarotra.imm.ws_helpers.HelperObjectBase;

/**
 * Klient komunikacji z KHServer (a przez то z IHUrt)
 */
@Deprecated
public class KHSerwerClient extends HelperObjectBase{
    /**
     * The %s placeholder takes a method name, so formatting it with
     * WS_METODA_TestPolaczeniaDoKHSerwer ends the action with #TestPolaczeniaDoKHSerwer.
     */
    public  final static String ACTION_FORMAT="urn:KHSerwerIntf-IKHSerwer#%s";
    public final static String WS_METODA_TestPolaczeniaDoKHSerwer ="TestPolaczeniaDoKHSerwer";

    public KHSerwerClient(Context context) {
        super(context);
    }
}
