package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the program's activity-result contracts and of loader callbacks, with the small static
 * helpers the screens and helpers call on it.
 */
public abstract class AbstractBase {

    public Intent createIntent(AppActivity context, Intent input) {
        return input;
    }

    public Object parseResult(Intent intent, int resultCode) {
        return null;
    }

    public Object getSynchronousResult(AppActivity context, Intent input) {
        return null;
    }

    public void onSuccess(Object provider) {
    }

    public void onError(Throwable error) {
    }

    public static void enableEdgeToEdge(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** True for a cursor with a first row, on which it is then placed. */
    public static boolean isValid(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Size and modification time of a database file, or null when there is no such file. */
    public static DatabaseInfo readDatabaseInfo(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        DatabaseInfo info = new DatabaseInfo();
        info.flag = true;
        info.size = file.length();
        info.fileDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(file.lastModified()));
        return info;
    }
}
