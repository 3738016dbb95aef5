/*
 * Shows the list of built-in and user-made layouts and sends the user on to play, statistics, the
 * builder, backgrounds or settings. onCreate fills mAllGames from the raw games_list stream and
 * the user game ids, and hands the adapter a plain green placeholder bitmap. It then starts
 * GameLoader on its own thread, which gives each game a preview and posts AllGameListUpdater to
 * the main thread to redraw the list. A long press opens a PopupMenu whose choice comes back
 * through onPopupMenuSelect, which acts on mLastMahjongg. Child screens report back to
 * onActivityResult by request code, and background music follows the pause and resume cycle.
 */
package com.telsafen.android.mahjongg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.quasanex.mahjongg.R;
import com.pelnenex.utils.setting.DefaultAppSetting;
import com.telsafen.android.background.BackgroundActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Vector;

public class MainActivity extends Activity implements PopupMenu.Listener{
	private final static String GAME_LIST_TAG = "GAME_LIST",
			CURRENT_PAGE_KEY = "CURRENT_PAGE";
		
	/**
	 * Shared by the UI thread, which adds and removes games, and GameLoader, which reads it on its
	 * own thread. Vector synchronizes each single call but not a whole walk over it.
	 */
	private final Vector<MahjonggData> mAllGames = new Vector<MahjonggData>();
	private GameListAdapter mAllGamesAdapter;
	public final Handler mHandler = new Handler();
	
	/**
	 * The game the last popup menu was opened for. onPopupMenuSelect does nothing while it is
	 * still null.
	 */
	private MahjonggData mLastMahjongg;
	private int mPreviewWidth, mPreviewHeight;

    @Override
 	public void onCreate(Bundle savedInstanceState) {
 		Utils.setOrientation(this);
  		super.onCreate(savedInstanceState);

 		setContentView(R.layout.activity_main);
 		
 		// Must run before the bitmap below because it sets mPreviewWidth and mPreviewHeight; with
 		// both still zero, Bitmap.createBitmap throws.
 		createGameList();

 		Bitmap bitmap = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
 		Canvas canvas = new Canvas(bitmap);
 		// Opaque green placeholder preview, shown until GameLoader supplies the real ones.
 		canvas.drawARGB(255, 0, 128, 0);

     	mAllGamesAdapter = new GameListAdapter(this, mAllGames, bitmap, (ListView)findViewById(R.id.AllGamesList));
     	(new Thread(new GameLoader())).start();
 	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music starts only when sound is enabled, and onPause stops it again, so it plays only
		// while this screen is in front.
		playSound(R.raw.mahjongg_bg_music);
	}
	
	private void createGameList() {
 		DisplayMetrics dm = Utils.getDisplayMetrics(this);
 		// The shorter side is used so the size is the same in either orientation: on 720x1280, x
 		// is 720, width is 2*720/5 = 288 and height is 3*288/5 = 172, since integer division drops
 		// the .8.
 		int x = Math.min(dm.heightPixels, dm.widthPixels);
 	
 		mPreviewWidth = 2 * x/5;
 		mPreviewHeight = 3*mPreviewWidth/5;

 		mAllGames.clear();

 		InputStream list_stream = getResources().openRawResource(R.raw.games_list);
 		try {
 			// Each MahjonggData constructor call reads one game from the stream, and the loop runs
 			// while available() reports unread bytes. A LoadExeption is logged and the loop goes
 			// on.
 			while (list_stream.available() > 0)
 				try {
 					mAllGames.add(new MahjonggData(this, list_stream));
 				} catch (MahjonggData.LoadExeption e) {
 					e.printStackTrace();
 				}
 		} catch (IOException e) {
 			e.printStackTrace();
 		} finally {
 			// Closing happens in finally, so the stream is closed even when reading throws.
 			try {
 				list_stream.close();
 			} catch (IOException e) {
 				e.printStackTrace();
 			}
 		}
 			
 		// User-made games are appended after the built-in ones; any id that fails to load is
 		// logged and left out.
 		int ids[] =	MahjonggData.getUserGameIds(this);
 		for (int i = 0; i < ids.length; i++)
 			try {
 				mAllGames.add(new MahjonggData(this, ids[i]));
 			} catch (MahjonggData.LoadExeption e) {
 				e.printStackTrace();
 			}

 		PreferenceManager.getDefaultSharedPreferences(this);
	}
	
	public void onItemClick(MahjonggData mahjongg) {
		if (mahjongg.isUnfinished())
			Utils.Note(this, R.string.disable_play);
		else {
			Intent intent = new Intent(this, getPlayActivityClass());
			intent.putExtra("GAME_ID", mahjongg.getId());
    		// Request code 1001 lets onActivityResult react when the play screen returns.
    		startActivityForResult(intent, 1001);
		}
	}

	/**
	 * onItemClick asks this method which activity to launch, so a subclass can return a different
	 * one.
	 */
	public Class<?> getPlayActivityClass() {
		return PlayActivity.class;
	}
	
	public void onItemLongClick(MahjonggData mahjongg) {
    	// Stored because onPopupMenuSelect receives only the command number.
    	mLastMahjongg = mahjongg;
    	PopupMenu menu = new PopupMenu(this, this);
    	menu.setTitle(mahjongg.getName());
    	// ids from FIRST_USER_ID upward belong to user-made games
    	menu.addItem(104, R.string.play_item, R.drawable.icon_start, 
    			mahjongg.getId() < MahjonggData.FIRST_USER_ID || !mahjongg.isUnfinished());
    	menu.addItem(105, R.string.statistics_item, R.drawable.icon_statistics);
    	// Edit, delete and info are offered only for user-made games.
    	if (mahjongg.getId() >= MahjonggData.FIRST_USER_ID) {
    		menu.addItem(143, R.string.edit_item, R.drawable.icon_builder);
    		menu.addItem(144, R.string.delete_item, R.drawable.icon_delete);
    		// The flag is true only when the game has an author or a comment.
    		menu.addItem(146, R.string.info_item, R.drawable.icon_info,
    				mahjongg.getAuthor() != null || mahjongg.getComment() != null);
    	}
    	
		menu.show();

	}
	
	public void onPopupMenuSelect(int command) {
    	// Commands match the ids given to addItem in onItemLongClick; any other value falls
    	// through and does nothing.
    	if (mLastMahjongg != null)
    		switch (command) {
    		case 104: onItemClick(mLastMahjongg); break;
    		case 105:
    			mLastMahjongg.loadStatistics();
    			StatisticsDialog.show(this, mLastMahjongg);
    			break;
    		case 143: startBuilder(mLastMahjongg.getId()); break;
    		case 144: 
    			// Asks before deleting. The game leaves the list only when deleteGame reports
    			// success, and the view is then redrawn to drop its row.
    			Utils.Question(
    					this, 
    					getString(R.string.delete_game, mLastMahjongg.getShownName()), 
    					new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int which) {
    							if (MahjonggData.deleteGame(MainActivity.this, mLastMahjongg.getId())) {
    								mAllGames.remove(mLastMahjongg);
    					    		((ListView)findViewById(R.id.AllGamesList)).invalidateViews();
    							}
    						}
    					});
 			break;
    		case 146:
    			mLastMahjongg.showInfo(this);
    			break;
    		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
 		Utils.createMenu(this, menu, true);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Any id not handled here returns false so the default handling can take it.
		switch (item.getItemId()) {
		case 118:
			// Passes -1 where editing passes a real game id.
			startBuilder(-1);
			break;
		case 117:
			startActivityForResult(new Intent(this, BackgroundActivity.class), 1002);
			break;
		case 116:
			startActivityForResult(new Intent(this, SettingsActivity.class), 1003);
			break;
		case 115:
			Utils.showAbout(this);
			break;
		case MENU_SOUND: 
			// Flips the stored sound flag, then updates the item and starts or stops the music to
			// match.
			boolean enable = !DefaultAppSetting.getInstance(this).enableSound();
				DefaultAppSetting.getInstance(this).enableSound(enable);
			if(enable){
				item.setIcon(R.drawable.icon_sound_on);
				item.setTitle("sound on");
				playSound(R.raw.mahjongg_bg_music);
			}else{
				item.setIcon(R.drawable.icon_sound_off);
				item.setTitle("sound off");
				stopMusic();
			}
			break;
		default:
			return false;
		}

		return true;
	}

	private void startBuilder(int edit_id) {
		Intent intent = new Intent(this, BuilderActivity.class);
		intent.putExtra("GAME_ID", edit_id);
		startActivityForResult(intent, 1004);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1001: 
			// Result code 118 from the play screen opens the builder, the same action as options
			// item 118.
			if (resultCode == 118) 
				startBuilder(-1);
			break;
		// Settings may change the orientation, so it is applied again on return.
		case 1003: Utils.setOrientation(this); break;
		case 1004: 
			// the builder returns the id of the saved game
			if (resultCode >= 0) {
				// Removes any old copy so an edited game is not listed twice. The break stops the
				// for-each right after the removal, so its iterator is never used on the changed
				// list.
				for (MahjonggData game : mAllGames)
					if (game.getId() == resultCode) {
						mAllGames.remove(game);
						break;
					}
				try {
					// Reloads the saved game, draws its preview at list size and re-sorts so it
					// lands in order. A failed load is logged and the game stays out of the list.
					MahjonggData mahjongg = new MahjonggData(this, resultCode);
					mahjongg.createPreview(mPreviewWidth, mPreviewHeight);
					mAllGames.add(mahjongg);
		    		Collections.sort(mAllGames);
		    		((ListView)findViewById(R.id.AllGamesList)).invalidateViews();
		    	} catch (MahjonggData.LoadExeption e) {e.printStackTrace();}
			}				
			break;
		}
	}
			
	private class GameLoader implements Runnable {
		
		GameLoader() {
		}
		
		@Override
		public void run() {
			// Walks a copy, as deleting or building a game changes the list on the UI thread.
			for (MahjonggData mahjongg : mAllGames.toArray(new MahjonggData[0])) {
				// Looks for a drawable named by the game's layout id. When no bitmap is decoded,
				// the preview is drawn from the game itself instead.
				int id = getResources().getIdentifier(mahjongg.getLayoutID(), "drawable", getPackageName());
				Bitmap b = BitmapFactory.decodeResource(getResources(), id);
				if (b != null)
					mahjongg.setmPreview(Bitmap.createScaledBitmap (b, mPreviewWidth, mPreviewHeight, false));
				else
					mahjongg.createPreview(mPreviewWidth, mPreviewHeight);
    			// One redraw is posted per game so previews show up as they finish, because the
    			// list view may only be touched on the main thread.
    			mHandler.post(new AllGameListUpdater());
			}	
		}
	}
	
	private class AllGameListUpdater implements Runnable {
		
		AllGameListUpdater() {
		}
		
		@Override
		public void run() {
			((ListView)findViewById(R.id.AllGamesList)).invalidateViews();
		}
	}

	/**
	 * Current background music player; it is null when none is playing.
	 */
	MediaPlayer mp3;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Back opens the exit question instead of closing at once.
				askToExitApp();
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	public void askToExitApp(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.exit_confirm));		
		builder.setNegativeButton(getString(R.string.title_no), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){}
		});
		builder.setPositiveButton(getString(R.string.title_yes), new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				finish();
			}
		});
		
		builder.show();
	}

	public void playSound(int music) {
		if(DefaultAppSetting.getInstance(this).enableSound()){
			// Makes a new looping player on every call while sound is enabled. onPause stops and
			// releases it through stopMusic.
			mp3 = MediaPlayer.create(this, music);
			mp3.setLooping(true);
			mp3.start();
		}
	}

	/**
	 * Stops and releases the player, then sets it to null so a second call does nothing; errors
	 * from stop or release are swallowed.
	 */
	public void stopMusic(){
		try{
			if(mp3 != null){
				mp3.stop();
				mp3.release();
				mp3 = null;
			}
		}catch(Exception e){
		}
	}
	/**
	 * Options item id for the sound toggle, handled in onMenuItemSelected.
	 */
	private static final int MENU_SOUND = 2001;
}
