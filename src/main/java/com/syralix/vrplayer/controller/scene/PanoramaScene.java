/*
 * Shows a camera preview on a fixed screen. It uses an external texture whose SurfaceTexture the
 * camera feeds, drawn on a mesh built once from the given ScreenPlane, so later projection changes
 * do not reach it.
 */
package com.syralix.vrplayer.controller.scene;

import android.graphics.SurfaceTexture;

import com.syralix.vrplayer.controller.projection.ScreenPlane;

/**
 * The passthrough screen: the camera preview goes into getSurface and is shown on the plane's
 * screen, placed by setMatrix.
 */
public class PanoramaScene extends TexturedObject {
    private final Mesh mesh;

    public PanoramaScene(ScreenPlane plane) {
        super(true);
        mesh = Mesh.build(plane);
        headLocked = plane.isHeadLocked();
    }

    @Override
    public Mesh getMesh() {
        return mesh;
    }

    /**
     * The SurfaceTexture the camera previews into (Camera.setPreviewTexture); null before init.
     */
    public SurfaceTexture getSurface() {
        return getSurfaceTexture();
    }
}
