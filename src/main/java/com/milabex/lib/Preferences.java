/*
 * Keeps the app's settings in one process-wide Preferences object that is loaded from
 * SharedPreferences and written back through an Editor. init must run before getInstance returns
 * anything but null, and it reads every key through initialize, which range-checks the per-axis
 * cell sizes against PreferencesActivity's limits. Callers change values through the setters and
 * then persist a group with one of the save methods, each of which commits on its own. Grid,
 * login, notification and server values are saved separately, and savePreferences covers every
 * group except the server address.
 */
package com.milabex.lib;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Preferences {
	/**
	 * Storage keys for each value; EXTRA_FONT_SIZE_KEY and the two per-axis cell keys also label
	 * entries in PreferencesActivity's instance state bundle.
	 */
	public static final String EXTRA_FONT_SIZE_KEY = "pl.kajware.EXTRA_FONT_SIZE_KEY";
	public static final String EXTRA_CELL_WIDTH_AND_HEIGHT_KEY = "pl.kajware.EXTRA_CELL_WIDTH_AND_HEIGHT_KEY";
	public static final String EXTRA_CELL_WIDTH_KEY = "pl.kajware.EXTRA_CELL_WIDTH_KEY";
	public static final String EXTRA_CELL_HEIGHT_KEY = "pl.kajware.EXTRA_CELL_HEIGHT_KEY";
	public static final String HOTEL_DAY_START_HOUR = "pl.kajware.HOTEL_DAY_START_HOUR";
	public static final String HOTEL_DAY_START_MINUTE = "pl.kajware.HOTEL_DAY_START_MINUTE";
	public static final String NOTIFICATIONS_TIME_BEFORE_RESERVATION_BEGINS = "pl.kajware.NOTIFICATIONS_TIME_BEFORE_RESERVATION_BEGINS";
	public static final String NOTIFICATIONS_ENABLE_DISABLE = "pl.kajware.NOTIFICATIONS_ENABLE_DISABLE";
	public static final String CALENDAR_ON_BOTTOM = "pl.kajware.CALENDAR_ON_BOTTOM";
	public static final String RESERVATION_ALIGNED_TO_DAY = "pl.kajware.RESERVATION_ALIGNED_TO_DAY";
	public static final String REMEMBER_ME_KEY = "com.milabex.pro.REMEMBER_ME_KEY";
	public static final String HOTEL_ID_KEY = "com.milabex.pro.HOTEL_ID_KEY";
	public static final String USER_NAME_KEY = "com.milabex.pro.USER_NAME_KEY";
	public static final String USER_PASS_KEY = "com.milabex.pro.USER_PASS_KEY";
	public static final String BASE_URL_PREF_KEY = "com.milabex.pro.BASE_URL";
	
	/**
	 * These initializers only matter until initialize runs in the constructor, which overwrites
	 * every field from storage or from the getter defaults.
	 */
	private int extraFontSize = 0;
	private int extraWidthAndHeight = 0;
	private int extraCellWidth = 0;
	private int extraCellHeight = 0;
	private int hotelDayStartHour = 12;
	private int hotelDayStartMinute = 0;
	private int notificationsTimeBeforeReservationBegins = 0;
	private boolean calendarOnBottom = false;
	private boolean reservationsAlignedToDays = false;
	private boolean notificationsEnable = false;
	private boolean rememberUser = false;
	private String hotelId = "";
	private String userPass = "";
	private String userName = "";
	private String server = "";
	
	/**
	 * Shared instance, null until init or refresh creates it; nothing here synchronizes access to
	 * it.
	 */
	private static Preferences instance = null;
	private Preferences(SharedPreferences prefs) {
		initialize(prefs);
	}
	/**
	 * Reads every key and supplies a default for any missing one. extraWidthAndHeight must be set
	 * before the cell width and height, because both fall back to that field.
	 */
	private void initialize(SharedPreferences prefs) {
		setCalendarOnBottom(prefs.getBoolean(CALENDAR_ON_BOTTOM, false));
		setExtraFontSize(prefs.getInt(EXTRA_FONT_SIZE_KEY, 0));
		setExtraWidthAndHeight(prefs.getInt(EXTRA_CELL_WIDTH_AND_HEIGHT_KEY, 0));
		// The MAX_VALUE default makes a missing key fail the range check, so an unset width takes
		// the combined value. A stored value is kept only within
		// MIN_CELL_EXTRA_SIZE..MAX_CELL_EXTRA_SIZE, -20..32 inclusive: 12 is kept, while 40 or -25
		// becomes extraWidthAndHeight.
		int cellWidth = prefs.getInt(EXTRA_CELL_WIDTH_KEY, Integer.MAX_VALUE);
		if (cellWidth > PreferencesActivity.MAX_CELL_EXTRA_SIZE || cellWidth < PreferencesActivity.MIN_CELL_EXTRA_SIZE) {
			cellWidth = extraWidthAndHeight;
		}
		setExtraCellWidth(cellWidth);
		// The height uses the same range check and fallback as the width above.
		int cellHeight = prefs.getInt(EXTRA_CELL_HEIGHT_KEY, Integer.MAX_VALUE);
		if (cellHeight > PreferencesActivity.MAX_CELL_EXTRA_SIZE || cellHeight < PreferencesActivity.MIN_CELL_EXTRA_SIZE) {
			cellHeight = extraWidthAndHeight; 
		}
		setExtraCellHeight(cellHeight);
		setHotelDayStartHour(prefs.getInt(HOTEL_DAY_START_HOUR, 12));
		setHotelDayStartMinute(prefs.getInt(HOTEL_DAY_START_MINUTE, 0));
		setNotificationsEnable(prefs.getBoolean(NOTIFICATIONS_ENABLE_DISABLE, false));
		setNotificationsTimeBeforeReservationBegins(prefs.getInt(NOTIFICATIONS_TIME_BEFORE_RESERVATION_BEGINS, 0));
		setReservationsAlignedToDays(prefs.getBoolean(RESERVATION_ALIGNED_TO_DAY, false));
		setRememberUser(prefs.getBoolean(REMEMBER_ME_KEY, true)); // true as default 
		setHotelId(prefs.getString(HOTEL_ID_KEY, ""));
		setUserName(prefs.getString(USER_NAME_KEY, ""));
		setUserPass(prefs.getString(USER_PASS_KEY, ""));
		setServer(prefs.getString(BASE_URL_PREF_KEY, ""));
	}
	/**
	 * Returns null until init or refresh has created the instance; wasInitialized tells the two
	 * cases apart.
	 */
	public static Preferences getInstance() {
		return instance;
	}
	/**
	 * Creates the instance only on the first call. Later calls ignore prefs and return the
	 * existing object, so reloading stored values needs refresh.
	 */
	public static Preferences init(SharedPreferences prefs) {
		if (instance == null) {
			instance = new Preferences(prefs);
		}
		
		return instance;
	}
	/**
	 * If no instance exists yet, builds one and stores it. Otherwise re-reads every key into this
	 * object, replacing any setter changes that were not saved.
	 */
	public void refresh(SharedPreferences prefs) {
		if (instance == null) {
			instance = new Preferences(prefs);
		} else {
			initialize(prefs);
		}
	}

    public static boolean wasInitialized() {
        return (instance != null);
    }

	public int getExtraFontSize() {
		return extraFontSize;
	}
	public void setExtraFontSize(int extraFontSize) {
		this.extraFontSize = extraFontSize;
	}
	public int getExtraWidthAndHeight() {
		return extraWidthAndHeight;
	}
	public void setExtraWidthAndHeight(int extraWidthAndHeight) {
		this.extraWidthAndHeight = extraWidthAndHeight;
	}
	public int getExtraCellWidth() {
		return extraCellWidth;
	}
	public void setExtraCellWidth(int extraCellWidth) {
		this.extraCellWidth = extraCellWidth;
	}
	public int getExtraCellHeight() {
		return extraCellHeight;
	}
	public void setExtraCellHeight(int extraCellHeight) {
		this.extraCellHeight = extraCellHeight;
	}
	public int getHotelDayStartHour() {
		return hotelDayStartHour;
	}
	public void setHotelDayStartHour(int hotelDayStartHour) {
		this.hotelDayStartHour = hotelDayStartHour;
	}
	public int getHotelDayStartMinute() {
		return hotelDayStartMinute;
	}
	public void setHotelDayStartMinute(int hotelDayStartMinute) {
		this.hotelDayStartMinute = hotelDayStartMinute;
	}
	public int getNotificationsTimeBeforeReservationBegins() {
		return notificationsTimeBeforeReservationBegins;
	}
	public void setNotificationsTimeBeforeReservationBegins(
			int notificationsTimeBeforeReservationBegins) {
		this.notificationsTimeBeforeReservationBegins = notificationsTimeBeforeReservationBegins;
	}
	public boolean isCalendarOnBottom() {
		return calendarOnBottom;
	}
	public void setCalendarOnBottom(boolean calendarOnBottom) {
		this.calendarOnBottom = calendarOnBottom;
	}
	public boolean isReservationsAlignedToDays() {
		return reservationsAlignedToDays;
	}
	public void setReservationsAlignedToDays(boolean reservationsAlignedToDays) {
		this.reservationsAlignedToDays = reservationsAlignedToDays;
	}
	public boolean isNotificationsEnable() {
		return notificationsEnable;
	}
	public void setNotificationsEnable(boolean notificationsEnable) {
		this.notificationsEnable = notificationsEnable;
	}
	public boolean isRememberUser() {
		return rememberUser;
	}
	public void setRememberUser(boolean rememberUser) {
		this.rememberUser = rememberUser;
	}
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getUserPass() {
		return userPass;
	}
	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	/**
	 * save all preferences in the phone memory. 
	 * @param prefEdit
	 */
	public void savePreferences(Editor prefEdit) {
		//grid preferences
		saveGridPreferences(prefEdit);
		//login preferences
		saveLoginPreferences(prefEdit);
		//notifications
		saveNotificationsPreferences(prefEdit);
	}
	/**
	 * Also writes the hotel day start hour and minute, so changes to those values are persisted
	 * only through this method or savePreferences. commit writes synchronously, and its boolean
	 * result is ignored here and in the other save methods.
	 */
	public void saveNotificationsPreferences(Editor prefEdit) {
		prefEdit.putBoolean(NOTIFICATIONS_ENABLE_DISABLE, notificationsEnable);
		prefEdit.putInt(NOTIFICATIONS_TIME_BEFORE_RESERVATION_BEGINS, notificationsTimeBeforeReservationBegins);
		prefEdit.putInt(HOTEL_DAY_START_HOUR, hotelDayStartHour);
		prefEdit.putInt(HOTEL_DAY_START_MINUTE, hotelDayStartMinute);
		prefEdit.commit();
	}
	/**
	 * Writes the combined size as well as the per-axis sizes, so a later initialize still has its
	 * fallback value.
	 */
	public void saveGridPreferences(Editor prefEdit) {
		//grid preferences
		prefEdit.putInt(EXTRA_FONT_SIZE_KEY, extraFontSize);
		prefEdit.putInt(EXTRA_CELL_WIDTH_AND_HEIGHT_KEY, extraWidthAndHeight);
		prefEdit.putInt(EXTRA_CELL_HEIGHT_KEY, extraCellHeight);
		prefEdit.putInt(EXTRA_CELL_WIDTH_KEY, extraCellWidth);
		prefEdit.putBoolean(CALENDAR_ON_BOTTOM, calendarOnBottom);
		prefEdit.putBoolean(RESERVATION_ALIGNED_TO_DAY, reservationsAlignedToDays);
		
		prefEdit.commit();
	}
	/**
	 * Login values only; the server address is written separately by saveServerPreferences.
	 */
	public void saveLoginPreferences(Editor prefEdit) {
		prefEdit.putBoolean(REMEMBER_ME_KEY, rememberUser);
		prefEdit.putString(HOTEL_ID_KEY, hotelId);
		prefEdit.putString(USER_NAME_KEY, userName);
		prefEdit.putString(USER_PASS_KEY, userPass);
		
		prefEdit.commit();
	}
	/**
	 * The only method here that writes the server address; savePreferences does not call it.
	 */
	public void saveServerPreferences(Editor prefEdit) {
		prefEdit.putString(BASE_URL_PREF_KEY, server);
		
		prefEdit.commit();
	}
}
