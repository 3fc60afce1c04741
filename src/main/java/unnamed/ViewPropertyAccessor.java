/*
 * Reads and writes one float property of a View, chosen by propertyIndex at construction. Index 0
 * is alpha, 1 scaleX, 2 scaleY, 3 rotation and 4 rotationX. The object passed in must be a View,
 * or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAccessor extends DateFormatter
{
	public final byte propertyIndex;

	public ViewPropertyAccessor(final byte propertyIndex)
	{
		this.propertyIndex = propertyIndex;
	}

	@Override
	public final float getValue(final ShapeDrawableBase obj)
	{
		switch (propertyIndex)
		{
			case 0:
				return ((View) obj).getAlpha();
			case 1:
				return ((View) obj).getScaleX();
			case 2:
				return ((View) obj).getScaleY();
			case 3:
				return ((View) obj).getRotation();
			case 4:
				return ((View) obj).getRotationX();
			// Any other index, such as 5 or -1, selects rotationY, and setValue behaves the same
			// way.
			default:
				return ((View) obj).getRotationY();
		}
	}

	@Override
	public final void setValue(final ShapeDrawableBase obj, final float value)
	{
		switch (propertyIndex)
		{
			case 0:
				((View) obj).setAlpha(value);
				break;
			case 1:
				((View) obj).setScaleX(value);
				break;
			case 2:
				((View) obj).setScaleY(value);
				break;
			case 3:
				((View) obj).setRotation(value);
				break;
			case 4:
				((View) obj).setRotationX(value);
				break;
			default:
				((View) obj).setRotationY(value);
				break;
		}
	}
}
