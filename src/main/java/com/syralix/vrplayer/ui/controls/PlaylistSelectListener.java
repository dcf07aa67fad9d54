/*
 * Row handler of the playlist dialog: it dismisses the dialog first, then passes the tapped row
 * index, which equals the playlist index, to selectPlaylistItem.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;

class PlaylistSelectListener implements DialogInterface.OnClickListener {
  
  final PlayerControlView owner;

  PlaylistSelectListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.playerController.selectPlaylistItem(which);
  }
}
