/*
 * Config button handler: each click calls openSettings on the owner's VrConfig instance.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class ConfigClickListener implements View.OnClickListener {

  final PlayerControlView owner;

  ConfigClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.appConfig.openSettings();
  }
}
