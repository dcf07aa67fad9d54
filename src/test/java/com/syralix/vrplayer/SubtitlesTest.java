/*
 * Checks subtitle handling in two ways. The end-to-end tests boot MainActivity on a video in a
 * temporary folder that has a same-named .srt beside it, drive playback, and read the first child
 * of the subtitle view. The unit tests write a file, hand its path to SrtParser or SmiParser, and
 * compare the cues flattened into one string.
 */
package com.syralix.vrplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.widget.TextView;

import com.syralix.vrplayer.controller.drawable.Drawable2;
import com.syralix.vrplayer.controller.subtitles.SmiParser;
import com.syralix.vrplayer.controller.subtitles.SrtParser;
import com.syralix.vrplayer.controller.subtitles.SubtitleCue;
import com.syralix.vrplayer.playback.MediaInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Subtitles beside a video: locked off in the free edition, and the cues the parsers read. */
@RunWith(RobolectricTestRunner.class)
public class SubtitlesTest
{
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so no file carries over
     * from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text, encoded in the given charset, to a file of that name in the folder root,
     * replacing any file already there, and returns that file. Unlike folder.newFile, it does not
     * fail when the name already exists.
     */
    File write(String name, String text, Charset charset) throws Exception
    {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(charset));
        return file;
    }

    /**
     * Flattens cues into "time text" pairs joined by "|". For example, cues at 1000 "Hi" and 2000
     * "" give "1000 Hi|2000 ", with a trailing space for the empty text, and an empty list gives
     * the empty string.
     */
    static String cues(List list)
    {
        List<String> out = new ArrayList<>();
        for (Object cue : list)
        {
            out.add(((SubtitleCue) cue).getTime() + " " + ((SubtitleCue) cue).getText());
        }
        return String.join("|", out);
    }

    @Test
    public void subtitlesBesideAPlayingVideoStayHiddenInTheFreeEdition() throws Exception
    {
        Device.decode(8000, 1920, 960);
        File clip = folder.newFile("clip.mp4");
        write("clip.srt", "1\n00:00:00,500 --> 00:00:06,000\nHello\n", StandardCharsets.UTF_8);
        MainActivity activity = Device.start(clip.getPath());
        Device.run(1000);
        // The cue runs from 500 to 6000 and a second of playback has passed, yet the flag stays
        // off and the view shows no text.
        assertFalse(activity.config.isSubtitlesEnabled());
        assertEquals("", shownText(activity));
    }

    /**
     * Reads the first child of subtitleView as a TextView. It throws ClassCastException if that
     * child is another kind of view, and NullPointerException if the view has no children.
     */
    static String shownText(MainActivity activity)
    {
        return ((TextView) activity.subtitleView.getChildAt(0)).getText().toString();
    }

    @Test
    public void pastTheLastCueTheClockWaitsAndANewVideoShowsItsOwnCues() throws Exception
    {
        Device.decode(12000, 1920, 960);
        File talk = folder.newFile("talk.mp4");
        write("talk.srt", "1\n00:00:01,000 --> 00:00:03,000\nHello there\n\n"
            + "2\n00:00:04,000 --> 00:00:06,000\nSecond line\n", StandardCharsets.UTF_8);
        File other = folder.newFile("other.mp4");
        write("other.srt", "1\n00:00:01,000 --> 00:00:02,000\nOnly\n", StandardCharsets.UTF_8);
        MainActivity activity = Device.start(talk.getPath());
        // The settings screen turns subtitles on past the free edition's lock, then returns.
        SettingsTest.prefs().edit().putBoolean("subtitlesPref", true).commit();
        activity.overlayView.configButton.performClick();
        // The config click starts an activity for a result. Handing that intent back with
        // RESULT_CANCELED and no data delivers it to the activity's onActivityResult, as if the
        // user had backed out.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Device.run(500);
        assertEquals("Hello there", shownText(activity));
        // A seek past the last cue clears the text, and the clock waits there for a seek back.
        activity.playbackController.seekTo(7000);
        Device.run(1000);
        assertEquals("", shownText(activity));
        // 4500 lies inside the second cue (4000 to 6000), and 600 ms later is still before that
        // cue's end.
        activity.playbackController.seekTo(4500);
        Device.run(600);
        assertEquals("Second line", shownText(activity));

        // The same controller switches to other.mp4. The expected "Only" shows that the cues now
        // come from other.srt and not from talk.srt.
        activity.playbackController.playMedia(new MediaInfo(other.getPath()));
        Device.run(1500);
        assertEquals("Only", shownText(activity));
        // The "Only" cue ends at 2000 ms, so after 11000 ms more the view must be empty again.
        Device.run(11000);
        assertEquals("", shownText(activity));

        // After passthrough on and off in VR mode, the subtitle surface is shown with the video again.
        activity.overlayView.vrModeButton.performClick();
        activity.overlayView.passthroughButton.performClick();
        activity.overlayView.passthroughButton.performClick();
        // The field is looked up by name through ReflectionHelpers, so renaming subtitleSurface
        // breaks this line when the test runs, not when it compiles.
        assertTrue(((Drawable2) ReflectionHelpers.getField(activity.mainController, "subtitleSurface")).isReady());
    }

    @Test
    public void srtBlocksGiveTheirLinesAtTheirStartAndAClearAtTheirEnd() throws Exception
    {
        // The input mixes a byte order mark, CRLF and LF line ends, coordinates after the end
        // time, a dot instead of a comma in 01:00:00.000, and a last block with no final newline;
        // the expected string shows that each one is accepted.
        File srt = write("a.srt", "\uFEFF1\r\n00:00:01,000 --> 00:00:02,500 X1:10 X2:90\r\nHello\r\n<i>world</i>\r\n\r\n"
            + "2\n00:00:02,500 --> 00:00:04,000\nNext\n\n3\n01:00:00.000 --> 01:00:01,250\nLast", StandardCharsets.UTF_8);
        // The lines of a block are joined with <br> and keep their tags. Block 1 ends at 2500,
        // exactly where block 2 starts, so no separate clear cue appears there. Block 2's end
        // gives "4000 ", and 01:00:01,250 gives 3600000 + 1000 + 250 = 3601250.
        assertEquals("1000 Hello<br><i>world</i>|2500 Next|4000 |3600000 Last|3601250 ",
            cues(SrtParser.parseFile(srt.getPath())));
    }

    @Test
    public void smiSyncsGiveTheirTextUntilTheNextSync() throws Exception
    {
        // The file is written in UTF-16LE, and its SYNC and P tags appear in both upper and lower
        // case.
        File smi = write("a.smi", "<SAMI><BODY>\n<SYNC Start=1000><P Class=KRCC>Hello\n<br>world\n"
            + "<sync start=2500><p class=KRCC>Next\n<SYNC Start=4000><P Class=KRCC>&nbsp;\n</BODY></SAMI>\n",
            StandardCharsets.UTF_16LE);
        // The expected cues show that line breaks are dropped, so "Hello\n<br>world" becomes
        // Hello<br>world. &nbsp; is kept as written, and the last sync's text runs on through the
        // closing tags to the end of the file.
        assertEquals("1000 Hello<br>world|2500 Next|4000 &nbsp;</BODY></SAMI>", cues(SmiParser.parseFile(smi.getPath())));
    }
}
