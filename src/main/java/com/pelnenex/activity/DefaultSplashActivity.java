/*
 * Shows the layout given by the subclass's Splash, waits its splash time, then runs its loading
 * steps on the main thread and closes the activity.
 */
package com.pelnenex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class DefaultSplashActivity extends BaseActivity {

	protected Splash splash;
	
	Handler handleSplash = new Handler(){
		public void handleMessage(Message msg) {
			loading();
		};
	};
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSplash must return a non-null Splash here, because the layout, the delay and
		// loading() all use this stored one.
		this.splash = getSplash();
		setContentView(splash.getLayout());
		loadControl();
		
		// Start loading once the splash time has elapsed
		handleSplash.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The empty message reaches handleMessage above, which calls loading().
				handleSplash.sendEmptyMessage(0);
			}
		},splash.getSplashTime());
	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	
	/**
	 * @return the splash shown by this activity
	 */
	public abstract Splash getSplash();

	/**
	 * loadingData runs before finishLoadingData, and the activity finishes only after both return.
	 */
	public void loading() {
		splash.loadingData();
		splash.finishLoadingData();
		finish();
	}
}
