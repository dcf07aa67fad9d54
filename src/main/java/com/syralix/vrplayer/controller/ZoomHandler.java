package com.syralix.vrplayer.controller;

/**
 * Any pan, scale or gesture end turns subtitles off. Because the toggle runs only when subtitles
 * are on, it never turns them on.
 */
class ZoomHandler implements GestureListener 
{
    final MainController controller;
    
    ZoomHandler(MainController controller) 
    {
        this.controller = controller;
    }
    
    @Override
    public void onGestureEnd() 
    {
        if(controller.controller.isSubtitlesEnabled())
            controller.controller.toggleSubtitles();
    }
    
    @Override
    public void onScale(float delta) 
    {
        if(controller.controller.isSubtitlesEnabled())
            controller.controller.toggleSubtitles();
    }
    
    @Override
    public void onPan(float deltaX, float deltaY) 
    {
        if(controller.controller.isSubtitlesEnabled())
            controller.controller.toggleSubtitles();
    }
}
