package com.syralix.vrplayer.controller;

import com.syralix.vrplayer.controller.config.ConfigListener;

/**
 * Re-reads the skip step and VR mode whenever the config reports a change.
 */
class PlaybackControllerListener
    implements ConfigListener
{

    final PlaybackController controller;

    PlaybackControllerListener(PlaybackController playbackcontroller)
    {
        controller = playbackcontroller;
    }

    public void onConfigChanged()
    {
        controller.applyConfig();
    }
}
