/*
 * Marks the image scene loaded each time ImageManager reports a loaded image. createImageScene
 * registers this handler after assigning imageScene.
 */
package com.syralix.vrplayer.controller;

import com.syralix.vrplayer.playback.ImageLoadListener;

class RenderStartHandler implements ImageLoadListener 
{
    final MainController controller;
    
    RenderStartHandler(MainController controller) 
    {
        this.controller = controller;
    }
    
    /*
     * ImageLoadListener
     */
    
    @Override
    public void onImageLoaded() 
    {
        controller.imageScene.setLoaded(true);
    }
}
