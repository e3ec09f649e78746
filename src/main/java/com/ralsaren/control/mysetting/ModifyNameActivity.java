/*
 * Edits the user's display name: the field is prefilled from the presenter's settings data and
 * filtered while typing, and the text is sent with modifyName when OK is pressed with non-empty
 * text. The presenter replies through the NameView methods. showMessage shows a toast, posts the
 * trimmed name on the default EventBus and closes the screen. showQsAlertMessage replaces the
 * progress dialog with an alert.
 */
package com.ralsaren.control.mysetting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.components.ClearEditText;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;

import de.greenrobot.event.EventBus;

public class ModifyNameActivity extends BaseNotFullScreenActivity implements MySettingContract.NameView {

    private TextView btnOk;
    private ClearEditText etName;
    // Rejects input containing surrogate characters or other symbols (e.g. emoji)
    public static InputFilter inputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; ++i) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // Returning an empty string drops the whole inserted chunk, not only the bad
                    // character, so pasting "ab" followed by an emoji inserts nothing; returning
                    // null keeps the input unchanged.
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Set by whichever code starts this screen; onDestroy clears it only when the activity is
     * finishing.
     */
    public static MySettingContract.Presenter mPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null && isFinishing()) {
            mPresenter = null;
        }
    }

    @Override
    protected void initData() {
        if(mPresenter!=null) {
            mPresenter.initNameView(this);
        }
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_mysetting_name);
        etName = (ClearEditText) findViewById(R.id.etName);
        // The symbol filter runs before the 20-character cap, so a rejected chunk never counts
        // toward the length.
        etName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        btnOk = (TextView) findViewById(R.id.btnOk);
    }

    @Override
    protected void setViewsValue() {
        String name = "";
        if (mPresenter != null) {
            // Without a presenter the field starts empty.
            name = mPresenter.getMySettingData().getName();
        }
        etName.setText(name);
        if (!TextUtils.isEmpty(name)) {
            etName.setSelection(name.length());
        }
    }

    @Override
    protected void setListeners() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = etName.getText().toString();
                // Empty text is ignored here as well as by the watcher above, which disables the
                // button in that case.
                if (!TextUtils.isEmpty(newName)) {
                    mPresenter.modifyName(newName);
                }
            }
        });
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(MySettingContract.Presenter presenter) {

    }

    @Override
    public void showMessage(String message) {
        super.showToast(message);
        // The name is posted as a plain String event, so any subscriber to String events on the
        // default bus receives it.
        EventBus.getDefault().post(etName.getText().toString().trim());
        finish();
    }

    @Override
    public void showQsAlertMessage(String title, String msg) {
        // Closes the progress dialog before showing msg in an alert with an empty title.
        cancelQsDialog();
        super.showAlertDialog("", msg, R.string.gnet_control_i_know);
    }

    @Override
    public void showQsDialog() {
        super.showDialog();
    }

    @Override
    public void cancelQsDialog() {
        super.cancelDialog();
    }

}
