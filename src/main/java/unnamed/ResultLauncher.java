package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** The program's name for an ActivityResultLauncher of intents. */
public final class ResultLauncher {
    public final ActivityResultLauncher<Intent> launcher;

    public ResultLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public final void launch(Intent intent) {
        launcher.launch(intent);
    }
}
