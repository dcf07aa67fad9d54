/*
 * Stands in, under Robolectric, for the decoder and the launcher: it fixes the duration and video
 * size that every MediaPlayer reports, and it starts MainActivity with a VIEW intent. Tests then
 * move time forward only through run, so timed behaviour depends only on how long they run.
 */
package com.syralix.vrplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The host's part that no decoder plays here: Robolectric's MediaPlayer is told the duration and
 * the video size of any media, and a launch intent is made from a file path or a URL.
 */
public final class Device
{
    private Device()
    {
    }

    public static void decode(int durationMs, int width, int height)
    {
        // The same duration for every source, with a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // Runs for every new player, setting the shadow's private video size by reflection.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", width);
            ReflectionHelpers.setField(shadow, "videoHeight", height);
        });
    }

    /** A VIEW intent for an existing file or a URL; a plain MAIN intent when there is none. */
    public static Intent launch(String media)
    {
        if (media == null || media.isEmpty())
        {
            return new Intent(Intent.ACTION_MAIN);
        }
        File file = new File(media);
        Uri uri = file.exists() ? Uri.fromFile(file.getAbsoluteFile()) : Uri.parse(media);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** Starts MainActivity as the launcher would, with the media (or none), and lets it run 2 s. */
    public static MainActivity start(String media)
    {
        // setup takes the activity through create, start and resume, and makes it visible, as a
        // real launch would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch(media)).setup().get();
        run(2000);
        return activity;
    }

    /** Runs the main looper (and the VR view's frames) for the given time. */
    public static void run(long ms)
    {
        // Moves the paused main looper's clock forward and runs every task that falls due,
        // including posted frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
