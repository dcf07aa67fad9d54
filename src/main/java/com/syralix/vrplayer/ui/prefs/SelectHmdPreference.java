/*
 * List preference for picking a headset from bundled assets. Its dialog shows the entries in an
 * HmdArrayAdapter with the stored value checked. Tapping a row makes HmdSelectListener call
 * loadHmdParams with that row's entry value.
 */
package com.syralix.vrplayer.ui.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.google.b.a.al;
import com.syralix.vrplayerfree.R;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class SelectHmdPreference extends ListPreference
{
    private int selectedIndex;

    public SelectHmdPreference(Context context, AttributeSet attrset)
    {
        super(context, attrset);
    }

    final void loadHmdParams(String s)
    {
        try
        {
            // The entry value is used as a file name under device_params/ in the app assets, e.g.
            // value v opens device_params/v.
            InputStream stream = getContext().getAssets().open((new StringBuilder("device_params/")).append(s).toString());
            BufferedInputStream bufferedStream = new BufferedInputStream(stream);
            try
            {
                al hmdmanager = new al(getContext());
                com.google.b.a.c deviceParams = com.google.b.a.c.a(bufferedStream);
                // If c.a returns null, nothing is passed to al.a; the stream is closed in every
                // case by the finally block.
                if (deviceParams != null)
                {
                    hmdmanager.a(deviceParams);
                    return;
                }
            }
            finally
            {
                bufferedStream.close();
            }
        }
        catch (Exception exception)
        {
            // Any exception, including a missing asset, is only printed and the method returns
            // normally.
            exception.printStackTrace();
            return;
        }
    }

    @Override
    protected void onPrepareDialogBuilder(android.app.AlertDialog.Builder builder)
    {
        HmdArrayAdapter hmdarrayadapter = new HmdArrayAdapter(this, getContext(), R.layout.hmd_row, android.R.id.text1, getEntries());
        // findIndexOfValue gives -1 when the stored value matches no entry, which leaves no row
        // checked.
        selectedIndex = findIndexOfValue(getValue());
        builder.setSingleChoiceItems(hmdarrayadapter, selectedIndex, new HmdSelectListener(this));
        // Removes the OK button; since super is not called, this setup replaces ListPreference's
        // own list, so tapping a row is the only way to choose.
        builder.setPositiveButton(null, null);
    }
}
