/*
 * Recycler adapter that lists the years of the host fragment's range, one row each, labelling
 * every row with its number and an accessibility description that uses a separate format for the
 * current year.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public final class DayNumberAdapter extends RecyclerAdapterBase {

    public final CalendarFragment host;

    public DayNumberAdapter(CalendarFragment calendarActivity) {

        this.host = calendarActivity;
    }

    @Override
    public int getItemCount() {

        // One row per year in the host's range; a yearCount of zero gives an empty list.
        return host.range.yearCount;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {

        final CalendarFragment activity = host;
        final DayViewHolder dayViewHolder = ((DayViewHolder) holder);
        // Position is an offset from the range's first year, e.g. start year 2020 and position 3
        // give 2023.
        final int dayOfYear = activity.range.start.year + position;

        dayViewHolder.textView.setText(String.format(Locale.getDefault(), "%d", dayOfYear));
        final Context cx = dayViewHolder.textView.getContext();

        // The current year is read from CalendarHelper on every bind, so the 'today' wording
        // follows the clock at bind time.
        dayViewHolder.textView.setContentDescription(CalendarHelper.now().get(Calendar.YEAR) == dayOfYear
                ? String.format(cx.getString(R.string.calendar_day_of_month_today_format), dayOfYear)
                : String.format(cx.getString(R.string.calendar_day_of_month_format), dayOfYear));

        final DayDataSource dds = activity.style;

        // Chosen with the same current-year test as the description above.
        final Object itemStyle = CalendarHelper.now().get(Calendar.YEAR) == dayOfYear ? dds.currentYearStyle : dds.yearStyle;
        // binding always ends with a NullPointerException here
        throw null;
    }
}
