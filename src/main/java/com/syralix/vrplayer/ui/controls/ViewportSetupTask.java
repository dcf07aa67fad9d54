package com.syralix.vrplayer.ui.controls;

/**
 * Reads config fresh on each run and applies the sensor mode last, after the display flags.
 */
class ViewportSetupTask implements Runnable {

  final ViewportView owner;

  ViewportSetupTask(ViewportView viewport)
  {
    owner = viewport;
  }

  @Override
  public void run() {

    owner.playerController.setVrMode(owner.appConfig.isVrMode());
    owner.setDistortionCorrectionEnabled(owner.appConfig.isDistortionCorrectionEnabled());
    owner.setAlignmentMarkerEnabled(owner.appConfig.isAlignmentMarkerEnabled());
    owner.applySensorMode(owner.appConfig.getSensorMode());
  }
}
