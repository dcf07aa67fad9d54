package com.syralix.vrplayer.ui.prefs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Applies a 5dp gap between each row's text and its compound drawables.
 */
class HmdArrayAdapter extends ArrayAdapter {
    final SelectHmdPreference preference;

    HmdArrayAdapter(SelectHmdPreference selecthmdpreference, Context context, int i, int j, CharSequence entries[]) {
        super(context, i, j, entries);
        preference = selecthmdpreference;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View row = super.getView(i, view, viewgroup);
        // Converts 5dp to pixels, rounded. At density 2.0, 5*2+0.5 = 10.5, which truncates to 10
        // px.
        i = (int)(5F * getContext().getResources().getDisplayMetrics().density + 0.5F);
        ((TextView)row.findViewById(android.R.id.text1)).setCompoundDrawablePadding(i);
        return row;
    }
}
