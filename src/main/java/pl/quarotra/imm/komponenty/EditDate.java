/*
 * Turns an EditText into a date field. Clicking it opens a dialog with a DatePicker that shows the
 * last chosen date and is limited by optional minimum and maximum dates. OK writes the picked date
 * as yyyy-MM-dd, Clear empties the field and Cancel only closes the dialog. The object registers
 * itself as the field's click listener when constructed, and its calendar carries the chosen date
 * from one dialog opening to the next.
 */
package pl.quarotra.imm.komponenty;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import pl.quarotra.imm.R;
import pl.quarotra.imm.Tools;

public class EditDate implements View.OnClickListener {
    /**
     * A single pattern is used to read the initial text, to read the limits and to write the
     * result, so all of them must be yyyy-MM-dd.
     */
    private SimpleDateFormat sdf;
    private Activity activity;
    private EditText editText;
    /**
     * Starts at the current time, or at the date in the field if that text parses. After that it
     * changes only in selectDate.
     */
    private Calendar myCalendar;

    /**
     * The limits are applied only when the strings are non-empty; null or "" means no limit in
     * that direction.
     */
    private String FminDate;
    private String FmaxDate;

    //Dates format: YYYY-MM-DD
    public EditDate(Activity activity, EditText editText, String minDate, String maxDate) {
        this.activity = activity;
        this.editText = editText;

        // setOnClickListener replaces any earlier listener, so a second EditDate on the same field
        // takes over its clicks.
        this.editText.setOnClickListener(this);

        FminDate = minDate;
        FmaxDate = maxDate;

        myCalendar = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        String currentText = this.editText.getText().toString();
        // If the text does not parse, the stack trace is printed and the calendar stays at the
        // current time.
        if (!currentText.isEmpty()) {
            try {
                myCalendar.setTime(Objects.requireNonNull(sdf.parse(currentText)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the year, month and day are copied; the time-of-day fields keep their earlier values
     * but are not written out. Calendar and DatePicker both count months from 0, so no adjustment
     * is needed.
     */
    public void selectDate(DatePicker datePicker) {
        myCalendar.set(Calendar.YEAR, datePicker.getYear());
        myCalendar.set(Calendar.MONTH, datePicker.getMonth());
        myCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        editText.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View dialogLayout = activity.getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();

        DatePicker mDate = dialogLayout.findViewById(R.id.datePicker);
        int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        // The picker opens on the calendar's date, so after Clear it still shows the previously
        // chosen day.
        mDate.updateDate(year, month, day);

        if(!TextUtils.isEmpty(FminDate)) {
            Calendar minDate = Calendar.getInstance();
            try {
                minDate.setTime(Objects.requireNonNull(sdf.parse(FminDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mDate.setMinDate(minDate.getTimeInMillis());
        }

        if(!TextUtils.isEmpty(FmaxDate)) {
            Calendar maxDate = Calendar.getInstance();
            try {
                maxDate.setTime(Objects.requireNonNull(sdf.parse(FmaxDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mDate.setMaxDate(maxDate.getTimeInMillis());
        }

        TextView tvAnuluj = dialogLayout.findViewById(R.id.tvAnuluj);
        tvAnuluj.setOnClickListener(view -> dialog.dismiss());

        TextView tvWyczysc = dialogLayout.findViewById(R.id.tvWyczysc);
        // Clear empties the text but leaves myCalendar unchanged.
        tvWyczysc.setOnClickListener(view -> {
            dialog.dismiss();
            editText.setText("");
        });

        TextView tvOk = dialogLayout.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(view -> {
            dialog.dismiss();
            // The date is read from the picker after dismiss, and the field is updated only
            // through this button.
            selectDate(mDate);
        });

        Tools.showDialog(activity, dialog);
    }
}
