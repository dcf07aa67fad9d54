/*
 * Checks how MainActivity answers input: keys, touch gestures, header buttons, the VR menu and its
 * web page, voice commands, vibration and subtitle layout. Most tests open a two-clip playlist
 * through playlist(). Events go through the key, touch and pinch helpers in the form the device
 * delivers them, and state is read back from the playback controller or by reflection on private
 * fields. The VR menu page is driven two ways: through the Java object its web view exposes as
 * "Android", and by running the page's own script in Rhino, with RecordingWebView keeping each
 * javascript: URL sent to the page.
 */
package com.syralix.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralix.vrplayer.controller.config.SettingsActivity;
import com.syralix.vrplayer.controller.drawable.Drawable2;
import com.syralix.vrplayer.math.Vector3;
import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayer.ui.controls.PlayerControlView;
import com.syralix.vrplayer.ui.virtual.GazeView;
import com.syralix.vrplayer.ui.virtual.VirtualMenu;
import com.syralix.vrplayerfree.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class InputTest
{
    /**
     * A new folder for each test holds the playlist and its clips.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void decode()
    {
        Device.decode(60000, 1920, 960);
    }

    /** Starts MainActivity with a playlist of two clips, a.mp4 and b.mp4. */
    private MainActivity playlist() throws Exception
    {
        // The clips are empty files. The list names them relative to its own folder, so a.mp4
        // opens first at index 0 and b.mp4 is index 1.
        dir.newFile("a.mp4");
        dir.newFile("b.mp4");
        File list = new File(dir.getRoot(), "list.m3u");
        Files.write(list.toPath(), Arrays.asList("a.mp4", "b.mp4"));
        return Device.start(list.getPath());
    }

    /** Presses and releases a key as the device sends it to the activity; true when it is consumed. */
    private static boolean key(Activity activity, int code)
    {
        // Only the down event's result is returned; the up event is still sent so no key is left
        // pressed.
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        return consumed;
    }

    /** Touches the screen: one finger down at the first point, through the others, up at the last. */
    private static void touch(Activity activity, long holdMs, float... xy)
    {
        // All events share one down time, and moves are stamped 20 ms apart (i steps by 2, times
        // 10). The finger is held for holdMs through Device.run, and the up event takes the
        // clock's time after that. Example: touch(a, 50, 100, 200, 200, 200) goes down at (100,
        // 200), moves once to (200, 200) at down + 20 and lifts there.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2)
        {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        Device.run(holdMs);
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /**
     * A single touch at (160, 200), held 50 ms, with no movement.
     */
    private static void tap(Activity activity)
    {
        touch(activity, 50, 160, 200);
    }

    /**
     * Reads a private field of mainController by name through reflection, so renaming that field
     * breaks these checks only when the tests run.
     */
    private static boolean shown(MainActivity activity, String drawable)
    {
        return ((Drawable2)ReflectionHelpers.getField(activity.mainController, drawable)).isReady();
    }

    /**
     * The resource id the button's background was created from, which is how icon changes are
     * observed.
     */
    private static int icon(View button)
    {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static ShadowAlertDialog latestDialog()
    {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Whether the shadow of the system vibrator reports a vibration under way.
     */
    private static boolean vibrating(Activity activity)
    {
        return shadowOf((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void backAsksBeforeExitAndTheHeaderBackButtonCloses()
    {
        MainActivity activity = Device.start(null);
        // Back does not finish at once; it opens a dialog showing the exit message, and only its
        // positive button finishes.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.popupExit), shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.run(10);
        assertTrue(activity.isFinishing());

        MainActivity second = Device.start(null);
        // The header's back button finishes without asking and sets RESULT_OK.
        second.overlayView.backButton.performClick();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
    }

    @Test
    public void headerShowsTheTitleOfTheMediaThatOpens() throws Exception
    {
        assertEquals("a.mp4", playlist().overlayView.title.getText().toString());
    }

    @Test
    public void eachButtonRunsTheActionOfItsIcon() throws Exception
    {
        MainActivity activity = playlist();
        PlayerControlView controls = activity.overlayView;
        controls.playPauseButton.performClick();
        assertFalse(activity.playbackController.isPlayerPlaying());
        assertEquals(R.drawable.ic_action_play, icon(controls.playPauseButton));
        // Fast-forward and rewind each move the position by 6000 ms, so after both it is back
        // where it started.
        double position = activity.playbackController.getPosition();
        controls.fastForwardButton.performClick();
        Device.run(10);
        assertEquals(position + 6000, activity.playbackController.getPosition(), 0);
        controls.rewindButton.performClick();
        Device.run(10);
        assertEquals(position, activity.playbackController.getPosition(), 0);
        controls.playPauseButton.performClick();
        assertTrue(activity.playbackController.isPlayerPlaying());

        // Next and previous step the playlist index from 0 to 1 and back.
        controls.nextButton.performClick();
        assertEquals(1, activity.playbackController.getPlaylistIndex());
        controls.previousButton.performClick();
        assertEquals(0, activity.playbackController.getPlaylistIndex());
        // Calibrate leaves a recenter pending in the projection manager.
        controls.calibrateButton.performClick();
        assertTrue(activity.projectionManager.isRecenterPending());

        // The playlist, projection and format buttons each open a dialog, told apart by its title.
        controls.playlistButton.performClick();
        assertEquals(activity.getString(R.string.popupPlaylist), latestDialog().getTitle());
        controls.projectionButton.performClick();
        assertEquals(activity.getString(R.string.popupSelectProjection), latestDialog().getTitle());
        controls.formatButton.performClick();
        assertEquals(activity.getString(R.string.popupSelectFormat), latestDialog().getTitle());

        // VR mode and passthrough switch on and change their icons, and in passthrough the
        // panorama scene is ready.
        controls.vrModeButton.performClick();
        assertTrue(activity.playbackController.isVrMode());
        assertEquals(R.drawable.cardboard, icon(controls.vrModeButton));
        controls.passthroughButton.performClick();
        assertTrue(activity.playbackController.isPassthrough());
        assertEquals(R.drawable.ic_action_video, icon(controls.passthroughButton));
        assertTrue(shown(activity, "panoramaScene"));

        controls.menuButton.performClick();
        assertTrue(ShadowPopupMenu.getLatestPopupMenu() != null);
        // The config button starts SettingsActivity.
        controls.configButton.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vrMenuOpensOverTheSceneAndAGestureClosesIt() throws Exception
    {
        MainActivity activity = playlist();
        // After handleKeyAction(3), the menu surface and cursor are ready and the controls are
        // hidden.
        activity.playbackController.handleKeyAction(3);
        assertTrue(shown(activity, "menuSurface"));
        assertTrue(shown(activity, "cursor"));
        assertFalse(activity.playbackController.isControlsShown());
        // A horizontal swipe from (100, 200) to (200, 200) closes the menu and its cursor.
        touch(activity, 50, 100, 200, 200, 200);
        assertFalse(shown(activity, "menuSurface"));
        assertFalse(shown(activity, "cursor"));

        activity.playbackController.handleKeyAction(3);
        // The page's Java object, registered under the name Android, moves to the next item. The
        // title follows, and the menu surface is no longer shown.
        VirtualMenu.WebAppInterface page = (VirtualMenu.WebAppInterface)shadowOf((WebView)activity.virtualMenu.getChildAt(0)).getJavascriptInterface("Android");
        page.next();
        Device.run(100);
        assertEquals("b.mp4", page.getTitle());
        assertFalse(shown(activity, "menuSurface"));
    }

    /** The menu's web view, keeping each URL that the program loads into it. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView
    {
        /**
         * Static, so it keeps collecting across tests; the tests that read it clear it first.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url)
        {
            // Each URL is recorded before the normal load, so the list keeps the order of the
            // loads.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * Returns the recorded calls to one function in load order, without the "javascript:" prefix,
     * so a URL "javascript:gaze(...)" gives "gaze(...)". The match includes the opening
     * parenthesis, so a longer function name that only begins with the given one is not picked up.
     */
    private static List<String> calls(String function)
    {
        List<String> found = new ArrayList<>();
        for (String url : RecordingWebView.loaded)
        {
            if (url.startsWith("javascript:" + function + "("))
            {
                found.add(url.substring("javascript:".length()));
            }
        }
        return found;
    }

    /** Small stand-ins for the page's elements, enough for its script to run in Rhino. */
    private static final String ELEMENTS = "var els = {}, window = {};"
        + "function el(id) { if (!els[id]) { var on = {}; els[id] = { style: {}, tagName: 'BUTTON',"
        + " getAttribute: function () { return id; }, classList: { toggle: function (c, v) { on[c] = v; },"
        + " contains: function (c) { return !!on[c]; }, add: function (c) { on[c] = true; }, remove: function (c) { on[c] = false; } } }; }"
        + " return els[id]; }"
        + "var document = { getElementById: el, getElementsByTagName: function () { return []; } };"
        + "function setInterval() { return 1; } function clearInterval() {}";

    /**
     * Runs one call in the page, then reads the disabled class of the rewind, playPause and
     * fastforward elements. The three must agree, and the result is true when all are disabled.
     * The element objects from ELEMENTS keep classes in a map per element, so classList.contains
     * sees what the page's script set.
     */
    private static boolean playbackDisabled(org.mozilla.javascript.Context js, Scriptable page, String call)
    {
        js.evaluateString(page, call, "call", 1, null);
        Object disabled = js.evaluateString(page, "['rewind', 'playPause', 'fastforward'].map(function (id) {"
            + " return el(id).classList.contains('disabled'); }).join()", "check", 1, null);
        assertTrue(disabled.equals("true,true,true") || disabled.equals("false,false,false"));
        return disabled.equals("true,true,true");
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void vrMenuPageEnablesPlaybackForAVideoAndNotForAPicture() throws Exception
    {
        // Recorded URLs from earlier tests are dropped before the activity starts, so the calls
        // found below belong to this one.
        RecordingWebView.loaded.clear();
        MainActivity activity = playlist();
        Object android = shadowOf((WebView)activity.virtualMenu.getChildAt(0)).getJavascriptInterface("Android");
        String html = new String(activity.getAssets().open("www/default/default.html").readAllBytes(), "UTF-8");
        // A Rhino context is entered on this thread; the finally block exits it whatever the
        // asserts do.
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try
        {
            Scriptable page = js.initStandardObjects();
            // The element objects are defined before the page script runs, so it finds document
            // and window. window.Android is then set to the same Java object the web view holds.
            js.evaluateString(page, ELEMENTS, "elements", 1, null);
            ScriptableObject.putProperty((Scriptable)page.get("window", page), "Android", org.mozilla.javascript.Context.javaToJS(android, page));
            // Only the text between the first <script> and </script> runs; 8 is the length of the
            // opening tag.
            js.evaluateString(page, html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")), "default.html", 1, null);

            // The latest updatePlayback call, sent for the playing video, must leave the three
            // buttons enabled, as must openMenu(); handed.get fails if no call was recorded.
            List<String> handed = calls("updatePlayback");
            assertFalse(playbackDisabled(js, page, handed.get(handed.size() - 1)));
            assertFalse(playbackDisabled(js, page, "openMenu()"));
            // choose on the playPause element goes through window.Android and pauses playback; a
            // second choose resumes it.
            js.evaluateString(page, "choose(el('playPause'))", "choose", 1, null);
            Device.run(10);
            assertFalse(activity.playbackController.isPlayerPlaying());
            js.evaluateString(page, "choose(el('playPause'))", "choose", 1, null);
            Device.run(10);
            assertTrue(activity.playbackController.isPlayerPlaying());

            File picture = dir.newFile("photo.png");
            ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
            // Playing a picture sends a new updatePlayback that disables the buttons, and
            // openMenu() keeps them disabled.
            activity.playbackController.playMedia(new MediaInfo(picture.getPath()));
            Device.run(100);
            handed = calls("updatePlayback");
            assertTrue(playbackDisabled(js, page, handed.get(handed.size() - 1)));
            assertTrue(playbackDisabled(js, page, "openMenu()"));
        }
        finally
        {
            org.mozilla.javascript.Context.exit();
        }
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void vrMenuTellsThePageOneGazePointAnIntervalWhileOpenAndNoneAfter()
    {
        MainActivity activity = Device.start(null);
        activity.playbackController.handleKeyAction(3);
        // The URLs sent while the menu opens are cleared, so only the next 1000 ms count: ten gaze
        // calls, one for every 100 ms.
        Device.run(50);
        RecordingWebView.loaded.clear();
        Device.run(1000);
        assertEquals(10, calls("gaze").size());
        // Once the menu closes, the same 1000 ms window must hold no gaze call.
        activity.playbackController.handleKeyAction(3);
        Device.run(50);
        RecordingWebView.loaded.clear();
        Device.run(1000);
        assertEquals(0, calls("gaze").size());
        // A gaze turned a quarter of the menu's width to the right, as a direction the inverted
        // view-projection gives, not of unit length, meets the menu's plane at three quarters.
        Vector3 P0 = new Vector3(-8, 8, -16), P1 = new Vector3(8, 8, -16), P2 = new Vector3(-8, -8, -16);
        // Traced: the ray reaches z = -16 at t = 8, at the point (4, 0, -16). Along P0 to P1 that
        // is (4 + 8) / 16 = 0.75, and down from P0 toward P2 it is (8 - 0) / 16 = 0.5.
        float[] gaze = GazeView.gazePointOnPlane(new Vector3(0, 0, 0), new Vector3(0.5f, 0, -2), P0, P1, P2);
        assertEquals(0.75f, gaze[0], 1e-4);
        assertEquals(0.5f, gaze[1], 1e-4);
    }

    @Test
    public void keysRunTheirBoundActions() throws Exception
    {
        MainActivity activity = playlist();
        // The play/pause key is consumed and pauses playback.
        assertTrue(key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(activity.playbackController.isPlayerPlaying());
        double position = activity.playbackController.getPosition();
        // Right on the D-pad seeks forward 6000 ms.
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_RIGHT));
        Device.run(10);
        assertEquals(position + 6000, activity.playbackController.getPosition(), 0);
        // The 2 key sets projection 1.
        assertTrue(key(activity, KeyEvent.KEYCODE_2));
        assertEquals(1, activity.playbackController.getProjection());
        // The volume keys are locked to "no action": the system keeps them.
        assertFalse(key(activity, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(key(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The volume keys leave the position where the seek put it.
        assertEquals(position + 6000, activity.playbackController.getPosition(), 0);
        // The headset hook key shows the menu.
        assertTrue(key(activity, KeyEvent.KEYCODE_HEADSETHOOK));
        assertTrue(activity.playbackController.isMenuVisible());
    }

    @Test
    public void touchGesturesRunTheirActions() throws Exception
    {
        MainActivity activity = playlist();
        // The arrays are read once, so the asserts below rely on the renderer changing them in
        // place.
        float[] rotation = ReflectionHelpers.getField(activity.renderer, "rotation");
        float[] translation = ReflectionHelpers.getField(activity.renderer, "translation");
        // A drag across 100 px turns rotation[0] away from 1.
        touch(activity, 50, 100, 200, 150, 200, 200, 200);
        Device.run(100);
        assertNotEquals(1, rotation[0], 0.001);
        // Two taps 50 ms apart bring rotation[0] back to exactly 1.
        tap(activity);
        Device.run(50);
        tap(activity);
        Device.run(500);
        assertEquals(1, rotation[0], 0);
        // A touch held 1000 ms without moving shows the menu.
        touch(activity, 1000, 160, 200);
        assertTrue(activity.playbackController.isMenuVisible());
        pinch(activity);
        assertTrue(translation[14] > 1.2f);
    }

    /** Two fingers move apart from 200 px to 300 px. */
    private static void pinch(Activity activity)
    {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 60, 200, 0));
        // Finger 0 takes the first x of each step and finger 1 the second. 60 and 260 are 200 px
        // apart and 10 and 310 are 300 px apart, growing by 20 px a step.
        float[][] steps = { { 60, 260 }, { 50, 270 }, { 40, 280 }, { 30, 290 }, { 20, 300 }, { 10, 310 } };
        for (int i = 0; i < steps.length; i++)
        {
            // The first step is the second finger going down, pointer index 1 in the action bits;
            // the rest are moves 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(twoFingers(down, down + 20 * i, action, steps[i][0], steps[i][1]));
        }
        // Finger 1 lifts first at 200 ms, then finger 0 lifts alone with a single-pointer up
        // event.
        activity.dispatchTouchEvent(twoFingers(down, down + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 10, 200, 0));
    }

    /**
     * Builds one event with pointer ids 0 and 1 at the given x values and y = 200, with pressure
     * and size 1. Meta state, button state, device, edge flags, source and flags are all zero.
     */
    private static MotionEvent twoFingers(long down, long time, int action, float x0, float x1)
    {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = { x0, x1 };
        for (int i = 0; i < 2; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void shakeAndTriggerHaveNoActionInTheFreeEdition() throws Exception
    {
        // An accelerometer is added first, so an empty listener list shows the detector did not
        // register, not that no sensor exists.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager)org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity activity = playlist();
        // shakeGesturePref is locked at "no action", so the shake detector never listens.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        activity.c();
        assertFalse(activity.projectionManager.isRecenterPending());
        assertTrue(activity.playbackController.isControlsShown());
    }

    @Test
    public void voiceNextPlaysTheNextItemAndHelpSpeaksTheCommands() throws Exception
    {
        // A speech activity is registered for ACTION_RECOGNIZE_SPEECH so a recognizer can be
        // found.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new android.content.pm.ActivityInfo();
        recognizer.activityInfo.packageName = "speech";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
            .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        MainActivity activity = playlist();
        // The V key starts listening; results are then fed in through the latest recognizer's
        // shadow.
        key(activity, KeyEvent.KEYCODE_V);
        ShadowSpeechRecognizer speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        speech.triggerOnResults(said("next"));
        assertEquals("b.mp4", activity.overlayView.title.getText().toString());
        speech.triggerOnResults(said("help"));
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        // The spoken text is passed as the message, so a failure shows what was actually said.
        assertTrue(spoken, spoken.startsWith("help.Valids commands are: calibrate, play, pause"));
    }

    private static Bundle said(String words)
    {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return results;
    }

    @Test
    public void vibratesWhenTheMenuShowsOrHidesAndWhenAGestureEnds() throws Exception
    {
        MainActivity activity = playlist();
        // The M key shows the menu and pressing it again hides it; each change of state must
        // vibrate.
        key(activity, KeyEvent.KEYCODE_M);
        assertTrue(vibrating(activity));
        Device.run(100);
        key(activity, KeyEvent.KEYCODE_M);
        assertTrue(vibrating(activity));
        Device.run(100);
        // Escape vibrates too.
        key(activity, KeyEvent.KEYCODE_ESCAPE);
        assertTrue(vibrating(activity));
        Device.run(100);
        touch(activity, 50, 100, 200, 200, 200);
        assertFalse(vibrating(activity));
        // Released, it takes no more part: the menu shows without a pulse.
        activity.vibrationManager.release();
        Device.run(100);
        key(activity, KeyEvent.KEYCODE_M);
        assertFalse(vibrating(activity));
    }

    @Test
    public void subtitleViewFollowsTheSubtitleSettings() throws Exception
    {
        MainActivity activity = playlist();
        // The subtitle text is the first child of the subtitle view.
        TextView text = (TextView)activity.subtitleView.getChildAt(0);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Locked defaults: 20 sp, 80 % down the screen; outside VR mode the text is 1.5 times larger.
        assertEquals(30, text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, text.getGravity());
        // The bottom padding puts the text 80 % down the screen: for a 1000 px screen, 1000 - 800
        // = 200 px.
        assertEquals((int)(height - height * 0.8f), text.getPaddingBottom());
        // In VR mode the factor of 1.5 no longer applies, leaving 20 sp.
        activity.overlayView.vrModeButton.performClick();
        assertEquals(20, text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }
}
