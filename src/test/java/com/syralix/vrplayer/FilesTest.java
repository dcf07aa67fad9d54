/*
 * Drives MainActivity under Robolectric through every way media gets opened, acting only as a user
 * would: views, dialogs, popups and activity results. Each test first builds its media in a
 * temporary folder with the file and picture helpers. Some tests also seed the default
 * preferences, such as lastPath, which makes the file browser open on that folder. The activity is
 * then started through Device. Results are read back from the header title, the playback
 * controller's playlist and the readiness of the renderer's scenes, usually after a Device.run
 * call.
 */
package com.syralix.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;

import com.syralix.vrplayer.controller.config.SettingsActivity;
import com.syralix.vrplayer.controller.drawable.Drawable2;
import com.syralix.vrplayer.controller.scene.ImageScene;
import com.syralix.vrplayer.controller.scene.VideoScene;
import com.syralix.vrplayer.playback.ExoPlayerProvider;
import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayer.playback.MediaPlayerProvider;
import com.syralix.vrplayerfree.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Opening media through MainActivity: the file browser and the system pickers, folders and playlist
 * files, the URL dialog, pictures and videos (MediaPlayer and ExoPlayer), and the launch intent.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest
{
    /**
     * A new, empty folder for each test; every helper writes below it, so one test never sees
     * another's files.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void decode()
    {
        // Called before each test with the same arguments as in InputTest, so both classes start
        // from the same Device setup.
        Device.decode(60000, 1920, 960);
    }

    /**
     * Writes a text file under the temporary folder with one entry per line, and no lines gives an
     * empty file. Parent folders are made first, so a name such as "sub/a_360.mp4" works.
     */
    private File file(String name, String... lines) throws Exception
    {
        File file = new File(dir.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    /**
     * Writes a real 64 by 32 PNG, all black, so the picture can be decoded and its bitmap width of
     * 64 checked later; unlike file, it makes no parent folders.
     */
    private File picture(String name) throws Exception
    {
        File file = new File(dir.getRoot(), name);
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * The default preference store of the Robolectric application, the one the activity reads;
     * tests commit to it before Device.start so the value is in place at launch.
     */
    private static SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Clicks the top bar's menu button, then the given item of the popup. */
    private static void menu(MainActivity activity, int item)
    {
        activity.overlayView.menuButton.performClick();
        // The popup is taken as the latest one shown. Its listener is called directly with the
        // item looked up by id, not through a click on the popup's view.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static String title(MainActivity activity)
    {
        return activity.overlayView.title.getText().toString();
    }

    /**
     * Titles of the controller's playlist in playlist order, used to check how a folder or list
     * file became a playlist.
     */
    private static List<String> titles(MainActivity activity)
    {
        List<String> titles = new ArrayList<>();
        for (MediaInfo media : activity.playbackController.getPlaylist())
        {
            titles.add(media.getTitle());
        }
        return titles;
    }

    /** Whether the VR view now shows its drawable of that class. */
    private static boolean shown(MainActivity activity, Class<?> scene)
    {
        for (Object drawable : activity.renderer.getDrawables())
        {
            if (scene.isInstance(drawable))
            {
                // Only the first drawable of that class is considered; if the renderer holds none,
                // the result is false.
                return ((Drawable2)drawable).isReady();
            }
        }
        return false;
    }

    @Test
    public void browserListsFoldersAndMediaWithIconsAndOpensTheChosenFile() throws Exception
    {
        new File(dir.getRoot(), "sub").mkdir();
        file("clip_360_sbs.mp4");
        file("Photo.jpg");
        file("list.m3u");
        file("notes.txt");
        // Seeds lastPath so the browser opens on the temporary folder.
        prefs().edit().putString("lastPath", dir.getRoot().getPath()).commit();
        MainActivity activity = Device.start(null);
        menu(activity, R.id.openFileMenu);
        AlertDialog browser = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter rows = browser.getListView().getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++)
        {
            // Each row's view is built, as the list would build it, before the item's iconResId
            // field is read by reflection and turned back into its resource name.
            rows.getView(i, null, browser.getListView());
            int icon = ReflectionHelpers.getField(rows.getItem(i), "iconResId");
            listed.add(rows.getItem(i) + " " + activity.getResources().getResourceEntryName(icon));
        }
        // Folders come right after the parent entry, and notes.txt is left out. Files sort without
        // regard to case: clip, list, then Photo despite its capital P.
        assertEquals(Arrays.asList(".. ic_action_back", "sub ic_action_collection_light", "clip_360_sbs.mp4 ic_action_slideshow",
                "list.m3u ic_action_view_as_list_light", "Photo.jpg ic_action_picture_light"), listed);
        // Row 2 is clip_360_sbs.mp4, since row 0 is the parent entry and row 1 the sub folder.
        shadowOf(browser).clickOnItem(2);
        Device.run(1000);
        assertEquals("clip_360_sbs.mp4", title(activity));
        assertTrue(activity.playbackController.isPlayerPlaying());
    }

    @Test
    public void systemPickersStartTheirIntentAndTheResultOpensTheFile() throws Exception
    {
        File[] picked = { file("a_sbs.mp4"), file("b_tb.mp4") };
        MainActivity activity = Device.start(null);
        // Modes 1 and 2 are the two picker values of fileBrowserPref; each pass sets one and opens
        // picked[mode - 1], a_sbs.mp4 and then b_tb.mp4.
        for (int mode = 1; mode <= 2; mode++)
        {
            // The file-browser mode is chosen on the settings screen, which returns its result.
            menu(activity, R.id.SettingsMenu);
            Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
            SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
            ListPreference browser = (ListPreference)((PreferenceFragment)screen.getFragmentManager().findFragmentById(android.R.id.content)).findPreference("fileBrowserPref");
            assertTrue(browser.isEnabled());
            browser.setValue(String.valueOf(mode));
            // The settings result is delivered before the open-file menu is used again, so the
            // next open goes through the newly chosen picker.
            shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, new Intent());
            menu(activity, R.id.openFileMenu);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Mode 1 starts an intent carrying the ACTION_GET_CONTENT intent in EXTRA_INTENT, so
            // the inner one is checked; mode 2 starts ACTION_PICK directly.
            Intent picker = mode == 1 ? (Intent)started.intent.getParcelableExtra(Intent.EXTRA_INTENT) : started.intent;
            assertEquals(mode == 1 ? Intent.ACTION_GET_CONTENT : Intent.ACTION_PICK, picker.getAction());
            // The result carries a file URI, and the opened item must take that file's name as its
            // title.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked[mode - 1])));
            Device.run(1000);
            assertEquals(picked[mode - 1].getName(), title(activity));
            assertTrue(activity.playbackController.isPlayerPlaying());
        }
    }

    @Test
    public void selectDirectoryPlaysItsMediaAndAnEmptyFolderIsToldToTheUser() throws Exception
    {
        file("b.mp4");
        picture("a.png");
        file("list.m3u");
        new File(dir.getRoot(), "empty").mkdir();
        prefs().edit().putString("lastPath", dir.getRoot().getPath()).commit();
        MainActivity activity = Device.start(null);
        menu(activity, R.id.openFileMenu);
        // The positive button chooses the folder being shown, here the temporary root. Its picture
        // and video become the playlist; list.m3u and the empty subfolder are not added.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.run(1000);
        List<String> titles = titles(activity);
        assertEquals(2, titles.size());
        // Order within the folder is not fixed by the test, only that the first playlist item is
        // the one opened.
        assertTrue(titles.containsAll(Arrays.asList("a.png", "b.mp4")));
        assertEquals(titles.get(0), title(activity));
        menu(activity, R.id.openFileMenu);
        // Row 1 is the folder named empty, since folders follow the parent entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.run(100);
        assertEquals("No media in this folder.", ShadowToast.getTextOfLatestToast());
        // The failed open leaves the earlier playlist as it was.
        assertEquals(titles, titles(activity));
    }

    @Test
    public void playlistFileLoadsInOrderAndThePlaylistDialogPreviousAndNextFollowIt() throws Exception
    {
        file("sub/a_360.mp4");
        file("b.mp4");
        // Comment lines and the blank line are skipped, and relative entries resolve against the
        // list's folder. The URL is kept as an entry, and each title is the last path segment.
        File list = file("list.m3u", "#EXTM3U", "# b.mp4 is first", "", "b.mp4", "sub/a_360.mp4", "http://example.com/live.mp4");
        MainActivity activity = Device.start(list.getPath());
        assertEquals(Arrays.asList("b.mp4", "a_360.mp4", "live.mp4"), titles(activity));
        assertEquals("b.mp4", title(activity));
        activity.overlayView.playlistButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("b.mp4", "a_360.mp4", "live.mp4"), Arrays.asList(shadowOf(dialog).getItems()));
        // Row 2 is the URL entry, the last of the three.
        shadowOf(dialog).clickOnItem(2);
        Device.run(1000);
        assertEquals("live.mp4", title(activity));
        assertTrue(activity.playbackController.isPlayerPlaying());
        // loopPref is locked off in the free edition: next at the end stays on the last item.
        activity.overlayView.nextButton.performClick();
        assertEquals(2, activity.playbackController.getPlaylistIndex());
        // From index 2, previous goes to index 1, which is a_360.mp4.
        activity.overlayView.previousButton.performClick();
        assertEquals("a_360.mp4", title(activity));
        // A list holding only the header and a comment yields no items.
        Device.start(file("empty.m3u", "#EXTM3U", "# nothing").getPath());
        assertEquals("The playlist is empty.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urlDialogPastesAddsTheSchemeRemembersTheUrlAndClears()
    {
        MainActivity activity = Device.start(null);
        menu(activity, R.id.openUrlMenu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText url = dialog.findViewById(R.id.edit_url);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // With nothing on the clipboard, paste reports it with a toast instead of changing the
        // field.
        dialog.findViewById(R.id.paste_url).performClick();
        assertEquals("The clipboard is empty.", ShadowToast.getTextOfLatestToast());
        // A clip holding only a URI has no text to paste.
        clipboard.setPrimaryClip(ClipData.newRawUri("video", Uri.parse("content://media/1")));
        dialog.findViewById(R.id.paste_url).performClick();
        assertEquals("The clipboard holds no text.", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "example.com/live_360.mp4"));
        dialog.findViewById(R.id.paste_url).performClick();
        assertEquals("example.com/live_360.mp4", url.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.run(1000);
        assertEquals("http://example.com/live_360.mp4", activity.config.getLastUrl());
        assertEquals("live_360.mp4", title(activity));
        assertTrue(activity.playbackController.isPlayerPlaying());
        // Reopening the dialog fills the field with the stored address, and the clear button
        // empties it.
        menu(activity, R.id.openUrlMenu);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        url = dialog.findViewById(R.id.edit_url);
        assertEquals("http://example.com/live_360.mp4", url.getText().toString());
        dialog.findViewById(R.id.clear_url).performClick();
        assertEquals("", url.getText().toString());
    }

    @Test
    public void pictureShowsOnTheImageSceneAndVideoPlaysThroughTheExoPlayer() throws Exception
    {
        picture("photo.png");
        file("clip.mp4");
        File list = file("list.m3u", "photo.png", "clip.mp4");
        // The ExoPlayer is chosen before the VR view builds the scenes and hands out the video surface.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Device.launch(list.getPath())).create();
        MainActivity activity = controller.get();
        // The MediaPlayer provider in place after create is captured, so its release can be
        // checked once the type changes.
        android.media.MediaPlayer replaced = ((MediaPlayerProvider)activity.playerManager.getProvider()).mediaPlayer;
        // Type 1 selects the ExoPlayer; the replaced MediaPlayer must have reached END, the state
        // of a released player.
        activity.playerManager.setPlayerType(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(replaced).getState());
        controller.start().postCreate(null).resume().visible();
        Device.run(2000);
        assertEquals("photo.png", title(activity));
        // The bitmap width matches the 64-pixel PNG written by picture.
        assertEquals(64, activity.imageManager.getBitmap().getWidth());
        assertTrue(shown(activity, ImageScene.class));
        // Playback controls are disabled while a picture shows and enabled again for the video.
        assertFalse(activity.overlayView.playPauseButton.isEnabled());
        activity.overlayView.nextButton.performClick();
        Device.run(1000);
        assertTrue(activity.playerManager.getProvider() instanceof ExoPlayerProvider);
        assertTrue(shown(activity, VideoScene.class));
        assertTrue(activity.overlayView.playPauseButton.isEnabled());
        // A playing video shows the pause icon.
        assertEquals(R.drawable.ic_action_pause, shadowOf(activity.overlayView.playPauseButton.getBackground()).getCreatedFromResId());
        // A surface handed on after the player is released is only kept.
        ExoPlayerProvider exo = (ExoPlayerProvider)activity.playerManager.getProvider();
        // The player is released first and the surface set to null after; the test passes if that
        // call returns without throwing.
        activity.playerManager.release();
        exo.setSurface(null);
    }

    @Test
    public void startWithAFilePlaysItAndAnUnknownFormatIsToldToTheUser() throws Exception
    {
        // For the name clip_360_sbs.mp4, the projection button shows the sphere icon and the
        // format button the side-by-side icon.
        MainActivity activity = Device.start(file("clip_360_sbs.mp4").getPath());
        assertEquals("clip_360_sbs.mp4", title(activity));
        assertEquals(R.drawable.vrp_projection_sphere, shadowOf(activity.overlayView.projectionButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.vrp_format_side_by_side, shadowOf(activity.overlayView.formatButton.getBackground()).getCreatedFromResId());
        assertTrue(shown(activity, VideoScene.class));
        assertTrue(activity.playbackController.isPlayerPlaying());
        // A second start with a .txt file is not opened, and a toast reports it.
        Device.start(file("notes.txt").getPath());
        assertEquals("File format is not recognized", ShadowToast.getTextOfLatestToast());
    }
}
