/*
 * Turns index-based commands into PresetManager calls and keeps two values the preset does not
 * hold: the recenter yaw and whether a recenter is waiting. On construction it restores what the
 * last saveState stored, each value falling back to the PresetManager's current one; any
 * difference notifies the listeners. getTransform combines zoom and yaw into the matrix the scenes
 * apply.
 */
package com.syralix.vrplayer.controller.projection;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.Matrix;

import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.controller.preset.PresetManager;

/**
 * The commands on the projection of the picture (projection, format, zoom, reset, recenter, the
 * video's aspect ratio) and what the scenes read from it: the screen to build and the transform
 * that zoom and recenter give. The settings themselves live in the PresetManager, which tells
 * its listeners. saveState keeps projection, format, zoom and aspect ratio in the activity's own
 * preferences; the next start restores them.
 */
public class ProjectionManager {
    static final String KEY_PROJECTION = "projection";
    static final String KEY_FORMAT = "format";
    static final String KEY_ZOOM = "zoom";
    static final String KEY_ASPECT = "aspectRatio";

    private final PresetManager presets;
    /**
     * Not final: release sets it to null, and after that saveState does nothing.
     */
    private SharedPreferences state;

    /**
     * Degrees about the vertical axis that turn the picture's front to where the viewer looked at
     * the last recenter.
     */
    private volatile float centerYaw;
    /**
     * Set by recenter and cleared by setCenter, resetPlane or release; volatile, so the scene that
     * polls it sees the latest value.
     */
    private volatile boolean recenterPending;

    public ProjectionManager(VrConfig config, PresetManager presetManager) {
        this.presets = presetManager;
        // getPreferences gives preferences private to this activity class, separate from
        // VrConfig's default ones, so these keys cannot clash with the settings keys.
        this.state = config.getActivity().getPreferences(Context.MODE_PRIVATE);

        // Restored in a fixed order: projection, format, zoom, then aspect ratio. With nothing
        // stored, the current value is set again and no listener is told.
        setProjection(state.getInt(KEY_PROJECTION, presets.getProjection().getIndex()));
        setFormat(state.getInt(KEY_FORMAT, presets.getDisplayMode().getIndex()));
        presets.setZoom(new ZoomLevel(state.getInt(KEY_ZOOM, presets.getZoom().getStep())));
        // setAspectRatio builds the AspectRatio directly, without the range check that
        // AspectRatio.parse makes.
        setAspectRatio(state.getFloat(KEY_ASPECT, presets.getAspectRatio().getRatio()));
    }

    /**
     * The projection, 0..5 (plane, sphere, dome, full dome, cube, cylinder).
     */
    public int getProjection() {
        return presets.getProjection().getIndex();
    }

    /**
     * An index outside 0..5 is ignored.
     */
    public void setProjection(int projection) {
        ProjectionType type = ProjectionType.fromIndex(projection);
        if (type != null)
            presets.setProjection(type);
    }

    /**
     * The format, 0..2 (mono, side by side, over under).
     */
    public int getFormat() {
        return presets.getDisplayMode().getIndex();
    }

    /**
     * An index outside 0..2 is ignored.
     */
    public void setFormat(int format) {
        DisplayMode mode = DisplayMode.fromIndex(format);
        if (mode != null)
            presets.setDisplayMode(mode);
    }

    public ProjectionType getProjectionType() {
        return presets.getProjection();
    }

    public DisplayMode getDisplayMode() {
        return presets.getDisplayMode();
    }

    public ZoomLevel getZoomLevel() {
        return presets.getZoom();
    }

    public AspectRatio getAspectRatio() {
        return presets.getAspectRatio();
    }

    public void zoomIn() {
        presets.setZoom(presets.getZoom().zoomIn());
    }

    public void zoomOut() {
        presets.setZoom(presets.getZoom().zoomOut());
    }

    /**
     * The picture back to its standard size, straight ahead as at the start.
     */
    public void resetPlane() {
        presets.setZoom(ZoomLevel.DEFAULT);
        centerYaw = 0.0f;
        // A pending recenter is cancelled too, so the next frame does not turn the picture away
        // again.
        recenterPending = false;
    }

    /**
     * The next frame that a projection scene draws turns the picture's front to where the viewer
     * is looking (see setCenter).
     */
    public void recenter() {
        recenterPending = true;
    }

    public boolean isRecenterPending() {
        return recenterPending;
    }

    /**
     * Called by the scene that carries out a recenter, with the viewer's heading in degrees
     * (0 straight ahead, positive to the left).
     */
    public void setCenter(float yaw) {
        // Overwrites rather than adds: each recenter is measured from the picture's own front, not
        // from the previous recenter.
        centerYaw = yaw;
        recenterPending = false;
    }

    /**
     * The video frame's width to height ratio.
     */
    public void setAspectRatio(float ratio) {
        presets.setAspectRatio(new AspectRatio(ratio));
    }

    /**
     * The screen of the current projection for a picture (frame) of the given aspect ratio: the
     * format decides the ratio of the part one eye sees.
     */
    public ScreenPlane getScreenPlane(float frameAspect) {
        // A 3840x1080 side-by-side frame gives a screen of ratio 1.78; the last argument is always
        // false here.
        return new ScreenPlane(getProjection(), getDisplayMode().getEyeAspect(frameAspect), false);
    }

    /**
     * Writes into m the picture's transform: the zoom enlarges it around the point at focus
     * straight ahead of the viewer (the middle of a plane, the front of a surrounding shape), and
     * the recenter turns it about the vertical axis.
     */
    public void getTransform(float[] m, float focus) {
        float scale = getZoomLevel().getScale();
        // translateM and scaleM multiply on the right, so a point is first moved by +focus, then
        // scaled, moved back and rotated. The point at z = -focus therefore stays fixed under the
        // zoom. With focus 2 and scale 2, z = -2 stays -2, z = -1 goes to 0 and z = -3 goes to -4.
        Matrix.setRotateM(m, 0, centerYaw, 0.0f, 1.0f, 0.0f);
        Matrix.translateM(m, 0, 0.0f, 0.0f, -focus);
        Matrix.scaleM(m, 0, scale, scale, scale);
        Matrix.translateM(m, 0, 0.0f, 0.0f, focus);
    }

    /**
     * Called from the activity's onStop.
     */
    public void saveState() {
        if (state == null)
            return;
        // The zoom is saved as its step, not its scale, so the constructor rebuilds it with new
        // ZoomLevel(step); apply writes in the background.
        state.edit()
                .putInt(KEY_PROJECTION, getProjection())
                .putInt(KEY_FORMAT, getFormat())
                .putInt(KEY_ZOOM, getZoomLevel().getStep())
                .putFloat(KEY_ASPECT, getAspectRatio().getRatio())
                .apply();
    }

    /**
     * Drops the preferences, so a later saveState stores nothing, and any pending recenter.
     */
    public void release() {
        // Getters still answer through the PresetManager afterwards; only saving and the pending
        // recenter are affected.
        state = null;
        recenterPending = false;
    }
}
