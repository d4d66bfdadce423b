package com.prilevel.util;

import java.util.WeakHashMap;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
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

    /**
     * Ray against the triangles of a node's parts (and its children's) in world space, where
     * transform (null for none) times the node's global transform places the mesh. On a hit the
     * nearest point in front of the ray origin goes to intersection and that triangle's world
     * vertices to v0, v1 and v2.
     */
    static public boolean checkCollisionRayAndVertex( Node node, Ray ray, Vector3 intersection, Vector3 v0, Vector3 v1, Vector3 v2 ) {
        return checkCollisionRayAndVertex( node, ray, intersection, v0, v1, v2, null );
    }

    static public boolean checkCollisionRayAndVertex( Node node, Ray ray, Vector3 intersection, Vector3 v0, Vector3 v1, Vector3 v2, Matrix4 transform ) {
        return checkRayAndNode( node, ray, transform, Float.MAX_VALUE, intersection, v0, v1, v2 ) < Float.MAX_VALUE;
    }

    // The node's parts and then its children's, as checkRayAndTriangles.
    static float checkRayAndNode( Node node, Ray ray, Matrix4 transform, float maxDst2, Vector3 intersection, Vector3 v0, Vector3 v1, Vector3 v2 ) {
        for( NodePart part : node.parts ) {
            MeshPart meshPart = part.meshPart;
            if( meshPart.primitiveType != GL10.GL_TRIANGLES ) continue;
            Mesh mesh = meshPart.mesh;
            // The scene meshes never change, so their data is read from the buffers once.
            float[] vertices = meshVertices.get( mesh );
            if( vertices == null ) {
                mesh.getVertices( vertices = new float[mesh.getNumVertices() * mesh.getVertexSize() / 4] );
                short[] indices = new short[mesh.getNumIndices()];
                mesh.getIndices( indices );
                meshVertices.put( mesh, vertices );
                meshIndices.put( mesh, indices );
            }
            short[] indices = meshIndices.get( mesh );
            maxDst2 = checkRayAndTriangles( ray, vertices, mesh.getVertexSize() / 4, mesh.getVertexAttribute( Usage.Position ).offset / 4,
                    indices.length > 0 ? indices : null, meshPart.indexOffset, meshPart.numVertices, node.globalTransform, transform,
                    maxDst2, intersection, v0, v1, v2 );
        }
        for( int i = 0; i < node.children.size; i++ ) {
            maxDst2 = checkRayAndNode( node.children.get( i ), ray, transform, maxDst2, intersection, v0, v1, v2 );
        }
        return maxDst2;
    }

    /**
     * Tests the triangles count indices from offset (or count vertices from offset when indices is
     * null), each vertex placed by nodeTransform and then transform (if not null). A hit in front
     * of the ray origin and nearer than the squared distance maxDst2 is written out; returns the
     * squared distance of the nearest hit, or maxDst2 when there was none.
     */
    static public float checkRayAndTriangles( Ray ray, float[] vertices, int vertexSize, int positionOffset, short[] indices, int offset, int count,
            Matrix4 nodeTransform, Matrix4 transform, float maxDst2, Vector3 intersection, Vector3 v0, Vector3 v1, Vector3 v2 ) {
        for( int i = offset; i + 2 < offset + count; i += 3 ) {
            for( int k = 0; k < 3; k++ ) {
                int p = ( indices != null ? indices[i + k] & 0xFFFF : i + k ) * vertexSize + positionOffset;
                corners[k].set( vertices[p], vertices[p + 1], vertices[p + 2] ).mul( nodeTransform );
                if( transform != null ) corners[k].mul( transform );
            }
            if( !checkRayAndTriangle( ray, s0.set( corners[0] ), s1.set( corners[1] ), s2.set( corners[2] ), hit ) ) continue;
            float dst2 = hit.dst2( ray.origin );
            if( s0.set( hit ).sub( ray.origin ).dot( ray.direction ) < 0 || dst2 >= maxDst2 ) continue;
            maxDst2 = dst2;
            intersection.set( hit );
            v0.set( corners[0] );
            v1.set( corners[1] );
            v2.set( corners[2] );
        }
        return maxDst2;
    }

    static final WeakHashMap<Mesh, float[]> meshVertices = new WeakHashMap<Mesh, float[]>();
    static final WeakHashMap<Mesh, short[]> meshIndices = new WeakHashMap<Mesh, short[]>();
    static Vector3[] corners = { new Vector3(), new Vector3(), new Vector3() };
    static Vector3 s0 = new Vector3();
    static Vector3 s1 = new Vector3();
    static Vector3 s2 = new Vector3();
    static Vector3 hit = new Vector3();

    /**
     * Ray against an axis aligned box. On a hit the nearest point at or in front of the origin
     * goes to intersection (if not null); a ray that starts inside the box hits at its origin.
     */
    static public boolean intersectRayBox( BoundingBox box, Vector3 origin, Vector3 direction, Vector3 intersection ) {
        return intersectBox( box, origin, direction, Float.MAX_VALUE, intersection );
    }

    /** As intersectRayBox, for the segment from start to end. */
    static public boolean intersectSegmentBox( BoundingBox box, Vector3 start, Vector3 end, Vector3 intersection ) {
        return intersectBox( box, start, segment.set( end ).sub( start ), 1, intersection );
    }

    static private boolean intersectBox( BoundingBox box, Vector3 origin, Vector3 direction, float far, Vector3 intersection ) {
        near = 0;
        slabFar = far;
        if( !slab( origin.x, direction.x, box.min.x, box.max.x ) || !slab( origin.y, direction.y, box.min.y, box.max.y )
                || !slab( origin.z, direction.z, box.min.z, box.max.z ) ) return false;
        if( intersection != null ) intersection.set( direction ).scl( near ).add( origin );
        return true;
    }

    // Narrows [near, slabFar] to the part of the line between the two planes of one axis.
    static private boolean slab( float o, float d, float min, float max ) {
        if( d == 0 ) return o >= min && o <= max;
        float t0 = ( min - o ) / d, t1 = ( max - o ) / d;
        near = Math.max( near, Math.min( t0, t1 ) );
        slabFar = Math.min( slabFar, Math.max( t0, t1 ) );
        return near <= slabFar;
    }

    static float near, slabFar;
    static Vector3 segment = new Vector3();

}
