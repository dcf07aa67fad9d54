/*
 * Holds an immutable zoom step, clamped to MIN..MAX, and turns it into a scale factor. zoomIn and
 * zoomOut return new levels and leave the old one unchanged.
 */
package com.syralix.vrplayer.controller.projection;

/**
 * A zoom step (actions 26 and 27). Each step enlarges the picture 1.25 times around the point
 * straight ahead of it; steps run from -2 (0.64 times) to 4 (about 2.44 times), so the viewer
 * stays inside the shapes that surround him.
 */
public final class ZoomLevel {
    public static final int MIN = -2;
    public static final int MAX = 4;
    public static final ZoomLevel DEFAULT = new ZoomLevel(0);

    private final int step;

    /**
     * Steps outside MIN..MAX are held at the nearest end.
     */
    public ZoomLevel(int step) {
        // For example, 7 becomes 4, so zoomIn at MAX returns a level equal to the current one.
        this.step = Math.max(MIN, Math.min(MAX, step));
    }

    public int getStep() {
        return step;
    }

    public float getScale() {
        // This is 1.25 to the power of the step: step 2 gives 1.5625 and step -1 gives 0.8.
        return (float) Math.pow(1.25, step);
    }

    public ZoomLevel zoomIn() {
        return new ZoomLevel(step + 1);
    }

    public ZoomLevel zoomOut() {
        return new ZoomLevel(step - 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ZoomLevel && ((ZoomLevel) other).step == step;
    }

    @Override
    public int hashCode() {
        return step;
    }
}
