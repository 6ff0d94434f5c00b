/*
 * Shows a seek bar from 0 to 100 in the preference dialog. It starts at the stored int, or at 60
 * when nothing is stored, and saves the new position only when the dialog is confirmed.
 */
package com.sollatec.chameleon3dlwpfree;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/** Stores the auto swipe speed as the int that the wallpaper service reads. */
public class SeekBarPreference extends DialogPreference
{
	private SeekBar seekBar;

	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setPositiveButtonText(R.string.ok);
		setNegativeButtonText(R.string.cancel);
	}

	@Override
	protected View onCreateDialogView()
	{
		seekBar = new SeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setProgress(getPersistedInt(60));
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		// Cancelling leaves the stored value as it was.
		if (positiveResult) persistInt(seekBar.getProgress());
	}
}
