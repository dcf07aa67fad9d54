/*
 * Preference screen loaded from the preferences XML, in which a fixed set of keys is shown
 * disabled with a lock icon each time the view is created.
 */
package com.syralix.vrplayer;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralix.vrplayerfree.R;

public class SettingsFragment extends PreferenceFragment
{

    /**
     * Keys locked by onCreateView; a key missing from the XML is skipped, so this list can be
     * edited separately from the resource.
     */
    private static String disabledPrefKeys[] = {
        "ambilightPref", "orientationPref", "bgColorPref", "loopPref", "skipTimePref", "subtitlesPref", "subtitlesSizePref", "subtitlesPositionPref", "volumeUpPref", "volumeDownPref",
        "shakeGesturePref", "planeAutoRatio", "planeRatio"
    };

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preferences);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Listed preferences are disabled and marked with a lock icon.
        String as[] = disabledPrefKeys;
        for (String key : as)
        {
            Preference preference = findPreference(key);
            // findPreference gives null for keys absent from the loaded hierarchy.
            if (preference != null)
            {
                preference.setEnabled(false);
                preference.setIcon(R.drawable.ic_action_secure);
            }
        }
        return super.onCreateView(layoutinflater, viewgroup, bundle);
    }
}
