/*
 * Hosts a ListAudiosFragment in frame_container for one dialog list and lets the options menu swap
 * it. Each menu item's id is the list number itself, so onOptionsItemSelected passes the id
 * straight to showList.
 */
package com.belravel.shortlovestories;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belravel.fragment.ListAudiosFragment;
import com.belravel.helper.BelravelHelper;

/**
 * Shows the dialogs (list 20) or the liked ones (list 0), switched from the options menu.
 */
public class ListeningActivity extends BaseActivity {
	private static final int[] LISTS = { 20, 0 };
	private BelravelHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listening);
		helper = new BelravelHelper(this);
		// On recreation the fragment manager restores the current fragment, so list 20 is added
		// only on a first start.
		if (savedInstanceState == null) {
			showList(20);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int list : LISTS) {
			menu.add(Menu.NONE, list, Menu.NONE, list == 0 ? R.string.liked_dialogs : R.string.dialogs)
					.setIcon(helper.getIconResource(list))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showList(item.getItemId());
		return true;
	}

	private void showList(int list) {
		ListAudiosFragment fragment = new ListAudiosFragment();
		fragment.init(list);
		// replace discards the previous list fragment instead of stacking a new one on it.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		getActionBar().setTitle(list == 0 ? R.string.liked_dialogs : R.string.dialogs);
	}
}
