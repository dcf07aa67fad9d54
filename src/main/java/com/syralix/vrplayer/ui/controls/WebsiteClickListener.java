/*
 * Click handler for the about dialog that opens the web site address from the website_url resource
 * in any activity that views addresses. It looks up all it needs through the owner view's context.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syralix.vrplayerfree.R;

/**
 * Opens the maker's web site (the website_url string) from the about dialog.
 */
class WebsiteClickListener implements View.OnClickListener {
    final PlayerControlView owner;

    WebsiteClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(View view) {
        try {
            // Read from the resources on each click, so the address follows the current resource
            // configuration.
            String url = owner.getContext().getResources().getString(R.string.website_url);
            // Any exception, such as no activity answering the intent, is swallowed by the catch
            // below.
            owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception exception) {
            // No app to view the page: nothing happens, as for a failed share.
        }
    }
}
