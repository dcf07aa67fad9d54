/*
 * Gives the video player a surface to draw into and shows its frames on the current projection.
 * The surface comes from ProjectionScene, and the shape of the frame comes from the projection
 * manager's aspect ratio.
 */
package com.syralix.vrplayer.controller.scene;

import android.view.Surface;

import com.syralix.vrplayer.controller.projection.ProjectionManager;

/**
 * The video: the player draws its frames into getSurface, and they are shown on the current
 * projection with the video's aspect ratio.
 */
public class VideoScene extends ProjectionScene {

    public VideoScene(ProjectionManager projectionManager) {
        super(projectionManager, true);
    }

    @Override
    protected float getFrameAspect() {
        // Read from the manager on every call rather than stored, so the frame always follows the
        // manager's current aspect ratio.
        return projectionManager.getAspectRatio().getRatio();
    }

    /**
     * Null before init.
     */
    public Surface getSurface() {
        return getOutputSurface();
    }
}
