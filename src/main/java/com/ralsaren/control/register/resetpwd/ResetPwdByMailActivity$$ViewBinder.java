/*
 * Binds the six views of the reset-by-mail screen to the activity's fields by id, and sets those
 * fields back to null on unbind.
 */
package com.ralsaren.control.register.resetpwd;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;

public class ResetPwdByMailActivity$$ViewBinder<T extends ResetPwdByMailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id makes bind fail with a message naming the field.
    view = finder.findRequiredView(source, R.id.id_send_mail_app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.id_send_mail_app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'codeBtn'");
    target.codeBtn = finder.castView(view, R.id.btn_verify, "field 'codeBtn'");
    // inputView and alView are declared as plain View, so they are stored without castView; the
    // other four are cast to their field types.
    view = finder.findRequiredView(source, R.id.id_activity_reset_pwd_email_view, "field 'inputView'");
    target.inputView = view;
    view = finder.findRequiredView(source, R.id.id_activity_al_reset_pwd_email_view, "field 'alView'");
    target.alView = view;
    view = finder.findRequiredView(source, R.id.layout_reset_email_tv, "field 'alTv'");
    target.alTv = finder.castView(view, R.id.layout_reset_email_tv, "field 'alTv'");
  }

  /**
   * The activity must not use these fields after unbind until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mAppBar = null;
    target.et_email = null;
    target.codeBtn = null;
    target.inputView = null;
    target.alView = null;
    target.alTv = null;
  }
}
