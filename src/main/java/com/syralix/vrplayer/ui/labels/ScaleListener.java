/*
 * Updates GestureController.scale from pinch gestures and reports it to PlaybackController.
 */
package com.syralix.vrplayer.ui.labels;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final GestureController outer;
    ScaleListener(GestureController controller) {
        this.outer = controller;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: scale 9.5 times a factor of 1.2 gives 11.4, which the clamp below lowers to 10.
        outer.scale *= detector.getScaleFactor();

        // Don't let the object get too small or too large.
        outer.scale = Math.max(1.0f, Math.min(outer.scale, 10.0f));
        outer.controller.notifyScale(outer.scale);
        return true;
    }
}
