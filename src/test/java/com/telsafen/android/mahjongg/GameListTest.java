/*
 * Covers the game list screen and MahjonggData. It checks the list order and preview shapes,
 * background music following resume, pause and the sound setting, and confirmation before exit on
 * back. It also checks reading tab-separated game records from a stream, loading games by id, and
 * sorting built-in games first.
 */
package com.telsafen.android.mahjongg;

import static com.telsafen.android.mahjongg.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.quasanex.mahjongg.R;
import com.pelnenex.utils.setting.DefaultAppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void listShowsBuiltInGamesThenUserGamesWithPreviews() throws Exception {
		// The first saved user game, with 4 tiles and no name, is expected to get FIRST_USER_ID.
		int id = saveGame(-1, null, null, null, 4);
		assertEquals(MahjonggData.FIRST_USER_ID, id);
		MainActivity activity = startList(MainActivity.class);
		assertEquals(ids(1, 2, 3, id), ids(activity));
		ListView list = activity.findViewById(R.id.AllGamesList);
		// The tall height makes the list create rows for all four games. Rows exist only after
		// layout.
		list.measure(1080, 4000);
		list.layout(0, 0, 1080, 4000);
		assertEquals("Pyramid", ((TextView) list.getChildAt(0).findViewById(R.id.GameName)).getText().toString());
		assertEquals("Nameless", ((TextView) list.getChildAt(3).findViewById(R.id.GameName)).getText().toString());
		for (MahjonggData game : games(activity))
			assertEquals(game.getPreview().getWidth() * 3 / 5, game.getPreview().getHeight(), 1);
		// The first built-in game is expected to load a tile on layer 2 with an odd y value.
		assertTrue(games(activity).get(0).getTiles().stream().anyMatch(tile -> tile[2] == 2 && tile[1] % 2 == 1));
	}

	@Test
	public void musicPlaysOnResumeWhileSoundIsOnAndStopsOnPause() throws Exception {
		MainActivity activity = startList(MainActivity.class);
		// mp3 is read directly. onResume is expected to have started it looping.
		ShadowMediaPlayer player = shadowOf(activity.mp3);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertTrue(activity.mp3.isLooping());
		// stopMusic releases the player (END state) and nulls the field, so later code must check
		// for null.
		activity.stopMusic();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertNull(activity.mp3);
		// With sound off, playSound creates no player.
		DefaultAppSetting.getInstance(context).enableSound(false);
		activity.playSound(R.raw.mahjongg_bg_music);
		assertNull(activity.mp3);
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		MainActivity activity = startList(MainActivity.class);
		// onKeyDown returns false for back but still shows the dialog. NO leaves the activity
		// running and YES finishes it.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		clickDialog(NO);
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickDialog(YES);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recordReaderTakesOneRecordPerCall() throws Exception {
		// One record per line, with tab-separated fields: id, name, layout, author, comment,
		// tiles. Tiles are space-separated x,y,z triples. An empty field reads as null: the first
		// record's comment, and the second record's name.
		InputStream stream = new ByteArrayInputStream(
				"7\tA\tlayout_a\tme\t\t0,0,0 2,0,0\n8\t\tlayout_b\t\tnice\t0,0,0\n".getBytes("UTF-8"));
		MahjonggData first = new MahjonggData(context, stream);
		assertEquals(7, first.getId());
		assertEquals("me", first.getAuthor());
		assertNull(first.getComment());
		assertFalse(first.isUnfinished());
		// A second read from the same stream takes the next record. available() at 0 shows each
		// read consumed exactly one line.
		MahjonggData second = new MahjonggData(context, stream);
		assertEquals(8, second.getId());
		assertNull(second.getName());
		// One tile is an odd count, so the game is unfinished. No tiles also counts as unfinished.
		assertTrue("odd tiles", second.isUnfinished());
		assertEquals(0, stream.available());
		assertTrue("no tiles", new MahjonggData(context, new ByteArrayInputStream("9\t\tl\t\t\t\n".getBytes())).isUnfinished());
		// The bad records are a non-numeric id, too few fields, and a tile with two numbers. Each
		// must throw LoadExeption.
		for (String bad : new String[] {"x\tA\tl\t\t\t0,0,0\n", "1\tA\tl\t0,0,0\n", "1\tA\tl\t\t\t0,0\n"})
			try {
				new MahjonggData(context, new ByteArrayInputStream(bad.getBytes()));
				fail(bad);
			} catch (MahjonggData.LoadExeption expected) {
			}
	}

	@Test
	public void gamesLoadByIdAndSortBuiltInFirst() throws Exception {
		int user = saveGame(-1, "Mine", null, null, 2);
		// 99 is no built-in id, and user + 1 has not been saved, so both loads throw.
		for (int unknown : new int[] {99, user + 1})
			try {
				new MahjonggData(context, unknown);
				fail("id " + unknown);
			} catch (MahjonggData.LoadExeption expected) {
			}
		List<MahjonggData> games = new ArrayList<MahjonggData>();
		for (int id : new int[] {user, 3, 1})
			games.add(new MahjonggData(context, id));
		// The sort is expected to put built-ins in id order (1 Pyramid, 3 Tower) before user
		// games.
		Collections.sort(games);
		assertEquals("Pyramid", games.get(0).getName());
		assertEquals("Tower", games.get(1).getName());
		assertEquals("Mine", games.get(2).getName());
	}
}
