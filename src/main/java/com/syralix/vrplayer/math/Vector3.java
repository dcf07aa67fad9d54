/*
 * Small value type for 3D arithmetic. Its fields are public and final, so a vector never changes
 * after it is built, and each operation allocates its result.
 */
package com.syralix.vrplayer.math;

/**
 * An immutable 3D vector; every operation returns a new one.
 */
public final class Vector3 {
    public final float x;
    public final float y;
    public final float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3 add(Vector3 v) {
        return new Vector3(x + v.x, y + v.y, z + v.z);
    }

    public Vector3 subtract(Vector3 v) {
        return new Vector3(x - v.x, y - v.y, z - v.z);
    }

    /**
     * Gives a right-handed cross product: (1,0,0) crossed with (0,1,0) gives (0,0,1).
     */
    public Vector3 cross(Vector3 v) {
        return new Vector3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    /**
     * Zero for perpendicular vectors, and the squared length when a vector is dotted with itself.
     */
    public float dot(Vector3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public Vector3 scale(float factor) {
        return new Vector3(x * factor, y * factor, z * factor);
    }
}
