/*
 * Helpers for list tests: startList builds a MainActivity subclass and waits until every listed
 * game has a preview, games and ids read the games in adapter order, saveGame writes a user game
 * through MahjonggData, and clickDialog presses a button on the latest dialog. Each step that can
 * post work to the main looper is followed by idling it, so assertions see the settled state.
 */
package com.telsafen.android.mahjongg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.quasanex.mahjongg.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the list as the splash does and reads what it shows.
 */
class TestSupport {

	static <T extends MainActivity> T startList(Class<T> type) throws InterruptedException {
		// Same media info provider as in StartTest, set before the activity exists so its
		// MediaPlayers can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return loaded(Robolectric.buildActivity(type).setup().get());
	}

	/**
	 * Waits until GameLoader has filled in every preview.
	 */
	static <T extends Activity> T loaded(T activity) throws InterruptedException {
		// Polls at most 100 times at 20 ms, about two seconds; if previews are still missing after
		// that it returns without failing.
		for (int i = 0; i < 100 && games(activity).stream().anyMatch(game -> game.getPreview() == null); i++)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static List<MahjonggData> games(Activity activity) {
		ListView list = activity.findViewById(R.id.AllGamesList);
		List<MahjonggData> games = new ArrayList<MahjonggData>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			games.add((MahjonggData) list.getAdapter().getItem(i));
		return games;
	}

	static MahjonggData game(Activity activity, int id) {
		// Gives null when no listed game has that id.
		return games(activity).stream().filter(game -> game.getId() == id).findFirst().orElse(null);
	}

	/**
	 * Saves a user game of free tiles in a row.
	 */
	static int saveGame(int id, String name, String author, String comment, int tiles) throws Exception {
		List<int[]> layout = new ArrayList<int[]>();
		for (int i = 0; i < tiles; i++)
			layout.add(new int[] {4 * i, 0, 0, -1});
		return MahjonggData.saveUserGame(org.robolectric.RuntimeEnvironment.getApplication(), id, name, author, comment, layout);
	}

	/**
	 * Throws ClassCastException if the latest dialog is not an android.app.AlertDialog; idling
	 * afterwards runs whatever the click handler posted.
	 */
	static void clickDialog(int button) {
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

	static List<Integer> ids(Activity activity) {
		List<Integer> ids = new ArrayList<Integer>();
		for (MahjonggData game : games(activity))
			ids.add(game.getId());
		return ids;
	}

	static List<Integer> ids(Integer... ids) {
		// Arrays.asList gives a fixed-size list that equals the ArrayList from ids(Activity) when
		// elements and order match.
		return Arrays.asList(ids);
	}
}
