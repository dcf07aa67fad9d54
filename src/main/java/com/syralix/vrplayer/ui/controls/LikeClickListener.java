/*
 * Click handler for the about dialog. It builds a store address from a string resource plus the
 * running app's package name, then hands it to whatever activity views addresses. Every object it
 * needs comes from the owner view's context, so the handler keeps only that view.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syralix.vrplayerfree.R;

/**
 * Opens the app's store listing, where the user can rate it, from the about dialog. The link is
 * the like_url string followed by the package name, as the share text builds it.
 */
class LikeClickListener implements View.OnClickListener {
    final PlayerControlView owner;

    LikeClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(View view) {
        try {
            // The package name is appended with nothing in between, so like_url has to end exactly
            // where the package name belongs.
            String url = owner.getContext().getResources().getString(R.string.like_url) + owner.getContext().getPackageName();
            // Started from the view's context; any exception, such as no activity answering the
            // intent, is swallowed by the catch below.
            owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception exception) {
            // No app to view the listing: nothing happens, as for a failed share.
        }
    }
}
