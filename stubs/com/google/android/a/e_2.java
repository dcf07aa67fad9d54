// Stand-in for the player engine (shortened names), not the library itself: it plays through MediaPlayer.
package com.google.android.a;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the player engine's player (shortened name com.google.android.a.e_2), played
 * through android.media.MediaPlayer. States told to the listeners: 2 preparing, 4 ready (once
 * prepared and after a stall), 3 buffering (a stall), 5 ended; errors go to h.a(d_2) and leave
 * the player unprepared. Times are in milliseconds; the duration is -1 while unknown.
 */
public class e_2 implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private final MediaPlayer player = new MediaPlayer();
    private final ArrayList<h> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private boolean prepared;
    private int bufferedPercent;

    e_2() {
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
    }

    public void a(h listener) {
        listeners.add(listener);
    }

    /**
     * Prepares the media the video renderer's source names; the audio renderer plays from the same
     * MediaPlayer. Local paths and file URIs are opened by path, others with the user agent. A
     * source that cannot be opened is reported after the call, as every other event.
     */
    public void a(ad video, m audio) {
        com.google.android.a.c.g source = video.source;
        Uri uri = source.uri;
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                player.setDataSource(uri.getPath());
            } else {
                player.setDataSource(source.dataSource.context, uri,
                        Collections.singletonMap("User-Agent", source.dataSource.userAgent));
            }
            setState(2);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            d_2 error = new d_2(e);
            handler.post(() -> fail(error));
        }
    }

    /** Message 1 to the video renderer: render into this surface (null: none). */
    public void a(ad renderer, int messageType, Object message) {
        if (messageType == 1) {
            player.setSurface((Surface) message);
        }
    }

    /**
     * Calls every listener's a() on each call, even when the value is unchanged, and never calls
     * a(boolean, int). The engine reports a state change at once, and only when the value changes,
     * then calls a() after the change is committed.
     */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
        for (h listener : new ArrayList<>(listeners)) {
            listener.a();
        }
    }

    public boolean a() {
        return playWhenReady;
    }

    /** Seeks once prepared; before that there is nothing to seek in. */
    public void a(long positionMs) {
        if (prepared) {
            player.seekTo((int) positionMs);
        }
    }

    public void b() {
        prepared = false;
        listeners.clear();
        player.release();
    }

    public long c() {
        int duration = prepared ? player.getDuration() : -1;
        return duration > 0 ? duration : -1;
    }

    public long d() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** The percentage of the media buffered, as MediaPlayer last reported it. */
    public int e() {
        return bufferedPercent;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        setState(4);
        if (playWhenReady) {
            player.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(5);
    }

    /**
     * Listeners get only the error here and are never told state 1. After an error, the engine
     * also reports its state as idle (1).
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        fail(new d_2("MediaPlayer error " + what + " (" + extra + ")"));
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setState(3);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setState(4);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercent = percent;
    }

    private void fail(d_2 error) {
        for (h listener : new ArrayList<>(listeners)) {
            listener.a(error);
        }
    }

    private void setState(int state) {
        for (h listener : new ArrayList<>(listeners)) {
            listener.a(playWhenReady, state);
        }
    }
}
