/*
 * Relays changes from a SceneListener source to PlaybackController, so other parties hear of them
 * through the controller's notify methods. The value each callback carries is dropped; only the
 * fact that something changed is passed on.
 */
package com.syralix.vrplayer.controller;

import com.syralix.vrplayer.controller.events.SceneListener;
import com.syralix.vrplayer.controller.projection.AspectRatio;
import com.syralix.vrplayer.controller.projection.DisplayMode;
import com.syralix.vrplayer.controller.projection.ProjectionType;
import com.syralix.vrplayer.controller.projection.ZoomLevel;
import com.syralix.vrplayer.controller.projection.CursorSprite;

/**
 * Forwards scene changes to the playback controller. Every event except onFormatChanged re-sends
 * the projection; onFormatChanged re-sends the format.
 */
class SceneEventForwarder implements SceneListener 
{
    final PlaybackController controller;
    
    SceneEventForwarder(PlaybackController controller) 
    {
        this.controller = controller;
    }
    
    /*
     * SceneListener
     */
    
    @Override
    public void onScaleChanged(float scale) 
    {
        // The new scale is ignored, since notifyProjectionChanged takes no argument.
        controller.notifyProjectionChanged();
    }

    @Override
    public void onSizeChanged(int size) 
    {
        controller.notifyProjectionChanged();
    }

    @Override
    public void onCursorChanged(CursorSprite cursor) 
    {
        // Cursor changes go out as projection changes, so receivers cannot tell them apart from a
        // real projection switch.
        controller.notifyProjectionChanged();
    }

    @Override
    public void onProjectionChanged(ProjectionType type) 
    {
        controller.notifyProjectionChanged();
    }

    @Override
    public void onDisplayModeChanged(DisplayMode mode) 
    {
        controller.notifyProjectionChanged();
    }

    @Override
    public void onZoomChanged(ZoomLevel level) 
    {
        // Zoom, aspect ratio, size and display mode all collapse into the same projection
        // notification.
        controller.notifyProjectionChanged();
    }

    @Override
    public void onAspectRatioChanged(AspectRatio ratio) 
    {
        controller.notifyProjectionChanged();
    }

    /**
     * The only event that re-sends the format rather than the projection.
     */
    @Override
    public void onFormatChanged(int format) 
    {
        // The format number is not forwarded, because notifyFormatChanged takes no argument.
        controller.notifyFormatChanged();
    }
}
