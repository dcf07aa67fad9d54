/*
 * Array adapter for the headset list that builds each row from the given layout and text view id,
 * then widens the gap between the row text and its compound drawable.
 */
package com.syralix.vrplayer.ui.prefs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class HmdArrayAdapter extends ArrayAdapter<CharSequence> {
    final SelectHmdPreference preference;

    HmdArrayAdapter(SelectHmdPreference preference, Context context, int resource, int textViewResourceId, CharSequence entries[]) {
        super(context, resource, textViewResourceId, entries);
        this.preference = preference;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Converts 5 dp to pixels rounded to nearest: density 2.0 gives 10.5, cast to 10; density
        // 1.5 gives 8.
        int padding = (int)(5F * getContext().getResources().getDisplayMetrics().density + 0.5F);
        ((TextView)row.findViewById(android.R.id.text1)).setCompoundDrawablePadding(padding);
        return row;
    }
}
