/*
 * Stores per-phone user data (token and its time, pid, real name, push setting) in one SQLite
 * table keyed by phone. Every getter reads one column of the phone's row through query. Every
 * setter writes through put, which updates the row or inserts it when absent, so callers never
 * create rows. A null phone makes reads return null and writes do nothing.
 */
package com.solletor.honeybee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户表: 以手机号为键, 保存token, token时间, pid, 真实姓名, 推送开关
 */
public class UserDao {

    private static final String TABLE = "users";

    private final DbHelper helper;

    public UserDao(Context context) {
        helper = new DbHelper(context.getApplicationContext());
    }

    public String getToken(String phone) {
        return query(phone, "token");
    }

    public void saveToken(String token, String time, String phone) {
        ContentValues values = new ContentValues();
        values.put("token", token);
        values.put("token_time", time);
        put(phone, values);
    }

    public void savePid(String phone, String pid) {
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        put(phone, values);
    }

    public void saveRealName(String phone, String realName) {
        ContentValues values = new ContentValues();
        values.put("real_name", realName);
        put(phone, values);
    }

    public boolean isPushOn(String phone) {
        // A missing row or a null value counts as on, and only a stored 0 turns push off; this
        // matches the column default of 1.
        return !"0".equals(query(phone, "push_on"));
    }

    public void setPushOn(String phone, boolean on) {
        ContentValues values = new ContentValues();
        values.put("push_on", on ? 1 : 0);
        put(phone, values);
    }

    public void clearUsers() {
        // Deletes the rows of every phone at once.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * @return the pid saved for the phone, "" when none
     */
    public String getPid(String phone) {
        String pid = query(phone, "pid");
        return pid == null ? "" : pid;
    }

    private String query(String phone, String column) {
        if (phone == null) {
            return null;
        }
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{column},
                "phone = ?", new String[]{phone}, null, null, null);
        try {
            // phone is the primary key, so at most one row matches.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void put(String phone, ContentValues values) {
        if (phone == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // update returns the number of rows changed. When it is 0 there is no row for this phone,
        // so a row is inserted with phone added to the values. For example, savePid on a new phone
        // inserts a row with a null token and push_on 1.
        if (db.update(TABLE, values, "phone = ?", new String[]{phone}) == 0) {
            values.put("phone", phone);
            db.insert(TABLE, null, values);
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "honeybee.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (phone TEXT PRIMARY KEY, token TEXT, "
                    + "token_time TEXT, pid TEXT, real_name TEXT, push_on INTEGER NOT NULL DEFAULT 1)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
