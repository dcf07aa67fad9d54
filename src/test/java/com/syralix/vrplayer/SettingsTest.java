/*
 * Opens the settings screen and related dialogs from MainActivity and checks what they store and
 * what reaches the running activity. The static helpers form a chain. menu or configButton makes
 * the activity start SettingsActivity for a result. screen builds that activity from the captured
 * intent and returns its fragment. tap clicks a preference row, and dialog returns whatever dialog
 * that opened. Values land in the default shared preferences or in the device_params file. A
 * RESULT_CANCELED result sent back to the activity is used to make it pick them up. Bluetooth
 * state is set through Robolectric's adapter shadow before the screen reads it.
 */
package com.syralix.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.syralix.vrplayer.controller.config.SettingsActivity;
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
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

/** The settings screen, the headset and Bluetooth preferences, the about dialog and the state kept on stop. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void decode()
    {
        Device.decode(60000, 1920, 960);
    }

    static SharedPreferences prefs()
    {
        // The default shared preferences, read through the application context, which the tests
        // both seed and check.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Picks an item of the top-bar menu as a tap on it would. */
    static void menu(MainActivity activity, int item)
    {
        activity.overlayView.menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the found item. An id not in the menu
        // passes null.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Starts the settings screen with the intent MainActivity started, and gives its fragment. */
    static SettingsFragment screen(Intent intent)
    {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The fragment is looked up in android.R.id.content, and the cast fails if some other
        // fragment sits there.
        return (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference's row in the settings list. */
    static void tap(SettingsFragment settings, String key)
    {
        PreferenceScreen screen = settings.getPreferenceScreen();
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++)
        {
            // Rows are matched by identity with the preference object, so a key with no row clicks
            // nothing.
            if (rows.getItem(i) == settings.findPreference(key))
            {
                screen.onItemClick(null, null, i, i);
            }
        }
        // The 100 ms lets the click open its dialog or start its activity.
        Device.run(100);
    }

    static AlertDialog dialog()
    {
        // Returns the latest dialog of any kind, or null if none was shown. The cast throws if
        // that dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static BluetoothDevice pair(String address, String name)
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Enables the adapter and makes this device the only bonded one.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    @Test
    public void settingsOpenFromMenuAndButtonLockedStayDisabledAndASliderChangeReachesTheRenderer()
    {
        MainActivity activity = Device.start(null);
        menu(activity, R.id.SettingsMenu);
        Intent fromMenu = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The menu item and the config button must start the same component.
        activity.overlayView.configButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), fromMenu.getComponent().getClassName());
        assertEquals(fromMenu.getComponent(), opened.intent.getComponent());

        SettingsFragment settings = screen(opened.intent);
        // Every key in the private static disabledPrefKeys array must show as disabled. The key
        // doubles as the failure message.
        for (String key : (String[]) ReflectionHelpers.getStaticField(SettingsFragment.class, "disabledPrefKeys"))
        {
            assertFalse(key, settings.findPreference(key).isEnabled());
        }
        tap(settings, "skipTimePref");
        // A disabled row opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());

        tap(settings, "fieldOfViewPref");
        ((SeekBar) dialog().findViewById(R.id.seek_bar)).setProgress(60);
        assertEquals("120 °", ((android.widget.TextView) dialog().findViewById(R.id.current_value)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(100);
        assertEquals(120, prefs().getInt("fieldOfViewPref", 0));

        // Read before the result and checked after it, so the renderer must update this array in
        // place.
        float[] projection = ReflectionHelpers.getField(activity.renderer, "eyeProjection");
        float before = projection[5];
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        // Outside VR mode the renderer narrows the field of view by 1.5.
        assertEquals(1 / Math.tan(Math.toRadians(120 / 1.5) / 2), projection[5], 1e-4);
        // It must also differ from the earlier value, which shows the change came with the result
        // and was not already in place.
        assertTrue(projection[5] != before);
    }

    @Test
    public void headsetIsPickedFromTheListResetToDefaultsAndScanned()
    {
        MainActivity activity = Device.start(null);
        activity.overlayView.configButton.performClick();
        SettingsFragment settings = screen(shadowOf(activity).getNextStartedActivityForResult().intent);
        // Headset values are kept as strings in a separate preferences file named device_params.
        SharedPreferences headset = activity.getSharedPreferences("device_params", Context.MODE_PRIVATE);

        tap(settings, "selectHmdPref");
        // Row 2 is checked by its label before it is clicked, so a reordered list fails here
        // rather than later.
        assertEquals("VR Box", dialog().getListView().getAdapter().getItem(2).toString());
        shadowOf(dialog()).clickOnItem(2);
        assertEquals("VR Box", headset.getString("model", null));
        // Picking a headset also stores its interlens distance, 0.062, next to the model.
        assertEquals("0.062", headset.getString("interLensDistance", null));

        tap(settings, "resetHmdPref");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(100);
        // Confirming the reset puts the model back to the default.
        assertEquals("Cardboard v1", headset.getString("model", null));

        tap(settings, "scanHmdPref");
        // Scanning is started from the settings activity, not from MainActivity, with the barcode
        // scanner's SCAN action.
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(settings.getActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void bluetoothListShowsThePairedDevicesAndStoresTheOneChosen()
    {
        // Paired before start, so the list built on tap sees this device.
        pair("00:11:22:33:44:55", "Cue box");
        MainActivity activity = Device.start(null);
        activity.overlayView.configButton.performClick();
        SettingsFragment settings = screen(shadowOf(activity).getNextStartedActivityForResult().intent);

        tap(settings, "bluetoothPref");
        ListAdapter rows = dialog().getListView().getAdapter();
        assertEquals(2, rows.getCount());
        // Row 0 is the disconnect entry and the paired devices follow it, so one device gives two
        // rows.
        assertEquals("None (Disconnect)", rows.getItem(0).toString());
        assertEquals("Cue box", rows.getItem(1).toString());
        shadowOf(dialog()).clickOnItem(1);
        Device.run(100);
        // The choice reaches the running activity's config, not only the stored preferences.
        assertEquals("00:11:22:33:44:55", activity.config.getDeviceAddress());
    }

    @Test
    public void bluetoothListToastsWhenUnavailableDisabledOrNothingPaired()
    {
        MainActivity activity = Device.start(null);
        activity.overlayView.configButton.performClick();
        SettingsFragment settings = screen(shadowOf(activity).getNextStartedActivityForResult().intent);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // Enabled with nothing bonded: a toast appears and an empty list dialog is still shown.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        tap(settings, "bluetoothPref");
        assertEquals("No bluetooth device paired", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dialog().getListView().getAdapter().getCount());
        dialog().dismiss();

        // Disabled: a different toast appears, and a dialog is again left to dismiss.
        shadowOf(adapter).setEnabled(false);
        tap(settings, "bluetoothPref");
        assertEquals("Bluetooth is currently disabled", ShadowToast.getTextOfLatestToast());
        dialog().dismiss();

        // Unsupported is tried last, and no dialog is dismissed after it.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        tap(settings, "bluetoothPref");
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutDialogSharesOpensTheWebSiteAndLikeAndTheMenuOpensUpgrade()
    {
        MainActivity activity = Device.start(null);
        menu(activity, R.id.AboutMenu);
        AlertDialog about = dialog();

        about.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser that wraps an ACTION_SEND. Its text holds details?id=
        // followed by this package name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));

        about.findViewById(R.id.webSiteText).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The web site text opens website_url as a VIEW intent.
        assertEquals(activity.getString(R.string.website_url), site.getDataString());

        about.findViewById(R.id.likeButton).performClick();
        // Like opens like_url with the package name appended.
        assertEquals(activity.getString(R.string.like_url) + activity.getPackageName(),
            shadowOf(activity).getNextStartedActivity().getDataString());

        menu(activity, R.id.UpgradeMenu);
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals(activity.getString(R.string.upgrade_url), upgrade.getDataString());
    }

    @Test
    public void browsedFolderVrModeAndLastUrlAreKeptForTheNextStart() throws Exception
    {
        File movies = folder.newFolder("movies");
        new File(movies, "a.mp4").createNewFile();
        // commit writes the value at once, before the activity starts and reads it.
        prefs().edit().putString("lastPath", folder.getRoot().getPath()).commit();

        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, Device.launch(null)).setup();
        Device.run(2000);
        MainActivity activity = first.get();
        menu(activity, R.id.openUrlMenu);
        ((EditText) dialog().findViewById(R.id.edit_url)).setText("example.com/v.mp4");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(100);
        // Row 0 is "..", row 1 the folder; then "Select directory" plays it.
        menu(activity, R.id.openFileMenu);
        shadowOf(dialog()).clickOnItem(1);
        Device.run(100);
        // Confirms the folder entered through row 1, which plays it.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(100);
        activity.overlayView.vrModeButton.performClick();
        // The activity is stopped but not destroyed, so the state must already be saved by stop.
        first.pause().stop();

        // lastPath now points at the folder that was played, not at its parent.
        assertEquals(movies.getPath(), prefs().getString("lastPath", null));
        MainActivity next = Device.start(null);
        // VR mode switched on before the stop comes back on the next start.
        assertTrue(next.playbackController.isVrMode());
        menu(next, R.id.openFileMenu);
        assertEquals(movies.getPath(), shadowOf(dialog()).getTitle().toString());
        menu(next, R.id.openUrlMenu);
        assertEquals("http://example.com/v.mp4", ((EditText) dialog().findViewById(R.id.edit_url)).getText().toString());
    }
}
