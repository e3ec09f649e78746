/*
 * Binds the fragment's list and side bar fields to views from its layout. It also wires the search
 * area and the title-bar right view to goSearch and sync through debouncing listeners that drop
 * rapid repeat clicks. unbind clears only the two fields, and the click listeners remain on the
 * views.
 */
package com.ralsaren.control.addressbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;
import com.ralsaren.control.components.SideBar;

public class AddressBookFragment$$ViewBinder<T extends com.ralsaren.control.addressbook.AddressBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    // The description names the target method, so a failure message points at goSearch rather than
    // a field.
    view = finder.findRequiredView(source, R.id.id_layout_search_rl, "method 'goSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.id_title_bar_right_tv, "method 'sync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sync();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind keeps the fragment from holding destroyed views.
    target.list = null;
    target.sideBar = null;
  }
}
