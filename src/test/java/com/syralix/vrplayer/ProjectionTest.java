/*
 * Drives MainActivity through its playback, projection, format, VR-mode and sensor features with
 * simulated touches, key presses, dialog clicks and sensor events. The media are empty files made
 * in a temporary folder. Their names (such as clip_360_sbs) and a .preset file beside them pick
 * the starting projection and format, while the 60 s length comes from Device.decode. After each
 * input the helpers call Device.run, so that posted work and animations finish before assertions
 * read state. Scenes are found by type among the renderer's drawables. Icons are checked by the
 * resource name their background was created from.
 */
package com.syralix.vrplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.syralix.vrplayer.controller.drawable.Drawable2;
import com.syralix.vrplayer.controller.projection.ProjectionType;
import com.syralix.vrplayer.controller.scene.PanoramaScene;
import com.syralix.vrplayer.controller.scene.VideoScene;
import com.syralix.vrplayer.ui.controls.PlayerControlView;
import com.syralix.vrplayer.ui.controls.ViewportView;
import com.syralix.vrplayer.util.TimeFormatter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectionTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void decode()
    {
        Device.decode(60000, 1920, 960);
    }

    @Test
    public void playbackAutoPlaysAndTheButtonsAndTheSeekBarPauseSkipAndSeek() throws Exception
    {
        // Playback starts by itself, and the 01:00 duration text matches the 60000 given to
        // Device.decode.
        MainActivity activity = Device.start(media("clip.mp4"));
        PlayerControlView controls = activity.overlayView;
        assertTrue(activity.playbackController.isPlayerPlaying());
        assertEquals("01:00", controls.durationText.getText().toString());
        controls.playPauseButton.performClick();
        assertFalse(activity.playbackController.isPlayerPlaying());
        // Read after pausing, so the skips below are measured from a fixed point.
        double position = activity.playbackController.getPosition();
        // The skip step is the default 10 % of the 60 s duration.
        controls.fastForwardButton.performClick();
        Device.run(200);
        assertEquals(position + 6000, activity.playbackController.getPosition(), 1);
        assertEquals(TimeFormatter.format(position + 6000), controls.positionText.getText().toString());
        // Rewind uses the same step, so it lands back on the saved position.
        controls.rewindButton.performClick();
        Device.run(200);
        assertEquals(position, activity.playbackController.getPosition(), 1);
        // Playback is resumed before the drag, so that both the pause during the drag and the
        // resume afterwards can be seen.
        controls.playPauseButton.performClick();
        // A drag to the middle pauses while dragging, seeks, and plays on.
        int[] at = new int[2];
        controls.seekBar.getLocationInWindow(at);
        // The touches use the bar's vertical middle. Their x values are window coordinates taken
        // from getLocationInWindow.
        float y = at[1] + controls.seekBar.getHeight() / 2f;
        // Pressing at the left padding puts the thumb at the start of the track, which is position
        // 0.
        touch(activity, MotionEvent.ACTION_DOWN, at[0] + controls.seekBar.getPaddingLeft(), y);
        assertFalse(activity.playbackController.isPlayerPlaying());
        touch(activity, MotionEvent.ACTION_MOVE, at[0] + controls.seekBar.getWidth() / 2f, y);
        touch(activity, MotionEvent.ACTION_UP, at[0] + controls.seekBar.getWidth() / 2f, y);
        assertTrue(activity.playbackController.isPlayerPlaying());
        // Half the bar's full width is not exactly half the track once the padding is counted.
        // Hence the 3000 ms tolerance around 30000.
        assertEquals(30000, activity.playbackController.getPosition(), 3000);
    }

    @Test
    public void theEndRewindsToTheStartOrPausesThereAsSet() throws Exception
    {
        MainActivity activity = Device.start(media("clip.mp4"));
        // With the default setting, running the whole 60 s leaves playback paused and rewound to
        // 0.
        Device.run(60000);
        assertFalse(activity.playbackController.isPlayerPlaying());
        assertEquals(0, activity.playbackController.getPosition(), 0);
        // Once pauseOnEndPref is set, the next run past the end stops at 60000 instead of
        // rewinding.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pauseOnEndPref", true).apply();
        activity.overlayView.playPauseButton.performClick();
        // 61000 ms overshoots the 60 s clip by 1 s, so the end is surely reached from position 0.
        Device.run(61000);
        assertFalse(activity.playbackController.isPlayerPlaying());
        assertEquals(60000, activity.playbackController.getPosition(), 0);
    }

    @Test
    public void aSingleTapHidesTheControlsAndAnotherShowsThem() throws Exception
    {
        MainActivity activity = Device.start(media("clip.mp4"));
        // Child 1 is taken as the header and child 0 as the footer, so this test depends on that
        // child order.
        View header = activity.overlayView.getChildAt(1);
        View footer = activity.overlayView.getChildAt(0);
        tap(activity);
        // Hidden controls slide fully out: the header moves up by its own height and the footer
        // moves down by its own.
        assertEquals(-header.getHeight(), header.getTranslationY(), 0);
        assertEquals(footer.getHeight(), footer.getTranslationY(), 0);
        tap(activity);
        assertEquals(0, header.getTranslationY(), 0);
        assertEquals(0, footer.getTranslationY(), 0);
    }

    @Test
    public void theFileNameAndTheDialogsSetTheMeshTheEyeHalvesAndTheIcons() throws Exception
    {
        MainActivity activity = Device.start(media("clip_360_sbs.mp4"));
        PlayerControlView controls = activity.overlayView;
        VideoScene scene = scene(activity, VideoScene.class);
        assertEquals(ProjectionType.SPHERE, scene.getMesh().getType());
        // The _sbs in the name gives side-by-side, and eye type 2 gets { 0.5, 0, 0.5, 1 }, which
        // halves the frame across.
        assertArrayEquals(new float[] { 0.5f, 0, 0.5f, 1 }, scene.getEyeTexture(2), 0);
        assertEquals("vrp_projection_sphere", icon(controls.projectionButton));
        assertEquals("vrp_format_side_by_side", icon(controls.formatButton));
        controls.projectionButton.performClick();
        // Position 4 in the projection dialog selects CUBE and position 2 in the format dialog
        // selects over-under. Both are tied to each dialog's item order.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        controls.formatButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertEquals(ProjectionType.CUBE, scene.getMesh().getType());
        // In over-under the halving moves to the other pair of values: { 0, 0.5, 1, 0.5 }.
        assertArrayEquals(new float[] { 0, 0.5f, 1, 0.5f }, scene.getEyeTexture(2), 0);
        assertEquals("vrp_projection_cube", icon(controls.projectionButton));
        assertEquals("vrp_format_over_under", icon(controls.formatButton));
    }

    @Test
    public void zoomResetAndRecenterChangeTheModelMatrix() throws Exception
    {
        MainActivity activity = Device.start(media("clip_360_.mp4"));
        VideoScene scene = scene(activity, VideoScene.class);
        // Cloned, so the starting values survive later changes and can be compared against at the
        // end.
        float[] start = scene.getModelMatrix().clone();
        press(activity, KeyEvent.KEYCODE_I);
        assertEquals(1.25f * start[0], scene.getModelMatrix()[0], 1e-4);
        press(activity, KeyEvent.KEYCODE_O);
        press(activity, KeyEvent.KEYCODE_O);
        // Two O presses bring it to 0.8 of the start: 1.25 / 1.25 / 1.25 = 0.8, which is the same
        // as 1.25 × 0.8 × 0.8.
        assertEquals(0.8f * start[0], scene.getModelMatrix()[0], 1e-4);
        // Looking aside (a drag) and then recentering turns the picture there.
        float x = activity.viewportView.getWidth() / 2f;
        float y = activity.viewportView.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, x + 100, y);
        // A 100 px drag to the right turns the view sideways before recentering.
        touch(activity, MotionEvent.ACTION_UP, x + 100, y);
        activity.overlayView.calibrateButton.performClick();
        Device.run(100);
        // After recentering on the turned view, element 8 of the column-major matrix is no longer
        // zero. That element is where a turn about the vertical axis shows.
        assertNotEquals(0, scene.getModelMatrix()[8], 1e-3);
        press(activity, KeyEvent.KEYCODE_X);
        // X restores the starting matrix, undoing both the zoom and the recenter.
        assertArrayEquals(start, scene.getModelMatrix(), 1e-5f);
    }

    @Test
    public void aPresetBesideTheVideoSetsItsProjectionAndFormat() throws Exception
    {
        String video = media("clip.mp4");
        // The preset shares the video's base name. Its # line is a comment, projection=dome sets
        // the mesh, and format=tab gives over-under.
        Files.write(new File(folder.getRoot(), "clip.preset").toPath(), "# dome, over under\nprojection=dome\nformat=tab\n".getBytes());
        MainActivity activity = Device.start(video);
        VideoScene scene = scene(activity, VideoScene.class);
        assertEquals(ProjectionType.DOME, scene.getMesh().getType());
        assertArrayEquals(new float[] { 0, 0.5f, 1, 0.5f }, scene.getEyeTexture(2), 0);
        assertEquals("vrp_projection_dome", icon(activity.overlayView.projectionButton));
        assertEquals("vrp_format_over_under", icon(activity.overlayView.formatButton));
    }

    @Test
    public void theVrModeButtonSplitsTheViewAndThePassthroughButtonShowsTheCamera() throws Exception
    {
        MainActivity activity = Device.start(media("clip.mp4"));
        PlayerControlView controls = activity.overlayView;
        Probe probe = new Probe();
        activity.renderer.getDrawables().add(probe);
        // Outside VR mode only eye type 0 is drawn.
        assertEquals(Arrays.asList(0), probe.eyes());
        // Held in landscape, each eye's projection takes the aspect of its half of the view in VR mode.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // Read once here and checked again after the clicks, so the renderer must update this
        // array in place.
        float[] eye = ReflectionHelpers.getField(activity.renderer, "eyeProjection");
        float width = activity.viewportView.getWidth(), height = activity.viewportView.getHeight();
        controls.vrModeButton.performClick();
        assertEquals(Arrays.asList(1, 2), probe.eyes());
        // In a perspective matrix, element 5 divided by element 0 is the aspect ratio. With the
        // view split, each eye gets half the width over the height, for example 1920 / 2 / 960 =
        // 1.0.
        assertEquals(width / 2 / height, eye[5] / eye[0], 1e-4);
        // VR mode switches the button's icon to the cardboard resource.
        assertEquals("cardboard", icon(controls.vrModeButton));
        controls.vrModeButton.performClick();
        assertEquals(Arrays.asList(0), probe.eyes());
        assertEquals(width / height, eye[5] / eye[0], 1e-4);
        // Passthrough pauses the video and shows the camera's picture on the panorama scene.
        PanoramaScene panorama = scene(activity, PanoramaScene.class);
        controls.passthroughButton.performClick();
        assertTrue(activity.passthroughManager.isEnabled());
        assertTrue(panorama.isReady());
        assertFalse(activity.playbackController.isPlayerPlaying());
        // Turning passthrough off again makes the panorama not ready and resumes playback, so the
        // toggle restores the earlier state.
        controls.passthroughButton.performClick();
        assertFalse(activity.passthroughManager.isEnabled());
        assertFalse(panorama.isReady());
        assertTrue(activity.playbackController.isPlayerPlaying());
    }

    @Test
    public void theProjectionStateComesBackAfterAStopAndANewStart() throws Exception
    {
        // Built through a controller so the test can take it through pause, stop and destroy
        // itself.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, Device.launch(media("clip.mp4"))).setup();
        Device.run(2000);
        first.get().overlayView.projectionButton.performClick();
        // Position 5 selects CYLINDER. The 8 key changes the format, which comes back as
        // side-by-side.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 5);
        press(first.get(), KeyEvent.KEYCODE_8);
        first.pause().stop().destroy();
        // The second start has no media, so its projection and format can only come from what the
        // first activity kept.
        MainActivity second = Device.start(null);
        assertEquals(ProjectionType.CYLINDER, scene(second, VideoScene.class).getMesh().getType());
        assertEquals("vrp_projection_cylinder", icon(second.overlayView.projectionButton));
        assertEquals("vrp_format_side_by_side", icon(second.overlayView.formatButton));
    }

    @Test
    public void aSensorModeTurnsTheViewWithTheSensorAndTheFieldOfViewSetsTheProjection() throws Exception
    {
        // Stored before start, so the activity already has 120 when it sets up its projection.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("fieldOfViewPref", 120).apply();
        MainActivity activity = Device.start(null);
        Probe probe = new Probe();
        activity.renderer.getDrawables().add(probe);
        // Called only to let frames draw, so that probe.mvp is filled.
        probe.eyes();
        // Outside VR mode the field of view is narrowed 1.5 times: 80 degrees.
        assertEquals(1 / Math.tan(Math.toRadians(40)), probe.mvp[5], 1e-5);
        SensorManager sensors = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // A rotation-vector sensor is registered with the shadow manager so that a sensor mode has
        // one to listen to.
        shadowOf(sensors).addSensor(rotation);
        // orientationPref is locked in the free edition: the mode is given where its value goes.
        Method sensorMode = ViewportView.class.getDeclaredMethod("applySensorMode", int.class);
        sensorMode.setAccessible(true);
        // The value 1 is given through the private method, so its name and its int parameter must
        // stay as they are.
        sensorMode.invoke(activity.viewportView, 1);
        Device.run(50);
        // Cloned, so the view-projection after the event can be compared with this one.
        float[] ahead = activity.renderer.getViewProjection().clone();
        // A rotation vector holds the axis times sin(θ/2). (0, 0, 0.7071) is therefore a quarter
        // turn about z, since sin 45° ≈ 0.7071.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(new float[] { 0, 0, 0.7071f }).build());
        Device.run(50);
        assertFalse(Arrays.equals(ahead, activity.renderer.getViewProjection()));
    }

    private String media(String name) throws Exception
    {
        // Creates an empty file with this name in the temporary folder. The tests use only its
        // name and its folder.
        return folder.newFile(name).getAbsolutePath();
    }

    private static <T> T scene(MainActivity activity, Class<T> type)
    {
        // Returns the first drawable of the type in the renderer's list order. If there is none,
        // the test fails with an AssertionError.
        for (Object drawable : activity.renderer.getDrawables())
        {
            if (type.isInstance(drawable))
            {
                return type.cast(drawable);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String icon(View view)
    {
        // Takes the resource id the background drawable was created from and turns it into its
        // entry name, such as vrp_projection_cube.
        return view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
    }

    private static void press(MainActivity activity, int keyCode)
    {
        // A key down followed by a key up makes one full press. The 100 ms after it lets the
        // handling run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Device.run(100);
    }

    /** Put among the renderer's drawables: the eye types and the matrix it is drawn with. */
    private static class Probe extends Drawable2
    {
        /**
         * Eye types in the order they were drawn, within the current window of frames.
         */
        private final List<Integer> drawn = new ArrayList<>();
        /**
         * A copy of the last matrix passed to draw.
         */
        float[] mvp;

        Probe()
        {
            headLocked = true;
        }

        List<Integer> eyes()
        {
            // The first run lets earlier frames pass. After the clear, only the eye types drawn in
            // the next 16 ms remain, which is about one frame at 60 Hz.
            Device.run(20);
            drawn.clear();
            Device.run(16);
            // Returned as a copy, so later draws do not change the list the caller holds.
            return new ArrayList<>(drawn);
        }

        @Override
        public boolean isReady()
        {
            // Always true, since the probe has nothing to load in init.
            return true;
        }

        @Override
        public void init()
        {
        }

        @Override
        public void draw(float[] mvp, int eyeType)
        {
            drawn.add(eyeType);
            // Cloned, because the caller may reuse its array for the next draw.
            this.mvp = mvp.clone();
        }

        @Override
        public void release()
        {
        }
    }

    private static void touch(MainActivity activity, int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        // Sent through the decor view so it passes the whole view hierarchy as a real touch would.
        // The down time and the event time are the same instant.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // The 50 ms after each event lets posted work run before the next event.
        Device.run(50);
    }

    private static void tap(MainActivity activity)
    {
        float x = activity.viewportView.getWidth() / 2f;
        float y = activity.viewportView.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        // The 1 s after the touch up lets the controls' slide finish before the translations are
        // read.
        Device.run(1000);
    }
}
