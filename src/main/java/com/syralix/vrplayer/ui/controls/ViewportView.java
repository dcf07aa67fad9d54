/*
 * Hosts the VR renderer on a view whose base class is com.google.b.a.f and keeps head tracking in
 * step with config. Construction checks its collaborators and sets EGL client version 2. It then
 * installs the renderer and registers a config listener and a VR-mode state listener. Finally it
 * queues ViewportSetupTask, which pushes VR mode, distortion, marker and sensor mode from config.
 * applySensorMode and release both synchronize on this view and share the sensorManager and
 * tracker fields.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;

import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.controller.renderer.VrRenderer;
import com.syralix.vrplayer.controller.PlaybackController;

public class ViewportView extends com.google.b.a.f {

  PlaybackController playerController;
  VrConfig appConfig;
  private SensorManager sensorManager;
  private org.b.a.a.f tracker;
  private VrRenderer renderer;
  private Context context;
  private ViewportConfigListener configListener;

  public ViewportView(Context context, PlaybackController playerController, VrRenderer renderer, VrConfig appConfig) {
    super(context);

    if (playerController == null) {
      throw new IllegalArgumentException("controller parameter cannot be null");
    }
    if (renderer == null) {
      throw new IllegalArgumentException("renderer parameter cannot be null");
    }
    if (appConfig == null) {
      throw new IllegalArgumentException("config parameter cannot be null");
    }

    this.context = context;
    this.playerController = playerController;
    this.renderer = renderer;
    this.appConfig = appConfig;
    initView();
  }

  /**
   * Codes 1 to 6 each select one tracker type, while 0 or any other value gives no tracker and
   * passes null to the renderer. The previous tracker gets b() before it is replaced, and the new
   * one gets a().
   */
  synchronized void applySensorMode(int sensorMode) {
    try {
      if (sensorManager == null) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      }

      if (tracker != null) {
        tracker.b();
      }

      switch (sensorMode) {
      case 1:
        tracker = new org.b.a.a.e(sensorManager);
        break;
      case 2:
        tracker = new org.b.a.a.d(sensorManager);
        break;
      case 3:
        tracker = new org.b.a.a.g(sensorManager);
        break;
      case 4:
        tracker = new org.b.a.a.b(sensorManager);
        break;
      case 5:
        tracker = new org.b.a.a.c(sensorManager);
        break;
      case 6:
        tracker = new org.b.a.a.a(sensorManager);
        break;
      default:
        tracker = null;
        break;
      }

      if (tracker != null) {
        tracker.a();
      }

      renderer.setTracker(tracker);

    } catch (Exception ex) {
      // Any failure is logged, not thrown; a failure before setTracker leaves the renderer with
      // its last tracker.
      Log.e("ViewportView", ex.getMessage(), ex);
    }
  }

  private void initView() {

    setEGLContextClientVersion(2);
    setSettingsButtonEnabled(false);

    setRenderer(renderer);
    bindCallbacks();
    applySettings();
  }

  private void bindCallbacks() {

    // The config listener is kept in a field so release can remove it.
    configListener = new ViewportConfigListener(this);
    appConfig.addListener(configListener);
    playerController.addStateListener(new ViewportRendererListener(this));
  }

  final void applySettings() {

    queueEvent(new ViewportSetupTask(this));
  }

  /**
   * SensorManager is fetched again by the next applySensorMode; config changes no longer reach
   * this view.
   */
  public synchronized void release() {
    appConfig.removeConfigListener(configListener);
    sensorManager = null;
    if (tracker != null) tracker.b();
    tracker = null;
  }
}
