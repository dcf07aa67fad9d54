package com.syralix.vrplayer.controller;

/**
 * Moves the screen depth and switches scenes as VR mode, passthrough and menu state change.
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
    public void onBack() 
    {
        
    }

    @Override
    public void onProjectionChanged(int projection) 
    {
        
    }

    @Override
    public void onTitleChanged(String title) 
    {
        
    }

    @Override
    public void onVrModeChanged(boolean vrMode) 
    {
        // The VR mode decides the depth: on pushes the panorama along -z.
        controller.setScreenDepth(vrMode);
    }

    @Override
    public void onFormatChanged(int format) 
    {
        
    }

    @Override
    public void onPassthroughChanged(boolean passthrough) 
    {
        if(passthrough) 
        {
            // Showing the panorama hides every other drawable first.
            controller.showPanoramaScene();
            controller.hideSubtitles();
        }
        else 
        {
            controller.hidePanoramaScene();
            
            // Media that is not a picture goes to the video scene. Null media, or a picture, goes
            // to the image scene.
            if(controller.controller.currentMedia() != null && !controller.controller.currentMedia().
            isPicture()) 
            {
                controller.showVideoScene();
                controller.showSubtitles();
            }
            else
                controller.showImageScene();
        }
    }

    @Override
    public void onControlsShownChanged(boolean shown) 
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
