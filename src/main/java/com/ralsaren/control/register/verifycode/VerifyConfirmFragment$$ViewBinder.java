/*
 * Looks up five views of a VerifyConfirmFragment by resource id, casts each to its field's type
 * and stores it in that field. unbind clears the same five fields so the fragment no longer holds
 * them.
 */
package com.ralsaren.control.register.verifycode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;

public class VerifyConfirmFragment$$ViewBinder<T extends VerifyConfirmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found and then cast, in the same order as the fields are declared. With
   * ButterKnife, findRequiredView fails when the id is missing from source, so binding stops at
   * the first absent view.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_send_verify_app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.id_send_verify_app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.appbar_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.appbar_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.done, "field 'mDone'");
    target.mDone = finder.castView(view, R.id.done, "field 'mDone'");
    view = finder.findRequiredView(source, R.id.btn_send_verify, "field 'codeBtn'");
    target.codeBtn = finder.castView(view, R.id.btn_send_verify, "field 'codeBtn'");
  }

  /**
   * Set to null in the same order as bind assigns them; any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.mAppBar = null;
    target.mTitleTv = null;
    target.mPhoneNumber = null;
    target.mDone = null;
    target.codeBtn = null;
  }
}
