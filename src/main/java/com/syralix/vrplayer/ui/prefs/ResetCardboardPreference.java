/*
 * Preference row that asks for confirmation before a reset, using a title, message and button text
 * from string resources. The confirm button runs ResetConfirmListener, and the cancel button's
 * handler does nothing.
 */
package com.syralix.vrplayer.ui.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.syralix.vrplayerfree.R;

public final class ResetCardboardPreference extends Preference
{
    public ResetCardboardPreference(Context context, AttributeSet attrset)
    {
        super(context, attrset);
    }

    /**
     * A new dialog and new listeners are built on every tap of the row.
     */
    @Override
    protected void onClick()
    {
        (new android.app.AlertDialog.Builder(getContext())).setTitle(getContext().getResources().getString(R.string.resetHmdDialog_title)).setMessage(getContext().getResources().getString(R.string.resetHmdDialog_message)).setPositiveButton(R.string.resetHmdDialog_positive, new ResetConfirmListener(this)).setNegativeButton(android.R.string.cancel, new ResetCancelListener(this)).show();
    }
}
