/*
 * Keeps one preferences-backed settings object holding a run counter and three flags. getInstance
 * creates it once but stores the latest context and reloads the default shared preferences on
 * every call. Each setter then writes to those preferences and commits before returning.
 */
package com.pelnenex.utils.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelnenex.utils.log.AGLogUtils;

public class DefaultAppSetting implements AppSetting{

	protected static DefaultAppSetting instance;
	
	protected Context mContext;
	
	protected SharedPreferences setting;
	
	protected DefaultAppSetting() {
	}
	
	public static DefaultAppSetting getInstance(Context context){
		if(instance == null){
			instance = new DefaultAppSetting();
			// The package name is logged only when the instance is first created.
			AGLogUtils.d(DefaultAppSetting.class, context.getPackageName());
		}
		// Each call replaces the held context, so the last caller's context is the one kept.
		instance.mContext = context;
		instance.load();
		return instance;
	}
	
	
	/**
	 * setting stays null until this runs, so getters and setters need it first; getInstance always
	 * calls it.
	 */
	public void load(){
		setting = PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	@Override
	public int getCountRunApp() {
		return setting.getInt("CountRunApp", 0);
	}

	@Override
	public void incraseRunningApp() {
		SharedPreferences.Editor editor = setting.edit();
		// A missing key reads as 0, so the first call stores 1; a stored 4 becomes 5.
		editor.putInt("CountRunApp", getCountRunApp() + 1);
		editor.commit();
	}

	@Override
	public boolean isLiteVersion() {
		// All three flags read as true until a setter stores a value.
		return setting.getBoolean("enableLiteVersion", true);
	}

	@Override
	public boolean isEnableAds() {
		return setting.getBoolean("enableAds", true);
	}

	@Override
	public boolean enableSound() {
		return setting.getBoolean("enableSound", true);
	}

	@Override
	public void enableSound(boolean isEnable) {
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("enableSound", isEnable);
		editor.commit();
	}

	@Override
	public void enableAds(boolean isEnable) {
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("enableAds", isEnable);
		editor.commit();
	}

	@Override
	public void enableLiteVersion(boolean isEnable) {
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean("enableLiteVersion", isEnable);
		editor.commit();
		
	}

	/**
	 * @return the mContext
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * @param mContext the mContext to set
	 */
	public void setContext(Context mContext) {
		// Changing the context alone does not reload the preferences; call load afterwards for the
		// new context to take effect.
		this.mContext = mContext;
	}

	
}
