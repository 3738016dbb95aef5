/*
 * Edits a layout as a list of blank tiles on a fixed 32 by 20 grid with up to eight layers.
 * Touches go from BoardView through toGrid, for the current layer, into onGridTouch, which edits
 * the shared mTiles list and redraws. The layer is chosen from the options menu, and the name,
 * author and comment from a dialog. save writes everything through MahjonggData.saveUserGame.
 */
package com.telsafen.android.mahjongg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a new user game (extra GAME_ID -1) or edits one; a tap on the current layer adds a tile
 * or removes that layer's tile under it. Saving closes it with the game's id as the result code,
 * leaving otherwise gives -1.
 */
public class BuilderActivity extends Activity implements BoardView.Listener {
	/**
	 * Menu ids 100 and 101 lie above the layer item ids 0 to 7, so onOptionsItemSelected can tell
	 * them apart.
	 */
	private static final int GRID_WIDTH = 32, GRID_HEIGHT = 20, MENU_NAME = 100, MENU_SAVE = 101;
	/**
	 * The index into this array is both the layer number and that layer's menu item id.
	 */
	private static final int[] LAYERS = {R.string.layer1_item, R.string.layer2_item, R.string.layer3_item,
			R.string.layer4_item, R.string.layer5_item, R.string.layer6_item, R.string.layer7_item,
			R.string.layer8_item};

	private int mId;
	private String mName, mAuthor, mComment;
	private final List<int[]> mTiles = new ArrayList<int[]>();
	private int mLayer;
	private BoardView mBoardView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so leaving by back, or after a failed save, reports -1.
		setResult(-1);
		setContentView(R.layout.builder_view);
		mId = getIntent().getIntExtra("GAME_ID", -1);
		if (mId >= 0)
			try {
				MahjonggData mahjongg = new MahjonggData(this, mId);
				mName = mahjongg.getName();
				mAuthor = mahjongg.getAuthor();
				mComment = mahjongg.getComment();
				// Loaded tiles carry face -1, so BoardView draws them blank.
				mTiles.addAll(mahjongg.getTiles());
			} catch (MahjonggData.LoadExeption e) {
				e.printStackTrace();
				// A game that fails to load is treated as new, so saving stores it under a fresh
				// id.
				mId = -1;
			}
		mBoardView = (BoardView) findViewById(R.id.BuilderArrea);
		// The fixed grid keeps the drawing scale the same however many tiles there are, and toGrid
		// uses the same scale.
		mBoardView.setTiles(mTiles, GRID_WIDTH, GRID_HEIGHT);
		mBoardView.setListener(this);
		// Needs mBoardView, so it must come after findViewById.
		setLayer(0);
		showName();
	}

	public void setLayer(int layer) {
		mLayer = layer;
		mBoardView.setLayer(layer);
		((TextView) findViewById(R.id.BuilderLayer)).setText(LAYERS[layer]);
	}

	private void showName() {
		((TextView) findViewById(R.id.BuilderTitleText)).setText(mName == null ? getString(R.string.nameless) : mName);
	}

	public List<int[]> getTiles() {
		return mTiles;
	}

	@Override
	public void onBoardTouch(BoardView view, float x, float y) {
		float[] grid = view.toGrid(x, y, mLayer);
		onGridTouch(grid[0], grid[1]);
	}

	/**
	 * Removes the current layer's tile under the point (in half-tile units), or else adds a tile
	 * centred on it where it overlaps no tile of that layer.
	 */
	public void onGridTouch(float x, float y) {
		// Removing from mTiles inside the for-each loop works only because the method returns
		// straight after.
		for (int[] tile : mTiles)
			if (tile[2] == mLayer && tile[0] <= x && x < tile[0] + 2 && tile[1] <= y && y < tile[1] + 2) {
				mTiles.remove(tile);
				mBoardView.invalidate();
				return;
			}
		// Rounds to the nearest tile origin, so the tile is centred on the touch: x 7.4 gives
		// round(6.4) = 6, a tile covering 6 to 8.
		int tileX = Math.round(x - 1), tileY = Math.round(y - 1);
		// Keeps the whole tile inside the grid, with origins 0 to 30 in x and 0 to 18 in y.
		if (tileX < 0 || tileY < 0 || tileX > GRID_WIDTH - 2 || tileY > GRID_HEIGHT - 2)
			return;
		// Only tiles on the same layer refuse the new tile; tiles on other layers may overlap it.
		for (int[] tile : mTiles)
			if (tile[2] == mLayer && Math.abs(tile[0] - tileX) < 2 && Math.abs(tile[1] - tileY) < 2)
				return;
		mTiles.add(new int[] {tileX, tileY, mLayer, -1});
		mBoardView.invalidate();
	}

	public void setNameAndInfo(String name, String author, String comment) {
		// Text that is blank after trimming becomes null, but text that is kept is stored
		// untrimmed.
		mName = name.trim().isEmpty() ? null : name;
		mAuthor = author.trim().isEmpty() ? null : author;
		mComment = comment.trim().isEmpty() ? null : comment;
		showName();
	}

	public void save() {
		try {
			// The returned id becomes the result code; for a new game it is the new user id. If
			// saving throws, setResult never runs and the activity stays open.
			setResult(MahjonggData.saveUserGame(this, mId, mName, mAuthor, mComment, mTiles));
			finish();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void askNameAndInfo() {
		final View view = getLayoutInflater().inflate(R.layout.game_name, null);
		final EditText name = (EditText) view.findViewById(R.id.GameNameEdit),
				author = (EditText) view.findViewById(R.id.GameAuthorEdit),
				comment = (EditText) view.findViewById(R.id.GameCommentEdit);
		name.setText(mName);
		author.setText(mAuthor);
		comment.setText(mComment);
		new AlertDialog.Builder(this)
				.setTitle(R.string.set_name)
				.setView(view)
				.setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setNameAndInfo(name.getText().toString(), author.getText().toString(),
								comment.getText().toString());
					}
				})
				.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_SAVE, 0, R.string.save_item).setIcon(R.drawable.icon_save);
		menu.add(0, MENU_NAME, 0, R.string.name_and_info_item);
		// Layer items go in group 1 with ids 0 to 7.
		for (int i = 0; i < LAYERS.length; i++)
			menu.add(1, i, 0, LAYERS[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any id below 8 that isn't save or name selects a layer.
		int id = item.getItemId();
		if (id == MENU_SAVE)
			save();
		else if (id == MENU_NAME)
			askNameAndInfo();
		else if (id < LAYERS.length)
			setLayer(id);
		else
			return super.onOptionsItemSelected(item);
		return true;
	}
}
