package com.syralix.vrplayer.controller;

/**
 * Receives video state changes: readiness, progress, errors, volume, passthrough, fullscreen and
 * menu visibility.
 */
public interface VideoStateListener 
{
    void onReady();
    
    void onProgress(int position);
    
    void onError(String message);
    
    void onPassthroughChanged(boolean isEnabled);
    
    void onPlayStateChanged(boolean isPlaying);
    
    void onVolumeChanged(int percent);
    
    void onFullscreenChanged(boolean fullscreen);
    
    void onMenuVisibilityChanged(boolean isVisible);
}
