/*
 * Stores clipboard text in a SQLite table named clipboard; each row gets an autoincrement id, the
 * note text and a timestamp filled in by SQLite's CURRENT_TIMESTAMP default. Insert, delete and
 * listing calls open the database and close it before returning, and the listing comes back as
 * ClipboardItem objects, newest first. An upgrade drops the table and recreates it, so saved
 * entries are lost.
 */
package com.melrazo.Thai_keyboard.clipboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ClipboardDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "2131755057clipboard_db";

    public ClipboardDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_NOTES_TABLE = "CREATE TABLE clipboard(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "note TEXT," +
                "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP" +
                ")";
        db.execSQL(CREATE_NOTES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS clipboard");
        onCreate(db);
    }

    /**
     * Only the note is supplied; id and timestamp come from the column definitions. Returns the
     * new row id, or -1 if SQLite rejects the insert.
     */
    public long insertNote(String note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note);
        long id = db.insert("clipboard", null, values);
        db.close();
        return id;
    }

    /**
     * Matches on the item's id alone; if no row has that id, nothing is removed.
     */
    public void deleteItem(ClipboardItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("clipboard", "id = ?",
                new String[]{String.valueOf(item.getId())});
        db.close();
    }
    public void deleteAll(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row.
        db.delete("clipboard", null, null);
        db.close();
    }


    public List<ClipboardItem> getAllItems() {

        List<ClipboardItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // CURRENT_TIMESTAMP is stored to the second, so entries saved within the same second have
        // no defined order among themselves.
        String selectQuery = "SELECT  * FROM clipboard ORDER BY timestamp DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty table, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                ClipboardItem item = new ClipboardItem();
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setNote(cursor.getString(cursor.getColumnIndex("note")));
                item.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public int getCount(){
        SQLiteDatabase db= this.getReadableDatabase();
        // Counts rows by fetching them all and reading the cursor's size.
        String countQuery = "SELECT  * FROM clipboard";
        Cursor cursor = db.rawQuery(countQuery, null);
        int count =  cursor.getCount();
        cursor.close();
        return count;
    }



}
