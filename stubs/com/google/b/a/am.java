// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

import android.opengl.Matrix;

/**
 * Stand-in for the VR headset SDK's head transform (shortened name com.google.b.a.am). The stand-in
 * has no head tracker of its own, so the head view is the identity; VrRenderer takes its pose from
 * the org.b.a.a providers when a sensor mode is chosen.
 */
public class am {

    private final float[] headView = new float[16];

    am() {
        Matrix.setIdentityM(headView, 0);
    }

    /**
     * Writes the 4x4 head view matrix into m at offset.
     */
    public void a(float[] m, int offset) {
        // A short array throws ArrayIndexOutOfBoundsException here; the SDK checks the length
        // first and throws IllegalArgumentException.
        System.arraycopy(headView, 0, m, offset, 16);
    }
}
