/*
 * Attaches itself to the field when built and reads the field's current text into the calendar, so
 * the picker opens on that date; text that fails to parse leaves the current date in place.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pl.quarotra.imm.R;

/**
 * A date field (the new form of komponenty/EditDate): a tap opens a date picker that starts on the field's date, with
 * minDate ("yyyy-MM-dd") as its lower bound when given; OK writes the picked date, "clear" empties the field.
 */
public final class DateFieldClickListener implements View.OnClickListener {
    public final Activity activity;
    public final EditText dateView;
    public final String minDate;
    public final Calendar calendar = Calendar.getInstance();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public DateFieldClickListener(Activity activity, EditText dateView, String minDate) {
        this.activity = activity;
        this.dateView = dateView;
        this.minDate = minDate;
        dateView.setOnClickListener(this);
        try {
            // Only non-empty text is parsed; a ParseException keeps the calendar at the current
            // date and time.
            if (dateView.getText().length() > 0) calendar.setTime(dateFormat.parse(dateView.getText().toString()));
        } catch (ParseException ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        AppDialogBuilder builder = new AppDialogBuilder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_date_picker, null);
        ((DialogParams) builder.params).view = layout;
        AppAlertDialog dialog = builder.create();
        DatePicker picker = layout.findViewById(R.id.datePicker);
        // The calendar is read on each tap, so any later change to it shows the next time the
        // picker opens.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // An empty or malformed minDate sets no lower bound on the picker.
        if (!TextUtils.isEmpty(minDate)) {
            try {
                picker.setMinDate(dateFormat.parse(minDate).getTime());
            } catch (ParseException ignored) {
            }
        }
        // Cancel only dismisses; the field keeps its text.
        layout.findViewById(R.id.tvAnuluj).setOnClickListener(x -> dialog.dismiss());
        // Clear dismisses the dialog and empties the field but does not reset the calendar.
        layout.findViewById(R.id.tvWyczysc).setOnClickListener(x -> {
            dialog.dismiss();
            dateView.setText("");
        });
        layout.findViewById(R.id.tvOk).setOnClickListener(new ActionClickListener(this, dialog, picker, (byte) 22));
        DateFormatter.showDialog(activity, dialog);
    }
}
