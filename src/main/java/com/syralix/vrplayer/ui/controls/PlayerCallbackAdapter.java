package com.syralix.vrplayer.ui.controls;

import com.syralix.vrplayer.controller.VideoStateListener;
import com.syralix.vrplayerfree.R;

/**
 * Routes player state callbacks to the control view's widgets.
 */
class PlayerCallbackAdapter implements VideoStateListener {
    final PlayerControlView owner;

    PlayerCallbackAdapter(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onReady() {
        owner.showExitDialog();
    }

    @Override
    public void onProgress(int i) {
        owner.setProjectionIcon(i);
    }

    @Override
    public void onError(String s) {
        owner.title.setText(s);
    }

    @Override
    public void onPassthroughChanged(boolean flag) {
        owner.setVrModeIcon(flag);
    }

    @Override
    public void onVolumeChanged(int i) {
        owner.setFormatIcon(i);
    }

    @Override
    public void onPlayStateChanged(boolean flag) {
        if (flag) {
            owner.passthroughButton.setBackgroundResource(R.drawable.ic_action_video);
        } else {
            owner.passthroughButton.setBackgroundResource(R.drawable.ic_action_play_over_video);
        }
    }

    @Override
    public void onFullscreenChanged(boolean flag) {
        // Hidden controls slide out by their own height, the header upward and the footer
        // downward. Shown controls return to offset 0.
        owner.headerView.animate().translationY(flag ? 0.0F : -owner.headerView.getHeight());
        owner.footerView.animate().translationY(flag ? 0.0F : owner.footerView.getHeight());
        // Progress updates run only while the controls are visible.
        if (flag) {
            owner.startProgressUpdates();
            return;
        } else {
            owner.stopProgressUpdates();
            return;
        }
    }

    @Override
    public void onMenuVisibilityChanged(boolean flag) {
        // A false request is ignored. Nothing shows the 2D controls again here.
        if (flag) {
            owner.playerController.setHeadTracking(false);
        }
    }
}
