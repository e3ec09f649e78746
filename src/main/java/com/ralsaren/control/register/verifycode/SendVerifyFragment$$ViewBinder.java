/*
 * Binds SendVerifyFragment's three @Bind fields for ButterKnife when the fragment's initView calls
 * ButterKnife.bind. bind looks up the app bar, its title text and the verify button in the
 * inflated view and casts each one to the field's type, and unbind clears all three.
 */
package com.ralsaren.control.register.verifycode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;

public class SendVerifyFragment$$ViewBinder<T extends com.ralsaren.control.register.verifycode.SendVerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.id_send_verify_app_bar, "field 'mAppBar'");
    target.mAppBar = (AppBar) finder.castView(view, R.id.id_send_verify_app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.appbar_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.appbar_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'mSendVerify'");
    target.mSendVerify = (TextView) finder.castView(view, R.id.btn_verify, "field 'mSendVerify'");
  }

  @Override public void unbind(T target) {
    target.mAppBar = null;
    target.mTitleTv = null;
    target.mSendVerify = null;
  }
}
