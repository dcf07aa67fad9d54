/*
 * Previous button handler: each click calls playPrevious on the owner's PlaybackController, with
 * no check in this class.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
  
  final PlayerControlView owner;

  PreviousClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.playerController.playPrevious();
  }
}
