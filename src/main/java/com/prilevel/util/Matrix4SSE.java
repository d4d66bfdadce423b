/*
 * Java wrappers over native routines for 4x4 matrix addition, scaling, four-way weighted blending
 * and bone transform calculation. Each wrapper hands the backing float arrays (val) of its Matrix4
 * arguments straight to native code and returns nothing, so any result comes back only through
 * those arrays. The native library is loaded in the static block only when
 * ArmySniperGame.isUseNative_Matirx4 is true at class load.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Matrix4;
import com.prilevel.main.ArmySniperGame;

public class Matrix4SSE {
    private static native void sseMatrix4Add(float[] matrix, float[] addMatrix);

    private static native void sseMatrix4Mul(float[] matrix, float mulNum, float[] matrReturn);

    private static native void sseMatrix4MulAll(float[] boneMatrix, float weight1, float[] matrixA, float weight2, float[] matrixB, float weight3, float[] matrixC, float weight4, float[] matrixD);

    public static void matrix4_add(Matrix4 m1, Matrix4 m2) {
        sseMatrix4Add(m1.val, m2.val);
    }

    public static void matrix4_mul(Matrix4 m1, float num, Matrix4 matrRet) {
        sseMatrix4Mul(m1.val, num, matrRet.val);
    }

    public static void matrix4_mulAll(Matrix4 bm, float weight1, Matrix4 matrixA, float weight2, Matrix4 matrixB, float weight3, Matrix4 matrixC, float weight4, Matrix4 matrixD) {
        sseMatrix4MulAll(bm.val, weight1, matrixA.val, weight2, matrixB.val, weight3, matrixC.val, weight4, matrixD.val);
    }

    static {
        // When the flag is false the library isn't loaded, and a call to any native method then
        // throws UnsatisfiedLinkError.
        if (ArmySniperGame.isUseNative_Matirx4) {
            System.loadLibrary("Matrix4SSE");
        }
    }


    /**
     * The flat arrays and counts pass through unchanged; their layout is defined by the native
     * side.
     */
    private static native void caculateBone(float[] boneWorldTransform, int count, int boneWorldTransformCount, int animationVaildeCount, short[] boneKeyFrameCount, float[] a_localBone_array, float[] a_localBone_scale, boolean[] a_isHaveAnimation, int boneRefMax, float[] bone_ref);

    public static void caculate(float[] boneWorldTransform, int count, int boneWorldTransformCount, int animationVaildeCount, short[] boneKeyFrameCount, float[] a_localBone_array, float[] a_localBone_scale, boolean[] a_isHaveAnimation, int boneRefMax, float[] bone_ref) {
        caculateBone(boneWorldTransform, count, boneWorldTransformCount, animationVaildeCount, boneKeyFrameCount, a_localBone_array, a_localBone_scale, a_isHaveAnimation, boneRefMax, bone_ref);
    }
}
