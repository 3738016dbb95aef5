/*
 * Robolectric tests that build a splash activity, check it shows the app name, then advance the
 * main looper to bracket its delay: it is still open at 2900 ms and finishing by 3100 ms. By then
 * the run counter in DefaultAppSetting must have grown by exactly one, and the next started
 * activity is returned. The full splash must start MainActivity. The lite one must start
 * MainLiteActivity, which is then built from that same intent and must log an ad through the
 * PlayAds stub.
 */
package com.telsafen.android.mahjongg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

import com.dorvatec.mahjonglite.MainLiteActivity;
import com.dorvatec.mahjonglite.SplashLiteActivity;
import com.pelnenex.utils.setting.DefaultAppSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// Gives every data source a 1000 ms duration and no preparation delay, so any MediaPlayer
		// the activities create can be prepared under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private Intent splash(Class<? extends SplashActivity> type) {
		SplashActivity activity = Robolectric.buildActivity(type).setup().get();
		// The first child of the content frame must be the TextView holding the app name,
		// otherwise the cast fails.
		TextView shown = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.app_name), shown.getText().toString());
		int before = DefaultAppSetting.getInstance(activity).getCountRunApp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.isFinishing());
		assertEquals(before + 1, DefaultAppSetting.getInstance(activity).getCountRunApp());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void fullAppSplashCountsLaunchAndOpensList() {
		assertEquals(MainActivity.class.getName(), splash(SplashActivity.class).getComponent().getClassName());
	}

	@Test
	public void liteSplashOpensListThatShowsAnAd() {
		Intent next = splash(SplashLiteActivity.class);
		assertEquals(MainLiteActivity.class.getName(), next.getComponent().getClassName());
		// Clearing first makes entry 0 under the PlayAds tag the one logged while MainLiteActivity
		// is set up, not an earlier one.
		ShadowLog.clear();
		Robolectric.buildActivity(MainLiteActivity.class, next).setup();
		assertTrue(ShadowLog.getLogsForTag("PlayAds").get(0).msg.contains("MainLiteActivity"));
	}
}
