/*
 * Attaches itself to the contact detail view when constructed and keeps the context it is given;
 * the constructor rejects a null view through CommonUtil.checkNotNull.
 */
package com.ralsaren.control.addressbook.detail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralsaren.control.util.CommonUtil;
import com.core.base.BasePresenter;

public class AddressBookDetailPresenter extends BasePresenter implements AddressBookDetailContract.Presenter {

    private final AddressBookDetailContract.View mView;
    private Context mContext = null;

    public AddressBookDetailPresenter(@NonNull AddressBookDetailContract.View loginView,Context context) {
        mView = CommonUtil.checkNotNull(loginView, "mView cannot be null!");
        // This call is how the fragment receives its reference to this presenter.
        mView.setPresenter(this);
        mContext = context;
    }

}
