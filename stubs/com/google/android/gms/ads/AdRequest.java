// Stand-in for the Google Mobile Ads library, not the library itself.
package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request (com.google.android.gms.ads.AdRequest): a request with
 * no targeting, made by its Builder.
 */
public class AdRequest {

    private AdRequest() {
    }

    /** Stand-in for AdRequest.Builder. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
