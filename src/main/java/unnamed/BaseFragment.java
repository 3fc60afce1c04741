/*
 * Base of the start wizard's pages: routes view creation to an overridable createView and offers
 * shortcuts to the attached context and its resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base of the start wizard's pages. */
public abstract class BaseFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The two-argument creation call is forwarded, so a page only needs to override
        // createView.
        return createView(inflater, container);
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        // By default a page has no view of its own.
        return null;
    }

    public final Context getHostContext() {
        // requireContext throws IllegalStateException when the fragment is not attached, so these
        // helpers are only for attached pages.
        return requireContext();
    }

    public final Context context() {
        return requireContext();
    }

    public final Resources resources() {
        return requireContext().getResources();
    }
}
