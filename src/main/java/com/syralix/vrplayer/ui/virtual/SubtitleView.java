package com.syralix.vrplayer.ui.virtual;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.controller.renderer.AbstractRenderer;
import com.syralix.vrplayer.controller.subtitles.SubtitlesManager;

/**
 * Controller subtitles.
 *
 */
public class SubtitleView extends RenderView {

    private Activity activity;

    private PlaybackController controller;
    private VrConfig config;

    private int screenWidth;
    private int screenHeight;
    private float fraction;
    private int textSize;

    /**
     * Subtitle manager.
     */
    private SubtitlesManager subtitlesManager;
    /**
     * Text view.
     */
    private TextView text;
    /**
     * Flag for larger text without side padding.
     */
    boolean largeText;

    /**
     * Create a subtitle view.
     *
     * @param activity the parent activity.
     * @param controller the playback controller.
     * @param subtitlesManager the subtitles manager.
     * @param renderer the view renderer.
     * @param config the VR configuration.
     *
     * @see PlaybackController
     * @see SubtitlesManager
     */
    public SubtitleView(final Activity activity, final PlaybackController controller,
            final SubtitlesManager subtitlesManager, final AbstractRenderer renderer, final VrConfig config) {
        // The super call has to come first, so the argument checks run after RenderView has been
        // set up.
        super(activity, renderer);

        if (subtitlesManager == null) {
            throw new IllegalArgumentException("subtitlesManager parameter cannot be null");
        }

        if (controller == null) {
            throw new IllegalArgumentException("controller parameter cannot be null");
        }

        if (renderer == null) {
            throw new IllegalArgumentException("renderer parameter cannot be null");
        }

        if (config == null) {
            throw new IllegalArgumentException("config parameter cannot be null");
        }

        this.activity = activity;
        this.controller = controller;
        this.subtitlesManager = subtitlesManager;
        this.config = config;

        initTextView();
        bindListeners();
        applySettings();
    }

    private void initTextView() {
        // Screen size is in pixels, and the padding in layoutText is worked out from it.
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        text = new TextView(getContext());
        text.setTypeface(text.getTypeface(), Typeface.BOLD);
        text.setTextColor(Color.WHITE);
        // A one pixel black shadow keeps white text readable on light scenes.
        text.setShadowLayer(1, 1, 1, Color.BLACK);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(text);

        // Visibility is set before bindListeners, so it is right before any state change arrives.
        updateVisibility();
    }

    private void bindListeners() {
        config.addListener(new SubtitleSettingsListener(this));
        subtitlesManager.addListener(new SubtitleTextListener(this));
        controller.addStateListener(new SubtitleStateListener(this));
    }

    final void clearText() {
        // An empty string renders as no text.
        setText("");
    }

    final void layoutText() {
        int paddingBottom = 0;
        int paddingSide = 0;
        int paddingTop = 0;

        // Large text is 1.5 times the size, truncated to int (size 15 gives 22), and has no
        // side padding. Otherwise each side is padded by a quarter of the screen width (480 px on
        // a 1920 px screen), so the text keeps to the middle half.
        if (largeText) {
            text.setTextSize((int) (textSize * 1.5f));
        } else {
            text.setTextSize(textSize);
            paddingSide = (int) (screenWidth / 4.0f);
        }

        // Position 80 gives fraction 0.8: bottom gravity with padding 1080 × 0.2 = 216 px on a
        // 1080 px screen. Position 20 pads the top by 216 px instead. Exactly 50 centres the text
        // with no vertical padding.
        if (fraction > 0.5f) {
            text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            paddingBottom = (int) (screenHeight - (screenHeight * fraction));

        } else if (fraction < 0.5f) {
            text.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            paddingTop = (int) (screenHeight * fraction);

        } else {
            text.setGravity(Gravity.CENTER);
        }

        text.setPadding(paddingSide, paddingTop, paddingSide, paddingBottom);
        invalidate();
    }

    @Override
    public void release() {
        super.release();
    }

    final void updateVisibility() {
        // The text shows only when the VR menu is hidden and passthrough is off; any other
        // combination hides it.
        if (!controller.isMenuVisible() && !controller.isPassthrough()) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.INVISIBLE);
        }
    }

    final void applySettings() {
        // The config gives the position as a percentage of screen height, e.g. 80 becomes 0.8.
        fraction = config.getSubtitlePosition() / 100.0f;
        textSize = config.getSubtitleSize();
        layoutText();
    }

    final void setText(final String str) {
        // The text is parsed as HTML, so markup in subtitles is rendered, not shown as characters.
        text.setText(Html.fromHtml(str));
        invalidate();
    }

}
