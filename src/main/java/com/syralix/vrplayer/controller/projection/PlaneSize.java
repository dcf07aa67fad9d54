/*
 * Immutable width, height and distance, with no check on sign or range; each value is returned as
 * it was given.
 */
package com.syralix.vrplayer.controller.projection;

/**
 * A flat rectangle of the given width and height, in scene units, centred straight ahead at the
 * given distance (the subtitles and the cursor).
 */
public final class PlaneSize {
    private final float width;
    private final float height;
    private final float distance;

    public PlaneSize(float width, float height, float distance) {
        this.width = width;
        this.height = height;
        this.distance = distance;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getDistance() {
        return distance;
    }
}
