package com.syralix.vrplayer.ui.virtual;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.syralix.vrplayer.controller.renderer.AbstractRenderer;
import com.syralix.vrplayer.math.Vector3;

/**
 * A view that responds to the user gazing an area of its display.
 *
 */
public abstract class GazeView extends RenderView {

    /**
     * Calculate the 2D point where the gaze line meets a plane.
     *
     * @param P the gaze point source.
     * @param V a second point on the gaze line.
     * @param P0 the top left corner of the plane.
     * @param P1 the top right corner of the plane.
     * @param P2 the bottom left corner of the plane.
     *
     * @return the 2D point, or [0,0] if the vector is parallel to the plane.
     */
    public static float[] gazePointOnPlane(final Vector3 P, final Vector3 V, final Vector3 P0, final Vector3 P1,
            final Vector3 P2) {
        // Edge vectors
        final Vector3 e01 = P1.subtract(P0);
        // The plane spans from P0 along e01 (left to right) and e02 (top to bottom).
        final Vector3 e02 = P2.subtract(P0);

        // Plane normal
        final Vector3 n = e01.cross(e02);

        final Vector3 b = P.subtract(V);

        // Check whether vector is parallel to plane
        if (Math.abs(n.dot(b)) < 1e-6f) {
            // A gaze along the plane gives the top left corner, [0,0].
            return new float[] { 0.0f, 0.0f };
        }

        // Where the gaze line meets the plane, relative to P0
        final Vector3 I = P.add(b.scale(n.dot(P0.subtract(P)) / n.dot(b))).subtract(P0);

        // Project onto the plane edges
        final float u = I.dot(e01);
        final float v = I.dot(e02);

        // Squared edge lengths
        final float dp0 = e01.dot(e01);
        final float dp1 = e02.dot(e02);

        // Example: P at the origin, V=(0,0,-1) and corners (-8,8,-16), (8,8,-16), (-8,-8,-16) give
        // I=(8,-8,0), u=v=128 and dp0=dp1=256, so the result is [0.5,0.5], the centre. Values in
        // [0,1] fall on the plane.
        return new float[] { u / dp0, v / dp1 };
    }

    protected DisplayMetrics displayMetrics;
    protected Point gazePoint;

    /**
     * 100 ms between gaze updates, which is ten a second.
     */
    protected int intervalMs = 100;

    /**
     * Main thread handler for the gaze loop.
     */
    Handler handler;
    /**
     * Flag for running gaze loop.
     */
    boolean running;
    /**
     * Repeating gaze update task.
     */
    Runnable loop = new GazeLoopTask(this);

    public GazeView(final Context context, final AbstractRenderer renderer) {
        super(context, renderer);
        initMetrics();
    }

    public void initMetrics() {
        displayMetrics = getContext().getResources().getDisplayMetrics();
        handler = new Handler(Looper.getMainLooper());
        gazePoint = new Point(0, 0);
    }

    public void updateGaze() {
        // Global view vectors.
        final Vector3 P = new Vector3(0, 0, 0);
        // View-projection matrix.
        final float[] M = renderer.getViewProjection().clone();

        // Invert view-projection matrix
        org.b.a.b.a.a(M, 0, M, 0);

        // Takes the third column of M, negated, as the second point of the gaze line.
        final Vector3 V = new Vector3(-M[8], -M[9], -M[10]);

        // Global element transform.
        final float[] T = transform.clone();

        // View vectors relative to the the element.
        final float[] pos = new float[4];

        // The corner points have w set to 0 and lie at z -16.
        org.b.a.b.a.a(pos, 0, T, 0, new float[] { -8, 8, -16, 0 }, 0);
        final Vector3 P0 = new Vector3(pos[0], pos[1], pos[2]);

        org.b.a.b.a.a(pos, 0, T, 0, new float[] { 8, 8, -16, 0 }, 0);
        final Vector3 P1 = new Vector3(pos[0], pos[1], pos[2]);

        org.b.a.b.a.a(pos, 0, T, 0, new float[] { -8, -8, -16, 0 }, 0);
        final Vector3 P2 = new Vector3(pos[0], pos[1], pos[2]);

        final float[] p = gazePointOnPlane(P, V, P0, P1, P2);
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        // Turns the [0,1] fraction into units divided by density. For example, 0.5 of a 512 pixel
        // width at density 2.0 gives 128.
        gazePoint.x = (int) (p[0] * getWidth() / dm.density);
        gazePoint.y = (int) (p[1] * getHeight() / dm.density);

        onGaze(gazePoint.x, gazePoint.y);
        invalidate();
    }

    /**
     * Runs one update at once; the task then posts itself again every intervalMs while running
     * stays true.
     */
    protected void start() {
        running = true;
        loop.run();
    }

    protected abstract void onGaze(int x, int y);

    /**
     * Clearing the flag and removing the pending post are both needed, because a task that is
     * already queued checks the flag.
     */
    protected void stop() {
        running = false;
        handler.removeCallbacks(loop);
    }

    @Override
    public void release() {
        super.release();
        if (handler != null) {
            handler.removeCallbacks(loop);
        }

        handler = null;
        loop = null;
    }

}
