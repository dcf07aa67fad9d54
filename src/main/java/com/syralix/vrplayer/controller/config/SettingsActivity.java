/*
 * Hosts the settings fragment as the whole content view of this activity.
 */
package com.syralix.vrplayer.controller.config;

import android.app.Activity;
import android.os.Bundle;

import com.syralix.vrplayer.SettingsFragment;

/**
 * Shows SettingsFragment, the settings screen that VrConfig.openSettings starts.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On a re-creation the fragment manager restores the fragment itself.
        if (bundle == null) {
            // replace rather than add, so android.R.id.content holds this one fragment and no
            // other.
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
