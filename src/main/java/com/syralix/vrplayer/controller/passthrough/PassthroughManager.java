/*
 * Owns at most one open Camera and points its preview at a SurfaceTexture. enable and setTarget
 * may be called in either order: whichever comes second starts the preview. disable stops and
 * releases the camera, and release also forgets the texture.
 */
package com.syralix.vrplayer.controller.passthrough;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

/**
 * Camera see-through: while enabled, the device camera's preview goes into the target texture
 * (the panorama scene's); disabling releases the camera so other apps can have it.
 */
public class PassthroughManager {
    private SurfaceTexture target;
    private Camera camera;

    /**
     * The texture to preview into. An open camera moves its preview there.
     */
    public void setTarget(SurfaceTexture target) {
        this.target = target;
        if (camera != null)
            startPreview();
    }

    /**
     * Opens the first back-facing camera, or the first camera when there is none; a camera that
     * cannot be opened (in use, no permission) is logged and passthrough stays off.
     */
    public void enable() {
        if (camera != null)
            return;
        try {
            // Camera.open() with no argument returns null on a device without a back-facing
            // camera, which is why camera 0 is tried next.
            camera = Camera.open();
            if (camera == null && Camera.getNumberOfCameras() > 0)
                camera = Camera.open(0);
        } catch (RuntimeException e) {
            Log.e("PassthroughManager", "Cannot open the camera", e);
            camera = null;
        }
        if (camera != null)
            startPreview();
    }

    private void startPreview() {
        if (target == null)
            return;
        try {
            // Stopping first lets a preview that is already running move to the new target.
            camera.stopPreview();
            camera.setPreviewTexture(target);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("PassthroughManager", "Cannot start the camera preview", e);
        }
    }

    public boolean isEnabled() {
        // Enabled means a camera is held, whether or not a target has been set.
        return camera != null;
    }

    public void disable() {
        if (camera == null)
            return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void release() {
        disable();
        target = null;
    }
}
