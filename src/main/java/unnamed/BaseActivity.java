/*
 * Abstract activity whose onCreate either turns on edge-to-edge with insets on the root container
 * or colors the system bars, depending on SDK level. It makes both bars light, enables the up
 * button, and then hands off to subclasses through setUpContent followed by initViews. Key-value
 * writes go to the application instance, and every pause posts a task to the activity's handler.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

public abstract class BaseActivity extends AppActivity {

    /**
     * Bound to the looper of the thread that constructs the activity; onPause posts to it.
     */
    public final Handler handler = new Handler();

    /**
     * Stores str2 under key str through the application instance; nothing else is written.
     */
    public static void logMessage(String str, String str2) {
        AplikacjaIMag.instance.putStringByKey(str, str2);
    }

    /**
     * Subclasses may override; a value of 0 or below skips setContentView, leaving the subclass to
     * set content itself.
     */
    public int getLayoutResId() {
        return R.layout.activity_base;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean lCompat35 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
        if (lCompat35) {
            // Runs before setContentView, so the layout is attached with edge-to-edge already in
            // effect.
            AbstractBase.enableEdgeToEdge(this);
        }
        int layoutResId = getLayoutResId();
        if (layoutResId > 0) {
            setContentView(layoutResId);
        }
        if (lCompat35) {
            // Looked up only after the layout is set; a layout without root_container gets no
            // inset handling.
            View findViewById = findViewById(R.id.root_container);
            if (findViewById != null) {
                BaseFontRequest.applyInsets(findViewById);
            }
        } else {
            Window window = getWindow();
            int color = getColor(R.color.md_theme_surface);
            window.setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
        }
        Window window3 = getWindow();
        View controlsView = window3.getDecorView();
        androidx.core.view.WindowInsetsControllerCompat insets = androidx.core.view.WindowCompat.getInsetsController(window3, controlsView);
        insets.setAppearanceLightStatusBars(true);
        insets.setAppearanceLightNavigationBars(true);
        androidx.appcompat.app.ActionBar oo = getSupportBar();
        if (oo != null) {
            oo.setDisplayHomeAsUpEnabled(true);
            oo.setElevation(0);
        }
        // setUpContent runs before initViews, so initViews can rely on what setUpContent built.
        setUpContent();
        initViews();
    }

    public abstract void setUpContent();

    public void initViews() {

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The one item id handled here finishes the activity; all other items go to the
        // superclass.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Posted with zero delay, so the runnable runs on the handler's looper after onPause has
        // returned rather than inside it.
        TaggedRunnable runnable = new TaggedRunnable(this, (byte) 2);
        handler.postDelayed(runnable, 0L);
    }

    public final void setPreference(String key, boolean value) {
        AplikacjaIMag.instance.putBooleanByKey(key, value);
    }
}
