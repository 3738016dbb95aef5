/*
 * Shows the preferences defined in xml/preferences, which the framework saves to the default
 * shared preferences as they change.
 */
package com.telsafen.android.mahjongg;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.quasanex.mahjongg.R;

/**
 * The preference screen; MainActivity applies the orientation again when it closes.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
