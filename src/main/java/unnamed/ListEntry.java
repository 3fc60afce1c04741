/*
 * Holds an id, a name and a unit for a list row that starts unselected; its text is the formatted
 * name and the formatted unit joined by one space.
 */
package unnamed;

/**
 * Pozycja listy z identyfikatorem, nazwą i jednostką
 */
public final class ListEntry
{
	public final String id;
	public final String name;
	public final String unit;
	public boolean selected;

	public ListEntry(String id, String name, String unit)
	{
		this.id = id;
		this.name = name;
		this.unit = unit;
		this.selected = false;
	}

	@Override
	public String toString()
	{
		return DataUtils.format(name) + " " + DataUtils.format(unit);
	}
}
