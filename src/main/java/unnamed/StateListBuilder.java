/*
 * Builds parallel arrays that pair state sets with ShapeAppearanceModel values and tracks which
 * entry serves as the default. Both arrays grow ten slots at a time.
 */
package unnamed;

import android.util.StateSet;

/**
 * Lista par (zbiór stanów, wartość) z wartością domyślną.
 */
public final class StateListBuilder
{
	public int size;
	public ShapeAppearanceModel defaultState;
	public int[][] stateSpecs;
	public ShapeAppearanceModel[] stateValues;
	public ColorState normalColor;
	public ColorState disabledColor;
	public ColorState focusedColor;
	public ColorState hoveredColor;

	/**
	 * reset must come first to create the arrays; the wildcard entry then becomes entry 0 and also
	 * the default.
	 */
	public StateListBuilder(ShapeAppearanceModel defaultState)
	{
		reset();
		addState(StateSet.WILD_CARD, defaultState);
	}

	/**
	 * This form leaves the arrays null, so reset must run before any addState, or
	 * stateSpecs.length throws.
	 */
	public StateListBuilder()
	{
	}

	public void addState(int[] stateSet, ShapeAppearanceModel modifier)
	{
		final int index = size;
		// The first entry always becomes the default, whatever its states. A later empty state
		// set, which matches any state, replaces it.
		if (index == 0 || stateSet.length == 0)
			this.defaultState = modifier;

		// When the arrays are full they grow to index + 10 slots; with 10 entries stored, adding
		// the eleventh grows them to 20.
		if (index >= this.stateSpecs.length)
		{
			final int newSize = index + 10;
			final var newStateSpecs = new int[newSize][];
			System.arraycopy(this.stateSpecs, 0, newStateSpecs, 0, index);
			this.stateSpecs = newStateSpecs;
			final var newStateValues = new ShapeAppearanceModel[newSize];
			System.arraycopy(this.stateValues, 0, newStateValues, 0, index);
			this.stateValues = newStateValues;
		}
		final int currentIndex = this.size;
		this.stateSpecs[currentIndex] = stateSet;
		this.stateValues[currentIndex] = modifier;
		this.size = currentIndex + 1;
	}

	/**
	 * Drops all entries and restores a fresh default and a capacity of 10.
	 */
	public void reset()
	{
		size = 0;
		defaultState = new ShapeAppearanceModel();
		stateSpecs = new int[10][];
		stateValues = new ShapeAppearanceModel[10];
	}
}
