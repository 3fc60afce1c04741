package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

/** The check box of a yes/no additional information ("B"); style 0 takes the theme's check box style. */
public class AttributeCheckBox extends AppCompatCheckBox {
    public AttributeCheckBox(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr != 0 ? defStyleAttr : androidx.appcompat.R.attr.checkboxStyle);
    }
}
