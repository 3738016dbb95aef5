/*
 * Exercises the popup that a long press on a game opens. It checks which rows it shows and
 * enables, the statistics dialog, delete with confirmation, deleting while previews load, and the
 * info dialog. popup returns the rows keyed by their text in display order, and text reads a view
 * from the latest dialog.
 */
package com.telsafen.android.mahjongg;

import static com.telsafen.android.mahjongg.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.mahjongg.R;
import com.pelnenex.utils.setting.DefaultAppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	/**
	 * Long-presses the game and returns the popup's rows by their text.
	 */
	private static Map<String, View> popup(MainActivity list, int id) {
		list.onItemLongClick(game(list, id));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Rows are two levels above a MenuItemText view. The LinkedHashMap keeps display order, so
		// keySet prints that order.
		ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.MenuItemText).getParent().getParent();
		Map<String, View> items = new LinkedHashMap<String, View>();
		for (int i = 0; i < rows.getChildCount(); i++)
			items.put(((TextView) rows.getChildAt(i).findViewById(R.id.MenuItemText)).getText().toString(), rows.getChildAt(i));
		return items;
	}

	private static String text(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void longPressShowsItemsEnabledAsTheGameAllows() throws Exception {
		int unfinished = saveGame(-1, "Odd", null, null, 3);
		int full = saveGame(-1, null, "me", null, 2);
		MainActivity list = startList(MainActivity.class);
		// Built-in games show only Play and Statistics.
		assertEquals("[Play, Statistics]", popup(list, 1).keySet().toString());
		Map<String, View> items = popup(list, unfinished);
		assertEquals("[Play, Statistics, Edit, Delete, Info]", items.keySet().toString());
		// Play is disabled for the unfinished game, and Info for a game with neither author nor
		// comment. Clicking the disabled Play leaves the popup open and starts nothing.
		assertFalse(items.get("Play").isEnabled());
		assertFalse(items.get("Info").isEnabled());
		items.get("Play").performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(list).getNextStartedActivity());
		items = popup(list, full);
		// A game with an author and an even tile count enables both rows. Play then closes the
		// popup and starts its GAME_ID.
		assertTrue(items.get("Play").isEnabled() && items.get("Info").isEnabled());
		items.get("Play").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(full, shadowOf(list).getNextStartedActivity().getIntExtra("GAME_ID", 0));
	}

	@Test
	public void statisticsShowWhatPlayingStored() throws Exception {
		MainActivity list = startList(MainActivity.class);
		MahjonggData tower = new MahjonggData(list, 3);
		// Two wins, at 95 s and 130 s, and one loss: the best time is 95 s, shown as 1:35. A later
		// win at 0 s must count as the best time, 0:00.
		tower.saveResult(true, 95);
		tower.saveResult(true, 130);
		tower.saveResult(false, 20);
		popup(list, 3).get("Statistics").performClick();
		assertEquals("Tower", text(R.id.StatisticsGameName));
		assertEquals("Wins: 2", text(R.id.StatisticsWins));
		assertEquals("Losses: 1", text(R.id.StatisticsLosses));
		assertEquals("Best time: 1:35", text(R.id.StatisticsBestTime));
		tower.saveResult(true, 0);
		tower.saveResult(true, 65);
		popup(list, 3).get("Statistics").performClick();
		assertEquals("a win in 0:00 is the best time", "Best time: 0:00", text(R.id.StatisticsBestTime));
	}

	@Test
	public void deleteAsksAndChangesTheListOnlyWhenItDeleted() throws Exception {
		int id = saveGame(-1, null, null, null, 2);
		MainActivity list = startList(MainActivity.class);
		popup(list, id).get("Delete").performClick();
		// A null name is shown as "Nameless" in the question.
		assertEquals("Delete the game \"Nameless\"?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		clickDialog(NO);
		assertEquals(ids(1, 2, 3, id), ids(list));
		// The game is deleted behind the list's back, so the popup's delete fails and the game
		// stays listed.
		MahjonggData.deleteGame(list, id);
		popup(list, id).get("Delete").performClick();
		clickDialog(YES);
		assertEquals("a failed delete keeps the game listed", ids(1, 2, 3, id), ids(list));
		// Saving under the same id brings the game back. Deleting it then removes it from the list
		// and from storage.
		saveGame(id, null, null, null, 2);
		popup(list, id).get("Delete").performClick();
		clickDialog(YES);
		assertEquals(ids(1, 2, 3), ids(list));
		assertEquals(0, MahjonggData.getUserGameIds(list).length);
	}

	@Test
	public void deletingWhilePreviewsLoadLeavesTheRestLoading() throws Exception {
		int id = saveGame(-1, null, null, null, 2);
		DefaultAppSetting.getInstance(RuntimeEnvironment.getApplication()).enableSound(false);
		MainActivity list;
		// GameLoader waits at its first post to the main queue until the game is deleted.
		synchronized (Looper.getMainLooper().getQueue()) {
			// Setup, popup and delete all run while the loader is held, so the game is deleted
			// before any preview is made.
			list = Robolectric.buildActivity(MainActivity.class).setup().get();
			popup(list, id).get("Delete").performClick();
			clickDialog(YES);
		}
		// After loading, every remaining game must have a preview, so the deleted game did not
		// stop the rest.
		assertTrue(games(loaded(list)).stream().allMatch(game -> game.getPreview() != null));
	}

	@Test
	public void infoShowsAuthorAndCommentLeavingOutTheMissingOne() throws Exception {
		int both = saveGame(-1, "B", "Ann", "Hard one", 2), author = saveGame(-1, "A", "Bob", null, 2);
		MainActivity list = startList(MainActivity.class);
		popup(list, both).get("Info").performClick();
		assertEquals("Ann", text(R.id.game_info_author));
		assertEquals("Hard one", text(R.id.game_info_comment));
		popup(list, author).get("Info").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Bob", text(R.id.game_info_author));
		// A missing comment hides its whole layout, while the author layout stays visible.
		assertEquals(View.GONE, dialog.findViewById(R.id.game_info_comment_layout).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.game_info_author_layout).getVisibility());
	}
}
