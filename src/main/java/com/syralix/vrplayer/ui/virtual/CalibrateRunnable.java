/*
 * Runnable posted by the menu's JavaScript bridge when the page calls calibrate. The post lets the
 * controller work and the menu hiding run on the UI thread.
 */
package com.syralix.vrplayer.ui.virtual;

import com.syralix.vrplayer.ui.virtual.VirtualMenu.WebAppInterface;

class CalibrateRunnable implements Runnable {
    final WebAppInterface webInterface;

    CalibrateRunnable(WebAppInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void run() {
        // Asks the controller to calibrate, then closes the menu.
        webInterface.controller.notifyCalibrate();
        webInterface.controller.setMenuVisible(false);
    }
}
