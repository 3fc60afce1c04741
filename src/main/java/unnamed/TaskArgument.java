package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pl.quarotra.imm.ui.ActivityMain;

/** A value holder: the main screen's update list, or the goods database's file date. */
public class TaskArgument {
    public Object value;

    public TaskArgument() {
    }

    /** Holds the database file's date, or null when there is no file or no readable date. */
    public TaskArgument(ActivityMain activity, DatabaseInfo info) {
        if (info != null && info.fileDate != null) {
            try {
                value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(info.fileDate);
            } catch (ParseException e) {
                value = null;
            }
        }
    }
}
