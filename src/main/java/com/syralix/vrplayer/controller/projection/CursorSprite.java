/*
 * An immutable pair of a PlaneSize and a head-lock flag; the size is kept as given, without a null
 * check.
 */
package com.syralix.vrplayer.controller.projection;

/**
 * The gaze cursor's sprite: the rectangle it is drawn on and whether it stays fixed in front of
 * the eyes (at the centre of the view) rather than in the scene.
 */
public final class CursorSprite {
    private final PlaneSize size;
    private final boolean headLocked;

    public CursorSprite(PlaneSize size, boolean headLocked) {
        this.size = size;
        this.headLocked = headLocked;
    }

    public PlaneSize getSize() {
        return size;
    }

    public boolean isHeadLocked() {
        return headLocked;
    }
}
