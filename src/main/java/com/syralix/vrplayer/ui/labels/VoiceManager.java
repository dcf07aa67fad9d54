/*
 * Sets up speech recognition and text-to-speech for an Activity and pauses playback around each
 * listening pass. The constructor order matters: checkRecognizerAvailable must set
 * recognizerAvailable before initRecognizer and registerListeners read it, and the config listener
 * is added before refreshCommands loads the current labels. VoiceRecognitionListener later reads
 * commands, tts and controller from this object and calls resumeControllerIfNeeded when a pass
 * ends.
 */
package com.syralix.vrplayer.ui.labels;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

import java.util.List;

/**
 * Handles spoken commands. Each voice command request starts a recognition pass, the result is matched
 * against ControlLabels, and the reply is spoken through TextToSpeech.
 */
public class VoiceManager {
    /**
     * Log tag shared with VoiceRecognitionListener.
     */
    static String TAG = "VoiceManager";
    /**
     * Replaced by refreshCommands on every config change; VoiceRecognitionListener compares
     * recognized words against the labels held here at the time of the result.
     */
    ControlLabels commands;

    private boolean recognizerAvailable;
    /**
     * Whether playback was running when the last listening pass began; set in
     * pauseControllerForSpeech and read by resumeControllerIfNeeded.
     */
    private boolean resumeAfterSpeech;

    private Intent recognizerIntent;

    private SpeechRecognizer recognizer;
    TextToSpeech tts;

    private Activity activity;
    PlaybackController controller;

    private VrConfig config;

    public VoiceManager(Activity activity,
                        PlaybackController controller,
                        VrConfig config) {
        if (activity == null)
            throw new IllegalArgumentException("activity parameter cannot be null");
        if (controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");
        if (config == null)
            throw new IllegalArgumentException("config parameter cannot be null");

        this.activity = activity;
        this.controller = controller;
        this.config = config;

        createCommands();
        checkRecognizerAvailable();
        initTts();
        initRecognizer();
        registerListeners();

        refreshCommands();
    }

    private void createCommands() {
        commands = new ControlLabels();
    }

    private void checkRecognizerAvailable() {
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // An empty result means no activity handles speech recognition. Then recognizer stays null
        // and no refresh listener is added.
        recognizerAvailable = list.size() != 0;
    }

    private void initTts() {
        // A null listener means no initialization callback is received here.
        tts = new TextToSpeech(activity, null);
    }

    private void initRecognizer() {
        if (recognizerAvailable) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Asks for free-form recognition and names this app as the caller; no language extra
            // is set.
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                      RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                                      activity.getPackageName());
            recognizer.setRecognitionListener(new VoiceRecognitionListener(this));
        }
    }

    private void registerListeners() {
        config.addListener(new VoiceConfigListener(this));
        // startListening calls the recognizer directly, so requests only trigger it when one
        // exists.
        if (recognizerAvailable)
            controller.addRefreshListener(new SpeechStartHandler(this));
    }

    final void refreshCommands() {
        this.commands = config.getControlLabels();
    }

    /**
     * Runs on every voice command request, through SpeechStartHandler.
     */
    final void startListening() {
        pauseControllerForSpeech();
        recognizer.startListening(recognizerIntent);
    }

    private void pauseControllerForSpeech() {
        // Recording isPlayerPlaying before pausing lets a pass started while paused leave playback
        // paused afterward.
        resumeAfterSpeech = controller.isPlayerPlaying();
        controller.pausePlayback();
    }

    final void resumeControllerIfNeeded() {
        // Example: playing when the pass began gives true, so playback resumes; paused then gives
        // false, so nothing restarts.
        if (resumeAfterSpeech) {
            controller.resumePlayback();
        }
    }

    public void release() {
        // tts is created unconditionally, but recognizer may be null when no recognition activity
        // was found, hence the check.
        tts.shutdown();
        if (recognizer != null) recognizer.destroy();
    }
}
