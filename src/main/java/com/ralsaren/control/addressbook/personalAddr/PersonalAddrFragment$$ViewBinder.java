/*
 * Binds the address book fragment's AppBar field and two click handlers: the search row calls
 * goSearch and the title bar's right text calls sync. Every view is required, so the bind fails if
 * any of the three ids is missing from the layout.
 */
package com.ralsaren.control.addressbook.personalAddr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;

public class PersonalAddrFragment$$ViewBinder<T extends PersonalAddrFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_address_book_app_bar, "field 'mAppBar'");
        // castView checks that the found view really is an AppBar before it is assigned to the
        // package-visible field.
        target.mAppBar = (AppBar) finder.castView(view, R.id.id_address_book_app_bar, "field 'mAppBar'");
        view = finder.findRequiredView(source, R.id.id_layout_search_rl, "method 'goSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch();
            }
        });
        // The same local view variable is reused for each lookup, since only the listener needs it
        // once the field has been set.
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
        // Only the field is cleared; the click listeners set in bind stay on their views.
        target.mAppBar = null;
    }
}
