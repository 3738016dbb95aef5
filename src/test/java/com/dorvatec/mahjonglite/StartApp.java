/*
 * Starts the lite app headlessly, the way its launcher would, and prints what the main screen
 * shows. The splash activity is set up first, and its looper is advanced so its delayed start can
 * fire. The main activity is then built from the intent the splash recorded. That order is
 * required, because getNextStartedActivity is empty until the splash has started something.
 */
package com.dorvatec.mahjonglite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the lite app in Robolectric as its launcher does (mvn test -Dtest=StartApp) and prints
 * what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Every data source gets a 1000 ms media info, so the players the screens create have
		// media to prepare and start in the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowLog.stream = System.out;
		SplashLiteActivity splash = Robolectric.buildActivity(SplashLiteActivity.class).setup().get();
		// Advances the main looper's clock by 3000 ms so the splash's delayed work runs before its
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		MainLiteActivity main = Robolectric.buildActivity(MainLiteActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		// The real sleep gives background work time to post to the main looper, and idle then runs
		// what was posted.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.findViewById(R.id.AllGamesList);
		// ListView creates child rows only after measure and layout. Only the rows that fit 1920
		// px are printed, while getCount counts every game.
		list.measure(1080, 1920);
		list.layout(0, 0, 1080, 1920);
		System.out.println("== " + main.getTitle() + ": " + list.getCount() + " games");
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.GameName)).getText());
	}
}
