// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the VR headset SDK's headset parameters (shortened name com.google.b.a.c). new c()
 * gives a Cardboard v1. a(InputStream) reads a headset file of device_params/: "key=value" lines,
 * "#" comments; vendor and model are required, the numbers (metres, degrees, lens distortion
 * coefficients) are optional and default to the Cardboard v1 values.
 */
public class c {

    private static final String[] NUMBERS = { "interLensDistance", "verticalDistanceToLensCenter",
            "screenToLensDistance", "fieldOfView", "distortionK1", "distortionK2" };

    private final Properties values = new Properties();

    public c() {
        values.setProperty("vendor", "Google");
        values.setProperty("model", "Cardboard v1");
        values.setProperty("interLensDistance", "0.06");
        values.setProperty("verticalDistanceToLensCenter", "0.035");
        values.setProperty("screenToLensDistance", "0.042");
        values.setProperty("fieldOfView", "40");
        values.setProperty("distortionK1", "0.441");
        values.setProperty("distortionK2", "0.156");
    }

    /**
     * The parameters the stream holds, or null when it cannot be read, lacks vendor or model, or
     * has a number that is not one.
     */
    public static c a(InputStream stream) {
        Properties read = new Properties();
        try {
            read.load(stream);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        if (read.getProperty("vendor", "").trim().isEmpty() || read.getProperty("model", "").trim().isEmpty()) {
            return null;
        }
        for (String key : NUMBERS) {
            String value = read.getProperty(key);
            if (value != null) {
                try {
                    if (!Float.isFinite(Float.parseFloat(value.trim()))) {
                        return null;
                    }
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        c params = new c();
        for (String key : read.stringPropertyNames()) {
            params.values.setProperty(key, read.getProperty(key).trim());
        }
        return params;
    }

    /** Writes every value under its key. */
    void writeTo(SharedPreferences.Editor editor) {
        for (String key : values.stringPropertyNames()) {
            editor.putString(key, values.getProperty(key));
        }
    }
}
