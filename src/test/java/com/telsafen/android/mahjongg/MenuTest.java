/*
 * Exercises the list's options menu items from Utils.createMenu: background chooser, settings with
 * orientation, about dialog and sound toggle. choose clicks an item by id and returns the next
 * started intent, or null when the item only shows a dialog. Changes made in another activity are
 * handed back to the list with receiveResult.
 */
package com.telsafen.android.mahjongg;

import static com.telsafen.android.mahjongg.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.ListPreference;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.quasanex.mahjongg.R;
import com.pelnenex.utils.setting.DefaultAppSetting;
import com.telsafen.android.background.BackgroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static Intent choose(MainActivity list, int item) {
		shadowOf(list).clickMenuItem(item);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void chosenBackgroundIsShownBehindTheBoard() throws Exception {
		MainActivity list = startList(MainActivity.class);
		Intent intent = choose(list, 117);
		assertEquals(BackgroundActivity.class.getName(), intent.getComponent().getClassName());
		BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class, intent).setup().get();
		GridView chooser = activity.findViewById(R.id.BuildinChooser);
		// The chooser offers 12 built-in backgrounds.
		assertEquals(12, chooser.getAdapter().getCount());
		// A play screen opened before any choice shows background00.
		PlayActivity before = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("GAME_ID", 1)).setup().get();
		assertEquals(R.drawable.background00, shadowOf(before.findViewById(R.id.PlayArrea).getBackground()).getCreatedFromResId());
		// Position 3 picks background03 and closes the chooser. A play screen built afterwards
		// shows it, so the choice is stored rather than passed in an intent.
		chooser.performItemClick(null, 3, 3);
		assertTrue(activity.isFinishing());
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("GAME_ID", 1)).setup().get();
		assertEquals(R.drawable.background03, shadowOf(play.findViewById(R.id.PlayArrea).getBackground()).getCreatedFromResId());
	}

	@Test
	public void orientationFromSettingsIsAppliedWhenTheyCloseAndKept() throws Exception {
		MainActivity list = startList(MainActivity.class);
		// With nothing stored, Utils.setOrientation applies its "-1" default, which is
		// UNSPECIFIED.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, list.getRequestedOrientation());
		Intent intent = choose(list, 116);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		ListPreference orientation = (ListPreference) settings.findPreference(list.getString(R.string.pref_orientation_key));
		assertEquals("Landscape", orientation.getEntries()[1]);
		// "0" is the stored value. ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE is 0, the value
		// parseInt gives in Utils.setOrientation.
		orientation.setValue("0");
		// On the settings result, the list applies the orientation again. A newly started list
		// reads it as well, so the choice is kept.
		shadowOf(list).receiveResult(intent, 0, null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, list.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, startList(MainActivity.class).getRequestedOrientation());
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		MainActivity list = startList(MainActivity.class);
		// About shows a dialog and starts no activity, so the intent is null.
		assertNull(choose(list, 115));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Mahjongg Lite", shadowOf(dialog).getTitle().toString());
		// The version comes from the package's versionName.
		assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void soundItemTogglesSettingIconTitleAndMusic() throws Exception {
		MainActivity list = startList(MainActivity.class);
		RoboMenu menu = new RoboMenu(list);
		list.onCreateOptionsMenu(menu);
		// A menu built with all items has five: builder, background, settings, about, sound.
		assertEquals(5, menu.size());
		MenuItem sound = menu.findItem(2001);
		assertEquals("sound on", sound.getTitle());
		// Selecting the item flips the setting, updates the title and icon of the same item, and
		// stops the music. The second selection turns sound back on and plays again.
		list.onMenuItemSelected(0, sound);
		assertFalse(DefaultAppSetting.getInstance(list).enableSound());
		assertEquals("sound off", sound.getTitle());
		assertEquals(R.drawable.icon_sound_off, shadowOf(sound.getIcon()).getCreatedFromResId());
		assertNull(list.mp3);
		list.onMenuItemSelected(0, sound);
		assertTrue(DefaultAppSetting.getInstance(list).enableSound() && list.mp3.isPlaying());
		assertEquals(R.drawable.icon_sound_on, shadowOf(sound.getIcon()).getCreatedFromResId());
		// A fresh menu built after sound is set off shows "sound off", because createMenu reads
		// the setting each time.
		menu = new RoboMenu(list);
		DefaultAppSetting.getInstance(list).enableSound(false);
		list.onCreateOptionsMenu(menu);
		assertEquals("sound off", menu.findItem(2001).getTitle());
	}
}
