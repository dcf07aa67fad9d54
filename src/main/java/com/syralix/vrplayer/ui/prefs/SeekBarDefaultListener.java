/*
 * Handler for the Default button that does nothing; SeekBarPreference.showDialog replaces this
 * button's click handler with SeekBarResetListener once the dialog is shown.
 */
package com.syralix.vrplayer.ui.prefs;

import android.content.DialogInterface;

class SeekBarDefaultListener implements android.content.DialogInterface.OnClickListener {
    final SeekBarPreference preference;

    SeekBarDefaultListener(SeekBarPreference seekbarpreference) {
        preference = seekbarpreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
