/*
 * Hosts the area-code picker and returns the chosen code to whichever screen started it. It places
 * SelectAreaCodeFragment in its frame and builds a SelectAreaCodePresneter, which links itself to
 * that fragment. It then registers itself as the presenter's listener. A tapped row therefore goes
 * from the fragment to the presenter and then to selectAreaCode here, which sets the activity
 * result and closes the screen.
 */
package com.ralsaren.control.register.areacode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Title: SelectAreaCodeActivity
 * </p>
 * <p>
 * Description: interface description: 选择地区码的activity
 * </p>
 */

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
        setContentView(R.layout.gnet_control_activity_register_areacode);
        ButterKnife.bind(this);
    }

    @Override
    protected void setViewsValue() {
        // Reuse the fragment if it already exists
        SelectAreaCodeFragment fragment = (SelectAreaCodeFragment) getFragmentManager().findFragmentById(R.id.id_area_code_frame_content_fl);
        // Null when no fragment sits in the frame yet; a fragment already there is kept, so a
        // second copy is never added to the same container.
        if (fragment == null) {
            // Create the fragment
            fragment = SelectAreaCodeFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.id_area_code_frame_content_fl);
        }

        // Create the presenter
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
        // Returns null because the activity does not keep the presenter; the fragment holds it and
        // returns it from its own getPresenter.
        return null;
    }

    @Override
    public void selectAreaCode(String areaCode, String areaName1) {
        // A blank code leaves the activity open with no result set.
        if (StringUtils.isNotBlank(areaCode)) {
            Intent tempIntent = new Intent();
            // Callers read the results under "country_code" and "country_name"; the name is
            // whatever the fragment sent, which for most entries is the code itself.
            tempIntent.putExtra("country_code", areaCode);
            tempIntent.putExtra("country_name", areaName1);
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            setResult(RESULT_OK, tempIntent);
            finish();
        }
    }

}
