/*
 * A bi0 built from x and y that also stores a final scale value.
 */
package unnamed;

public final class ScaledPoint extends bi0 {
	public final float scale;

	public ScaledPoint(float x, float y, float scale) {
		super(x, y);
		this.scale = scale;
	}

}
