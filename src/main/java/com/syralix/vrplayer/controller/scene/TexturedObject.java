/*
 * Owns the GL side of a drawable. init creates the program, the texture and, for external
 * textures, the SurfaceTexture and Surface that producers write into. Each draw first takes in any
 * new frame or bitmap through updateTexture, then draws getMesh with the current texture matrix
 * and eye rectangle. release frees all of it. init, draw and release run on the GL thread, while
 * frames may be signalled from any thread.
 */
package com.syralix.vrplayer.controller.scene;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;

import com.syralix.vrplayer.controller.drawable.Drawable2;
import com.syralix.vrplayer.controller.projection.DisplayMode;

/**
 * A drawable that shows one texture on its mesh with SceneProgram. An external one is fed
 * through a SurfaceTexture (and a Surface on it) by a player, a camera or a canvas; a 2D one is
 * given bitmaps. Frames and bitmaps that arrive on other threads are taken into the texture by
 * the next draw, on the GL thread.
 */
public abstract class TexturedObject extends Drawable2 {
    /** Turns texture points with v = 0 at the top into a SurfaceTexture's, whose v = 0 is at the bottom. */
    private static final float[] FLIP_V = { 1, 0, 0, 0,  0, -1, 0, 0,  0, 0, 1, 0,  0, 1, 0, 1 };

    private final boolean external;
    private int bufferWidth;
    private int bufferHeight;
    private SceneProgram program;
    private int texture;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Set by the frame listener on another thread and cleared on the GL thread, hence volatile.
     */
    private volatile boolean frameAvailable;
    private final float[] frameMatrix = new float[16];
    /**
     * The matrix passed to the shader. External textures use FLIP_V until the first frame, then
     * the frame's transform times FLIP_V. 2D textures use the identity, because a bitmap's top row
     * is loaded at v = 0.
     */
    private final float[] textureMatrix = new float[16];

    protected TexturedObject(boolean external) {
        this.external = external;
        if (external)
            System.arraycopy(FLIP_V, 0, textureMatrix, 0, 16);
        else
            Matrix.setIdentityM(textureMatrix, 0);
    }

    /**
     * The pixel size of the SurfaceTexture's buffers, for surfaces drawn with a canvas.
     */
    protected void setBufferSize(int width, int height) {
        bufferWidth = width;
        bufferHeight = height;
    }

    @Override
    public void init() {
        program = new SceneProgram(external);
        texture = program.createTexture();
        if (external) {
            surfaceTexture = new SurfaceTexture(texture);
            // Only a positive size set before init is applied; otherwise the SurfaceTexture keeps
            // its default buffer size.
            if (bufferWidth > 0 && bufferHeight > 0)
                surfaceTexture.setDefaultBufferSize(bufferWidth, bufferHeight);
            // Only marks that a frame is ready. updateTexImage has to wait for draw because it
            // needs the GL context.
            surfaceTexture.setOnFrameAvailableListener(st -> frameAvailable = true);
            surface = new Surface(surfaceTexture);
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady() && program != null;
    }

    /**
     * The mesh drawn now.
     */
    public abstract Mesh getMesh();

    /**
     * The part of the picture the eye sees, {u, v, width, height}; the whole picture unless a
     * scene shows a stereo format.
     */
    public float[] getEyeTexture(int eyeType) {
        return DisplayMode.MONO.getEyeTexture(eyeType);
    }

    protected SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * The Surface on the SurfaceTexture; null before init and for 2D textures.
     */
    protected Surface getOutputSurface() {
        return surface;
    }

    /**
     * Loads the bitmap into the 2D texture; called during draw.
     */
    protected void upload(Bitmap bitmap) {
        // Binds this texture again, since another object's draw may have left a different one
        // bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /**
     * Takes the newest frame of the SurfaceTexture; 2D scenes upload their pending bitmap here.
     */
    protected void updateTexture() {
        if (surfaceTexture != null && frameAvailable) {
            // Cleared before updateTexImage, so a frame that arrives meanwhile sets the flag again
            // and is taken at the next draw.
            frameAvailable = false;
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(frameMatrix);
            // FLIP_V is applied first and the frame's own transform second. Mesh v = 0 becomes 1,
            // the SurfaceTexture's top, which the frame matrix then maps into the buffer.
            Matrix.multiplyMM(textureMatrix, 0, frameMatrix, 0, FLIP_V, 0);
        }
    }

    @Override
    public void draw(float[] mvp, int eyeType) {
        // Nothing is drawn before init or after release.
        if (program == null)
            return;
        updateTexture();
        // getMesh and getEyeTexture are asked on every draw, so subclasses can change them between
        // frames.
        program.draw(getMesh(), mvp, textureMatrix, getEyeTexture(eyeType), texture, isDepthTest(), isTransparent());
    }

    @Override
    public void release() {
        if (program != null) {
            program.deleteTexture(texture);
            program.release();
        }
        program = null;
        // The Surface is released before the SurfaceTexture it writes to. The fields are then
        // nulled, so release can run twice and init can run again.
        if (surface != null)
            surface.release();
        surface = null;
        if (surfaceTexture != null)
            surfaceTexture.release();
        surfaceTexture = null;
    }
}
