/*
 * Turns detected gestures on the GestureController's view into PlaybackController calls: scrolls
 * become scaled pans, single taps toggle controls, and long presses and double taps send their
 * bound actions.
 */
package com.syralix.vrplayer.ui.labels;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureController outer;
    GestureListener(GestureController controller) {
        this.outer = controller;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float dx, float dy) {
        // Example: a 30-pixel scroll at density 3 gives 30 / 3 / 2 * 0.5625 = 2.8125.
        dx = dx / outer.density / 2.0f * 0.5625f;
        dy = dy / outer.density / 2.0f * 0.5625f;
        outer.controller.notifyPan(dx, dy);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        outer.controller.toggleControlsShown();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        outer.controller.handleKeyAction(outer.settings.longPressAction);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        outer.controller.handleKeyAction(outer.settings.doubleTapAction);
        return true;
    }
}
