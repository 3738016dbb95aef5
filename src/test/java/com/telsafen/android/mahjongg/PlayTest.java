/*
 * Covers the play screen and Board. It checks opening a game from the list and the lite variant's
 * ad log. It also covers the note for unfinished games, the builder item round trip through result
 * 118, and wins and losses stored as statistics. It ends with the free-tile rule and how taps
 * select and match tiles. Board tiles are int arrays of x, y, z and face. play builds PlayActivity
 * with a GAME_ID extra.
 */
package com.telsafen.android.mahjongg;

import static com.telsafen.android.mahjongg.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatec.mahjonglite.MainLiteActivity;
import com.dorvatec.mahjonglite.PlayLiteActivity;
import com.quasanex.mahjongg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private static Intent tap(MainActivity list, int position) {
		ListView view = list.findViewById(R.id.AllGamesList);
		// Returns the started intent, or null when the tap starts nothing.
		view.performItemClick(null, position, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	private static PlayActivity play(int id) {
		return Robolectric.buildActivity(PlayActivity.class,
				new Intent().putExtra("GAME_ID", id)).setup().get();
	}

	@Test
	public void tapOnGameOpensItsBoardDealtInPairs() throws Exception {
		Intent intent = tap(startList(MainActivity.class), 0);
		assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		assertEquals("Pyramid", ((TextView) activity.findViewById(R.id.PlayTitleText)).getText().toString());
		List<int[]> tiles = activity.getBoard().getTiles();
		// Pyramid has 34 tiles. Each face index (tile[3], from 0 to FACES-1) must occur an even
		// number of times, so faces are dealt in pairs.
		assertEquals(34, tiles.size());
		int[] count = new int[Board.FACES];
		for (int[] tile : tiles)
			count[tile[3]]++;
		for (int faces : count)
			assertEquals(0, faces % 2);
	}

	@Test
	public void liteAppPlaysWithAnAd() throws Exception {
		Intent intent = tap(startList(MainLiteActivity.class), 1);
		assertEquals(PlayLiteActivity.class.getName(), intent.getComponent().getClassName());
		ShadowLog.clear();
		Robolectric.buildActivity(PlayLiteActivity.class, intent).setup();
		// The ad code is expected to log under "PlayAds" a message naming the lite play activity.
		assertTrue(ShadowLog.getLogsForTag("PlayAds").get(0).msg.contains("PlayLiteActivity"));
	}

	@Test
	public void unfinishedUserGameGivesNote() throws Exception {
		saveGame(-1, "Odd", null, null, 3);
		MainActivity list = startList(MainActivity.class);
		// Position 3 is the first user game, after three built-ins. Its 3 tiles make it
		// unfinished, so nothing starts and the disable_play toast shows.
		assertNull(tap(list, 3));
		assertEquals(list.getString(R.string.disable_play), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void builderItemClosesWithResult118AndListOpensBuilder() throws Exception {
		MainActivity list = startList(MainActivity.class);
		Intent intent = tap(list, 0);
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The play screen's menu holds only the builder item.
		assertEquals(1, menu.size());
		shadowOf(activity).clickMenuItem(menu.getItem(0).getItemId());
		assertTrue(activity.isFinishing());
		// The play screen finishes with 118. The list answers that result by opening the builder
		// for a new game (-1).
		assertEquals(118, shadowOf(activity).getResultCode());
		shadowOf(list).receiveResult(intent, 118, null);
		Intent builder = shadowOf(list).getNextStartedActivity();
		assertEquals(BuilderActivity.class.getName(), builder.getComponent().getClassName());
		assertEquals(-1, builder.getIntExtra("GAME_ID", 0));
	}

	@Test
	public void matchingPairsWinAndTheWinIsStored() throws Exception {
		PlayActivity activity = play(saveGame(-1, "Two", null, null, 2));
		BoardView view = activity.findViewById(R.id.PlayArrea);
		// The view is laid out 750 × 200 px. The taps are lone ACTION_UP events at y 100. After
		// them, the two-tile board must be won.
		view.layout(0, 0, 750, 200);
		for (float x : new float[] {20, 275, 500})
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 100, 0));
		assertTrue(activity.getBoard().isWon());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// YES on the win dialog finishes the activity. The win is stored, and loadStatistics must
		// run before the counts are read.
		clickDialog(YES);
		assertTrue(activity.isFinishing());
		MahjonggData game = new MahjonggData(activity, activity.getIntent().getIntExtra("GAME_ID", 0));
		game.loadStatistics();
		assertEquals(1, game.getWins());
		assertEquals(0, game.getLosses());
	}

	@Test
	public void noMatchingFreeTilesLosesAndTheLossIsStored() throws Exception {
		List<int[]> stack = new ArrayList<int[]>();
		// Four tiles stacked at 0,0 on z 0 to 3. Only the top one is ever free, so no pair can be
		// matched.
		for (int z = 0; z < 4; z++)
			stack.add(new int[] {0, 0, z, -1});
		int id = MahjonggData.saveUserGame(org.robolectric.RuntimeEnvironment.getApplication(), -1, "Stack", null, null, stack);
		PlayActivity activity = play(id);
		// Indexes 3 and 2 are expected to be the top and the next-lower tile, in the order saved.
		int[] top = activity.getBoard().getTiles().get(3), below = activity.getBoard().getTiles().get(2);
		MahjonggData game = new MahjonggData(activity, id);
		activity.onTileTouch(below);
		game.loadStatistics();
		assertEquals("a covered tile does nothing", 0, game.getLosses());
		// Touching the free top tile detects that no move is left, and one loss is stored.
		activity.onTileTouch(top);
		assertTrue(activity.getBoard().isLost());
		game.loadStatistics();
		assertEquals(1, game.getLosses());
		assertEquals(0, game.getWins());
		clickDialog(YES);
		// After YES on the loss dialog, the board still holds all four tiles.
		assertEquals(4, activity.getBoard().getTiles().size());
	}

	@Test
	public void freeTileRule() {
		// A seeded Random makes the deal repeatable. The messages show tiles are two units wide
		// and tall, so an offset of 1 is half a tile. (2,1,1) lies on tile 1 and covers it.
		// (10,1,0) overlaps both (8,0,0) and (12,0,0) vertically, so both its sides are blocked.
		// (6,3,0) shares no rows with (4,0,0), so both stay free.
		Board board = new Board(Arrays.asList(new int[] {0, 0, 0}, new int[] {2, 0, 0}, new int[] {4, 0, 0},
				new int[] {2, 1, 1}, new int[] {8, 0, 0}, new int[] {10, 1, 0}, new int[] {12, 0, 0},
				new int[] {6, 3, 0}), new Random(1));
		List<int[]> tiles = board.getTiles();
		assertTrue("left end", board.isFree(tiles.get(0)));
		assertFalse("covered by a half-offset tile", board.isFree(tiles.get(1)));
		assertTrue("right open", board.isFree(tiles.get(2)));
		assertTrue("on top", board.isFree(tiles.get(3)));
		assertFalse("both sides blocked by half-offset tiles", board.isFree(tiles.get(5)));
		assertTrue("no neighbour overlaps vertically", board.isFree(tiles.get(7)));
	}

	@Test
	public void secondTapOnOtherFaceSelectsItInstead() throws Exception {
		PlayActivity activity = play(saveGame(-1, "Four", null, null, 4));
		// The list is copied because the board's own list shrinks as pairs are removed.
		List<int[]> tiles = new ArrayList<int[]>(activity.getBoard().getTiles());
		int[] first = tiles.get(0), other = null, otherPair = null, firstPair = null;
		// Four tiles make two pairs. Among tiles 1 to 3, one matches first and the other two form
		// the second pair.
		for (int[] tile : tiles.subList(1, 4))
			if (tile[3] == first[3])
				firstPair = tile;
			else if (other == null)
				other = tile;
			else
				otherPair = tile;
		activity.onTileTouch(first);
		// Tapping a different face moves the selection, and nothing is removed. otherPair then
		// matches other, leaving first and firstPair in their order.
		activity.onTileTouch(other);
		assertEquals(4, activity.getBoard().getTiles().size());
		activity.onTileTouch(otherPair);
		assertEquals(Arrays.asList(first, firstPair), activity.getBoard().getTiles());
		// Two taps on first select and then unselect it, so firstPair is only selected and nothing
		// is removed.
		activity.onTileTouch(first);
		activity.onTileTouch(first);
		activity.onTileTouch(firstPair);
		assertEquals("a second tap on the selected tile unselects it", 2, activity.getBoard().getTiles().size());
	}
}
