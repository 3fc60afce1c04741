/*
 * Runs a view animation in stages. captureTargets or captureHierarchy records start and end
 * snapshots into two ItemProviderBase stores, indexed by view, transition name, id and list item
 * id. createAnimators walks parallel start and end lists and keeps pairs tagged for this
 * transition that changed. It asks createAnimator for an animator, drops duplicates of animators
 * already running on this thread, and queues the rest. play then starts the queue with this
 * transition's duration, delay and interpolator. numInstances brackets a run so start and end are
 * each reported once, and every event also travels up parentTransition to the source of a clone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowId;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

public abstract class Transition implements Cloneable
{
	public static final Animator[] EMPTY_ANIMATORS = new Animator[0];
	public static final int[] matchOrder = {2, 1, 3, 4};
	public static final DecorViewWrapper DEFAULT_PROPAGATION = new DecorViewWrapper();
	/**
	 * Per-thread map from Animator to AnimationInfo, created by getRunningAnimators. Each thread
	 * sees only the animators registered on it.
	 */
	public static final ThreadLocal matchInstances = new ThreadLocal();
	public ArrayList startValuesList;
	public ArrayList endValuesList;
	/**
	 * Reusable array for notifyListeners. It is null while a dispatch uses it, so a nested
	 * dispatch allocates its own instead of overwriting the one in use.
	 */
	public Listener2[] listenersCopy;
	public final String className = getClass().getName();
	/**
	 * -1 means unset. play only applies a value that is 0 or more, and toIndentedString omits -1.
	 */
	public long startDelay = -1;
	public long duration = -1;
	public TimeInterpolator interpolator = null;
	public final ArrayList targetIds = new ArrayList();
	public final ArrayList targetViews = new ArrayList();
	/**
	 * Filled by captureValues. clearValues empties only the view, id and item-id tables of a
	 * store.
	 */
	public ItemProviderBase startValues = new ItemProviderBase((byte) 9);
	public ItemProviderBase endValues = new ItemProviderBase((byte) 9);
	/**
	 * When set, getTransitionValues, getMatchedTransitionValues and getRootTransition delegate to
	 * it.
	 */
	public TransitionGroup transitionSet = null;
	public final int[] activeMatchOrder = Transition.matchOrder;
	public final ArrayList currentAnimators = new ArrayList();
	/**
	 * Target array for toArray in cancel, pause and resume. It is swapped for EMPTY_ANIMATORS
	 * during the loop, so a reentrant call from an animator callback gets a fresh array.
	 */
	public Animator[] animatorCache = Transition.EMPTY_ANIMATORS;
	/**
	 * Nesting counter: TRANSITION_START is reported when it goes from 0 to 1, and TRANSITION_END
	 * when it returns from 1 to 0.
	 */
	public int numInstances = 0;
	public boolean paused = false;
	public boolean ended = false;
	/**
	 * Set by clone to the transition it was cloned from, so notifyListeners also reaches that
	 * transition's listeners.
	 */
	public Transition parentTransition = null;
	public ArrayList listeners = null;
	public ArrayList animatorsToRun = new ArrayList();
	public DecorViewWrapper propagation = Transition.DEFAULT_PROPAGATION;

	/**
	 * Indexes the view's values in the four tables. An id or transition name seen twice maps to
	 * null, which marks it ambiguous; for example, two views with id 7 leave idValues[7] null.
	 * Negative ids, such as View.NO_ID (-1), are not indexed by id.
	 */
	public static void captureValues(ItemProviderBase transitionValuesData, View view, final TransitionValues transitionValues)
	{
		final IndexedMap indexedMap = (IndexedMap) transitionValuesData.viewValues;
		final IndexedMap indexedMap2 = (IndexedMap) transitionValuesData.nameValues;
		final SparseArray sparseArray = (SparseArray) transitionValuesData.idValues;
		final LongSparseArray longSparseArray = (LongSparseArray) transitionValuesData.itemIdValues;
		indexedMap.put(view, transitionValues);
		final int id = view.getId();
		if (id >= 0)
		{
			if (sparseArray.indexOfKey(id) >= 0)
			{
				sparseArray.put(id, null);
			}
			else
			{
				sparseArray.put(id, view);
			}
		}
		final WeakHashMap map = ViewCompat.viewMap;
		final String transitionName = view.getTransitionName();
		if (transitionName != null)
		{
			if (indexedMap2.containsKey(transitionName))
			{
				indexedMap2.put(transitionName, null);
			}
			else
			{
				indexedMap2.put(transitionName, view);
			}
		}
		// For list rows with stable ids, the first view per item id is stored and marked
		// transient. A second view for the same id clears the first view's flag and nulls the
		// entry. A third finds null and is neither stored nor flagged.
		if (view.getParent() instanceof ListView)
		{
			final ListView listView = (ListView) view.getParent();
			if (listView.getAdapter().hasStableIds())
			{
				final long itemIdAtPosition = listView.getItemIdAtPosition(listView.getPositionForView(view));
				if (longSparseArray.indexOfKey(itemIdAtPosition) >= 0)
				{
					final View view2 = (View) longSparseArray.get(itemIdAtPosition);
					if (view2 != null)
					{
						view2.setHasTransientState(false);
						longSparseArray.put(itemIdAtPosition, null);
					}
				}
				else
				{
					view.setHasTransientState(true);
					longSparseArray.put(itemIdAtPosition, view);
				}
			}
		}
	}

	/**
	 * The map is created on the first call from a thread. Later calls on that thread return the
	 * same instance.
	 */
	public static IndexedMap getRunningAnimators()
	{
		ThreadLocal threadLocal = matchInstances;
		IndexedMap runningAnimators = (IndexedMap) threadLocal.get();
		if (runningAnimators == null)
		{
			runningAnimators = new IndexedMap(0);
			threadLocal.set(runningAnimators);
		}
		return runningAnimators;
	}

	public void setPathMotion(final BaseFontRequest baseFontRequest)
	{
	}

	public void setInterpolator(final TimeInterpolator interpolator)
	{
		this.interpolator = interpolator;
	}

	public void setPropagation(final DecorViewWrapper propagation)
	{
		// Null restores the shared default, so propagation is never null.
		if (propagation == null)
		{
			this.propagation = Transition.DEFAULT_PROPAGATION;
		}
		else
		{
			this.propagation = propagation;
		}
	}

	public void onStart()
	{
	}

	public void setStartDelay(final long startDelay)
	{
		this.startDelay = startDelay;
	}

	/**
	 * Only the outermost call reports TRANSITION_START and clears ended; nested calls just count.
	 */
	public final void beginAnimations()
	{
		if (numInstances == 0)
		{
			notifyListeners(this, JsonLogger.TRANSITION_START);
			ended = false;
		}
		++numInstances;
	}

	/**
	 * Output is the prefix, the simple class name, "@" and the hash code in hex, followed by dur,
	 * dly, interp and tgts sections for set values only. For example, duration 300 alone gives
	 * "Name@hash: dur(300) ".
	 */
	public String toIndentedString(String s)
	{
		final StringBuilder sb = new StringBuilder(s);
		sb.append(this.getClass().getSimpleName());
		sb.append("@");
		sb.append(Integer.toHexString(this.hashCode()));
		sb.append(": ");
		if (duration != -1)
		{
			sb.append("dur(");
			sb.append(duration);
			sb.append(") ");
		}
		if (startDelay != -1)
		{
			sb.append("dly(");
			sb.append(startDelay);
			sb.append(") ");
		}
		if (interpolator != null)
		{
			sb.append("interp(");
			sb.append(interpolator);
			sb.append(") ");
		}
		if (targetIds.size() > 0 || targetViews.size() > 0)
		{
			sb.append("tgts(");
			if (targetIds.size() > 0)
			{
				for (int i = 0; i < targetIds.size(); ++i)
				{
					if (i > 0)
					{
						sb.append(", ");
					}
					sb.append(targetIds.get(i));
				}
			}
			if (targetViews.size() > 0)
			{
				int i = 0;
				while (i < targetViews.size())
				{
					if (i > 0)
					{
						sb.append(", ");
					}
					sb.append(targetViews.get(i));
					++i;
				}
			}
			sb.append(")");
		}
		return sb.toString();
	}

	/**
	 * The list is created on the first add. Duplicates are kept, so a listener added twice is
	 * called twice per event.
	 */
	public final void addListener(final Listener2 listener)
	{
		ArrayList listeners = this.listeners;
		if (listeners == null)
		{
			listeners = new ArrayList();
			this.listeners = listeners;
		}
		listeners.add(listener);
	}

	/**
	 * Cancels animators in reverse order and nulls each slot, so the cached array holds no
	 * animator afterwards, then reports TRANSITION_CANCEL. A null entry in currentAnimators would
	 * throw here.
	 */
	public void cancel()
	{
		final ArrayList currentAnimators = this.currentAnimators;
		final int size = currentAnimators.size();
		// toArray fills animatorCache if it is large enough and otherwise allocates a new array.
		// Either way the result becomes the new cache.
		final Animator[] array = (Animator[]) currentAnimators.toArray(animatorCache);
		animatorCache = EMPTY_ANIMATORS;
		for (int i = size - 1; i >= 0; --i)
		{
			final Animator animator = array[i];
			array[i] = null;
			animator.cancel();
		}
		animatorCache = array;
		this.notifyListeners(this, JsonLogger.TRANSITION_CANCEL);
	}

	public void captureEndValues(TransitionValues transitionValues)
	{
		CaptureHelper.capture(transitionValues);
	}

	/**
	 * Walks the tree depth-first; true records start values and false records end values. A view
	 * is captured only if its parent is a ViewGroup, but its children are visited either way. A
	 * null view ends that branch.
	 */
	public final void captureHierarchy(final View view, final boolean b)
	{
		if (view != null)
		{
			view.getId();
			if (view.getParent() instanceof ViewGroup)
			{
				final TransitionValues tv = new TransitionValues(view);
				if (b)
				{
					this.captureStartValues(tv);
				}
				else
				{
					this.captureEndValues(tv);
				}
				// The order matters: subclass capture first, then tagging with this transition,
				// which createAnimators checks, then onCaptured, then indexing.
				tv.targetedTransitions.add(this);
				this.onCaptured(tv);
				if (b)
				{
					captureValues(this.startValues, view, tv);
				}
				else
				{
					captureValues(this.endValues, view, tv);
				}
			}
			if (view instanceof ViewGroup)
			{
				final ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); ++i)
				{
					this.captureHierarchy(viewGroup.getChildAt(i), b);
				}
			}
		}
	}

	public void onCaptured(final TransitionValues transitionValues)
	{
	}

	public void captureStartValues(TransitionValues transitionValues)
	{
		CaptureHelper.capture(transitionValues);
	}

	/**
	 * Clears the chosen side first. If any targets are set, only they are captured: ids are looked
	 * up under sceneRoot, with missing ones skipped, and views are used as given. With no targets,
	 * the whole tree from sceneRoot is captured.
	 */
	public final void captureTargets(final FrameLayout sceneRoot, final boolean b)
	{
		clearValues(b);
		if (targetIds.size() > 0 || targetViews.size() > 0)
		{
			int i = 0;
			while (i < targetIds.size())
			{
				final View viewById = sceneRoot.findViewById((Integer) targetIds.get(i));
				if (viewById != null)
				{
					final TransitionValues transitionValues = new TransitionValues(viewById);
					if (b)
					{
						this.captureStartValues(transitionValues);
					}
					else
					{
						this.captureEndValues(transitionValues);
					}
					transitionValues.targetedTransitions.add(this);
					this.onCaptured(transitionValues);
					if (b)
					{
						captureValues(this.startValues, viewById, transitionValues);
					}
					else
					{
						captureValues(this.endValues, viewById, transitionValues);
					}
				}
				++i;
			}
			int j = 0;
			while (j < targetViews.size())
			{
				final View view = (View) targetViews.get(j);
				final TransitionValues transitionValues2 = new TransitionValues(view);
				if (b)
				{
					this.captureStartValues(transitionValues2);
				}
				else
				{
					this.captureEndValues(transitionValues2);
				}
				transitionValues2.targetedTransitions.add(this);
				this.onCaptured(transitionValues2);
				if (b)
				{
					captureValues(this.startValues, view, transitionValues2);
				}
				else
				{
					captureValues(this.endValues, view, transitionValues2);
				}
				++j;
			}
		}
		else
		{
			captureHierarchy(sceneRoot, b);
		}
	}

	public final void clearValues(final boolean b)
	{
		if (b)
		{
			((IndexedMap) startValues.viewValues).clear();
			((SparseArray) startValues.idValues).clear();
			((LongSparseArray) startValues.itemIdValues).clear();
		}
		else
		{
			((IndexedMap) endValues.viewValues).clear();
			((SparseArray) endValues.idValues).clear();
			((LongSparseArray) endValues.itemIdValues).clear();
		}
	}

	/**
	 * This is a shallow copy. The clone gets new capture stores, an empty run queue, no value
	 * lists and no listeners, with parentTransition pointing at the source. Final lists such as
	 * targetIds, targetViews and currentAnimators are still the same objects as the source's.
	 */
	@Override
	public Transition clone()
	{
		try
		{
			final Transition transition = (Transition) super.clone();
			transition.animatorsToRun = new ArrayList();
			transition.startValues = new ItemProviderBase((byte) 9);
			transition.endValues = new ItemProviderBase((byte) 9);
			transition.startValuesList = null;
			transition.endValuesList = null;
			transition.parentTransition = this;
			transition.listeners = null;
			return transition;
		}
		catch (CloneNotSupportedException cause)
		{
			// Transition implements Cloneable, so Object.clone is not expected to throw here.
			throw new RuntimeException(cause);
		}
	}

	/**
	 * This base version returns null, which makes createAnimators skip the pair. Subclasses
	 * override it to build a real animator.
	 */
	public Animator createAnimator(final FrameLayout sceneRoot, final TransitionValues transitionValues, final TransitionValues transitionValues2)
	{
		return null;
	}

	/**
	 * list and list2 are parallel: index i holds the start and end values of one view, and either
	 * may be null. Animators are only registered and queued here; play starts them.
	 */
	public void createAnimators(final FrameLayout sceneRoot, final ItemProviderBase transitionValuesData, final ItemProviderBase transitionValuesData2, final ArrayList list, final ArrayList list2)
	{
		final IndexedMap runningAnimators = getRunningAnimators();
		final SparseIntArray sparseIntArray = new SparseIntArray();
		final int size = list.size();
		getRootTransition().getClass();
		for (int i = 0; i < size; ++i)
		{
			TransitionValues transitionValues3 = (TransitionValues) list.get(i);
			TransitionValues transitionValues4 = (TransitionValues) list2.get(i);
			// Values not tagged with this transition during capture are treated as missing.
			if (transitionValues3 != null && !transitionValues3.targetedTransitions.contains(this))
			{
				transitionValues3 = null;
			}
			if (transitionValues4 != null && !transitionValues4.targetedTransitions.contains(this))
			{
				transitionValues4 = null;
			}
			if (transitionValues3 == null && transitionValues4 == null)
			{
				continue;
			}
			// When both sides exist, a pair that isTransitionRequired finds unchanged is skipped.
			// A pair with only one side goes straight to createAnimator.
			if (transitionValues3 != null && transitionValues4 != null && !this.isTransitionRequired(transitionValues3, transitionValues4))
			{
				continue;
			}
			Animator animator = this.createAnimator(sceneRoot, transitionValues3, transitionValues4);
			if (animator == null)
			{
				continue;
			}
			final String className = this.className;
			View b;
			TransitionValues value;
			if (transitionValues4 != null)
			{
				b = transitionValues4.view;
				final String[] transitionProperties = this.getTransitionProperties();
				// With declared properties, a snapshot of only those properties is taken from the
				// end store and compared with the animators running on this thread. An entry with
				// the same view, class name and equal values drops the new animator, so one moving
				// view V to alpha 1 is not started twice.
				if (transitionProperties != null && transitionProperties.length > 0)
				{
					value = new TransitionValues(b);
					final TransitionValues transitionValues6 = (TransitionValues) ((IndexedMap) transitionValuesData2.viewValues).get(b);
					if (transitionValues6 != null)
					{
						for (int j = 0; j < transitionProperties.length; ++j)
						{
							final String s = transitionProperties[j];
							value.values.put(s, transitionValues6.values.get(s));
						}
					}
					// an equivalent animator is already running for this view
					final int count = runningAnimators.size;
					for (int n = 0; n < count; ++n)
					{
						final AnimationInfo animationInfo = (AnimationInfo) runningAnimators.get((Animator) runningAnimators.keyAt(n));
						if (animationInfo.values != null && animationInfo.view == b && animationInfo.name.equals(className) && animationInfo.values.equals(value))
						{
							animator = null;
							break;
						}
					}
				}
				else
				{
					value = null;
				}
			}
			else
			{
				b = transitionValues3.view;
				value = null;
			}
			// The animator is registered in the thread map before it is queued, and play starts
			// only queued animators still present in that map.
			if (animator != null)
			{
				final WindowId windowId = sceneRoot.getWindowId();
				final AnimationInfo info = new AnimationInfo();
				info.view = b;
				info.name = className;
				info.values = value;
				info.windowId = windowId;
				info.transition = this;
				info.animator = animator;
				runningAnimators.put(animator, info);
				this.animatorsToRun.add(animator);
			}
		}
		if (sparseIntArray.size() != 0)
		{
			for (int k = 0; k < sparseIntArray.size(); ++k)
			{
				final AnimationInfo info = (AnimationInfo) runningAnimators.get((Animator) this.animatorsToRun.get(sparseIntArray.keyAt(k)));
				info.animator.setStartDelay(sparseIntArray.valueAt(k) - Long.MAX_VALUE + info.animator.getStartDelay());
			}
		}
	}

	/**
	 * On the final decrement it reports TRANSITION_END and clears the transient flag on list rows
	 * marked by captureValues on both sides. It then sets ended, which pause and resume check.
	 */
	public final void endAnimations()
	{
		if (--numInstances == 0)
		{
			notifyListeners(this, JsonLogger.TRANSITION_END);
			int i = 0;
			while (i < ((LongSparseArray) startValues.itemIdValues).size())
			{
				final View view = (View) ((LongSparseArray) startValues.itemIdValues).valueAt(i);
				if (view != null)
				{
					view.setHasTransientState(false);
				}
				++i;
			}
			int j = 0;
			while (j < ((LongSparseArray) endValues.itemIdValues).size())
			{
				final View view2 = (View) ((LongSparseArray) endValues.itemIdValues).valueAt(j);
				if (view2 != null)
				{
					view2.setHasTransientState(false);
				}
				++j;
			}
			ended = true;
		}
	}

	/**
	 * Finds the view's index in one side's list and returns the entry at that index in the other
	 * list. For example, with b true and the view at startValuesList[2], endValuesList[2] is
	 * returned. A null entry before a match ends the search with null, and the opposite list must
	 * be non-null once a match is found.
	 */
	public final TransitionValues getTransitionValues(final View view, final boolean b)
	{
		final Transition transitionSet = this.transitionSet;
		if (transitionSet != null)
		{
			return transitionSet.getTransitionValues(view, b);
		}
		ArrayList list;
		if (b)
		{
			list = this.startValuesList;
		}
		else
		{
			list = this.endValuesList;
		}
		if (list == null)
		{
			return null;
		}
		final int size = list.size();
		int i = 0;
		while (true)
		{
			if (i >= size)
			{
				i = -1;
				break;
			}
			final TransitionValues transitionValues = (TransitionValues) list.get(i);
			if (transitionValues == null)
			{
				return null;
			}
			if (transitionValues.view == view)
			{
				break;
			}
			++i;
		}
		if (i >= 0)
		{
			final ArrayList list2;
			if (b)
			{
				list2 = this.endValuesList;
			}
			else
			{
				list2 = this.startValuesList;
			}
			return (TransitionValues) list2.get(i);
		}
		return null;
	}

	/**
	 * Follows transitionSet upward and returns the topmost transition, or this one if it has no
	 * set.
	 */
	public final Transition getRootTransition()
	{
		final Transition transitionSet = this.transitionSet;
		return transitionSet != null ? transitionSet.getRootTransition() : this;
	}

	public String[] getTransitionProperties()
	{
		return null;
	}

	/**
	 * Reads the captured store directly by view, unlike getTransitionValues, which goes through
	 * the paired lists.
	 */
	public final TransitionValues getMatchedTransitionValues(final View view, final boolean b)
	{
		final Transition transitionSet = this.transitionSet;
		if (transitionSet != null)
		{
			return transitionSet.getMatchedTransitionValues(view, b);
		}
		ItemProviderBase itemProviderBase;
		if (b)
		{
			itemProviderBase = this.startValues;
		}
		else
		{
			itemProviderBase = this.endValues;
		}
		return (TransitionValues) ((IndexedMap) itemProviderBase.viewValues).get(view);
	}

	/**
	 * Returns false unless both sides are present. It compares the declared properties, or every
	 * key of the start map when there are none, so a key found only in the end map is ignored.
	 * Null against null is no change, and null against a value is a change. Start {alpha:1} and
	 * end {alpha:0.5} gives true, while an empty property array gives false.
	 */
	public boolean isTransitionRequired(final TransitionValues transitionValues, final TransitionValues transitionValues2)
	{
		if (transitionValues != null)
		{
			if (transitionValues2 == null)
			{
				return false;
			}
			final HashMap a = transitionValues.values;
			final HashMap a2 = transitionValues2.values;
			final String[] transitionProperties = this.getTransitionProperties();
			if (transitionProperties != null)
			{
				for (final String key : transitionProperties)
				{
					final Object key2 = a.get(key);
					final Object key3 = a2.get(key);
					final boolean changed;
					if (key2 == null)
					{
						changed = key3 != null;
					}
					else if (key3 != null)
					{
						changed = !key2.equals(key3);
					}
					else
					{
						changed = true;
					}
					if (changed)
					{
						return true;
					}
				}
				return false;
			}
			for (final Object keyObject : a.keySet())
			{
				final String key4 = (String) keyObject;
				final Object key5 = a.get(key4);
				final Object key6 = a2.get(key4);
				final boolean changed;
				if (key5 == null)
				{
					changed = key6 != null;
				}
				else if (key6 != null)
				{
					changed = !key5.equals(key6);
				}
				else
				{
					changed = true;
				}
				if (changed)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * With no targets every view qualifies. Otherwise the view must be listed by id (autoboxed, so
	 * compared by Integer value) or by identity.
	 */
	public final boolean isValidTarget(final View view)
	{
		final int id = view.getId();
		if (targetIds.size() == 0 && targetViews.size() == 0)
		{
			return true;
		}
		if (!targetIds.contains(id) && !targetViews.contains(view))
		{
			return false;
		}
		return true;
	}

	@Override
	public final String toString()
	{
		return this.toIndentedString("");
	}

	/**
	 * The parent chain is notified first, so a clone's source hears the event before the clone's
	 * own listeners. Listeners are copied to an array before the loop, and each slot is nulled
	 * after its call.
	 */
	public final void notifyListeners(final Transition transition, final JsonLogger jsonLogger)
	{
		if (parentTransition != null)
		{
			parentTransition.notifyListeners(transition, jsonLogger);
		}
		if (listeners != null && !listeners.isEmpty())
		{
			final int size = listeners.size();
			final Listener2[] array = listenersCopy;
			Listener2[] listenersCopy;
			if (array == null)
			{
				listenersCopy = new Listener2[size];
			}
			else
			{
				listenersCopy = array;
			}
			this.listenersCopy = null;
			final Listener2[] array2 = (Listener2[]) listeners.toArray(listenersCopy);
			for (int i = 0; i < size; ++i)
			{
				final Listener2 listener2 = array2[i];
				// Code 9 calls end, 10 cancel, 11 pause and 12 resume. Any other code, including
				// the start event, calls onTransitionStart.
				switch (jsonLogger.code)
				{
					default:
					{
						listener2.onTransitionStart();
						break;
					}
					case 9:
					{
						listener2.onTransitionEnd(transition);
						break;
					}
					case 10:
					{
						listener2.onTransitionCancel(transition);
						break;
					}
					case 11:
					{
						listener2.onTransitionPause(transition);
						break;
					}
					case 12:
					{
						listener2.onTransitionResume();
						break;
					}
				}
				array2[i] = null;
			}
			this.listenersCopy = array2;
		}
	}

	/**
	 * Does nothing once ended. Otherwise it pauses animators in reverse order, reports
	 * TRANSITION_PAUSE, and sets paused even when there are no animators.
	 */
	public void pause(final FrameLayout sceneRoot)
	{
		if (!ended)
		{
			final ArrayList currentAnimators = this.currentAnimators;
			final int size = currentAnimators.size();
			final Animator[] array = (Animator[]) currentAnimators.toArray(animatorCache);
			animatorCache = EMPTY_ANIMATORS;
			for (int i = size - 1; i >= 0; --i)
			{
				final Animator animator = array[i];
				array[i] = null;
				animator.pause();
			}
			animatorCache = array;
			this.notifyListeners(this, JsonLogger.TRANSITION_PAUSE);
			paused = true;
		}
	}

	/**
	 * If this list lacks the listener, removal is tried on the parent, but a null list returns at
	 * once without asking the parent. An emptied list is set back to null, matching the lazy
	 * creation in addListener.
	 */
	public Transition removeListener(final Listener2 o)
	{
		if (listeners == null)
		{
			return this;
		}
		if (!listeners.remove(o) && parentTransition != null)
		{
			parentTransition.removeListener(o);
		}
		if (listeners.size() == 0)
		{
			listeners = null;
		}
		return this;
	}

	/**
	 * Acts only after pause. If the transition ended in between, no animator is resumed, but
	 * paused is still cleared.
	 */
	public void resume(final FrameLayout sceneRoot)
	{
		if (paused)
		{
			if (!ended)
			{
				final ArrayList currentAnimators = this.currentAnimators;
				final int size = currentAnimators.size();
				final Animator[] array = (Animator[]) currentAnimators.toArray(animatorCache);
				animatorCache = EMPTY_ANIMATORS;
				for (int i = size - 1; i >= 0; --i)
				{
					final Animator animator = array[i];
					array[i] = null;
					animator.resume();
				}
				animatorCache = array;
				this.notifyListeners(this, JsonLogger.TRANSITION_RESUME);
			}
			paused = false;
		}
	}

	/**
	 * The outer beginAnimations and endAnimations pair brackets the loop, and each started
	 * animator adds one more to numInstances.
	 */
	public void play()
	{
		this.beginAnimations();
		final IndexedMap runningAnimators = getRunningAnimators();
		final ArrayList animatorsToRun = this.animatorsToRun;
		final int size = animatorsToRun.size();
		int i = 0;
		while (i < size)
		{
			final Animator animator = (Animator) animatorsToRun.get(i);
			i++;
			// Animators no longer in the thread map since createAnimators ran are skipped.
			if (!runningAnimators.containsKey(animator))
			{
				continue;
			}
			this.beginAnimations();
			if (animator != null)
			{
				animator.addListener(new TransitionListenerImpl(this, runningAnimators, (byte) 2));
				final long duration = this.duration;
				if (duration >= 0)
				{
					animator.setDuration(duration);
				}
				final long startDelay = this.startDelay;
				if (startDelay >= 0)
				{
					// The transition's delay is added to the animator's own, so 100 ms plus 50 ms
					// gives 150 ms.
					animator.setStartDelay(animator.getStartDelay() + startDelay);
				}
				final TimeInterpolator interpolator = this.interpolator;
				if (interpolator != null)
				{
					animator.setInterpolator(interpolator);
				}
				animator.addListener(new AnimatorEndListener(this, (byte) 7));
				animator.start();
			}
		}
		// The queue is emptied, so a second play starts nothing until createAnimators fills it
		// again.
		this.animatorsToRun.clear();
		this.endAnimations();
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}
}
