/*
 * Supplies day-of-week name cells for a list or grid, one per day, starting at a chosen first day
 * and wrapping around. Positions map to Calendar.DAY_OF_WEEK values 1 to dayCount. getView sets
 * that day on a shared Calendar and shows its name, with the long name placed in the content
 * description.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

final public class WeekDayAdapter extends BaseAdapter
{
	/**
	 * Narrow names such as "M" are requested only on API 26 and above; older systems use the short
	 * form, such as "Mon".
	 */
	public static final byte firstDayFormat = ((Build.VERSION.SDK_INT >= 26) ? (byte) Calendar.NARROW_FORMAT : (byte) Calendar.SHORT);
	/**
	 * This one Calendar is changed by every getView call, so its day-of-week field reflects the
	 * last cell bound.
	 */
	final public Calendar calendar = CalendarUtils.createCalendar(null);
	public final int dayCount = calendar.getMaximum(Calendar.DAY_OF_WEEK);
	public final int firstDayOfWeek;

	public WeekDayAdapter()
	{
		// Field initializers run before this body, so the calendar already exists and supplies its
		// locale's first day, for example 2 for Monday.
		firstDayOfWeek = calendar.getFirstDayOfWeek();
	}

	public WeekDayAdapter(int firstDayOfWeek)
	{
		this.firstDayOfWeek = firstDayOfWeek;
	}

	@Override
	public int getCount()
	{
		return dayCount;
	}

	@Override
	public Object getItem(int position)
	{
		if (position >= dayCount) return null;
		// With dayCount 7 and first day 2, position 0 gives 2 and position 6 gives 8 - 7 = 1, so
		// the week wraps back to Sunday.
		final int i = position + firstDayOfWeek;
		return (i > dayCount) ? i - dayCount : i;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView view = (TextView) convertView;
		// A recycled convertView is reused as is, so the inflated layout's root must be a
		// TextView.
		if (convertView == null)
			view = (TextView) LayoutInflater.from(parent.getContext()).inflate(
					2131558717,
					parent,
					false);
		final int day = position + firstDayOfWeek;
		final int value = (day > dayCount) ? day - dayCount : day;

		Calendar dayNames = this.calendar;
		dayNames.set(Calendar.DAY_OF_WEEK, value);
		// The label uses the locale from the view's resources, while the content description below
		// uses Locale.getDefault().
		final Locale locale = view.getResources().getConfiguration().locale;
		view.setText(dayNames.getDisplayName(Calendar.DAY_OF_WEEK, firstDayFormat, locale));
		view.setContentDescription(String.format(parent.getContext().getString(2131952090), dayNames.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
		return view;
	}
}
