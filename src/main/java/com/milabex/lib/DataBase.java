/*
 * Stores rooms, reservation statuses and reservations in a local SQLite database and turns rows
 * into Room, ReservationStatus and Reservation objects and back. A DataBase instance must be
 * opened with open or openForTest before any query, because every query method goes through the
 * shared db handle, which stays null until then. The nested helper creates the three tables from
 * the schema strings and drops and recreates them all when DB_VERSION changes. Reads rely on fixed
 * column positions, so the *_COLUMN indexes must follow the column order in the matching CREATE
 * statement.
 */
package com.milabex.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.milabex.lib.models.Reservation;
import com.milabex.lib.models.ReservationStatus;
import com.milabex.lib.models.Room;
import com.milabex.lib.utils.CalendarHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wraps one SQLiteOpenHelper and the database it opens; the database file is picked by whichever
 * of open or openForTest runs first on the instance.
 */
public class DataBase {
    private static final String TAG = "DataBase";

    /**
     * Raising this value makes DatabaseHelper.onUpgrade drop every table and recreate it, so all
     * stored rows are lost.
     */
    public static final int DB_VERSION = 3;
    public static final String DB_NAME = "milabex.db";
    private static final String DB_RESERVATIONS_TABLE = "reservations";
    private static final String DB_ROOMS_TABLE = "rooms";
    private static final String DB_STATUS_TABLE = "status";

    /**
     * The DROP statements use IF EXISTS so that onUpgrade and saveRooms also succeed when a table
     * is missing.
     */
    protected static final String DROP_RESERVATIONS_TABLE = "DROP TABLE IF EXISTS " + DB_RESERVATIONS_TABLE;
    protected static final String DROP_ROOMS_TABLE = "DROP TABLE IF EXISTS " + DB_ROOMS_TABLE;
    protected static final String DROP_STATUS_TABLE = "DROP TABLE IF EXISTS " + DB_STATUS_TABLE;

    public static final String ID_ROOM_OPTIONS = "INTEGER PRIMARY KEY AUTOINCREMENT";
    public static final String RESERVATIONS_ID_OPTIONS = "INTEGER PRIMARY KEY AUTOINCREMENT";
    private static final String ROOM_FOREIGN_ID_OPTIONS = "INTEGER NOT NULL";
    private static final String ID_STATUS_OPTIONS = "INTEGER PRIMARY KEY";
    private static final String SYMBOL_OPTIONS = "TEXT NOT NULL";
    private static final String SINGLE_BED_OPTIONS = "INTEGER";
    private static final String DOUBLE_BEDS_OPTIONS = "INTEGER DEFAULT 0";
    private static final String START_DATE_OPTIONS = "TEXT NOT NULL";
    private static final String END_DATE_OPTIONS = "TEXT NOT NULL";
    private static final String PRICE_OPTIONS = "REAL";
    private static final String ADVANCE_PAYMENT_OPTIONS = "REAL";
    private static final String PAYMENT_OPTIONS = "REAL";
    private static final String NAME_OPTIONS = "TEXT";
    private static final String PHONE_OPTIONS = "TEXT";
    private static final String EMAIL_OPTIONS = "TEXT";
    private static final String COMMENT_OPTIONS = "TEXT";
    private static final String STATUS_OPTIONS = "INTEGER";
    private static final String STATUS_NAME_OPTIONS = "TEXT NOT NULL";
    private static final String STATUS_COLOR_OPTIONS = "TEXT NOT NULL";
    private static final String STATUS_COLOR2_OPTIONS = "TEXT DEFAULT 'FFFFFF'";
    private final static String STATUS_FOREING_ID_OPTIONS = "INTEGER";
    private static final String NUMBER_PEOPLE_OPTIONS = "INTEGER";
    private static final String PAYMENT_STATUS_OPTIONS = "INTEGER";
    private static final String GROUP_ID_OPTIONS = "INTEGER DEFAULT 0";
    private static final String PEOPLE_CAT_OPTIONS = "INTEGER DEFAULT 0";
    private static final String RES_COLOR_OPTIONS = "TEXT";
    private static final String REQUIRE_PRICE_OPTIONS = "REAL";
    /**
     * SQLite has no real boolean type; ContentValues stores the Java Boolean as 1 or 0, and
     * getReservation turns it back with != 0.
     */
    private static final String RESERVATION_ON_RESOURCE_OPTIONS = "BOOLEAN NOT NULL";
    private static final String CREATOR_ID_OPTIONS = "INTEGER DEFAULT 0";
    private static final String CLIENT_ID_OPTIONS = "INTEGER DEFAULT 0";

    // Columns of table rooms
    private static final int ID_ROOM_COLUMN = 0;
    /**
     * Queries select all columns (null projection), so these positions must match the column order
     * of DB_CREATE_ROOMS_TABLE.
     */
    private static final int SYMBOL_COLUMN = 1;
    private static final int SINGLE_BED_COLUMN = 2;
    private static final int DOUBLE_BEDS_COLUMN = 3;
    private static final int MIN_PRICE_COLUMN = 4;
    private static final int PRICE_0_COLUMN = 5;
    private static final int PRICE_1_COLUMN = 6;
    private static final int PRICE_2_COLUMN = 7;
    private static final int PRICE_3_COLUMN = 8;
    private static final int GROUP_ID_COLUMN = 9;

    // Columns of table status
    private static final int ID_STATUS_COLUMN = 0;
    /**
     * Positions in DB_CREATE_STATUS_TABLE: id, status, payment_status, status_name, color, color2.
     */
    private static final int STATUS_COLUMN = 1;
    private static final int PAYMENT_STATUS_COLUMN = 2;
    private static final int STATUS_NAME_COLUMN = 3;
    private static final int STATUS_COLOR_COLUMN = 4;
    private static final int STATUS_COLOR2_COLUMN = 5;

    // Columns of table reservations
    private static final int RESERVATION_ID_COLUMN = 0;
    /**
     * Index 1 of reservations is room_id; getReservation reads it through SYMBOL_COLUMN, which
     * also has the value 1.
     */
    private static final int START_DATE_COLUMN = 2;
    private static final int END_DATE_COLUMN = 3;
    private static final int NAME_COLUMN = 4;
    private static final int PHONE_COLUMN = 5;
    private static final int EMAIL_COLUMN = 6;
    private static final int COMMENT_COLUMN = 7;
    private static final int NUMBER_PEOPLE_COLUMN = 8;
    private static final int PAYMENT_COLUMN = 9;
    private static final int ADVANCE_PAYMENT_COLUMN = 10;
    private static final int STATUS_FOREIGN_ID_COLUMN = 11;
    private static final int REQUIRE_PRICE_COLUMN = 12;
    private static final int PEOPLE_CAT1_COLUMN = 13;
    private static final int PEOPLE_CAT2_COLUMN = 14;
    private static final int PEOPLE_CAT3_COLUMN = 15;
    private static final int RES_COLOR_COLUMN = 16;
    private static final int RESERVATION_ON_RESOURCE_COLUMN = 17;
    private static final int CREATOR_ID_COLUMN = 18;
    private static final int CLIENT_ID_COLUMN = 19;

    public static final String KEY_RESERVATION_ID = "reservation_id";
    public static final String KEY_ROOM_ID = "room_id";
    /**
     * Same column name as KEY_ROOM_ID, used for the room_id column of the reservations table.
     */
    public static final String KEY_ROOM_FOREIGN_ID = "room_id";
    public static final String KEY_STATUS_FOREIGN_ID = "status_id"; // In table reservations
    public static final String KEY_PAYMENT_STATUS = "payment_status";
    public static final String KEY_STATUS_ID = "id"; // In table status
    public static final String KEY_SYMBOL = "symbol";
    public static final String KEY_SINGLE_BEDS = "beds";
    public static final String KEY_DOUBLE_BEDS = "double_beds";
    public static final String KEY_START_DATE = "dateS";
    public static final String KEY_END_DATE = "dateE";
    public static final String KEY_RESERVATION_PRICE = "price";
    public static final String KEY_STATUS_NAME = "status_name";
    public static final String KEY_STATUS_COLOR = "color";
    public static final String KEY_STATUS_COLOR2 = "color2";
    public static final String KEY_ADVANCE_PAYMENT = "advance";
    public static final String KEY_NUMBER_PEOPLE = "number_people";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PAYMENT = "payment";
    public static final String KEY_STATUS = "status";
    public static final String KEY_PRICE_MIN = "pricemin";
    /**
     * Shares the text "price" with KEY_RESERVATION_PRICE but names a column of the rooms table.
     */
    public static final String KEY_PRICE_0 = "price";
    public static final String KEY_PRICE_1 = "price1";
    public static final String KEY_PRICE_2 = "price2";
    public static final String KEY_PRICE_3 = "price3";
    public static final String KEY_PEOPLE_CAT1 = "people_cat1";
    public static final String KEY_PEOPLE_CAT2 = "people_cat2";
    public static final String KEY_PEOPLE_CAT3 = "people_cat3";
    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Shares the text "color" with KEY_STATUS_COLOR; the two live in different tables, so they
     * never clash.
     */
    public static final String KEY_RES_COLOR = "color";
    public static final String KEY_RESERVATION_ON_RESOURCE = "is_on_resource";
    public static final String KEY_CREATOR_ID = "creator_id";
    public static final String KEY_CLIENT_ID = "client_id";

    private Context context;
    /**
     * Both stay null until open or openForTest runs.
     */
    public DatabaseHelper dbHelper;
    public SQLiteDatabase db;

    public DataBase(Context ctx) {
        this.context = ctx;
    }

    /**
     * Reuses an existing helper, so after a first openForTest this call keeps using the test file.
     */
    public synchronized DataBase open() {
        setHelper(DB_NAME);
        initDbIfNeeded();
        return this;
    }

    public synchronized DataBase openForTest() {
        setHelper("test.db");
        initDbIfNeeded();
        return this;
    }

    /**
     * The name is taken only when no helper exists yet, so a later call with another name is
     * ignored.
     */
    private void setHelper(String dbName) {
        if (dbHelper == null) {
            dbHelper = new DataBase.DatabaseHelper(context, dbName, null, DB_VERSION);
        }
    }

    /**
     * Opens the database only when there is none or it was closed, so repeated open calls are
     * cheap. If the writable open throws, the read-only database is used instead, and later writes
     * would then fail.
     */
    private void initDbIfNeeded() {
        if (db == null || !db.isOpen()) {
            try {
                db = dbHelper.getWritableDatabase();
            } catch (SQLException ex) {
                db = dbHelper.getReadableDatabase();
            }
        }
    }

    /**
     * Closing the helper closes db as well; a later open call reopens it through initDbIfNeeded,
     * because db.isOpen() then returns false.
     */
    public void close() {
        if (db.isOpen()) dbHelper.close();
    }


    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String DB_NAME, SQLiteDatabase.CursorFactory cursorFactory, int DB_VERSION) {
            super(context, DB_NAME, cursorFactory, DB_VERSION);
        }

        /**
         * Runs only when the database file has no schema yet. The reservations statement has no IF
         * NOT EXISTS, so it expects a fresh file.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_CREATE_RESERVATIONS_TABLE);
            db.execSQL(DB_CREATE_ROOMS_TABLE);
            db.execSQL(DB_CREATE_STATUS_TABLE);
        }

        /**
         * Every version change, up or down, removes all data and the user_table, then rebuilds the
         * current schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS user_table");
            db.execSQL(DROP_RESERVATIONS_TABLE);
            db.execSQL(DROP_ROOMS_TABLE);
            db.execSQL(DROP_STATUS_TABLE);
            onCreate(db);
        }
    }

    /**
     * Column order here defines the RESERVATION_ID_COLUMN to CLIENT_ID_COLUMN positions used by
     * getReservation.
     */
    private static final String DB_CREATE_RESERVATIONS_TABLE = "CREATE TABLE " +
            DB_RESERVATIONS_TABLE + "( " +
            KEY_RESERVATION_ID + " " + RESERVATIONS_ID_OPTIONS + ", " +
            KEY_ROOM_FOREIGN_ID + " " + ROOM_FOREIGN_ID_OPTIONS + ", " +
            KEY_START_DATE + " " + START_DATE_OPTIONS + ", " +
            KEY_END_DATE + " " + END_DATE_OPTIONS + ", " +
            KEY_NAME + " " + NAME_OPTIONS + ", " +
            KEY_PHONE + " " + PHONE_OPTIONS + ", " +
            KEY_EMAIL + " " + EMAIL_OPTIONS + ", " +
            KEY_COMMENT + " " + COMMENT_OPTIONS + ", " +
            KEY_NUMBER_PEOPLE + " " + NUMBER_PEOPLE_OPTIONS + ", " +
            KEY_PAYMENT + " " + PAYMENT_OPTIONS + ", " +
            KEY_ADVANCE_PAYMENT + " " + ADVANCE_PAYMENT_OPTIONS + ", " +
            KEY_STATUS_FOREIGN_ID + " " + STATUS_FOREING_ID_OPTIONS + ", " +
            KEY_RESERVATION_PRICE + " " + REQUIRE_PRICE_OPTIONS + ", " +
            KEY_PEOPLE_CAT1 + " " + PEOPLE_CAT_OPTIONS + ", " +
            KEY_PEOPLE_CAT2 + " " + PEOPLE_CAT_OPTIONS + ", " +
            KEY_PEOPLE_CAT3 + " " + PEOPLE_CAT_OPTIONS + ", " +
            KEY_RES_COLOR + " " + RES_COLOR_OPTIONS + ", " +
            KEY_RESERVATION_ON_RESOURCE + " " + RESERVATION_ON_RESOURCE_OPTIONS + ", " +
            KEY_CREATOR_ID + " " + CREATOR_ID_OPTIONS + ", " +
            KEY_CLIENT_ID + " " + CLIENT_ID_OPTIONS +
            ");";

    /**
     * IF NOT EXISTS lets createRoomsTable run this statement again without failing.
     */
    private static final String DB_CREATE_ROOMS_TABLE = "CREATE TABLE IF NOT EXISTS " +
                DB_ROOMS_TABLE + "( " +
                KEY_ROOM_ID + " " + ID_ROOM_OPTIONS + ", " +
                KEY_SYMBOL + " " + SYMBOL_OPTIONS + ", " +
                KEY_SINGLE_BEDS + " " + SINGLE_BED_OPTIONS + ", " +
                KEY_DOUBLE_BEDS + " " + DOUBLE_BEDS_OPTIONS + ", " +
                KEY_PRICE_MIN + " " + PRICE_OPTIONS + ", " +
                KEY_PRICE_0 + " " + PRICE_OPTIONS + ", " +
                KEY_PRICE_1 + " " + PRICE_OPTIONS + ", " +
                KEY_PRICE_2 + " " + PRICE_OPTIONS + ", " +
                KEY_PRICE_3 + " " + PRICE_OPTIONS + ", " +
                KEY_GROUP_ID + " " + GROUP_ID_OPTIONS +
                ");";

    private static final String DB_CREATE_STATUS_TABLE = "CREATE TABLE IF NOT EXISTS " +
            DB_STATUS_TABLE + "( " +
            KEY_STATUS_ID + " " + ID_STATUS_OPTIONS + ", " +
            KEY_STATUS + " " + STATUS_OPTIONS + ", " +
            KEY_PAYMENT_STATUS + " " + PAYMENT_STATUS_OPTIONS + ", " +
            KEY_STATUS_NAME + " " + STATUS_NAME_OPTIONS + ", " +
            KEY_STATUS_COLOR + " " + STATUS_COLOR_OPTIONS + ", " +
            KEY_STATUS_COLOR2 + " " + STATUS_COLOR2_OPTIONS +
            ");";

    /**
     * Takes ownership of the cursor and closes it whether or not it has rows. Rows whose dates
     * fail to parse come back as null from getReservation and are skipped, so the list can be
     * shorter than the row count. A null cursor gives an empty list.
     */
    private static List<Reservation> getReservationsFromCursor(Cursor c) {
        List<Reservation> list = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                Reservation r = getReservation(c);
                if (r != null) {
                    list.add(r);
                }
            } while (c.moveToNext());
            c.close();
        } else if (c != null) {
            c.close();
        }
        return list;
    }

    /**
     * The first placeholder binds rangeStart against the end date, the second binds rangeEnd
     * against the start date.
     */
    public List<Reservation> getAllReservationsBetweenDates(String rangeStart, String rangeEnd) {
        String selection = getSelectionBetweenDates(rangeStart, rangeEnd);
        return getReservationsFromCursor(db.rawQuery("SELECT * FROM " + DB_RESERVATIONS_TABLE + " WHERE " + selection,
                new String[]{rangeStart, rangeEnd}));
    }

    /**
     * Returns true when any reservation of roomId overlaps the range, apart from the one given by
     * reservationIdToExclude.
     */
    public boolean isRoomReservedBetweenDates(String rangeStart, String rangeEnd, int roomId,
                                              int reservationIdToExclude) {
        String selection = getSelectionBetweenDates(rangeStart, rangeEnd) +
                " AND " + KEY_ROOM_FOREIGN_ID + " = " + roomId;

        Cursor c = db.query(DB_RESERVATIONS_TABLE, null, selection, new String[]{rangeStart, rangeEnd}, null, null, null);

        boolean reserved;

        // With an id to exclude, the result is false when nothing overlaps, or when exactly one
        // row overlaps and it is that reservation. Example: editing reservation 7 whose only
        // overlap is row 7 gives false, while overlaps with rows 7 and 9 give true. moveToFirst is
        // needed so the id of that one row can be read.
        if (reservationIdToExclude > 0) {
            // A single overlapping reservation that is the excluded one does not count
            reserved = !(c == null || c.getCount() <= 0 || ! c.moveToFirst() ||
                    (c.getCount() <= 1 && c.getInt(c.getColumnIndex(KEY_RESERVATION_ID)) == reservationIdToExclude));

        } else {
            // Without an id to exclude, any overlapping row means the room is taken.
            reserved = (! (c == null || c.getCount() <= 0));
        }

        if (c != null) {
            c.close();
        }

        return reserved;
    }

    /**
     * Builds an inclusive overlap test whose two placeholders the callers bind: a stored stay
     * overlaps when it ends on or after rangeStart and starts on or before rangeEnd. Example with
     * day numbers: a stay from 5 to 8 and a range from 8 to 10 overlap, because 8 >= 8 and 5 <=
     * 10. The dates are TEXT columns, so SQLite compares them as strings, not as dates.
     */
    private String getSelectionBetweenDates(String rangeStart, String rangeEnd) {
        return KEY_END_DATE + " >= ?" + " AND " +
                KEY_START_DATE + " <= ?";
    }

    /**
     * Returns the number of rows deleted, which is 0 when no reservation has that id.
     */
    public int deleteReservation(int idReservation) {
        int delNumber = db.delete(DB_RESERVATIONS_TABLE, KEY_RESERVATION_ID + " = " + idReservation, null);
        return delNumber;
    }


    /**
     * Returns null for a row whose stored dates cannot be parsed. The cursor stays open for the
     * caller, which closes it.
     */
    private static Reservation getReservation(Cursor c) {
        // The constructor gets column 1, which is room_id in the reservations table.
        Reservation r = new Reservation(c.getInt(SYMBOL_COLUMN));
        r.setReservationId(c.getInt(RESERVATION_ID_COLUMN));
        try {
            r.setDates(c.getString(START_DATE_COLUMN), c.getString(END_DATE_COLUMN));
        } catch (ParseException e) {
            return null;
        }
        r.setPrice(c.getFloat(REQUIRE_PRICE_COLUMN));
        r.setPayment(c.getFloat(PAYMENT_COLUMN));
        r.setAdvance(c.getFloat(ADVANCE_PAYMENT_COLUMN));
        r.setNoPeople(c.getInt(NUMBER_PEOPLE_COLUMN));
        r.setNoPeopleCat1(c.getInt(PEOPLE_CAT1_COLUMN));
        r.setNoPeopleCat2(c.getInt(PEOPLE_CAT2_COLUMN));
        r.setNoPeopleCat3(c.getInt(PEOPLE_CAT3_COLUMN));
        r.setClientName(c.getString(NAME_COLUMN));
        r.setClientPhone(c.getString(PHONE_COLUMN));
        r.setClientEmail(c.getString(EMAIL_COLUMN));
        r.setComment(c.getString(COMMENT_COLUMN));
        r.setStatusId(c.getInt(STATUS_FOREIGN_ID_COLUMN));
        r.setReservationOnResource(c.getInt(RESERVATION_ON_RESOURCE_COLUMN)!=0);
        r.setColor(c.getString(RES_COLOR_COLUMN));
        int creator_id = c.getInt(CREATOR_ID_COLUMN);
        // A stored creator id of 0 or less becomes null, so the column default of 0 reads back as
        // no creator.
        r.setCreatorUserId(creator_id > 0?creator_id:null);
        r.setClientId(c.getInt(CLIENT_ID_COLUMN));
        return r;
    }

    /**
     * Returns a Reservation only when exactly one row has the id; it also returns null when the
     * stored dates cannot be parsed.
     */
    public Reservation getReservation(int idReservation) {

        Cursor c = db.query(DB_RESERVATIONS_TABLE, null, KEY_RESERVATION_ID + " = " + idReservation, null, null, null, null);
        if (c != null && c.moveToFirst() && c.getCount() == 1) {
            Reservation r = getReservation(c);
            c.close();
            return r;
        }
        if (c != null) {
            c.close();
        }
        return null;
    }

    /**
     * Returns the new row id, or -1 for a null reservation. A reservation with an id above 0 is
     * inserted under that id, because makeContentValuesFromReservation includes it.
     */
    public long saveReservation(Reservation r) {
        if (r == null) return -1;
        ContentValues values = makeContentValuesFromReservation(r);
        long result = db.insert(DB_RESERVATIONS_TABLE, null, values);
        return result;
    }

    /**
     * Returns the number of rows updated, or -1 when the reservation is null or has no id above 0.
     * The values are built before that check; makeContentValuesFromReservation accepts null.
     */
    public int updateReservation(Reservation r) {

        ContentValues values = makeContentValuesFromReservation(r);
        int result = -1;

        if (r != null && r.getReservationId() > 0) {
            result = db.update(DB_RESERVATIONS_TABLE, values, KEY_RESERVATION_ID + "=" + r.getReservationId(), null);
        }
        return result;
    }

    /**
     * Gives empty values and logs an error when the reservation is null or has no room id above 0.
     * The reservation id is put only when above 0, so an insert without it gets a new
     * AUTOINCREMENT id.
     */
    private static ContentValues makeContentValuesFromReservation(Reservation r) {
        ContentValues values = new ContentValues();
        if (r == null || r.getRoomId() <= 0) {
            Log.e(TAG, "r  or room in preparecontentvalues is null!");
        } else {
            if (r.getReservationId() > 0) {
                values.put(KEY_RESERVATION_ID, r.getReservationId());
            }
            values.put(KEY_START_DATE, CalendarHelper.getStringFromCalendar(r.getStartDate()));
            values.put(KEY_END_DATE, CalendarHelper.getStringFromCalendar(r.getEndDate()));
            values.put(KEY_ROOM_FOREIGN_ID, r.getRoomId());
            values.put(KEY_NAME, r.getClientName(false));
            values.put(KEY_EMAIL, r.getClientEmail());
            values.put(KEY_PHONE, r.getClientPhone());
            values.put(KEY_PAYMENT, r.getPayment());
            values.put(KEY_RESERVATION_PRICE, r.getPrice());
            values.put(KEY_ADVANCE_PAYMENT, r.getAdvance());
            values.put(KEY_STATUS_FOREIGN_ID, r.getStatusId());
            values.put(KEY_COMMENT, r.getComment());
            values.put(KEY_NUMBER_PEOPLE, r.getNoPeople());
            values.put(KEY_PEOPLE_CAT1, r.getNoPeopleCat1());
            values.put(KEY_PEOPLE_CAT2, r.getNoPeopleCat2());
            values.put(KEY_PEOPLE_CAT3, r.getNoPeopleCat3());
            values.put(KEY_RES_COLOR, r.getColor());
            // Stored as 1 or 0; see RESERVATION_ON_RESOURCE_OPTIONS.
            values.put(KEY_RESERVATION_ON_RESOURCE, r.isReservationOnResource());
            values.put(KEY_CREATOR_ID, r.getCreatorUserId());
            values.put(KEY_CLIENT_ID, r.getClientId());
        }
        return values;
    }

    /**
     * The room id is put only when above 0; otherwise SQLite assigns one on insert. A null room is
     * not handled here.
     */
    private static ContentValues makeContentValuesFromRoom(Room r) {
        ContentValues values = new ContentValues();
        values.put(KEY_SINGLE_BEDS, r.getSingleBeds());
        values.put(KEY_DOUBLE_BEDS, r.getDoubleBeds());
        values.put(KEY_SYMBOL, r.getName());
        if (r.getId() > 0) values.put(KEY_ROOM_ID, r.getId());
        values.put(KEY_PRICE_MIN, r.getPrice());
        values.put(KEY_PRICE_0, r.getPrice0());
        values.put(KEY_PRICE_1, r.getPrice1());
        values.put(KEY_PRICE_2, r.getPrice2());
        values.put(KEY_PRICE_3, r.getPrice3());
        values.put(KEY_GROUP_ID, r.getGroupId());
        return values;
    }

    /**
     * Reads all rooms sorted by symbol and passes the list to Room.clearList and Room.append
     * before returning it. Returns null, not an empty list, when the table has no rows, and then
     * Room.clearList and Room.append are not called.
     */
    public ArrayList<Room> initializeRooms() {
        Cursor c = db.query(DB_ROOMS_TABLE, null, null, null, null, null, KEY_SYMBOL + " ASC");
        if (c != null && c.moveToFirst()) {
            ArrayList<Room> rooms = new ArrayList<>();
            do {
                Room r = new Room(
                        c.getInt(ID_ROOM_COLUMN),
                        c.getString(SYMBOL_COLUMN),
                        c.getInt(SINGLE_BED_COLUMN),
                        c.getInt(DOUBLE_BEDS_COLUMN),
                        c.getFloat(MIN_PRICE_COLUMN),
                        c.getFloat(PRICE_0_COLUMN),
                        c.getFloat(PRICE_1_COLUMN),
                        c.getFloat(PRICE_2_COLUMN),
                        c.getFloat(PRICE_3_COLUMN),
                        c.getInt(GROUP_ID_COLUMN)
                );
                rooms.add(r);
            } while (c.moveToNext());
            c.close();
            Room.clearList();
            Room.append(rooms);

            return rooms;
        }
        if (c != null) {
            c.close();
        }
        return null;
    }

    /**
     * Reads statuses sorted by id; returns null when the table is empty.
     */
    public ArrayList<ReservationStatus> initializeStatus() {
        Cursor c = db.query(DB_STATUS_TABLE, null, null, null, null, null, KEY_STATUS_ID + " ASC");
        if (c != null && c.moveToFirst()) {
            ArrayList<ReservationStatus> statuses = new ArrayList<>();
            do {
                ReservationStatus s = new ReservationStatus(
                        c.getInt(ID_STATUS_COLUMN),
                        c.getInt(STATUS_COLUMN),
                        c.getInt(PAYMENT_STATUS_COLUMN),
                        c.getString(STATUS_NAME_COLUMN),
                        c.getString(STATUS_COLOR_COLUMN),
                        c.getString(STATUS_COLOR2_COLUMN));
                statuses.add(s);
            } while (c.moveToNext());
            c.close();
            return statuses;
        }
        if (c != null) {
            c.close();
        }
        return null;
    }

    /**
     * The long row id from insert is cast to int; a failed insert gives -1.
     */
    public int saveRoom(Room r) {
        ContentValues values = makeContentValuesFromRoom(r);
        int id = (int) db.insert(DB_ROOMS_TABLE, null, values);
        return id;
    }

    /**
     * Drops and recreates the rooms table first, so the stored rooms are replaced by exactly the
     * given collection. A null or empty collection leaves the table empty.
     */
    public void saveRooms(Collection<Room> rooms) {
        dropRoomsTable();
        createRoomsTable();

        if ((rooms != null) && (!rooms.isEmpty())) {
            for (Room room : rooms) {
                saveRoom(room);
            }
        }
    }

    /**
     * Reservations without a room id above 0, or null entries, are logged and skipped, so the
     * others are still saved.
     */
    public void saveReservations (Collection<Reservation> reservations) {
        if ((reservations != null) && (!reservations.isEmpty())) {
            for (Reservation reservation : reservations) {
                if (reservation != null && reservation.getRoomId() > 0) {
                    saveOrUpdateReservation(reservation);
                } else {
                    Log.e(TAG, "Reservation has no room, therefore cannot be saved in database");
                }
            }
        }
    }

    /**
     * CONFLICT_REPLACE deletes an existing row with the same reservation id before inserting, so a
     * known id updates the row and a missing id inserts a new one.
     */
    public void saveOrUpdateReservation(Reservation reservation) {
        if (reservation == null) return;
        ContentValues values = makeContentValuesFromReservation(reservation);
        db.insertWithOnConflict(DB_RESERVATIONS_TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Used together with createRoomsTable by saveRooms; on its own it leaves no rooms table for
     * later queries.
     */
    private void dropRoomsTable() {
        db.execSQL(DROP_ROOMS_TABLE);
    }

    private void createRoomsTable() {
        db.execSQL(DB_CREATE_ROOMS_TABLE);
    }

    /**
     * The clear methods delete all rows but keep the tables.
     */
    public void clearStatuses() {
        db.delete(DB_STATUS_TABLE, null, null);
    }

    public void clearRooms() {
        db.delete(DB_ROOMS_TABLE, null, null);
    }

    public void clearReservations() {
        db.delete(DB_RESERVATIONS_TABLE, null, null);
    }


    /**
     * Unlike initializeStatus, this uses no ORDER BY and returns an empty list, not null, when
     * there are no rows.
     */
    public ArrayList<ReservationStatus> getStatusArray() {
        ArrayList<ReservationStatus> Statuses = new ArrayList<>();
        Cursor c = db.query(DB_STATUS_TABLE, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                Statuses.add(new ReservationStatus(
                        c.getInt(ID_STATUS_COLUMN),
                        c.getInt(STATUS_COLUMN),
                        c.getInt(PAYMENT_STATUS_COLUMN),
                        c.getString(STATUS_NAME_COLUMN),
                        c.getString(STATUS_COLOR_COLUMN),
                        c.getString(STATUS_COLOR2_COLUMN)));
            } while (c.moveToNext());
            c.close();
            return Statuses;
        }
        if (c != null) {
            c.close();
        }
        return Statuses;
    }

    /**
     * Inserts 13 fixed statuses with ids 1 to 13, each with its status, payment status, a name
     * from the array and two color strings. The array must have at least 14 entries, since index
     * 13 is read, or an ArrayIndexOutOfBoundsException is thrown. The ids are given explicitly, so
     * the table must have none of them yet (for example after clearStatuses); otherwise the
     * primary key clashes and execSQL throws.
     */
    public void fillStatusTable(String[] statusNames) {
        // Only the name goes in as a bound argument; the other values are literals in the SQL
        // text.
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(1,0,0,?,'FFFF50','" + "000000" + "')", new Object[]{statusNames[0]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(2,1,0,?,'AEFFAE','" + "000000" + "')", new Object[]{statusNames[1]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(3,0,1,?,'00FF00','" + "000000" + "')", new Object[]{statusNames[2]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(4,0,2,?,'008000','" + "000000" + "')", new Object[]{statusNames[3]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(5,3,0,?,'FF0080','" + "000000" + "')", new Object[]{statusNames[4]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(6,3,1,?,'8080FF','" + "000000" + "')", new Object[]{statusNames[5]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(7,3,2,?,'000097','" + "000000" + "')", new Object[]{statusNames[6]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(8,3,3,?,'FF8040','" + "000000" + "')", new Object[]{statusNames[7]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(9,2,0,?,'FF0000','" + "000000" + "')", new Object[]{statusNames[8]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(10,4,0,?,'800000','" + "000000" + "')", new Object[]{statusNames[9]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(11,4,2,?,'808080','" + "000000" + "')", new Object[]{statusNames[10]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(12,4,3,?,'000000','" + "000000" + "')", new Object[]{statusNames[11]});
        db.execSQL("INSERT INTO " + DB_STATUS_TABLE + " VALUES(13,9,2,?,'AAAAAA','" + "777777" + "')", new Object[]{statusNames[13]});
    }
}
