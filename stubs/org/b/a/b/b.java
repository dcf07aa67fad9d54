// Stand-in for the head-tracking library (shortened names), not the library itself.
package org.b.a.b;

import android.opengl.Matrix;

/**
 * Stand-in for the head-tracking library's 4x4 matrix (shortened name org.b.a.b.b), the current
 * rotation that an org.b.a.a provider keeps; identity until the first sensor event.
 */
public class b {

    private final float[] m = new float[16];

    public b() {
        Matrix.setIdentityM(m, 0);
    }

    /** The live column-major float[16]; providers write into it in place. */
    public float[] a() {
        return m;
    }
}
