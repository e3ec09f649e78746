/*
 * Fills the fragment's three view fields by id from the inflated layout and clears them again on
 * unbind.
 */
package com.ralsaren.control.register.areacode;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.components.SideBar;

public class SelectAreaCodeFragment$$ViewBinder<T extends SelectAreaCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the id is missing; castView converts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.id_area_code_search_cet, "field 'mSearchCet'");
    target.mSearchCet = finder.castView(view, R.id.id_area_code_search_cet, "field 'mSearchCet'");
    view = finder.findRequiredView(source, R.id.id_area_code_lv, "field 'list'");
    target.list = finder.castView(view, R.id.id_area_code_lv, "field 'list'");
    view = finder.findRequiredView(source, R.id.id_area_code_sb, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.id_area_code_sb, "field 'sideBar'");
  }

  /**
   * After unbind the fields are null, so the fragment must not touch these views again until the
   * next bind.
   */
  @Override public void unbind(T target) {
    target.mSearchCet = null;
    target.list = null;
    target.sideBar = null;
  }
}
