/*
 * Resolves, once at class load, the reflective handles on Activity and ActivityThread that are
 * needed to stop or relaunch an activity, together with a Handler on the main looper. Any lookup
 * that fails leaves its field null instead of throwing, so every caller must null-check a handle
 * before using it.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** The hidden ActivityThread members an activity is recreated through below API 28; null where absent. */
public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * The three- and two-parameter forms are both looked up because they are different signatures;
     * on a given platform either one, both or neither can be non-null.
     */
    public static final Method performStopActivity3ParamsMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2ParamsMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Resolved only when SDK_INT is exactly 26 or 27 (O or O_MR1); on every other level this field
     * is null without any lookup being tried.
     */
    public static final Method requestRelaunchActivityMethod = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class) : null;

    private static Field field(String name) {
        try {
            Field f = android.app.Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            // The class is loaded by name because ActivityThread is not public API; a missing
            // class or method is caught below and gives null.
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable e) {
            return null;
        }
    }
}
