package unnamed;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintView extends ConstraintLayout implements Linkable2 {
    public static final int defaultStyle;

    static {
        defaultStyle = 0;
    }

    protected BaseConstraintView(Context context) {
        // Passes the subclass's context and null attributes to ConstraintLayout.
        super(context, null);
    }

}
