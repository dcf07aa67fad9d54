/*
 * Dialog preference that edits one integer with a slider, using a minimum and maximum read from
 * XML attributes. The slider works in offsets from the minimum, and currentValue follows it while
 * the dialog is open. Only a positive close writes the value back. A Default button, rewired after
 * the dialog appears, moves the slider to the XML default without closing the dialog.
 */
package com.syralix.vrplayer.ui.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syralix.vrplayerfree.R;

public final class SeekBarPreference extends DialogPreference
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    /**
     * Working value for the open dialog; it is loaded from storage on open and persisted only on a
     * positive close.
     */
    private int currentValue;
    final int defaultValue;
    SeekBar seekBar;
    final int minValue;
    private final int maxValue;
    private String units;
    private TextView valueText;

    public SeekBarPreference(Context context, AttributeSet attrset)
    {
        super(context, attrset);
        // Taken from the android namespace's defaultValue attribute, 0 if absent; it is both the
        // fallback for reads and the target of the Default button.
        defaultValue = attrset.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        TypedArray attributes = context.obtainStyledAttributes(attrset, R.styleable.SeekBarPreference);
        // Missing ones default to 0, 100 and no units.
        minValue = attributes.getInt(R.styleable.SeekBarPreference_min, 0);
        maxValue = attributes.getInt(R.styleable.SeekBarPreference_max, 100);
        units = attributes.hasValue(R.styleable.SeekBarPreference_units)
                ? attributes.getString(R.styleable.SeekBarPreference_units) : "";
        attributes.recycle();
    }

    @Override
    public CharSequence getSummary()
    {
        // The summary text is used as a format pattern, so a %d in it shows the stored value, e.g.
        // "%d px" with 30 stored becomes "30 px".
        return String.format(super.getSummary().toString(), getPersistedInt(defaultValue));
    }

    @Override
    protected View onCreateDialogView()
    {
        // Each opening starts from the stored value, so slider moves made before a cancel are
        // forgotten.
        currentValue = getPersistedInt(defaultValue);
        View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_slider, null);
        ((TextView)view.findViewById(R.id.min_value)).setText(Integer.toString(minValue));
        ((TextView)view.findViewById(R.id.max_value)).setText(Integer.toString(maxValue));
        seekBar = view.findViewById(R.id.seek_bar);
        // The bar counts from zero, so values are shifted by minValue: with min 10, max 50 and 30
        // stored, the bar's max is 40 and its progress 20.
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(currentValue - minValue);
        // Attached only after the first setProgress, so that call does not reach onProgressChanged
        // before valueText points at this dialog's label.
        seekBar.setOnSeekBarChangeListener(this);
        valueText = view.findViewById(R.id.current_value);
        valueText.setText(currentValue + " " + units);
        return view;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);
        if (positiveResult)
        {
            // With persistence off nothing is stored, but notifyChanged still refreshes the row's
            // summary.
            if (shouldPersist())
            {
                persistInt(currentValue);
            }
            notifyChanged();
            return;
        }
    }

    @Override
    protected void onPrepareDialogBuilder(android.app.AlertDialog.Builder builder)
    {
        super.onPrepareDialogBuilder(builder);
        // The button has to be declared on the builder so showDialog can fetch it with getButton
        // and swap its click handler.
        builder.setNeutralButton("Default", new SeekBarDefaultListener(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Maps the bar offset back to a value, e.g. min 10 and progress 25 give 35; it also runs
        // for changes made in code, which is how a reset updates the label.
        currentValue = minValue + progress;
        valueText.setText(currentValue + " " + units);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    protected void showDialog(Bundle bundle)
    {
        super.showDialog(bundle);
        // Replace the neutral button's handler so the dialog stays open while resetting to the default
        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SeekBarResetListener(this));
    }
}
