/*
 * Neutral-button handler of the playlist dialog: it cancels the dialog and leaves the current
 * playlist item unchanged.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;

class PlaylistCancelListener implements DialogInterface.OnClickListener {

  final PlayerControlView owner;

  PlaylistCancelListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
