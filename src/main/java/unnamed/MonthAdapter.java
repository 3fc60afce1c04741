/*
 * Grid adapter for one month in which each cell is a day slot. Day 1 sits at firstPositionInMonth,
 * which is the weekday offset of the first of the month from the chosen first day of the week; the
 * month runs to lastPositionInMonth. getItem turns a slot into that day's time in milliseconds,
 * getView hides slots outside the month, and findNextEnabled and findPreviousEnabled scan slots
 * inside it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

public final class MonthAdapter extends BaseAdapter {
    public static final int maximumWeeks = CalendarUtils.getCalendar(null).getMaximum(4);
    public static final int maximumCells;
    public DayStyle dayStyle;
    public final MonthConfig month;
    public final DateSelector dateSelector;

    static {
        int maximum = CalendarUtils.getCalendar(null).getMaximum(5);
        // Calendar fields 5 and 7 are DAY_OF_MONTH and DAY_OF_WEEK. For a Gregorian calendar this
        // gives 7 + 31 - 1 = 37 cells, enough for a 31-day month that starts in the last column.
        maximumCells = CalendarUtils.getCalendar(null).getMaximum(7) + maximum - 1;
    }

    public MonthAdapter(MonthConfig monthConfig, DateSelector dateSelector) {
        this.month = monthConfig;
        this.dateSelector = dateSelector;
        throw new NullPointerException();
    }

    public final int findNextEnabled(int i) {
        do {
            i++;
            // Returns -1 once the scan passes the month's last slot.
            if (i > lastPositionInMonth()) {
                return -1;
            }
        } while (!isDayEnabled(i));
        return i;
    }

    public final int findPreviousEnabled(int i) {
        for (int position = i - 1; position >= firstPositionInMonth(); position--) {
            if (isDayEnabled(position)) {
                return position;
            }
        }
        return -1;
    }

    public final int firstPositionInMonth() {
        int firstDay = this.dateSelector.firstDayOfWeek;
        Calendar calendar = this.month.firstOfMonth;
        // Field 7 is DAY_OF_WEEK, and a non-positive firstDayOfWeek falls back to the calendar's
        // own. Example: a month starting on Sunday (1) with Monday (2) first gives -1, which wraps
        // to 6 with a 7-day week.
        int offset = calendar.get(7) - (firstDay <= 0 ? calendar.getFirstDayOfWeek() : firstDay);
        return offset < 0 ? offset + this.month.daysInWeek : offset;
    }

    @Override
    public final Long getItem(int i) {
        if (i < firstPositionInMonth() || i > lastPositionInMonth()) {
            return null;
        }
        // With day 1 at slot 2, slot 2 gives day 1 and slot 10 gives day 9; field 5 is
        // DAY_OF_MONTH.
        int day = (i - firstPositionInMonth()) + 1;
        Calendar calendar = CalendarUtils.copyCalendar(this.month.firstOfMonth);
        calendar.set(5, day);
        return calendar.getTimeInMillis();
    }

    public final boolean isDayEnabled(int i) {
        if (getItem(i) != null) {
            throw new NullPointerException();
        }
        return false;
    }

    public final int lastPositionInMonth() {
        return (firstPositionInMonth() + this.month.daysInMonth) - 1;
    }

    @Override
    public final int getCount() {
        return maximumCells;
    }

    @Override
    public final long getItemId(int i) {
        // Ids are row numbers: with 7 days a week, slots 0 to 6 share id 0.
        return (long) (i / this.month.daysInWeek);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        if (this.dayStyle == null) {
            this.dayStyle = new DayStyle(context, (byte) 5);
        }
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(2131558716, viewGroup, false);
        }
        int day = i - firstPositionInMonth();
        if (day < 0 || day >= this.month.daysInMonth) {
            // 8 is View.GONE; slots before day 1 or after the last day are hidden and disabled.
            textView.setVisibility(8);
            textView.setEnabled(false);
        } else {
            textView.setTag(this.month);
            // The day number is formatted with the configuration locale, so its digits follow the
            // device language.
            textView.setText(String.format(textView.getResources().getConfiguration().locale, "%d", new Object[]{Integer.valueOf(day + 1)}));
            textView.setVisibility(0);
            textView.setEnabled(true);
        }
        if (getItem(i) != null && textView != null) {
            textView.getContext();
            CalendarUtils.getToday().getTimeInMillis();
            throw new NullPointerException();
        }
        return textView;
    }
}
