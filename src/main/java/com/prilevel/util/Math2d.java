/*
 * Signed-area tests on 2D vectors, used to find where two line segments cross.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector2;

public class Math2d {
    public static float area(Vector2 origin, Vector2 p1, Vector2 p2) {
        return cross(p1.x - origin.x, p1.y - origin.y, p2.x - origin.x, p2.y - origin.y);
    }

    /**
     * 2D cross product; positive when the second vector lies counter-clockwise of the first.
     */
    public static float cross(float x1, float y1, float x2, float y2) {
        return x1 * y2 - x2 * y1;
    }

    public static boolean lineIntersection(Vector2 sourceStart, Vector2 sourceEnd, Vector2 destinationStart, Vector2 destinationEnd, Vector2 result) {
        // Avoid divide by zero
        if (cross(sourceEnd.x - sourceStart.x, sourceEnd.y - sourceStart.y, destinationEnd.x - destinationStart.x, destinationEnd.y - destinationStart.y) == 0.0)
            return false;
        // Check if destination line segment passes through the source line segment
        if (area(sourceStart, sourceEnd, destinationStart) * area(sourceStart, sourceEnd, destinationEnd) > 0) return false;
        // Check if source line segment passes through the destination line segment
        float areaStart = area(sourceStart, destinationStart, destinationEnd);
        float areaEnd = area(sourceEnd, destinationStart, destinationEnd);
        // A zero product means an endpoint lies on the other line, which still counts as a hit.
        if (areaStart * areaEnd > 0) return false;

        // Fraction along the source segment: source (0,0)-(4,0) against (1,-1)-(1,3) gives areas 4
        // and -12, so s = 0.25 and result (1,0).
        float s = Math.abs(areaStart) / (Math.abs(areaStart) + Math.abs(areaEnd));
        result.set(sourceStart).add((sourceEnd.x - sourceStart.x) * s, s * (sourceEnd.y - sourceStart.y));
        return true;
    }

}
