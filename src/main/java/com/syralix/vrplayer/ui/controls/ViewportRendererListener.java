package com.syralix.vrplayer.ui.controls;

import com.syralix.vrplayer.controller.VideoStateListener;

/**
 * Only passthrough changes reach the viewport; every other state callback is ignored.
 */
class ViewportRendererListener implements VideoStateListener {
  
  final ViewportView owner;

  ViewportRendererListener(ViewportView viewport)
  {
    owner = viewport;
  }

  @Override
  public void onPassthroughChanged(boolean isPassthroughEnabled) {

    // The passthrough flag is passed straight to setVRModeEnabled.
    owner.setVRModeEnabled(isPassthroughEnabled);
  }

  @Override
  public void onFullscreenChanged(boolean isFullscreen) {
    
  }

  @Override
  public void onProgress(int position) {
    
  }

  @Override
  public void onReady() {
    
  }

  @Override
  public void onError(String description) {
    
  }

  @Override
  public void onVolumeChanged(int level) {
    
  }

  @Override
  public void onPlayStateChanged(boolean isPlaying) {
    
  }

  @Override
  public void onMenuVisibilityChanged(boolean isPlaying) {
    
  }

}
