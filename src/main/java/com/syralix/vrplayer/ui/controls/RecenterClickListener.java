/*
 * Click handler that asks the owning control view's player controller to recenter the view on each
 * tap.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;

class RecenterClickListener implements View.OnClickListener {
    final PlayerControlView owner;

    RecenterClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(View view) {
        owner.playerController.recenterView();
    }
}
