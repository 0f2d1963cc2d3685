/*
 * Stores and reads contact rows in the local contacts table. Every query except
 * findContactsWithMobile filters on the whose column, which is filled with the login user's
 * mobile, so rows saved under different accounts stay apart. saveContacts first consults
 * checkExist, which matches by memberId, and then checkContactExistAndStateException, which
 * matches by mobile, before it inserts; saveAllContacts repeats it for each friend. The helper is
 * built on the first query and reused after that.
 */
package galronia.golf.app.db.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import galronia.golf.app.AppConfig;
import galronia.golf.app.AppContext;
import galronia.golf.app.bean.Friend;
import galronia.golf.app.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactsServices {

    private Context ctx;
    private DatabaseHelper dbHelper;

    /**
     * Writes use this handle too, because SQLiteOpenHelper returns a writable database here unless
     * the database can only be opened read-only.
     */
    private SQLiteDatabase getDb() {
        if (dbHelper == null)
            dbHelper = new DatabaseHelper(ctx);

        return dbHelper.getReadableDatabase();
    }

    public ContactsServices(Context ctx) {
        this.ctx = ctx;
    }

    //保存朋友信息
    public boolean saveContacts(Friend friend) {
        String sql = "";
        // The state check runs only when a row already exists for this memberId and owner. In that
        // case state 0 breaks out to the insert. State -1 returns false without inserting.
        // State 1 deletes this owner's rows for this memberId and inserts the friend anew.
        existCheck:
        if(checkExist(friend)) {
            switch (checkContactExistAndStateException(friend.getMemberMobile(), AppContext.getInstance().getLoginUser().getMemberMobile())) {
                case -1:
                    break;
                case 1:
                    delContacts(friend);
                    break existCheck;
                default:
                    // 其他状态照常保存
                    break existCheck;
            }
            System.out.println("联系人" + friend.getMemberNick() + "已经是被删除状态，不保存用户!");
            return false;
        }
        // Reached for new friends and for existing ones whose state came back 0 or 1. In the 0
        // case the earlier row remains, so one memberId can end up with two rows.
        sql = "insert into Contacts";
        sql += "(_id,memberId,headImg,nickName,mobile,valid,whose) values (?,?,?,?,?,?,?)";
        // A null _id lets autoincrement assign the key. valid starts as "1", and headImg is stored
        // with the server head picture path already prefixed.
        getDb().execSQL(sql, new String[]{null, friend.getMemberId(), AppConfig.SERVER_HEAD_PIC_PATH + friend.getMemberNickImg(), friend.getMemberNick(), friend.getMemberMobile(), "1", AppContext.getInstance().getLoginUser().getMemberMobile()});

        return true;
    }

    //保存朋友信息
    public void saveAllContacts(List<Friend> friendList) {
        // The boolean results are ignored, so friends refused for state -1 are skipped silently.
        for (int i = 0; i < friendList.size(); i++)
            saveContacts(friendList.get(i));
    }

    //找联系人
    public List<Friend> findAllContacts() {
        // Stays null only when the query yields no cursor. Otherwise a list comes back, and it is
        // empty when the owner has no row whose valid is "1".
        List<Friend> friendList = null;
        Cursor cursor = getDb().rawQuery("select * from Contacts where valid=? and whose = ?", new String[]{"1", AppContext.getInstance().getLoginUser().getMemberMobile()});
        if(cursor!=null) {
            friendList = new ArrayList<Friend>();
            while (cursor.moveToNext()) {
                Friend friend = new Friend();
                friend.setMemberId(cursor.getString(cursor.getColumnIndex("memberId")));
                friend.setMemberNickImg(cursor.getString(cursor.getColumnIndex("headImg")));
                friend.setMemberNick(cursor.getString(cursor.getColumnIndex("nickName")));
                friend.setMemberMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                friendList.add(friend);
            }
            cursor.close();
        }
        return friendList;
    }

    //找联系人通过手机号
    public Friend findContactsWithMobile(String mobile) {
        Friend friend = null;
        // Not filtered by owner or valid, so a row saved under another account, or one marked
        // invalid, can be returned. Only the first match is read, and the result is null when
        // there is none.
        String sql = "select * from Contacts where mobile=?";
        Cursor cursor = getDb().rawQuery(sql, new String[] {mobile});
        if(cursor!=null) {
            if (cursor.moveToNext()) {
                friend = new Friend();
                friend.setMemberId(cursor.getString(cursor.getColumnIndex("memberId")));
                friend.setMemberNickImg(cursor.getString(cursor.getColumnIndex("headImg")));
                friend.setMemberNick(cursor.getString(cursor.getColumnIndex("nickName")));
                friend.setMemberMobile(mobile);
            }
            cursor.close();
        }
        return friend;
    }

    public boolean checkExist(Friend friend) {
        boolean exist = false;
        Cursor cursor = getDb().rawQuery("select count(_id) from Contacts where memberId=? and whose=?", new String[] {friend.getMemberId(), AppContext.getInstance().getLoginUser().getMemberMobile()});
        // A count query returns one row even when nothing matches, so exist depends on the count
        // value; for example, a count of 0 leaves it false.
        if(cursor!=null&&cursor.getCount()>0) {
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if(count>0)
                    exist = true;
            }
            cursor.close();
        }
        return exist;
    }

    //删除联系人
    public void delContacts(Friend friend) {
        // Matches on memberId and owner, so the rows other accounts hold stay.
        getDb().delete("Contacts", "memberId=? and whose=?", new String[]{friend.getMemberId(), AppContext.getInstance().getLoginUser().getMemberMobile()});
    }



    public void setValid(String memberId, int valid) {
        ContentValues values = new ContentValues();
        // The valid column's varchar type gives it text affinity, so the int is stored as text:
        // setValid(id, -1) leaves "-1", which the state check recognises.
        values.put("valid", valid);
        getDb().update("Contacts", values, "memberId=? and whose=?", new String[] {memberId, AppContext.getInstance().getLoginUser().getMemberMobile()});
    }

    //检查联系人是否存在以及状态异常
    public int checkContactExistAndStateException(String memberMobile, String whose) {
        // Only the first matching row is read. The result is 1 for "1" and -1 for "-1", and it is
        // 0 when no row exists or when valid holds any other value.
        int result = 0;
        Cursor cursor = getDb().rawQuery("select valid from Contacts where mobile=? and whose=?", new String[] {memberMobile, whose});
        if(cursor==null||cursor.getCount()==0) {
            //标志不存在
            result = 0;
        } else {
            if (cursor.moveToFirst()) {
                String valid = cursor.getString(cursor.getColumnIndex("valid"));
                if (valid.equals("1"))
                    //状态正常
                    result = 1;
                else if (valid.equals("-1"))
                    //状态异常
                    result = -1;
            }
        }
        return result;
    }

}
