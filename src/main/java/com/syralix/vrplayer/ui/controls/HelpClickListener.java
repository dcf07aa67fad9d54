/*
 * Click handler attached to the rewind button: each click calls seekBackward on the owner's
 * PlaybackController.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

  final PlayerControlView owner;

  HelpClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.playerController.seekBackward();
  }
}
