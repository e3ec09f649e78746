/*
 * Runs the contact-table rebuild on a background thread and hands the final server contact list to
 * the listener on the UI thread. doInBackground makes the DAO calls strictly in sequence, and
 * onPostExecute delivers what getContactServers returns at the end.
 */
package com.ralsaren.control.task;

import android.content.Context;
import android.os.AsyncTask;

import com.db.bean.BeanContactServer;
import com.db.dao.DaoContact;
import com.db.dao.DaoContactServer;

import java.util.List;

/**
 * 服务端通讯录存入contact_server，补入仅在本地的联系人，再重建表contact；在界面线程回调
 */
public class GetAddressBookToServerTask extends AsyncTask<Void, Void, List<BeanContactServer>> {

    private final Context mContext;
    private final IGetAddressBookToServer mListener;
    private final List<BeanContactServer> mContacts;

    public GetAddressBookToServerTask(Context context, IGetAddressBookToServer listener, List<BeanContactServer> contacts) {
        // The application context is kept so a running task never holds an Activity.
        mContext = context.getApplicationContext();
        mListener = listener;
        mContacts = contacts;
    }

    @Override
    protected List<BeanContactServer> doInBackground(Void... params) {
        DaoContactServer daoServer = DaoContactServer.getInstance(mContext);
        daoServer.clearContactLocal();
        // A null list skips the inserts but still runs every later step.
        if (mContacts != null) {
            for (BeanContactServer contact : mContacts) {
                daoServer.addContactServer(contact);
            }
        }
        daoServer.addContractLocal();
        DaoContact daoContact = DaoContact.getInstance(mContext);
        daoContact.clearContact();
        daoContact.addContractServer();
        return daoServer.getContactServers();
    }

    @Override
    protected void onPostExecute(List<BeanContactServer> contacts) {
        // With a null listener the work still runs but nobody is told.
        if (mListener != null) {
            mListener.getAddressBookToTableServer(contacts);
        }
    }
}
