/*
 * Preference row that, when tapped, passes its context to DeviceScanner.scan; it overrides only
 * onClick.
 */
package com.syralix.vrplayer.ui.prefs;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.syralix.vrplayer.util.DeviceScanner;

public final class ScanHmdPreference extends Preference
{
    public ScanHmdPreference(Context context, AttributeSet attrset)
    {
        super(context, attrset);
    }

    @Override
    protected void onClick()
    {
        DeviceScanner.scan(getContext());
    }
}
