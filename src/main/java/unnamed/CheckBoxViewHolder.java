/*
 * A plain holder for two TextView references and one CheckBox, with no logic of its own.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class CheckBoxViewHolder {
	public TextView primaryText,secondaryText;
	public CheckBox checkBox;
}
