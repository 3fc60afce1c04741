/*
 * Base ArrayAdapter for a list of objects that keeps the row layout resource and the application
 * context. getView only supplies a row view, inflating the layout when none is recycled. The
 * SetText helpers pass text setting on to Uzytki.
 */
package pl.quarotra.imm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import pl.quarotra.imm.wspolne.Uzytki;

public class BaseAppArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * Holds the application context rather than the context passed in.
     */
    protected Context context;
    private final int resource;
    public BaseAppArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context.getApplicationContext();
    }

    public static void SetText(TextView contr, String value) {
        Uzytki.SetText(contr, value);
    }
    protected void SetText(TextView contr, Object value, Class wartoscKlasa, int numberDecimalPlaces) {
        Uzytki.SetText(contr, value, wartoscKlasa, numberDecimalPlaces);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        // Inflated with no parent view; a recycled view is returned unchanged, and no item data is
        // bound at this level.
        if (view == null) {
            return ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resource, null);
        }
        return view;
    }
}
