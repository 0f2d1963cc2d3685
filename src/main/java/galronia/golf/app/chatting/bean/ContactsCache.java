/*
 * Process-wide singleton holding address-book contacts in memory. load replaces the list with a
 * fresh one read from the contacts table, ordered by nickname.
 */
package galronia.golf.app.chatting.bean;

import galronia.golf.app.chatting.contact.ECContacts;
import galronia.golf.app.chatting.storage.ContactSqlManager;

import java.util.ArrayList;

/**
 * 内存中的联系人缓存
 */
public class ContactsCache {

    private static final ContactsCache instance = new ContactsCache();
    private ArrayList<ECContacts> contacts = new ArrayList<ECContacts>();

    public static ContactsCache getInstance() {
        return instance;
    }

    /**
     * 从联系人表读入缓存
     */
    public void load() {
        // Runs a database query on the calling thread and replaces the reference, not the
        // contents.
        contacts = ContactSqlManager.getContacts();
    }
}
