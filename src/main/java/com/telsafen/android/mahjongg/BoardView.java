/*
 * Draws a list of tile arrays on a canvas and turns touches back into tiles or grid positions. One
 * geometry function fits the grid into the space; that grid is the given size, widened to cover
 * every tile. Drawing, hit testing and toGrid all use it, so they agree on where a tile is. The
 * static drawBoard also draws the preview bitmaps, with no view involved. setTiles keeps the
 * caller's list itself, so the builder and play screens change that list and then call invalidate
 * to redraw.
 */
package com.telsafen.android.mahjongg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws tiles {x, y, z, face} for the play screen, the builder and the previews; a face below
 * zero is drawn blank. Higher layers are shifted up and to the left.
 */
public class BoardView extends View {

	public interface Listener {
		void onBoardTouch(BoardView view, float x, float y);
	}

	/**
	 * The same list object as the caller's, never a copy.
	 */
	private List<int[]> mTiles = new ArrayList<int[]>();
	private int[] mSelected;
	/**
	 * -1 draws every layer at full strength.
	 */
	private int mLayer = -1;
	private int mGridWidth, mGridHeight;
	private Listener mListener;

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param gridWidth the board's width in half-tile units, 0 to fit the tiles
	 */
	public void setTiles(List<int[]> tiles, int gridWidth, int gridHeight) {
		mTiles = tiles;
		mGridWidth = gridWidth;
		mGridHeight = gridHeight;
		invalidate();
	}

	public void setSelected(int[] selected) {
		mSelected = selected;
		invalidate();
	}

	/**
	 * Tiles of other layers than this one are drawn faded; -1 fades none.
	 */
	public void setLayer(int layer) {
		mLayer = layer;
		invalidate();
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports only the finger lifting. It always returns true, so the view keeps receiving the
		// rest of the gesture after the down event.
		if (event.getAction() == MotionEvent.ACTION_UP && mListener != null)
			mListener.onBoardTouch(this, event.getX(), event.getY());
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBoard(canvas, getWidth(), getHeight(), mTiles, mSelected, mLayer, mGridWidth, mGridHeight);
	}

	/**
	 * @return {unit, left, top}: the pixels of a half-tile unit and where x and y are 0
	 */
	private static float[] geometry(int width, int height, List<int[]> tiles, int gridWidth, int gridHeight) {
		// Widens the grid to cover every tile: a tile at x 30 needs a width of at least 32.
		for (int[] tile : tiles) {
			gridWidth = Math.max(gridWidth, tile[0] + 2);
			gridHeight = Math.max(gridHeight, tile[1] + 2);
		}
		// Leaves room for up to 8 layers shifted up and left by an eighth of a unit each.
		float unit = Math.min(width / (gridWidth + 1.5f), height / (gridHeight + 1.5f));
		// Centres the grid and moves it a quarter unit right and down. For example, a view of 335
		// by 215 with a 32 by 20 grid gives unit = min(10, 10) = 10, left = 7.5 + 2.5 = 10 and top
		// = 7.5 + 2.5 = 10.
		return new float[] {unit, (width - gridWidth * unit) / 2 + unit / 4, (height - gridHeight * unit) / 2 + unit / 4};
	}

	private static RectF rectOf(int[] tile, float[] geometry) {
		// Layer z is moved up and left by z/8 of a unit, so layer 2 at a unit of 10 pixels moves
		// 2.5 pixels.
		float unit = geometry[0], shift = tile[2] * unit / 8;
		float left = geometry[1] + tile[0] * unit - shift, top = geometry[2] + tile[1] * unit - shift;
		return new RectF(left, top, left + 2 * unit, top + 2 * unit);
	}

	/**
	 * @return the point's position in half-tile units on the given layer
	 */
	public float[] toGrid(float x, float y, int layer) {
		// Undoes rectOf's shift for the given layer, so a point maps to the units a tile of that
		// layer would use.
		float[] geometry = geometry(getWidth(), getHeight(), mTiles, mGridWidth, mGridHeight);
		float shift = layer * geometry[0] / 8;
		return new float[] {(x - geometry[1] + shift) / geometry[0], (y - geometry[2] + shift) / geometry[0]};
	}

	/**
	 * @return the topmost tile under the point, or null
	 */
	public int[] tileAt(float x, float y) {
		float[] geometry = geometry(getWidth(), getHeight(), mTiles, mGridWidth, mGridHeight);
		int[] found = null;
		// Keeps the tile of the highest layer whose shifted rectangle holds the point. When two
		// tiles share a layer, the first in list order wins.
		for (int[] tile : mTiles)
			if ((found == null || tile[2] > found[2]) && rectOf(tile, geometry).contains(x, y))
				found = tile;
		return found;
	}

	/**
	 * Fits the grid to the tiles alone, as for previews.
	 */
	public static void drawBoard(Canvas canvas, int width, int height, List<int[]> tiles, int[] selected, int layer) {
		drawBoard(canvas, width, height, tiles, selected, layer, 0, 0);
	}

	private static void drawBoard(Canvas canvas, int width, int height, List<int[]> tiles, int[] selected,
			int layer, int gridWidth, int gridHeight) {
		float[] geometry = geometry(width, height, tiles, gridWidth, gridHeight);
		float unit = geometry[0];
		List<int[]> ordered = new ArrayList<int[]>(tiles);
		// Draws lower layers first, and within a layer by x + y. Tiles further down and to the
		// right are painted later and cover the shadows of the tiles before them.
		Collections.sort(ordered, new Comparator<int[]>() {
			@Override
			public int compare(int[] a, int[] b) {
				return a[2] != b[2] ? a[2] - b[2] : a[0] + a[1] - b[0] - b[1];
			}
		});
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(unit);
		for (int[] tile : ordered) {
			RectF rect = rectOf(tile, geometry);
			// Tiles off the chosen layer are drawn at alpha 80 out of 255.
			int alpha = layer < 0 || tile[2] == layer ? 255 : 80;
			paint.setColor(Color.rgb(90, 70, 40));
			paint.setAlpha(alpha);
			// The shadow is the tile's shape moved a sixth of a unit right and down.
			canvas.drawRoundRect(new RectF(rect.left + unit / 6, rect.top + unit / 6, rect.right + unit / 6,
					rect.bottom + unit / 6), unit / 4, unit / 4, paint);
			int face = tile[3];
			// Selection takes precedence over blank, and blank over the face colour. The 36 faces
			// are spread 10 degrees apart round the colour wheel, and even and odd faces get
			// different saturation.
			paint.setColor(tile == selected ? Color.YELLOW
					: face < 0 ? Color.rgb(250, 245, 225)
					: Color.HSVToColor(new float[] {face * 360f / Board.FACES, face % 2 == 0 ? 0.35f : 0.6f, 1}));
			// setColor replaces the alpha, so the alpha is set again.
			paint.setAlpha(alpha);
			canvas.drawRoundRect(rect, unit / 4, unit / 4, paint);
			// Draws the outline as a stroke, then goes back to fill for the next tile's shadow.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.DKGRAY);
			canvas.drawRoundRect(rect, unit / 4, unit / 4, paint);
			paint.setStyle(Paint.Style.FILL);
			if (face >= 0) {
				paint.setColor(Color.BLACK);
				// Faces are shown counting from 1, and the baseline is moved down a third of a
				// unit to sit near the middle.
				canvas.drawText(String.valueOf(face + 1), rect.centerX(), rect.centerY() + unit / 3, paint);
			}
		}
	}
}
