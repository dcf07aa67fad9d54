/*
 * Drives seeking from the control bar's slider. Starting a drag pauses playback, user moves seek
 * the player, and releasing resumes only if it was playing when the drag began.
 */
package com.syralix.vrplayer.ui.controls;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControlView owner;

    SeekBarChangeListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Changes made in code have fromUser false and are ignored, so refreshing the bar never
        // seeks.
        if (fromUser) {
            owner.playerController.seekTo(seekbar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        // The flag is kept on the owner and read back when the drag ends.
        owner.resumeAfterSeek = owner.playerController.isPlayerPlaying();
        owner.playerController.pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (owner.resumeAfterSeek) {
            owner.playerController.resumePlayback();
        }
    }
}
