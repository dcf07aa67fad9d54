/*
 * Click handler set on the logo image; its onClick body is empty, so taps have no effect.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class LogoClickListener implements View.OnClickListener 
{

  final PlayerControlView owner;
  
  LogoClickListener(PlayerControlView playerControlView) {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

  }
}
