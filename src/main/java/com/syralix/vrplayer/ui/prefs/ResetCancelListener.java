/*
 * Cancel-button handler for the reset dialog that does nothing, so a tap only closes the dialog
 * through AlertDialog's own dismissal.
 */
package com.syralix.vrplayer.ui.prefs;

import android.content.DialogInterface;

class ResetCancelListener implements android.content.DialogInterface.OnClickListener {
    final ResetCardboardPreference preference;

    ResetCancelListener(ResetCardboardPreference resetcardboardpreference) {
        preference = resetcardboardpreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
