/*
 * Records a path as a list of segments that applyTo replays onto an android Path, alongside a
 * separate list of arc operations that track the heading between segments. reset sets the start
 * point and heading and clears both lists. lineTo appends a point segment and, through addArcTo,
 * an arc for any turn of up to 180 degrees, before it updates the current heading and position.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {

    public final ArrayList segments = new ArrayList();
    public final ArrayList arcs = new ArrayList();
    public float startX;
    public float startY;
    public float currentX;
    public float currentY;
    public float currentAngle;
    public float endAngle;

    public PathBuilder() {
        reset(0.0F, 0.0F, 270.0F, 0.0F);
    }

    public final void addArcTo(float newAngle) {
        float currentAngle = this.currentAngle;
        if (currentAngle != newAngle) {
            // Sweep is the turn wrapped into 0..360. Going from 270 to 0 gives (0 - 270 + 360) %
            // 360 = 90, so an arc is added. Going from 0 to 270 gives 270, which is over 180, so
            // nothing is recorded and currentAngle stays unchanged.
            float sweep = ((newAngle - currentAngle) + 360.0F) % 360.0F;
            if (sweep > 180.0F) {
                return;
            } else {
                ArcParams arcParams = new ArcParams(currentX, currentY, currentX, currentY);
                arcParams.startAngle = currentAngle;
                arcParams.sweepAngle = sweep;
                RadialCornerShadowOp op = new RadialCornerShadowOp(arcParams);
                arcs.add(op);
                this.currentAngle = newAngle;
            }
        }
    }

    public final void applyTo(Matrix matrix, Path path) {
        ArrayList segments = this.segments;
        int size = segments.size();

        for (int i = 0; i < size; ++i) {
            ((PathNode) segments.get(i)).applyToPath(matrix, path);
        }

    }

    public final void lineTo(float x, float y) {
        PointCoord pointCoord = new PointCoord();
        pointCoord.x = x;
        pointCoord.y = y;
        segments.add(pointCoord);
        ArcHelper arc = new ArcHelper(pointCoord, currentX, currentY);
        float angle = arc.getAngle() + 270.0F;
        float angle2 = arc.getAngle() + 270.0F;
        addArcTo(angle);

        arcs.add(arc);
        this.currentAngle = angle2;
        this.currentX = x;
        this.currentY = y;

    }

    public final void reset(float startX, float startY, float startAngle, float sweepAngle) {
        this.startX = startX;
        this.startY = startY;
        this.currentX = startX;
        this.currentY = startY;
        this.currentAngle = startAngle;
        // endAngle is wrapped into 0..360; for example, a start of 270 with a sweep of 180 gives
        // 90.
        this.endAngle = (startAngle + sweepAngle) % 360.0F;
        this.segments.clear();
        this.arcs.clear();
    }
}
