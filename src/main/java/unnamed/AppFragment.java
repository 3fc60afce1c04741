/*
 * Provides a Fragment base whose framework onCreateView drops the saved state and calls a
 * two-argument onCreateView; that returns null unless overridden, which leaves the fragment with
 * no view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The program's Fragment: subclasses build their view in the two-argument onCreateView. */
public class AppFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public final AppActivity getActivityContext() {
        // Throws ClassCastException when the host is not an AppActivity, and gives null while the
        // fragment is not attached.
        return (AppActivity) getActivity();
    }
}
