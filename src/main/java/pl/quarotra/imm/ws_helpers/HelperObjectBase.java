/*
 * Base for helpers that need a Context and the default SharedPreferences for it; the constructor
 * stores both as protected fields for subclasses.
 */
package pl.quarotra.imm.ws_helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class HelperObjectBase {
    protected SharedPreferences settings;
    protected Context context;

    public HelperObjectBase(Context context) {
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }
}
