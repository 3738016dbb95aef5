/*
 * Drives the layout builder from the game list, for new and edited games. The list starts
 * BuilderActivity with a GAME_ID extra, which is -1 for a new game. Tiles are placed and removed
 * with onGridTouch on the current layer. Saving finishes with the game's id as the result code, or
 * -1 when the user leaves without saving. The result is handed back to the list, which must then
 * show the stored games. TestSupport's startList, saveGame, ids, game and clickDialog set up
 * stored games and read the list.
 */
package com.telsafen.android.mahjongg;

import static com.telsafen.android.mahjongg.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuilderTest {

	/**
	 * setup runs create, start and resume, so views and menus exist before any touch.
	 */
	private static ActivityController<BuilderActivity> builder(Intent intent) {
		return Robolectric.buildActivity(BuilderActivity.class, intent).setup();
	}

	/**
	 * Writes into the most recent dialog, so it must be called while the save dialog is the latest
	 * one.
	 */
	private static void setText(int id, String text) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
	}

	@Test
	public void newGameIsSavedListedOnceAndPlayable() throws Exception {
		MainActivity list = startList(MainActivity.class);
		// 118 is the builder item that Utils.createMenu adds.
		shadowOf(list).clickMenuItem(118);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(-1, intent.getIntExtra("GAME_ID", 0));
		BuilderActivity activity = builder(intent).get();
		// The assertion at 275 expects touches (1,1) and (5,1) to be stored as 0,0,0 and 4,0,0. So
		// stored x and y are the touch minus one, and z is the layer counted from 0.
		activity.onGridTouch(1, 1);
		activity.onGridTouch(5, 1);
		shadowOf(activity).clickMenuItem(1);
		assertEquals("Layer 2", ((TextView) activity.findViewById(R.id.BuilderLayer)).getText().toString());
		activity.onGridTouch(3, 1);
		// This point overlaps the tile just placed at (3,1) on the same layer, so nothing is
		// added.
		activity.onGridTouch(4.2f, 2.2f);
		assertEquals("overlapping a tile of its layer", 3, activity.getTiles().size());
		// A touch inside an existing tile removes it. (3.5,1.5) falls in the tile at (3,1),
		// leaving 2 tiles. The next two touches bring layer 2 to 2 tiles, 4 in all.
		activity.onGridTouch(3.5f, 1.5f);
		assertEquals("removed", 2, activity.getTiles().size());
		activity.onGridTouch(3, 1);
		activity.onGridTouch(5, 1);
		shadowOf(activity).clickMenuItem(100);
		setText(R.id.GameNameEdit, "Bridge");
		setText(R.id.GameAuthorEdit, "Ann");
		// Stored records separate their fields with tabs, as the reader test's input shows. The
		// tab in the comment is expected back as a space at 273.
		setText(R.id.GameCommentEdit, "two\tlayers");
		clickDialog(YES);
		// Item 101 saves and finishes. The first user game gets FIRST_USER_ID, which becomes the
		// result code.
		shadowOf(activity).clickMenuItem(101);
		assertTrue(activity.isFinishing());
		assertEquals(MahjonggData.FIRST_USER_ID, shadowOf(activity).getResultCode());
		// Robolectric does not route results between activities, so the result is handed to the
		// list by hand. The list must then show built-ins 1, 2, 3 followed by the new id.
		shadowOf(list).receiveResult(intent, shadowOf(activity).getResultCode(), null);
		assertEquals(ids(1, 2, 3, MahjonggData.FIRST_USER_ID), ids(list));
		MahjonggData game = game(list, MahjonggData.FIRST_USER_ID);
		assertEquals("Bridge", game.getName());
		assertEquals("Ann", game.getAuthor());
		assertEquals("two layers", game.getComment());
		assertTrue(game.getPreview() != null && !game.isUnfinished());
		assertEquals("[0,0,0, 4,0,0, 2,0,1, 4,0,1]", tiles(game.getTiles()));
		assertEquals(PlayActivity.class.getName(), tapToPlay(list, game));
	}

	/**
	 * Formats x, y and z of each tile as "x,y,z" joined by ", " for a single string comparison.
	 * Any fourth element is ignored.
	 */
	private static String tiles(List<int[]> tiles) {
		StringBuilder text = new StringBuilder();
		for (int[] tile : tiles)
			text.append(text.length() == 0 ? "" : ", ").append(tile[0] + "," + tile[1] + "," + tile[2]);
		return "[" + text + "]";
	}

	private static String tapToPlay(MainActivity list, MahjonggData game) {
		list.onItemClick(game);
		return shadowOf(list).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void editChangesTheGameInPlace() throws Exception {
		int id = saveGame(-1, "Old", null, null, 2);
		// The second game takes id + 1, so the edit must change game id in place without
		// renumbering or duplicating it, as 307 checks.
		saveGame(-1, "Other", null, null, 2);
		MainActivity list = startList(MainActivity.class);
		list.onItemLongClick(game(list, id));
		((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.MenuItemText).getParent().getParent())
				.getChildAt(2).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(id, intent.getIntExtra("GAME_ID", 0));
		BuilderActivity activity = builder(intent).get();
		assertEquals("Old", ((TextView) activity.findViewById(R.id.BuilderTitleText)).getText().toString());
		// This touch is expected to remove one of the two saved tiles, leaving only [4,0,0]. One
		// tile is an odd count, so the game is unfinished.
		activity.onGridTouch(1, 1);
		activity.save();
		assertEquals(id, shadowOf(activity).getResultCode());
		shadowOf(list).receiveResult(intent, id, null);
		assertEquals(ids(1, 2, 3, id, id + 1), ids(list));
		assertEquals("[4,0,0]", tiles(game(list, id).getTiles()));
		assertTrue("a single tile is unfinished", game(list, id).isUnfinished());
	}

	@Test
	public void leavingUnsavedKeepsTheListAndAnEmptySaveIsListed() throws Exception {
		MainActivity list = startList(MainActivity.class);
		shadowOf(list).clickMenuItem(118);
		Intent intent = shadowOf(list).getNextStartedActivity();
		ActivityController<BuilderActivity> controller = builder(intent);
		controller.get().onGridTouch(1, 1);
		// Back without saving gives result -1. The list is unchanged and no user game is stored.
		controller.get().onBackPressed();
		assertEquals(-1, shadowOf(controller.get()).getResultCode());
		shadowOf(list).receiveResult(intent, -1, null);
		assertEquals(ids(1, 2, 3), ids(list));
		assertEquals(0, MahjonggData.getUserGameIds(list).length);
		// A new builder from the same intent starts empty, and 101 saves an empty game.
		controller = builder(intent);
		shadowOf(controller.get()).clickMenuItem(101);
		shadowOf(list).receiveResult(intent, shadowOf(controller.get()).getResultCode(), null);
		assertEquals(ids(1, 2, 3, MahjonggData.FIRST_USER_ID), ids(list));
		// A new list reads the games from storage again. The empty game is shown as "Nameless" and
		// counts as unfinished.
		MahjonggData empty = game(startList(MainActivity.class), MahjonggData.FIRST_USER_ID);
		assertEquals("an empty game is listed after a restart", "Nameless", empty.getShownName());
		assertTrue(empty.isUnfinished());
	}
}
