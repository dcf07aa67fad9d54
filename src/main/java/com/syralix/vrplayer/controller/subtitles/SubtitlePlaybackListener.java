package com.syralix.vrplayer.controller.subtitles;

import com.syralix.vrplayer.controller.PlaybackListener;
import com.syralix.vrplayer.playback.MediaInfo;

/**
 * Keeps the ticker in step with playback: running while playing, stopped when paused or when new
 * media has no subtitles.
 */
class SubtitlePlaybackListener implements PlaybackListener {
    final SubtitlesManager manager;

    SubtitlePlaybackListener(SubtitlesManager subtitles) {
        this.manager = subtitles;
    }

    @Override
    public void onPlaybackEnd() {
        // Not needed
    }

    @Override
    public void onMediaChanged(MediaInfo media) {
        // Start the subtitles only if they could be loaded for the new media
        if(media != null && !media.isPicture() && this.manager.loadSubtitles(media.getPath())) {
            this.manager.start();
        } else this.manager.stop();
    }

    @Override
    public void onPlayingChanged(boolean isPlaying){
        // If the player is playing we must restart the subtitle manager
        // If it is paused we must stop
        if(isPlaying) this.manager.start();
        else this.manager.stop();
    }

    @Override
    public void onReset() {
        // Restarts only while playing, so a reset during pause stays stopped.
        if(this.manager.controller.isPlayerPlaying()) {
            this.manager.start();
        }
    }
}
