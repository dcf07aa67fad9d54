package com.syralix.vrplayer.playback;

import android.view.Surface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides the setup procedure for events and action for the individual players (the
 * MediaPlayer and Exoplayer). Essentially it is a wrapper class for the different Players.
 */
public abstract class PlayerProvider {

    protected Surface surface;
    /**
     * List of PlayerListener, walked with an ArrayList iterator. A listener must not add or
     * clear listeners inside a callback, or the iteration throws ConcurrentModificationException.
     */
    private List<PlayerListener> listeners = new ArrayList<>();

    public abstract void seekTo(int position);

    protected void notifyVideoSizeChanged(int width, int height) {
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onVideoSizeChanged(width, height);
        }
    }

    public abstract void setSurface(Surface surface);

    public void addListener(PlayerListener listener) {
        this.listeners.add(listener);
    }

    protected void notifyError(Exception ex) {
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onError(ex);
        }
    }

    public abstract void setDataSource(String source);

    public abstract boolean isSeekable();

    public abstract int getCurrentPosition();

    protected void notifyBuffering(int percent) {
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onBuffering(percent);
        }
    }

    // Notifies listeners whenever a timedtext event is received
    protected void notifyTimedText(String text) {
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onTimedText(text);
        }
    }

    public abstract int getDuration();

    public abstract boolean isPlaying();

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public void release() {
        // Listeners are cleared first so no callback fires while the player is released. Once set,
        // the surface belongs to the provider and is released here.
        this.listeners.clear();

        if (this.surface != null) {
            this.surface.release();
        }

        this.surface = null;
    }

    // Removes all listeners.
    public void clearListeners() {
        // PlayerManager calls this before it registers its own listeners again.
        listeners.clear();
    }

    // The functions which the each of the listeners call from MediaPlayerProvider
    // or ExoPlayerProvider depending on which player was chosen.
    protected void notifyPrepared() {
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onPrepared();
        }
    }

    protected void notifyCompletion() {
        Iterator<PlayerListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerListener listener = it.next();
            listener.onCompletion();
        }
    }
}
