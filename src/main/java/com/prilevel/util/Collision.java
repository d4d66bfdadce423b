package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class Collision {

    // Moller-Trumbore ray/triangle test; on a hit the point is written to intersection.
    // Note: p0, p1 and p2 are scaled in place while computing the point.
    static public boolean checkRayAndTriangle( Ray ray, Vector3 p0, Vector3 p1, Vector3 p2, Vector3 intersection ) {
        e1.set( p1 ).sub( p0 );
        e2.set( p2 ).sub( p0 );

        p.set( ray.direction ).crs( e2 );
        float det = e1.dot( p );
        // The sign is folded into t, so det is positive from here on and the u and v range checks
        // can compare against det directly.
        if( det > 0 ) {
            t.set( ray.origin ).sub( p0 );
        } else {
            t.set( p0 ).sub( ray.origin );
            det = -det;
        }
        // A determinant near zero means the ray is parallel to the triangle's plane; this also
        // treats very thin triangles as misses.
        if( det < 0.0001f ) return false;
        float u = t.dot( p );
        // u and v are still scaled by det here, so the barycentric limits 0..1 become 0..det and
        // no division is needed before rejection.
        if( u < 0f || u > det ) return false;
        q.set( t ).crs( e1 );
        float v = ray.direction.dot( q );
        if( v < 0f || u + v > det ) return false;
        float invDet = 1 / det;
        // This local t shadows the static scratch vector. The distance along the ray is computed
        // but not returned; only the point is.
        float t = e2.dot(q) * invDet;
        u = u * invDet;
        v = v * invDet;
        intersection.set( p0.scl( 1 - u - v )).add( p1.scl(u) ).add(p2.scl(v));
        return true;
    }
    
    /**
     * Scratch vectors are shared by all calls to avoid allocation, so two calls must not run at
     * the same time, for example from different threads.
     */
    static Vector3 e1 = new Vector3();
    static Vector3 e2 = new Vector3();
    static Vector3 p = new Vector3();
    static Vector3 q = new Vector3();
    static Vector3 t = new Vector3();

}
