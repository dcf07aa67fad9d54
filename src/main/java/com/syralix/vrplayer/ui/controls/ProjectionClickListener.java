/*
 * Projection button handler: each click opens the owner's projection dialog with the current
 * projection preselected.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class ProjectionClickListener implements View.OnClickListener {

  final PlayerControlView owner;

  ProjectionClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.showProjectionDialog();
  }
}
