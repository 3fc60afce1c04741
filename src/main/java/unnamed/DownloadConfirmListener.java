package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;
import pl.quarotra.imm.ui.ActivityMain;

/**
 * The confirm button of the main screen's questions: 0 log out, 1 import dictionaries, 2 download
 * the goods database, 3 download the settings again. The dialog closes first.
 */
public final class DownloadConfirmListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final AppAlertDialog dialog;
    public final byte kind;

    public DownloadConfirmListener(ActivityMain activity, AppAlertDialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (kind) {
            case 0:
                // Logged out, the profile is re-read and logout() opens the start screen.
                AplikacjaIMag.instance.putBooleanByKey(activity.getString(R.string.pref_logged_in), false);
                activity.showProfileInfo();
                activity.logout();
                return;
            case 1:
                activity.importDictionaries(false);
                return;
            case 2:
                // The server's version is checked first: DataLoadTask 6 calls proceed(), which starts the download.
                try {
                    DataLoadTask check = new DataLoadTask(activity, "Sprawdzanie wersji iMMSerwer", (byte) 6);
                    check.listenerRef = new WeakReference<>(activity);
                    check.execute();
                } catch (Exception e) {
                    DateFormatter.showException(activity, e);
                }
                return;
            default:
                activity.syncConfig(false);
        }
    }
}
