/*
 * Renders browser entries as dialog list rows at text size 14, with the entry's icon scaled to 96
 * by 96 pixels left of the text.
 */
package com.syralix.vrplayer.ui.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FileListAdapter extends ArrayAdapter<FileEntry> {

    final FileBrowserDialog browser;

    FileListAdapter(FileBrowserDialog browser, Context context, int resourceId, int textViewId, FileEntry[] items) {
        super(context, resourceId, textViewId, items);
        this.browser = browser;
    }

    // Override entry view to set text size and icon
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView textView = (TextView) v.findViewById(android.R.id.text1);
        textView.setTextSize(14);

        // Icons are read from browser.entries at the same position as the adapter's items, so the
        // two must stay aligned; a zero id clears any icon left on a recycled view.
        if (browser.entries[position].iconResId > 0) {

            // Expects the drawable to be a BitmapDrawable; scaling to a fixed 96 pixels gives
            // every row the same icon size.
            Bitmap bmp = ((BitmapDrawable) browser.activity.getResources().getDrawable(browser.entries[position].iconResId)).getBitmap();
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(browser.activity.getResources(),
                            Bitmap.createScaledBitmap(bmp, 96, 96, true)), null, null, null);

        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Converts 5 dp to pixels with rounding: at density 2.0, 5 * 2 + 0.5 = 10.5 truncates to
        // 10 pixels.
        textView.setCompoundDrawablePadding(
                (int) (5 * browser.activity.getResources().getDisplayMetrics().density + 0.5f));
        return v;
    }
}
