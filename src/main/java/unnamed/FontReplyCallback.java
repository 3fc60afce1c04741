/*
 * Delivers a Response to whoever waits for it, with kind choosing how. Kind 0 passes it to one
 * receiver held in payload; any other kind treats payload as a key into CallbackRegistry.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class FontReplyCallback implements Consumer {
    public final byte kind;
    public final Object payload;
    public FontReplyCallback(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                Response response = (Response) obj;
                if (response == null) {
                    // A null reply becomes a Response built with -3, so the receiver is always
                    // given an object.
                    response = new Response(-3);
                }
                ((ResponseReceiver) payload).handleResponse(response);
                break;
            default:
                obj = (Response) obj;
                ArrayList list;
                // The key's waiter list is taken out under the registry lock and the waiters are
                // called after it is released, so a second reply for the same key finds no list
                // and does nothing.
                synchronized (CallbackRegistry.lock) {
                    SimpleArrayMap map = CallbackRegistry.map;
                    list = (ArrayList) map.get((String) this.payload);
                    if (list == null) break;
                    map.remove((String) this.payload);
                }
                for (int i = 0; i < list.size(); i++) {
                    ((Consumer) list.get(i)).accept((Response) obj);
                }
                break;
        }
    }
}
