/*
 * Holds an immutable value that Mesh.build turns into triangles. ProjectionScene compares these
 * values with equals to decide when a new mesh is needed.
 */
package com.syralix.vrplayer.controller.projection;

/**
 * A screen in the scene: the projection (0..5, see ProjectionType) it is shown with, the aspect
 * ratio of its picture and whether it stays fixed in front of the eyes. A plane screen is
 * HEIGHT units high, as wide as the aspect ratio makes it, at DISTANCE in front of the viewer;
 * the other projections surround the viewer.
 */
public final class ScreenPlane {
    public static final float HEIGHT = 16.0f;
    public static final float DISTANCE = 16.0f;

    /**
     * Kept as the raw int, so getProjection falls back to PLANE for any unknown index while equals
     * still tells apart, for example, 6 and 7.
     */
    private final int projection;
    private final float aspect;
    private final boolean headLocked;

    public ScreenPlane(int projection, float aspect, boolean headLocked) {
        this.projection = projection;
        this.aspect = aspect;
        this.headLocked = headLocked;
    }

    /**
     * PLANE for an index outside 0..5.
     */
    public ProjectionType getProjection() {
        ProjectionType type = ProjectionType.fromIndex(projection);
        return type != null ? type : ProjectionType.PLANE;
    }

    public float getAspect() {
        return aspect;
    }

    public boolean isHeadLocked() {
        return headLocked;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ScreenPlane))
            return false;
        ScreenPlane plane = (ScreenPlane) other;
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which matches
        // floatToIntBits in hashCode.
        return plane.projection == projection && Float.compare(plane.aspect, aspect) == 0
                && plane.headLocked == headLocked;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal planes always hash alike.
        return (projection * 31 + Float.floatToIntBits(aspect)) * 31 + (headLocked ? 1 : 0);
    }
}
