/*
 * Connects the login fragment's fields to views in an inflated layout, and later detaches them.
 * bind looks up each view by id under source, casts it to the field's type, stores it on the
 * target, and wires the login button's clicks to doLogin. unbind clears the same seven fields, so
 * the fragment keeps no view references afterward.
 */
package com.ralsaren.control.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.components.PopupMenu;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so ButterKnife's finder fails with the quoted field description if
   * the layout lacks any of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_useraccount, "field 'et_useraccount'");
    target.et_useraccount = finder.castView(view, R.id.et_useraccount, "field 'et_useraccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginButton' and method 'doLogin'");
    target.mLoginButton = finder.castView(view, R.id.btn_login, "field 'mLoginButton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on the login button reaches doLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.forget_menu, "field 'mForgetMenu'");
    target.mForgetMenu = finder.castView(view, R.id.forget_menu, "field 'mForgetMenu'");
    view = finder.findRequiredView(source, R.id.iv_default_logo, "field 'defaultIv'");
    target.defaultIv = finder.castView(view, R.id.iv_default_logo, "field 'defaultIv'");
    view = finder.findRequiredView(source, R.id.switch_password, "field 'mSwitchPassword'");
    target.mSwitchPassword = finder.castView(view, R.id.switch_password, "field 'mSwitchPassword'");
    view = finder.findRequiredView(source, R.id.email_login_app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.email_login_app_bar, "field 'mAppBar'");
  }

  /**
   * Must clear exactly the fields that bind sets; a new binding added in bind needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.et_useraccount = null;
    target.et_password = null;
    target.mLoginButton = null;
    target.mForgetMenu = null;
    target.defaultIv = null;
    target.mSwitchPassword = null;
    target.mAppBar = null;
  }
}
