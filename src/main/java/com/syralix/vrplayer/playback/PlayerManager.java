package com.syralix.vrplayer.playback;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Decides between the MediaPlayer and the Exoplayer to use for playback in the application. If
 * {@link #setPlayerType(int)} is invoked with either param 0 (MediaPlayerProvider instance) or 1
 * (ExoPlayerProvider instance) the relevant PlayerProvider is created.
 */
public class PlayerManager {

    private PlayerProvider provider;
    private Context context;
    private List<PlayerListener> listeners = new ArrayList<>();
    /**
     * Set by pauseIfPlaying and consumed by resumeIfPaused. resumeIfPaused clears it, so a second
     * resume does nothing.
     */
    private boolean wasPlaying; // Used to store if a video is paused

    /**
     * Creates a new instance of this class using the {@link #PlayerManager(Context)} constructor.
     *
     * @param context instance of an Android context
     */
    public PlayerManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context parameter cannot be null");
        }

        this.context = context;

        // Player manager is always instantiated with player type 0 which is the mediaplayer.
        this.setPlayerType(0);
    }

    /**
     * This function pauses the video if it is playing
     */
    public void pauseIfPlaying() {
        if (this.provider != null) {
            if (this.provider.isPlaying()) {
                this.wasPlaying = true;
                this.provider.pause();
            } else {
                this.wasPlaying = false;
            }
        }
    }

    /**
     * Creates a MediaPlayerProvider (0) or an ExoPlayerProvider (1) and registers the
     * listeners on it.
     *
     * @param type the type of player to create
     */
    public void setPlayerType(int type) {
        // Any other type keeps the current provider, but listeners are still re-registered.
        PlayerProvider previous = this.provider;
        switch(type) {
            case 0:
                this.provider = new MediaPlayerProvider(this.context); // Uses the default MediaPlayer
                break;
            case 1:
                this.provider = new ExoPlayerProvider(this.context); // Uses the ExoPlayer
                break;
        }

        // The replaced provider is released with its player and surface.
        if (previous != null && previous != this.provider) {
            previous.release();
        }

        // A new provider starts with no listeners; this copies the manager's listeners onto it.
        this.notifyProviderChanged();
    }

    /**
     * Adds a listener for the player events and registers it on the current provider.
     *
     * @param listener Instance of {@link com.syralix.vrplayer.playback.PlayerListener}
     */
    public void addListener(PlayerListener listener) {
        // Listeners are also kept in the manager's list so they survive a later setPlayerType.
        this.listeners.add(listener);
        this.notifyProviderChanged();
    }

    /**
     * Allows for the user to recall the stored "play" state of the {@link #pauseIfPlaying()} method
     */
    public void resumeIfPaused() {
        if (this.provider != null && wasPlaying) {
            this.provider.play();
            this.wasPlaying = false;
        }
    }

    /**
     * Releases the provider and removes the listeners.
     */
    public void release() {
        if (this.provider != null) {
            this.provider.release();
        }

        this.listeners.clear();
        // After this, getProvider returns null.
        this.provider = null;
    }

    // Simply returns the provider instance
    public PlayerProvider getProvider() {
        return this.provider;
    }

    // Registers all listeners on the current provider again.
    // Is executed from setPlayerType() and addListener().
    protected void notifyProviderChanged() {
        // The provider's list is rebuilt from the manager's list. Listeners added directly to the
        // provider are dropped on the next rebuild.
        this.provider.clearListeners();

        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            this.provider.addListener(listener);
        }
    }
}
