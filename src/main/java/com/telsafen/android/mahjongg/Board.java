/*
 * Holds the live tiles of one game and the rules for playing them. The constructor deals faces in
 * pairs over the layout's positions. isFree decides which tiles may be taken, match removes a
 * pair, and isWon and isLost read the list that is left after each move. A tile is known by its
 * array: match and List.remove compare arrays by reference, so callers must pass arrays taken from
 * getTiles().
 */
package com.telsafen.android.mahjongg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The tiles of a game being played, each {x, y, z, face}: x and y in half-tile units (a tile
 * covers 2 by 2 of them), z its layer.
 */
public class Board {
	public static final int FACES = 36;

	private final List<int[]> mTiles = new ArrayList<int[]>();

	/**
	 * Deals the faces of an even layout in pairs at random.
	 */
	public Board(List<int[]> layout, Random random) {
		List<Integer> faces = new ArrayList<Integer>();
		// Gives positions 0 and 1 face 0, positions 2 and 3 face 1, and so on. After 72 tiles the
		// faces repeat, so 144 tiles give each face four times. An odd count leaves one face
		// without a partner.
		for (int i = 0; i < layout.size(); i++)
			faces.add((i / 2) % FACES);
		Collections.shuffle(faces, random);
		for (int i = 0; i < layout.size(); i++) {
			int[] tile = layout.get(i);
			mTiles.add(new int[] {tile[0], tile[1], tile[2], faces.get(i)});
		}
	}

	public List<int[]> getTiles() {
		return mTiles;
	}

	private static boolean overlaps(int[] a, int[] b) {
		// Tiles overlap when both x and y differ by less than a full tile (2 units): a tile at x 4
		// overlaps one at x 5 but not one at x 6.
		return Math.abs(a[0] - b[0]) < 2 && Math.abs(a[1] - b[1]) < 2;
	}

	/**
	 * A tile is free when nothing on the layer above overlaps it and its left or its right side
	 * is open on its own layer.
	 */
	public boolean isFree(int[] tile) {
		boolean left = false, right = false;
		for (int[] other : mTiles) {
			if (other[2] == tile[2] + 1 && overlaps(tile, other))
				return false;
			// A tile blocks a side only when it is exactly one tile away in x and overlaps in y.
			if (other[2] == tile[2] && Math.abs(other[1] - tile[1]) < 2) {
				left |= other[0] == tile[0] - 2;
				right |= other[0] == tile[0] + 2;
			}
		}
		return !left || !right;
	}

	/**
	 * Removes two different free tiles with the same face.
	 *
	 * @return whether they were removed
	 */
	public boolean match(int[] a, int[] b) {
		if (a == b || a[3] != b[3] || !isFree(a) || !isFree(b))
			return false;
		mTiles.remove(a);
		mTiles.remove(b);
		return true;
	}

	public boolean isWon() {
		return mTiles.isEmpty();
	}

	/**
	 * @return whether tiles are left and no two free ones match
	 */
	public boolean isLost() {
		boolean[] freeFaces = new boolean[FACES];
		for (int[] tile : mTiles)
			if (isFree(tile)) {
				// A second free tile with a face already seen means a move is still possible.
				if (freeFaces[tile[3]])
					return false;
				freeFaces[tile[3]] = true;
			}
		// An empty board counts as won, not lost.
		return !mTiles.isEmpty();
	}
}
