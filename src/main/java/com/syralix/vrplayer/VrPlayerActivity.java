package com.syralix.vrplayer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

/**
 * Base activity that builds all controllers and overlay views in onCreate and tears them down in
 * onDestroy.
 */
public abstract class VrPlayerActivity extends com.google.b.a.a_2
{

    protected ActivityResultManager settings;
    protected MediaKeyController dialogController;
    protected PlayerControlView overlayView;
    protected KeyboardController optionsController;
    protected DpadKeyController sliderController;
    protected MainController inputRouter;
    protected VrConfig controller;
    protected PlaybackController playbackController;
    protected PassthroughManager subtitlesPresets;
    protected ViewportView planeView;
    protected BluetoothManager remoteManager;
    protected PlayerManager playerManager;
    protected ProjectionManager projectionManager;
    protected ImageManager imageManager;
    protected PresetManager projectionConfig;
    protected VrRenderer orientationManager;
    protected VibrationManager inputHandler;
    protected SubtitlesManager gestureManager;
    protected VirtualMenu virtualMenu;
    protected VoiceManager infoController;
    protected GestureController menuController;
    protected SubtitleView virtualControls;
    protected WindowFocusHelper windowFocusHelper;

    /**
     * Construction order follows dependencies: each object receives only objects built above it.
     * For example, playbackController needs controller, projectionConfig, projectionManager,
     * playerManager and imageManager. An exception is logged and stops construction, so the
     * remaining fields stay null.
     */
    private void initControllers()
    {
        try
        {
            // AppComponent is obtained for this activity before anything is registered with it.
            AppComponent.getInstance(this);
            AppComponent.register(new com.google.b.a.al(this));
            windowFocusHelper = new WindowFocusHelper(this);
            settings = new ActivityResultManager();
            controller = new VrConfig(this, settings);
            projectionConfig = new PresetManager();
            projectionManager = new ProjectionManager(controller, projectionConfig);
            playerManager = new PlayerManager(this);
            imageManager = new ImageManager(this);
            subtitlesPresets = new PassthroughManager();
            playbackController = new PlaybackController(this, controller, projectionConfig, projectionManager, playerManager, imageManager);
            inputHandler = new VibrationManager(this, playbackController, controller);
            gestureManager = new SubtitlesManager(playbackController, controller);
            remoteManager = new BluetoothManager(this, playbackController, projectionConfig, controller);
            orientationManager = new VrRenderer(playbackController, controller);
            planeView = new ViewportView(this, playbackController, orientationManager, controller);
            overlayView = new PlayerControlView(this, settings, playbackController, controller);
            virtualMenu = new VirtualMenu(this, playbackController, orientationManager, controller);
            virtualControls = new SubtitleView(this, playbackController, gestureManager, orientationManager, controller);
            inputRouter = new MainController(this, orientationManager, playbackController, projectionManager, playerManager, imageManager, subtitlesPresets, virtualMenu, virtualControls);
            menuController = new GestureController(this, playbackController, controller, planeView);
            dialogController = new MediaKeyController(playbackController, controller);
            sliderController = new DpadKeyController(playbackController, controller);
            optionsController = new KeyboardController(playbackController, controller);
            infoController = new VoiceManager(this, playbackController, controller);
        }
        catch (Exception exception)
        {
            Log.e("VrPlayerActivity", "Error while initializing the app", exception);
        }
    }

    /**
     * Views added later draw above earlier ones, so overlayView ends up topmost. -1 is
     * MATCH_PARENT and 17 is Gravity.CENTER. virtualMenu is sized to its own width and height.
     */
    private void addOverlayViews()
    {
        a(planeView);
        addContentView(virtualMenu, new RelativeLayout.LayoutParams(virtualMenu.getViewWidth(), virtualMenu.getViewHeight()));
        addContentView(virtualControls, new FrameLayout.LayoutParams(-1, -1, 17));
        addContentView(planeView, new FrameLayout.LayoutParams(-1, -1, 17));
        addContentView(overlayView, new FrameLayout.LayoutParams(-1, -1, 17));
    }

    public void c()
    {
        menuController.recenter();
    }

    protected void onActivityResult(int i, int j, Intent intent)
    {
        // All activity results go to settings; super is not called.
        settings.onActivityResult(i, j, intent);
    }

    public void onBackPressed()
    {
        // The default back action finishes the activity. MainActivity overrides this.
        finish();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Controllers must exist before addOverlayViews adds their views.
        initControllers();
        addOverlayViews();
    }

    /**
     * Releases roughly in reverse creation order, dependents before what they use, with config and
     * AppComponent last. The null checks cover a partly failed initControllers. Exceptions are
     * logged so that super.onDestroy still runs.
     */
    protected void onDestroy()
    {
        try
        {
            if (infoController != null)
            {
                infoController.release();
            }
            if (optionsController != null)
            {
                optionsController.release();
            }
            if (sliderController != null)
            {
                sliderController.release();
            }
            if (dialogController != null)
            {
                dialogController.release();
            }
            if (menuController != null)
            {
                menuController.release();
            }
            if (inputRouter != null)
            {
                inputRouter.release();
            }
            if (virtualControls != null)
            {
                virtualControls.release();
            }
            if (virtualMenu != null)
            {
                virtualMenu.release();
            }
            if (overlayView != null)
            {
                overlayView.release();
            }
            if (planeView != null)
            {
                planeView.release();
            }
            if (orientationManager != null)
            {
                orientationManager.release();
            }
            if (remoteManager != null)
            {
                remoteManager.release();
            }
            if (gestureManager != null)
            {
                gestureManager.release();
            }
            if (inputHandler != null)
            {
                inputHandler.release();
            }
            if (playbackController != null)
            {
                playbackController.release();
            }
            if (subtitlesPresets != null)
            {
                subtitlesPresets.release();
            }
            if (imageManager != null)
            {
                // ImageManager is freed with recycle rather than release.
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
            if (projectionConfig != null)
            {
                projectionConfig.release();
            }
            if (controller != null)
            {
                controller.release();
            }
            AppComponent.getInstance(this).release();
        }
        catch (Exception exception)
        {
            Log.e("VrPlayerActivity", "Error while destroying the app", exception);
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Handler order is priority: the first handler that returns true consumes the key.
        // Otherwise the base class handles it.
        return menuController.handleKey(i, keyevent) || dialogController.handleKey(i, keyevent) || sliderController.handleKey(i, keyevent) || optionsController.handleKey(i, keyevent) ? true : super.onKeyDown(i, keyevent);
    }

    protected void onPause()
    {
        // Each step here is mirrored in onResume.
        super.onPause();
        planeView.onPause();
        playerManager.pauseIfPlaying();
        menuController.pauseSensor();
    }

    protected void onResume()
    {
        super.onResume();
        planeView.onResume();
        playerManager.resumeIfPaused();
        menuController.resumeSensor();
    }

    protected void onStart()
    {
        super.onStart();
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
        // Reapplied on every focus change, whether focus is gained or lost.
        windowFocusHelper.apply();
    }
}
