/*
 * Consumer that reloads the owning activity's controller when it receives either a configuration
 * change or an intent, as selected by kind.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;

public final class ReloadListener implements Consumer {
    public final byte kind;
    public final AppActivity owner;

    public ReloadListener(AppActivity context, byte kindCode) {
        this.kind = kindCode;
        this.owner = context;
    }

    @Override
    public final void accept(Object data) {
        byte code = kind;
        AppActivity context = owner;
        // Both cases call reload. kind only decides the cast, so data of the wrong type throws
        // ClassCastException.
        switch (code) {
            case 0:
                Configuration newConfig = (Configuration) data;
                HostController lm = context.controller;
                lm.reload();
                break;
            default:
                Intent intentData = (Intent) data;
                HostController lm2 = context.controller;
                lm2.reload();
                break;
        }
    }
}
