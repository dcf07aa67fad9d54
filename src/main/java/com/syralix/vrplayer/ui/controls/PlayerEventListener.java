/*
 * Reacts to media and play-state changes from the controller by updating the owner's footer:
 * progress polling, seek controls and playlist navigation icons.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

import com.syralix.vrplayer.controller.PlaybackListener;
import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayerfree.R;

class PlayerEventListener implements PlaybackListener {

  final PlayerControlView owner;

  PlayerEventListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onMediaChanged(MediaInfo media) {
    // Progress polling follows isControlsShown: true starts it, false stops it.
    if (owner.playerController.isControlsShown()) {
      owner.startProgressUpdates();
    } else {
      owner.stopProgressUpdates();
    }

    // A null media or a picture has no timeline, so progress is zeroed, the time row is hidden,
    // and rewind, play and fast-forward are greyed through setIconEnabled.
    if (media == null || media.isPicture()) {
      owner.resetProgress();
      owner.footerTopLayout.setVisibility(View.GONE);
      owner.positionText.setEnabled(false);
      owner.setIconEnabled(owner.rewindButton, R.drawable.ic_action_rewind, false);
      owner.setIconEnabled(owner.playPauseButton, R.drawable.ic_action_play, false);
      owner.setIconEnabled(owner.fastForwardButton, R.drawable.ic_action_fast_forward, false);
    } else {
      owner.footerTopLayout.setVisibility(View.VISIBLE);
      owner.positionText.setEnabled(true);
      owner.setIconEnabled(owner.rewindButton, R.drawable.ic_action_rewind, true);
      owner.setIconEnabled(owner.playPauseButton, R.drawable.ic_action_play, true);
      owner.setIconEnabled(owner.fastForwardButton, R.drawable.ic_action_fast_forward, true);
    }

    // Navigation needs more than one item, so with one entry or none the playlist, previous and
    // next buttons are disabled.
    if (owner.playerController.getPlaylist().size() > 1) {
      owner.setIconEnabled(owner.playlistButton, R.drawable.ic_action_view_as_list, true);
      owner.setIconEnabled(owner.previousButton, R.drawable.ic_action_previous, true);
      owner.setIconEnabled(owner.nextButton, R.drawable.ic_action_next, true);
    } else {
      owner.setIconEnabled(owner.playlistButton, R.drawable.ic_action_view_as_list, false);
      owner.setIconEnabled(owner.previousButton, R.drawable.ic_action_previous, false);
      owner.setIconEnabled(owner.nextButton, R.drawable.ic_action_next, false);
    }
  }

  @Override
  public void onPlayingChanged(boolean isPlaying) {
    // Shows the pause icon while playing and the play icon otherwise. onMediaChanged also resets
    // this button to the play icon through setIconEnabled.
    if (isPlaying) {
      owner.playPauseButton.setBackgroundResource(R.drawable.ic_action_pause);
    } else {
      owner.playPauseButton.setBackgroundResource(R.drawable.ic_action_play);
    }
  }

  @Override
  public void onPlaybackEnd() {
  }

  @Override
  public void onReset() {
  }
}
