/*
 * Shares the app as plain text through the system chooser. The subject is the app name, and the
 * body is the default share text followed by a store link built from this package's name.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.Intent;
import android.view.View;

import com.syralix.vrplayerfree.R;

class ShareClickListener implements View.OnClickListener {
    final PlayerControlView owner;

    ShareClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(View view) {
        try {
            String packageName = owner.getContext().getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, owner.getContext().getResources().getString(R.string.app_name));
            String shareText = owner.getContext().getResources().getString(R.string.default_share_text);
            // With a package named p the body reads: share text, newline, the store URL ending in
            // id=p, then two newlines.
            intent.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + "https://play.google.com/store/apps/details?id=" + packageName + "\n\n");
            owner.getContext().startActivity(Intent.createChooser(intent, owner.getContext().getResources().getString(R.string.share_intent_title)));
            return;
        } catch (Exception exception) {
            return;
        }
    }
}
