/*
 * Shows the user guide by putting one string resource into a text view in its layout, with no
 * other behaviour.
 */
package com.milabex.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UserGuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_guide);
		TextView tv = findViewById(R.id.user_guide_tv);
		tv.setText(getText(R.string.user_guide_text));
	}
}
