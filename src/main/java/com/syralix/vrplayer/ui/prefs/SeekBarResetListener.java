/*
 * Click handler for the Default button. It sets the slider to defaultValue minus minValue, e.g. 30
 * and 10 give 20, and onProgressChanged then updates the value and label while the dialog stays
 * open.
 */
package com.syralix.vrplayer.ui.prefs;

import android.view.View;

class SeekBarResetListener implements android.view.View.OnClickListener {
    final SeekBarPreference preference;

    SeekBarResetListener(SeekBarPreference seekbarpreference) {
        preference = seekbarpreference;
    }

    @Override
    public void onClick(View view) {
        preference.seekBar.setProgress(preference.defaultValue - preference.minValue);
    }
}
