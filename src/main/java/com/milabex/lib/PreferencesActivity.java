/*
 * Lets the user adjust the grid's extra font size, cell width and height, calendar position and
 * day alignment, and previews the size changes on a text view and a sample button. On first
 * creation the starting values come from SharedPreferences; after recreation they come from the
 * instance state bundle, together with a snapshot of the values as they were when the screen first
 * opened. View sizes are measured once the window first gains focus. acceptSettings stores the
 * fields through the shared Preferences object and reports in the result code which groups
 * changed.
 */
package com.milabex.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class PreferencesActivity extends Activity {
	/**
	 * Base text size in scaled points, read once in initSizes; the extra font size is added to it.
	 */
	private int defaultFontSize;
	private int extraCellWidth;
	private int extraCellHeight;
	private int extraFontSize;
	/**
	 * Values from when the screen was first opened; acceptSettings compares the current values
	 * against them to choose the result code.
	 */
	private int extraCellWidthBefore;
	private int extraCellHeightBefore;
	private int extraFontSizeBefore;
	/**
	 * Measured width of the sample button, used as the base for both of its dimensions; it stays 0
	 * until initSizes runs.
	 */
	private int defaultCellWidthAndHeight = 0;
	private TextView fontSizeTV;
	private SeekBar cellWidthSB;
	private SeekBar cellHeightSB;
	private ImageView plusFontSize;
	private ImageView minusFontSize;
	private Button cellWidthAndHeightSize;
	private CheckBox calendarOnBottom, reservationAlignToDay;
	private boolean calendarPositionBefore;
	/**
	 * Makes sure initSizes runs only once, so later focus changes don't re-measure a button the
	 * previews have already resized.
	 */
	private boolean sizeInitialized = false;
	
	/**
	 * Stepping by 2 from 0, the font extra reaches exactly -14 and 20. The cell extra range
	 * -20..32 maps onto seek bar progress 0..52 with an offset of 20.
	 */
	public static final int MAX_FONT_EXTRA_SIZE = 20;
	public static final int MIN_FONT_EXTRA_SIZE = -14;
	public static final int MAX_CELL_EXTRA_SIZE = 32;
	public static final int MIN_CELL_EXTRA_SIZE = -20;
	/**
	 * Result codes passed to setResult by acceptSettings; each one names the combination of
	 * settings that changed.
	 */
	public static final int FONT_SIZE_CHANGED = 3;
	public static final int CELL_WIDTH_AND_HEIGHT_CHANGED = 4;
	public static final int FONT_AND_CELL_SIZE_CHANGED = 5;
	public static final int CALENDAR_POSITION_CHANGED = 6;
	public static final int FONT_SIZE_AND_CALENDAR_POSITION_CHANGED = 7;
	public static final int CELL_SIZE_AND_CALENDAR_POSITION_CHANGED = 8;
	public static final int FONT_AND_CELL_SIZE_AND_CALENDAR_POSITION_CHANGED = 9;
	public static final int RESERVATION_ALIGN_CHANGED = 10;
	
	protected Preferences preferences;
	protected SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferences);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Null unless Preferences.init ran earlier, and acceptSettings and restoreDefault call
		// through this field.
		preferences = Preferences.getInstance();
		//set last saved values
		//check if activity was recreated
		if (savedInstanceState != null) { 
			// Restores both the edited values and the original snapshot, so recreation neither
			// loses edits nor turns them into the new baseline.
			extraCellHeight = savedInstanceState.getInt(Preferences.EXTRA_CELL_HEIGHT_KEY);
			extraCellWidth = savedInstanceState.getInt(Preferences.EXTRA_CELL_WIDTH_KEY);
			extraFontSize = savedInstanceState.getInt(Preferences.EXTRA_FONT_SIZE_KEY);
			extraFontSizeBefore = savedInstanceState.getInt("extraFontSizeBefore");
			extraCellWidthBefore = savedInstanceState.getInt("extraCellWidthBefore");
			extraCellHeightBefore = savedInstanceState.getInt("extraCellHeightBefore");
			calendarPositionBefore = savedInstanceState.getBoolean("calendarPositionBefore");
		} else { //new activity
			// Missing size keys read as 0 here, without the fallback that Preferences.initialize
			// applies.
			extraFontSize = prefs.getInt(Preferences.EXTRA_FONT_SIZE_KEY, 0);
			extraCellWidth = prefs.getInt(Preferences.EXTRA_CELL_WIDTH_KEY, 0);
			extraCellHeight = prefs.getInt(Preferences.EXTRA_CELL_HEIGHT_KEY, 0);
			
			extraFontSizeBefore = extraFontSize;
			extraCellWidthBefore = extraCellWidth;
			extraCellHeightBefore = extraCellHeight;
			calendarPositionBefore = prefs.getBoolean(Preferences.CALENDAR_ON_BOTTOM, false); 
		}
		// findViews must run first, because setListeners attaches listeners to the views it looks
		// up.
		findViews();
		setListeners();
	}
	private void initSizes() {
		// The view gives pixels, while setTextSize below takes scaled points.
		defaultFontSize = Math.round(fontSizeTV.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
		// The minimums are cleared so that a negative extra size can shrink the button below its
		// default minimum.
		cellWidthAndHeightSize.setMinimumHeight(0);
		cellWidthAndHeightSize.setMinimumWidth(0);
		defaultCellWidthAndHeight = cellWidthAndHeightSize.getWidth();
		setNewButtonWidthAndHeight();
		fontSizeTV.setTextSize(defaultFontSize + extraFontSize);
	}
	protected void setListeners() {
		plusFontSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bound is checked before the step, so from 18 one click reaches 20 and the
				// next click does nothing.
				if (extraFontSize < MAX_FONT_EXTRA_SIZE) {
					extraFontSize += 2;	
					fontSizeTV.setTextSize(defaultFontSize + extraFontSize);
				}
			}
		});
		minusFontSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same pre-step check applies here: from -12 one click reaches -14, and
				// further clicks do nothing.
				if (extraFontSize > MIN_FONT_EXTRA_SIZE) {
					extraFontSize -= 2;	
					fontSizeTV.setTextSize(defaultFontSize + extraFontSize);
				    fontSizeTV.invalidate();
				}
			}
		});
		// true marks the width bar; each listener writes only its own field.
		cellWidthSB.setOnSeekBarChangeListener(new SeekBarListener(true));
		cellHeightSB.setOnSeekBarChangeListener(new SeekBarListener(false));
	}
	protected void findViews() {
		fontSizeTV = findViewById(R.id.font_size_tv);
		plusFontSize = findViewById(R.id.plus_font_size);
		minusFontSize = findViewById(R.id.minus_font_size);
		cellWidthAndHeightSize = findViewById(R.id.cell_size_btn);
		calendarOnBottom = findViewById(R.id.calendar_on_bottom);
		// The checkboxes always start from stored values, including after recreation, because the
		// bundle does not hold their state.
		calendarOnBottom.setChecked(prefs.getBoolean(Preferences.CALENDAR_ON_BOTTOM, false));
		reservationAlignToDay = findViewById(R.id.reservation_align_to_day);
		reservationAlignToDay.setChecked(prefs.getBoolean(Preferences.RESERVATION_ALIGNED_TO_DAY, false));
		cellWidthSB = findViewById(R.id.cell_width_sb);
		cellHeightSB = findViewById(R.id.cell_height_sb);
		// 32 + 20 gives 52, so progress 0..52 covers extra sizes -20..32 once the offset is
		// subtracted. The maximum is set before setSeekBarsProgress applies a progress.
		cellWidthSB.setMax(MAX_CELL_EXTRA_SIZE + 20);
		cellHeightSB.setMax(MAX_CELL_EXTRA_SIZE + 20);
		setSeekBarsProgress();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads these entries back when the activity is recreated.
		outState.putInt(Preferences.EXTRA_CELL_WIDTH_KEY, extraCellWidth);
		outState.putInt(Preferences.EXTRA_CELL_HEIGHT_KEY, extraCellHeight);
		outState.putInt(Preferences.EXTRA_FONT_SIZE_KEY, extraFontSize);
		outState.putInt("extraFontSizeBefore", extraFontSizeBefore);
		outState.putInt("extraCellWidthBefore", extraCellWidthBefore);
		outState.putInt("extraCellHeightBefore", extraCellHeightBefore);
		outState.putBoolean("calendarPositionBefore", calendarPositionBefore);
	}
	
	/**
	 * One class serves both seek bars; isWidthSb decides which field it updates.
	 */
	private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		boolean isWidthSb;
		/**
		 * The last progress after the offset is removed, reapplied when a drag ends.
		 */
		int progress = 0;
		
		public SeekBarListener(boolean isWidthSb) {
			this.isWidthSb = isWidthSb;
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Reapplies the value that onProgressChanged stored, then resizes the preview again.
			if (isWidthSb) {
				extraCellWidth = progress;
			} else {
				extraCellHeight = progress;
			}
			setNewButtonWidthAndHeight();
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar,
				int progress, boolean fromUser) {
			// Removes the offset: progress 0 gives -20, 20 gives 0 and 52 gives 32. This also runs
			// when setProgress changes the value from code, not only on user drags.
			progress -= 20;
			this.progress = progress;
			if (isWidthSb) {
				extraCellWidth = progress;
			} else {
				extraCellHeight = progress;
			}
			setNewButtonWidthAndHeight();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) { // view sizes are read once the layout has been measured
		super.onWindowFocusChanged(hasFocus);
		if (!sizeInitialized) {
			initSizes();
			sizeInitialized = true;
		}
	}
	/**
	 * Until initSizes runs, the base is 0 and the button gets only the extra values; initSizes
	 * calls this again with the measured base. Example: base 100, extra width 12 and extra height
	 * -20 give 112 wide by 80 high.
	 */
	private void setNewButtonWidthAndHeight() {
		ViewGroup.LayoutParams params = cellWidthAndHeightSize.getLayoutParams();
		params.height = defaultCellWidthAndHeight + extraCellHeight;
		params.width = defaultCellWidthAndHeight + extraCellWidth;
		cellWidthAndHeightSize.setLayoutParams(params);
	}
	public void acceptSettings(View view) {
		// Read before savePreferencesFromFields, because saving overwrites the value being
		// compared.
		boolean alignedToDaysBefore = preferences.isReservationsAlignedToDays();
		savePreferencesFromFields();
		// An alignment change wins: it returns RESERVATION_ALIGN_CHANGED even if sizes or calendar
		// position changed as well.
		if (alignedToDaysBefore != reservationAlignToDay.isChecked()) {
			setResult(RESERVATION_ALIGN_CHANGED);
			finish();
		} else if (extraFontSize == extraFontSizeBefore && extraCellWidth == extraCellWidthBefore
			&& extraCellHeight == extraCellHeightBefore && calendarPositionBefore == calendarOnBottom.isChecked()) {
			
			// Nothing changed, reported as RESULT_CANCELED even though the values were still saved
			// above.
			setResult(RESULT_CANCELED);
			finish();
		} else if (extraFontSize != extraFontSizeBefore && (extraCellWidth != extraCellWidthBefore
						|| extraCellHeight != extraCellHeightBefore)) {
					
			// Font and at least one cell dimension changed; only the calendar position remains to
			// choose between codes 5 and 9.
			if (calendarPositionBefore == calendarOnBottom.isChecked()) {
				setResult(FONT_AND_CELL_SIZE_CHANGED);
			} else {
				setResult(FONT_AND_CELL_SIZE_AND_CALENDAR_POSITION_CHANGED);
			}
			finish();
		} else { 
			// Here at most one of font or cell size changed. For example, a font change with the
			// calendar moved gives FONT_SIZE_AND_CALENDAR_POSITION_CHANGED.
			if (extraFontSize != extraFontSizeBefore) {
				if (calendarPositionBefore == calendarOnBottom.isChecked()) {
					setResult(FONT_SIZE_CHANGED);
				} else {
					setResult(FONT_SIZE_AND_CALENDAR_POSITION_CHANGED);
				}
			} else if (extraCellWidth != extraCellWidthBefore || extraCellHeight != extraCellHeightBefore) {
				if (calendarPositionBefore == calendarOnBottom.isChecked()) {
					setResult(CELL_WIDTH_AND_HEIGHT_CHANGED);
				} else {
					setResult(CELL_SIZE_AND_CALENDAR_POSITION_CHANGED);
				}
			} else if (calendarPositionBefore != calendarOnBottom.isChecked()) {
				setResult(CALENDAR_POSITION_CHANGED);
			}
			finish();
		}
	}
	public void back(View view) {
		// Current edits are dropped, but any values already committed by restoreDefault stay
		// stored.
		setResult(RESULT_CANCELED);
		finish();
	}
	/**
	 * Commits the zeroed sizes at once, along with the current checkbox states, without waiting
	 * for acceptSettings. The snapshot is left as it was, so a later acceptSettings still reports
	 * the reset as a change.
	 */
	public void restoreDefault(View view) {
		extraFontSize = 0;
		extraCellWidth = 0;
		extraCellHeight = 0;
		savePreferencesFromFields();
		setNewButtonWidthAndHeight();
		setSeekBarsProgress();
		fontSizeTV.setTextSize(defaultFontSize);
	}
	protected void setSeekBarsProgress() {
		// Adds the offset of 20 back. Any resulting onProgressChanged calls recompute the same
		// values and resize the button.
		cellHeightSB.setProgress(extraCellHeight + 20);
		cellWidthSB.setProgress(extraCellWidth + 20);
	}
	
	/**
	 * Stores only grid values, through the shared Preferences object, and commits them.
	 */
	protected void savePreferencesFromFields() {
		preferences.setExtraCellHeight(extraCellHeight);
		preferences.setExtraCellWidth(extraCellWidth);
		preferences.setExtraFontSize(extraFontSize);
		preferences.setCalendarOnBottom(calendarOnBottom.isChecked());
		preferences.setReservationsAlignedToDays(reservationAlignToDay.isChecked());
		
		preferences.saveGridPreferences(prefs.edit());
	}
}
