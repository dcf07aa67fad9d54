/*
 * Playlist button handler: it opens the owner's playlist dialog, which shows nothing when the
 * playlist is null or empty.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class PlaylistClickListener implements View.OnClickListener {
  
  final PlayerControlView owner;

  PlaylistClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.showPlaylistDialog();
  }
}
