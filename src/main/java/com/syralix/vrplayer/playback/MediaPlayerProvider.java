package com.syralix.vrplayer.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * Implementation of {@link com.syralix.vrplayer.playback.PlayerProvider} for the
 * MediaPlayer.  It is created by the {@link com.syralix.vrplayer.playback.PlayerManager}.
 */
public class MediaPlayerProvider extends PlayerProvider {

    /**
     * Set only by PreparedListener and cleared by stop(). The playback and query methods check it
     * before using mediaPlayer.
     */
    boolean prepared;
    public MediaPlayer mediaPlayer;
    public Context context;

    /**
     * Creates a new instance of this class using the {@link #MediaPlayerProvider(Context)}
     * constructor.  This instance is then used by {@link com.syralix.vrplayer.playback.PlayerManager}
     * in {@link com.syralix.vrplayer.playback.PlayerManager#setPlayerType(int)}
     *
     * @param context instance of an Android context
     */
    public MediaPlayerProvider(Context context) {

        this.context = context;

        // This provider is passed as both arguments to each listener, so they notify this
        // instance's listeners.
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setOnPreparedListener(new PreparedListener(this, this));
        this.mediaPlayer.setOnCompletionListener(new CompletionListener(this, this));
        this.mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this, this));
        this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this, this));
        this.mediaPlayer.setOnTimedTextListener(new TimedTextListener(this, this));
        this.mediaPlayer.setOnInfoListener(new InfoListener(this));
        this.mediaPlayer.setOnErrorListener(new ErrorListener(this, this));
    }

    /**
     * Tell the MediaPlayer to seek to a certain position.
     *
     * @param position the millisecond of the video to set the playback position
     */
    @Override
    public void seekTo(int position) {
        // Ignored until the player is prepared and reports a positive duration. The position is
        // passed on unclamped, unlike in the ExoPlayer provider.
        if (this.mediaPlayer != null && this.prepared && this.mediaPlayer.getDuration() > 0) {
            this.mediaPlayer.seekTo(position);
        }
    }

    /**
     * Sets the surface of the MediaPlayer instance.
     *
     * @param surface instance of {@link android.view.Surface} to render the content to
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        // After release there is no player to hand it to. The surface is kept so the base release
        // frees it.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(this.surface);
        }
    }

    /**
     * Sets the video file for the MediaPlayer.
     *
     * @param dataSource String of the path of the file to the streamed
     */
    @Override
    public void setDataSource(String dataSource) {
        if (this.mediaPlayer != null) {
            try {
                // reset() returns MediaPlayer to its idle state, which setDataSource requires when
                // a source was set before.
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(dataSource);
                // Preparation completes asynchronously in PreparedListener.
                this.mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException ex) {
                // Every failure, including unexpected ones, goes to the listeners instead of
                // propagating.
                this.notifyError(ex);
            } catch (SecurityException ex) {
                this.notifyError(ex);
            } catch (IllegalStateException ex) {
                this.notifyError(ex);
            } catch (IOException ex) {
                this.notifyError(ex);
            } catch (Exception ex) {
                this.notifyError(ex);
            }
        }
    }

    /**
     * Is the mediaplayer seekeable.
     *
     * @return true once the MediaPlayer is prepared
     */
    @Override
    public boolean isSeekable() {
        // False for media that PreparedListener rejected. Callers can use it to tell a playable
        // source from one that only finished preparing.
        return this.prepared;
    }

    /**
     * Gets the current millisecond of the MediaPlayer instance
     *
     * @return returns 0 if try/catch equals an exception.  Otherwise it returns getCurrentPosition
     * in the MediaPlayer.
     */
    @Override
    public int getCurrentPosition() {
        int position = 0;

        try {
            // MediaPlayer exceptions are swallowed, so callers get 0 both before preparation and
            // on failure.
            if (this.mediaPlayer != null && this.prepared) {
                position = this.mediaPlayer.getCurrentPosition();
            }
        } catch (Exception ex) {
        }

        return position;
    }

    /**
     * get the duration of the MediaPlayer video if it is prepared
     *
     * @return returns 0 if try/catch equals an exception.  Otherwise it returns getDuration
     * in the MediaPlayer.
     */
    @Override
    public int getDuration() {
        int duration = 0;

        try {
            if (this.mediaPlayer != null && this.prepared) {
                duration = this.mediaPlayer.getDuration();
            }
        } catch (Exception ex) {
        }

        return duration;
    }

    /**
     * Provides a boolean on whether the MediaPlayer is playing.
     *
     * @return false if the player is null or not prepared, otherwise whether the MediaPlayer is
     * currently playing.
     */
    @Override
    public boolean isPlaying() {
        return (this.mediaPlayer != null && this.prepared) && this.mediaPlayer.isPlaying();
    }

    /**
     * Tell the MediaPlayer to start to the video.
     */
    @Override
    public void play() {
        if (this.mediaPlayer != null && this.prepared) {
            this.mediaPlayer.start();
        }
    }

    /**
     * Tell the MediaPlayer to pause the video.
     */
    @Override
    public void pause() {
        if (this.mediaPlayer != null && this.prepared && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    /**
     * Tell the MediaPlayer to stop playing the video.
     * based on the {@link PlayerProvider}.
     */
    @Override
    public void stop() {
        // Cleared first, so play, seek and position queries stay blocked until the next
        // onPrepared.
        this.prepared = false;

        // MediaPlayer.stop is called only while playing; a paused player is left as it is.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
    }

    /**
     * Release the MediaPlayer instance based on the {@link PlayerProvider}.
     */
    @Override
    public void release() {
        super.release();

        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }

        this.mediaPlayer = null;
    }
}
