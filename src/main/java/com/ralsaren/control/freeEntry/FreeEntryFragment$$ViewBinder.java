/*
 * Butter Knife binder that assigns the name and pcode fields of the fragment from the source view
 * and routes a long press on the logo to envSwitch. Unbind clears only the two field references.
 */
package com.ralsaren.control.freeEntry;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.ClearEditText;

public class FreeEntryFragment$$ViewBinder<T extends FreeEntryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (ClearEditText) finder.castView(view, R.id.name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.pcode, "field 'mPCode'");
    target.mPCode = (ClearEditText) finder.castView(view, R.id.pcode, "field 'mPCode'");
    // The string argument only labels the error that findRequiredView raises when the logo view is
    // missing.
    view = (View) finder.findRequiredView(source, R.id.logo, "method 'envSwitch'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.envSwitch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mName = null;
    target.mPCode = null;
  }
}
