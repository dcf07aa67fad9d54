package com.syralix.vrplayer.controller;

import com.syralix.vrplayer.controller.events.SceneListener;
import com.syralix.vrplayer.controller.projection.AspectRatio;
import com.syralix.vrplayer.controller.projection.DisplayMode;
import com.syralix.vrplayer.controller.projection.ProjectionType;
import com.syralix.vrplayer.controller.projection.ZoomLevel;
import com.syralix.vrplayer.controller.projection.CursorSprite;

/**
 * Forwards scene changes to the playback controller. Every change except the offset is reported as
 * a horizontal position change.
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
        controller.notifyProjectionChanged();
    }

    @Override
    public void onAspectRatioChanged(AspectRatio ratio) 
    {
        controller.notifyProjectionChanged();
    }

    /**
     * The offset is the only event that reports a vertical position change.
     */
    @Override
    public void onOffsetChanged(int offset) 
    {
        controller.notifyFormatChanged();
    }
}
