/*
 * Runs one game from the deal to its end. onCreate loads the layout by id, sets the chosen
 * background and calls startGame. startGame deals a new Board, gives its live tile list to
 * BoardView and starts a one-second timer on a Handler. Each touch goes through tileAt to
 * onTileTouch, which selects or matches and then checks for a win or a dead end. endGame stops the
 * timer, records the result and then either closes the screen or offers a new deal.
 */
package com.telsafen.android.mahjongg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

import java.util.Random;

/**
 * Plays the game named by the extra GAME_ID: a free tile is selected by a tap, and a second free
 * tile with the same face removes both.
 */
public class PlayActivity extends Activity implements BoardView.Listener {
	private final Handler mHandler = new Handler();
	private MahjonggData mMahjongg;
	private Board mBoard;
	private BoardView mBoardView;
	private int[] mSelected;
	private long mStartTime;
	private boolean mRunning;

	/**
	 * Updates the label, then posts itself again only while mRunning is set. Clearing the flag
	 * ends the chain after at most one more tick.
	 */
	private final Runnable mTimer = new Runnable() {
		@Override
		public void run() {
			((TextView) findViewById(R.id.PlayTimer)).setText(formatTime(getSeconds()));
			if (mRunning)
				mHandler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_view);
		try {
			// A failed load closes the screen before any view is set up.
			mMahjongg = new MahjonggData(this, getIntent().getIntExtra("GAME_ID", -1));
		} catch (MahjonggData.LoadExeption e) {
			e.printStackTrace();
			finish();
			return;
		}
		((TextView) findViewById(R.id.PlayTitleText)).setText(mMahjongg.getShownName());
		mBoardView = (BoardView) findViewById(R.id.PlayArrea);
		// Uses the same resource arithmetic as BackgroundActivity; with no stored choice it shows
		// background00.
		mBoardView.setBackgroundResource(R.drawable.background00
				+ PreferenceManager.getDefaultSharedPreferences(this).getInt("background", 0));
		mBoardView.setListener(this);
		startGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no pending tick writes to the label after the activity is destroyed.
		mRunning = false;
		mHandler.removeCallbacks(mTimer);
	}

	private void startGame() {
		// Deals again from the layout, so a restart reshuffles the faces.
		mBoard = new Board(mMahjongg.getTiles(), new Random());
		mSelected = null;
		mBoardView.setSelected(null);
		// A grid size of 0 fits the drawing to the tiles.
		mBoardView.setTiles(mBoard.getTiles(), 0, 0);
		mStartTime = SystemClock.elapsedRealtime();
		mRunning = true;
		// Removes any pending tick before running one now, so a restart never leaves two timer
		// chains.
		mHandler.removeCallbacks(mTimer);
		mTimer.run();
	}

	public Board getBoard() {
		return mBoard;
	}

	private int getSeconds() {
		// elapsedRealtime keeps counting through sleep and ignores changes to the wall clock.
		return (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
	}

	public static String formatTime(int seconds) {
		// 125 seconds gives "2:05".
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onBoardTouch(BoardView view, float x, float y) {
		int[] tile = view.tileAt(x, y);
		if (tile != null)
			onTileTouch(tile);
	}

	/**
	 * Selects a free tile, or removes it with the selected one when their faces match.
	 */
	public void onTileTouch(int[] tile) {
		// Touches are ignored after the game ends and on blocked tiles.
		if (!mRunning || !mBoard.isFree(tile))
			return;
		// Tapping the selected tile again unselects it. A pair that doesn't match moves the
		// selection to the new tile.
		if (tile == mSelected)
			mSelected = null;
		else if (mSelected != null && mBoard.match(mSelected, tile))
			mSelected = null;
		else
			mSelected = tile;
		mBoardView.setSelected(mSelected);
		if (mBoard.isWon())
			endGame(true);
		else if (mBoard.isLost())
			endGame(false);
	}

	private void endGame(boolean won) {
		// Clearing the flag stops the timer and blocks further touches before the result is saved.
		mRunning = false;
		int seconds = getSeconds();
		mMahjongg.saveResult(won, seconds);
		if (won)
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.win_message, formatTime(seconds)))
					.setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.show();
		else
			Utils.Question(this, getString(R.string.no_moves_start_question), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startGame();
				}
			});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Utils.createMenu(this, menu, false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only item id 118 is handled here, and it is passed back as the result code.
		if (item.getItemId() != 118)
			return super.onOptionsItemSelected(item);
		setResult(118);
		finish();
		return true;
	}
}
