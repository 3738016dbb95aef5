package com.pelnenex.activity;

import android.app.Activity;

import com.pelnenex.utils.setting.AppSetting;

/**
 * Base of the library's activities: each one finds its controls and names its settings.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Finds the controls of the layout just set.
	 */
	public abstract void loadControl();

	/**
	 * @return the settings of this app
	 */
	public abstract AppSetting getSetting();
}
