/*
 * Reads every row through DaoContactLocal.getAllContact on a background thread and, when notify is
 * true, passes the list to the listener on the UI thread.
 */
package com.ralsaren.control.task;

import android.content.Context;
import android.os.AsyncTask;

import com.db.bean.BeanContactLocal;
import com.db.dao.DaoContactLocal;

import java.util.List;

/**
 * 后台读出表contact_local，在界面线程回调
 */
public class ReadAddressBookToLocalTask extends AsyncTask<Void, Void, List<BeanContactLocal>> {

    private final Context mContext;
    private final IGetAddressBookToLocal mListener;
    private final boolean mNotify;

    public ReadAddressBookToLocalTask(Context context, IGetAddressBookToLocal listener, boolean notify) {
        // The application context is kept so the task never holds an Activity.
        mContext = context.getApplicationContext();
        mListener = listener;
        mNotify = notify;
    }

    @Override
    protected List<BeanContactLocal> doInBackground(Void... params) {
        return DaoContactLocal.getInstance(mContext).getAllContact();
    }

    @Override
    protected void onPostExecute(List<BeanContactLocal> contacts) {
        // With notify false the read still runs but its result is dropped.
        if (mNotify && mListener != null) {
            mListener.getAddressBookToTableLocal(contacts);
        }
    }
}
