/*
 * Click handler that passes each tap to the owning control view's player controller as a forward
 * seek.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {
    final PlayerControlView owner;

    FastForwardClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(View view) {
        owner.playerController.seekForward();
    }
}
