package com.syralix.vrplayer.ui.controls;

import com.syralix.vrplayer.controller.VideoStateListener;

/**
 * Only VR mode changes reach the viewport; every other state callback is ignored.
 */
class ViewportRendererListener implements VideoStateListener {
  
  final ViewportView owner;

  ViewportRendererListener(ViewportView viewport)
  {
    owner = viewport;
  }

  @Override
  public void onVrModeChanged(boolean vrMode) {

    // The VR mode flag is passed straight to setVRModeEnabled.
    owner.setVRModeEnabled(vrMode);
  }

  @Override
  public void onControlsShownChanged(boolean shown) {
    
  }

  @Override
  public void onProjectionChanged(int projection) {
    
  }

  @Override
  public void onBack() {
    
  }

  @Override
  public void onTitleChanged(String title) {
    
  }

  @Override
  public void onFormatChanged(int format) {
    
  }

  @Override
  public void onPassthroughChanged(boolean passthrough) {
    
  }

  @Override
  public void onMenuVisibilityChanged(boolean isVisible) {
    
  }

}
