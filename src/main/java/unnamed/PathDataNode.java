/*
 * Holds one path command as a type letter with its float arguments, and turns an elliptical arc
 * given by its endpoints into cubic Bézier curves on an android Path. The copy constructor
 * duplicates the argument array, so the copy can be changed without touching the source. addArc
 * maps the endpoints into unit-circle space, finds the center there, and appends the arc in pieces
 * of at most 45 degrees.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataNode {
    public char type;
    public final float[] params;

    public PathDataNode(char c, float[] fArr) {
        this.type = c;
        this.params = fArr;
    }

    public PathDataNode(PathDataNode pathDataNode) {
        this.type = pathDataNode.type;
        float[] fArr = pathDataNode.params;
        this.params = java.util.Arrays.copyOf(fArr, fArr.length);
    }

    // Approximates an elliptical arc with cubic Bezier segments.
    public static void addArc(Path path, float x0, float y0, float x1, float y1, float rx, float ry, float theta, boolean isMoreThanHalf, boolean isPositiveArc) {
        double thetaRadians = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaRadians);
        double sinTheta = Math.sin(thetaRadians);
        double startX = x0;
        double startY = y0;
        double radiusX = rx;
        // The endpoints are rotated by -theta and divided by the radii, which turns the ellipse
        // into a unit circle.
        double x0p = (startY * sinTheta + startX * cosTheta) / radiusX;
        double radiusY = ry;
        double y0p = (startY * cosTheta + -x0 * sinTheta) / radiusY;
        double endY = y1;
        double x1p = (endY * sinTheta + x1 * cosTheta) / radiusX;
        double y1p = (endY * cosTheta + -x1 * sinTheta) / radiusY;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        double distanceSquared = dy * dy + dx * dx;
        // Coincident endpoints describe no arc, so nothing is appended.
        if (distanceSquared == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        double discriminant = 1.0 / distanceSquared - 0.25;
        // A negative value means the chord is longer than the diameter. The radii then grow to
        // just over half the chord and the call repeats. With distanceSquared 9 they scale by 3 /
        // 1.99999, so the new chord is about 1.99999 and the retry succeeds.
        if (discriminant < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            float adjust = (float) (Math.sqrt(distanceSquared) / 1.99999);
            addArc(path, x0, y0, x1, y1, rx * adjust, adjust * ry, theta, isMoreThanHalf, isPositiveArc);
            return;
        }
        double scale = Math.sqrt(discriminant);
        double scaledDx = scale * dx;
        double scaledDy = scale * dy;
        double centerXp;
        double centerYp;
        // Two unit circles pass through both points; the flags pick the center on one side of the
        // chord or the other.
        if (isMoreThanHalf == isPositiveArc) {
            centerXp = midX - scaledDy;
            centerYp = midY + scaledDx;
        } else {
            centerXp = midX + scaledDy;
            centerYp = midY - scaledDx;
        }
        double startAngle = Math.atan2(y0p - centerYp, x0p - centerXp);
        double sweep = Math.atan2(y1p - centerYp, x1p - centerXp) - startAngle;
        // The sweep sign is forced to match the direction: a sweep of -pi/2 on a positive arc
        // becomes 3pi/2.
        if (isPositiveArc != sweep >= 0.0) {
            if (sweep > 0.0) {
                sweep -= 6.283185307179586;
            } else {
                sweep += 6.283185307179586;
            }
        }
        double scaledCenterX = centerXp * radiusX;
        double scaledCenterY = centerYp * radiusY;
        // The center is scaled back by the radii and rotated by theta into path coordinates.
        double centerX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
        double centerY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
        // Each piece covers at most pi/4, so a sweep of 3pi/2 gives 6 pieces.
        int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
        double cosTheta2 = Math.cos(thetaRadians);
        double sinTheta2 = Math.sin(thetaRadians);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negRadiusX = -radiusX;
        double negRadiusXCos = negRadiusX * cosTheta2;
        double radiusYSin = radiusY * sinTheta2;
        // Derivative of the ellipse point at the start angle, used to place the first control
        // point.
        double derivativeX = negRadiusXCos * sinStart - radiusYSin * cosStart;
        double negRadiusXSin = negRadiusX * sinTheta2;
        double radiusYCos = radiusY * cosTheta2;
        double anglePerSegment = sweep / segments;
        double derivativeY = cosStart * radiusYCos + sinStart * negRadiusXSin;
        int segment = 0;
        while (segment < segments) {
            double endAngle = startAngle + anglePerSegment;
            double sinEnd = Math.sin(endAngle);
            double cosEnd = Math.cos(endAngle);
            double endX = radiusX * cosTheta2 * cosEnd + centerX - radiusYSin * sinEnd;
            double endPointY = radiusYCos * sinEnd + (radiusX * sinTheta2 * cosEnd + centerY);
            double endDerivativeX = negRadiusXCos * sinEnd - radiusYSin * cosEnd;
            double endDerivativeY = cosEnd * radiusYCos + sinEnd * negRadiusXSin;
            double delta = endAngle - startAngle;
            double tanHalf = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // Distance of the control points along the tangents; for a pi/4 piece it is about
            // 0.265.
            double alpha = (Math.sqrt(tanHalf * 3.0 * tanHalf + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0F, 0.0F);
            path.cubicTo((float) (derivativeX * alpha + startX), (float) (derivativeY * alpha + startY), (float) (endX - alpha * endDerivativeX),
                    (float) (endPointY - alpha * endDerivativeY), (float) endX, (float) endPointY);
            segment++;
            // The end point, angle and derivative carry into the next piece, so the pieces join
            // without gaps.
            startY = endPointY;
            startAngle = endAngle;
            derivativeY = endDerivativeY;
            startX = endX;
            derivativeX = endDerivativeX;
        }
    }
}
