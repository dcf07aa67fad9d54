/*
 * Makes a textured object that a view paints into with a canvas. Each public constructor builds
 * its mesh from a different kind of plane and sends it, with the pixel size, to the private
 * constructor. After that, it sets one placement flag inherited from TexturedObject: head locking
 * comes from a screen plane, and the fixed projection comes from a bare size. The renderer reads
 * the geometry from getMesh, and the view draws through getSurface once that exists.
 */
package com.syralix.vrplayer.controller.scene;

import android.app.Activity;
import android.view.Surface;

import com.syralix.vrplayer.controller.projection.PlaneSize;
import com.syralix.vrplayer.controller.projection.ScreenPlane;

/**
 * A surface that a view draws into with lockCanvas (the VR menu, the subtitles), its buffers
 * width x height pixels, shown on a screen (with the eye projection) or on a rectangle of a
 * given size (with the renderer's fixed projection).
 */
public class VideoSurface extends TexturedObject {
    /**
     * Built once by the constructor from the plane, and handed to the renderer unchanged on every
     * getMesh call.
     */
    private final Mesh mesh;

    public VideoSurface(Activity activity, ScreenPlane plane, int width, int height) {
        this(Mesh.build(plane), width, height);
        // Copied from the plane after the shared constructor runs, so head locking follows the
        // screen plane's own setting.
        headLocked = plane.isHeadLocked();
    }

    public VideoSurface(Activity activity, PlaneSize plane, int width, int height) {
        this(Mesh.build(plane), width, height);
        // Set only by this constructor; a surface built on a screen plane keeps the eye
        // projection.
        fixedProjection = true;
    }

    private VideoSurface(Mesh mesh, int width, int height) {
        super(true);
        this.mesh = mesh;
        // The buffer size is the canvas resolution in pixels, kept apart from the mesh, so a plane
        // can be shown large or small without changing how finely the view is drawn.
        setBufferSize(width, height);
    }

    /**
     * True keeps the surface in the world, so the head moves over it even when the renderer does
     * not world-lock every drawable (the menu, placed where the viewer looked when it opened).
     */
    public void setWorldLocked(boolean worldLocked) {
        this.worldLocked = worldLocked;
    }

    @Override
    public Mesh getMesh() {
        return mesh;
    }

    /**
     * Null before init.
     */
    public Surface getSurface() {
        return getOutputSurface();
    }
}
