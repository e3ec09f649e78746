/*
 * Wires CompanyLoginFragment to its inflated layout. bind finds the app bar and the password
 * toggle and assigns them to the fragment's fields. It also attaches debounced click listeners to
 * the email and phone icons, which call loginEmail and loginPhone. The description strings are
 * passed to findRequiredView to label a view that is missing from the layout.
 */
package com.ralsaren.control.login.company;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;

public class CompanyLoginFragment$$ViewBinder<T extends CompanyLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_login_company_app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.id_login_company_app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.switch_password, "field 'mSwitchPassword'");
    target.mSwitchPassword = finder.castView(view, R.id.switch_password, "field 'mSwitchPassword'");
    view = finder.findRequiredView(source, R.id.image_login_email, "method 'loginEmail'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View _view) {
        target.loginEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.image_login_phone, "method 'loginPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View _view) {
        target.loginPhone();
      }
    });
  }

  /**
   * Clears only the two field references; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mAppBar = null;
    target.mSwitchPassword = null;
  }
}
