/*
 * Builds projection matrices for the renderer, writing into arrays the caller supplies rather than
 * allocating new ones.
 */
package com.syralix.vrplayer.util;

import java.util.Arrays;

/**
 * Projection matrices for the renderer.
 */
public final class ProjectionUtil {

    private ProjectionUtil() {
    }

    /**
     * Writes into m (column-major, as android.opengl.Matrix) a perspective projection with the
     * given vertical field of view in degrees, width to height aspect and clip distances.
     */
    public static void setPerspective(float[] m, float fovDegrees, float aspect, float near, float far) {
        // f is the cotangent of half the field of view; 90 degrees gives f = 1.
        float f = (float) (1.0 / Math.tan(Math.toRadians(fovDegrees) / 2.0));
        // Negative, since near is less than far for any usable clip range.
        float depth = 1.0f / (near - far);
        // Only the first 16 entries are cleared, so m needs at least 16 slots, and any entry not
        // set below stays zero.
        Arrays.fill(m, 0, 16, 0.0f);
        m[0] = f / aspect;
        m[5] = f;
        m[10] = (far + near) * depth;
        // Puts the negated eye-space z into w, which gives the perspective divide.
        m[11] = -1.0f;
        m[14] = 2.0f * far * near * depth;
    }
}
