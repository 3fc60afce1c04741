/*
 * Asks the user to confirm, and on yes closes the application's open database, deletes the
 * database file, calls initDatabase and shows a success toast; choosing no only closes the dialog.
 */
package pl.quarotra.imm;

import android.app.Activity;
import android.app.AlertDialog;

import pl.quarotra.imm.wspolne.Uzytki;

/** "Wyczyść dane" of the older main screen: the working database is deleted and created anew. */
public class TaskWyczyscBazeRobocza {
    public static void Run(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Wyczyść dane")
                .setMessage("Usunąć wszystkie dane lokalne (dokumenty, koszyki, arkusze, kontrole)?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    AplikacjaIMag app = AplikacjaIMag.instance;
                    // The handle is closed and the field set to null before the file is deleted,
                    // so nothing goes on using the closed connection; initDatabase runs only after
                    // the deletion.
                    if (app.database != null) app.database.close();
                    app.database = null;
                    app.deleteDatabase("WspomaganieMagazynoweDB");
                    app.initDatabase();
                    Uzytki.ToastSukces("Dane lokalne zostały usunięte");
                })
                .show();
    }
}
