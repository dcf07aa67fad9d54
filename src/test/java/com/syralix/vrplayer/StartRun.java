/*
 * Boots MainActivity once under Robolectric and prints a plain-text report of its state: the
 * title, the entry names of the projection and format button icons, which renderer drawables are
 * ready, whether the player is playing, which public ImageButtons are on or off, and any toast or
 * showing alert dialog. The method asserts nothing, so the run fails only when a step throws.
 */
package com.syralix.vrplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.syralix.vrplayer.controller.drawable.Drawable2;
import com.syralix.vrplayer.ui.controls.PlayerControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Started by {@link StartMain}, not by the test run: starts MainActivity with the media of
 * -Dmedia as the launch intent's data and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun
{
    @Test
    public void start() throws Exception
    {
        Device.decode(60000, 1920, 960);
        // When the media property is absent, the empty string is passed to Device.start and
        // reported as (none).
        String media = System.getProperty("media", "");
        MainActivity activity = Device.start(media);
        PlayerControlView controls = activity.overlayView;
        System.out.println("Media: " + (media.isEmpty() ? "(none)" : media));
        System.out.println("Title: " + controls.title.getText());
        System.out.println("Projection: " + iconName(controls.projectionButton));
        System.out.println("Format: " + iconName(controls.formatButton));
        StringBuilder shown = new StringBuilder();
        // getDrawables gives untyped objects and each is cast to Drawable2, so an element of
        // another type ends the run with ClassCastException. Only ready ones are listed, by simple
        // class name, each after a space.
        for (Object drawable : activity.renderer.getDrawables())
        {
            if (((Drawable2)drawable).isReady())
            {
                shown.append(' ').append(drawable.getClass().getSimpleName());
            }
        }
        System.out.println("Scenes shown:" + shown + "; player playing: " + activity.playbackController.isPlayerPlaying());
        StringBuilder enabled = new StringBuilder();
        StringBuilder disabled = new StringBuilder();
        // getFields returns the public fields of PlayerControlView and its supertypes in no set
        // order, so the two button lists can come out in any order. Private fields are never seen
        // here.
        for (Field field : PlayerControlView.class.getFields())
        {
            Object value = field.get(controls);
            // A field that holds null, or a view that is not an ImageButton, fails this test and
            // is left out of both lists.
            if (value instanceof android.widget.ImageButton)
            {
                View button = (View)value;
                (button.isEnabled() ? enabled : disabled).append(' ').append(field.getName());
            }
        }
        System.out.println("Enabled buttons:" + enabled);
        System.out.println("Disabled buttons:" + disabled);
        // Prints only when at least one toast was shown, and then only the text of the latest one.
        if (ShadowToast.shownToastCount() > 0)
        {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getLatestDialog can give null, which instanceof rejects; a dismissed dialog or one that
        // is not an AlertDialog prints nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing())
        {
            System.out.println("Dialog: " + shadowOf((AlertDialog)dialog).getTitle());
        }
    }

    /**
     * Gives the entry name of the resource the view's background was created from, such as "x" for
     * a drawable loaded from R.drawable.x. A missing background counts as id 0.
     */
    private static String iconName(View view)
    {
        Drawable icon = view.getBackground();
        int id = icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
        // Any id of zero or below prints (none), so getResourceEntryName is never asked about an
        // id it would reject with Resources.NotFoundException.
        return id <= 0 ? "(none)" : view.getResources().getResourceEntryName(id);
    }
}
