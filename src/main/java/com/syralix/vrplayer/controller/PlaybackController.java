/*
 * Coordinates playback for the activity: it turns key actions, playlist changes and transport
 * requests into calls on the player provider, image manager, preset manager and projection
 * manager, and reports changes to the matching listener list. Media enters through playMedia,
 * setPlaylist or loadPlaylist and reaches playMediaItem, which sets projection and stereo format
 * and hands the path to openMedia. openMedia picks by path between reading a playlist file,
 * resolving a URI, loading an image or streaming. Config and player events come back through
 * listener objects registered in the constructor; after release the lists are empty and the
 * playlist is null.
 */
package com.syralix.vrplayer.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.playback.ImageManager;
import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayer.playback.PlayerManager;
import com.syralix.vrplayer.controller.preset.PresetManager;
import com.syralix.vrplayer.controller.projection.ProjectionManager;
import com.syralix.vrplayer.util.FileUtil;
import com.syralix.vrplayer.util.UriResolverTask;
import com.syralix.vrplayerfree.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Holds the playlist, the passthrough, VR mode, VR menu and 2D controls flags, and the listener
 * lists. Every notification calls listeners synchronously on the caller's thread.
 */
public class PlaybackController
{

    /**
     * Used for toasts, string resources, the progress dialog and the URI resolver task.
     */
    Activity activity;
    VrConfig config;
    ProjectionManager projectionManager;
    private PlayerManager playerManager;
    private ImageManager imageManager;
    private PresetManager presetManager;
    /**
     * Replaced outright by loadPlaylist, cleared and refilled by playMedia and setPlaylist, and
     * set to null by release; getPlaylist hands out this same list, not a copy.
     */
    private ArrayList<MediaInfo> playlist;
    private List<VideoStateListener> stateListeners;
    private List<PlaybackListener> playbackListeners;
    private List<GestureListener> gestureListeners;
    private List<RefreshListener> refreshListeners;
    private List<StatusListener> statusListeners;
    /**
     * Reset to 0 whenever the playlist is replaced; playPrevious and playNext move it, wrapping
     * only when looping is enabled.
     */
    private int playlistIndex;
    /**
     * Skip step as a percentage of duration, copied from config.getSkipTime in applyConfig;
     * seekForward and seekBackward use it.
     */
    private int seekPercent;
    /**
     * True only while playback is paused by setPassthrough(true); stopPlayback and
     * setPassthrough(false) clear it.
     */
    private boolean wasPlaying;
    private boolean passthrough;
    private boolean vrMode;
    private boolean menuVisible;
    /**
     * Starts true in initDefaults, while menuVisible and passthrough start false.
     */
    private boolean controlsShown;
    /**
     * Shown by openMedia and dismissed by resolveMediaPath, loadPlaylist and playFile.
     */
    ProgressDialog progressDialog;

    public PlaybackController(Activity activity, VrConfig config, PresetManager presetManager, ProjectionManager projectionManager, PlayerManager playerManager, ImageManager imageManager)
    {
        stateListeners = new ArrayList<>();
        playbackListeners = new ArrayList<>();
        gestureListeners = new ArrayList<>();
        refreshListeners = new ArrayList<>();
        statusListeners = new ArrayList<>();
        // The lists exist before these checks, which run in the order activity, config,
        // projectionManager, playerManager, imageManager, presetManager; the first null throws
        // IllegalArgumentException, so the caller gets no instance.
        if (activity == null)
        {
            throw new IllegalArgumentException("activity parameter cannot be null");
        }
        if (config == null)
        {
            throw new IllegalArgumentException("config parameter cannot be null");
        }
        if (projectionManager == null)
        {
            throw new IllegalArgumentException("projectionManager parameter cannot be null");
        }
        if (playerManager == null)
        {
            throw new IllegalArgumentException("playerManager parameter cannot be null");
        }
        if (imageManager == null)
        {
            throw new IllegalArgumentException("imageManager parameter cannot be null");
        }
        if (presetManager == null)
        {
            throw new IllegalArgumentException("presetManager parameter cannot be null");
        } else
        {
            this.activity = activity;
            this.config = config;
            this.projectionManager = projectionManager;
            this.playerManager = playerManager;
            this.imageManager = imageManager;
            this.presetManager = presetManager;
            // Runs first, so playlist and controlsShown are set before any listener is attached.
            initDefaults();
            bindPlayerListener();
            registerListeners();
            // No state listener is registered yet, so the VR mode notification from applyConfig
            // reaches nobody.
            applyConfig();
            return;
        }
    }

    private void registerListeners()
    {
        // PlaybackControllerListener calls applyConfig each time config reports a change, keeping
        // seekPercent and vrMode in step with config.
        config.addListener(new PlaybackControllerListener(this));
        presetManager.addListener(new SceneEventForwarder(this));
    }

    /**
     * config.isVrMode replaces the in-memory flag, so a toggleVrMode not yet written back by
     * saveVrMode is undone by the next config change; setVrMode also re-announces VR mode each
     * time, even when unchanged.
     */
    final void applyConfig()
    {
        seekPercent = config.getSkipTime();
        setVrMode(config.isVrMode());
    }

    private void initDefaults()
    {
        controlsShown = true;
        playlist = new ArrayList<>();
        playlistIndex = 0;
    }

    private void bindPlayerListener()
    {
        playerManager.addListener(new PlayerEventHandler(this));
    }

    /**
     * Sends the projection from projectionManager. getProjection returns the same value.
     */
    final void notifyProjectionChanged()
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onProjectionChanged(projectionManager.getProjection());
        }
    }

    final void notifyFormatChanged()
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onFormatChanged(projectionManager.getFormat());
        }
    }

    final void notifyPlaybackEnd()
    {
        // A copy: the Bluetooth cue listener removes itself when playback ends.
        for (PlaybackListener playbacklistener : new ArrayList<PlaybackListener>(playbackListeners))
        {
            playbacklistener.onPlaybackEnd();
        }
    }

    /**
     * isPlaying is read from the provider at each listener's call rather than cached.
     */
    private void notifyPlaybackState()
    {
        for (PlaybackListener playbacklistener : playbackListeners)
        {
            playbacklistener.onPlayingChanged(playerManager.getProvider().isPlaying());
        }
    }

    private void notifyPassthroughChanged(boolean passthrough)
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onPassthroughChanged(passthrough);
        }
    }

    /**
     * Sent after seekTo, seekBackward and seekForward, but not after rewindToStart.
     */
    private void notifyReset()
    {
        for (PlaybackListener playbacklistener : playbackListeners)
        {
            playbacklistener.onReset();
        }
    }

    private void notifyRefresh()
    {
        for (RefreshListener refreshlistener : refreshListeners)
        {
            refreshlistener.onRefresh();
        }
    }

    private void notifyMediaChanged(MediaInfo mediainfo)
    {
        for (PlaybackListener playbacklistener : playbackListeners)
        {
            playbacklistener.onMediaChanged(mediainfo);
        }
    }

    public void toggleControlsShown()
    {
        setControlsShown(!controlsShown);
    }

    /**
     * Writes the current VR mode back into config. The activity calls this from
     * onStop.
     */
    public void saveVrMode()
    {
        config.setVrMode(vrMode);
    }

    /**
     * Only the projection is re-sent; format listeners are not notified.
     */
    public void resetPlane()
    {
        projectionManager.resetPlane();
        notifyProjectionChanged();
    }

    public void recenterView()
    {
        projectionManager.recenter();
        notifyProjectionChanged();
    }

    public int getProjection()
    {
        return projectionManager.getProjection();
    }

    public int getFormat()
    {
        return projectionManager.getFormat();
    }

    /**
     * Listener lists are emptied rather than nulled, so later notifications loop over nothing;
     * playlist becomes null, which currentMedia, hasNextMedia, playPrevious and playNext check
     * for.
     */
    public void release()
    {
        stateListeners.clear();
        playbackListeners.clear();
        gestureListeners.clear();
        refreshListeners.clear();
        statusListeners.clear();
        playlist = null;
        progressDialog = null;
    }

    public void notifyBack()
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onBack();
        }
    }

    public void notifyCalibrate()
    {
        for (GestureListener gesturelistener : gestureListeners)
        {
            gesturelistener.onGestureEnd();
        }
    }

    public ArrayList<MediaInfo> getPlaylist()
    {
        return playlist;
    }

    public void notifyScale(float scale)
    {
        for (GestureListener gesturelistener : gestureListeners)
        {
            gesturelistener.onScale(scale);
        }
    }

    public void notifyPan(float dx, float dy)
    {
        for (GestureListener gesturelistener : gestureListeners)
        {
            gesturelistener.onPan(dx, dy);
        }
    }

    /**
     * Only the upper bound is checked; an index below size becomes current and loads through
     * loadMedia, which re-runs the support and availability checks.
     */
    public void selectPlaylistItem(int i)
    {
        if (i < playlist.size())
        {
            playlistIndex = i;
            loadMedia(currentMedia());
        }
    }

    /**
     * Replaces the playlist with this single item. Media failing isSupported or isAvailable gets a long
     * toast and leaves the playlist unchanged.
     */
    public void playMedia(MediaInfo mediainfo)
    {
        if (!mediainfo.isSupported())
        {
            Toast.makeText(activity.getApplicationContext(), "File format is not recognized", Toast.LENGTH_LONG).show();
        } else
        if (!mediainfo.isAvailable())
        {
            Toast.makeText(activity.getApplicationContext(), "Media could not be found", Toast.LENGTH_LONG).show();
        } else
        {
            // Clearing drops the previous playlist, so playNext and playPrevious then see one item
            // and do nothing.
            playlist.clear();
            playlistIndex = 0;
            playlist.add(mediainfo);
            playMediaItem(playlist.get(0), false);
        }
    }

    /**
     * Null is ignored. The isSupported and isAvailable checks run only when checkMedia is true; callers that
     * already filtered pass false. The projection and the stereo mode (the format) are set before
     * the path is opened.
     */
    public void playMediaItem(MediaInfo mediainfo, boolean checkMedia)
    {
        if (mediainfo == null)
        {
            return;
        }
        if (checkMedia)
        {
            if (!mediainfo.isSupported())
            {
                Toast.makeText(activity.getApplicationContext(), "File format is not recognized", Toast.LENGTH_LONG).show();
                return;
            }
            if (!mediainfo.isAvailable())
            {
                Toast.makeText(activity.getApplicationContext(), "Media could not be found", Toast.LENGTH_LONG).show();
                return;
            }
        }
        setProjection(mediainfo.getProjection());
        setFormat(mediainfo.getStereoMode());
        notifyTitleChanged(mediainfo.getTitle());
        openMedia(mediainfo.getPath());
    }

    public void addGestureListener(GestureListener gesturelistener)
    {
        gestureListeners.add(gesturelistener);
    }

    public void addPlaybackListener(PlaybackListener playbacklistener)
    {
        playbackListeners.add(playbacklistener);
    }

    public void addStateListener(VideoStateListener videostatelistener)
    {
        stateListeners.add(videostatelistener);
    }

    public void addRefreshListener(RefreshListener refreshlistener)
    {
        refreshListeners.add(refreshlistener);
    }

    public void addStatusListener(StatusListener statuslistener)
    {
        statusListeners.add(statuslistener);
    }

    public void notifyTitleChanged(String title)
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onTitleChanged(title);
        }
    }

    /**
     * Keeps only items that pass both isSupported and isAvailable, with one toast covering all rejected
     * items. The old playlist is cleared even if nothing qualifies, and then nothing plays.
     */
    public void setPlaylist(ArrayList<MediaInfo> arraylist)
    {
        playlist.clear();
        playlistIndex = 0;
        boolean flag = false;
        // Example: three items with the second missing leave a two-item playlist, show one toast
        // and play the first kept item.
        for (MediaInfo mediainfo : arraylist)
        {
            if (mediainfo.isSupported() && mediainfo.isAvailable())
            {
                playlist.add(mediainfo);
            } else
            {
                flag = true;
            }
        }
        if (flag)
        {
            Toast.makeText(activity.getApplicationContext(), "One or more media format was not recognized or file could not be found", Toast.LENGTH_LONG).show();
        }
        if (playlist.size() > 0)
        {
            playMediaItem(playlist.get(0), false);
        }
    }

    /**
     * wasPlaying records that this method paused the playing provider, so a later false resumes it
     * only in that case. Listeners hear the requested state even when neither branch runs.
     */
    public void setPassthrough(boolean flag)
    {
        passthrough = flag;
        // Example: while playing, true pauses and sets wasPlaying, and the next false resumes and
        // clears it; if already paused when true arrives, wasPlaying stays false and false starts
        // nothing.
        if (passthrough && isPlayerPlaying())
        {
            wasPlaying = true;
            pausePlayback();
        } else
        if (!passthrough && wasPlaying)
        {
            wasPlaying = false;
            resumePlayback();
        }
        notifyPassthroughChanged(passthrough);
    }

    public int getPlaylistIndex()
    {
        return playlistIndex;
    }

    public void seekTo(int i)
    {
        playerManager.getProvider().seekTo(i);
        notifyReset();
    }

    public void loadMedia(MediaInfo mediainfo)
    {
        playMediaItem(mediainfo, true);
    }

    public void removePlaybackListener(PlaybackListener playbacklistener)
    {
        // ArrayList.remove drops only the first match, so a listener added twice needs two
        // removals.
        if (playbackListeners.contains(playbacklistener))
        {
            playbackListeners.remove(playbacklistener);
        }
    }

    public void removeGestureListener(GestureListener gesturelistener)
    {
        gestureListeners.remove(gesturelistener);
    }

    public void removeStateListener(VideoStateListener videostatelistener)
    {
        stateListeners.remove(videostatelistener);
    }

    public void notifyStatus(String s)
    {
        for (StatusListener statuslistener : statusListeners)
        {
            statuslistener.onStatus(s);
        }
    }

    /**
     * Notifies every state listener even when the value does not change.
     */
    public void setVrMode(boolean flag)
    {
        vrMode = flag;
        notifyVrModeChanged(vrMode);
    }

    public MediaInfo currentMedia()
    {
        // Null after release or when the index is at or past size, e.g. index 0 on an empty list;
        // notifyMediaChanged passes that null on to listeners.
        if (playlist == null || playlistIndex >= playlist.size())
        {
            return null;
        }
        return playlist.get(playlistIndex);
    }

    /**
     * Maps action codes to operations, and unknown codes do nothing. Codes 19 and 25 both select
     * projection 0.
     */
    public void handleKeyAction(int action)
    {
        switch (action)
        {
        default:
            return;

        case 17:
            resetPlane();
            return;

        case 18:
            recenterView();
            return;

        case 19:
            setProjection(0);
            return;

        case 20:
            setProjection(1);
            return;

        case 21:
            setProjection(2);
            return;

        case 22:
            setProjection(3);
            return;

        case 23:
            setProjection(4);
            return;

        case 24:
            setProjection(5);
            return;

        case 25:
            setProjection(0);
            return;

        // Zoom goes straight to projectionManager with no projection notification, unlike cases 17
        // to 25.
        case 26:
            projectionManager.zoomIn();
            return;

        case 27:
            projectionManager.zoomOut();
            return;

        // Codes 28 to 30 select formats 0 to 2 and notify format listeners.
        case 28:
            setFormat(0);
            return;

        case 29:
            setFormat(1);
            return;

        case 30:
            setFormat(2);
            return;

        case 13:
            playPrevious();
            return;

        case 14:
            playNext();
            return;

        case 11:
            seekBackward();
            return;

        case 12:
            seekForward();
            return;

        case 4:
            notifyCalibrate();
            return;

        case 9:
            togglePlayback();
            return;

        case 10:
            stopPlayback();
            return;

        case 5:
            togglePassthrough();
            return;

        case 3:
            toggleMenu();
            return;

        case 6:
            requestVoiceCommand();
            return;
        }
    }

    public void setMenuVisible(boolean flag)
    {
        menuVisible = flag;
        notifyMenuVisibilityChanged(menuVisible);
    }

    public void setProjection(int projection)
    {
        // Written first so listeners that read projectionManager get the new value.
        projectionManager.setProjection(projection);
        notifyProjectionChanged();
    }

    /**
     * 2D controls changes reach listeners through onControlsShownChanged.
     */
    public void setControlsShown(boolean flag)
    {
        controlsShown = flag;
        notifyControlsShownChanged(controlsShown);
    }

    public boolean hasNextMedia()
    {
        // True for any playlist of two or more items whatever the index, e.g. at index 2 of 3 with
        // looping off it still returns true.
        return playlist != null ? playlist.size() > 1 : false;
    }

    public void setFormat(int format)
    {
        projectionManager.setFormat(format);
        notifyFormatChanged();
    }

    private void notifyControlsShownChanged(boolean flag)
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onControlsShownChanged(flag);
        }
    }

    private void notifyMenuVisibilityChanged(boolean flag)
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onMenuVisibilityChanged(flag);
        }
    }

    public void notifyVrModeChanged(boolean flag)
    {
        for (VideoStateListener videostatelistener : stateListeners)
        {
            videostatelistener.onVrModeChanged(flag);
        }
    }

    public boolean isPassthrough()
    {
        return passthrough;
    }

    /**
     * Flips only the passthrough flag via setPassthrough. togglePlayback flips the provider's own
     * state and leaves this flag alone.
     */
    public void togglePassthrough()
    {
        setPassthrough(!passthrough);
    }

    public boolean isVrMode()
    {
        return vrMode;
    }

    public void toggleVrMode()
    {
        setVrMode(!vrMode);
    }

    public void requestVoiceCommand()
    {
        // The voice action, code 6, only notifies refresh listeners.
        notifyRefresh();
    }

    public void restartPlayback()
    {
        // stopPlayback already notifies a media change; this method notifies it again after the
        // default image is loaded, so listeners see it twice.
        stopPlayback();
        notifyPlaybackEnd();
        imageManager.loadDefault();
        notifyMediaChanged(currentMedia());
    }

    public void resumePlayback()
    {
        // Plays unconditionally and then notifies; setPassthrough(false) calls this after a
        // passthrough pause.
        playerManager.getProvider().play();
        notifyPlaybackState();
    }

    public void pausePlayback()
    {
        // Listeners are notified even when nothing was playing.
        if (playerManager.getProvider().isPlaying())
        {
            playerManager.getProvider().pause();
        }
        notifyPlaybackState();
    }

    public void rewindToStart()
    {
        // Playback listeners hear onPlayingChanged here but not onReset, unlike the other seeks.
        playerManager.getProvider().seekTo(0);
        pausePlayback();
    }

    public void togglePlayback()
    {
        // Unlike setPassthrough, this toggles the provider directly and never touches wasPlaying.
        if (playerManager.getProvider().isPlaying())
        {
            playerManager.getProvider().pause();
        } else
        {
            playerManager.getProvider().play();
        }
        notifyPlaybackState();
    }

    public void stopPlayback()
    {
        // Cleared so that a later setPassthrough(false) does not resume again.
        wasPlaying = false;
        playerManager.getProvider().stop();
        notifyPlaybackState();
        notifyMediaChanged(currentMedia());
    }

    public void seekBackward()
    {
        // The step is duration times seekPercent/100, computed in float; e.g. duration 200000 and
        // seekPercent 10 give 20000, and from position 15000 the target -5000 is clamped to 0.
        float f = (float)playerManager.getProvider().getDuration() * ((float)seekPercent / 100F);
        int i = playerManager.getProvider().getCurrentPosition() - (int)f;
        if (i >= 0)
        {
            playerManager.getProvider().seekTo(i);
        } else
        {
            playerManager.getProvider().seekTo(0);
        }
        notifyReset();
    }

    public void seekForward()
    {
        int i = (int)((float)playerManager.getProvider().getDuration() * ((float)seekPercent / 100F));
        int j = i + playerManager.getProvider().getCurrentPosition();
        // Example: duration 200000, step 20000 and position 190000 give 210000, past the end, so
        // the seek goes to 200000.
        if (j <= playerManager.getProvider().getDuration())
        {
            playerManager.getProvider().seekTo(j);
        } else
        {
            playerManager.getProvider().seekTo(playerManager.getProvider().getDuration());
        }
        notifyReset();
    }

    public void playPrevious()
    {
        // Needs at least two items, so a single item never moves, even with looping on.
        if (playlist != null && playlist.size() > 1)
        {
            if (playlistIndex > 0)
            {
                playlistIndex = playlistIndex - 1;
            } else
            if (config.isLoopEnabled())
            {
                playlistIndex = playlist.size() - 1;
            }
            selectPlaylistItem(playlistIndex);
        }
    }

    public void playNext()
    {
        if (playlist != null && playlist.size() > 1)
        {
            // At the last index with looping on the index wraps to 0, and with looping off it
            // stays and the last item is reloaded; e.g. size 3, index 2, loop on gives index 0.
            if (playlistIndex < playlist.size() - 1)
            {
                playlistIndex = playlistIndex + 1;
            } else
            if (config.isLoopEnabled())
            {
                playlistIndex = 0;
            }
            selectPlaylistItem(playlistIndex);
        }
    }

    public double getDuration()
    {
        // Provider values are only widened to double, with no unit conversion.
        return (double)playerManager.getProvider().getDuration();
    }

    public double getPosition()
    {
        return (double)playerManager.getProvider().getCurrentPosition();
    }

    public boolean isPlayerPlaying()
    {
        boolean flag;
        // Any exception from the provider reads as not playing; setPassthrough uses this guarded
        // form.
        try
        {
            flag = playerManager.getProvider().isPlaying();
        }
        catch (Exception exception)
        {
            return false;
        }
        return flag;
    }

    public boolean isPlayerPrepared()
    {
        boolean flag;
        try
        {
            // Reports the provider's isSeekable as the prepared state; any exception gives false.
            flag = playerManager.getProvider().isSeekable();
        }
        catch (Exception exception)
        {
            return false;
        }
        return flag;
    }

    public boolean isMenuVisible()
    {
        return menuVisible;
    }

    public void toggleMenu()
    {
        setMenuVisible(!menuVisible);
    }

    public boolean isControlsShown()
    {
        return controlsShown;
    }

    private void openMedia(String s)
    {
        // The dialog is indeterminate (last argument true) and is shown before the path is
        // classified.
        progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.please_wait), activity.getResources().getString(R.string.loading_media), true);
        // Tests run in this order, so a path matching several is handled by the first; a path
        // matching none opens nothing.
        if (FileUtil.isPlaylist(s))
        {
            loadPlaylist(s);
        } else
        if (FileUtil.needsResolving(s))
        {
            playStream(resolveMediaPath(s));
        } else
        if (FileUtil.isImage(s))
        {
            playFile(s);
        } else
        if (FileUtil.isStream(s) || FileUtil.isVideo(s))
        {
            playStream(s);
        }
    }

    private String resolveMediaPath(String s)
    {
        // Dismissed before the resolver runs; get() below blocks this thread until the task
        // finishes or fails.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // Waits for the resolver task; falls back to the original path when it yields nothing.
        AsyncTask<String, Void, String> asynctask = (new UriResolverTask(activity)).execute(new String[] {
            s
        });
        String s1;
        try
        {
            s1 = asynctask.get();
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
            s1 = null;
        }
        catch (ExecutionException executionexception)
        {
            executionexception.printStackTrace();
            s1 = null;
        }
        return s1 != null ? s1 : s;
    }

    private void loadPlaylist(String s)
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        BufferedReader bufferedreader = null;
        try
        {
            ArrayList<MediaInfo> arraylist = new ArrayList<>();
            File file = new File(s);
            bufferedreader = new BufferedReader(new FileReader(file));
            // Relative entries are joined to this folder, e.g. in /media/list.m3u the entry a.mp4
            // becomes /media/a.mp4, while stream URLs are kept as written.
            String s1 = file.getParentFile().getAbsolutePath();
            // Lines starting with '#' are skipped; other entries are resolved against the playlist's folder.
            while (true)
            {
                String s2 = bufferedreader.readLine();
                if (s2 == null)
                {
                    break;
                }
                // The empty and '#' tests see the untrimmed line, so a line of spaces or an
                // indented '#' line becomes an entry.
                if (!s2.isEmpty() && !s2.startsWith("#"))
                {
                    String s4 = s2.trim();
                    if (!FileUtil.isStream(s4))
                    {
                        s4 = s1 + File.separator + s4;
                    }
                    arraylist.add(new MediaInfo(s4));
                }
            }
            bufferedreader.close();
            // An empty result keeps the previous playlist and index and only posts a status
            // message.
            if (arraylist.isEmpty())
            {
                notifyStatus(activity.getResources().getString(R.string.toastEmptyPlaylist));
                return;
            }
            // Unlike setPlaylist, entries are not filtered here; each is checked when
            // selectPlaylistItem loads it.
            playlist = arraylist;
            if (playlist.size() > 0)
            {
                playlistIndex = 0;
                selectPlaylistItem(playlistIndex);
            }
        }
        catch (Exception exception)
        {
            // A failure while reading is logged and the reader closed, leaving the previous
            // playlist in place.
            Log.e("MainController", exception.getMessage(), exception);
            try
            {
                if (bufferedreader != null) bufferedreader.close();
            }
            catch (IOException ioexception)
            {
            }
        }
    }

    /**
     * Each new source first stops the provider and tells listeners playback ended, then loads the
     * preset for this path before the source itself.
     */
    private void playStream(String s)
    {
        stopPlayback();
        notifyPlaybackEnd();
        presetManager.loadPreset(s);
        playerManager.getProvider().setDataSource(s);
        notifyMediaChanged(currentMedia());
    }

    private void playFile(String s)
    {
        stopPlayback();
        notifyPlaybackEnd();
        presetManager.loadPreset(s);
        // Images go to imageManager instead of the provider, and the dialog is dismissed once the
        // image and media change are done.
        imageManager.loadFromFile(s);
        notifyMediaChanged(currentMedia());
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
}
