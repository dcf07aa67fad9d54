/*
 * Base for everything the renderer draws. Each instance holds two 4x4 matrices, position and own
 * transform, both identity until set, plus flags that the renderer reads to choose the view and
 * the projection. The lock and projection flags are protected fields that subclasses set.
 * Visibility, depth test and transparency are volatile, so a change made on another thread is seen
 * by the thread that draws.
 */
package com.syralix.vrplayer.controller.drawable;

import android.opengl.Matrix;

/**
 * Something the renderer draws. The renderer multiplies the position (where the caller put it,
 * setMatrix) by the model matrix (the drawable's own transform), adds the view unless the
 * drawable is head-locked (always when world-locked, otherwise when the renderer world-locks
 * every drawable), then the fixed or the eye projection, and calls draw with the eye type. init, draw and
 * release run with the GL context current; draw is only called while isReady.
 */
public abstract class Drawable2 {
    /**
     * 16 floats in android.opengl.Matrix column-major layout, starting at offset 0.
     */
    protected final float[] positionMatrix = new float[16];
    protected final float[] modelMatrix = new float[16];
    protected boolean headLocked;
    protected boolean worldLocked;
    protected boolean fixedProjection;
    private volatile boolean visible;
    private volatile boolean depthTest;
    private volatile boolean transparent;

    protected Drawable2() {
        Matrix.setIdentityM(positionMatrix, 0);
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public abstract void init();

    public abstract void draw(float[] mvp, int eyeType);

    public abstract void release();

    public boolean isReady() {
        // Ready means visible, so a drawable hidden with setVisible(false) is skipped just like
        // one that is not set up.
        return visible;
    }

    public float[] getPositionMatrix() {
        // Returns the live array, not a copy: writing into it moves the drawable without calling
        // setMatrix.
        return positionMatrix;
    }

    public float[] getModelMatrix() {
        return modelMatrix;
    }

    /**
     * A copy of the matrix is kept.
     */
    public void setMatrix(float[] matrix) {
        // Only the first 16 elements are copied; an array shorter than 16 throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(matrix, 0, positionMatrix, 0, 16);
    }

    public boolean isHeadLocked() {
        return headLocked;
    }

    public boolean isWorldLocked() {
        return worldLocked;
    }

    public boolean usesFixedProjection() {
        return fixedProjection;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDepthTest() {
        return depthTest;
    }

    public void setDepthTest(boolean depthTest) {
        this.depthTest = depthTest;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }
}
