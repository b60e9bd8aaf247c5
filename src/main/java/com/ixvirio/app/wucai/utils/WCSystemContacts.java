/*
 * Reads phone numbers from the device contacts provider into a static list that also serves as a
 * cache. readContact returns the cached list while it is non-empty and queries the provider only
 * otherwise. clearCacheContacts empties the list so the next call reads the provider again.
 * convertCursor replaces the cached list on each read and drops rows whose normalised number was
 * already seen.
 */
package com.ixvirio.app.wucai.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.wucai.repository.entity.contacts.SystemPhoneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 读取手机通讯录
 */

public class WCSystemContacts {


    /**
     * readContact hands out this same instance, so a caller that changes the returned list also
     * changes the cache.
     */
    public static List<SystemPhoneEntity.Contacts> contacts;

    public static void clearCacheContacts() {
        if (contacts != null)
            contacts.clear();
    }

    public static List<SystemPhoneEntity.Contacts> readContact() {
        // An empty cached list counts as absent, so a device with no contacts is queried on every
        // call.
        if (contacts != null && contacts.size() > 0) {
            return contacts;
        }

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        //获取的是游标，不是空时将解析为联系人
        Cursor cursor = Utils.getApp().getContentResolver().query(uri, null, null, null, null);

        List<SystemPhoneEntity.Contacts> readContact = convertCursor(cursor);
        if (readContact == null) return null;

        if (cursor != null) {
            cursor.close();
        }

        return readContact;
    }

    private static List<SystemPhoneEntity.Contacts> convertCursor(Cursor cursor) {
        contacts = new ArrayList<>();

        List<String> phones = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));

                // Strips the +86 prefix and spaces so numbers compare equally; for example "+86 12
                // 34" becomes "1234".
                number = number.replace("+86", "").replace(" ", "");

                // The first row with a given number wins, and later names sharing that number are
                // dropped.
                if (!phones.contains(number)) {
                    phones.add(number);
                    contacts.add(new SystemPhoneEntity.Contacts(number, name, photoUri));
                }

            } while (cursor.moveToNext());
        }
        return contacts;
    }

}
