/*
 * Reads, writes and describes one game layout and its play statistics. A record is read byte by
 * byte up to a newline, decoded as UTF-8 and split into fields. Loading by id scans the built-in
 * list or the user file until a record has that id. Saving builds the same line format after
 * replacing tabs and line breaks in the text fields, so the line always splits back into six
 * fields. Win, loss and best-time counts are kept in the "statistics" preferences, keyed by game
 * id.
 */
package com.telsafen.android.mahjongg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One game layout. A record is one line: id, name, layout id, author, comment and the tiles, split
 * by tabs; an empty field is a missing value and the tiles are "x,y,z" split by spaces. The
 * built-in games are the records of raw/games_list, each user game is the file game_ID.
 */
public class MahjonggData implements Comparable<MahjonggData> {
	/**
	 * Ids from this value up are read from user files; lower ids are looked up in the built-in
	 * list.
	 */
	public static final int FIRST_USER_ID = 16777216;
	private static final String USER_GAME_PREFIX = "game_";

	public static class LoadExeption extends Exception {
		public LoadExeption(String message) {
			super(message);
		}
	}

	private final Context mContext;
	private int mId;
	private String mName, mLayoutID, mAuthor, mComment;
	/**
	 * parse fills this list with face -1 for every tile, and getTiles hands out the list itself.
	 */
	private final List<int[]> mTiles = new ArrayList<int[]>();
	private Bitmap mPreview;
	/**
	 * Stay 0 until loadStatistics runs.
	 */
	private int mWins, mLosses, mBestTime;

	/**
	 * Reads the next record of the stream and leaves the stream at the record after it.
	 */
	public MahjonggData(Context context, InputStream stream) throws LoadExeption {
		mContext = context;
		parse(readRecord(stream));
	}

	/**
	 * Loads a built-in game (an id below FIRST_USER_ID) or a stored user game.
	 */
	public MahjonggData(Context context, int id) throws LoadExeption {
		mContext = context;
		try {
			// The id alone picks the source: the raw resource or the file game_ID.
			InputStream stream = id < FIRST_USER_ID
					? context.getResources().openRawResource(R.raw.games_list)
					: context.openFileInput(USER_GAME_PREFIX + id);
			try {
				// Each pass overwrites every field with the next record, until one has the wanted
				// id.
				while (stream.available() > 0) {
					parse(readRecord(stream));
					if (mId == id)
						return;
				}
			} finally {
				// Closes the stream in finally, so it is closed even when the loop returns.
				stream.close();
			}
		} catch (IOException e) {
			throw new LoadExeption(e.toString());
		}
		// Reached only when no record had the id.
		throw new LoadExeption("no game " + id);
	}

	private static String readRecord(InputStream stream) throws LoadExeption {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			// Stops at a newline or at end of stream; the newline is used up but not kept. A
			// carriage return would stay in the last field, which parse trims.
			for (int c = stream.read(); c != -1 && c != '\n'; c = stream.read())
				line.write(c);
			// Decodes the whole line at once, so characters of several bytes stay intact.
			return line.toString("UTF-8");
		} catch (IOException e) {
			throw new LoadExeption(e.toString());
		}
	}

	private void parse(String record) throws LoadExeption {
		// Limit -1 keeps empty fields at the end, so "5\tA\tl\t\t\t" still splits into six fields.
		String[] fields = record.split("\t", -1);
		if (fields.length != 6)
			throw new LoadExeption("bad record: " + record);
		try {
			mId = Integer.parseInt(fields[0].trim());
			mName = emptyToNull(fields[1]);
			mLayoutID = fields[2];
			mAuthor = emptyToNull(fields[3]);
			mComment = emptyToNull(fields[4]);
			// Cleared because the id constructor may parse several records into the same object.
			mTiles.clear();
			// "".split(" +") gives one empty string, which is skipped, so an empty tile field
			// means a game with no tiles.
			for (String tile : fields[5].trim().split(" +")) {
				if (tile.isEmpty())
					continue;
				String[] xyz = tile.split(",");
				if (xyz.length != 3)
					throw new LoadExeption("bad tile: " + tile);
				mTiles.add(new int[] {Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]),
						Integer.parseInt(xyz[2]), -1});
			}
		} catch (NumberFormatException e) {
			// A non-number in the id or in any tile gives the same bad record error.
			throw new LoadExeption("bad record: " + record);
		}
	}

	private static String emptyToNull(String text) {
		return text.isEmpty() ? null : text;
	}

	private static String clean(String text) {
		// Replaces tabs and line breaks so the text can't add fields or lines. Null becomes an
		// empty field, which parse reads back as null.
		return text == null ? "" : text.replaceAll("[\t\r\n]", " ").trim();
	}

	/**
	 * Stores a user game; an id below zero gets the next free user id.
	 *
	 * @return the id under which the game was stored
	 */
	public static int saveUserGame(Context context, int id, String name, String author,
			String comment, List<int[]> tiles) throws IOException {
		if (id < 0) {
			// Starts at FIRST_USER_ID and goes one past the largest stored user id: stored
			// 16777216 and 16777218 give 16777219.
			id = FIRST_USER_ID;
			for (int userId : getUserGameIds(context))
				id = Math.max(id, userId + 1);
		}
		StringBuilder record = new StringBuilder();
		// Every user game is written with the layout id layout_template.
		record.append(id).append('\t').append(clean(name)).append("\tlayout_template\t")
				.append(clean(author)).append('\t').append(clean(comment)).append('\t');
		for (int[] tile : tiles)
			record.append(tile[0]).append(',').append(tile[1]).append(',').append(tile[2]).append(' ');
		// MODE_PRIVATE overwrites an existing file, so saving an edited game replaces its record.
		OutputStream out = context.openFileOutput(USER_GAME_PREFIX + id, Context.MODE_PRIVATE);
		out.write((record + "\n").getBytes("UTF-8"));
		out.close();
		return id;
	}

	public static int[] getUserGameIds(Context context) {
		List<Integer> found = new ArrayList<Integer>();
		// File names after the prefix that aren't numbers are logged and skipped.
		for (String file : context.fileList())
			if (file.startsWith(USER_GAME_PREFIX))
				try {
					found.add(Integer.parseInt(file.substring(USER_GAME_PREFIX.length())));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
		int[] ids = new int[found.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = found.get(i);
		Arrays.sort(ids);
		return ids;
	}

	public static boolean deleteGame(Context context, int id) {
		return context.deleteFile(USER_GAME_PREFIX + id);
	}

	public int getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	/**
	 * @return the name, or the string nameless for a game without one
	 */
	public String getShownName() {
		return mName == null ? mContext.getString(R.string.nameless) : mName;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public String getComment() {
		return mComment;
	}

	public String getLayoutID() {
		return mLayoutID;
	}

	/**
	 * @return the tiles as {x, y, z, -1}
	 */
	public List<int[]> getTiles() {
		return mTiles;
	}

	/**
	 * A game that can't be dealt in pairs can't be played.
	 */
	public boolean isUnfinished() {
		// A layout with an odd count, such as 143 tiles, is unfinished because Board deals faces
		// in pairs.
		return mTiles.isEmpty() || mTiles.size() % 2 != 0;
	}

	public Bitmap getPreview() {
		return mPreview;
	}

	public void setmPreview(Bitmap preview) {
		mPreview = preview;
	}

	public void createPreview(int width, int height) {
		// Draws with no selection and no faded layer. Every face is -1, so all tiles are blank.
		Bitmap preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		BoardView.drawBoard(new Canvas(preview), width, height, mTiles, null, -1);
		mPreview = preview;
	}

	private SharedPreferences statistics() {
		return mContext.getSharedPreferences("statistics", Context.MODE_PRIVATE);
	}

	public void loadStatistics() {
		SharedPreferences statistics = statistics();
		mWins = statistics.getInt("wins" + mId, 0);
		mLosses = statistics.getInt("losses" + mId, 0);
		// The best time defaults to -1, meaning no win yet.
		mBestTime = statistics.getInt("best" + mId, -1);
	}

	/**
	 * Counts a won game played in the given seconds, or a lost one.
	 */
	public void saveResult(boolean won, int seconds) {
		// Reloads first, so the counts being increased are the stored ones.
		loadStatistics();
		SharedPreferences.Editor editor = statistics().edit();
		if (!won)
			editor.putInt("losses" + mId, mLosses + 1);
		else {
			editor.putInt("wins" + mId, mWins + 1);
			// Only a strictly shorter game replaces the best time.
			if (mBestTime < 0 || seconds < mBestTime)
				editor.putInt("best" + mId, seconds);
		}
		editor.commit();
		// Reloads so the getters show the new counts.
		loadStatistics();
	}

	public int getWins() {
		return mWins;
	}

	public int getLosses() {
		return mLosses;
	}

	/**
	 * @return the shortest won game in seconds, -1 before the first win
	 */
	public int getBestTime() {
		return mBestTime;
	}

	public void showInfo(Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.game_info, null);
		((TextView) view.findViewById(R.id.game_info_author)).setText(mAuthor);
		((TextView) view.findViewById(R.id.game_info_comment)).setText(mComment);
		// Hides the author and comment rows when those values are missing.
		view.findViewById(R.id.game_info_author_layout).setVisibility(mAuthor == null ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.game_info_comment_layout).setVisibility(mComment == null ? View.GONE : View.VISIBLE);
		new AlertDialog.Builder(activity)
				.setTitle(getShownName())
				.setView(view)
				.setPositiveButton(R.string.title_ok, null)
				.show();
	}

	@Override
	public int compareTo(MahjonggData other) {
		// Games sort by id, which puts every user game after the built-in ones in the list.
		return Integer.compare(mId, other.mId);
	}
}
