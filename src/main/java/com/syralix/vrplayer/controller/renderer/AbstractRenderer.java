/*
 * Holds the camera, projection and drawable state that a concrete renderer uses each frame. The
 * constructor checks its arguments, sets the pan rotation to identity, registers a gesture
 * listener and a config listener, and then loads the config. A config change calls loadConfig
 * again, which rebuilds both projections and the clear colour. Gesture callbacks write the
 * rotation, translation and head inverse arrays directly, and the subclass reads them while
 * drawing. notifyReady passes the ready event on to each registered listener in the order they
 * were added.
 */
package com.syralix.vrplayer.controller.renderer;

import android.graphics.Color;
import android.opengl.Matrix;

import com.syralix.vrplayer.util.ProjectionUtil;
import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.controller.drawable.Drawable2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRenderer {
    protected PlaybackController controller;
    protected VrConfig config;
    /**
     * locked holds the stored eye in VrRenderer; worldLocked applies the view to every drawable
     * that is not head-locked.
     */
    protected boolean locked, worldLocked;

    // Screen background color
    protected float red, green, blue;

    // User Image Transformations
    protected float yaw, pitch;

    /**
     * Stays 0 until setAspectRatio is called, so any projection built in the constructor uses an
     * aspect of 0.
     */
    private float aspectRatio;
    private float fieldOfView;

    protected float[] viewMatrix = new float[16];
    protected float[] headPose = new float[16];
    protected float[] eyeMatrix = new float[16];
    protected float[] viewProjection = new float[16];
    protected float[] modelMatrix = new float[16];
    protected float[] mvpMatrix = new float[16];
    /**
     * CameraListener replaces this array with a new one when a gesture ends, so do not keep a
     * reference to it.
     */
    protected float[] headInverse = new float[16];
    protected float[] eyeProjection = new float[16];
    protected float[] projection = new float[16];
    protected float[] translation = new float[16];
    /**
     * Multiplied by the new pan rotation each frame, so it has to start as identity. An all-zero
     * matrix would stay zero forever.
     */
    protected float[] rotation = new float[16];

    // Drawable 2's controlled by the renderer
    protected ArrayList<Drawable2> drawables = new ArrayList<>();

    private List<ReadyListener> readyListeners = new ArrayList<>();
    private CameraListener cameraListener;
    private RendererConfigListener configListener;

    public AbstractRenderer(PlaybackController controller, VrConfig config) {
        if(controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");

        if(config == null)
            throw new IllegalArgumentException("config parameter cannot be null");

        this.controller = controller;
        this.config = config;

        // Runs before the listeners are registered, so a gesture can never see the array in its
        // all-zero initial state.
        resetRotation();
        registerListeners();
        // Needs controller to be set already, because updateProjection reads
        // controller.isVrMode().
        loadConfig();
    }

    private void resetRotation() {
        Matrix.setIdentityM(rotation, 0);
    }

    private void setBackgroundColor(int backgroundColor) {
        // Normalize between 0 - 1 the background color (red, green and blue)
        red = Color.red(backgroundColor) / 255f;
        green = Color.green(backgroundColor) / 255f;
        blue = Color.blue(backgroundColor) / 255f;
    }

    private void registerListeners() {
        // Camera listener which registers camera events (screen taps and gestures)
        cameraListener = new CameraListener(this);
        controller.addGestureListener(cameraListener);
        // Config listener which listens preference changes
        configListener = new RendererConfigListener(this);
        config.addListener(configListener);
    }

    /**
     * Package-private so that RendererConfigListener can call it. Each call rebuilds both
     * projections through setFieldOfView.
     */
    final void loadConfig() {
        worldLocked = config.isWorldLocked();

        setFieldOfView(config.getFieldOfView());
        setBackgroundColor(config.getBackgroundColor());
    }

    private void updateProjection() {
        Matrix.setIdentityM(eyeProjection, 0);

        // The full field of view is only used in VR mode
        if(controller.isVrMode()) {
            ProjectionUtil.setPerspective(eyeProjection,
                    fieldOfView, aspectRatio,
                    0.1f, 100.0f);
        }
        else {
            // Outside VR mode the angle is narrowed, so a configured 90 becomes 60.
            ProjectionUtil.setPerspective(eyeProjection,
                    fieldOfView / 1.5f, aspectRatio,
                    0.1f, 100.0f);
        }

        // Fixed at 80 whatever the configured field of view, for drawables that ask for a fixed
        // projection.
        ProjectionUtil.setPerspective(projection, 80.0f,
                aspectRatio, 0.1f, 100.0f);
    }

    /**
     * VR mode is sampled only when a projection is rebuilt, that is on an aspect or field of view
     * change.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        updateProjection();
    }

    public void setFieldOfView(int fieldOfView) {
        this.fieldOfView = fieldOfView;
        updateProjection();
    }

    public void addDrawable(Drawable2 drawable) {
        // Duplicates are not checked, so a drawable added twice is drawn twice each frame.
        this.drawables.add(drawable);
    }

    public void addReadyListener(ReadyListener listener) {
        readyListeners.add(listener);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public float[] getViewProjection() {
        return viewProjection;
    }

    public ArrayList<Drawable2> getDrawables() {
        return drawables;
    }

    public void release() {
        controller.removeGestureListener(cameraListener);
        config.removeConfigListener(configListener);
        readyListeners.clear();
        // After release the drawable list is null, so neither addDrawable nor getDrawables should
        // be called again.
        drawables = null;
    }

    protected void notifyReady() {
        final List<ReadyListener> listeners = readyListeners;

        for(int i = 0; i < listeners.size(); i++) {
            ReadyListener listener = listeners.get(i);
            listener.onReady();
        }
    }
}
