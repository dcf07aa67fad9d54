/*
 * Plays a clip with a preset file beside it and a paired device chosen in the settings. It checks
 * the bytes written to the Bluetooth socket at the cue times, then starts another media and checks
 * that the device disconnects. Time moves only through Device.run, so each read sees exactly the
 * cues due by then.
 */
package com.syralix.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import com.syralix.vrplayer.playback.MediaInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A preset's cue track written to the paired device chosen in the settings while the video plays. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothCuesTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void decode()
    {
        // Every media reports 8 s and 1920x960, so the clip plays long enough to pass both cues.
        Device.decode(8000, 1920, 960);
    }

    static String read(InputStream sink) throws Exception
    {
        // Reads everything written since the last read and takes it from the sink, so each
        // assertion sees only the new bytes.
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void presetCuesAreWrittenToTheChosenDeviceAtTheirTimesAndItDisconnectsAtTheEnd() throws Exception
    {
        File clip = folder.newFile("clip.mp4");
        // The preset has the clip's base name and sits beside it. The cues come at 3 s and 5 s,
        // split by "|", and each write ends in CR LF. The escapes are written as backslash
        // sequences in the file.
        Files.write(new File(folder.getRoot(), "clip.preset").toPath(),
            "# lights\ncues=00:00:03=ON|00:00:05=OFF\ncueSeparator=\\|\ncueTerminator=\\r\\n\n".getBytes(StandardCharsets.UTF_8));
        SettingsTest.pair("00:11:22:33:44:55", "Cue box");
        // Chooses the paired address before launch, so the activity connects to it at start.
        SettingsTest.prefs().edit().putString("bluetoothPref", "00:11:22:33:44:55").commit();

        MainActivity activity = Device.start(clip.getPath());
        assertEquals("Device 'Cue box' is connected", ShadowToast.getTextOfLatestToast());
        // socket is a private field, so it is read by reflection to reach the shadow's output.
        BluetoothSocket socket = ReflectionHelpers.getField(activity.bluetoothManager, "socket");
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // Device.start has already run about 2 s, which is before the first cue, so nothing is
        // written yet.
        assertEquals("", read(sink));
        // About 3.5 s, which is past the ON cue at 3 s.
        Device.run(1500);
        assertEquals("ON\r\n", read(sink));
        // About 4.5 s, where no new cue falls.
        Device.run(1000);
        assertEquals("", read(sink));
        // About 5.5 s, which is past the OFF cue at 5 s.
        Device.run(1000);
        assertEquals("OFF\r\n", read(sink));

        // Starting other media ends the cue track; the short run below lets the disconnect and its
        // toast go through.
        activity.playbackController.playMedia(new MediaInfo(folder.newFile("next.mp4").getPath()));
        Device.run(100);
        assertEquals("Bluetooth device is disconnected", ShadowToast.getTextOfLatestToast());
        assertFalse(socket.isConnected());
    }
}
