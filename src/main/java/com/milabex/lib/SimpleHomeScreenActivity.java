/*
 * Shows a fixed layout as its whole screen, with no logic or state of its own.
 */
package com.milabex.lib;

import android.app.Activity;
import android.os.Bundle;

public class SimpleHomeScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_home_screen);
	}
}
