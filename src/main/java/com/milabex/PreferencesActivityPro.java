/*
 * Pro variant of the preferences screen that adds a remember-me checkbox and a hidden hotel-id
 * label and spinner on top of PreferencesActivity. The base class drives setup through the
 * overridden findViews and setListeners hooks. onCreate then builds the hotel adapter once and
 * hides both hotel views. Toggling the checkbox writes the remember-user flag into the shared
 * Preferences singleton and saves the login preferences through the default SharedPreferences.
 */
package com.milabex;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.milabex.controllers.adapters.HotelObjectsAdapter;
import com.milabex.lib.Preferences;
import com.milabex.lib.PreferencesActivity;
import com.milabex.pro.R;

import java.util.ArrayList;

public class PreferencesActivityPro extends PreferencesActivity {

	private CheckBox rememberMe;
	private TextView hotelsIds;
	private Spinner hotelIdsSpinner;
	private HotelObjectsAdapter hotelsAdapter;

	/**
	 * Both dialog listeners only log the index of the clicked item.
	 */
	private DialogInterface.OnClickListener onHotelClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.d("Dialog", "Klik na " + which);
		}
	};

	private DialogInterface.OnClickListener hotelIdAccepListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.d("Dialog", "Accept! na " + which);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hotelsIds and hotelIdsSpinner must already be assigned by findViews, or
		// populateHotelsSpinner throws a NullPointerException.
		populateHotelsSpinner();
	}

	@Override
	protected void findViews() {
		super.findViews();

		rememberMe = findViewById(R.id.skip_login_preference);
		hotelsIds = findViewById(R.id.hotel_ids_label);
		hotelIdsSpinner = findViewById(R.id.hotel_ids_spinner);
		// The checkbox starts from the remember-user flag currently held by the Preferences
		// singleton.
		rememberMe.setChecked(Preferences.getInstance().isRememberUser());
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		rememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				// The flag is set on the singleton first, and then saveLoginPreferences gets a new
				// editor from the default shared preferences.
				Preferences.getInstance().setRememberUser(isChecked);

				Preferences.getInstance().saveLoginPreferences(settings.edit());
			}
		});
	}

	private void populateHotelsSpinner() {
		// The null check keeps repeated calls from replacing an adapter that already exists.
		if (hotelsAdapter == null) {
			initHotelAdapter();
		}
		// Both views are hidden on every call, whatever the adapter holds.
		hotelsIds.setVisibility(View.GONE);
		hotelIdsSpinner.setVisibility(View.GONE);
	}

	private void initHotelAdapter() {
		// The adapter uses the platform single-choice dialog row, binds text into its text1 view
		// and starts with an empty list.
		hotelsAdapter = new HotelObjectsAdapter(this,
				android.R.layout.select_dialog_singlechoice, android.R.id.text1,
				new ArrayList<>());
	}

}
