package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;

class DeviceSelectListener implements android.content.DialogInterface.OnClickListener {
    final PlayerControlView owner;

    DeviceSelectListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Dismiss first, then pass the tapped row index unchanged to setProjection.
        dialog.dismiss();
        owner.playerController.setProjection(i);
    }
}
