/*
 * Background job that copies the phone's contacts that have a number into table contact_local,
 * then hands the saved list to a listener on the UI thread. doInBackground reads the raw contact
 * id, display name and number of each phone row and skips rows that lack a name or a number. For
 * each kept row it derives letters through CharacterParser and a first-letter index. It then
 * empties the table and inserts the new rows, and onPostExecute passes the same list on.
 */
package com.ralsaren.control.addressbook;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.sellelor.sdk.control.main.audio.CharacterParser;
import com.db.bean.BeanContactLocal;
import com.db.dao.DaoContactLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录存入表contact_local（拼音与首字母），在界面线程回调
 */
public class ReadLocalAddressBookTask extends AsyncTask<Void, Void, List<BeanContactLocal>> {

    public interface ILocalGetAddressBook {
        void getLocalAddressBookToTable(List<BeanContactLocal> contacts);
    }

    private final Context mContext;
    private final ILocalGetAddressBook mListener;

    public ReadLocalAddressBookTask(Context context, ILocalGetAddressBook listener) {
        // The application context is kept, so the task does not hold on to an activity while it
        // runs.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected List<BeanContactLocal> doInBackground(Void... params) {
        List<BeanContactLocal> contacts = new ArrayList<BeanContactLocal>();
        Cursor cursor = null;
        try {
            // The query returns one row per phone number, so a contact with two numbers becomes
            // two entries that share the same raw contact id.
            cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(1);
                String phone = cursor.getString(2);
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    continue;
                }
                String letters = CharacterParser.getInstance().getSelling(name);
                // Example: if getSelling returns "wang", first is "W" and szm is "W". Letters that
                // start with a digit or a symbol put the contact under "#".
                String first = letters.substring(0, 1).toUpperCase();
                String szm = first.matches("[A-Z]") ? first : "#";
                // Spaces are stripped from the number, so "138 0000 0000" is stored as
                // "13800000000". Email is left null.
                contacts.add(new BeanContactLocal(cursor.getString(0), name, phone.replace(" ", ""), null, szm, letters));
            }
        } catch (SecurityException e) {
            // no permission to read contacts: the table is rebuilt empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DaoContactLocal dao = DaoContactLocal.getInstance(mContext);
        // The table is cleared before inserting, so it reflects only this read. When permission is
        // refused, the list is empty and the table ends up empty too.
        dao.clearContactLocal();
        for (BeanContactLocal contact : contacts) {
            dao.addContactLocal(contact);
        }
        return contacts;
    }

    @Override
    protected void onPostExecute(List<BeanContactLocal> contacts) {
        // With a null listener, the stored rows are simply not reported.
        if (mListener != null) {
            mListener.getLocalAddressBookToTable(contacts);
        }
    }
}
