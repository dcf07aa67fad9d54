/*
 * Menu button handler: each click builds and shows the owner's action popup menu, anchored to that
 * button.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

  final PlayerControlView owner;

  MenuClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.showPopupMenu();
  }
}
