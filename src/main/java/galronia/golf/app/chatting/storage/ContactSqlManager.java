/*
 * Stores address-book contacts in their own SQLite file, one row per phone number. Each call opens
 * a new helper and database and closes it before returning, so no connection is kept between
 * calls. The schema is at version 1 and onUpgrade is empty, so a schema change needs a new version
 * number and upgrade code.
 */
package galronia.golf.app.chatting.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import galronia.golf.app.AppContext;
import galronia.golf.app.chatting.contact.ECContacts;

import java.util.ArrayList;

/**
 * 即时通讯的联系人表（手机通讯录）
 */
public class ContactSqlManager {

    private static SQLiteDatabase db() {
        return new SQLiteOpenHelper(AppContext.getInstance(), "ec_contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // phone as primary key is what makes CONFLICT_REPLACE below overwrite a number
                // that already exists.
                db.execSQL("create table contacts (phone text primary key, nickname text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * 保存联系人，同一号码只保留最新的一条；返回保存的条数
     */
    public static int insertContacts(ArrayList<ECContacts> contacts) {
        SQLiteDatabase db = db();
        for (ECContacts contact : contacts) {
            ContentValues values = new ContentValues();
            values.put("phone", contact.getPhoneNum());
            values.put("nickname", contact.getNickname());
            // Replace removes the old row and inserts the new one, so when two contacts share a
            // number the later nickname wins.
            db.insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.close();
        // Counts the input entries, duplicates included: 3 contacts sharing 2 numbers give 3.
        return contacts.size();
    }

    public static ArrayList<ECContacts> getContacts() {
        ArrayList<ECContacts> contacts = new ArrayList<ECContacts>();
        SQLiteDatabase db = db();
        // Uses SQLite's default binary collation, so names are ordered by character code, not by
        // locale.
        Cursor cursor = db.query("contacts", new String[] {"nickname", "phone"}, null, null, null, null, "nickname");
        while (cursor.moveToNext()) {
            contacts.add(new ECContacts(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return contacts;
    }
}
