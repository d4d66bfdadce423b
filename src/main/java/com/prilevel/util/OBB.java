/*
 * Models an oriented box as a center c, half-extents e and three unit axes u, and keeps the values
 * it was set up with in o_c, o_e and o_u. The matrix methods rebuild the current pose from those
 * originals, so a transform replaces the previous one instead of adding to it. Segment and ray
 * tests convert their input into the box's local frame and test it there against an axis-aligned
 * box from -e to e. They then map the hit point back to world space. intersectOBBOBB runs a
 * separating-axis test on two boxes passed as arguments.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

public class OBB {
	/**
	 * o_c and o_e keep the center and half-extents given at set-up; copy() starts from them and
	 * mul_Matrix4 rebuilds e from o_e.
	 */
	public Vector3 c, o_c, e, o_e;// 中心坐标以及三个轴方向上边长的一半

	// 3个轴
	public Vector3[] u = new Vector3[3];

	// 最初3个轴
	public Vector3[] o_u = new Vector3[3];

	/**
	 * Added to every |R| entry in intersectOBBOBB so that near-parallel edges, whose cross-product
	 * axis shrinks toward zero, do not report a false separation.
	 */
	float EPSILON = 0.000001f;

	/**
	 * Holds the local-frame box [-e, e] that the last segment or ray test built, not a world-space
	 * box.
	 */
	BoundingBox aabb = new BoundingBox();

	/**
	 * direction, position and tempVec are scratch vectors that every intersect call reuses instead
	 * of allocating.
	 */
	Vector3 direction = new Vector3();

	Vector3 position = new Vector3();

	Vector3 tempVec = new Vector3();

	Quaternion quaternion = new Quaternion();

	Vector3 scale = new Vector3();

	Vector3 translation = new Vector3();

	/**
	 * Starts as a box at the origin with half-extents 1 and world-aligned axes; the axes are built
	 * as new vectors so later changes to u leave the Axis constants alone.
	 */
	public OBB() {
		u[0] = new Vector3(Axis.axis_x);
		u[1] = new Vector3(Axis.axis_y);
		u[2] = new Vector3(Axis.axis_z);
		o_u[0] = new Vector3(u[0]);
		o_u[1] = new Vector3(u[1]);
		o_u[2] = new Vector3(u[2]);

		e = new Vector3(1, 1, 1);
		o_e = new Vector3(e);
		c = new Vector3();
		o_c = new Vector3(c);
	}

	/**
	 * 根据OBB的基本信息新建一个 OBB
	 */
	public OBB copy() {
		OBB o = new OBB();
		// The copy is built from the original center and half-extents, so it starts unrotated and
		// untranslated whatever pose this box currently has.
		o.initOBB(new Vector3(o_c), new Vector3(o_e));
		return o;
	}

	/**
	 * Only meaningful after a segment or ray test, which rebuilds it.
	 */
	public BoundingBox getCurBoundingBox() {
		return aabb;
	}

	/**
	 * c and e become the caller's own vectors, so later pose updates write into them; copy()
	 * passes fresh vectors for this reason. The o_ fields take copies of the values.
	 */
	public void initOBB(Vector3 center, Vector3 halfExtents) {
		this.c = center;
		this.e = halfExtents;
		u[0] = new Vector3(1, 0, 0);
		u[1] = new Vector3(0, 1, 0);
		u[2] = new Vector3(0, 0, 1);

		// 最初3个轴
		this.o_c.set(center);
		o_u[0] = new Vector3(u[0]);
		o_u[1] = new Vector3(u[1]);
		o_u[2] = new Vector3(u[2]);
		this.o_e.set(halfExtents);

	}

	/**
	 * 判断直线(线段)是否与包围盒相交
	 * 
	 * @param start
	 *            线段起点
	 * @param end
	 *            线段终点
	 * @param intersection
	 *            交点
	 */
	public boolean intersectLineSegement(Vector3 start, Vector3 end, Vector3 intersection) {
		// 首先将世界坐标系的线段起点(start)和终点(end)转换到模型对象的坐标系
		start.sub(c);
		// Subtracts the center, then projects onto each axis to get local coordinates; the
		// caller's start and end vectors are overwritten with these.
		start.set(tempVec.set(u[0]).dot(start), tempVec.set(u[1]).dot(start), tempVec.set(u[2]).dot(start));

		end.sub(c);
		end.set(tempVec.set(u[0]).dot(end), tempVec.set(u[1]).dot(end), tempVec.set(u[2]).dot(end));

		// In local space the box is centred on the origin, so its bounds are simply plus and minus
		// the half-extents.
		aabb.max.set(e.x, e.y, e.z);
		aabb.min.set(-e.x, -e.y, -e.z);

		// The hit point is mapped back to world space even when ret is false, so intersection only
		// means something when the call returns true.
		boolean ret = Collision.intersectSegmentBox(aabb, start, end, intersection);
		// 还原交点坐标到世界坐标系
		tempVec.set(u[0].x * intersection.x + u[1].x * intersection.y + u[2].x * intersection.z,
				u[0].y * intersection.x + u[1].y * intersection.y + u[2].y * intersection.z,
				u[0].z * intersection.x + u[1].z * intersection.y + u[2].z * intersection.z);
		// Multiplying by the axes as columns undoes the projection, and adding c restores the
		// offset. For example, with identity axes and c=(5,0,0), local (1,0,0) becomes world
		// (6,0,0).
		intersection.set(tempVec).add(c);
		return ret;
	}

	/**
	 * 判断两个OBB是否相交
	 */
	public int intersectOBBOBB(OBB a, OBB b) {

		// Component j of R[i] is the dot product of a's axis i with b's axis j, so R is b's
		// rotation expressed in a's frame.
		Vector3[] R = new Vector3[3], AbsR = new Vector3[3];
		Vector3 temp = new Vector3();

		for (int i = 0; i < 3; i++) {
			R[i] = new Vector3();
			R[i].x = temp.set(a.u[i]).dot(b.u[0]);
			R[i].y = temp.set(a.u[i]).dot(b.u[1]);
			R[i].z = temp.set(a.u[i]).dot(b.u[2]);
		}

		for (int i = 0; i < 3; i++) {
			AbsR[i] = new Vector3();
			AbsR[i].x = Math.abs(R[i].x) + EPSILON;
			AbsR[i].y = Math.abs(R[i].y) + EPSILON;
			AbsR[i].z = Math.abs(R[i].z) + EPSILON;
		}

		// 两个中心的距离，转换到A的坐标系
		Vector3 t = new Vector3();
		t.set(b.c).sub(a.c);
		// t is the vector from a's center to b's center, written in a's axes.
		t.set(temp.set(t).dot(a.u[0]), temp.set(t).dot(a.u[1]), temp.set(t).dot(a.u[2]));

		// 测试A的三个方向轴
		for (int i = 0; true; i++) {
			System.out.println("i=" + i + " t.x=" + t.x + " ra=" + a.e.x + "rb=" + temp.set(b.e).dot(AbsR[i]));
			// Each check compares the center distance along one of a's axes with the sum of both
			// boxes' projected radii. For example, with two axis-aligned unit boxes and
			// b.c=(3,0,0), 3 > 1+2·0+... = 2, so the method returns 0. With b.c=(1.5,0,0) all
			// fifteen tests pass and it returns 1.
			if (Math.abs(t.x) > a.e.x + temp.set(b.e).dot(AbsR[i]))
				return 0;
			System.out.println("i=" + (i + 1) + " t.y=" + t.y + " ra=" + a.e.y + "rb=" + temp.set(b.e).dot(AbsR[i + 1]));
			if (Math.abs(t.y) > a.e.y + temp.set(b.e).dot(AbsR[i + 1]))
				return 0;
			System.out.println("i=" + (i + 2) + " t.z=" + t.z + " ra=" + a.e.z + "rb=" + temp.set(b.e).dot(AbsR[i + 2]));
			if (Math.abs(t.z) > a.e.z + temp.set(b.e).dot(AbsR[i + 2]))
				return 0;
			break;
		}

		// 测试B的三个方向轴
		for (int i = 0; true; i++) {
			System.out.println("i=" + (i + 3));
			// For b's axis j, t is projected onto column j of R, and a's radius comes from column
			// j of AbsR.
			if (Math.abs(temp.set(t).dot(R[0].x, R[1].x, R[2].x)) > temp.set(a.e).dot(AbsR[0].x, AbsR[1].x, AbsR[2].x) + b.e.x)
				return 0;
			System.out.println("i=" + (i + 4));
			if (Math.abs(temp.set(t).dot(R[0].y, R[1].y, R[2].y)) > temp.set(a.e).dot(AbsR[0].y, AbsR[1].y, AbsR[2].y) + b.e.y)
				return 0;
			System.out.println("i=" + (i + 5));
			if (Math.abs(temp.set(t).dot(R[0].z, R[1].z, R[2].z)) > temp.set(a.e).dot(AbsR[0].z, AbsR[1].z, AbsR[2].z) + b.e.z)
				return 0;
			break;
		}

		// 测试A和B的9个方向的叉积 A0 X B0
		System.out.println("i=6");
		int i = 6;
		// The nine remaining axes are cross products of one axis of a with one axis of b; each
		// radius uses the two half-extents that are not on the crossed axis.
		float ra = a.e.y * AbsR[2].x + a.e.z * AbsR[1].x;
		float rb = b.e.y * AbsR[0].z + b.e.z * AbsR[0].y;
		if (Math.abs(t.z * R[1].x - t.y * R[2].x) > ra + rb)
			return 0;
		// A0 X B1
		System.out.println("i=" + (++i));
		ra = a.e.y * AbsR[2].y + a.e.z * AbsR[1].y;
		rb = b.e.x * AbsR[0].z + b.e.z * AbsR[0].x;
		if (Math.abs(t.z * R[1].y - t.y * R[2].y) > ra + rb)
			return 0;

		// A0 X B2
		System.out.println("i=" + (++i));
		ra = a.e.y * AbsR[2].z + a.e.z * AbsR[1].z;
		rb = b.e.x * AbsR[0].y + b.e.y * AbsR[0].x;
		if (Math.abs(t.z * R[1].z - t.y * R[2].z) > ra + rb)
			return 0;

		// A1 X B0
		System.out.println("i=" + (++i));
		ra = a.e.x * AbsR[2].x + a.e.z * AbsR[0].x;
		rb = b.e.y * AbsR[1].z + b.e.z * AbsR[1].y;
		if (Math.abs(t.x * R[2].x - t.z * R[0].x) > ra + rb)
			return 0;

		// A1 X B1
		System.out.println("i=" + (++i));
		ra = a.e.x * AbsR[2].y + a.e.z * AbsR[0].y;
		rb = b.e.x * AbsR[1].z + b.e.z * AbsR[1].x;
		if (Math.abs(t.x * R[2].y - t.z * R[0].y) > ra + rb)
			return 0;

		// A1 X B2
		System.out.println("i=" + (++i));
		ra = a.e.x * AbsR[2].z + a.e.z * AbsR[0].z;
		rb = b.e.x * AbsR[1].y + b.e.y * AbsR[1].x;
		if (Math.abs(t.x * R[2].z - t.z * R[0].z) > ra + rb)
			return 0;

		// A2 X B0
		System.out.println("i=" + (++i));
		ra = a.e.x * AbsR[1].x + a.e.y * AbsR[0].x;
		rb = b.e.y * AbsR[2].z + b.e.z * AbsR[2].y;
		if (Math.abs(t.y * R[0].x - t.x * R[1].x) > ra + rb)
			return 0;

		// A2 X B1
		System.out.println("i=" + (++i));
		ra = a.e.x * AbsR[1].y + a.e.y * AbsR[0].y;
		rb = b.e.x * AbsR[2].z + b.e.z * AbsR[2].x;
		if (Math.abs(t.y * R[0].y - t.x * R[1].y) > ra + rb)
			return 0;

		// A2 X B2
		System.out.println("i=" + (++i));
		ra = a.e.x * AbsR[1].z + a.e.y * AbsR[0].z;
		rb = b.e.x * AbsR[2].y + b.e.y * AbsR[2].x;
		if (Math.abs(t.y * R[0].z - t.x * R[1].z) > ra + rb)
			return 0;

		// Returns 1 when none of the 15 axes separates the boxes, and 0 as soon as any one does.
		return 1;
	}

	/**
	 * 判断射线是否与包围盒相交
	 * 
	 * @param ray
	 *            射线
	 * @param intersection
	 *            交点
	 */
	public boolean intersectRay(Ray ray, Vector3 intersection) {
		// Only the direction is rotated into local space; the origin also has the center
		// subtracted first.
		direction.set(tempVec.set(u[0]).dot(ray.direction), tempVec.set(u[1]).dot(ray.direction), tempVec.set(u[2]).dot(ray.direction));
		position.set(ray.origin);
		position.sub(c);
		position.set(tempVec.set(u[0]).dot(position), tempVec.set(u[1]).dot(position), tempVec.set(u[2]).dot(position));

		aabb.max.set(e.x, e.y, e.z);
		aabb.min.set(-e.x, -e.y, -e.z);
		boolean ret = Collision.intersectRayBox(aabb, position, direction, intersection);

		// Same local-to-world mapping as in the segment test, applied even when no hit was found.
		tempVec.set(u[0].x * intersection.x + u[1].x * intersection.y + u[2].x * intersection.z,
				u[0].y * intersection.x + u[1].y * intersection.y + u[2].y * intersection.z,
				u[0].z * intersection.x + u[1].z * intersection.y + u[2].z * intersection.z);
		intersection.set(tempVec).add(c);
		return ret;
	}

	/**
	 * 矩阵变换
	 */
	public void mul(Matrix4 depend_matrix) {
		// 仅表示旋转
		depend_matrix.getRotation(quaternion);
		// 仅表示平移
		depend_matrix.getTranslation(translation);
		// 中心点
		c.set(translation);
		// 三个轴的方向
		u[0].set(o_u[0]).rot(depend_matrix);
		u[1].set(o_u[1]).rot(depend_matrix);
		u[2].set(o_u[2]).rot(depend_matrix);
		// 标准化向量
		u[0].nor();
		// nor() removes any scale that the matrix's 3×3 part put into the rotated axes, so u stays
		// a unit basis. e is left unchanged here, unlike in mul_Matrix4.
		u[1].nor();
		u[2].nor();
	}

	/**
	 * 矩阵变换
	 */
	public void mul_Matrix4(Matrix4 depend_matrix) {
		// The center is taken only from the matrix translation and o_c is not added, so any offset
		// must already be part of the matrix.
		depend_matrix.getRotation(quaternion);
		depend_matrix.getTranslation(translation);
		// e becomes o_e times the scale read from the matrix, so half-extents follow the
		// transform's scale.
		Math3d.getScale(depend_matrix, scale);
		// 边长的一半
		e.set(o_e).scl(scale);
		// 中心点
		c.set(translation);
		// 三个轴的方向
		u[0].set(o_u[0]).rot(depend_matrix).nor();
		u[1].set(o_u[1]).rot(depend_matrix).nor();
		u[2].set(o_u[2]).rot(depend_matrix).nor();
	}

	/**
	 * 矩阵变换
	 */
	public void mul_Matrix4(Matrix4 m, Vector3 newScaleVector) {
		m.getRotation(quaternion);
		m.getTranslation(translation);
		// e is scaled by the caller's vector rather than the scale read from m.
		Math3d.getScale(m, scale);
		// 边长的一半
		e.set(o_e).scl(newScaleVector);
		// 中心点
		c.set(translation);
		// 三个轴的方向
		u[0].set(o_u[0]).rot(m);
		u[1].set(o_u[1]).rot(m);
		u[2].set(o_u[2]).rot(m);
		// 标准化向量
		u[0].nor();
		u[1].nor();
		u[2].nor();
	}

	public void setScale(float f) {
		// This compounds on the current e. With o_e=(1,1,1), calling setScale(2) twice gives
		// (4,4,4).
		scale.scl(f);
		e.scl(f);
	}

	public void setScale(Vector3 scaleVec3) {
		// This starts from o_e each time, so calling it twice with (2,2,2) still gives (2,2,2).
		e.set(o_e).scl(scaleVec3);
	}

	@Override
	public String toString() {
		return "c=" + c.toString() + " e=" + e.toString() + " u[0]=" + u[0].toString() + " u[1]=" + u[1].toString() + " u[2]="
				+ u[2].toString();
	}

}
