package pl.quarotra.imm.ui.BaseClasses;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

/**
 * Base list fragment that reports the clicked row's id and object to the host activity through
 * WyborElementuListyCallbacks.
 */
public abstract class BaseWyborPozycjiZListyFragment extends ListFragment
{
	// region 'Zmienne'
	/**	 * 'The activity's callbacks class implementation'
	 */
	private WyborElementuListyCallbacks mCallbacks=sDummyCallbacks;

	/**
	 * 'The current activated item position.'
	 */
	public int mActivatedPosition = ListView.INVALID_POSITION;
	// endregion

	protected static final String PARAM_STANU_AKTYWNA_POZYCJA_LISTY="activated_position";

	/**
	*  'A callback interface that all activities containing this fragment must implement.This mechanism allows activities to be notified of item selections.'
	*/
	public interface WyborElementuListyCallbacks
	{
		/**
		* 'Callback for when an item has been selected.'
		*/
		void onWybranoElementListy(String IdElementu, Object wybrany);
	}

	/**
	 * 'A dummy implementation of the {@link WyborElementuListyCallbacks} interface that does nothing. Used only when this fragment is not attached to an activity.'
	 */
	private static WyborElementuListyCallbacks sDummyCallbacks = new WyborElementuListyCallbacks()
	{

		public void onWybranoElementListy(String IdElementu, Object wybrany)
		{
			return;
		}
	};

	// region 'override'

	/**
	 * 'Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).'
	 */
	public BaseWyborPozycjiZListyFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The fragment object survives configuration changes, so its fields, including
		// mActivatedPosition, are kept.
		setRetainInstance(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only a real position is saved, and onViewCreated restores it only when the key is
		// present.
		if (mActivatedPosition != ListView.INVALID_POSITION)
		{
			// Serialize and persist the activated item position.
			outState.putInt(PARAM_STANU_AKTYWNA_POZYCJA_LISTY,mActivatedPosition);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		if (savedInstanceState != null && savedInstanceState.containsKey(PARAM_STANU_AKTYWNA_POZYCJA_LISTY))
		{
			setActivatedPosition(savedInstanceState.getInt(PARAM_STANU_AKTYWNA_POZYCJA_LISTY));
		}

		
		// onInicjujListeElementow and the text filter run only when there is no saved state.
		if (savedInstanceState == null)
		{
			getListView().setTextFilterEnabled(true); 
			onInicjujListeElementow();
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// A host that does not implement the callbacks fails here at attach time, not later on the
		// first click.
		if(context instanceof WyborElementuListyCallbacks)
		{
			// Activities containing this fragment must implement its callbacks.
			mCallbacks = (WyborElementuListyCallbacks)context;
		}
		else
		{
			throw new IllegalStateException("Activity musi implementować interfejs zdarzeń (WyborElementuListyCallbacks) podanego fragmentu.");
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}


	@Override
	public void onListItemClick(ListView listView, View view, int position, long id)
 {
		super.onListItemClick(listView, view, position, id);
		Long IdObiektu=id;
		Long IdElementuListy1=getListAdapter().getItemId(position);
		Object iElementuListy2=getListAdapter().getItem(position);
		Long IdElementuListy3=listView.getItemIdAtPosition(position);
		Object iElementuListy4=listView.getItemAtPosition(position);
		// The row id from the adapter is passed as decimal text, e.g. id 42 gives "42". Subclasses
		// resolve the object from that string.
		mCallbacks.onWybranoElementListy(IdObiektu.toString(), getWybranyElementObiekt(IdObiektu.toString()));
	}
	// endregion


	//region 'funkcje'
	public abstract void onInicjujListeElementow();

	public abstract Object getWybranyElementObiekt(String IdElementu);

	/**
	 * INVALID_POSITION unchecks the previously activated row before the new position is recorded.
	 */
	public void setActivatedPosition(int position)
	{
		if (position == ListView.INVALID_POSITION)
		{
			getListView().setItemChecked(mActivatedPosition, false);
		}
		else
		{
			getListView().setItemChecked(position, true);
		}
		mActivatedPosition = position;
	}

	/**
	 * The list must be in single-choice mode for setItemChecked to mark a row.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick)
	{
		 getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

	/**
	 * The default title is empty. The activity reads it before arguments are set.
	 */
	public String getTytul()
	{
		return "";
	}

	public abstract void onFiltrowanie(CharSequence charSequence, int i, int i1, int i2);
	// endregion

}
