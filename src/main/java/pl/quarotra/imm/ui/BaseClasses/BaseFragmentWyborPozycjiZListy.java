/*
 * Abstract ListFragment for picking an item. A row click turns the row id into a string key, asks
 * the subclass for the matching object through getWybranyElementObiekt, and passes both to the
 * host's callback. onAttach requires the host to implement WyborElementuListyCallbacks, and
 * onDetach swaps in a no-op callback. The activated row is saved and restored through instance
 * state, and the list is initialised only on a fresh creation.
 */
package pl.quarotra.imm.ui.BaseClasses;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

public abstract class BaseFragmentWyborPozycjiZListy extends ListFragment {

    protected static final String PARAM_STANU_AKTYWNA_POZYCJA_LISTY = "activated_position";
    /**
     * Never null: it holds the host while attached and the no-op instance otherwise, so a click
     * after detach calls nothing.
     */
    private WyborElementuListyCallbacks mCallbacks = sDummyCallbacks;
    /**
     * INVALID_POSITION means no row is activated, and in that case nothing is saved.
     */
    public int mActivatedPosition = ListView.INVALID_POSITION;
    public interface WyborElementuListyCallbacks {
        void onWybranoElementListy(String klucz_id, Object klucz_obiekt);
    }

    private static WyborElementuListyCallbacks sDummyCallbacks = new WyborElementuListyCallbacks() {
        @Override
        public void onWybranoElementListy(String klucz_id, Object klucz_obiekt) {
        }
    };

    public String getTytul() {
        return "";
    }
    public abstract void onInicjujListeElementow();
    public abstract void onFiltrowanie(CharSequence s, int start, int before, int count);

    public abstract Object getWybranyElementObiekt(String identyfikator);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            outState.putInt(PARAM_STANU_AKTYWNA_POZYCJA_LISTY, mActivatedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey(PARAM_STANU_AKTYWNA_POZYCJA_LISTY)) {
            setActivatedPosition(savedInstanceState.getInt(PARAM_STANU_AKTYWNA_POZYCJA_LISTY));
        }

        // Only on a fresh creation; when restoring from saved state, the list is not initialised
        // again here.
        if (savedInstanceState == null) {
            getListView().setTextFilterEnabled(true);
            onInicjujListeElementow();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a host that does not implement the callback fails immediately.
        if (!(context instanceof WyborElementuListyCallbacks)) {
            throw new IllegalStateException("Activity musi implementować interfejs zdarzeń (WyborElementuListyCallbacks) podanego fragmentu.");
        }

        mCallbacks = (WyborElementuListyCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        Long id_listy = id;
        Long id_itemu = getListAdapter().getItemId(position);
        Object item = getListAdapter().getItem(position);
        Long id_listy2 = listView.getItemIdAtPosition(position);
        Object item2 = listView.getItemAtPosition(position);

        // The adapter's row id becomes the key, for example 42 becomes "42".
        String id_wybranego_itemu = id_listy.toString();

        Object wybranyElement = getWybranyElementObiekt(id_wybranego_itemu);

        mCallbacks.onWybranoElementListy(id_wybranego_itemu, wybranyElement);
    }

    public void setActivatedPosition(int position) {
        // INVALID_POSITION unchecks the previously activated row; any other value checks the new
        // one.
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // Single choice mode keeps one row checked; none disables checking.
        getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

}
