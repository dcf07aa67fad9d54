/*
 * Abstract base activity that owns every player component: onCreate builds them in initControllers
 * and stacks their views in addOverlayViews, and the lifecycle, key, back and result callbacks
 * forward to them. The components share one PlaybackController and one VrConfig, handed in at
 * construction. onStart and onStop bracket the AppComponent session, and onStop also saves VR
 * mode, projection state and the last path. onDestroy releases every component except
 * windowFocusHelper and activityResultManager in reverse construction order, so dependents go
 * before what they depend on.
 */
package com.syralix.vrplayer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syralix.vrplayer.controller.MainController;
import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.controller.passthrough.PassthroughManager;
import com.syralix.vrplayer.peripheral.BluetoothManager;
import com.syralix.vrplayer.peripheral.VibrationManager;
import com.syralix.vrplayer.playback.ImageManager;
import com.syralix.vrplayer.playback.PlayerManager;
import com.syralix.vrplayer.controller.preset.PresetManager;
import com.syralix.vrplayer.controller.projection.ProjectionManager;
import com.syralix.vrplayer.controller.renderer.VrRenderer;
import com.syralix.vrplayer.controller.subtitles.SubtitlesManager;
import com.syralix.vrplayer.ui.controls.PlayerControlView;
import com.syralix.vrplayer.ui.controls.ViewportView;
import com.syralix.vrplayer.ui.labels.DpadKeyController;
import com.syralix.vrplayer.ui.labels.GestureController;
import com.syralix.vrplayer.ui.labels.KeyboardController;
import com.syralix.vrplayer.ui.labels.MediaKeyController;
import com.syralix.vrplayer.ui.labels.VoiceManager;
import com.syralix.vrplayer.ui.virtual.SubtitleView;
import com.syralix.vrplayer.ui.virtual.VirtualMenu;
import com.syralix.vrplayer.util.ActivityResultManager;
import com.syralix.vrplayer.util.AppComponent;
import com.syralix.vrplayer.util.WindowFocusHelper;

public abstract class VrPlayerActivity extends com.google.b.a.a_2
{

    /**
     * Each field is assigned once by initControllers and stays null if construction throws before
     * reaching it; onDestroy checks each one for null before releasing it.
     */
    protected ActivityResultManager activityResultManager;
    protected MediaKeyController mediaKeyController;
    protected PlayerControlView overlayView;
    protected KeyboardController keyboardController;
    protected DpadKeyController dpadKeyController;
    protected MainController mainController;
    protected VrConfig config;
    protected PlaybackController playbackController;
    protected PassthroughManager passthroughManager;
    protected ViewportView viewportView;
    protected BluetoothManager bluetoothManager;
    protected PlayerManager playerManager;
    protected ProjectionManager projectionManager;
    protected ImageManager imageManager;
    protected PresetManager presetManager;
    protected VrRenderer renderer;
    protected VibrationManager vibrationManager;
    protected SubtitlesManager subtitlesManager;
    protected VirtualMenu virtualMenu;
    protected VoiceManager voiceManager;
    protected GestureController gestureController;
    protected SubtitleView subtitleView;
    protected WindowFocusHelper windowFocusHelper;

    /**
     * Construction order follows dependencies: each object receives only objects built above it.
     * For example, playbackController needs config, presetManager, projectionManager,
     * playerManager and imageManager. An exception is logged and stops construction, so the
     * remaining fields stay null.
     */
    private void initControllers()
    {
        try
        {
            // The returned instance is not kept; onStart, onStop and onDestroy look it up again
            // with getInstance.
            AppComponent.getInstance(this);
            AppComponent.register(new com.google.b.a.al(this));
            windowFocusHelper = new WindowFocusHelper(this);
            activityResultManager = new ActivityResultManager();
            // config and overlayView share this one activityResultManager, which also receives
            // every onActivityResult.
            config = new VrConfig(this, activityResultManager);
            presetManager = new PresetManager();
            projectionManager = new ProjectionManager(config, presetManager);
            playerManager = new PlayerManager(this);
            imageManager = new ImageManager(this);
            passthroughManager = new PassthroughManager();
            // Every component built after this line takes playbackController, so a failure here
            // leaves all of them null.
            playbackController = new PlaybackController(this, config, presetManager, projectionManager, playerManager, imageManager);
            vibrationManager = new VibrationManager(this, playbackController, config);
            subtitlesManager = new SubtitlesManager(playbackController, config);
            bluetoothManager = new BluetoothManager(this, playbackController, presetManager, config);
            // This renderer is shared by viewportView, virtualMenu, subtitleView and
            // mainController.
            renderer = new VrRenderer(playbackController, config);
            viewportView = new ViewportView(this, playbackController, renderer, config);
            overlayView = new PlayerControlView(this, activityResultManager, playbackController, config);
            virtualMenu = new VirtualMenu(this, playbackController, renderer, config);
            subtitleView = new SubtitleView(this, playbackController, subtitlesManager, renderer, config);
            mainController = new MainController(this, renderer, playbackController, projectionManager, playerManager, imageManager, passthroughManager, virtualMenu, subtitleView);
            gestureController = new GestureController(this, playbackController, config, viewportView);
            mediaKeyController = new MediaKeyController(playbackController, config);
            dpadKeyController = new DpadKeyController(playbackController, config);
            keyboardController = new KeyboardController(playbackController, config);
            voiceManager = new VoiceManager(this, playbackController, config);
        }
        catch (Exception exception)
        {
            // The exception is logged and not rethrown, so onCreate still runs addOverlayViews
            // with whichever fields were set.
            Log.e("VrPlayerActivity", "Error while initializing the app", exception);
        }
    }

    /**
     * Views added later draw above earlier ones, so overlayView ends up topmost. virtualMenu is
     * sized to its own width and height.
     */
    private void addOverlayViews()
    {
        a(viewportView);
        // virtualMenu is added first, so every later view draws above it; it uses RelativeLayout
        // params, while the other three fill the parent, centered.
        addContentView(virtualMenu, new RelativeLayout.LayoutParams(virtualMenu.getViewWidth(), virtualMenu.getViewHeight()));
        addContentView(subtitleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // viewportView is added after subtitleView, so it draws above the subtitles.
        addContentView(viewportView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addContentView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void c()
    {
        gestureController.recenter();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // All activity results go to activityResultManager; super is not called.
        activityResultManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed()
    {
        // Default Back just finishes; MainActivity overrides this to notify listeners instead.
        finish();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The controllers must exist before addOverlayViews adds their views.
        initControllers();
        addOverlayViews();
    }

    protected void onDestroy()
    {
        // A single try covers every release, so one exception skips the rest but is logged, and
        // super.onDestroy still runs after the catch.
        try
        {
            if (voiceManager != null)
            {
                voiceManager.release();
            }
            if (keyboardController != null)
            {
                keyboardController.release();
            }
            if (dpadKeyController != null)
            {
                dpadKeyController.release();
            }
            if (mediaKeyController != null)
            {
                mediaKeyController.release();
            }
            if (gestureController != null)
            {
                gestureController.release();
            }
            if (mainController != null)
            {
                mainController.release();
            }
            if (subtitleView != null)
            {
                subtitleView.release();
            }
            if (virtualMenu != null)
            {
                virtualMenu.release();
            }
            if (overlayView != null)
            {
                overlayView.release();
            }
            if (viewportView != null)
            {
                viewportView.release();
            }
            if (renderer != null)
            {
                renderer.release();
            }
            if (bluetoothManager != null)
            {
                bluetoothManager.release();
            }
            if (subtitlesManager != null)
            {
                subtitlesManager.release();
            }
            if (vibrationManager != null)
            {
                vibrationManager.release();
            }
            if (playbackController != null)
            {
                playbackController.release();
            }
            if (passthroughManager != null)
            {
                passthroughManager.release();
            }
            if (imageManager != null)
            {
                imageManager.recycle();
            }
            if (playerManager != null)
            {
                playerManager.release();
            }
            if (projectionManager != null)
            {
                projectionManager.release();
            }
            if (presetManager != null)
            {
                presetManager.release();
            }
            if (config != null)
            {
                config.release();
            }
            // The shared component goes last, after config; it was obtained before any controller
            // was built.
            AppComponent.getInstance(this).release();
        }
        catch (Exception exception)
        {
            Log.e("VrPlayerActivity", "Error while destroying the app", exception);
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Handlers are asked in the order gesture, media key, d-pad, keyboard; || stops at the
        // first that returns true, and the framework default runs only when none claims the key.
        return gestureController.handleKey(keyCode, event) || mediaKeyController.handleKey(keyCode, event) || dpadKeyController.handleKey(keyCode, event) || keyboardController.handleKey(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    protected void onPause()
    {
        // Pause order is rendering view, then player, then gesture sensor; onResume calls the
        // matching methods in the same order after super.onResume.
        super.onPause();
        viewportView.onPause();
        playerManager.pauseIfPlaying();
        gestureController.pauseSensor();
    }

    protected void onResume()
    {
        super.onResume();
        viewportView.onResume();
        playerManager.resumeIfPaused();
        gestureController.resumeSensor();
    }

    protected void onStart()
    {
        super.onStart();
        // The session hears start after super.onStart here, while onStop tells it to stop before
        // super.onStop.
        AppComponent.getInstance(this).getSession().onActivityStart(this);
    }

    protected void onStop()
    {
        // State is saved before super.onStop. The VR mode goes back into config and projection
        // state is stored, then the browsed folder is saved.
        playbackController.saveVrMode();
        projectionManager.saveState();
        overlayView.saveLastPath();
        AppComponent.getInstance(this).getSession().onActivityStop(this);
        super.onStop();
    }

    public void onWindowFocusChanged(boolean flag)
    {
        super.onWindowFocusChanged(flag);
        // Runs on both focus gain and loss, since flag is not checked.
        windowFocusHelper.apply();
    }
}
