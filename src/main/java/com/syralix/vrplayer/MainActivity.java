/*
 * Concrete player activity: on top of the base setup it forces the loop and subtitles preferences
 * off, registers a start listener that restarts playback on the UI thread, loads a banner ad, and
 * sends Back to state listeners.
 */
package com.syralix.vrplayer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syralix.vrplayerfree.R;

import org.a.a.a;

public class MainActivity extends VrPlayerActivity
{

    Activity activity;

    public void onBackPressed()
    {
        // Replaces the base class finish(), so Back reaches state listeners' onBack instead.
        playbackController.notifyBack();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Rewritten on every create, so saved loop and subtitle choices never carry over.
        sharedpreferences.edit().putBoolean("loopPref", false).apply();
        sharedpreferences.edit().putBoolean("subtitlesPref", false).apply();
        activity = this;
        // This runs after super.onCreate, which builds mainController. The activity field must be set
        // first because UiThreadCallback reads it.
        mainController.addListener(new UiThreadCallback(this));
        ((AdView)findViewById(R.id.adView)).loadAd((new AdRequest.Builder()).build());
        a.a(this);
    }
}
