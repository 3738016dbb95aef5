/*
 * Fills the statistics layout from the game's counters and shows it in a dialog with one OK
 * button. It reads only the values MahjonggData already holds, so the counts are as recent as its
 * last loadStatistics or saveResult call. A best time below zero is shown as a dash instead of a
 * time.
 */
package com.telsafen.android.mahjongg;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

/**
 * Shows the results stored for a game; loadStatistics() must have read them.
 */
public class StatisticsDialog {

	public static void show(Activity activity, MahjonggData mahjongg) {
		View view = activity.getLayoutInflater().inflate(R.layout.statistics_view, null);
		((TextView) view.findViewById(R.id.StatisticsGameName)).setText(mahjongg.getShownName());
		((TextView) view.findViewById(R.id.StatisticsWins)).setText(
				activity.getString(R.string.wins_text, mahjongg.getWins()));
		((TextView) view.findViewById(R.id.StatisticsLosses)).setText(
				activity.getString(R.string.losses_text, mahjongg.getLosses()));
		((TextView) view.findViewById(R.id.StatisticsBestTime)).setText(activity.getString(R.string.best_time_text,
				mahjongg.getBestTime() < 0 ? "-" : PlayActivity.formatTime(mahjongg.getBestTime())));
		new AlertDialog.Builder(activity)
				.setTitle(R.string.statistics_title)
				.setView(view)
				.setPositiveButton(R.string.title_ok, null)
				.show();
	}
}
