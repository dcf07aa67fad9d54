/*
 * Click handler that pastes clipboard text into a given EditText, replacing what was there. An
 * empty clipboard or a clip without plain text shows a long toast and leaves the field unchanged.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syralix.vrplayerfree.R;

class PasteClipListener implements View.OnClickListener
{
    final PlayerControlView owner;
    final EditText text;

    PasteClipListener(PlayerControlView controlView, EditText edittext)
    {
        owner = controlView;
        text = edittext;
    }

    @Override
    public void onClick(View view)
    {
        // The owner activity must be attached.
        ClipboardManager clipboard = (ClipboardManager)owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip())
        {
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.toastEmptyClipboard), Toast.LENGTH_LONG).show();
            return;
        }
        // The description is read only once hasPrimaryClip is true; a clip whose description lacks
        // text/plain, such as a URI-only clip, is rejected.
        if (!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
        {
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.toastInvalidClipboard), Toast.LENGTH_LONG).show();
            return;
        } else
        {
            // Only the first item of a multi-item clip is pasted.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            text.setText(item.getText());
            return;
        }
    }
}
