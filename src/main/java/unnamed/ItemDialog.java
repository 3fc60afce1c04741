package unnamed;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A dialog showing a list of items; a tap selects the row and closes it. */
public class ItemDialog {
    public AdapterView<?> listView;
    public ListAdapter adapter;
    public Dialog dialog;

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
