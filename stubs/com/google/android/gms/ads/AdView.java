// Stand-in for the Google Mobile Ads library, not the library itself.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads library's banner view (com.google.android.gms.ads.AdView). There is no ad
 * network behind it: it stays an empty frame, of no size when its layout wraps its content.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is fetched, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
