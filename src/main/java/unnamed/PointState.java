/*
 * Holds a mutable x and y pair tagged with a byte case. The two-int constructor sets case 1, which
 * prints as "<x y>"; any other case falls back to Object.toString. captureBounds stores an item
 * view's left and top edges, and toPoint turns the pair into a ZXing ResultPoint.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.ResultPoint;

public final class PointState
{
	public final byte _case;
	public int x;
	public int y;

	public PointState(int x, int y)
	{
		this._case = 1;
		this.x = x;
		this.y = y;
	}

	public PointState(byte _case)
	{
		this._case = _case;
	}

	public void captureBounds(RecyclerView.ViewHolder viewHolder)
	{
		final View view = viewHolder.itemView;
		x = view.getLeft();
		y = view.getTop();
		view.getRight();
		view.getBottom();
	}

	public ResultPoint toPoint()
	{
		return new ResultPoint(x, y);
	}

	@Override
	public String toString()
	{
		switch (_case)
		{
			case 1:
				return "<" + x + " " + y + ">";
		}
		return super.toString();
	}
}
