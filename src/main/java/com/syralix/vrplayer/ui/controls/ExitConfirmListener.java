/*
 * Yes handler of the exit dialog: it finishes the owner's activity directly, without setting a
 * result as closeActivity does.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
  
  final PlayerControlView owner;

  ExitConfirmListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    owner.activity.finish();

  }
}
