package com.syralix.vrplayer.ui.controls;

import android.view.View;

/**
 * The VR mode button forwards its click to the controller's toggleVrMode.
 */
class VrModeClickListener implements View.OnClickListener {

  final PlayerControlView owner;

  VrModeClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.playerController.toggleVrMode();
  }

}
