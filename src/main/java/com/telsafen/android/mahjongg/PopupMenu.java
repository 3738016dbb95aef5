/*
 * Collects rows before show() and then wraps them in an AlertDialog. The context must be an
 * Activity, because rows are inflated with its layout inflater. A tap on an enabled row dismisses
 * the dialog and then calls the listener with that row's command. Disabled rows are dimmed and get
 * no click listener.
 */
package com.telsafen.android.mahjongg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.mahjongg.R;

/**
 * A dialog with a title and one row per item; choosing an enabled item closes it and tells the
 * listener the item's command.
 */
public class PopupMenu {

	public interface Listener {
		void onPopupMenuSelect(int command);
	}

	private final Context mContext;
	private final Listener mListener;
	private final LinearLayout mItems;
	private String mTitle;
	/**
	 * Set by show(); the row handlers dismiss it, which works because rows can only be tapped once
	 * the dialog is shown.
	 */
	private AlertDialog mDialog;

	public PopupMenu(Context context, Listener listener) {
		mContext = context;
		mListener = listener;
		mItems = new LinearLayout(context);
		mItems.setOrientation(LinearLayout.VERTICAL);
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void addItem(int command, int text, int icon) {
		addItem(command, text, icon, true);
	}

	public void addItem(final int command, int text, int icon, boolean enabled) {
		View row = ((Activity) mContext).getLayoutInflater().inflate(R.layout.menu_item, mItems, false);
		((ImageView) row.findViewById(R.id.MenuItemIcon)).setImageResource(icon);
		((TextView) row.findViewById(R.id.MenuItemText)).setText(text);
		row.setEnabled(enabled);
		row.findViewById(R.id.MenuItemText).setEnabled(enabled);
		// Disabled rows are drawn at 40% opacity.
		row.setAlpha(enabled ? 1 : 0.4f);
		if (enabled)
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					mListener.onPopupMenuSelect(command);
				}
			});
		mItems.addView(row);
	}

	public void show() {
		// A menu without a title shows the string nameless.
		mDialog = new AlertDialog.Builder(mContext).setTitle(mTitle == null ? mContext.getString(R.string.nameless) : mTitle)
				.setView(mItems).show();
	}
}
