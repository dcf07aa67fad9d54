/*
 * Callbacks for touch gestures: the end of a gesture, a scale amount and a pan offset.
 */
package com.syralix.vrplayer.controller;

public interface GestureListener 
{
    void onGestureEnd();
    
    void onScale(float scale);
    
    void onPan(float x, float y);
}
