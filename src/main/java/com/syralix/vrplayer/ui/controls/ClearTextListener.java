/*
 * Click handler that empties a given EditText by setting its text to the empty string, whichever
 * view was tapped.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener
{
    final PlayerControlView owner;
    final EditText text;

    ClearTextListener(PlayerControlView controlView, EditText edittext)
    {
        owner = controlView;
        text = edittext;
    }

    @Override
    public void onClick(View view)
    {
        text.setText("");
    }
}
