/*
 * Holds references to four text views and one check box that belong to a single list row.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class BasketChoiceRowHolder {

    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public CheckBox checkBox;
}
