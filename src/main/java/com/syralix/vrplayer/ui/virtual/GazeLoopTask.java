/*
 * Repeating gaze tick that updates the gaze and reposts itself every intervalMs while the view's
 * running flag stays set.
 */
package com.syralix.vrplayer.ui.virtual;

class GazeLoopTask implements Runnable {
    final GazeView view;

    GazeLoopTask(GazeView gazeView) {
        view = gazeView;
    }

    @Override
    public void run() {
        if (view.running) {
            view.updateGaze();
            view.handler.postDelayed(view.loop, view.intervalMs);
        }
    }
}
