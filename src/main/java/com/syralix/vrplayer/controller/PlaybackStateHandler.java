package com.syralix.vrplayer.controller;

/**
 * Moves the screen depth and switches scenes as playback, passthrough and menu state change.
 */
class PlaybackStateHandler implements VideoStateListener 
{
    final MainController controller;
    
    PlaybackStateHandler(MainController controller) 
    {
        this.controller = controller;
    }
    
    /*
     * VideoStateListener
     */
    
    @Override
    public void onReady() 
    {
        
    }

    @Override
    public void onProgress(int position) 
    {
        
    }

    @Override
    public void onError(String message) 
    {
        
    }

    @Override
    public void onPassthroughChanged(boolean isEnabled) 
    {
        // The passthrough flag decides the depth: enabled pushes the panorama along -z.
        controller.setScreenDepth(isEnabled);
    }

    @Override
    public void onVolumeChanged(int percent) 
    {
        
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) 
    {
        if(isPlaying) 
        {
            // Showing the panorama hides every other drawable first.
            controller.showPanoramaScene();
            controller.hideSubtitles();
        }
        else 
        {
            controller.hidePanoramaScene();
            
            // Media that is not supported goes to the video scene. Null media, or supported media,
            // goes to the image scene.
            if(controller.controller.currentMedia() != null && !controller.controller.currentMedia().
            isSupported()) 
            {
                controller.showVideoScene();
                controller.showSubtitles();
            }
            else
                controller.showImageScene();
        }
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) 
    {
        
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) 
    {
        // The menu and the subtitles are never shown together by this handler.
        if(isVisible) 
        {
            controller.showMenu();
            controller.hideSubtitles();
        }
        else 
        {
            controller.hideMenu();
            controller.showSubtitles();
        }
    }
}
