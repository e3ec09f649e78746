/*
 * Butter Knife binder for AlreadyRegisteredFragment. bind looks up the four required views by id
 * in source and casts them into the fragment's fields, and unbind clears those fields so the
 * fragment stops holding the views.
 */
package com.ralsaren.control.register;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class AlreadyRegisteredFragment$$ViewBinder<T extends com.ralsaren.control.register.AlreadyRegisteredFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.img_user, "field 'mImgUser'");
    target.mImgUser = finder.castView(view, R.id.img_user, "field 'mImgUser'");
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
  }

  @Override public void unbind(T target) {
    target.mImgUser = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mPhoneNumber = null;
  }
}
