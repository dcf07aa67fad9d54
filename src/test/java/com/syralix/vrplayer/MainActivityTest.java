/*
 * Checks MainActivity's start-up layout and its teardown under Robolectric. Before each test
 * Device.decode is given a 60000 duration and a 1920×960 size. The first test then starts the
 * activity with no media, so the default picture is what gets loaded. The second test takes the
 * activity through its whole lifecycle and then reads private fields by reflection. Renaming any
 * of those fields makes the test fail at run time rather than at compile time.
 */
package com.syralix.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.syralix.vrplayer.controller.renderer.VrRenderer;
import com.syralix.vrplayer.playback.ImageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Before
    public void decode()
    {
        Device.decode(60000, 1920, 960);
    }

    @Test
    public void startShowsControlsVrViewAndMenuWithTheDefaultPicture()
    {
        MainActivity activity = Device.start(null);
        assertNotNull(activity.findViewById(com.syralix.vrplayerfree.R.id.playPauseButton));
        assertNotNull(activity.findViewById(com.syralix.vrplayerfree.R.id.adView));
        assertSame(activity.viewportView.getParent(), activity.overlayView.getParent());
        assertNotNull(activity.virtualMenu.getParent());
        assertTrue(activity.renderer.getDrawables().size() > 0);
        assertNotNull(activity.imageManager.getBitmap());
        // With no video loaded the play/pause button stays disabled, even though the default
        // picture is on screen.
        assertEquals(false, activity.overlayView.playPauseButton.isEnabled());
    }

    @Test
    public void aReleasedPartHearsNoMoreSettingsAndDestroyReleasesEverySceneSurfaceAndTheCursor()
    {
        // setup() runs create, start and resume, and Device.run(500) lets the started activity
        // settle before its parts are used.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Device.launch(null)).setup();
        Device.run(500);
        MainActivity activity = controller.get();
        // The gesture controller is released first and a settings result is returned afterwards.
        // The result must still be handled without error once that part is gone.
        activity.gestureController.release();
        activity.overlayView.configButton.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Copied before destroy, so every drawable can still be checked afterwards, whatever
        // destroy does to the renderer's own list.
        List drawables = new ArrayList(activity.renderer.getDrawables());
        // The cursor's image source is fetched now, because afterwards it can only be reached
        // through mainController's private fields.
        ImageManager cursorImage = ReflectionHelpers.getField(ReflectionHelpers.getField(activity.mainController, "cursor"), "source");
        controller.pause().stop().destroy();
        // Six drawables are expected, and destroy must clear the program field of every one of
        // them.
        assertEquals(6, drawables.size());
        for (Object drawable : drawables)
        {
            assertNull(ReflectionHelpers.getField(drawable, "program"));
        }
        assertNull(cursorImage.getBitmap());
        assertNull(ReflectionHelpers.getField(activity.virtualMenu, "surface"));
        assertNull(ReflectionHelpers.getField(activity.subtitleView, "surface"));
    }
}
