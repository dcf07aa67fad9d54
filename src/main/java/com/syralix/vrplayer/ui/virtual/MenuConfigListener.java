/*
 * Config listener that reloads the menu on every config change, since applySettings reloads the
 * themed page and clears the surface.
 */
package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.controller.config.ConfigListener;

class MenuConfigListener implements ConfigListener {
    final VirtualMenu menu;

    MenuConfigListener(VirtualMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onConfigChanged() {
        menu.applySettings();
    }
}
