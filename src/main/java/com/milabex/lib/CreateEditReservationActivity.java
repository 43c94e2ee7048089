/*
 * An Android screen for creating a room reservation or editing an existing one, chosen by the
 * action type in the starting intent; any other action type finishes it. onCreate binds the views
 * and wires the listeners, then loads either the stored reservation or the room's defaults before
 * building the status spinner. Date pickers, the room spinner and the guest-count fields all feed
 * a computed price, which stays automatic until the user enters a price that differs from the
 * computed one. Accepting builds a Reservation from the form, checks the room is free for those
 * dates, and then saves or updates it. It then returns the affected room ids to the caller;
 * subclasses supply visitors that adjust the form when editing.
 */
package com.milabex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.milabex.lib.form.EditFormVisitor;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.models.ReservationStatus;
import com.milabex.lib.models.ReservationStatusHolder;
import com.milabex.lib.models.Room;
import com.milabex.lib.utils.CalendarHelper;
import com.milabex.lib.utils.DecimalHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class CreateEditReservationActivity extends Activity implements View.OnFocusChangeListener{

	/**
	 * Intent extra keys read in onCreate: the reservation id (edit only), the room id, the start
	 * date string (create only) and the action type.
	 */
	public static final String RESERVATION_ID_KEY = "pl.kajware.RESERVATION_ID_KEY";
	public static final String ROOM_ID_KEY = "pl.kajware.ROOM_ID_KEY";
	public static final String START_DATE_KEY = "pl.kajware.START_DATE_KEY";
	public static final String ACTION_TYPE = "pl.kajware.ACTION_TYPE";

	public static final int EDIT_RESERVATION = 1;
	public static final int CREATE_RESERVATION = 2;

	/**
	 * Default for a missing ACTION_TYPE; it matches neither action, so onCreate takes the
	 * finishing branch.
	 */
	private static final int ERROR = 0;
	/**
	 * Result extra key; its value is an int array of room ids built in setResultIntent.
	 */
	public static final String UPDATED_OR_EDITED_RESERVATION_S_ROOM_ID = "com.milabex.UPDATED_OR_EDITED_RESERVATION_S_ROOM_ID";

	Spinner roomNo;
	public EditText clientName;
	TextView startDate;
	TextView endDate;
	public EditText phone;
	public EditText email;
	public EditText comments;
	public EditText payment;
	public EditText advance;
	public EditText price;
	public Spinner statusSpinner;
	private String[] statusesArray;
	public LinearLayout noPeopleContainer;
	EditText noPeopleCat0;
	EditText noPeopleCat1;
	EditText noPeopleCat2;
	EditText noPeopleCat3;
	TextView noPeopleCatHeader;
	public ViewGroup noPeopleHeaderContainer;
	public ViewGroup pricesContainer;
	public ViewGroup customerInfoContainer;
	public ViewGroup statusContainer;
	
	DataBase db;

	/**
	 * resId stays 0 for a new reservation; a non-zero value makes saveOrUpdateReservation update
	 * instead of insert. roomId follows the spinner, while startRoomId keeps the room the screen
	 * opened with.
	 */
	int resId = 0;
	int roomId = -1;
	int startRoomId = -1;

	/**
	 * Blocks a second accept while one is in progress; only endWork's failure path clears it.
	 */
	protected boolean acceptButtonClicked = false;

	Toast toast = null;

	List<String> roomsName;

	/**
	 * True once the price field holds a value different from the computed default; while true,
	 * recounts are skipped unless forced.
	 */
	protected boolean userPrice = false;

	/**
	 * On edit, the reservation loaded in onCreate; on a valid accept it is replaced by the
	 * form-built one, which endWork reports back.
	 */
	protected Reservation r;
	protected ProgressBar pb;

	/**
	 * Parallel to the status spinner entries: spinner position i stands for status id
	 * statusesIdList.get(i).
	 */
	final List<Integer> statusesIdList = new ArrayList<>();

	String startDateFromIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_edit_reservation);

		findViews();
		setListeners();

		db = new DataBase(this);
		Intent intent = getIntent();
		if(intent != null) {
			// Both room fields take the intent's room, or -1 when the extra is absent.
			startRoomId = roomId = intent.getIntExtra(ROOM_ID_KEY, -1);
			// Once the spinner selects a room, its item listener reassigns roomId from the spinner
			// position; the first such call does not force a price recount.
			setRoomsSpinner();
			db.open();
			switch (intent.getIntExtra(ACTION_TYPE, ERROR)){
				case(EDIT_RESERVATION):
					resId = intent.getIntExtra(RESERVATION_ID_KEY, 0);
					// r must be loaded before fillFieldsInCaseOfEdit, which reads it throughout.
					r = db.getReservation(resId);
					fillFieldsInCaseOfEdit();
					break;
				case(CREATE_RESERVATION):
					startDateFromIntent = intent.getStringExtra(START_DATE_KEY);
					Room room = Room.getRoom(roomId);
					// An unknown room ends the screen before any field is filled from it.
					if(room == null){
						finish();
						return;
					}
					// Category 0 defaults to full capacity: single beds plus two per double bed,
					// e.g. 1 single and 2 doubles give 5.
					noPeopleCat0.setText(room.getSingleBeds()+room.getDoubleBeds()*2 + "");
					noPeopleCat1.setText("0");
					noPeopleCat2.setText("0");
					noPeopleCat3.setText("0");
					startDate.setText(startDateFromIntent);
					try {
						// The end date defaults to the day after the start, a one-night stay.
						Calendar endCalendar = CalendarHelper.getCalendarFromString(startDateFromIntent);
						endCalendar.add(Calendar.DAY_OF_MONTH, 1);
						endDate.setText(CalendarHelper.getStringFromCalendar(endCalendar));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					setTitle(R.string.add_reservation_title);
					break;
				default: finish();
			}
			db.close();
			// The offered statuses depend on the dates now in the text views, so this runs after
			// they are filled.
			setStatusesSpinner();
			// On edit, selects the spinner position whose id matches the stored status as mapped
			// by getStatusFromStatus.
			if(resId > 0)
				statusSpinner.setSelection(statusesIdList.indexOf(ReservationStatusHolder.INSTANCE
				.getStatusFromStatus(r.getStatusId())));
		}
		hideKeyboard();
		formatMaxRoomPpl();

	}

	protected void fillFieldsInCaseOfEdit() {
		// The stored price counts as user-set only if it differs from the default computed from
		// the intent's room and the stored day and guest counts.
		userPrice = !DecimalHelper
				.equalsFloats(r.getPrice(), getDefaultPrice(
						Room.getRoom(roomId),
						r.getNumberOfDays(),
						r.getNoPeople(),
						r.getNoPeopleCat1(),
						r.getNoPeopleCat2(),
						r.getNoPeopleCat3()
				));
		price.setText(DecimalHelper.getStringFromFloat(r.getPrice()));
		clientName.setText(r.getClientName(false));
		phone.setText(r.getClientPhone());
		email.setText(r.getClientEmail());
		comments.setText(r.getComment());
		noPeopleCat0.setText(r.getNoPeople() + "");
		noPeopleCat1.setText(r.getNoPeopleCat1() + "");
		noPeopleCat2.setText(r.getNoPeopleCat2() + "");
		noPeopleCat3.setText(r.getNoPeopleCat3() + "");
		payment.setText(DecimalHelper.getStringFromFloat(r.getPayment()));
		advance.setText(DecimalHelper.getStringFromFloat(r.getAdvance()));
		startDate.setText(CalendarHelper.getStringFromCalendar(r.getStartDate()));
		// The form shows the end date one day past the stored end; prepareReservationFromForm
		// subtracts that day again. The clone keeps the reservation's own calendar unchanged.
		Calendar cal = (Calendar) r.getEndDate().clone();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		endDate.setText(CalendarHelper.getStringFromCalendar(cal));
		// With userPrice true the call is not forced, so the stored price stays in the field.
		countAndSetupPriceEditText(!userPrice);
		setTitle(R.string.edit_reservation_title);
		// Subclass visitors run last, so they see and may override the filled fields.
		for (EditFormVisitor visitor : getEditVisitors()) {
			apply(visitor);
		}
	}

	private void apply(EditFormVisitor visitor) {
		// Visitors are skipped when no reservation was loaded.
		if(r != null)
			visitor.visit(this, r);
	}

	private void formatMaxRoomPpl() {
		Room room = Room.getRoom(roomId);
		// The header shows the same capacity figure used as the create default.
		noPeopleCatHeader.setText(getString(R.string.no_people_cat_header, room.getSingleBeds()+room.getDoubleBeds()*2));
	}

	private void hideKeyboard() {
		// Hide keyboard at beginning
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void setRoomsSpinner() {
		roomsName = Room.getRoomsNameArray();
		ArrayAdapter<String> spinnerArrayAdapter = getArrayAdapter(roomsName, this);
		roomNo.setAdapter(spinnerArrayAdapter);
		// With no valid room id, the spinner keeps its default first entry.
		if (roomId > 0) {
			roomNo.setSelection(Room.getIndexOfRoom(roomId));
		}
	}

	/**
	 * Rebuilds both the labels and statusesIdList from countTimeStatus's result for the current
	 * dates. If either date fails to parse, the result stays -1, the default branch applies and
	 * all five ids 0 to 4 are offered. Case 1 offers id 4 only when the end date is today, and
	 * case 2 offers id 3 only when the start date is today.
	 */
	private void setStatusesSpinner(){
		List<String> statusesList = new ArrayList<>();
		statusesIdList.clear();
		int countTimeStatus = -1;
		try {
			countTimeStatus =
					ReservationStatusHolder.INSTANCE.countTimeStatus(getCalendarFromTV(startDate), getCalendarFromTV(endDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		switch (countTimeStatus){
			case 0:
				setStatusesLists(statusesList, statusesArray[8], 2);
				setStatusesLists(statusesList, statusesArray[10], 4);
				break;
			case 1:
				setStatusesLists(statusesList, statusesArray[8], 2);
					setStatusesLists(statusesList, statusesArray[12], 3);
					try {
						if (CalendarHelper.isToday(getCalendarFromTV(endDate)))
							setStatusesLists(statusesList, statusesArray[10], 4);
					} catch (ParseException e) {
						// unparsable end date: status not offered
					}
				break;
			case 2:
				setStatusesLists(statusesList, statusesArray[0], 0);
				setStatusesLists(statusesList, statusesArray[1], 1);
				try {
					if (CalendarHelper.isToday(getCalendarFromTV(startDate)))
						setStatusesLists(statusesList, statusesArray[12], 3);
				} catch (ParseException e) {
					// unparsable start date: status not offered
				}
				break;
			default:
				setStatusesLists(statusesList, statusesArray[0], 0);
					setStatusesLists(statusesList, statusesArray[1], 1);
					setStatusesLists(statusesList, statusesArray[8], 2);
					setStatusesLists(statusesList, statusesArray[12], 3);
					setStatusesLists(statusesList, statusesArray[10], 4);
		}
		// A fresh adapter replaces the previous one on every rebuild.
		ArrayAdapter<String> spinnerArrayAdapter = getArrayAdapter(statusesList, this);
		statusSpinner.setAdapter(spinnerArrayAdapter);
	}

	private void setStatusesLists(final List<String> list, final String currStatus, final int statusId){
		// Labels and ids must always be appended together to keep positions aligned.
		list.add(currStatus);
		statusesIdList.add(statusId);
	}

	private static ArrayAdapter<String> getArrayAdapter(List<String> list,
														Context context){
		ArrayAdapter<String> spinnerArrayAdapter =
				new ArrayAdapter<>(context, R.layout.spinner_text_view, list);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return spinnerArrayAdapter;
	}

	protected int getStatusFromSpinner(){
		int selectedItem = statusSpinner.getSelectedItemPosition();
		// Returns -1 when nothing is selected or when the status container or spinner is not
		// visible; that -1 is passed on to estimateStatus.
		if(selectedItem >= 0 && statusContainer.getVisibility() == View.VISIBLE && statusSpinner.getVisibility() == View.VISIBLE)
			return statusesIdList.get(selectedItem);
		else return -1;
	}

	private void findViews() {
		roomNo = findViewById(R.id.room_no_spinner);
		statusSpinner = findViewById(R.id.statuses_spinner);
		statusContainer = findViewById(R.id.statuses_container);
		clientName = findViewById(R.id.client_name_edit_tv);
		customerInfoContainer = findViewById(R.id.customer_info_container);
		startDate = findViewById(R.id.start_date_edit_tv);
		endDate = findViewById(R.id.end_date_edit_tv);
		phone = findViewById(R.id.phone_edit_tv);
		email = findViewById(R.id.email_edit_tv);
		comments = findViewById(R.id.comments_edit_tv);
		payment = findViewById(R.id.payment_edit_tv);
		advance = findViewById(R.id.advance_payment_et);
		price = findViewById(R.id.price_edit_tv);
		pricesContainer = findViewById(R.id.prices_container);
		pb = findViewById(R.id.create_edit_progress_bar);
		noPeopleContainer = findViewById(R.id.no_people_linlay_container);
		noPeopleHeaderContainer = findViewById(R.id.no_people_linlay_header_container);
		noPeopleCat0 = findViewById(R.id.no_people_cat0_edit_tv);
		noPeopleCat1 = findViewById(R.id.no_people_cat1_edit_tv);
		noPeopleCat2 = findViewById(R.id.no_people_cat2_edit_tv);
		noPeopleCat3 = findViewById(R.id.no_people_cat3_edit_tv);
		noPeopleCatHeader = findViewById(R.id.no_people_cat_header);
		// The status labels must be loaded before setStatusesSpinner indexes into them.
		statusesArray = getResources().getStringArray(R.array.statuses_array);
	}

	private void setListeners() {

		//dla startDate
		startDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Context context = CreateEditReservationActivity.this;
				final View layout = LayoutInflater.from(context).inflate(R.layout.timeline_date_options, null);
				final AlertDialog.Builder builder = new AlertDialog.Builder(CreateEditReservationActivity.this);

				((TextView)layout.findViewById(R.id.datePickerInfo)).setText(context.getString(R.string.choose_start_reservation_date));

				builder.setMessage(context.getString(R.string.choose_date));
				builder.setInverseBackgroundForced(true);
				builder.setView(layout);
				// If the field text does not parse, the picker opens on CalendarHelper's default
				// calendar.
				Calendar cal = CalendarHelper.getCalendar();
				try {
					cal = CalendarHelper.getCalendarFromString(startDate.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				final DatePicker dp = layout.findViewById(R.id.datePicker);
				dp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				// The calendar view is shown only when GridMainActivity.screenWidth exceeds 720.
				dp.setCalendarViewShown(GridMainActivity.screenWidth > 720);
				builder.setPositiveButton(context.getString(R.string.accept),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months are zero-based, hence +1; zero-padding gives
						// year-MM-dd, e.g. month index 2 and day 5 become "-03-05".
						String res = dp.getYear() + "-" + CalendarHelper.timeWithZeros(dp.getMonth()+1) + "-"
								+ CalendarHelper.timeWithZeros(dp.getDayOfMonth());
						String previousValue = startDate.getText().toString();
						startDate.setText(res);
						// If the new start is not before the end, the end moves to the day after
						// the start; if that fails to parse, the old start is restored.
						if (!isDatesCorrect()) {
							try {
								Calendar start = getCalendarFromTV(startDate);
								start.add(Calendar.DAY_OF_MONTH, 1);
								endDate.setText(CalendarHelper.getStringFromCalendar(start));
							} catch (ParseException e) {
								startDate.setText(previousValue);
							}
						}
						// A date change always forces a recount, replacing any user price, and
						// then rebuilds the status options.
						countAndSetupPriceEditText(true);
						setStatusesSpinner();
					}
				});
				builder.setNegativeButton(context.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});

				builder.show();
			}
		});

		//dla endDate
		endDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Context context = CreateEditReservationActivity.this;
				final View layout = LayoutInflater.from(context).inflate(R.layout.timeline_date_options, null);
				final AlertDialog.Builder builder = new AlertDialog.Builder(CreateEditReservationActivity.this);

				((TextView)layout.findViewById(R.id.datePickerInfo)).setText(context.getString(R.string.choose_end_reservation_date));
				builder.setMessage(context.getString(R.string.choose_date));
				builder.setInverseBackgroundForced(true);
				builder.setView(layout);
				Calendar cal = CalendarHelper.getCalendar();
				try {
					// Fallback order: the end text, then the start plus one day, then
					// CalendarHelper's default calendar.
					cal = CalendarHelper.getCalendarFromString(endDate.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
					try {
						cal = CalendarHelper.getCalendarFromString(startDate.getText().toString());
						cal.add(Calendar.DAY_OF_MONTH, 1);
					} catch (ParseException e2) {
						e2.printStackTrace();
					}
				}
				final DatePicker dp = layout.findViewById(R.id.datePicker);
				dp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				dp.setCalendarViewShown(GridMainActivity.screenWidth > 720);
				builder.setPositiveButton(context.getString(R.string.accept),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String res = dp.getYear() + "-" + CalendarHelper.timeWithZeros(dp.getMonth()+1) + "-"
								+ CalendarHelper.timeWithZeros(dp.getDayOfMonth());
						String previousValue = endDate.getText().toString();
						endDate.setText(res);

						// If the new end is not after the start, the start moves to the day before
						// the end; on a parse failure the old end is restored.
						if (!isDatesCorrect())
							try {
								Calendar end = getCalendarFromTV(endDate);
								end.add(Calendar.DAY_OF_MONTH, -1);
								startDate.setText(CalendarHelper.getStringFromCalendar(end));
							} catch (ParseException e) {
								endDate.setText(previousValue);
							}
						countAndSetupPriceEditText(true);
						setStatusesSpinner();
					}
				});
				builder.setNegativeButton(context.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});

				builder.show();
			}
		});

		//dla roomsNumbers
		roomNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			// False only until the first selection, so that call keeps a user price and every
			// later room change forces a recount.
			boolean wasInitialized = false;
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position maps to a room through Room.getRoomByIndex.
				roomId = Room.getRoomByIndex(position).getId();
				countAndSetupPriceEditText(wasInitialized);
				formatMaxRoomPpl();
				wasInitialized = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		// All four guest fields share the activity's onFocusChange.
		noPeopleCat0.setOnFocusChangeListener(this);
		noPeopleCat1.setOnFocusChangeListener(this);
		noPeopleCat2.setOnFocusChangeListener(this);
		noPeopleCat3.setOnFocusChangeListener(this);

		findViewById(R.id.add_no_people_category_iv).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each tap shows the first hidden category row, one row per tap; when all rows are
				// shown, nothing changes.
				int last = noPeopleContainer.getChildCount();
				for(int i=0; i<last; ++i){
					if(!noPeopleContainer.getChildAt(i).isShown()){
						noPeopleContainer.getChildAt(i).setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		});
//dla price
		price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On leaving the price field, userPrice is set by comparing the typed value with
				// the computed default, so typing the default back restores automatic pricing.
				if(!hasFocus){
					float newValue = DecimalHelper.getFloatFromString(price.getText().toString());
					final Room room = Room.getRoom(roomId);
					final int noDays = getReservationNoDaysFromTVs();
					userPrice = !DecimalHelper.equalsFloats(newValue, getDefaultPrice(room, noDays, getIntFromEditText(noPeopleCat0), getIntFromEditText(noPeopleCat1), getIntFromEditText(noPeopleCat2), getIntFromEditText(noPeopleCat3)));
				}
			}
		});
	}

	public void back(View v) {
		// Leaving through back always reports RESULT_CANCELED.
		setResultIntent(false, null);
		finish();
	}

	public void acceptBtnClick(View v){
		hideKeyboard();
		// While a save is in progress, further taps do nothing.
		if (acceptButtonClicked)
			return;
		// Only emptiness is checked here; date order is checked in prepareReservationFromForm.
		if(clientName.getText().toString().equals("")){
			showToast(getString(R.string.client_name_empty));
			return;
		}
		if(endDate.getText().toString().equals("")){
			showToast(getString(R.string.end_date_empty));
			return;
		}
		// From here on, the progress bar shows and orientation is pinned; endWork undoes both on
		// failure.
		acceptButtonClicked = true;
		pb.setVisibility(View.VISIBLE);
		lockOrientation(true);
		// A form whose dates fail has already shown its message; the attempt ends there and the
		// reservation in hand stays.
		Reservation res = prepareReservationFromForm();
		if (res == null) {
			endWork(false, null);
			return;
		}
		// r is replaced only by a valid form, so a later success reports this reservation.
		r = res;
		saveOrUpdateReservation();
	}

	private boolean isDatesCorrect(){
		try {
			// True only when the end is after the start as judged by CalendarHelper.isFuture; a
			// parse failure counts as incorrect, which sends the date listeners into their adjust
			// path.
			return CalendarHelper.isFuture(getCalendarFromTV(startDate), getCalendarFromTV(endDate));
		} catch (ParseException e) {
			return false;
		}
	}

	public void saveOrUpdateReservation(){
		db.open();
		// Uses r's stored dates, whose end is already one day before the form's end field, with
		// resId passed alongside (0 on create).
		boolean occupied = db.isRoomReservedBetweenDates(CalendarHelper.getStringFromCalendar(r.getStartDate()), CalendarHelper.getStringFromCalendar(r.getEndDate()), r.getRoomId(), resId);
		db.close();
		if (!occupied){
			// A free room is updated when resId is set and inserted otherwise; an occupied room
			// ends the attempt with the room_occupied message.
			if(resId != 0)
				updateReservation();
			else
				saveReservation();
		}else
			endWork(false, getString(R.string.room_occupied));
	}

	protected void saveReservation(){
		// The failure text is used only when the save returns false.
		endWork(saveReservationInDb(), getString(R.string.save_failed));
	}

	protected void updateReservation(){
		endWork(updateReservationInDb(), getString(R.string.update_failed));
	}

	protected boolean saveReservationInDb(){
		db.open();
		long id = db.saveReservation(r);
		db.close();
		// A row id above zero counts as success.
		return id > 0;
	}

	protected boolean updateReservationInDb(){
		db.open();
		int count = db.updateReservation(r);
		db.close();
		// Success means at least one row was updated.
		return count > 0;
	}

	protected void countAndSetupPriceEditText(boolean forceCount) {
		// Recounts when the price is automatic or when the caller forces it.
		if (!userPrice || forceCount)
			setPriceInEditText(calculateReservationPrice());
	}

	protected void setPriceInEditText(float price) {
		// A negative price leaves the field empty.
		this.price.setText(price >= 0 ? DecimalHelper.getStringFromFloat(price) : "");
	}

	protected float calculateReservationPrice(){
		final Room room = Room.getRoom(roomId);
		final int noDays = getReservationNoDaysFromTVs();
		// Uses the current roomId, the day count from the date fields and the four category
		// counts.
		return getDefaultPrice(room, noDays, getIntFromEditText(noPeopleCat0), getIntFromEditText(noPeopleCat1), getIntFromEditText(noPeopleCat2), getIntFromEditText(noPeopleCat3));
	}

	private int getIntFromEditText(EditText editText){
		try {
			return Integer.parseInt(editText.getText().toString());
		} catch (NumberFormatException e){
			// Blank or non-numeric input counts as 0, so an empty field adds nothing to the price.
			return 0;
		}
	}

	private float getDefaultPrice(Room room, int noDays, int noPeopleCat0, int noPeopleCat1, int noPeopleCat2, int noPeopleCat3) {
		// Room price times days, plus each category's per-person price times its count; category
		// charges are added once, not per day. Example: price 100 for 2 days and price0 20 for 3
		// people give 200 + 60 = 260. A null room gives 0.
		return room == null ? 0 : room.getPrice() * noDays + room.getPrice0()* noPeopleCat0 + room.getPrice1() * noPeopleCat1 + room.getPrice2() * noPeopleCat2 + room.getPrice3() * noPeopleCat3;
	}

	public void paid(View v){
		// Payment is price minus advance, floored at "0.00"; e.g. 260 - 100 gives 160.
		float res = DecimalHelper.getFloatFromString(price.getText().toString())-DecimalHelper.getFloatFromString(advance.getText().toString());
		payment.setText(res >= 0 ? DecimalHelper.getStringFromFloat(res) : "0.00");
	}

	private int getReservationNoDaysFromTVs() {
		try {
			// The end calendar is passed first; any parse failure yields 0 days.
			return CalendarHelper.countDaysBetweenDates(getCalendarFromTV(endDate), getCalendarFromTV(startDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	private Calendar getCalendarFromTV(TextView tv) throws ParseException {
		return CalendarHelper.getCalendarFromString(tv.getText().toString());
	}

	/**
	 * Builds a new Reservation from the fields, or returns null after showing a toast when the
	 * dates fail.
	 */
	protected Reservation prepareReservationFromForm() {
		Calendar cal1 = null;
		Calendar cal2 = null;
		try {
			cal1 = getCalendarFromTV(startDate);
			cal2 = getCalendarFromTV(endDate);
			// The stored end is the day before the end field.
			cal2.add(Calendar.DAY_OF_MONTH, -1);
		} catch (ParseException e) {
			e.printStackTrace();
			showToast(getString(R.string.error));
			return null;
		}

		// Rejects only when the start falls after that stored end: a start and end field on the
		// same day is rejected, while an end field one day later passes with start equal to the
		// stored end.
		if (cal1.getTimeInMillis() - cal2.getTimeInMillis() > 0){
			showToast(getString(R.string.end_before_start));
			return null;
		}

		// ArrayAdapter item ids equal positions, so the room comes from the spinner position.
		int room_id = Room.getRoomByIndex(((int) roomNo.getSelectedItemId())).getId();
		Reservation res = new Reservation(room_id, cal1, cal2);
		res.setClientEmail(email.getText().toString());
		res.setClientName(clientName.getText().toString());
		res.setClientPhone(phone.getText().toString());
		res.setComment(comments.getText().toString());
		// If any count fails to parse, counts already set stay and category 0 is forced to 1.
		try {
			res.setNoPeople(Integer.parseInt(noPeopleCat0.getText().toString()));
			res.setNoPeopleCat1(Integer.parseInt(noPeopleCat1.getText().toString()));
			res.setNoPeopleCat2(Integer.parseInt(noPeopleCat2.getText().toString()));
			res.setNoPeopleCat3(Integer.parseInt(noPeopleCat3.getText().toString()));
		} catch (NumberFormatException e){
			e.printStackTrace();
			res.setNoPeople(1);
		}
		res.setAdvance(DecimalHelper.getFloatFromString(advance.getText().toString()));
		res.setPrice(DecimalHelper.getFloatFromString(price.getText().toString()));
		res.addPaymentAndCountAdvance(DecimalHelper.getFloatFromString(payment.getText().toString()));
		// Prefers the status estimated from the form and the spinner choice. If none is estimated
		// on edit, the stored status is mapped through getStatus; on create the Reservation keeps
		// its own default.
		ReservationStatus status = ReservationStatusHolder.INSTANCE
				.estimateStatus(res, getStatusFromSpinner());
		if(status != null)
			res.setStatusId(status.getStatusId());
		else if(r != null){
			res.setStatusId(
					ReservationStatusHolder.INSTANCE.getStatus(r.getStatusId()).getStatus());
		}
		// On edit, the reservation id and client id are kept so the update targets the same
		// records.
		if(resId > 0) {
			res.setReservationId(resId);
			if(r != null)
				res.setClientId(r.getClientId());
		}
		return res;
	}

	private void setResultIntent(boolean updatedOrCreated, Reservation reservation){
		if(updatedOrCreated) {
			if(reservation != null) {
				int[] roomsToRefresh;
				// A reservation moved to another room reports both rooms, e.g. opened on room 3
				// and saved to room 5 gives {3, 5}; startRoomId of -1 never counts.
				if(startRoomId > 0 && startRoomId != reservation.getRoomId())
					roomsToRefresh = new int[] {startRoomId, reservation.getRoomId()};
				else
					roomsToRefresh = new int[] {reservation.getRoomId()};
				setResult(RESULT_OK, new Intent()
						.putExtra(UPDATED_OR_EDITED_RESERVATION_S_ROOM_ID, roomsToRefresh));
			} else
				setResult(RESULT_OK);
		} else
			setResult(RESULT_CANCELED);
	}

	// --------------------------------------------------
	// Methods for work completed with success or failure
	// --------------------------------------------------

	protected void showToast(String text) {
		// Cancels the previous toast so messages replace each other instead of queueing.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.show();
	}

	protected void endWork(boolean successful, String errorMessage) {
		if (successful) { // if there was no problem
			// Success returns r, the reservation just saved, to the caller.
			setResultIntent(true, r);
			finish();
		} else { // else alert user
			// The failure path re-enables the accept button, hides the progress bar and lets the
			// screen turn again.
			acceptButtonClicked = false;
			lockOrientation(false);
			if (errorMessage != null) {
				showToast(errorMessage);
			}
			pb.setVisibility(View.GONE);
		}
	}

	// ----------
	// For orientation
	// ----------
	// Maps the display rotation and the real width/height to a fixed orientation, so that devices whose natural orientation is landscape are handled too
	private int getCurrentOrientation() {
	    Display getOrient = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	    DisplayMetrics dm = new DisplayMetrics();
	    getOrient.getMetrics(dm);
	    int width = dm.widthPixels;
	    int height = dm.heightPixels;
		// Landscape is decided by the real pixel size, and the rotation picks normal or reverse;
		// e.g. ROTATION_90 with width above height locks LANDSCAPE. An unmatched rotation stays
		// UNSPECIFIED.
		boolean isLandscape = width >= height;
	    switch(getOrient.getRotation()){
	        case Surface.ROTATION_0:
	        	orientation = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	        	break;
	        case Surface.ROTATION_90:
	        	orientation = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
	        	break;
	        case Surface.ROTATION_180:
	        	orientation = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
	        	break;
	        case Surface.ROTATION_270:
	        	orientation = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	        	break;
	    }
	    return orientation;
	}
	
	private void lockOrientation(boolean lock) {
		// Unlocking sets FULL_SENSOR rather than restoring an earlier requested orientation.
		if (lock)
			setRequestedOrientation(getCurrentOrientation());
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}
	// ----------
	// end For orientation
	// --------------------------------------------------

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			// Leaving a guest field recounts the price unless it is user-set.
			countAndSetupPriceEditText(!userPrice);
			try {
				// If any field is non-numeric, the capacity check is skipped; otherwise, e.g.,
				// capacity 5 with 4 + 2 guests shows too_many_guests.
				int ppl = Integer.parseInt(noPeopleCat0.getText().toString())+
						Integer.parseInt(noPeopleCat1.getText().toString()) +
						Integer.parseInt(noPeopleCat2.getText().toString()) +
						Integer.parseInt(noPeopleCat3.getText().toString());
				Room room = Room.getRoom(roomId);
				if(ppl > room.getSingleBeds()+room.getDoubleBeds()*2)
					showToast(getString(R.string.too_many_guests));
			} catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Supplies the visitors that fillFieldsInCaseOfEdit applies, in list order, when editing.
	 */
	protected abstract List<EditFormVisitor> getEditVisitors();
}
