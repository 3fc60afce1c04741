/*
 * Back-press handler whose mode is fixed by the constructor. For the main activity it is enabled
 * from the start and shows a confirmation dialog built from a layout. For a BackHandler it starts
 * disabled. Once invoked in that mode, it re-enables back handling and then either finishes the
 * activity or passes the event to the navigator's dispatcher.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import pl.quarotra.imm.ui.ActivityMain;

public final class MainBackCallback extends OnBackPressedCallback {
    public final byte mode;
    public final Object target;

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 0: {
                ActivityMain activity = (ActivityMain) target;
                AppDialogBuilder builder = new AppDialogBuilder(activity);
                View dialogView = activity.getLayoutInflater().inflate(2131558561, null);
                DialogParams params = (DialogParams) builder.target;
                // The inflated layout goes into the builder's params before create() is called.
                params.footerView = dialogView;

                // The dialog must exist before the cancel button's listener, which receives it.
                AppAlertDialog dialog = builder.create();
                TextView title = (TextView) dialogView.findViewById(2131362959);
                title.setText(2131952231);

                TextView btnYes = (TextView) dialogView.findViewById(2131363018);
                btnYes.setOnClickListener(new ClickListenerImpl(this, (byte) 3));
                TextView btnCancel = (TextView) dialogView.findViewById(2131362970);
                btnCancel.setOnClickListener(new DialogDismissListener(dialog, (byte) 6));

                DateFormatter.showDialog(activity, dialog);
                return;
            }
            default: {
                BackHandler handler = (BackHandler) target;
                handler.setBackEnabled(true);
                // finishOnBack in the handler's state chooses between finishing the activity and
                // dispatching back through the navigator.
                if (handler.state.finishOnBack) {
                    handler.finishActivity();
                } else {
                    handler.navigator.getDispatcher().dispatchBack();
                }
                return;
            }
        }
    }

    public MainBackCallback(ActivityMain activity) {
        super(true);
        this.mode = 0;
        this.target = activity;
    }

    public MainBackCallback(BackHandler handler) {
        super(false);
        this.mode = 1;
        this.target = handler;
    }
}
