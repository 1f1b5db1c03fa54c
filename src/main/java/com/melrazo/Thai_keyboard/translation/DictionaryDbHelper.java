/*
 * Keeps a SQLite table, TRANS_TABLE, that maps a KEYWORD to its TRANSLITERATION text.
 * insertTranslation adds rows, and translate looks up a keyword, falling back to the input itself
 * when no row matches. Raising the version drops the table and recreates it empty.
 */
package com.melrazo.Thai_keyboard.translation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DictionaryDbHelper extends SQLiteOpenHelper {


    public DictionaryDbHelper(Context context) {

        super(context, "DICTIONARY.db", null, 1);

    }



    @Override
    public void onCreate(SQLiteDatabase db) {

        // KEYWORD is not unique, so one keyword can be stored more than once; translate then reads
        // whichever matching row the query returns first.
        db.execSQL("create table TRANS_TABLE( ID integer primary key autoincrement unique not null,KEYWORD  text , TRANSLITERATION  text); ");

    }



    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to "



                        + newVersion + ", which will destroy all old data");



        db.execSQL("DROP TABLE IF EXISTS TRANS_TABLE");

        onCreate(db);

    }


    public String translate(String alpha) {
        SQLiteDatabase db = this.getWritableDatabase();

        String q = " KEYWORD=?";
        Cursor cur = db.query("TRANS_TABLE", null, q, new String[]{alpha}, null, null, null);
        // With no match, the input comes back unchanged; for example, translate("abc") returns
        // "abc" when no row has that keyword.
        if (cur.getCount() < 1) {
            cur.close();
            return alpha;
        }
        cur.moveToFirst();
        String trans = cur.getString(cur.getColumnIndex("TRANSLITERATION"));
        cur.close();
        return trans;
    }

    public void insertTranslation(String keyword, String transliteration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("KEYWORD", keyword);
        cv.put("TRANSLITERATION", transliteration);
        db.insert("TRANS_TABLE", null, cv);

    }
}
