/*
 * Binds AppBar's annotated views and its up-button click. bind looks up each required view by id
 * in the source, casts it into the matching package-visible field of the target, and wires the up
 * button to target.click; unbind sets the fields back to null.
 */
package com.ralsaren.control.components;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;

public class AppBar$$ViewBinder<T extends AppBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.id_layout_appbar_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.id_layout_appbar_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.appbar_up_btn, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.appbar_up_btn, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.appbar_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.appbar_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.id_title_bar_right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.id_title_bar_right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.toolbar_up_btn, "method 'click'");
    // The debouncing listener drops further clicks until the main thread has run again after the
    // first one, so a double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener on the up button stays in place.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightTv = null;
  }
}
