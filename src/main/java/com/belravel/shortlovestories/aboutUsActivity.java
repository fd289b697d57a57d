package com.belravel.shortlovestories;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and a short text about it.
 */
public class aboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// HomeTest reads the second child of this layout's root as the about text.
		setContentView(R.layout.activity_about);
	}
}
