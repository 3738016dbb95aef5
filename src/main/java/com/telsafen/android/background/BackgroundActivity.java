/*
 * Lets the user pick one of twelve built-in backgrounds from a grid and remembers the choice. Each
 * cell shows the drawable whose id is background00 plus its position. A tap stores that position
 * under the default preference "background" and closes the screen. PlayActivity adds the same
 * number to background00 when it sets the board background.
 */
package com.telsafen.android.background;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quasanex.mahjongg.R;

/**
 * Shows the built-in backgrounds background00 to background11 and stores the number of the one
 * chosen under "background", which the play screen reads.
 */
public class BackgroundActivity extends Activity {
	/**
	 * Number of grid cells, one for each drawable from background00 to background11.
	 */
	private static final int COUNT = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background_view);
		GridView chooser = (GridView) findViewById(R.id.BuildinChooser);
		chooser.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return COUNT;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Reuses a recycled cell when the grid offers one, so scrolling doesn't create new
				// views.
				ImageView image = view == null ? new ImageView(BackgroundActivity.this) : (ImageView) view;
				image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// Uses the fact that the background ids follow one another: position 3 gives
				// background00 + 3.
				image.setImageResource(R.drawable.background00 + position);
				return image;
			}
		});
		chooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// commit() writes at once, before finish(), so the play screen opened next reads
				// the new value.
				PreferenceManager.getDefaultSharedPreferences(BackgroundActivity.this).edit()
						.putInt("background", position).commit();
				finish();
			}
		});
	}
}
