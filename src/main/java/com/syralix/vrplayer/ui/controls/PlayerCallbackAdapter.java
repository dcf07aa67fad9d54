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
    public void onExitRequested() {
        owner.showExitDialog();
    }

    @Override
    public void onProgressChanged(int i) {
        PlayerControlView.setProgressFor(owner, i);
    }

    @Override
    public void onTitleChanged(String s) {
        owner.title.setText(s);
    }

    @Override
    public void onPassthroughChanged(boolean flag) {
        PlayerControlView.setPassthroughFor(owner, flag);
    }

    @Override
    public void onFormatChanged(int i) {
        owner.setFormatIcon(i);
    }

    @Override
    public void onVideoIconChanged(boolean flag) {
        if (flag) {
            owner.passthroughButton.setBackgroundResource(R.drawable.ic_action_video);
        } else {
            owner.passthroughButton.setBackgroundResource(R.drawable.ic_action_play_over_video);
        }
    }

    @Override
    public void onControlsVisibilityChanged(boolean flag) {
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
    public void onDeactivateRequested(boolean flag) {
        // A false request is ignored. Nothing reactivates the player here.
        if (flag) {
            owner.playerController.setActive(false);
        }
    }
}
