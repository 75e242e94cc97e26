/*
 * Records keyword strings in the myorder table of its own SQLite file. Strings can be added,
 * cleared, or listed oldest first. Every method opens and closes the database itself, so no
 * connection is held between calls.
 */
package com.rensatra.ics.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDbHelper extends SQLiteOpenHelper {

    public MyOrderDbHelper(Context context) {
        // Version 1 with a no-op onUpgrade, so a version bump keeps the old table as it is.
        super(context, "myorder.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table myorder(_id integer primary key autoincrement,keyword)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void clear(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from myorder");
        sqLiteDatabase.close();
    }

    public void add(String query){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The value is passed as a bound argument, and repeated values are stored as separate
        // rows.
        sqLiteDatabase.execSQL("insert into myorder(keyword) values(?)",new String[]{query});
        sqLiteDatabase.close();
    }

    public List<String> getKeywords(){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from myorder order by _id asc",null);
        List<String> queries = new ArrayList<>();
        // The autoincrement _id keeps the list in the order rows were added. No rows gives an
        // empty list.
        while(cursor.moveToNext()){
            queries.add(cursor.getString(cursor.getColumnIndex("keyword")));
        }
        cursor.close();
        sqLiteDatabase.close();
        return queries;
    }

}
