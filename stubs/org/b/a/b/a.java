// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.b;

import android.opengl.Matrix;

/**
 * Stand-in for the head-tracking library's static 4x4 matrix helpers (shortened name org.b.a.b.a),
 * handed on to android.opengl.Matrix (column-major float[16]).
 */
public final class a {

    private a() {
    }

    /** Sets m at offset to the identity. */
    public static void a(float[] m, int offset) {
        Matrix.setIdentityM(m, offset);
    }

    /** Writes the inverse of m into inv (may be the same array); leaves inv as it was if m has none. */
    public static void a(float[] inv, int invOffset, float[] m, int mOffset) {
        Matrix.invertM(inv, invOffset, m, mOffset);
    }

    /** result = m * v, for a 4-element vector v. */
    public static void a(float[] result, int resultOffset, float[] m, int mOffset, float[] v, int vOffset) {
        Matrix.multiplyMV(result, resultOffset, m, mOffset, v, vOffset);
    }
}
