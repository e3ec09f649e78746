/*
 * Wires the detail fragment's voice button so each click calls gotoVoice; findRequiredView fails
 * the bind if R.id.btnVoice is missing from the layout.
 */
package com.ralsaren.control.addressbook.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsaren.control.R;

public class AddressBookDetailFragment$$ViewBinder<T extends AddressBookDetailFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnVoice, "method 'gotoVoice'");
        // ButterKnife's debouncing listener drops a second click that arrives while the first is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoVoice();
            }
        });
    }
    @Override
    public void unbind(T target) {
    }
}
