/*
 * Back button handler: each click calls the owner's closeActivity, which finishes the activity
 * with RESULT_OK.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  
  final PlayerControlView owner;

  BackClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.closeActivity();
  }
}
