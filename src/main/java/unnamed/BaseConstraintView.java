package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintView extends ConstraintLayout implements Linkable2 {
    public static final int defaultStyle;

    static {
        defaultStyle = 0;
    }

    protected BaseConstraintView() {
        // Passes a null context and null attributes to ConstraintLayout.
        super(null, null);
    }

}
