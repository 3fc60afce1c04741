package unnamed;

/**
 * Vertical position (in dots) of the next row of a label being laid out.
 */
public class Cursor {
    public int y;

    public void advance(int dy) {
        y += dy;
    }
}
