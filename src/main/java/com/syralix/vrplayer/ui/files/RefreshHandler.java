/*
 * On any config change, reloads the controller's last directory from settings, replacing a
 * directory picked since the last save.
 */
package com.syralix.vrplayer.ui.files;

import com.syralix.vrplayer.controller.config.ConfigListener;

class RefreshHandler implements ConfigListener {
    final MediaPickerController controller;

    RefreshHandler(MediaPickerController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigChanged() {
        controller.loadLastPath();
    }
}
