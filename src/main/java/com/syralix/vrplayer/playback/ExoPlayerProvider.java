package com.syralix.vrplayer.playback;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.a.ad;
import com.google.android.a.e_2;

/**
 * Implementation of {@link com.syralix.vrplayer.playback.PlayerProvider} for the
 * Exoplayer.  It is created by the {@link com.syralix.vrplayer.playback.PlayerManager}.
 */
public class ExoPlayerProvider extends PlayerProvider {

    private Context context;
    private ad videoRenderer;
    private com.google.android.a.m audioRenderer;
    /**
     * Package-private; ExoPlayerListener reads it. Stays null until setDataSource and again after
     * release, and every null check here relies on that.
     */
    e_2 player;

    /**
     * Creates a new instance of this class using the {@link #ExoPlayerProvider(Context)}
     * constructor.  This instance is then used by {@link com.syralix.vrplayer.playback.PlayerManager}
     * in {@link com.syralix.vrplayer.playback.PlayerManager#setPlayerType(int)}
     *
     * @param context instance of an Android context
     */
    public ExoPlayerProvider(Context context) {
        this.context = context;
    }

    /**
     * Tell the Exoplayer to seek to a certain position.
     *
     * @param position the millisecond of the video to set the playback position
     */
    @Override
    public void seekTo(int position) {
        if( player != null ) {
            // When c() returns -1 the position is forced to 0. Otherwise it is clamped to
            // 0..getDuration(): with a duration of 60000, 90000 becomes 60000 and -500 becomes 0.
            if(player.c() == -1){
                position = 0;
            }else{
                position = Math.min(Math.max(0, position), getDuration());
            }

            player.a(position);
        }
    }

    /**
     * Sets the surface of the Exoplayer instance.
     *
     * @param surface instance of {@link android.view.Surface} to render the content to
     */
    @Override
    public void setSurface(Surface surface) {
        // Kept so a later setDataSource can pass it to the player, and so the base release frees
        // it.
        this.surface = surface;

        // Before setDataSource there is nothing to attach it to, so only the stored value changes.
        if( videoRenderer != null ) {
            player.a(videoRenderer, 1, this.surface);
        }
    }

    /**
     * Sets the video file for the Exoplayer.
     *
     * @param dataSource String of the path of the file to the streamed
     */
    @Override
    public void setDataSource(String dataSource) {
        String userAgent = com.google.android.a.f.m.a(context, "");
        com.google.android.a.e.i allocator = new com.google.android.a.e.i(65536);
        com.google.android.a.e.k dataSourceFactory = new com.google.android.a.e.k(context, null, userAgent);

        com.google.android.a.c.g extractorSource = new com.google.android.a.c.g(Uri.parse(dataSource), dataSourceFactory, allocator, 10 * 1024 * 1024);
        videoRenderer = new ad(extractorSource, 1);
        audioRenderer = new com.google.android.a.m(extractorSource);

        player = com.google.android.a.g.a(2);
        player.a(videoRenderer, audioRenderer);
        // surface is still null here if setSurface has not been called; a later setSurface
        // attaches it.
        player.a(videoRenderer, 1, surface);
        // The listener holds this provider, so player callbacks reach the listeners registered on
        // it.
        player.a(new ExoPlayerListener(this));
    }

    /**
     * Is the Exoplayer seekeable.
     *
     * @return return true for Exoplayer instances
     */
    @Override
    public boolean isSeekable() {
        // Always true, even before any data source is set.
        return true;
    }

    /**
     * Gets the current millisecond of the Exoplayer instance
     *
     * @return returns 0 if the player is null or if the duration is -1.  Otherwise it returns the
     * value from the player instance.
     */
    @Override
    public int getCurrentPosition() {
        return (player != null && player.c() != -1) ? (int)player.d() : 0;
    }

    /**
     * get the duration of the Exoplayer video
     *
     * @return returns 0 if the player is null or if the duration is -1.  Otherwise it returns the
     * value from the player instance.
     */
    @Override
    public int getDuration() {
        return (player != null && player.c() != -1) ? (int)player.c() : 0;
    }

    /**
     * Provides a boolean on whether the Exoplayer is playing.
     *
     * @return false if the player is null or the player state of the Exoplayer instance.
     */
    @Override
    public boolean isPlaying() {
        return player == null ? false : player.a();
    }

    /**
     * Tell the Exoplayer to start to the video.
     */
    @Override
    public void play() {
        if( player != null ) {
            player.a(true);
        }
    }

    /**
     * Tell the Exoplayer to pause the video.
     */
    @Override
    public void pause() {
        if( player != null ) {
            player.a(false);
        }
    }

    /**
     * Tell the Exoplayer to stop playing the video and also to return it to the beginning.
     * based on the {@link PlayerProvider}.
     */
    @Override
    public void stop() {
        if( player != null ) {
            // The same call seekTo uses, with 0, followed by the same call pause() uses.
            player.a(0);
            player.a(false);
        }
    }

    /**
     * Release the Exoplayer instance based on the {@link PlayerProvider}.
     */
    @Override
    public void release() {
        // Clears listeners and releases the surface first, so nothing is notified during teardown.
        super.release();

        if( player != null ) {
            player.b();
        }

        // From here on, every method that checks player does nothing or returns 0 or false, and
        // setSurface only keeps the surface, as before setDataSource.
        player = null;
        videoRenderer = null;
    }
}
