// Stand-in for the VR headset SDK (shortened names), not the library itself.
package com.google.b.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the VR headset SDK's headset manager (shortened name com.google.b.a.al): keeps the
 * current headset parameters in the shared preferences file "device_params".
 */
public class al {

    private final SharedPreferences store;

    public al(Context context) {
        store = context.getSharedPreferences("device_params", Context.MODE_PRIVATE);
    }

    /** Makes the given parameters the current headset's, replacing the ones kept before. */
    public void a(c params) {
        SharedPreferences.Editor editor = store.edit().clear();
        params.writeTo(editor);
        editor.apply();
    }
}
