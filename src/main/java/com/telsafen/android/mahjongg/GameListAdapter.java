/*
 * Binds the games of a Vector to a ListView and passes row taps to MainActivity. The constructor
 * sets itself as the list's adapter and both click listeners, so creating it does all the wiring.
 * The Vector belongs to the caller, and the adapter must be notified after the caller changes it.
 */
package com.telsafen.android.mahjongg;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

import java.util.Vector;

/**
 * Shows the games in the list view it is given and passes taps and long presses on to the list.
 */
public class GameListAdapter extends BaseAdapter
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private final MainActivity mActivity;
	private final Vector<MahjonggData> mGames;
	private final Bitmap mDefaultPreview;

	public GameListAdapter(MainActivity activity, Vector<MahjonggData> games, Bitmap defaultPreview, ListView view) {
		mActivity = activity;
		mGames = games;
		mDefaultPreview = defaultPreview;
		view.setAdapter(this);
		view.setOnItemClickListener(this);
		view.setOnItemLongClickListener(this);
	}

	@Override
	public int getCount() {
		return mGames.size();
	}

	@Override
	public Object getItem(int position) {
		return mGames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The game's id is used as the row id.
		return mGames.get(position).getId();
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Inflates a row only when the list has none to recycle.
		if (row == null)
			row = mActivity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
		MahjonggData game = mGames.get(position);
		((TextView) row.findViewById(R.id.GameName)).setText(game.getShownName());
		((ImageView) row.findViewById(R.id.PreviewImage)).setImageBitmap(
				game.getPreview() == null ? mDefaultPreview : game.getPreview());
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mActivity.onItemClick(mGames.get(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		mActivity.onItemLongClick(mGames.get(position));
		// Returning true consumes the long press, so no tap follows it.
		return true;
	}
}
