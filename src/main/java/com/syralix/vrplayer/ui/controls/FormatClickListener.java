/*
 * Format button handler: each click opens a new single-choice format dialog built by the owner.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class FormatClickListener implements View.OnClickListener {

  final PlayerControlView owner;

  FormatClickListener(PlayerControlView playerControlView)
  {
    owner = playerControlView;
  }

  @Override
  public void onClick(View v) {

    owner.showFormatDialog();
  }
}
