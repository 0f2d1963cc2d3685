/*
 * Opens the local SQLite database named by GALRONIA_DATABASE_NAME at schema version 2 and creates
 * its one contacts table on first use. On any version change onUpgrade drops that table and builds
 * it again from the same SQL, so stored contact rows are lost rather than migrated.
 */
package galronia.golf.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 数据名称
     */
    public static final String GALRONIA_DATABASE_NAME = "Galronia";

    /**
     * 数据表名
     */
    public static final String CONTACTS_TABLE_NAME = "Contacts";

    /**
     * 创建联系人表的SQL
     */
    public static final String CREATE_CONTACTS_TABLE = "create table "
            + CONTACTS_TABLE_NAME + " (_id " + "integer primary key autoincrement," +
            "memberId,varchar,headImg varchar ," +
            "nickName varchar," +
            " mobile varchar,valid varchar,whose varchar)";

    public DatabaseHelper(Context context) {
        // Raising this version number is what makes onUpgrade run on devices that still hold the
        // older database.
        super(context, GALRONIA_DATABASE_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table " + CONTACTS_TABLE_NAME);

        // 重新创建联系人表
        db.execSQL(CREATE_CONTACTS_TABLE);
    }


}
