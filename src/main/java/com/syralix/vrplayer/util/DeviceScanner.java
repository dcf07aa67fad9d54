/*
 * Asks whatever app answers the zxing scan action to read a QR code, and shows a toast instead
 * when none does.
 */
package com.syralix.vrplayer.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Starts a scan of the headset's QR code in a barcode scanner app; a toast tells when no scanner
 * is installed.
 */
public final class DeviceScanner {

    public static void scan(Context context) {
        // An implicit intent, so any installed app that handles this action can run the scan. It
        // is started with startActivity, not for a result, so the scanned text does not come back
        // to this call.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, "No QR code scanner is installed", Toast.LENGTH_LONG).show();
        }
    }
}
