/*
 * Callback that AbstractRenderer.notifyReady runs on each registered listener in turn.
 */
package com.syralix.vrplayer.controller.renderer;

public interface ReadyListener {
    void onReady();
}
