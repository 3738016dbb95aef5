/*
 * Static helpers that the app's activities call, each working on the Activity it is passed and
 * keeping no state of its own. They read display metrics, show short toasts, yes/no and about
 * dialogs, fill the options menu, and apply the stored screen orientation. createMenu reads the
 * sound setting each time it runs, so a freshly built menu always matches the current setting.
 */
package com.telsafen.android.mahjongg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.widget.Toast;

import com.quasanex.mahjongg.R;
import com.pelnenex.utils.setting.DefaultAppSetting;

public class Utils {

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		return activity.getResources().getDisplayMetrics();
	}

	/**
	 * The text argument is a string resource id, not the text itself.
	 */
	public static void Note(Activity activity, int text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Asks a yes/no question; yes calls the listener.
	 */
	public static void Question(Activity activity, String question, DialogInterface.OnClickListener yes) {
		// The negative button has no listener, so "no" only dismisses the dialog. The listener
		// runs only on "yes".
		new AlertDialog.Builder(activity)
				.setMessage(question)
				.setPositiveButton(R.string.yes, yes)
				.setNegativeButton(R.string.no, null)
				.show();
	}

	/**
	 * The list's menu, or with all false only the builder item, for the play screen.
	 */
	public static void createMenu(Activity activity, Menu menu, boolean all) {
		// The builder item is added before the early return, so the play screen gets a one-item
		// menu; PlayTest expects size 1. The list gets all five items.
		menu.add(0, 118, 0, R.string.builder_item).setIcon(R.drawable.icon_builder);
		if (!all)
			return;
		menu.add(0, 117, 0, R.string.background_item).setIcon(R.drawable.icon_background);
		menu.add(0, 116, 0, R.string.settings_item).setIcon(R.drawable.icon_settings);
		menu.add(0, 115, 0, R.string.about_item).setIcon(R.drawable.icon_about);
		// The sound item's title and icon are taken from the setting at build time. With sound on,
		// the title is "sound on" and the icon is icon_sound_on.
		boolean sound = DefaultAppSetting.getInstance(activity).enableSound();
		menu.add(0, 2001, 0, sound ? "sound on" : "sound off")
				.setIcon(sound ? R.drawable.icon_sound_on : R.drawable.icon_sound_off);
	}

	public static void showAbout(Activity activity) {
		String version;
		try {
			// Flags 0 asks only for basic package info. If the package is not found, the dialog
			// shows "?" as the version.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "?";
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.version_text, version))
				.setPositiveButton(R.string.title_ok, null)
				.show();
	}

	/**
	 * Applies the stored orientation, an ActivityInfo.SCREEN_ORIENTATION_* value.
	 */
	public static void setOrientation(Activity activity) {
		// With no stored value, "-1" is used, which is
		// ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. A stored "0" becomes
		// SCREEN_ORIENTATION_LANDSCAPE. A stored value that is not an integer makes parseInt throw
		// NumberFormatException.
		String value = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(activity.getString(R.string.pref_orientation_key), "-1");
		activity.setRequestedOrientation(Integer.parseInt(value));
	}
}
