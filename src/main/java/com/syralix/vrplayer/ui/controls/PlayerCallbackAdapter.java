/*
 * Turns player state callbacks into UI changes on the owning control view. Back opens the exit
 * dialog, while projection, VR mode and format changes swap icons. Title changes set the header
 * text, and passthrough switches the button background. Showing or hiding the controls slides the
 * header and footer and starts or stops progress updates.
 */
package com.syralix.vrplayer.ui.controls;

import com.syralix.vrplayer.controller.VideoStateListener;
import com.syralix.vrplayerfree.R;

class PlayerCallbackAdapter implements VideoStateListener {
    final PlayerControlView owner;

    PlayerCallbackAdapter(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onBack() {
        owner.showExitDialog();
    }

    @Override
    public void onProjectionChanged(int projection) {
        owner.setProjectionIcon(projection);
    }

    @Override
    public void onTitleChanged(String title) {
        owner.title.setText(title);
    }

    @Override
    public void onVrModeChanged(boolean vrMode) {
        owner.setVrModeIcon(vrMode);
    }

    @Override
    public void onFormatChanged(int format) {
        owner.setFormatIcon(format);
    }

    @Override
    public void onPassthroughChanged(boolean passthrough) {
        if (passthrough) {
            owner.passthroughButton.setBackgroundResource(R.drawable.ic_action_video);
        } else {
            owner.passthroughButton.setBackgroundResource(R.drawable.ic_action_play_over_video);
        }
    }

    @Override
    public void onControlsShownChanged(boolean shown) {
        // Shown moves both bars back to their laid-out place; hidden moves the header up and the
        // footer down by their own heights, e.g. a 120 px header ends at -120.
        owner.headerView.animate().translationY(shown ? 0.0F : -owner.headerView.getHeight());
        owner.footerView.animate().translationY(shown ? 0.0F : owner.footerView.getHeight());
        // Progress updates run only while the controls are visible, so hiding them also stops the
        // updates.
        if (shown) {
            owner.startProgressUpdates();
            return;
        } else {
            owner.stopProgressUpdates();
            return;
        }
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        // A false request is ignored. Nothing shows the 2D controls again here.
        if (isVisible) {
            owner.playerController.setControlsShown(false);
        }
    }
}
