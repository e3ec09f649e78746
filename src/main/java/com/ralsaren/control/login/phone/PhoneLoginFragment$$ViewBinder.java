/*
 * Binds the phone login screen's views and click handlers onto a PhoneLoginFragment, following the
 * ButterKnife view-binder contract. bind() looks up each view by id, stores it in the fragment's
 * field and attaches click listeners that call the fragment's handler methods. unbind() clears
 * only the stored fields.
 */
package com.ralsaren.control.login.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;

public class PhoneLoginFragment$$ViewBinder<T extends PhoneLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call makes ButterKnife throw if the id is absent from the layout; the
   * string argument only labels that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_phone_login_app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.id_phone_login_app_bar, "field 'mAppBar'");
    // One lookup serves both the field and the click handler, so the same view object gets the
    // listener that is stored in mAreaCodeTv.
    view = finder.findRequiredView(source, R.id.id_login_phone_area_code_tv, "field 'mAreaCodeTv' and method 'gotoArea'");
    target.mAreaCodeTv = finder.castView(view, R.id.id_login_phone_area_code_tv, "field 'mAreaCodeTv'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap runs gotoArea() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoArea();
      }
    });
    view = finder.findRequiredView(source, R.id.id_login_phone_num_cet, "field 'mPhoneNumEt'");
    target.mPhoneNumEt = finder.castView(view, R.id.id_login_phone_num_cet, "field 'mPhoneNumEt'");
    view = finder.findRequiredView(source, R.id.id_login_phone_pwd_cet, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.id_login_phone_pwd_cet, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.id_login_phone_register_login_btn, "field 'mLoginBtn' and method 'phoneLogin'");
    target.mLoginBtn = finder.castView(view, R.id.id_login_phone_register_login_btn, "field 'mLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.phoneLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_password, "field 'mSwitchPassword'");
    target.mSwitchPassword = finder.castView(view, R.id.switch_password, "field 'mSwitchPassword'");
    // Views that only carry a click handler are never stored in a field, so unbind() has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.id_login_phone_register_tv, "method 'gotoRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.id_login_phone_register_forget_pwd_tv, "method 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.image_login_email, "method 'loginEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.image_login_company, "method 'loginCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginCompany();
      }
    });
  }

  /**
   * Only the stored fields are nulled; the click listeners stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mAppBar = null;
    target.mAreaCodeTv = null;
    target.mPhoneNumEt = null;
    target.et_pwd = null;
    target.mLoginBtn = null;
    target.mSwitchPassword = null;
  }
}
