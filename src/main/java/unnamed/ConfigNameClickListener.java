/*
 * Click listener that copies its name to the clipboard via ActivityKonfigOgolne.copyToClipboard,
 * labeled "Nazwa akcji" for kind 0 and "Nazwa zmiennej" for any other kind.
 */
package unnamed;

import android.view.View;

import pl.quarotra.imm.ui.ActivityKonfigOgolne;

public final class ConfigNameClickListener implements View.OnClickListener {

    public final byte kind;

    public final String name;

    public final ActivityKonfigOgolne activity;

    /**
     * All three fields are final, so each instance always copies the same name under one label.
     */
    public ConfigNameClickListener(ActivityKonfigOgolne activity, String name, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                activity.copyToClipboard("Nazwa akcji", name);
                break;
            default:
                activity.copyToClipboard("Nazwa zmiennej", this.name);
                break;
        }
    }
}
