/*
 * Receives callbacks from the SpeechRecognizer that VoiceManager creates and turns each final
 * result into a PlaybackController call plus a spoken reply. Only onError and onResults do
 * anything; the other callbacks are empty. Both end a listening pass, and each calls
 * resumeControllerIfNeeded unless the recognized word was the pause label, so playback paused for
 * listening starts again only if it was playing before.
 */
package com.syralix.vrplayer.ui.labels;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;

public class VoiceRecognitionListener implements RecognitionListener {
    final VoiceManager outer;

    protected VoiceRecognitionListener(VoiceManager manager) {
        this.outer = manager;
    }
    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        String errorMessage = "";
        // Maps SpeechRecognizer error codes to messages for the console; the message is not
        // spoken.
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                errorMessage = "Audio recording error.";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                errorMessage = "Other client side errors.";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                errorMessage = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                errorMessage = "Other network related errors.";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network operation timed out.";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMessage = "No recognition result matched.";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorMessage = "RecognitionService busy.";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorMessage = "Server sends error status.";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                errorMessage = "No speech input";
                break;
            default:
                // Example: an unlisted code 42 gives the message Error #42 is unknown.
                errorMessage = "Error #" + error + " is unknown";
        }
        System.out.println("speech:onError:" + errorMessage);

        // The log line carries only the numeric code, while the console line above carries the
        // message text.
        Log.d(VoiceManager.TAG, "error = " + error);

        // Called after every error so a failed pass still restores playback that was running when
        // listening began.
        outer.resumeControllerIfNeeded();
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onResults(Bundle results) {
        // Stays true except for the pause label, so a spoken pause is not undone by the resume at
        // the end.
        boolean restorePlayback = true;
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // An empty result list speaks a fixed reply and still falls through to the resume step.
        if (matches.size() == 0) {
            outer.tts.speak("No command was recognized.", TextToSpeech.QUEUE_FLUSH, null);
        } else {
            // Only the first hypothesis is compared; other entries in the list are ignored.
            String response = matches.get(0);

            // compareToIgnoreCase returning 0 means the whole string matches ignoring case, so a
            // result with extra words around a label matches nothing; the chain stops at the first
            // equal label, so if two labels share a word the earlier branch wins.
            if (response.compareToIgnoreCase(outer.commands.calibrateLabel) == 0) {
                outer.controller.notifyCalibrate();
            } else if (response.compareToIgnoreCase(outer.commands.playLabel) == 0) {
                // resumePlayback runs here and again at the end when playback was running before
                // listening, since restorePlayback stays true.
                outer.controller.resumePlayback();
            } else if (response.compareToIgnoreCase(outer.commands.pauseLabel) == 0) {
                outer.controller.pausePlayback();
                restorePlayback = false;
            } else if (response.compareToIgnoreCase(outer.commands.rewindLabel) == 0) {
                outer.controller.seekBackward();
            } else if (response.compareToIgnoreCase(outer.commands.fastForwardLabel) == 0) {
                outer.controller.seekForward();
            } else if (response.compareToIgnoreCase(outer.commands.previousLabel) == 0) {
                outer.controller.playPrevious();
            } else if (response.compareToIgnoreCase(outer.commands.nextLabel) == 0) {
                outer.controller.playNext();
            } else if (response.compareToIgnoreCase(outer.commands.planeLabel) == 0) {
                // Shape labels map to setProjection 0 to 5, and layout labels to setFormat 0
                // to 2. Reordering them changes which mode each word selects.
                outer.controller.setProjection(0);
            } else if (response.compareToIgnoreCase(outer.commands.sphereLabel) == 0) {
                outer.controller.setProjection(1);
            } else if (response.compareToIgnoreCase(outer.commands.domeLabel) == 0) {
                outer.controller.setProjection(2);
            } else if (response.compareToIgnoreCase(outer.commands.fullDomeLabel) == 0) {
                outer.controller.setProjection(3);
            } else if (response.compareToIgnoreCase(outer.commands.cubeLabel) == 0) {
                outer.controller.setProjection(4);
            } else if (response.compareToIgnoreCase(outer.commands.cylinderLabel) == 0) {
                outer.controller.setProjection(5);
            } else if (response.compareToIgnoreCase(outer.commands.monoLabel) == 0) {
                outer.controller.setFormat(0);
            } else if (response.compareToIgnoreCase(outer.commands.sideBySideLabel) == 0) {
                outer.controller.setFormat(1);
            } else if (response.compareToIgnoreCase(outer.commands.overUnderLabel) == 0) {
                outer.controller.setFormat(2);
            } else if (response.compareToIgnoreCase(outer.commands.passThroughLabel) == 0) {
                // Toggles rather than sets, so saying the word twice returns passthrough to its
                // earlier state.
                outer.controller.togglePassthrough();
            } else if (response.compareToIgnoreCase(outer.commands.helpLabel) == 0) {
                // The reply starts with the recognized word itself, then a period, then every
                // label except helpLabel separated by commas.
                response += ".";  // Add pause
                response += "Valids commands are: ";
                response += outer.commands.calibrateLabel + ", ";
                response += outer.commands.playLabel + ", ";
                response += outer.commands.pauseLabel + ", ";
                response += outer.commands.rewindLabel + ", ";
                response += outer.commands.fastForwardLabel + ", ";
                response += outer.commands.previousLabel + ", ";
                response += outer.commands.nextLabel + ", ";
                response += outer.commands.planeLabel + ", ";
                response += outer.commands.sphereLabel + ", ";
                response += outer.commands.domeLabel + ", ";
                response += outer.commands.fullDomeLabel + ", ";
                response += outer.commands.cubeLabel + ", ";
                response += outer.commands.cylinderLabel + ", ";
                response += outer.commands.monoLabel + ", ";
                response += outer.commands.sideBySideLabel + ", ";
                response += outer.commands.overUnderLabel + ", ";
                response += outer.commands.passThroughLabel + ".";
            } else {
                // Example: if no label matches a result such as jump, the reply becomes jump is
                // not a valid command.
                response += " is not a valid command.";
            }

            // For a matched command other than help, the reply is just the recognized word read
            // back; QUEUE_FLUSH drops any speech still queued.
            outer.tts.speak(response, TextToSpeech.QUEUE_FLUSH, null);
        }

        if (restorePlayback) {
            outer.resumeControllerIfNeeded();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }
}
