/*
 * Receives each projection setting after PresetManager has stored it, and only when the value
 * really changed. The calls run on whatever thread called PresetManager's setter.
 */
package com.syralix.vrplayer.controller.events;

import com.syralix.vrplayer.controller.projection.AspectRatio;
import com.syralix.vrplayer.controller.projection.CursorSprite;
import com.syralix.vrplayer.controller.projection.DisplayMode;
import com.syralix.vrplayer.controller.projection.ProjectionType;
import com.syralix.vrplayer.controller.projection.ZoomLevel;

/**
 * Told by PresetManager when a projection setting of the scene changes. A format change comes as
 * onDisplayModeChanged and then as onFormatChanged with the format's index; a
 * zoom change as onZoomChanged and then as onScaleChanged with the zoom's scale. Nothing in the
 * program changes a size or the cursor sprite, so onSizeChanged and onCursorChanged are not called.
 */
public interface SceneListener {
    /**
     * Receives ZoomLevel.getScale() of the new zoom, right after this same listener's
     * onZoomChanged.
     */
    void onScaleChanged(float scale);

    void onSizeChanged(int size);

    void onCursorChanged(CursorSprite cursor);

    void onProjectionChanged(ProjectionType type);

    void onDisplayModeChanged(DisplayMode mode);

    void onZoomChanged(ZoomLevel level);

    void onAspectRatioChanged(AspectRatio ratio);

    /**
     * The DisplayMode ordinal: 0 mono, 1 side by side, 2 over under.
     */
    void onFormatChanged(int format);
}
