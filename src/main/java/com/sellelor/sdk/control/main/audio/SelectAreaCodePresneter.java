/*
 * Relays an area-code choice from the fragment to whichever ISelectAreaCode listener was set. The
 * constructor registers this presenter with the given view, so creating it is all the wiring the
 * view needs.
 */
package com.sellelor.sdk.control.main.audio;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sellelor.sdk.control.core.base.BasePresenter;
import com.sellelor.sdk.control.util.CommonUtil;

public class SelectAreaCodePresneter extends BasePresenter implements AreaCodeContract.Presenter {
	private AreaCodeContract.View mView     = null;
	private Context               mContext  = null;
	private ISelectAreaCode       mListener = null;

	public SelectAreaCodePresneter (@NonNull AreaCodeContract.View view,@NonNull Context context) {
		mView = CommonUtil.checkNotNull(view, "mLoginView cannot be null!");
		mView.setPresenter(this);
		mContext = context;
	}

	public void setmListener(ISelectAreaCode listener) {
		mListener = listener;
	}

	@Override
	public void start() {

	}

	@Override
	public void selectedAreaCode(String areaCode, String areaName){
		// Without a listener the selection is silently dropped.
		if(mListener != null){
			mListener.selectAreaCode(areaCode, areaName);
		}
	}
}
