/*
 * Bundles several small deferred actions into one Runnable, with kind choosing which one runs and
 * target and argument holding its two operands. The typed constructors fix kind for showing a
 * popup (0), running a pending entry from a list (5) and drag settling (7); the generic
 * constructor takes kind directly for the rest. Each branch casts target and argument to the types
 * it needs, so the kind and its objects must be supplied together.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class MultiTaskRunnable implements Runnable {
    public final byte kind;
    public final Object argument;
    public final Object target;
    public MultiTaskRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    /**
     * The boolean is not stored.
     */
    public MultiTaskRunnable(ViewDragHelper viewDragHelper, View view, boolean z) {
        this.kind = 7;
        this.target = view;
        this.argument = viewDragHelper;
    }
    public MultiTaskRunnable(ArrayList tasks, Runnable entry) {
        this.kind = 5;
        this.target = tasks;
        this.argument = entry;
    }
    public MultiTaskRunnable(PopupHelper popupHelper, ActionPopup actionPopup) {
        this.kind = 0;
        this.argument = popupHelper;
        this.target = actionPopup;
    }


    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind) {
            // The menu callback hears of the mode change first. The popup is shown only while the anchor
            // still has a window token. pendingPopup is cleared in every case.
            case 0:
                ActionPopup popup = (ActionPopup) target;
                PopupHelper helper = (PopupHelper) argument;
                androidx.appcompat.view.menu.MenuBuilder menuBuilder = helper.menu;
                if (menuBuilder != null) menuBuilder.changeMenuMode();
                View anchorView = helper.anchorView;
                if (anchorView != null && anchorView.getWindowToken() != null) {
                    if (!popup.isShowing()) {
                        if (popup.tryShow()) {
                            helper.currentPopup = popup;
                        }
                    } else {
                        helper.currentPopup = popup;
                    }
                }
                helper.pendingPopup = null;
                break;
            case 1:
                ((ActivityCallbacks) target).activity = argument;
                break;
            case 2:
                ((Application) target).unregisterActivityLifecycleCallbacks((ActivityCallbacks) argument);
                break;
            case 3:
                try {
                    // The three-parameter stop method, which also takes a reason string, is
                    // preferred; the two-parameter one is used when it is null.
                    Method method = ActivityRecreator.performStopActivity3ParamsMethod;
                    if (method != null) {
                        method.invoke(target, argument, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStopActivity2ParamsMethod.invoke(target, argument, Boolean.FALSE);
                    }
                    break;
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other runtime exceptions end quietly, and any other throwable is
                    // logged and swallowed.
                    if (e.getClass() != RuntimeException.class || e.getMessage() == null || !e.getMessage().startsWith("Unable to stop")) {
                        break;
                    }
                    throw e;
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                    break;
                }
            case 4:
                WeakReference holder = (WeakReference) target;
                Typeface typeface = (Typeface) argument;
                // The reference may already be cleared, and then the typeface is dropped.
                BaseFontRequest baseFontRequest = (BaseFontRequest) holder.get();
                if (baseFontRequest != null) {
                    baseFontRequest.setTypeface(typeface);
                }
                break;
            case 5:
                ArrayList list = (ArrayList) target;
                Runnable entry = (Runnable) argument;
                // The contains check means an entry is applied at most once, even if this runs
                // again after the entry was removed.
                if (list.contains(entry)) {
                    list.remove(entry);
                    entry.run();
                }
                break;
            case 6:
                // Kind 6 hands the argument to the consumer held in target.
                Consumer cd2 = (Consumer) target;
                cd2.accept(argument);
                break;
            default:
                // Kinds 7 and up keep reposting this runnable on the view's next animation frame
                // while continueSettling(true) returns true, and stop once it returns false or
                // there is no helper.
                ViewDragHelper viewDragHelper = (ViewDragHelper) argument;
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    ((View) target).postOnAnimation(this);
                    break;
                } else {
                    break;
                }
        }
    }
}
