/*
 * Hosts the area-code picker. It places a SelectAreaCodeFragment in its frame and builds a
 * SelectAreaCodePresneter that links that fragment to this activity. When the presenter forwards a
 * chosen code, the activity returns it to the caller as a RESULT_OK intent and finishes.
 */
package com.sellelor.sdk.control.main.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseActivity;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.util.ActivityUtils;

import org.apache.commons.lang.StringUtils;

public class SelectAreaCodeActivity extends BaseActivity implements ISelectAreaCode {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected View getSnackbarOfParentView() {
		return null;
	}

	@Override
	protected void getViews() {
		setContentView(R.layout.gsdk_control_activity_register_areacode);
	}

	@Override
	protected void setViewsValue() {
		// Reuses a fragment already in the frame, such as one restored with the activity, and only
		// adds a new one when none is found; either way the new presenter below is attached to it.
		SelectAreaCodeFragment fragment = (SelectAreaCodeFragment) getFragmentManager().findFragmentById(R.id.id_area_code_frame_content_fl);
		if (fragment == null) {
			fragment = SelectAreaCodeFragment.newInstance();

			ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.id_area_code_frame_content_fl);
		}

		// 创建Presenter
		new SelectAreaCodePresneter(fragment, this).setmListener(this);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected int getMode() {
		return 1;
	}

	@Override
	protected IPresenter getPresenter() {
		return null;
	}

	@Override
	public void selectAreaCode(String areaCode, String areaName) {

		// A blank code is ignored and the activity stays open; otherwise the code and name are
		// returned under country_code and country_name.
		if (StringUtils.isNotBlank(areaCode)) {
			final Intent tempIntent = new Intent();
			tempIntent.putExtra("country_code", areaCode);
			tempIntent.putExtra("country_name", areaName);
			tempIntent.addFlags(262144);
			setResult(Activity.RESULT_OK, tempIntent);
			finish();
		}
	}

}
