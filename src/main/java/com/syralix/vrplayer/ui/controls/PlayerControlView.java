/*
 * Builds the on-screen player controls from a header layout and a footer layout stacked in one
 * FrameLayout. Each button is wired to a small listener class that calls back into this view or
 * into the PlaybackController. The constructor's steps must run in order: file openers and
 * handler, inflation, view lookup, click wiring, controller and config listeners, then an icon
 * refresh from controller state. The listeners open the dialogs (projection, format, playlist,
 * URL, about, exit) through the show methods here. ProgressUpdater polls progress on the shared
 * handler between startProgressUpdates and stopProgressUpdates, and release tears down the
 * launchers and the polling.
 */
package com.syralix.vrplayer.ui.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.util.ActivityResultManager;
import com.syralix.vrplayer.util.TimeFormatter;
import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.ui.files.GetContentLauncher;
import com.syralix.vrplayer.ui.files.MediaPickerController;
import com.syralix.vrplayer.ui.files.PickLauncher;
import com.syralix.vrplayerfree.R;

import java.util.Calendar;

public class PlayerControlView extends FrameLayout {

  /**
   * Listeners in this package reach these views through their owner field; for example,
   * PlayerEventListener hides footerTopLayout and greys buttons.
   */
  public ImageButton backButton;
  public TextView title;
  public ImageButton vrModeButton;
  public ImageButton projectionButton;
  public ImageButton formatButton;
  public ImageButton configButton;
  public LinearLayout footerTopLayout;
  public TextView positionText;
  public TextView durationText;
  public ImageButton playlistButton;
  public ImageButton previousButton;
  public ImageButton rewindButton;
  public ImageButton playPauseButton;
  public ImageButton fastForwardButton;
  public ImageButton nextButton;
  public ImageButton calibrateButton;

  boolean resumeAfterSeek = false;
  
  /**
   * Package-private so that listener classes in this package can reach the activity, controller,
   * config and handler through owner.
   */
  Activity activity;
  PlaybackController playerController;
  VrConfig appConfig;
  Handler handler;

  /**
   * refreshTask is the single ProgressUpdater instance, and start and stop remove it by identity,
   * so it must not be replaced while it is posted.
   */
  private Runnable refreshTask;
  private PickLauncher pickLauncher;
  private GetContentLauncher getContentLauncher;
  private MediaPickerController mediaPicker;
  private ActivityResultManager activityResultManager;
  public SeekBar seekBar;
  public ImageView logoImage;
  public ImageButton menuButton;
  public ImageButton passthroughButton;

  View footerView;
  View headerView;

  public PlayerControlView(Activity activity, ActivityResultManager activityResultManager, PlaybackController playerController,
      VrConfig appConfig) {
  
    super(activity);

    // Throws IllegalArgumentException for a null result manager, controller or config before any
    // field is assigned.
    if (activityResultManager == null) {
      throw new IllegalArgumentException("activityResultManager parameter cannot be null");
    }
    if (playerController == null) {
      throw new IllegalArgumentException("controller parameter cannot be null");
    }
    if (appConfig == null) {
      throw new IllegalArgumentException("config parameter cannot be null");
    }

    this.activity = activity;
    this.activityResultManager = activityResultManager;
    this.playerController = playerController;
    this.appConfig = appConfig;

    // findViews needs the inflated header and footer attached, setClickListeners and refreshState
    // need the found buttons, and bindControllerListeners runs only after the views exist.
    createFileOpeners();
    inflateHeaderFooter();
    findViews();
    setClickListeners();
    bindControllerListeners();
    refreshState();
    applySettings();
  }

  /**
   * Projection codes 0 to 5 select the plane, sphere, dome, full dome, cube and cylinder icons;
   * any other code leaves the current icon unchanged.
   */
  void setProjectionIcon(int projection) {

    switch (projection) {
    case 0:
      projectionButton.setBackgroundResource(R.drawable.vrp_projection_plane);
      break;
    case 1:
      projectionButton.setBackgroundResource(R.drawable.vrp_projection_sphere);
      break;
    case 2:
      projectionButton.setBackgroundResource(R.drawable.vrp_projection_dome);
      break;
    case 3:
      projectionButton.setBackgroundResource(R.drawable.vrp_projection_full_dome);
      break;
    case 4:
      projectionButton.setBackgroundResource(R.drawable.vrp_projection_cube);
      break;
    case 5:
      projectionButton.setBackgroundResource(R.drawable.vrp_projection_cylinder);
      break;
    }
  }

  /**
   * Sets the icon and the enabled state together. mutate() gives the drawable its own state, so
   * the tint does not spread to other users of the same resource. SRC_IN with 0x32ffffff paints
   * the icon shape white at alpha 0x32 (50 of 255), and enabling clears that filter again.
   */
  final void setIconEnabled(View view, int iconResId, boolean enabled) {

    Drawable icon = getResources().getDrawable(iconResId);

    if (!enabled) {
      icon.mutate().setColorFilter(0x32ffffff, PorterDuff.Mode.SRC_IN);
    } else {
      icon.mutate().setColorFilter(null);
    }
    view.setEnabled(enabled);
    view.setBackground(icon);
  }

  /**
   * true shows the cardboard icon and false shows the phone-rotation icon.
   */
  void setVrModeIcon(boolean vrModeEnabled) {
    if (vrModeEnabled) {
      this.vrModeButton.setBackgroundResource(R.drawable.cardboard);
    } else {
      this.vrModeButton.setBackgroundResource(R.drawable.ic_action_phone_rot);
    }
  }

  /**
   * 0 is mono, 1 is side by side and 2 is over-under; other codes keep the current icon.
   */
  final void setFormatIcon(int format) {

    switch (format) {
    case 0:
      formatButton.setBackgroundResource(R.drawable.vrp_format_mono);
      break;
    case 1:
      formatButton.setBackgroundResource(R.drawable.vrp_format_side_by_side);
      break;
    case 2:
      formatButton.setBackgroundResource(R.drawable.vrp_format_over_under);
      break;
    }
  }

  private void createFileOpeners() {

    // A FrameLayout skips onDraw by default, and this call turns drawing back on.
    setWillNotDraw(false);
  
    mediaPicker = new MediaPickerController(activity, playerController, appConfig);
    getContentLauncher = new GetContentLauncher(activity, playerController);
    pickLauncher = new PickLauncher(activity, playerController);
    // Both launchers are registered so they receive the results of the activities they start;
    // Handler() binds to the looper of the thread running the constructor.
    activityResultManager.addListener(getContentLauncher);
    activityResultManager.addListener(pickLauncher);
    handler = new Handler();
    refreshTask = new ProgressUpdater(this);
  }

  private void bindControllerListeners() {
    // None of the four listener instances is stored in a field; each one gets this view as its
    // owner.
    appConfig.addListener(new SettingsClickListener(this));
    playerController.addStateListener(new PlayerCallbackAdapter(this));
    playerController.addPlaybackListener(new PlayerEventListener(this));
    playerController.addStatusListener(new StatusToastListener(this));
  }

  private void inflateHeaderFooter() {

    // Inflating with a null root drops the layouts' root layout_ attributes, so addView applies
    // default FrameLayout params. The footer is added first, so the header draws above it wherever
    // they overlap.
    footerView = LayoutInflater.from(activity).inflate(R.layout.footer_layout, null);
    addView(footerView);

    headerView = LayoutInflater.from(activity).inflate(R.layout.header_layout, null);
    addView(headerView);
  }

  private void findViews() {

    // header
    backButton = (ImageButton) findViewById(R.id.backButton);
    logoImage = (ImageView) findViewById(R.id.logoImage);
    title = (TextView) findViewById(R.id.title);
    passthroughButton = (ImageButton) findViewById(R.id.passthroughButton);
    vrModeButton = (ImageButton) findViewById(R.id.vrModeButton);
    projectionButton = (ImageButton) findViewById(R.id.projectionButton);
    formatButton = (ImageButton) findViewById(R.id.formatButton);
    menuButton = (ImageButton) findViewById(R.id.menuButton);
    configButton = (ImageButton) findViewById(R.id.configButton);

    // footer
    footerTopLayout = (LinearLayout) findViewById(R.id.footerTopLayout);
    // textView1 holds the current position and textView2 the duration, as written by
    // updateProgress.
    positionText = (TextView) findViewById(R.id.textView1);
    seekBar = (SeekBar) findViewById(R.id.seekBar1);
    durationText = (TextView) findViewById(R.id.textView2);

    playlistButton = (ImageButton) findViewById(R.id.playlistButton);
    previousButton = (ImageButton) findViewById(R.id.previousButton);
    rewindButton = (ImageButton) findViewById(R.id.rewindButton);
    playPauseButton = (ImageButton) findViewById(R.id.playPauseButton);
    fastForwardButton = (ImageButton) findViewById(R.id.fastforwardButton);
    nextButton = (ImageButton) findViewById(R.id.nextButton);
    calibrateButton = (ImageButton) findViewById(R.id.calibrateButton);
  }

  private void setClickListeners() {

    backButton.setOnClickListener(new BackClickListener(this));
    logoImage.setOnClickListener(new LogoClickListener(this));
    passthroughButton.setOnClickListener(new PassthroughClickListener(this));
    vrModeButton.setOnClickListener(new VrModeClickListener(this));
    projectionButton.setOnClickListener(new ProjectionClickListener(this));
    formatButton.setOnClickListener(new FormatClickListener(this));
    menuButton.setOnClickListener(new MenuClickListener(this));
    configButton.setOnClickListener(new ConfigClickListener(this));

    playlistButton.setOnClickListener(new PlaylistClickListener(this));
    previousButton.setOnClickListener(new PreviousClickListener(this));
    // rewindButton's handler, HelpClickListener, calls seekBackward on the controller.
    rewindButton.setOnClickListener(new HelpClickListener(this));
    playPauseButton.setOnClickListener(new RewindClickListener(this));
    fastForwardButton.setOnClickListener(new FastForwardClickListener(this));
    nextButton.setOnClickListener(new StopClickListener(this));
    calibrateButton.setOnClickListener(new RecenterClickListener(this));

    // The bar ignores plain clicks; position changes go through SeekBarChangeListener.
    seekBar.setClickable(false);
    seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
  }

  final void applySettings() {

  }

  final void closeActivity() {

    // The caller receives RESULT_OK with an empty reply Intent that carries no extras.
    Intent replyIntent = new Intent();
    activity.setResult(Activity.RESULT_OK, replyIntent);       
    activity.finish();
  }

  private void refreshState() {

    // Copies the controller's current projection, format and VR mode into the three header icons.
    setProjectionIcon(playerController.getProjection());
    setFormatIcon(playerController.getFormat());
    setVrModeIcon(playerController.isVrMode());
  }

  final void showPopupMenu() {

    // Each call builds a new popup from R.menu.actions; item clicks go to MenuItemClickListener.
    PopupMenu popup = new PopupMenu(activity, menuButton);
    popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
    popup.inflate(R.menu.actions);
    popup.show();
  }

  final void showProjectionDialog() {

    // A new dialog is built on every call; DeviceSelectListener handles row choice and
    // PlayerCancelListener handles the neutral button.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(getResources().getString(R.string.popupSelectProjection));
    // The checked row comes from getProjection, the same value that picks the projection icon.
    builder.setSingleChoiceItems(getResources().getStringArray(R.array.projections_array), playerController.getProjection(), new DeviceSelectListener(this));
    builder.setNeutralButton(android.R.string.cancel, new PlayerCancelListener(this));
    builder.show();
  }

  final void showFormatDialog() {

    // A new dialog is built on every call; ModeSelectListener handles row choice and
    // SettingsCancelListener handles the neutral button.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(getResources().getString(R.string.popupSelectFormat));
    // The checked row comes from getFormat, the same value that picks the format icon.
    builder.setSingleChoiceItems(getResources().getStringArray(R.array.formats_array), playerController.getFormat(), new ModeSelectListener(this));
    builder.setNeutralButton(android.R.string.cancel, new SettingsCancelListener(this));
    builder.show();
  }

  final void showFileChooser() {
    
    // Mode 1 uses GetContentLauncher and mode 2 uses PickLauncher; 0 and any other value fall back
    // to the MediaPickerController browser. This must be called before release, which nulls all
    // three.
    switch (appConfig.getFileBrowserMode()) {
      case 1:
        getContentLauncher.launchFileChooser();
        break;
      case 2:
        pickLauncher.launchFilePicker();
        break;
      default:
        mediaPicker.showBrowser();
        break;
    }
  }

  final void showOpenUrlDialog() {

    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View openUrlView = inflater.inflate(R.layout.open_url, null, false);

    final EditText urlText = (EditText) openUrlView.findViewById(R.id.edit_url);
    ImageButton clearButton = (ImageButton) openUrlView.findViewById(R.id.clear_url);
    ImageButton pasteButton = (ImageButton) openUrlView.findViewById(R.id.paste_url);

    // The field is prefilled with the config's last URL. The clear and paste buttons act on this
    // same EditText, and OK hands it to UrlConfirmListener.
    urlText.setText(appConfig.getLastUrl());
    clearButton.setOnClickListener(new ClearTextListener(this, urlText));
    pasteButton.setOnClickListener(new PasteClipListener(this, urlText));

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(getResources().getString(R.string.open_url));
    builder.setView(openUrlView);
    builder.setPositiveButton(android.R.string.ok, new UrlConfirmListener(this, urlText));
    builder.setNegativeButton(android.R.string.cancel, new UrlCancelListener(this));
    builder.show();
  }

  final void openUpgradePage() {

    // The address comes from the upgrade_url string resource, and ACTION_VIEW lets the system
    // choose which app opens it.
    Intent goToUpgrade = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.upgrade_url)));
    activity.startActivity(goToUpgrade);
  }

  final void showAboutDialog() {

    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View aboutView = inflater.inflate(R.layout.about, null, false);

    TextView copyrightsText = (TextView) aboutView.findViewById(R.id.copyrightsText);
    ImageButton shareButton = (ImageButton) aboutView.findViewById(R.id.shareButton);
    TextView shareText = (TextView) aboutView.findViewById(R.id.shareText);
    ImageButton webSiteButton = (ImageButton) aboutView.findViewById(R.id.webSiteButton);
    TextView webSiteText = (TextView) aboutView.findViewById(R.id.webSiteText);
    ImageButton likeButton = (ImageButton) aboutView.findViewById(R.id.likeButton);
    TextView likeText = (TextView) aboutView.findViewById(R.id.likeText);

    String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    copyrightsText.setText("©Examplesoft 2014-" + year + ", " + getContext().getResources().getString(R.string.copyrights));

    // Each listener is shared by an icon and its text label, so tapping either one has the same
    // effect.
    ShareClickListener listener1 = new ShareClickListener(this);
    shareButton.setOnClickListener(listener1);
    shareText.setOnClickListener(listener1);

    WebsiteClickListener listener2 = new WebsiteClickListener(this);
    webSiteButton.setOnClickListener(listener2);
    webSiteText.setOnClickListener(listener2);

    LikeClickListener listener3 = new LikeClickListener(this);
    likeButton.setOnClickListener(listener3);
    likeText.setOnClickListener(listener3);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    // The title is app_name followed by a fixed version string.
    builder.setTitle(getResources().getString(R.string.app_name) + " 1.0.2");
    builder.setView(aboutView);
    builder.setPositiveButton(android.R.string.ok, new AboutOkListener(this));
    builder.show();
  }

  final void showExitDialog() {

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // Yes goes to ExitConfirmListener, which finishes without setting a result; No has no listener
    // and only closes the dialog.
    builder.setPositiveButton(android.R.string.yes, new ExitConfirmListener(this));
    builder.setNegativeButton(android.R.string.no, null);
    builder.setMessage(getResources().getString(R.string.popupExit));
    builder.setTitle(R.string.app_name);
    builder.show();
  }

  final void showPlaylistDialog() {

    // Nothing is shown when the playlist is null or empty. Titles are copied in playlist order, so
    // row i maps to item i. For example, three items give rows 0 to 2 with the getPlaylistIndex
    // row checked.
    if (playerController.getPlaylist() != null && playerController.getPlaylist().size() > 0) {

      String[] titles = new String[playerController.getPlaylist().size()];

      for (int i = 0; i < playerController.getPlaylist().size(); i++) {
        titles[i] = playerController.getPlaylist().get(i).getTitle();
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);

      builder.setTitle(getResources().getString(R.string.popupPlaylist));
      builder.setSingleChoiceItems(titles, playerController.getPlaylistIndex(), new PlaylistSelectListener(this));
      builder.setNeutralButton(android.R.string.cancel, new PlaylistCancelListener(this));
      builder.show();
    }
  }

  // progress ui updates
  final void startProgressUpdates() 
  {
    if (handler != null) 
    {
      // Removing first keeps at most one refreshTask pending, so repeated starts do not stack 100
      // ms loops. Delay 0 runs it on the next loop turn, and a null handler after release makes
      // this a no-op.
      handler.removeCallbacks(refreshTask);
      handler.postDelayed(refreshTask, 0);
    }
  }

  // progress ui updates
  final void stopProgressUpdates() 
  {
    if (handler != null) 
    {
      // Removing the pending post ends ProgressUpdater's self-reposting loop.
      handler.removeCallbacks(refreshTask);
    }
  }

  final void updateProgress()
  {
    // Max and progress are the controller's duration and position truncated to int, in whatever
    // unit those getters use. For example, 125.7 becomes a max of 125. Max is reset on every tick,
    // so duration changes appear.
    double duration = playerController.getDuration();
    double currentPosition = playerController.getPosition();
    seekBar.setMax((int)duration);
    durationText.setText(TimeFormatter.format(duration));

    positionText.setText(TimeFormatter.format(currentPosition));
    seekBar.setProgress((int) currentPosition);
  }
  
  final void resetProgress()
  {
    // Max 0 and progress 0 empty the bar, and both labels show TimeFormatter's text for 0.0.
    seekBar.setMax(0);
    durationText.setText(TimeFormatter.format(0.0d));
    positionText.setText(TimeFormatter.format(0.0d));
    seekBar.setProgress(0);
  }

  public void saveLastPath() {
    // mediaPicker is null after release, so this must be called before release.
    mediaPicker.saveLastPath();
  }
  
  
  /**
   * Clean up all listeners. Should only be called at the end of the object lifecycle.
   */
  public void release() { 
    
    // Each file opener is released or cleared and then nulled, so a second call skips them.
    if (pickLauncher != null) pickLauncher.release();
    pickLauncher = null; 
    
    if (getContentLauncher != null) getContentLauncher.release();
    getContentLauncher = null;
    
    if (mediaPicker != null) mediaPicker.clearLastPath();
    mediaPicker = null;
    
    // The pending task is removed before the handler is nulled; afterwards, start and
    // stopProgressUpdates skip their work because handler is null.
    if (handler != null) { 
      handler.removeCallbacks(refreshTask); 
    }

    handler = null;
    refreshTask = null;
  }

}
