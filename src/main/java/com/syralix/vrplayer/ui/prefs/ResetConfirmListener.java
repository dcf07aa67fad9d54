/*
 * Confirm-button handler for the reset dialog: it builds an al from the preference's context and
 * passes a newly constructed c to its a method.
 */
package com.syralix.vrplayer.ui.prefs;

import android.content.DialogInterface;

import com.google.b.a.al;

class ResetConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ResetCardboardPreference preference;

    ResetConfirmListener(ResetCardboardPreference resetcardboardpreference) {
        preference = resetcardboardpreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        (new al(preference.getContext())).a(new com.google.b.a.c());
    }
}
