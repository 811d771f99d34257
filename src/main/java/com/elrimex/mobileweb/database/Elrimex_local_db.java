/*
 * Keeps one shared SQLite helper for a local database of recent route searches, push ids and a
 * lookup table of disability categories with concession values. GET_DB_Instance builds the helper
 * once, and each method then runs a single insert, query or delete through it. Query methods hand
 * back open cursors that the caller must close. A new or outdated file gets its three tables
 * rebuilt empty, so insertDivyangMaster must run before getDivyangIds can find any row.
 */
package com.elrimex.mobileweb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Single shared helper for ELRIMEX_DB.sqlite. Every method opens the database through it, so the
 * first call may trigger onCreate or onUpgrade.
 */
public class Elrimex_local_db extends SQLiteOpenHelper {
    /**
     * Set on the first GET_DB_Instance call and never cleared, so every later caller shares this
     * one helper and the connection it caches.
     */
    private static Elrimex_local_db mObj = null;
    private static String DB_NAME = "ELRIMEX_DB.sqlite";
    private static int DB_VERSION = 7;

    // create table last search
    private String mCreateTableLastSearch = "CREATE TABLE LAST_SEARCH(_id INTEGER primary key autoincrement" +
            ",_source_city_id varchar,_source_city_code varchar" +
            ",_source_city_name varchar,_dest_city_id varchar" +
            ",_dest_city_code varchar,_dest_city_name varchar" +
            ",_journey_date long,_return_date long" +
            ",_adult INTEGER,_datefordb TIMESTAMP)";

    // create table bus transaction
    private String mCreateTableBusTransaction = "CREATE TABLE BUS_TRANSACTION(_fromPlace varchar,_toPlace varchar," +
            "_dateOfjourney TIMESTAMP," +
            "_pnrNo varchar,_itineraryNo varchar," +
            "_hiddenServiceLogoPath varchar," +
            "_ticketStatus varchar,_obNo varchar," +
            "_travel_name varchar,_via_place varchar" +
            ",_passenger_name varchar,_seat_no varchar" +
            ",_depart_time varchar,_arrival_time varchar" +
            ",_fare varchar,_datefordb TIMESTAMP,_stuid varchar, _bookingType TEXT)";

    //create table for My Account screen data
    private String mCreateTableMyAccount = "CREATE TABLE MY_ACCOUNT(_tier_status varchar,"
        + "_total_Points_Earned varchar,_redeemed_points varchar,_available_points varchar"
        + ",_val_of_points varchar,_point_to_next_tier varchar,_bi_membership_no varchar, _balance varchar)";

    // create table Divyang disability
    private String mCreateTableDivyangDisability = "CREATE TABLE DIVYANG_DISABILITY(_DCD_ID INTEGER,_DCD_DISABILITY varchar,_CD_D_CONCESS" +
            " double,_DCD_DA_CONCESS double" +
            ",_DCD_D_ID INTEGER,_DCD_DA_ID INTEGER)";

    /**
     * PUSHIDS holds only an integer key, so inserting the same id twice fails on the primary key.
     */
    private String mCreateTablePushIds = "CREATE TABLE PUSHIDS(_id INTEGER PRIMARY KEY)";

    public Elrimex_local_db(Context context, String name, Object factory, int version) {
        // The name, factory and version arguments are ignored. The file is always ELRIMEX_DB.sqlite
        // at schema version 7, so changing DB_VERSION alone changes nothing.
        super(context, DB_NAME, null, 7);
    }

    /**
     * Runs only when the database file is first created; DIVYANG_DISABILITY starts empty here and
     * is filled separately by insertDivyangMaster.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(mCreateTableLastSearch);
        db.execSQL(mCreateTablePushIds);
        db.execSQL(mCreateTableDivyangDisability);
    }

    /**
     * Called when the stored schema version is below 7; every saved search, push id and disability
     * row is discarded rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS LAST_SEARCH");
        db.execSQL("DROP TABLE IF EXISTS PUSHIDS");
        db.execSQL("DROP TABLE IF EXISTS DIVYANG_DISABILITY");
        // The drops must come first because the CREATE TABLE statements lack IF NOT EXISTS and
        // would fail on a table that still exists.
        onCreate(db);
    }


    /**
     * The helper keeps the context from the first call; contexts passed on later calls are ignored
     * because the cached instance is returned unchanged.
     */
    public static Elrimex_local_db GET_DB_Instance(Context context) {
        if (mObj == null) {
            mObj = new Elrimex_local_db(context, DB_NAME, null, DB_VERSION);
        }
        return mObj;
    }


    /*********************** START LAST SEARCH ***********************************/

    public void sInsert_LastSearch(String _source_city_id, String _source_city_code,
                                   String _source_city_name, String _dest_city_id,
                                   String _dest_city_code, String _dest_city_name,
                                   String _journey_date, String _return_date,
                                   int _adult, String _datefordb) {
        ContentValues cv = new ContentValues();

        cv.put("_source_city_id", _source_city_id);
        cv.put("_source_city_code", _source_city_code);
        cv.put("_source_city_name", _source_city_name);
        cv.put("_dest_city_id", _dest_city_id);
        cv.put("_dest_city_code", _dest_city_code);
        cv.put("_dest_city_name", _dest_city_name);
        // Dates arrive as strings, but the columns are declared long and TIMESTAMP, so SQLite
        // stores numeric-looking values as numbers and keeps the rest as text.
        cv.put("_journey_date", _journey_date);
        cv.put("_return_date", _return_date);
        cv.put("_adult", _adult);
        cv.put("_datefordb", _datefordb);

        // insert returns the new row id, or -1 on failure, and that result is dropped here, so
        // callers get no sign of a failed insert.
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("LAST_SEARCH", null, cv);
    }

    /**
     * Seeds 38 rows in one multi-row INSERT, with values in column order _DCD_ID, _DCD_DISABILITY,
     * _CD_D_CONCESS, _DCD_DA_CONCESS, _DCD_D_ID, _DCD_DA_ID. The table has no key or unique
     * column, so a second call adds 38 duplicates unless deleteDivyangInfo runs first. The method
     * always returns true, because a failing statement throws SQLException instead.
     */
    public boolean insertDivyangMaster()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("INSERT INTO DIVYANG_DISABILITY VALUES " +
                "(1,'MORE THAN 80% BLIND',100,100,218,158)," +
                "(2,'MORE THAN 80% DEAF & DUMB',100,0,218,79)," +
                "(3,'LESS THAN 70% MENTAL DISORDER',100,100,218,158)," +
                "(4,'MENTAL DISORDER',100,0,218,79)," +
                "(5,'40 to 74 % ORTHO HANDICAP',100,0,218,79)," +
                "(6,'MORE THAN 75% ORTHO HANDICAP',100,50,218,219)," +

                "(101,'Blind 40 or more',100,0,218,79)," +
                "(102,'Blind 80 or more',100,100,218,158)," +
                "(103,'Muscular Dystrophy 40 or more',100,0,218,79)," +
                "(104,'Hearing Impairment 40 or more',100,0,218,79)," +
                "(105,'Hearing Impairment 80 or more',100,50,218,219)," +
                "(106,'Chronic Neurological condition 40 or more',100,0,218,79)," +
                "(107,'Chronic Neurological condition 80 or more',100,50,218,219)," +
                "(108,'Hemophilia 40 or more',100,0,218,79)," +
                "(109,'Low Vision 40 or more',100,0,218,79)," +
                "(110,'Low Vision 80 or more',100,100,218,158)," +
                "(111,'Parkinsons Disease 40 or more',100,0,218,79)," +
                "(112,'Parkinsons Disease 80 or more',100,100,218,158)," +
                "(113,'Intellectual Disability 40 or more',100,100,218,158)," +
                "(114,'Thelassemia 40 or more',100,0,218,79)," +
                "(115,'Thelassemia 80 or more',100,100,218,158)," +
                "(116,'Leprosy Cured Person 40 or more',100,0,218,79)," +
                "(117,'Leprosy Cured Person 80 or more',100,100,218,158)," +
                "(118,'Sickle cell Disease 40 or more',100,0,218,79)," +
                "(119,'Acid Attack Victim 40 or more',100,0,218,79)," +
                "(120,'Locomotor Disability 40 or more',100,0,218,79)," +
                "(121,'Locomotor Disability 80 or more',100,100,218,158)," +
                "(122,'Cerebral Palsy 40 or more',100,100,218,158)," +
                "(123,'Dwarfism 40 or more',100,0,218,79)," +
                "(124,'Mental Illness 40 or more',100,50,218,219)," +
                "(125,'Mental Illness 80 or more',100,100,218,158)," +
                "(126,'Multiple Sclerosis 40 or more',100,0,218,79)," +
                "(127,'Multiple Sclerosis 80 or more',100,100,218,158)," +
                "(128,'Specific Learning Disability 40 or more',100,0,218,79)," +
                "(129,'Speech and Language Disability 40 or more',100,0,218,79)," +
                "(130,'Autrim Spectrum Disorder 40 or more',100,50,218,219)," +
                "(131,'Autrim Spectrum Disorder 80 or more',100,100,218,158)," +
                "(132,'Multiple Disabilities 40 or more',100,100,218,158)");
        return true;
    }

    /**
     * Returns every saved search in no guaranteed order; the cursor stays open until the caller
     * closes it.
     */
    public Cursor mGetLastSearch() {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery("SELECT * FROM LAST_SEARCH", null);
        return cursor;
    }

    /**
     * Keeps rows whose _datefordb is at or after date and puts the highest _id first: if rows 2, 5
     * and 7 match, the cursor yields 7, 5, 2. A null date is bound as the text "null" by
     * String.valueOf.
     */
    public Cursor mGetLastAllSearch(String date) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM LAST_SEARCH where _datefordb >=?"
                + " ORDER BY _id DESC";
        Log.e("-------------", query);
        cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        return cursor;
    }

    /**
     * _id is the INTEGER PRIMARY KEY, so rowid equals _id and this removes at most one row; an id
     * with no row changes nothing.
     */
    public void deleteLastSearchMoreThenFive(String _id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM LAST_SEARCH where rowid=?", new Object[]{String.valueOf(_id)});
    }

    /**
     * A null where clause removes every row, but the AUTOINCREMENT counter survives, so later
     * inserts keep numbering after the old highest _id.
     */
    public void deleteLastSearchAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("LAST_SEARCH", null, null);
    }



    /*********************** END LAST SEARCH ***********************************/


    /*********************** START DIVYANG INFO ***********************************/

    public void sClear_Temp_Bundle() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from TEMP_BUNDLE");
        Log.e("Bundle Data Deleted", "successfully");
    }

    /**
     * Empties the named table but keeps its schema; a name that matches no table makes delete
     * throw.
     */
    public void mDeleteTable(String tablename) {
        SQLiteDatabase db = getReadableDatabase();
        db.delete(tablename, null, null);
        Log.e("", "deleted table: " + tablename);
    }


    /**
     * The label must match exactly under SQLite's default case-sensitive comparison: 'Blind 80 or
     * more' finds id 102, while 'blind 80 or more' finds nothing. Columns come back in the listed
     * order, and _CD_D_CONCESS is not selected.
     */
    public Cursor getDivyangIds(String cardType) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery("SELECT _DCD_ID,_DCD_DISABILITY,_DCD_DA_CONCESS,_DCD_D_ID," +
                "_DCD_DA_ID FROM DIVYANG_DISABILITY WHERE _DCD_DISABILITY = ?", new String[]{String.valueOf(cardType)});
        return cursor;
    }

    /**
     * Clears every disability row and then closes the shared connection; the helper opens a new
     * one on the next get call.
     */
    public void deleteDivyangInfo()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("delete from DIVYANG_DISABILITY");
        db.close();
    }

    /*********************** END DIVYANG INFO ***********************************/


}
