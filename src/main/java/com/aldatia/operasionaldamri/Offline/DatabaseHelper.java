/*
 * Manages one local SQLite table that queues string payloads with a numeric status flag. Rows are
 * appended and later updated by id. They can be read back all in insertion order or only those
 * with status 0.
 */
package com.aldatia.operasionaldamri.Offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * database.
     */
    private static final int DB_VERSION = 1;
    public static final String DB_NAME = "DbDataRit";
    public static final String TABLE_NAME = "tbl_data_rit";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DATARIT = "datarit";
    public static final String COLUMN_STATUS = "status";

    public DatabaseHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT gives each inserted row a new id that is never reused, and
        // updateNameStatus targets rows by that id.
        String sql = "CREATE TABLE " + TABLE_NAME + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_DATARIT + " VARCHAR, " +
                COLUMN_STATUS + " TINYINT" +
                ");";

        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS Persons");
        onCreate(db);

    }

    /**
     * Returns true in every case; the row id returned by insert is not inspected.
     */
    public boolean addName(String name, int status){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATARIT, name);
        values.put(COLUMN_STATUS, status);
        db.insert(TABLE_NAME, null, values);
        db.close();
        return true;
    }

    /**
     * The id is an int, so the concatenated WHERE clause matches at most one row; an unknown id
     * updates nothing and still returns true.
     */
    public boolean updateNameStatus(int id, int status){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        db.update(TABLE_NAME, values, COLUMN_ID + "=" + id, null);
        db.close();
        return true;
    }

    /**
     * The returned Cursor stays tied to the open database, so the caller must read and close it.
     */
    public Cursor getNames(){
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ID + " ASC;";
        return db.rawQuery(sql, null);
    }

    public Cursor getUnsyncedNames(){
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_STATUS + " = 0;";
        return db.rawQuery(sql, null);
    }

}
