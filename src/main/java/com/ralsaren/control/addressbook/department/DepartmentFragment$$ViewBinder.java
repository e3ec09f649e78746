/*
 * Connects DepartmentFragment's annotated fields and click handlers to views found in the bound
 * source. It fills mAppBar and rightTv, makes taps on the right title text call sync and taps on
 * the search row call goSearch, and unbind clears both fields.
 */
package com.ralsaren.control.addressbook.department;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;

public class DepartmentFragment$$ViewBinder<T extends DepartmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when a view is absent, so the layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.id_address_book_app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.id_address_book_app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.id_title_bar_right_tv, "field 'rightTv' and method 'sync'");
    target.rightTv = finder.castView(view, R.id.id_title_bar_right_tv, "field 'rightTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sync();
      }
    });
    view = finder.findRequiredView(source, R.id.id_layout_search_rl, "method 'goSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mAppBar = null;
    target.rightTv = null;
  }
}
