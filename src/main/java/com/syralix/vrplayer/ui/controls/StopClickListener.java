package com.syralix.vrplayer.ui.controls;

import android.view.View;

/**
 * Forwards a next button click to the owning view's player controller.
 */
class StopClickListener implements View.OnClickListener {
    final PlayerControlView owner;

    StopClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(View view) {
        owner.playerController.playNext();
    }
}
