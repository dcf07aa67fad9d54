/*
 * Routes popup menu taps by item id to the owning control view: open a file, open a URL, open
 * settings through appConfig, show the upgrade page or show the about dialog.
 */
package com.syralix.vrplayer.ui.controls;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syralix.vrplayerfree.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final PlayerControlView owner;

    MenuItemClickListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        int itemId = menuitem.getItemId();
        boolean handled;
        if (itemId == R.id.openFileMenu) {
            owner.showFileChooser();
            handled = true;
        } else if (itemId == R.id.openUrlMenu) {
            owner.showOpenUrlDialog();
            handled = true;
        } else if (itemId == R.id.SettingsMenu) {
            owner.appConfig.openSettings();
            handled = true;
        } else if (itemId == R.id.UpgradeMenu) {
            owner.openUpgradePage();
            handled = true;
        } else if (itemId == R.id.AboutMenu) {
            owner.showAboutDialog();
            handled = true;
        } else {
            // Any id not matched above reports false, meaning the tap is not handled here; each
            // matched id reports true after its action runs.
            handled = false;
        }
        return handled;
    }
}
