/*
 * Draws and drives a scrollable reservation grid for an Android activity: a fixed column of rooms,
 * a 31-day header row and one row of day cells per room, with each reservation drawn as a single
 * wide cell. The window starts at daysOffset days from today. Building it is a fixed sequence: the
 * database fills the reservation list, the room column and day header are built on the UI thread,
 * then ViewLoaderAsyncTask builds the room rows and adds them to the table. Navigation buttons,
 * the date picker and scroll callbacks change daysOffset and rebuild through
 * restartWithNewDayOffset, or only scroll through changeViewPosition. Cell and font sizes come
 * from Preferences and can change through the preferences screen or a pinch gesture, which resize
 * the existing views in place. Subclasses supply the permission rules and decide what a tap on a
 * reservation does.
 */
package com.milabex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.milabex.lib.models.Reservation;
import com.milabex.lib.models.ReservationStatusHolder;
import com.milabex.lib.models.Room;
import com.milabex.lib.permissions.PermissionsReferee;
import com.milabex.lib.utils.CalendarHelper;
import com.milabex.lib.utils.IntegerHelper;
import com.milabex.lib.utils.MarkerAppearanceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public abstract class GridMainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener, ActivityCompat.OnRequestPermissionsResultCallback, GridOnTouchListener.Client {
    /**
     * Handles horizontal touches on the grid. It is built in setListeners and released in
     * onDestroy.
     */
    private GridOnTouchListener gridOnTouchListener;
    /**
     * Request code for the create/edit screen. onActivityResult refreshes only the room rows that
     * screen reports back.
     */
    public static final int REQUEST_EDIT_OR_CREATE_RESERVATION = 1;
    public static final int REQUEST_PREFERENCES = 2;
    /**
     * Request code for the CALL_PHONE permission. onRequestPermissionsResult matches on it before
     * dialling the stored number.
     */
    public static final int CALL_PERM_REQUEST_CODE = 257;
    public static final int REQUEST_SEND_EMAIL = 40;
    /**
     * Number of day columns in the window, counting both the first and the last day. Both the
     * header and every room row are built with this many columns.
     */
    public static final int DAYS_IN_TIMELINE = 31;
    /**
     * Default day offset. With -3 the first column is three days ago, so today sits in the fourth
     * column.
     */
    public static final int DEFAULT_DAY_OFFSET = -3;

    public static final String EXTRA_OFFSET_KEY = "com.milabex.EXTRA_OFFSET_KEY";
    public static final String EXTRA_MONTH_OFFSET_KEY = "com.milabex.EXTRA_MONTH_OFFSET_KEY";
    /**
     * Scroll position saved before a rebuild. The value -1 means nothing is saved; onPostExecute
     * restores a saved position once and then resets both back to -1.
     */
    public int gridPositionX = -1;
    public int gridPositionY = -1;
    /**
     * Rough number of months from the current month, set by setMonthOffset as the day offset
     * divided by 30. onPostExecute reads it when choosing the first scroll position.
     */
    int monthOffset = 0;
    /**
     * Days from today to the first column of the window. Every date in the grid is derived from
     * it.
     */
    protected int daysOffset = DEFAULT_DAY_OFFSET;
    Calendar today = CalendarHelper.getCalendar();
    String[] months;
    String[] monthsCurt;

    /**
     * Shared by every instance of the activity because it is static. It is measured once and
     * re-measured only when it is zero; onCreate zeroes it whenever the intent has extras.
     */
    public static int screenWidth;

    TextView monthAndYear;

    DataBase db;

    List<Reservation> reservationsList;
    TableLayout reservationsTable;
    TableLayout tabRooms;
    TableLayout daysBottomTable;
    TableLayout daysTopTable;
    /**
     * Column index of today in the header, or 0 when today falls outside the window. refreshView
     * and onPostExecute use it to scroll today into view.
     */
    int todayPositionOnTimeline = 0;

    ProgressDialog progressDialog;
    int cellWidth;
    int cellHeight;
    ScaleGestureDetector mScaleDetector;
    int extraFontSize;
    int extraCellWidth = 0;
    int extraCellHeight = 0;
    boolean calendarOnBottom = false;
    boolean reservationAlignToDay = false;
    Dialog editReservationDialog;
    /**
     * The running row builder. onPostExecute clears it, and onDestroy or stopViewLoader cancel it.
     */
    ViewLoaderAsyncTask viewLoader;
    /**
     * While set, restartWithNewDayOffset ignores new requests. It is set during clearAndSetGUI and
     * from the loader's onPreExecute until its onPostExecute.
     */
    protected boolean isRestarting = false;
    /**
     * Half of the final cell width, kept even by countFinalHalfCellWidthAndHeight. It is used as
     * the margin that offsets the day header when reservations are not aligned to days.
     */
    int halfFinalCellWidth;
    /**
     * Number of whole columns that fit on screen, minus one. The month header uses it to decide
     * whether the visible days span two months.
     */
    int daysInScreen;

    Toast toast = null;
    private MarkerAppearanceHelper markerAppearanceHelper;
    protected Preferences prefs;
    HorizontalScrollView hsvTopDays, hsvBottom, hsvGrid;
    /**
     * Divider thickness in pixels. It is added to each cell width in every column-width
     * calculation, because each column is one cell plus one divider.
     */
    private int tableRowPadding;
    /**
     * Phone number stored while the CALL_PHONE permission request is pending.
     * onRequestPermissionsResult clears it whatever the answer is.
     */
    private String numberToCallWhenPermissionGranted = null;
    ScrollView scrollView;
    /**
     * Delete spinner inside the edit dialog. It is looked up only when delete is pressed, which is
     * why doWorkAfterDeleteReservation checks it for null.
     */
    protected ProgressBar dialogDeleteProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before findViews, because every view lookup below depends on it.
        setContentView(R.layout.activity_grid_main);
        super.onCreate(savedInstanceState);
        // Each call to open on db below is paired with a close in the same method.
        db = new DataBase(this);
        prefs = Preferences.getInstance();
        markerAppearanceHelper = new MarkerAppearanceHelper(getPermissionsReferee());
        findViews();
        findResources();
        initializeList();
        Bundle extras = getIntent().getExtras();
        // Extras carry a starting window from the caller. screenWidth is zeroed so that the block
        // below measures the display again.
        if (extras != null) {
            screenWidth = 0;
            daysOffset = extras.getInt(EXTRA_OFFSET_KEY, daysOffset);
            monthOffset = extras.getInt(EXTRA_MONTH_OFFSET_KEY, monthOffset);
            // The header shows the month that is monthOffset months from today. Example: an offset
            // of 2 in March shows May.
            Calendar cal = (Calendar) today.clone();
            cal.add(Calendar.MONTH, monthOffset);
            setMonthAndYearHeader(cal);
        }
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        // A saved state overrides the extras, so rotating the screen keeps the window the user had
        // reached.
        if (savedInstanceState != null) {
            daysOffset = savedInstanceState.getInt(EXTRA_OFFSET_KEY, DEFAULT_DAY_OFFSET);
            monthOffset = savedInstanceState.getInt(EXTRA_MONTH_OFFSET_KEY, 0);
        }

        mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        setListeners();

        // Preferences must be read before the first build, because they set the extra sizes and
        // halfFinalCellWidth that all cell sizes use.
        readFromPreferences();
        daysInScreen = countVisibleDays();
        // First full build: passing null for the room ids makes the loader build a row for every
        // room.
        setGUI(null, true, true);
    }

    protected void setListeners() {
        // Tapping the month header opens a date picker for jumping to any date.
        monthAndYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context c = GridMainActivity.this;
                LayoutInflater inflater = LayoutInflater.from(c);
                final View layout = inflater.inflate(R.layout.timeline_date_options, null);
                final AlertDialog.Builder alert = new AlertDialog.Builder(GridMainActivity.this);
                final DatePicker dp = layout.findViewById(R.id.datePicker);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The full calendar view is shown only on screens wider than 720 px.
                    dp.setCalendarViewShown(screenWidth > 720);
                }
                // The picker starts 15 days after the window start, which is the middle of the 31
                // days.
                Calendar c1 = getStartDateForTimeline();
                c1.add(Calendar.DATE, 15);
                dp.updateDate(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
                alert.setMessage(c.getString(R.string.choose_date));
                alert.setInverseBackgroundForced(true);
                alert.setView(layout);
                alert.setPositiveButton(c.getString(R.string.accept), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final ProgressBar progressBar = layout.findViewById(R.id.progressBar);
                        progressBar.setVisibility(View.VISIBLE);
                        // The day count between the picked date and today becomes the new day
                        // offset, and setMonthOffset derives the month offset from the same count.
                        int days = CalendarHelper.countDaysBetweenDates(CalendarHelper.getCalendar(dp.getYear(), dp.getMonth(), dp.getDayOfMonth()), today);
                        setMonthOffset(days);
                        restartWithNewDayOffset(days);
                    }
                });
                alert.setNegativeButton(c.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.show();
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are fed to the pinch detector. Returning false leaves the event to the
                // scroll view, so vertical scrolling still works.
                mScaleDetector.onTouchEvent(event);
                return false;
            }
        });
        gridOnTouchListener = new GridOnTouchListener(new GestureDetector(this.getBaseContext(), new MyGestureDetector()), this);
        hsvGrid.setOnTouchListener(gridOnTouchListener);
        // Touches on both day-header scroll views go to DisabledOnTouchListener, so the header
        // moves only when grid scrolling drives it.
        hsvBottom.setOnTouchListener(new DisabledOnTouchListener());
        hsvTopDays.setOnTouchListener(new DisabledOnTouchListener());
    }

    @Override
    public HorizontalScrollView getDaysScrollView() {
        // Returns whichever header scroll view is active under the calendarOnBottom preference.
        return calendarOnBottom ? hsvBottom : hsvTopDays;
    }

    @Override
    public int getTotalScrollWidth() {
        // Width of the grid's content, which is its first child. It is 0 while the grid is empty.
        return hsvGrid.getChildCount() > 0 ? hsvGrid.getChildAt(0).getWidth() : 0;
    }

    @Override
    public void refreshAfterScroll() {
        // After a scroll, the header names the month of the day now in the middle of the screen.
        setMonthAndYearHeader(getDayInMiddle());
    }

    @Override
    public void showPrevMonth() {
        prevFast();
    }

    @Override
    public void showNextMonth() {
        nextFast();
    }

    protected void setTabRoomsClickListener(View.OnClickListener onClickListener) {
        // A click listener for the room column is installed only on screens at least 720 px wide.
        // On smaller screens the argument is ignored.
        if (screenWidth >= 720) {
            tabRooms.setOnClickListener(onClickListener);
        }
    }

    protected abstract PermissionsReferee getPermissionsReferee();

    private void findResources() {
        months = getResources().getStringArray(R.array.months_full);
        monthsCurt = getResources().getStringArray(R.array.months_curt);
        // Cells start out square: the same dimension sets both width and height. The extra sizes
        // from preferences are added later.
        cellHeight = (int) getResources().getDimension(R.dimen.cell_width);
        cellWidth = cellHeight;
        tableRowPadding = (int) getResources().getDimension(R.dimen.table_divider_height);
    }

    protected void initializeList() {
        // Rooms and statuses are loaded from the database only when their shared lists are empty.
        // The database is opened only if one of them needs loading, and only the empty ones are
        // loaded.
        boolean emptyRooms = Room.roomsList.isEmpty();
        boolean emptyStatuses = ReservationStatusHolder.INSTANCE.isStatusesEmpty();
        if (emptyRooms || emptyStatuses) {
            db.open();
            if (emptyRooms) {
                db.initializeRooms();
            }
            if (emptyStatuses) {
                db.initializeStatus();
            }
            db.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog and toast are dropped while paused. The scroll position is saved so that the
        // next rebuild can restore it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (toast != null) {
            toast.cancel();
        }
        toast = null;
        saveGridPositions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReservationsList();
        if (gridOnTouchListener != null) {
            gridOnTouchListener.onDestroy();
        }
        // A loader that is still running is cancelled. Its onCancelled then dismisses the progress
        // dialog.
        if (viewLoader != null && !viewLoader.isCancelled()) {
            viewLoader.cancel(true);
        }
    }

    private void clearReservationsList() {
        if (reservationsList != null) {
            reservationsList.clear();
            reservationsList = null;
        }
    }

    protected void saveGridPositions() {
        // These values are read back in onPostExecute after the next rebuild.
        gridPositionX = hsvGrid.getScrollX();
        gridPositionY = hsvGrid.getScrollY();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create/edit screen may return an int array of room ids. Only those rows are cleared
        // and rebuilt; with no extras the array is null and every row is rebuilt.
        if (requestCode == REQUEST_EDIT_OR_CREATE_RESERVATION && resultCode == RESULT_OK) {
            clearAndSetGUI(data != null && data.getExtras() != null ? IntegerHelper.simpleTypeToObjectArray(data.getExtras()
                    .getIntArray(CreateEditReservationActivity.UPDATED_OR_EDITED_RESERVATION_S_ROOM_ID)) : null, false, false);
            return;
        }
        if (requestCode == REQUEST_PREFERENCES && resultCode != RESULT_CANCELED) {
            // The old extra width is kept before the preferences are read again.
            // refreshButtonsWidthAndHeight needs it to work out how many days each existing
            // reservation cell spans.
            int tempCellWidth = extraCellWidth;
            boolean alignToDays = reservationAlignToDay;
            readFromPreferences();
            boolean aligningOptionChanged = reservationAlignToDay != alignToDays;
            // result codes tell which parts of the grid have to be refreshed
            switch (resultCode) {
                case PreferencesActivity.FONT_SIZE_CHANGED:
                    refreshFontSizeInTVs();
                    break;
                case PreferencesActivity.CELL_WIDTH_AND_HEIGHT_CHANGED:
                    refreshButtonsWidthAndHeight(tempCellWidth, aligningOptionChanged);
                    break;
                case PreferencesActivity.FONT_AND_CELL_SIZE_CHANGED:
                    refreshButtonsWidthAndHeight(tempCellWidth, aligningOptionChanged);
                    refreshFontSizeInTVs();
                    break;
                case PreferencesActivity.CALENDAR_POSITION_CHANGED:
                    refreshDaysView();
                    break;
                case PreferencesActivity.FONT_SIZE_AND_CALENDAR_POSITION_CHANGED:
                    refreshDaysView();
                    refreshFontSizeInTVs();
                    break;
                case PreferencesActivity.CELL_SIZE_AND_CALENDAR_POSITION_CHANGED:
                    refreshDaysView();
                    refreshButtonsWidthAndHeight(tempCellWidth, aligningOptionChanged);
                    break;
                case PreferencesActivity.FONT_AND_CELL_SIZE_AND_CALENDAR_POSITION_CHANGED:
                    refreshDaysView();
                    refreshButtonsWidthAndHeight(tempCellWidth, aligningOptionChanged);
                    refreshFontSizeInTVs();
                    break;
                case PreferencesActivity.RESERVATION_ALIGN_CHANGED:
                    // A change in day alignment changes where every cell sits, so the whole grid
                    // and the day header are rebuilt rather than resized.
                    clearAndSetGUI(null, true, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both offsets are saved so that onCreate can rebuild the same window.
        outState.putInt(EXTRA_OFFSET_KEY, daysOffset);
        outState.putInt(EXTRA_MONTH_OFFSET_KEY, monthOffset);
        super.onSaveInstanceState(outState);
    }

    public Calendar getEndDateForTimeline() {
        // Last day of the window, 30 days after the start. Example: an offset of -3 ends the
        // window 27 days from today.
        return getCalendarForDayoffset(daysOffset + DAYS_IN_TIMELINE - 1);
    }

    public Calendar getStartDateForTimeline() {
        return getCalendarForDayoffset(daysOffset);
    }

    /**
     * Today moved by offset days. Calendar.add rolls across month and year boundaries.
     */
    public static Calendar getCalendarForDayoffset(int offset) {
        final Calendar cal = CalendarHelper.getCalendar();
        cal.add(Calendar.DATE, offset);
        return cal;
    }

    private void findViews() {
        hsvTopDays = findViewById(R.id.hsvDaysTop);
        hsvBottom = findViewById(R.id.hsvBottom);
        monthAndYear = findViewById(R.id.month_and_year);
        scrollView = findViewById(R.id.scrollViewContainer);
        reservationsTable = findViewById(R.id.tabLay);
        tabRooms = findViewById(R.id.tabRooms);
        hsvGrid = findViewById(R.id.hsvGrid);
        daysBottomTable = findViewById(R.id.tabLayBottom);
        daysTopTable = findViewById(R.id.tabLayDaysTop);
    }

    /**
     * Removes grid views before a rebuild. With room ids given, only those rows are removed; with
     * null or an empty array, every row is removed. The reservation list is always dropped, so
     * setGUI reads it again from the database.
     */
    public void clearViews(Integer[] roomsToClear, boolean clearDays, boolean clearRooms) {
        if (clearRooms) {
            tabRooms.removeAllViews();
        }
        if (roomsToClear != null && roomsToClear.length != 0) {
            int length = roomsToClear.length;
            // Each removal shifts later rows down by one, so the i-th index is reduced by i. This
            // only works if the indexes are in ascending order. Example: indexes 1, 3, 4 remove
            // positions 1, 2 and 2.
            int[] roomsIndexes = Room.getSortedRoomsIndexes(roomsToClear);
            reservationsTable.removeViewAt(roomsIndexes[0]);
            for (int i = 1; i < length; i++) {
                reservationsTable.removeViewAt(roomsIndexes[i] - i);
            }
        } else {
            reservationsTable.removeAllViews();
        }
        if (clearDays) {
            daysBottomTable.removeAllViews();
            daysTopTable.removeAllViews();
        }
        reservationsList.clear();
        reservationsList = null;
    }

    /**
     * The room column is rebuilt if asked or if it is empty, and the reservations are re-read if
     * the list is missing or empty. The day header is rebuilt on a full refresh or if the active
     * header is empty. The loader then builds the room rows, for the given room ids or for all
     * rooms when null.
     */
    protected void setGUI(Integer[] roomsIds, boolean refreshAllReservationList, boolean refreshRooms) {
        if (refreshRooms || tabRooms.getChildCount() == 0) {
            setRoomsListOnTableView();
        }
        if (reservationsList == null || reservationsList.isEmpty()) {
            readResListFromDb();
        }
        if (refreshAllReservationList
                || (calendarOnBottom
                ? daysBottomTable.getChildCount() == 0
                : daysTopTable.getChildCount() == 0)) {
            setDaysViewsInTimelineTable();
        }
        viewLoader = new ViewLoaderAsyncTask();
        viewLoader.execute(roomsIds);
    }

    protected void clearAndSetGUI(Integer[] roomIds, boolean refreshAllReservationList, boolean refreshRooms) {
        // The flag stays set while the views are cleared and rebuilt, so restartWithNewDayOffset
        // ignores any request made in the meantime.
        isRestarting = true;
        clearViews(roomIds, refreshAllReservationList, refreshRooms);
        setGUI(roomIds, refreshAllReservationList, refreshRooms);
        isRestarting = false;
    }

    /**
     * The header shows one month in full when the visible days fit inside it; otherwise it shows
     * two short month names. Example: with 19 visible days, day is 10 and, in a 31-day month,
     * positiveDay is 22. The 5th shows the previous and current month, the 15th the full month,
     * and the 25th the current and next month.
     */
    private void setMonthAndYearHeader(Calendar today) {
        StringBuilder sb = new StringBuilder();
        int day = daysInScreen / 2 + 1;
        int positiveDay = today.getActualMaximum(Calendar.DAY_OF_MONTH) - daysInScreen / 2;
        if (today.get(Calendar.DAY_OF_MONTH) >= day && today.get(Calendar.DAY_OF_MONTH) <= positiveDay) {
            sb.append(months[today.get(Calendar.MONTH)]);
            sb.append(" ");
            sb.append(getYearString(today));
        } else if (today.get(Calendar.DAY_OF_MONTH) <= day) {
            Calendar prev = (Calendar) today.clone();
            prev.add(Calendar.MONTH, -1);
            sb.append(monthsCurt[prev.get(Calendar.MONTH)]);
            sb.append("/");
            sb.append(monthsCurt[today.get(Calendar.MONTH)]);
            sb.append(" ");
            sb.append(getYearString(today));
        } else if (today.get(Calendar.DAY_OF_MONTH) >= positiveDay) {
            Calendar next = (Calendar) today.clone();
            next.add(Calendar.MONTH, 1);
            sb.append(monthsCurt[today.get(Calendar.MONTH)]);
            sb.append("/");
            sb.append(monthsCurt[next.get(Calendar.MONTH)]);
            sb.append(" ");
            sb.append(getYearString(today));
        } else {
            sb.append(months[today.get(Calendar.MONTH)]);
            sb.append(" ");
            sb.append(getYearString(today));
        }
        monthAndYear.setText(sb.toString());
    }

    private String getYearString(Calendar today) {
        // Screens up to 320 px wide get an apostrophe and a two-digit year; wider screens get the
        // four-digit year.
        String dateFormat = screenWidth > 320 ? "yyyy" : "''yy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(today.getTime());
    }

    /**
     * Resizes the existing views in place instead of rebuilding them. The active header's margins
     * are reset, room labels and day labels get the new size, and every grid cell is resized.
     * Reservation cells keep the number of days they span.
     */
    private void refreshButtonsWidthAndHeight(int tempCellWidth, boolean aligningOptionChanged) {
        int newCellWidth = cellWidth + extraCellWidth;
        int newCellHeight = cellHeight + extraCellHeight;
        final LinearLayout.LayoutParams layoutParams = getDaysLayoutParams();
        // With day alignment the header is shifted by one full cell; otherwise it has a half-cell
        // margin on each side.
        layoutParams.leftMargin = !reservationAlignToDay ? halfFinalCellWidth : cellWidth + extraCellWidth;
        layoutParams.rightMargin = reservationAlignToDay ? 0 : halfFinalCellWidth;
        setDaysLayoutParams(layoutParams);
        int size = tabRooms.getChildCount();
        for (int i = 0; i < size; i++) {
            TableRow row = (TableRow) tabRooms.getChildAt(i);
            TextView tv = (TextView) row.getChildAt(0);
            tv.setWidth(newCellWidth);
            tv.setHeight(newCellHeight);
        }
        TableRow daysRow;
        if (calendarOnBottom) {
            daysRow = (TableRow) daysBottomTable.getChildAt(0);
        } else {
            daysRow = (TableRow) daysTopTable.getChildAt(0);
        }
        size = daysRow.getChildCount();
        for (int j = 0; j < size; j++) {
            TextView tv = (TextView) daysRow.getChildAt(j);
            tv.setWidth(newCellWidth);
            // Day labels are 1.3 times as tall as they are wide. Example: a width of 52 px gives a
            // height of 67 px.
            tv.setHeight((int) (newCellWidth * 1.3f));
        }
        int roomsListSize = Room.roomsList.size();
        // The loop assumes that reservationsTable has one row per room in roomsList, in the same
        // order.
        for (int i = 0; i < roomsListSize; i++) {
            LinearLayout roomRow = (LinearLayout) reservationsTable.getChildAt(i);
            int reservationsAmountForRoom = roomRow.getChildCount();
            for (int j = 0; j < reservationsAmountForRoom; j++) {
                TextView reservationRow = (TextView) roomRow.getChildAt(j);
                LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) reservationRow.getLayoutParams();
                buttonParams.height = newCellHeight;
                buttonParams.width = newCellWidth;
                if (reservationRow.getTag() instanceof Reservation) {
                    // The day count is recovered from the current pixel width divided by the old
                    // column width (base plus the extra width from before the change, plus the
                    // divider). Integer division drops any remainder. Example: 147 px / (48 + 0 + 1)
                    // = 3 days.
                    int reservationLength = reservationRow.getWidth() / (cellWidth + tempCellWidth + tableRowPadding);
                    // The span is rebuilt with the new column width. Example: 3 days at 52 px plus
                    // a 1 px divider give 159 px.
                    buttonParams.width = (newCellWidth + tableRowPadding) * reservationLength;
                }
                reservationRow.setLayoutParams(buttonParams);
            }
        }
    }

    private LinearLayout.LayoutParams getDaysLayoutParams() {
        return calendarOnBottom
                ? (LinearLayout.LayoutParams) hsvBottom.getLayoutParams()
                : (LinearLayout.LayoutParams) hsvTopDays.getLayoutParams();
    }

    private void setDaysLayoutParams(LinearLayout.LayoutParams layoutParams) {
        if (calendarOnBottom) {
            hsvBottom.setLayoutParams(layoutParams);
        } else {
            hsvTopDays.setLayoutParams(layoutParams);
        }
    }

    /**
     * Makes the cell width even by raising extraCellWidth by one if needed, then returns half of
     * it. Example: 48 + 3 = 51 is odd, so extraCellWidth becomes 4 and the result is 52 / 2 = 26.
     * The method changes a field as well as returning a value.
     */
    private int countFinalHalfCellWidthAndHeight() {
        int sum = cellWidth + extraCellWidth;
        if ((sum) % 2 > 0) {
            extraCellWidth++;
            sum = cellWidth + extraCellWidth;
        }
        return sum / 2;
    }

    private int countVisibleDays() {
        // Whole columns on screen, minus one. Example: 1080 / (48 + 4) = 20, which gives 19.
        return screenWidth / (cellWidth + extraCellWidth) - 1;
    }

    private void refreshFontSizeInTVs() {
        // Every text size is the base dimension plus extraFontSize, cast to int after adding.
        int size = (int) (getResources().getDimension(R.dimen.timeline_days_text_size) + extraFontSize);
        TableRow daysRow;
        if (calendarOnBottom) {
            daysRow = (TableRow) daysBottomTable.getChildAt(0);
        } else {
            daysRow = (TableRow) daysTopTable.getChildAt(0);
        }
        int daysRowSize = daysRow.getChildCount();
        for (int i = 0; i < daysRowSize; i++) {
            TextView tv = (TextView) daysRow.getChildAt(i);
            tv.setTextSize(size);
        }
        size = (int) (getResources().getDimension(R.dimen.timeline_marker_text_size) + extraFontSize);
        int reservationRowsSize = reservationsTable.getChildCount();
        for (int i = 0; i < reservationRowsSize; i++) {
            LinearLayout roomRow = (LinearLayout) reservationsTable.getChildAt(i);
            int reservationsAmountForRoom = roomRow.getChildCount();
            for (int j = 0; j < reservationsAmountForRoom; j++) {
                TextView tv = (TextView) roomRow.getChildAt(j);
                tv.setTextSize(size);
            }
        }
        size = (int) (getResources().getDimension(R.dimen.rooms_name_text_size) + extraFontSize);
        for (int i = 0; i < tabRooms.getChildCount(); i++) {
            TableRow row = (TableRow) tabRooms.getChildAt(i);
            TextView tv = (TextView) row.getChildAt(0);
            tv.setTextSize(size);
        }
    }

    private void readResListFromDb() {
        // Reservations are loaded for the current window only, from its first to its last day,
        // with the dates passed in CalendarHelper's string form.
        Calendar timelineStart = getStartDateForTimeline();
        Calendar timelineEnd = getEndDateForTimeline();
        db.open();
        reservationsList = db.getAllReservationsBetweenDates(CalendarHelper.getStringFromCalendar(timelineStart),
                CalendarHelper.getStringFromCalendar(timelineEnd));
        db.close();
    }

    private void setRoomsListOnTableView() {
        // The first child of the room column, if there is one, is given the new row height before
        // the room rows are added.
        TextView roomNoTV = (TextView) tabRooms.getChildAt(0);
        int cellHeightForRooms = cellHeight + extraCellHeight;
        int cellWidthForRooms = cellWidth + extraCellWidth;
        TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams();
        rowLayoutParams.height = cellHeightForRooms;
        if (roomNoTV != null) {
            roomNoTV.setLayoutParams(rowLayoutParams);
        }
        int textSize = (int) (getResources().getDimension(R.dimen.rooms_name_text_size) + extraFontSize);
        int size = Room.roomsList.size();
        TextView roomNumberView;
        // One row per room, in roomsList order. ViewLoaderAsyncTask builds the grid rows in the
        // same order, so row i of both tables belongs to the same room.
        for (int i = 0; i < size; i++) {
            Room room = Room.getRoomByIndex(i);
            TableRow roomRow = new TableRow(this);
            roomNumberView = new TextView(this);
            roomNumberView.setTextAppearance(this, R.style.RoomNoText);
            roomNumberView.setText(room.getName());
            roomNumberView.setWidth(cellWidthForRooms);
            roomNumberView.setHeight(cellHeightForRooms);
            roomNumberView.setBackgroundResource(R.drawable.rectangle);
            roomNumberView.setGravity(Gravity.CENTER);
            roomNumberView.setTextSize(textSize);
            setRoomLongClickListener(roomNumberView, room);
            roomRow.addView(roomNumberView);
            roomRow.setPadding(0, 0, 0, tableRowPadding);
            tabRooms.addView(roomRow);
        }
    }

    /**
     * Stores the room on its label as a tag. The method is protected, so subclasses can override
     * it to do more.
     */
    protected void setRoomLongClickListener(TextView roomNumberView, Room room) {
        roomNumberView.setTag(room);
    }

    private void refreshDaysView() {
        // After the calendar position changes, the header that is no longer used is cleared and
        // the active one is built.
        if (calendarOnBottom) {
            daysTopTable.removeAllViews();
        } else {
            daysBottomTable.removeAllViews();
        }
        setDaysViewsInTimelineTable();
    }

    private void setDaysViewsInTimelineTable() {
        LinearLayout.LayoutParams daysLayoutParams;
        int cellWidthForDays = cellWidth + extraCellWidth;
        if (calendarOnBottom) {
            daysLayoutParams = (LinearLayout.LayoutParams) hsvBottom.getLayoutParams();
        } else {
            daysLayoutParams = (LinearLayout.LayoutParams) hsvTopDays.getLayoutParams();
        }
        // With day alignment the header is shifted by one cell and has no right margin; otherwise
        // it has a half-cell margin on both sides. Example: halfFinalCellWidth 26 gives 26 px on
        // the left and on the right.
        daysLayoutParams.leftMargin = reservationAlignToDay ? cellWidthForDays : halfFinalCellWidth;
        daysLayoutParams.rightMargin = reservationAlignToDay ? 0 : halfFinalCellWidth;
        // When the room column is wider than one cell, the header is shifted right by one more
        // cell.
        if (tabRooms.getWidth() > cellWidthForDays) {
            daysLayoutParams.leftMargin += cellWidthForDays;
        }

        TableRow.LayoutParams marginLayout = new TableRow.LayoutParams();
        marginLayout.rightMargin = tableRowPadding;
        marginLayout.height = TableRow.LayoutParams.WRAP_CONTENT;
        TableRow daysTabRow = prepareTableRowWithDays(marginLayout, cellWidthForDays);
        if (calendarOnBottom) {
            hsvBottom.setLayoutParams(daysLayoutParams);
            daysBottomTable.addView(daysTabRow);
        } else {
            hsvTopDays.setLayoutParams(daysLayoutParams);
            daysTopTable.addView(daysTabRow);
        }
    }

    private TableRow prepareTableRowWithDays(TableRow.LayoutParams buttonLayoutParams, int cellWidthForDays) {
        TableRow daysTabRow = new TableRow(this);
        // The short weekday names are indexed with DAY_OF_WEEK minus one, so Sunday, which is 1,
        // reads element 0.
        String[] day = getResources().getStringArray(R.array.days_curt);
        TextView para;
        int dateSize = (int) (getResources().getDimension(R.dimen.timeline_days_text_size) + extraFontSize);
        // Reset first, so the value stays 0 when today is not in the window.
        todayPositionOnTimeline = 0;
        for (int j = 0; j < DAYS_IN_TIMELINE; j++) {
            Calendar calendar = CalendarHelper.getCalendar();
            // Column j shows the date daysOffset + j days from today. Example: with the default
            // offset of -3, column 3 is today.
            calendar.add(Calendar.DAY_OF_MONTH, daysOffset + j);
            para = new TextView(this);
            para.setText(day[calendar.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + calendar.get(Calendar.DAY_OF_MONTH));
            para.setGravity(Gravity.CENTER);
            para.setWidth(cellWidthForDays);
            para.setTextSize(dateSize);
            para.setMaxLines(2);
            if (isToday(calendar)) {
                para.setBackgroundColor(getResources().getColor(R.color.orange));
                todayPositionOnTimeline = j;
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                para.setTextColor(getResources().getColor(R.color.pink));
                para.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                para.setBackgroundColor(getResources().getColor(R.color.white));
            }
            para.setLayoutParams(buttonLayoutParams);
            daysTabRow.addView(para, j);
        }
        return daysTabRow;
    }

    private void readFromPreferences() {
        // If no Preferences instance exists yet, it is created from the default shared
        // preferences.
        if (prefs == null) {
            prefs = Preferences.getInstance();
        }
        if (prefs == null) {
            prefs = Preferences.init(PreferenceManager.getDefaultSharedPreferences(this));
        }
        extraFontSize = prefs.getExtraFontSize();
        extraCellWidth = prefs.getExtraCellWidth();
        extraCellHeight = prefs.getExtraCellHeight();
        // This must run before calendarOnBottom is read and before countVisibleDays, because it
        // may raise extraCellWidth to make the width even.
        halfFinalCellWidth = countFinalHalfCellWidthAndHeight();
        calendarOnBottom = prefs.isCalendarOnBottom();
        reservationAlignToDay = prefs.isReservationsAlignedToDays();
        daysInScreen = countVisibleDays();
    }

    private void savePreferences() {
        // Sizes changed by the pinch gesture are written on a separate thread. They are copied
        // into prefs before being saved through the editor.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(GridMainActivity.this);
                prefs.setExtraFontSize(extraFontSize);
                prefs.setExtraCellHeight(extraCellHeight);
                prefs.setExtraCellWidth(extraCellWidth);
                SharedPreferences.Editor ed = sharedPrefs.edit();
                prefs.saveGridPreferences(ed);
            }
        }).start();
    }

    private int getIndexOfScreenCenterPosition(int scrollX) {
        // Converts a pixel offset into a column index. Each column is a cell plus one divider, and
        // integer division drops the remainder.
        return scrollX / (cellWidth + extraCellWidth + tableRowPadding);
    }

    protected Calendar getDayInMiddle() {
        Calendar day = (Calendar) today.clone();
        // Integer division picks the column under the screen centre, each column a cell and its
        // divider. Example: scroll 300 plus half of 1080 is 840, and 840 / 49 gives column 17.
        int middleIndex = getIndexOfScreenCenterPosition(hsvGrid.getScrollX() + screenWidth / 2);
        day.add(Calendar.DATE, daysOffset + middleIndex);
        return day;
    }

    private boolean isToday(Calendar calendar) {
        // Compares the date with the activity's today, which is set once when the activity is
        // created.
        return CalendarHelper.isThisSameDate(calendar, today);
    }

    @Override
    public void onClick(View v) {
        // Any toast still showing is cancelled first. Only reservation cells act on a tap; empty
        // cells carry a MyCellTag and are ignored here.
        if (toast != null) {
            toast.cancel();
        }
        if (v.getTag() instanceof Reservation) {
            Reservation reservation = (Reservation) v.getTag();
            onReservationClicked(reservation);
        }
    }

    protected abstract void onReservationClicked(Reservation reservation);

    protected Intent getIntentForCreateOrEditReservation(int roomId) {
        // Intent for the create/edit screen with the room id filled in. Callers add the action
        // type and the date or reservation id.
        Intent intent = new Intent(this, CreateEditReservationActivity.class);
        intent.putExtra(CreateEditReservationActivity.ROOM_ID_KEY, roomId);
        return intent;
    }

    @Override
    public boolean onLongClick(final View v) {
        // An empty cell offers to create a reservation starting on that cell's date, if the
        // referee allows creating at all. A reservation cell opens a dialog with edit, call, mail
        // and, if allowed, delete. The method returns true in every case, so the long press is
        // always consumed.
        if (v.getTag() instanceof MyCellTag && getPermissionsReferee().canCreateReservationInGeneral()) {
            final MyCellTag cellTag = (MyCellTag) v.getTag();
            final Intent intent = getIntentForCreateOrEditReservation(cellTag.getRoomId());
            String dialogText = getString(R.string.add_reservation);
            intent.putExtra(CreateEditReservationActivity.ACTION_TYPE, CreateEditReservationActivity.CREATE_RESERVATION);
            intent.putExtra(CreateEditReservationActivity.START_DATE_KEY,
                    CalendarHelper.getStringFromCalendar(cellTag.getDate()));
            AlertDialog.Builder theDialog = new AlertDialog.Builder(this);
            theDialog.setTitle(getDialogTitleFromRoomAndDate(cellTag.getDate(), cellTag.roomId));
            theDialog.setMessage(dialogText);
            theDialog.setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(intent, REQUEST_EDIT_OR_CREATE_RESERVATION);
                    dialog.cancel();
                }
            });
            theDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });
            theDialog.show();
        } else if (v.getTag() instanceof Reservation && getPermissionsReferee().canGoToUpdateReservation((Reservation) v.getTag())) {
            final Reservation r = (Reservation) v.getTag();
            final Intent intent = getIntentForCreateOrEditReservation(r.getRoomId());
            intent.putExtra(CreateEditReservationActivity.ACTION_TYPE, CreateEditReservationActivity.EDIT_RESERVATION);
            intent.putExtra(CreateEditReservationActivity.RESERVATION_ID_KEY, r.getReservationId());
            editReservationDialog = new Dialog(this);
            editReservationDialog.setContentView(R.layout.edit_reservation_dialog);
            editReservationDialog.setTitle(getDialogTitleFromRoomAndDate(r.getStartDate(), r.getRoomId()));
            Button editButton = editReservationDialog.findViewById(R.id.edit_reservation_btn);
            Button cancelButton = editReservationDialog.findViewById(R.id.cancel_edit_btn);
            Button callButton = editReservationDialog.findViewById(R.id.call_to_customer_btn);
            Button sendMailButton = editReservationDialog.findViewById(R.id.send_mail_to_customer_btn);
            final Button deleteButton = editReservationDialog.findViewById(R.id.delete_reservation_btn);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(intent, REQUEST_EDIT_OR_CREATE_RESERVATION);
                    editReservationDialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editReservationDialog.dismiss();
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (r.isPhoneNotEmptyAndCorrect()) {
                        // Without the CALL_PHONE permission the number is stored and the
                        // permission is requested; onRequestPermissionsResult makes the call once
                        // the user grants it.
                        if (ActivityCompat.checkSelfPermission(GridMainActivity.this,
                                android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            callTo(r.getClientPhone());
                        } else {
                            ActivityCompat.requestPermissions(GridMainActivity.this,
                                    new String[]{android.Manifest.permission.CALL_PHONE}, CALL_PERM_REQUEST_CODE);
                            numberToCallWhenPermissionGranted = r.getClientPhone();
                        }
                    } else {
                        showToast(getString(R.string.phone_not_correct));
                    }
                    editReservationDialog.dismiss();
                }
            });
            sendMailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (r.isEmailNotEmptyAndCorrect()) {
                        Intent email = new Intent(android.content.Intent.ACTION_SEND);
                        email.setType("plain/text");
                        email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{r.getClientEmail()});
                        email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        email.putExtra(android.content.Intent.EXTRA_TEXT, "");
                        // If no app handles the send intent, a toast is shown. The dialog is
                        // dismissed either way.
                        try {
                            startActivityForResult(email, REQUEST_SEND_EMAIL);
                        } catch (ActivityNotFoundException e) {
                            showToast(getString(R.string.no_email_app));
                        } finally {
                            editReservationDialog.dismiss();
                        }
                    } else {
                        showToast(getString(R.string.mail_not_correct));
                        editReservationDialog.dismiss();
                    }
                }
            });
            // Without permission to delete, the delete button is hidden, so it can never be
            // pressed.
            if (getPermissionsReferee().canDeleteReservation(r)) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDeleteProgressBar = editReservationDialog.findViewById(R.id.delete_reservation_pb);
                        dialogDeleteProgressBar.setVisibility(View.VISIBLE);
                        deleteReservation(r);
                    }
                });
            } else {
                deleteButton.setVisibility(View.GONE);
            }
            editReservationDialog.show();
        }
        return true;
    }

    private void callTo(String number) {
        // ACTION_CALL dials the number straight away, which is why the caller checks the
        // CALL_PHONE permission first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored number is used only if the first result is a grant and the number is not
        // empty. On a denial or an empty result it is cleared without dialling.
        if (requestCode == CALL_PERM_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(numberToCallWhenPermissionGranted)) {
            callTo(numberToCallWhenPermissionGranted);
            numberToCallWhenPermissionGranted = null;
        } else if (requestCode == CALL_PERM_REQUEST_CODE) {
            numberToCallWhenPermissionGranted = null;
        }
    }

    /**
     * Deletes the reservation and, on success, rebuilds that room's row; on failure, shows an
     * error toast. Both follow-up steps are protected, so subclasses can change them.
     */
    public void deleteReservation(Reservation res) {
        boolean deleted = deleteReservationFromDb(res.getReservationId());
        if (deleted) {
            doWorkAfterDeleteReservation(res.getRoomId());
        } else {
            showDeleteErrorMessage();
        }
    }

    protected void showDeleteErrorMessage() {
        showToast(getString(R.string.delete_failed));
    }

    protected void doWorkAfterDeleteReservation(int roomId) {
        // The scroll position is saved first so that the rebuild of the room's row keeps the
        // user's place. Only the room that lost a reservation is rebuilt.
        saveGridPositions();
        showToast(getString(R.string.delete_complete));
        if (dialogDeleteProgressBar != null) {
            dialogDeleteProgressBar.setVisibility(View.GONE);
        }
        if (editReservationDialog != null) {
            editReservationDialog.dismiss();
        }
        clearAndSetGUI(new Integer[]{roomId}, false, false);
    }

    protected boolean deleteReservationFromDb(int reservationId) {
        db.open();
        // Success means the database reported at least one deleted row.
        boolean res = db.deleteReservation(reservationId) > 0;
        db.close();
        return res;
    }

    public void showToast(String text) {
        // The previous toast is cancelled so that messages replace each other instead of queuing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(GridMainActivity.this, text, Toast.LENGTH_LONG);
        toast.show();
    }

    private String getDialogTitleFromRoomAndDate(Calendar date, int roomIdFromTag) {
        // The title is the word for room, the room's name, then the weekday, day, month and year
        // of the date in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E, d.M.y", Locale.getDefault());
        String stringFromCalendar = sdf.format(date.getTime());
        return getString(R.string.room) + " " + Room.getRoom(roomIdFromTag).getName() + "; " + stringFromCalendar;
    }

    /**
     * Each button handler below briefly lightens the pressed image, runs the action, then clears
     * the tint 175 ms later.
     */
    public void refreshView(View view) {
        setColorFilter(view);
        refreshView();
        clearColorFilter(view);
    }

    private void refreshView() {
        // If today has a column after the first, the grid scrolls so that today is in the second
        // visible column. Otherwise the window is rebuilt at the default offset with the month
        // offset reset.
        if (todayPositionOnTimeline > 0) {
            changeViewPosition(todayPositionOnTimeline - 1, 0);
        } else {
            monthOffset = 0;
            restartWithNewDayOffset(DEFAULT_DAY_OFFSET);
        }
    }

    public void prev(View view) {
        setColorFilter(view);
        prev();
        clearColorFilter(view);
    }

    private void prev() {
        // The arrows move the window by a week: the offset changes by 7 days and the grid is
        // rebuilt.
        restartWithNewDayOffset(daysOffset - 7);
    }

    public void next(View view) {
        setColorFilter(view);
        next();
        clearColorFilter(view);
    }

    private void next() {
        restartWithNewDayOffset(daysOffset + 7);
    }

    public void prevFast(View view) {
        setColorFilter(view);
        prevFast();
        clearColorFilter(view);
    }

    private void prevFast() {
        // Near the left edge, within one cell width, the window is rebuilt from the first day of
        // the month before the day in the middle. Otherwise the grid only scrolls back to its
        // first column.
        if (hsvGrid.getScrollX() < cellWidth) {
            Calendar actualFirstDate = getDayInMiddle();
            actualFirstDate.add(Calendar.MONTH, -1);
            actualFirstDate.set(Calendar.DAY_OF_MONTH, actualFirstDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            restartWithNewDayOffset(CalendarHelper.countDaysBetweenDates(CalendarHelper.resetCalendar(actualFirstDate), today));
        } else {
            changeViewPosition(0, 0);
        }
    }

    public void nextFast(View view) {
        setColorFilter(view);
        nextFast();
        clearColorFilter(view);
    }

    private void nextFast() {
        // The window is rebuilt from the first day of the month after the day in the middle.
        Calendar date = getDayInMiddle();
        date.add(Calendar.MONTH, 1);
        date.set(Calendar.DAY_OF_MONTH, date.getActualMinimum(Calendar.DAY_OF_MONTH));
        restartWithNewDayOffset(CalendarHelper.countDaysBetweenDates(CalendarHelper.resetCalendar(date), today));
    }

    protected void setColorFilter(View view) {
        ImageView imageView = (ImageView) view;
        // A white, partly transparent lighten filter marks the image as pressed. The view must be
        // an ImageView.
        imageView.setColorFilter(0xAAFFFFFF, PorterDuff.Mode.LIGHTEN);
    }

    protected void clearColorFilter(final View view) {
        final ImageView imageView = (ImageView) view;
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.clearColorFilter();
            }
        }, 175);
    }

    protected void restartWithNewDayOffset(int dayOffset) {
        // Ignored while another rebuild is running. The header then names the day half a screen
        // after the window start. Example: an offset of -3 and 19 visible days give today + 6.
        if (!isRestarting) {
            isRestarting = true;
            daysOffset = dayOffset;
            setMonthOffset(dayOffset);
            clearAndSetGUI(null, true, false);
            Calendar principalDate = getStartDateForTimeline();
            principalDate.add(Calendar.DATE, daysInScreen / 2);
            setMonthAndYearHeader(principalDate);
            isRestarting = false;
        }
    }

    private void setMonthOffset(int dayOffset) {
        // Integer division truncates toward zero. Example: 65 gives 2 and -40 gives -1.
        this.monthOffset = dayOffset / 30;
    }

    private void showReloadingProgressDialog(String progressTitle, String progressMessage) {
        // A dialog that is already showing only gets the new title and message, so the loader's
        // two stages share one dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setTitle(progressTitle);
            progressDialog.setMessage(progressMessage);
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(progressTitle);
            progressDialog.setMessage(progressMessage);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setProgressNumberFormat(null);
            progressDialog.show();
        }
    }

    private void changeViewPosition(int position, int padding) {
        // Each day column is the cell width plus one divider. Negative positions are clamped to the
        // left edge.
        int scrollPos = position * (cellWidth + extraCellWidth + tableRowPadding) + padding;
        if (scrollPos <= 0) {
            scrollPos = 0;
        }
        final int x = scrollPos;
        // The scroll is posted so that it runs after the views are laid out. The header then
        // follows the grid's actual position, which may be less than the requested one.
        hsvGrid.post(new Runnable() {
            @Override
            public void run() {
                hsvGrid.scrollTo(x, 0);
                if (calendarOnBottom) {
                    hsvBottom.scrollTo(hsvGrid.getScrollX(), 0);
                } else {
                    hsvTopDays.scrollTo(hsvGrid.getScrollX(), 0);
                }
                // Read once the scroll has run, so the header names the new middle day.
                setMonthAndYearHeader(getDayInMiddle());
            }
        });
    }

    /**
     * Turns a finished pinch into a size step. Spreading the fingers adds 2 px to both extra cell
     * sizes and 1 to the font; pinching in subtracts the same amounts. The views are resized in
     * place and the new sizes saved.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private int difference = 0;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The span when the pinch starts. onScaleEnd turns it into the change in span.
            difference = (int) detector.getCurrentSpan();
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            difference = (int) (detector.getCurrentSpan() - difference);
            if (difference != 0) {
                boolean refreshSize = false;
                boolean refreshFont = false;
                int tempCellWidth = extraCellWidth;
                int delta = difference > 0 ? 2 : -2;
                // Growing is allowed while either extra size is below the maximum, and shrinking
                // while either is above the minimum. Example: a width at the maximum with a height
                // below it still grows both by 2.
                if ((extraCellWidth < PreferencesActivity.MAX_CELL_EXTRA_SIZE || extraCellHeight < PreferencesActivity.MAX_CELL_EXTRA_SIZE || difference < 0)
                        && (extraCellWidth > PreferencesActivity.MIN_CELL_EXTRA_SIZE || extraCellHeight > PreferencesActivity.MIN_CELL_EXTRA_SIZE || difference > 0)) {
                    extraCellWidth += delta;
                    extraCellHeight += delta;
                    halfFinalCellWidth = countFinalHalfCellWidthAndHeight();
                    refreshSize = true;
                }
                if ((extraFontSize < PreferencesActivity.MAX_FONT_EXTRA_SIZE || difference < 0) && (extraFontSize > PreferencesActivity.MIN_FONT_EXTRA_SIZE || difference > 0)) {
                    extraFontSize += (delta / 2);
                    refreshFont = true;
                }
                if (refreshSize) {
                    // The old extra width is passed so that existing reservation cells keep their
                    // day counts.
                    refreshButtonsWidthAndHeight(tempCellWidth, false);
                }
                if (refreshFont) {
                    refreshFontSizeInTVs();
                }
                savePreferences();
            }
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning true keeps the detector tracking the pinch until onScaleEnd.
            return true;
        }
    }

    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are consumed, so the gesture detector does nothing more with them.
            return true;
        }
    }

    /**
     * Tag on an empty grid cell with the room id and date. onLongClick reads it to start a new
     * reservation there.
     */
    private class MyCellTag {
        private int roomId;
        private Calendar date;

        public MyCellTag(int roomId, Calendar date) {
            this.roomId = roomId;
            this.date = date;
        }

        public int getRoomId() {
            return roomId;
        }

        public Calendar getDate() {
            return date;
        }
    }

    /**
     * Builds one row of cells per room and adds the rows to the grid table, showing a progress
     * dialog while it runs. roomsIds ends up holding the rooms that were rebuilt, sorted by their
     * index, or null when every room was.
     */
    private class ViewLoaderAsyncTask extends AsyncTask<Integer, Integer, List<LinearLayout>> {
        Integer[] roomsIds;
        Calendar today;
        List<Reservation> resListCopy = null;

        @Override
        protected void onPreExecute() {
            // Runs on the calling thread before the background work. The reservations are copied
            // so that matching in the background can remove entries without changing
            // reservationsList.
            isRestarting = true;
            showReloadingProgressDialog(getString(R.string.loading),
                    getString(R.string.view_is_loading));
            if (reservationsList != null) {
                resListCopy = new ArrayList<>(reservationsList);
            }
        }

        @Override
        protected List<LinearLayout> doInBackground(Integer... roomsToReload) {
            // Today is taken again here, for the past-day check in
            // setMarkerWithoutRealReservation.
            today = CalendarHelper.getCalendar();
            int widthForButtons = cellWidth + extraCellWidth;
            int heightForButtons = cellHeight + extraCellHeight;
            int buttonTextSize = (int) (getResources().getDimension(R.dimen.timeline_marker_text_size) + extraFontSize);
            List<LinearLayout> rows = new ArrayList<>();
            LinearLayout.LayoutParams buttonLayoutInReservations = new LinearLayout.LayoutParams(halfFinalCellWidth, heightForButtons);
            LinearLayout.LayoutParams buttonLayoutInDays = new LinearLayout.LayoutParams(halfFinalCellWidth, heightForButtons);
            buttonLayoutInReservations.rightMargin = tableRowPadding;
            buttonLayoutInReservations.width = widthForButtons;
            buttonLayoutInDays.width = widthForButtons;
            buttonLayoutInReservations.height = heightForButtons;
            buttonLayoutInDays.height = heightForButtons;
            Calendar timelineEndDate = getEndDateForTimeline();
            int timelineEndDateInt = CalendarHelper.getIntRepresentationOfDate(timelineEndDate);
            Room room;
            int roomsListSize;
            Integer[] reloadedRoomsIds = roomsToReload;
            // With no room ids, a row is built for every room in list order; otherwise only for
            // the given rooms, which are first sorted by room index.
            if (roomsToReload == null) {
                roomsListSize = Room.roomsList.size();
                for (int i = 0; i < roomsListSize; i++) {
                    room = Room.getRoomByIndex(i);
                    rows.add(getRowForRoom(room, widthForButtons, heightForButtons,
                            buttonTextSize, tableRowPadding, DAYS_IN_TIMELINE,
                            timelineEndDate, timelineEndDateInt, buttonLayoutInReservations,
                            buttonLayoutInDays));
                }
            } else {
                roomsListSize = roomsToReload.length;
                reloadedRoomsIds = Room.getSortedRoomsIdsByIndexes(roomsToReload);
                for (int i = 0; i < roomsListSize; i++) {
                    room = Room.getRoom(reloadedRoomsIds[i]);
                    rows.add(getRowForRoom(room, widthForButtons, heightForButtons,
                            buttonTextSize, tableRowPadding, DAYS_IN_TIMELINE,
                            timelineEndDate, timelineEndDateInt, buttonLayoutInReservations,
                            buttonLayoutInDays));
                }
            }
            roomsIds = reloadedRoomsIds;
            return rows;
        }

        private LinearLayout getRowForRoom(Room room, int widthForButtons, int heightForButtons, int buttonTextSize, int tableRowPadding, int daysSize, Calendar timelineEndDate, int timelineEndDateInt, LinearLayout.LayoutParams buttonLayoutInReservations, LinearLayout.LayoutParams buttonLayoutInDays) {
            TextView para;
            Calendar calendar;
            LinearLayout daysTabRow = new LinearLayout(GridMainActivity.this);
            daysTabRow.setPadding(0, 0, 0, tableRowPadding);
            Reservation reservationForRow;
            LinearLayout rowLayout = new LinearLayout(GridMainActivity.this);
            rowLayout.setPadding(0, 0, 0, tableRowPadding);
            int buttonAttrsSetCounter = 0;
            // Each step adds one cell. A reservation cell spans its days, and j then skips past
            // them. Example: a 3-day stay found at j = 5 makes j 7, so the loop continues at 8.
            // The break stops the loop when a span reaches the end of the window.
            for (int j = 0; j < daysSize; j++) {
                calendar = setCalendar(j);
                para = createAndSetDefaultButtonSettings(widthForButtons, heightForButtons,
                        buttonTextSize, buttonLayoutInReservations);
                reservationForRow = getReservationInDayAndRoom(calendar, room.getId());
                if (reservationForRow != null) {
                    markerAppearanceHelper.setViewProperties(para, reservationForRow);

                    int numberOfDays = reservationForRow.getNumberOfDays(calendar, timelineEndDate);
                    // Width is the day count times one column, cell plus divider. Example: 3 days
                    // at 52 + 1 px give 159 px.
                    int width = getReservationWidth(numberOfDays, widthForButtons + tableRowPadding);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, heightForButtons);
                    para.setLayoutParams(layoutParams);
                    rowLayout.addView(para, buttonAttrsSetCounter);

                    j += (numberOfDays - 1);
                    if (j >= daysSize) {
                        break;
                    }
                } else {
                    para = setMarkerWithoutRealReservation(para, calendar, j, room);
                    rowLayout.addView(para, buttonAttrsSetCounter);
                }
                buttonAttrsSetCounter++;
            }
            return rowLayout;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(List<LinearLayout> rows) {
            showReloadingProgressDialog(getString(R.string.loading),
                    getString(R.string.loading_finalization));
            // With no room ids the rows are appended in room order. Otherwise each row is inserted
            // at its room's index; because the ids are sorted by index, rows that come earlier are
            // already in place.
            if (roomsIds == null && Room.roomsList.size() > 0) {
                int i = 0;
                for (LinearLayout lay : rows) {
                    reservationsTable.addView(lay, i);
                    i++;
                }
            } else {
                int i = 0;
                for (LinearLayout lay : rows) {
                    reservationsTable.addView(lay, Room.getIndexOfRoom(roomsIds[i]));
                    i++;
                }
            }
            // A saved scroll position is restored once and then cleared. If none was saved, a
            // window away from the default shows its first column; the default window scrolls so
            // that today is in the second visible column.
            if (gridPositionX > 0 || gridPositionY > 0) {
                hsvGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        int x = gridPositionX > 0 ? gridPositionX : hsvGrid.getScrollX();
                        int y = gridPositionY > 0 ? gridPositionY : hsvGrid.getScrollY();
                        hsvGrid.scrollTo(x, y);
                        gridPositionX = gridPositionY = -1;
                    }
                });
            } else if (monthOffset != 0 || daysOffset != DEFAULT_DAY_OFFSET) {
                changeViewPosition(0, 0);
            } else {
                changeViewPosition(todayPositionOnTimeline - 1, 0);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isRestarting = false;
            viewLoader = null;
            resListCopy.clear();
            resListCopy = null;
            System.gc();
        }

        private TextView createAndSetDefaultButtonSettings(int widthForButtons, int heightForButtons, int buttonTextSize, LinearLayout.LayoutParams buttonLayoutInReservations) {
            TextView para = new Button(GridMainActivity.this);
            para.setWidth(widthForButtons);
            para.setHeight(heightForButtons);
            para.setPadding(0, 0, 0, 0);
            para.setMinHeight(heightForButtons);
            para.setTextSize(buttonTextSize);
            para.setIncludeFontPadding(false);
            para.setOnClickListener(GridMainActivity.this);
            para.setOnLongClickListener(GridMainActivity.this);
            para.setLayoutParams(buttonLayoutInReservations);
            return para;
        }

        private TextView setMarkerBackgroundAndTag(TextView para, int resId, int day, Room room) {
            para.setBackgroundResource(resId);
            para = setTimelineMarkerTag(para, day, room);
            return para;
        }

        private TextView setMarkerWithoutRealReservation(TextView para, Calendar calendar, int day, Room room) {
            // Free cells in the past are grey. Sundays use pink, or a drawable when cells are not
            // aligned to days, and Saturdays get their drawable only when cells are not aligned.
            // Other days are white.
            if (CalendarHelper.isPast(today, calendar)) {
                para = setMarkerBackgroundAndTag(para, R.color.grey, daysOffset + day, room);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                para = setMarkerBackgroundAndTag(para,
                        reservationAlignToDay ? R.color.pink : R.drawable.sunday_bmp,
                        daysOffset + day, room);
            } else if (!reservationAlignToDay && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                para = setMarkerBackgroundAndTag(para,
                        reservationAlignToDay ? R.color.white : R.drawable.saturday_bmp,
                        daysOffset + day, room);
            } else {
                para = setMarkerBackgroundAndTag(para, R.color.white, daysOffset + day, room);
            }
            return para;
        }

        /**
         * The tag's date is today moved by the given number of days, which callers pass as
         * daysOffset + j.
         */
        private TextView setTimelineMarkerTag(TextView para, int day, Room room) {
            Calendar calendar = CalendarHelper.getCalendar();
            calendar.add(Calendar.DAY_OF_MONTH, day);
            para.setTag(new MyCellTag(room.getId(), calendar));
            return para;
        }

        private Calendar setCalendar(int day) {
            Calendar calendar = CalendarHelper.getCalendar();
            // Calendar.add on DAY_OF_WEEK moves the date by that many days, so column j gets the
            // date daysOffset + j days from today.
            calendar.add(Calendar.DAY_OF_WEEK, daysOffset + day);
            return calendar;
        }

        /**
         * Finds a reservation for this room that includes the date, and removes it from the copy
         * so that later days do not match it again. The method returns as soon as it removes an
         * entry, so the loop never continues after the list changes.
         */
        private Reservation getReservationInDayAndRoom(Calendar c, int room) {
            if (resListCopy != null && resListCopy.size() > 0) {
                for (Reservation r : resListCopy) {
                    if (r.getRoomId() == room) {
                        if (r.persistInTime(c)) {
                            resListCopy.remove(r);
                            return r;
                        }
                    }
                }
            }
            return null;
        }

        private int getReservationWidth(int days, int width) {
            return width * days;
        }
    }

    public void stopViewLoader() {
        // Cancels the running loader, if there is one. Its onCancelled then dismisses the progress
        // dialog.
        if (viewLoader != null) {
            viewLoader.cancel(true);
        }
    }

    protected void startUserGuideActivity() {
        Intent intent = new Intent(this, UserGuideActivity.class);
        startActivity(intent);
    }

}
