/*
 * Config change listener for the viewport: every change queues a new ViewportSetupTask through the
 * owner's applySettings.
 */
package com.syralix.vrplayer.ui.controls;

import com.syralix.vrplayer.controller.config.ConfigListener;

class ViewportConfigListener implements ConfigListener {
  
  final ViewportView owner;

  ViewportConfigListener(ViewportView viewport2)
  {
    owner = viewport2;
  }
  
  @Override
  public void onConfigChanged() {

    owner.applySettings();
  }
}
