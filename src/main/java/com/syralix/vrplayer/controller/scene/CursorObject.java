/*
 * Draws the cursor as a 2D-textured rectangle. Its bitmap is uploaded once, on the GL thread
 * during draw, and its image source is recycled together with the GL objects on release.
 */
package com.syralix.vrplayer.controller.scene;

import android.graphics.Bitmap;

import com.syralix.vrplayer.controller.projection.CursorSprite;
import com.syralix.vrplayer.controller.projection.PlaneSize;
import com.syralix.vrplayer.playback.ImageManager;

/**
 * The gaze cursor: its ImageManager's bitmap on a small rectangle, with the renderer's fixed
 * projection; head-locked, it stays at the centre of the view.
 */
public class CursorObject extends TexturedObject {
    private final CursorSprite sprite;
    private final Mesh mesh;
    private final ImageManager source;
    private boolean uploaded;

    public CursorObject(PlaneSize size, ImageManager source, boolean headLocked) {
        // false selects a 2D texture, which the cursor's bitmap is loaded into.
        super(false);
        this.sprite = new CursorSprite(size, headLocked);
        this.source = source;
        // Built once here; the cursor's size never changes afterwards.
        mesh = Mesh.build(sprite.getSize());
        this.headLocked = sprite.isHeadLocked();
        fixedProjection = true;
    }

    @Override
    public Mesh getMesh() {
        return mesh;
    }

    /**
     * The image is taken once, at the first draw after init.
     */
    @Override
    protected void updateTexture() {
        Bitmap bitmap = source.getBitmap();
        // A bitmap that is still null or already recycled is tried again at each later draw until
        // one uploads.
        if (!uploaded && bitmap != null && !bitmap.isRecycled()) {
            upload(bitmap);
            uploaded = true;
        }
    }

    /**
     * The cursor's image source is its own, so it is recycled with the cursor.
     */
    @Override
    public void release() {
        super.release();
        source.recycle();
    }
}
