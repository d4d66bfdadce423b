/*
 * Builds and takes apart translate-rotate-scale matrices, measures angles between vectors,
 * projects onto a plane and measures point-to-ray distance. Acos results are turned into degrees
 * with a_Radian2Angle. getRotate_antiClockwise uses the static scratch vector tmpV, whose contents
 * don't persist between calls.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class Math3d {

    static Vector3 tmpV = new Vector3();

    /**
     * 根据3维的位置，旋转，缩放生成 4维的矩阵
     */
    public static Matrix4 generateMatrix4(Vector3 positon, Vector3 rotate, Vector3 scale) {
        Quaternion quaternion = new Quaternion();
        Matrix4 matrix = new Matrix4();
        // Translate, then rotate, then scale means a point is scaled first, then rotated, then
        // moved to the position; the Euler angles go in as yaw from rotate.y, pitch from rotate.x
        // and roll from rotate.z, in degrees.
        matrix.translate(positon);
        quaternion.setEulerAngles(rotate.y, rotate.x, rotate.z);
        matrix.rotate(quaternion);
        matrix.scale(scale.x, scale.y, scale.z);
        return matrix;
    }

    /**
     * 计算扇形的弧长
     */
    public static float getArcLength(float radius, float angle) {
        // Radius 10 and angle 90 give about 15.71.
        return Math.abs(MathUtils.degreesToRadians * (radius * angle));
    }

    /**
     * 根据夹角和长度计算半径
     */
    public static float getRadiusOn2Dir(float angle, float length) {
        // Angle 90 and length 10 give 10 / cos 45° ≈ 14.14; angle 180 gives the length itself.
        return length / MathUtils.cosDeg(0.5f * (180 - Math.abs(angle)));
    }

    static float a_Radian2Angle = 57.29747f;

    /**
     * 计算向量之间的夹角
     */
    public static float getRotate(Vector3 from, Vector3 to) {
        // A zero-length vector makes the quotient, and so the result, NaN.
        double cos = from.dot(to) / (from.len() * to.len());
        return (float) (a_Radian2Angle * Math.acos(cos));
    }

    /**
     * 计算单位向量之间的夹角
     */
    public static float getRotate_unit(Vector3 from, Vector3 to) {
        // Assumes both vectors are already unit length; otherwise the dot is not a cosine.
        double cos = from.dot(to);
        return (float) (a_Radian2Angle * Math.acos(cos));
    }

    /**
     * 计算2个向量之间的旋转角度（-180到180）
     */
    public static float getRotate_antiClockwise(Vector3 from, Vector3 to, Vector3 normal) {
        if (to.len() == 0 || from.len() == 0 || from.equals(to))
            return 0;
        // 计算夹角
        double cos = from.dot(to) / (from.len() * to.len());
        float angle = (float) (a_Radian2Angle * Math.acos(cos));
        // acos has already yielded NaN here; 0 or 180 is returned for a cosine that rounding
        // pushed above 1 or below -1.
        if (cos < -1 || cos > 1) {
            return cos > 1 ? 0 : 180;
        }

        // 计算方向
        tmpV.set(from).crs(to);
        // Positive when from × to points along normal. With 30°: a negative dir gives 330, then
        // -30; a positive dir keeps 30; opposite vectors give dir 0 and stay at 180.
        float dir = tmpV.dot(normal);

        if (dir <= 0) {
            angle = 360 - angle;
        }
        if (angle > 180) {
            angle = angle - 360;
        }
        if (angle < -180) {
            angle = angle + 360;
        }
        return angle;
    }

    /**
     * 向量投影到平面，结果为单位向量
     */
    public static void getVecProjectOnPlane(Vector3 vecStart, Vector3 direction, Vector3 planePoint, Vector3 normal, Vector3 result) {
        // With the plane as normal·p + d = 0, subtracting normal times (normal·p + d) drops a
        // point onto the plane, exactly only for a unit normal; start and start + direction are
        // projected and their difference normalised.
        float d = -normal.dot(planePoint);
        Vector3 startProjectionPoint = new Vector3(vecStart).sub(new Vector3().set(normal).scl(normal.dot(vecStart) + d));
        Vector3 endProjectionPoint = new Vector3(vecStart).add(direction);
        result.set(new Vector3(endProjectionPoint).sub(new Vector3().set(normal).scl(normal.dot(endProjectionPoint) + d))).sub(startProjectionPoint).nor();
    }

    public static float point2RayDst(Vector3 point, Ray ray) {
        // Pythagoras: xl is the distance along the direction, xll the straight distance; point
        // (0,3,4), origin 0, direction (0,0,1) gives sqrt(25 - 16) = 3.
        float xl = new Vector3(point).sub(ray.origin).dot(ray.direction);
        float xll = point.dst(ray.origin);
        return (float) Math.sqrt(xll * xll - xl * xl);
    }

    /**
     * Per-axis scale of a translate, rotate, scale matrix: the lengths of its first three
     * columns (not the rows that Matrix4.getScale measures).
     */
    public static Vector3 getScale(Matrix4 m, Vector3 out) {
        float[] v = m.val;
        return out.set((float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]),
                (float) Math.sqrt(v[4] * v[4] + v[5] * v[5] + v[6] * v[6]),
                (float) Math.sqrt(v[8] * v[8] + v[9] * v[9] + v[10] * v[10]));
    }

    /**
     * Euler angles in degrees of q, x pitch, y yaw and z roll, so that
     * setEulerAngles(out.y, out.x, out.z) gives q back.
     */
    public static Vector3 getEulerAngles(Quaternion q, Vector3 out) {
        float t = q.y * q.x + q.z * q.w;
        // t near ±0.5 means pitch near ±90°, where yaw and roll can't be told apart, so yaw
        // becomes 0 and the whole turn goes into roll.
        int pole = t > 0.499f ? 1 : (t < -0.499f ? -1 : 0);
        float roll = pole == 0 ? (float) Math.atan2(2 * (q.w * q.z + q.y * q.x), 1 - 2 * (q.x * q.x + q.z * q.z)) : pole * 2 * (float) Math.atan2(q.y, q.w);
        float pitch = pole == 0 ? (float) Math.asin(MathUtils.clamp(2 * (q.w * q.x - q.z * q.y), -1, 1)) : pole * MathUtils.PI * 0.5f;
        float yaw = pole == 0 ? (float) Math.atan2(2 * (q.y * q.w + q.x * q.z), 1 - 2 * (q.y * q.y + q.x * q.x)) : 0;
        return out.set(pitch * MathUtils.radiansToDegrees, yaw * MathUtils.radiansToDegrees, roll * MathUtils.radiansToDegrees);
    }

}
