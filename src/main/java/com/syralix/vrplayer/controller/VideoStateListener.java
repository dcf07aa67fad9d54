package com.syralix.vrplayer.controller;

/**
 * Receives video state changes: back pressed, projection, title, VR mode, passthrough, format,
 * 2D controls and menu visibility.
 */
public interface VideoStateListener 
{
    void onBack();
    
    void onProjectionChanged(int projection);
    
    void onTitleChanged(String title);
    
    void onVrModeChanged(boolean vrMode);
    
    void onPassthroughChanged(boolean passthrough);
    
    void onFormatChanged(int format);
    
    void onControlsShownChanged(boolean shown);
    
    void onMenuVisibilityChanged(boolean isVisible);
}
