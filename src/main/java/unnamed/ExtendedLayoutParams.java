/*
 * A LinearLayout.LayoutParams subclass that only adds constructors, each passing its arguments
 * straight to the matching super constructor: XML attributes, a width and height, or existing
 * params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExtendedLayoutParams extends LinearLayout.LayoutParams {
	public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ExtendedLayoutParams(int width, int height) {
		super(width, height);
	}

	public ExtendedLayoutParams(ViewGroup.LayoutParams params) {
		super(params);
	}

	public ExtendedLayoutParams(ViewGroup.MarginLayoutParams params) {
		super(params);
	}
}
