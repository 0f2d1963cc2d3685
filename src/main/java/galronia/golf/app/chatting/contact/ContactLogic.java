/*
 * Reads name and number pairs from the phone's address book, then normalizes them. initContacts
 * makes one entry per phone row. converContacts keeps only the digits of each number and drops
 * entries that end up empty, returning the survivors in their original order.
 */
package galronia.golf.app.chatting.contact;

import android.database.Cursor;
import android.provider.ContactsContract;

import galronia.golf.app.AppContext;
import galronia.golf.app.chatting.utils.DemoUtils;
import galronia.golf.app.util.StringUtils;

import java.util.ArrayList;

/**
 * 读取手机通讯录
 */
public class ContactLogic {

    /**
     * 手机通讯录中的所有号码，读取失败时返回空列表
     */
    public static ArrayList<ECContacts> initContacts() {
        ArrayList<ECContacts> contacts = new ArrayList<ECContacts>();
        try {
            // Without contacts permission the query throws SecurityException, which is caught
            // below, so the caller gets an empty list instead of a crash.
            Cursor cursor = AppContext.getInstance().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                // A contact with several numbers yields several entries, one per phone row.
                while (cursor.moveToNext()) {
                    contacts.add(new ECContacts(cursor.getString(0), cursor.getString(1)));
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * 号码只保留数字，去掉没有号码的联系人
     */
    public static ArrayList<ECContacts> converContacts(ArrayList<ECContacts> contacts) {
        ArrayList<ECContacts> result = new ArrayList<ECContacts>();
        for (ECContacts contact : contacts) {
            // For example "(010) 1234" becomes "0101234", while a number with no digits at all is
            // dropped.
            String phone = DemoUtils.filterUnNumber(contact.getPhoneNum());
            if (!StringUtils.isEmpty(phone)) {
                // Mutates and reuses the input objects, so the caller's original list also sees
                // the cleaned numbers.
                contact.setPhoneNum(phone);
                result.add(contact);
            }
        }
        return result;
    }
}
