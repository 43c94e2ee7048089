/*
 * Builds its screen in code: a centred TextView with the app name on one line and, below it, the
 * version label filled from BuildConfig's version name and code.
 */
package com.milabex.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.milabex.pro.BuildConfig;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(getString(R.string.app_name) + "\n"
				+ getString(R.string.version_label, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
		setContentView(tv);
	}
}
