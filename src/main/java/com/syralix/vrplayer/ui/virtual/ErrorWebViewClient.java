/*
 * Web view client that replaces a page failing to load with a bundled error page in the menu's web
 * view.
 */
package com.syralix.vrplayer.ui.virtual;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ErrorWebViewClient extends WebViewClient {
    final VirtualMenu menu;

    ErrorWebViewClient(VirtualMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // The error page is an APK asset, so it loads without network access.
        menu.webView.loadUrl("file:///android_asset/www/error.html");
    }
}
