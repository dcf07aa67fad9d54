/*
 * Shows a still picture. setLoaded, which may be called from any thread, hands over a bitmap
 * through volatile fields, and the GL thread's next draw uploads it. The picture's aspect ratio
 * decides which mesh ProjectionScene builds.
 */
package com.syralix.vrplayer.controller.scene;

import android.graphics.Bitmap;

import com.syralix.vrplayer.controller.projection.AspectRatio;
import com.syralix.vrplayer.controller.projection.ProjectionManager;
import com.syralix.vrplayer.playback.ImageManager;

/**
 * The picture: ImageManager's bitmap, taken into the texture at the next draw after setLoaded,
 * shown on the current projection with the picture's own aspect ratio. Ready only once a picture
 * has been loaded.
 */
public class ImageScene extends ProjectionScene {
    private final ImageManager imageManager;
    private volatile boolean loaded;
    private volatile Bitmap pending;
    /**
     * Until a picture with a size is loaded, the mesh uses the default aspect ratio.
     */
    private volatile float aspect = AspectRatio.DEFAULT.getRatio();

    public ImageScene(ProjectionManager projectionManager, ImageManager imageManager) {
        super(projectionManager, false);
        this.imageManager = imageManager;
    }

    /**
     * True takes ImageManager's current bitmap; an empty one (a file that could not be decoded)
     * leaves the scene not ready.
     */
    public void setLoaded(boolean loaded) {
        Bitmap bitmap = loaded ? imageManager.getBitmap() : null;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0)
            aspect = (float) bitmap.getWidth() / bitmap.getHeight();
        pending = bitmap;
        this.loaded = bitmap != null;
    }

    @Override
    public boolean isReady() {
        return super.isReady() && loaded;
    }

    @Override
    protected float getFrameAspect() {
        return aspect;
    }

    @Override
    protected void updateTexture() {
        Bitmap bitmap = pending;
        if (bitmap != null) {
            // Cleared before the upload, so each handed-over bitmap is uploaded at most once. A
            // later setLoaded replaces any bitmap still waiting.
            pending = null;
            if (!bitmap.isRecycled())
                upload(bitmap);
        }
    }
}
