package com.pelnenex.activity;

/**
 * getSplashTime() is a delay in milliseconds. loadingData() always runs before
 * finishLoadingData().
 */
public interface Splash {

	/**
	 * You have return splash layout
	 *
	 */
	int getLayout();
	
	/**
	 * You can return time for splash
	 */
	int getSplashTime();
	/**
	 * Loading any thing in splash
	 */
	void loadingData();
	
	/**
	 * Finished loading
	 */
	void finishLoadingData();
}
