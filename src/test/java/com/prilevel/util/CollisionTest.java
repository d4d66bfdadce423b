package com.prilevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import org.junit.Test;

/** The shot tests: ray against a scene node's triangles, and against the tilted, scaled hit boxes. */
public class CollisionTest {

	static void assertVector(float x, float y, float z, Vector3 v) {
		assertEquals(x, v.x, 1e-4f);
		assertEquals(y, v.y, 1e-4f);
		assertEquals(z, v.z, 1e-4f);
	}

	@Test
	public void rayHitsTheNearestTriangleInFrontInWorldSpace() {
		// Three triangles facing the ray in the plane z = k, stored as x, y, z, u, v; the mesh is
		// moved 10 along x by the node and scaled 2 in z by the instance.
		float[] vertices = new float[45];
		float[] planes = { -1, 3, 2 };
		for (int t = 0; t < 3; t++) {
			float[][] corners = { { 8, -1 }, { 12, -1 }, { 8, 3 } };
			for (int k = 0; k < 3; k++) {
				int p = (t * 3 + k) * 5;
				vertices[p] = corners[k][0] - 10;
				vertices[p + 1] = corners[k][1];
				vertices[p + 2] = planes[t];
			}
		}
		short[] indices = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		Matrix4 node = new Matrix4().setToTranslation(10, 0, 0);
		Matrix4 instance = new Matrix4().setToScaling(1, 1, 2);
		Ray ray = new Ray(new Vector3(9, 0, 0), new Vector3(0, 0, 1));
		Vector3 hit = new Vector3(), v0 = new Vector3(), v1 = new Vector3(), v2 = new Vector3();

		float dst2 = Collision.checkRayAndTriangles(ray, vertices, 5, 0, indices, 0, 9, node, instance, Float.MAX_VALUE, hit, v0, v1, v2);

		// The triangle behind the origin (z = -2) is skipped; of z = 6 and z = 4 the nearer wins.
		assertEquals(16, dst2, 1e-3f);
		assertVector(9, 0, 4, hit);
		assertVector(8, -1, 4, v0);
		assertVector(12, -1, 4, v1);
		assertVector(8, 3, 4, v2);
		// A ray beside the triangles misses.
		ray.origin.set(11.5f, 2.5f, 0);
		assertEquals(Float.MAX_VALUE, Collision.checkRayAndTriangles(ray, vertices, 5, 0, indices, 0, 9, node, instance, Float.MAX_VALUE, hit, v0, v1, v2), 0);
	}

	/** A box turned 90 degrees about y and scaled (2, 1, 4), at x = 1. */
	static OBB turnedBox() {
		Matrix4 m = new Matrix4();
		m.val[Matrix4.M20] = -2;
		m.val[Matrix4.M11] = 1;
		m.val[Matrix4.M02] = 4;
		m.val[Matrix4.M00] = m.val[Matrix4.M22] = 0;
		m.val[Matrix4.M03] = 1;
		OBB obb = new OBB();
		obb.initOBB(new Vector3(), new Vector3(1, 1, 1));
		obb.mul_Matrix4(m);
		return obb;
	}

	@Test
	public void hitBoxTakesItsSizeFromTheMatrixColumns() {
		// The box reaches 2 along world z (its local x); row lengths would make that 4.
		Vector3 hit = new Vector3();
		assertTrue(turnedBox().intersectRay(new Ray(new Vector3(1, 0, -10), new Vector3(0, 0, 1)), hit));
		assertVector(1, 0, -2, hit);
		assertFalse(turnedBox().intersectRay(new Ray(new Vector3(1, 0, -10), new Vector3(0, 0, -1)), hit));
	}

	@Test
	public void lineOfSightIsBlockedOnlyWhenTheSegmentReachesTheBox() {
		Vector3 hit = new Vector3();
		assertFalse(turnedBox().intersectLineSegement(new Vector3(1, 0, -10), new Vector3(1, 0, -3), hit));
		assertTrue(turnedBox().intersectLineSegement(new Vector3(1, 0, -10), new Vector3(1, 0, 0), hit));
		assertVector(1, 0, -2, hit);
	}
}
