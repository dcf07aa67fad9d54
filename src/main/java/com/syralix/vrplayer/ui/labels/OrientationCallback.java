package com.syralix.vrplayer.ui.labels;

class OrientationCallback implements com.a.a.a.b {
    final GestureController outer;
    OrientationCallback(GestureController controller) {
        this.outer = controller;
    }
    @Override
    public void a() {
        // Passes the current shakeAction value as the action index to run.
        outer.controller.handleKeyAction(outer.settings.shakeAction);
    }
}
