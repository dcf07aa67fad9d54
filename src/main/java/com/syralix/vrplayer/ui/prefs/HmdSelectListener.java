/*
 * Row tap handler for the headset list. It uses the tapped index to read that entry's value,
 * passes it to loadHmdParams and then dismisses the dialog.
 */
package com.syralix.vrplayer.ui.prefs;

import android.content.DialogInterface;

class HmdSelectListener implements android.content.DialogInterface.OnClickListener {
    final SelectHmdPreference preference;

    HmdSelectListener(SelectHmdPreference selecthmdpreference) {
        preference = selecthmdpreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (preference.getEntryValues().length >= i) {
            preference.loadHmdParams(preference.getEntryValues()[i].toString());
        }
        dialog.dismiss();
    }
}
