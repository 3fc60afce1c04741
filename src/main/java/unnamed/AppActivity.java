/*
 * Adds two getters for the support action bar and lets the program's AbstractBase result contracts
 * be registered. Each contract is wrapped in an androidx ActivityResultContract that passes this
 * activity, not the framework's context, into createIntent, and swaps the argument order for
 * parseResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/** The program's AppCompatActivity. */
public class AppActivity extends AppCompatActivity {

    public final ActionBar getSupportBar() {
        return getSupportActionBar();
    }

    public final ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    /** Registers the program's contract copy; must run before the activity is started. */
    public final ActivityResultLauncher<Intent> registerForActivityResult(AbstractBase contract, ActivityResultCallback<Object> callback) {
        return register(contract, callback);
    }

    /**
     * Any object the contract's parseResult returns, null included, goes to the callback
     * unchanged.
     */
    private ActivityResultLauncher<Intent> register(final AbstractBase contract, ActivityResultCallback<Object> callback) {
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContract<Intent, Object>() {
            @Override
            public Intent createIntent(Context context, Intent input) {
                // Passes the outer activity instead of the context argument, because the program's
                // contracts take an AppActivity.
                return contract.createIntent(AppActivity.this, input);
            }

            @Override
            public Object parseResult(int resultCode, Intent intent) {
                // The androidx order is (resultCode, intent), and the program's contract takes
                // (intent, resultCode).
                return contract.parseResult(intent, resultCode);
            }
        }, callback);
        return launcher;
    }

    public final ActivityResultLauncher<Intent> registerForResult(AbstractBase contract, DispatchAdapter callback) {
        // Resolves to the AbstractBase overload above, so a DispatchAdapter is registered the same
        // way as any other callback.
        return registerForActivityResult(contract, callback);
    }
}
