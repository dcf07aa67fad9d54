/*
 * List preference whose choices are the paired Bluetooth devices, refreshed each time its dialog
 * view is created. Names and stored values are built as two parallel arrays from the same set.
 * Each array starts with a disconnect row whose value is "0". A missing adapter, Bluetooth being
 * off, no pairings or an exception is reported by a long toast instead of being thrown.
 */
package com.syralix.vrplayer.ui.prefs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

public final class BluetoothPreference extends ListPreference
{
    /**
     * Stays null until a read succeeds; when Bluetooth is later missing or off, the read is
     * skipped and the previous set is kept.
     */
    private Set<BluetoothDevice> pairedDevices;

    public BluetoothPreference(Context context, AttributeSet attrset)
    {
        super(context, attrset);
    }

    private CharSequence[] buildDeviceAddresses()
    {
        ArrayList<CharSequence> arraylist = new ArrayList<>();
        if (pairedDevices != null && pairedDevices.size() > 0)
        {
            // Index 0 is the disconnect value, and device k sits at index k+1 in both arrays; e.g.
            // two paired devices give three entries, and a null or empty set gives none.
            arraylist.add("0");
            for (BluetoothDevice device : pairedDevices) arraylist.add(device.getAddress());
        }
        return arraylist.toArray(new CharSequence[arraylist.size()]);
    }

    private CharSequence[] buildDeviceNames()
    {
        ArrayList<CharSequence> arraylist = new ArrayList<>();
        // Walks the same set as buildDeviceAddresses, so name and address at each index belong to
        // the same device.
        if (pairedDevices != null && pairedDevices.size() > 0)
        {
            arraylist.add("None (Disconnect)");
            for (BluetoothDevice device : pairedDevices) arraylist.add(device.getName());
        }
        return arraylist.toArray(new CharSequence[arraylist.size()]);
    }

    private void refreshDevices()
    {
        try
        {
            BluetoothAdapter bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothadapter == null)
            {
                Toast.makeText(getContext(), "Bluetooth is not available", Toast.LENGTH_LONG).show();
            } else
            if (!bluetoothadapter.isEnabled())
            {
                Toast.makeText(getContext(), "Bluetooth is currently disabled", Toast.LENGTH_LONG).show();
            } else
            {
                pairedDevices = bluetoothadapter.getBondedDevices();
                if (pairedDevices.size() <= 0)
                {
                    Toast.makeText(getContext(), "No bluetooth device paired", Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception exception)
        {
            Toast.makeText(getContext(), "Error while listing Bluetooth devices", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected View onCreateDialogView()
    {
        // Entries are set here because DialogPreference creates the dialog view before calling
        // onPrepareDialogBuilder, where ListPreference reads them.
        refreshDevices();
        View view = new ListView(getContext());
        setEntries(buildDeviceNames());
        setEntryValues(buildDeviceAddresses());
        return view;
    }
}
