/*
 * Declares persisted app settings: a run counter, plus lite, ads and sound flags with setters.
 */
package com.pelnenex.utils.setting;

public interface AppSetting {

	public int getCountRunApp();
	
	public void incraseRunningApp();
	
	public boolean isLiteVersion();
	
	public boolean isEnableAds();
	
	public boolean enableSound();
	
	public void enableSound(boolean isEnable);
	
	public void enableAds(boolean isEnable);
	
	public void enableLiteVersion(boolean isEnable);
}
