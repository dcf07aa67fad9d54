/*
 * Callbacks for playback end, media change, play state and reset. ItemChangeHandler acts only on
 * end and media change.
 */
package com.syralix.vrplayer.controller;

import com.syralix.vrplayer.playback.MediaInfo;

public interface PlaybackListener 
{
    void onPlaybackEnd();
    
    void onMediaChanged(MediaInfo media);
    
    void onPlayingChanged(boolean isPlaying);
    
    void onReset();
}
