package com.syralix.vrplayer.ui.controls;

import android.view.View;

/**
 * The passthrough button hands its click to the controller's togglePassthrough.
 */
class PassthroughClickListener implements View.OnClickListener 
{
  
  final PlayerControlView owner;

  PassthroughClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.playerController.togglePassthrough();
  }
}
