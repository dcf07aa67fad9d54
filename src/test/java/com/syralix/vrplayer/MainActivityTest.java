package com.syralix.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syralix.vrplayer.controller.renderer.VrRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertSame(activity.planeView.getParent(), activity.overlayView.getParent());
        assertNotNull(activity.virtualMenu.getParent());
        assertTrue(activity.orientationManager.getDrawables().size() > 0);
        assertNotNull(activity.imageManager.getBitmap());
        assertEquals(false, activity.overlayView.playPauseButton.isEnabled());
    }
}
