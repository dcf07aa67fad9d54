/*
 * Posted to the UI thread by UiThreadCallback; reaching the activity through that callback, it
 * restarts playback and then builds a projection session from the activity, its playback
 * controller and preset manager.
 */
package com.syralix.vrplayer;

import com.syralix.vrplayer.controller.config.ProjectionSession;

class InitRunnable
    implements Runnable
{

    final UiThreadCallback parentListener;

    InitRunnable(UiThreadCallback uithreadcallback)
    {
        parentListener = uithreadcallback;
    }

    public void run()
    {
        parentListener.activity.playbackController.restartPlayback();
        // Created only for its side effects; the instance is not kept.
        new ProjectionSession(parentListener.activity.activity, parentListener.activity.playbackController, parentListener.activity.presetManager);
    }
}
