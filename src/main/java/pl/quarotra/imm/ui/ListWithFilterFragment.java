/*
 * A ListController fragment that holds a ListView, a filter EditText and an empty-list ViewStub,
 * with its layout taken from getLayoutId so that subclasses can replace it. onCreateView inflates
 * that layout and finds the views, and it adds a debounce watcher to the filter only when the host
 * is a BaseScannerActivity. setAdapter binds the adapter with single choice and a default
 * ItemClickRouter, which setItemClickListener can later replace. The getters pass through to the
 * list, so they work only after onCreateView has run.
 */
package pl.quarotra.imm.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import pl.quarotra.imm.AplikacjaIMag;
import pl.quarotra.imm.R;

import unnamed.BaseScannerActivity;
import unnamed.DebounceTextWatcher;
import unnamed.DrawableTouchListener;
import unnamed.ItemClickRouter;
import unnamed.ListController;

public class ListWithFilterFragment extends ListController {

    /**
     * Both names point to the same android.R.id.list view once onCreateView has run.
     */
    public ListView listView, lvListaPozycji;
    public ViewStub emptyStub;
    public EditText filterInput;
    public Object pendingItem;

    /** Callback of the older screens, run once an adapter is set on the list. */
    public interface OnAfterAdapterSet {
        boolean Do(BaseAdapter adapterImplementation);
    }

    public int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    /**
     * Installs ItemClickRouter code 15 as the click handler, so callers that want their own
     * handler must call setItemClickListener after this, as both basket screens do.
     */
    public final void setAdapter(BaseAdapter baseAdapter) {
        listView.setAdapter(baseAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new ItemClickRouter(this, (byte) 15));
    }

    public final void inflateStub(int layout) {
        // A ViewStub can be inflated only once, so each fragment view takes a single call.
        emptyStub.setLayoutResource(layout);
        emptyStub.inflate();
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** The older screens' names for the list and its items. */
    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public final ListView getListView() {
        return listView;
    }

    public final Object getItemAtPosition(int position) {
        return listView.getItemAtPosition(position);
    }

    public final int getSelectedItemPosition() {
        return listView.getSelectedItemPosition();
    }

    public final long getSelectedItemId() {
        return listView.getSelectedItemId();
    }

    @Override
    public final View getContentView() {
        return listView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(getLayoutId(), container, false);
        AplikacjaIMag.instance.getStringPref(R.string.pref_rokdok, AplikacjaIMag.instance.getString(R.string.pref_rokdok_default));
        AplikacjaIMag.instance.getStringPref(R.string.pref_firma, "");
        {
            listView = lvListaPozycji = ((ListView) v.findViewById(android.R.id.list));
            // The older screens' hosts are no BaseScannerActivity; their lists get no filter watcher.
            filterInput = (EditText) v.findViewById(R.id.editText_filter);
            if (getActivity() instanceof BaseScannerActivity)
                filterInput.addTextChangedListener(new DebounceTextWatcher((BaseScannerActivity) getActivity(), (byte) 5));
            // The touch listener gets the filter field itself.
            filterInput.setOnTouchListener(new DrawableTouchListener(filterInput));
            emptyStub = ((ViewStub) v.findViewById(R.id.viewStub_empty));
            // The filter is always made visible, whatever the layout sets.
            filterInput.setVisibility(View.VISIBLE);
        }
        return v;
    }
}
