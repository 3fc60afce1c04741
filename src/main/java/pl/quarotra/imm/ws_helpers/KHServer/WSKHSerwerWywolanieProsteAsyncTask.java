/*
 * Shortcut for tasks with neither parameters nor progress: it fixes both to Void and passes the
 * task and context unchanged to the generic variant.
 */
package pl.quarotra.imm.ws_helpers.KHServer;

import android.content.Context;

/**
 * ASync wywołanie metody WS
 */
@Deprecated
public class WSKHSerwerWywolanieProsteAsyncTask<Result> extends WSKHSerwerWywolanieAsyncTask<Result,Void,Void> {
    public WSKHSerwerWywolanieProsteAsyncTask(IKHSerwerTask<Result, Void, Void> zadanie, Context context) throws Exception {
        super(zadanie, context);
    }

}
