package com.syralix.vrplayer.ui.controls;

import android.content.ClipData;
import android.content.ClipboardManager;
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
        // "clipboard" is the clipboard system service name, so the owner activity must be
        // attached.
        ClipboardManager clipboard = (ClipboardManager)owner.activity.getSystemService("clipboard");
        if (!clipboard.hasPrimaryClip())
        {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.toastEmptyClipboard), 1).show();
            return;
        }
        // Only plain-text clips are pasted. Anything else shows a toast and leaves the field
        // unchanged.
        if (!clipboard.getPrimaryClipDescription().hasMimeType("text/plain"))
        {
            Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.toastInvalidClipboard), 1).show();
            return;
        } else
        {
            // Only the first item of a multi-item clip is used.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            text.setText(item.getText());
            return;
        }
    }
}
