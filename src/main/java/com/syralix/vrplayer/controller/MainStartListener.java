/*
 * Callback fired by MainController.notifyStarted once start() has built every drawable.
 */
package com.syralix.vrplayer.controller;

public interface MainStartListener 
{
    void onStart();
}
