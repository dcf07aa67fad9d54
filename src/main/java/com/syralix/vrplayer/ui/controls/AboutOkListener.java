/*
 * OK handler of the about dialog: it cancels the dialog, which closes it and has no other effect
 * on the owner view.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {

  final PlayerControlView owner;

  AboutOkListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    dialog.cancel();
  }
}
