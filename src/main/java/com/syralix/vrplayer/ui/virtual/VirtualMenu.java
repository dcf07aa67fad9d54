/*
 * Gaze-driven playback menu that draws a web page onto the VR surface and lets that page drive the
 * player. The constructor builds the web view, registers config, state and playlist listeners,
 * then loads the themed page. The page calls into Java through the JavaScript interface registered
 * as Android. Action callbacks post runnables through the menu view so controller calls run on the
 * UI thread, while query callbacks answer directly from the controller. In the other direction,
 * gaze positions, playback state and open or close commands reach the page as javascript: URLs
 * posted to the web view's queue.
 */
package com.syralix.vrplayer.ui.virtual;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayer.controller.renderer.AbstractRenderer;

/**
 * Playback controls menu that is drawn on a web view.
 *
 */
public class VirtualMenu extends GazeView {
    /**
     * Javascript callbacks.
     */
    public static class WebAppInterface {
        final VirtualMenu menu;
        /**
         * Runnables in this package read this field directly to reach the controller.
         */
        PlaybackController controller;

        /**
         * Create the interface for the given menu.
         */
        WebAppInterface(VirtualMenu menu, PlaybackController controller) {
            this.menu = menu;
            this.controller = controller;
        }

        /**
         * Each action callback only posts a runnable, so it returns to the page at once and the
         * controller work runs later on the main thread.
         */
        @JavascriptInterface
        public void calibrate() {
            menu.post(new CalibrateRunnable(this));
        }

        @JavascriptInterface
        public void cancel() {
            menu.post(new CancelRunnable(this));
        }

        @JavascriptInterface
        public void fastforward() {
            menu.post(new FastForwardRunnable(this));
        }

        @JavascriptInterface
        public double getMediaPosition() {
            // Scales position over duration by 100, so the end of the media reads as 100.
            return controller.getPosition() / controller.getDuration() * 100.0;
        }

        @JavascriptInterface
        public String getTitle() {
            MediaInfo media = controller.currentMedia();

            // An empty title is returned when there is no current media.
            return media != null ? media.getTitle() : "";
        }

        @JavascriptInterface
        public boolean hasQueue() {
            // Answers from hasNextMedia, whereas the queued flag pushed through updatePlayback
            // comes from playlist size.
            return controller.hasNextMedia();
        }

        @JavascriptInterface
        public boolean isImage() {
            // Null current media counts as an image, matching the picture rule in
            // MenuQueueListener.
            return controller.currentMedia() == null || controller.currentMedia().isPicture();
        }

        @JavascriptInterface
        public void next() {
            menu.post(new NextRunnable(this));
        }

        @JavascriptInterface
        public void openUrl(final String url) {
            // The URL comes straight from the page and is captured unchanged for OpenUrlRunnable,
            // which plays it.
            menu.post(new OpenUrlRunnable(this, url));
        }

        @JavascriptInterface
        public void passthrough() {
            menu.post(new PassthroughRunnable(this));
        }

        @JavascriptInterface
        public void playPause() {
            menu.post(new PlayPauseRunnable(this));
        }

        @JavascriptInterface
        public void previous() {
            menu.post(new PreviousRunnable(this));
        }

        @JavascriptInterface
        public void rewind() {
            menu.post(new RewindRunnable(this));
        }

        @JavascriptInterface
        public void voice() {
            menu.post(new VoiceRunnable(this));
        }
    }

    /**
     * Web view.
     */
    WebView webView;

    /**
     * View width.
     */
    private int viewWidth;

    /**
     * View height.
     */
    private int viewHeight;

    /**
     * Playback controller.
     */
    protected PlaybackController controller;
    /**
     * VR config.
     */
    private VrConfig config;

    /**
     * Create a new virtual menu.
     *
     * @param activity   the parent activity.
     * @param controller the playback controller.
     * @param renderer   the renderer.
     * @param config     the VR config.
     */
    public VirtualMenu(final Activity activity, final PlaybackController controller, final AbstractRenderer renderer,
            final VrConfig config) {
        // The superclass constructor sets displayMetrics and the gaze handler, and initWebView
        // needs displayMetrics for sizing.
        super(activity, renderer);

        if (controller == null) {
            throw new IllegalArgumentException("controller parameter cannot be null");
        }

        if (renderer == null) {
            throw new IllegalArgumentException("renderer parameter cannot be null");
        }

        if (config == null) {
            throw new IllegalArgumentException("config parameter cannot be null");
        }

        this.controller = controller;
        this.config = config;

        // The web view must exist before bindListeners, since the listeners use it, and before
        // applySettings loads the page into it.
        initWebView();
        bindListeners();
        applySettings();
    }

    /**
     * Sizes the view as a square of 256 scaled by display density, e.g. 768 px a side at density
     * 3.0. The int cast truncates any fractional result.
     */
    private void initWebView() {
        // Initialise parameters
        viewWidth = (int) (256 * displayMetrics.density);
        viewHeight = viewWidth;

        // Initialise web view
        webView = new WebView(getContext());
        final WebSettings wSettings = webView.getSettings();
        // JavaScript is needed both for the page's calls into Android and for the javascript: URLs
        // used for gaze, playback state and open or close.
        wSettings.setJavaScriptEnabled(true);
        wSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The page reaches this bridge as the global object Android.
        webView.addJavascriptInterface(new WebAppInterface(this, controller), "Android");

        // A transparent background means only the page's own drawing covers the VR surface.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new ErrorWebViewClient(this));

        webView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        addView(webView);
    }

    final void applySettings() {
        // The theme name fills both the folder and the file name, e.g. theme t loads www/t/t.html.
        // Any reload resets the page's script state.
        webView.loadUrl("file:///android_asset/www/" + config.getTheme() + "/" + config.getTheme() + ".html");
        // Clears what the previous page left on the surface. clearSurface does nothing until a
        // surface has been set.
        clearSurface();
    }

    private void bindListeners() {
        config.addListener(new MenuConfigListener(this));
        // The state listener starts or stops gaze and web timers with menu visibility. The
        // playback listener pushes media kind and queue state.
        controller.addStateListener(new MenuPlaybackListener(this));
        controller.addPlaybackListener(new MenuQueueListener(this));
    }

    @Override
    protected void onGaze(final int x, final int y) {
        // Called from updateGaze on the main thread. Posting keeps the script call on the web
        // view's queue, in order with the open and close commands.
        webView.post(new GazeRunnable(this, x, y));
    }

    protected void updatePlayback(boolean picture, boolean queued) {
        webView.post(new UpdatePlaybackRunnable(this, picture, queued));
    }

    @Override
    public void release() {
        // After this, webView is null, so openMenu, closeMenu, onGaze and updatePlayback must not
        // be called, since each dereferences it.
        super.release();

        if (webView != null) {
            webView.destroy();
        }

        webView = null;
    }

    public void openMenu() {
        // Posted rather than run directly, so opening waits behind any pending gaze or playback
        // scripts already queued.
        webView.post(new OpenMenuRunnable(this));
    }

    public void closeMenu() {
        webView.post(new CloseMenuRunnable(this));
    }

    public int getViewHeight() {
        // Equals the width, since the view is square.
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

}
