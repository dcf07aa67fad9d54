package com.syralix.vrplayer.ui.controls;

import android.view.View;

/**
 * Forwards a play/pause button click to the owning view's player controller.
 */
class RewindClickListener implements View.OnClickListener {
    final PlayerControlView owner;

    RewindClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(View view) {
        owner.playerController.togglePlayback();
    }
}
