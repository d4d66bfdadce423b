package com.xs.start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.math.Matrix4;

/** Stands in for the native bodies of libGDX 0.9.9's Matrix4 (mul, prj, inv, det), in Java. Matrices are
 * column major: element (row r, column c) is at index c * 4 + r. */
@Implements(Matrix4.class)
public class ShadowMatrix4 {
	/** mata = mata * matb */
	@Implementation
	public static void mul (float[] mata, float[] matb) {
		float[] r = new float[16];
		for (int c = 0; c < 4; c++)
			for (int row = 0; row < 4; row++) {
				float s = 0;
				for (int k = 0; k < 4; k++)
					s += mata[k * 4 + row] * matb[c * 4 + k];
				r[c * 4 + row] = s;
			}
		System.arraycopy(r, 0, mata, 0, 16);
	}

	@Implementation
	public static void prj (float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0, o = offset; i < numVecs; i++, o += stride)
			transform(mat, vecs, o);
	}

	/** v = mat * (x, y, z, 1), divided by w. */
	private static void transform (float[] m, float[] v, int o) {
		float x = v[o], y = v[o + 1], z = v[o + 2];
		float w = x * m[3] + y * m[7] + z * m[11] + m[15];
		v[o] = (x * m[0] + y * m[4] + z * m[8] + m[12]) / w;
		v[o + 1] = (x * m[1] + y * m[5] + z * m[9] + m[13]) / w;
		v[o + 2] = (x * m[2] + y * m[6] + z * m[10] + m[14]) / w;
	}

	/** Inverts in place by the cofactors; leaves the matrix as it is and answers false when it is singular. */
	@Implementation
	public static boolean inv (float[] m) {
		float det = det(m);
		if (det == 0) return false;
		float[] r = new float[16];
		for (int c = 0; c < 4; c++)
			for (int row = 0; row < 4; row++) {
				// inverse(row, c) = cofactor(c, row) / det
				float minor = minor(m, c, row);
				r[c * 4 + row] = (((row + c) & 1) == 0 ? minor : -minor) / det;
			}
		System.arraycopy(r, 0, m, 0, 16);
		return true;
	}

	@Implementation
	public static float det (float[] m) {
		float d = 0;
		for (int c = 0; c < 4; c++) {
			float minor = minor(m, 0, c);
			d += m[c * 4] * ((c & 1) == 0 ? minor : -minor);
		}
		return d;
	}

	/** Determinant of the 3x3 matrix left when row skipRow and column skipCol are struck out. */
	private static float minor (float[] m, int skipRow, int skipCol) {
		float[] a = new float[9];
		int i = 0;
		for (int c = 0; c < 4; c++) {
			if (c == skipCol) continue;
			for (int row = 0; row < 4; row++)
				if (row != skipRow) a[i++] = m[c * 4 + row];
		}
		// a is column major 3x3
		return a[0] * (a[4] * a[8] - a[7] * a[5]) - a[3] * (a[1] * a[8] - a[7] * a[2]) + a[6] * (a[1] * a[5] - a[4] * a[2]);
	}
}
