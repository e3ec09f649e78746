/*
 * Forwards area-code selections from the fragment to a listener. The constructor wires it into the
 * view by calling setPresenter, so creating it is enough to connect the two. The listener is set
 * afterwards through setmListener and receives each selection.
 */
package com.ralsaren.control.register.areacode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralsaren.control.util.CommonUtil;
import com.core.base.BasePresenter;

/**
 * <p>Title: SelectAreaCodePresneter</p>
 * <p>Description: 选择地区码的presenter</p>
 */
public class SelectAreaCodePresneter extends BasePresenter implements AreaCodeContract.Presenter {
    private AreaCodeContract.View mView = null;
    private Context mContext = null;
    private ISelectAreaCode mListener = null;

    public SelectAreaCodePresneter(@NonNull AreaCodeContract.View view, @NonNull Context context) {
        this.mView = CommonUtil.checkNotNull(view, "mLoginView cannot be null!");
        // The view receives this instance before the constructor has finished, and before mContext
        // is assigned.
        mView.setPresenter(this);
        this.mContext = context;
    }

    public void setmListener(ISelectAreaCode listener) {
        this.mListener = listener;
    }

    @Override
    public void start() {

    }

    @Override
    public void selectedAreaCode(String areaCode, String areaName1) {
        // With no listener set, the selection is dropped without any notice.
        if (mListener != null) {
            mListener.selectAreaCode(areaCode, areaName1);
        }
    }
}
