/*
 * Shows the wallpaper's preference screen and saves its values to the file the wallpaper service
 * reads. While the screen is open, it links some options so that conflicting ones are greyed out.
 * A share entry opens a plain-text send chooser.
 */
package com.sollatec.chameleon3dlwpfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class dchameleonSettings extends PreferenceActivity
implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	Preference sharePreference;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		updateLinkedPreferences(sharedPreferences);

	}

	/**
	 * Expects the inflated XML to define the swipeEmul, autoSwipe and autoPanSpeed keys, because
	 * findPreference returns null for a missing key.
	 */
	private void updateLinkedPreferences(SharedPreferences sharedPreferences)
	{
		// For example, if swipeEmul is true, autoSwipe and autoPanSpeed are disabled here. The
		// next block is then skipped, so swipeEmul stays enabled.
		if (getPreferenceScreen().findPreference("swipeEmul").isEnabled()) {
			boolean emulEnabled;
			if (sharedPreferences.getBoolean("swipeEmul", true)) {
				emulEnabled = false;
			} else {
				emulEnabled = true;
			}

			getPreferenceScreen().findPreference("autoSwipe").setEnabled(emulEnabled);
			getPreferenceScreen().findPreference("autoPanSpeed").setEnabled(emulEnabled);

		}

		if (getPreferenceScreen().findPreference("autoSwipe").isEnabled()) {

			if(sharedPreferences.getBoolean("autoSwipe",true))
			{
				getPreferenceScreen().findPreference("swipeEmul").setEnabled(false);
			}else
			{
				getPreferenceScreen().findPreference("swipeEmul").setEnabled(true);
			}

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// This must run before the XML is inflated so that values persist under the service's
		// preferences name.
		getPreferenceManager().setSharedPreferencesName(dchameleon.SHARED_PREFS_NAME);

		addPreferencesFromResource(R.xml.wallpaper_settings);

		getPreferenceManager().getSharedPreferences().
		registerOnSharedPreferenceChangeListener(this);

		sharePreference = findPreference("share");
		sharePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() 
		{
			@Override
			public boolean onPreferenceClick(Preference preference) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Text to share.");
				sendIntent.setType("text/plain");                   
				startActivity(Intent.createChooser(sendIntent, "Share to...")); 
				return true;
			}

		});





		// Applies the linking once at startup, because the listener only fires on later changes.
		updateLinkedPreferences(getPreferenceManager().getSharedPreferences());

	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().
		unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy(); 
	}


}
