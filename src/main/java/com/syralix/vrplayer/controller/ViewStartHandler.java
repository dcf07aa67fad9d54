/*
 * Starts MainController when the renderer reports ready, so every drawable is built only once
 * rendering can begin.
 */
package com.syralix.vrplayer.controller;

import com.syralix.vrplayer.controller.renderer.ReadyListener;

class ViewStartHandler implements ReadyListener 
{
    final MainController mainController;
    
    ViewStartHandler(MainController mainController) 
    {
        this.mainController = mainController;
    }
    
    /*
     * ReadyListener
     */
    
    @Override
    public void onReady() 
    {
        mainController.start();
    }
}
