/*
 * Wires the nine widgets of the registration layout into the matching package-visible fields of a
 * RegisterFragment, and clears them again. bind looks up each id in source through the Finder as a
 * required view and casts it to the field's widget type. unbind sets the same fields back to null
 * so the fragment no longer holds the views. bind has to run after the layout exists and before
 * the fragment touches any of these fields, and unbind once the views are no longer needed.
 */
package com.ralsaren.control.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds one required view and then casts it. The quoted field name goes
     * with both calls so that a missing id or a wrong widget type is reported against the field it
     * was meant for. The phone field is bound from an id ending in _et but is still cast to
     * ClearEditText.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_register_app_bar, "field 'titleBar'");
        target.titleBar = (AppBar) finder.castView(view, R.id.id_register_app_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.id_register_username_cet, "field 'mUsernameCet'");
        target.mUsernameCet = (ClearEditText) finder.castView(view, R.id.id_register_username_cet, "field 'mUsernameCet'");
        view = finder.findRequiredView(source, R.id.id_register_phone_et, "field 'mPhoneCet'");
        target.mPhoneCet = (ClearEditText) finder.castView(view, R.id.id_register_phone_et, "field 'mPhoneCet'");
        view = finder.findRequiredView(source, R.id.verify_code, "field 'mEtVerifyCode'");
        target.mEtVerifyCode = (ClearEditText) finder.castView(view, R.id.verify_code, "field 'mEtVerifyCode'");
        view = finder.findRequiredView(source, R.id.id_register_area_code_tv, "field 'mAreaCodeTv'");
        target.mAreaCodeTv = (TextView) finder.castView(view, R.id.id_register_area_code_tv, "field 'mAreaCodeTv'");
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'mProtocolTv'");
        target.mProtocolTv = (TextView) finder.castView(view, R.id.tv_protocol, "field 'mProtocolTv'");
        view = finder.findRequiredView(source, R.id.verify_code_area, "field 'mVerifyCodeArea'");
        target.mVerifyCodeArea = (RelativeLayout) finder.castView(view, R.id.verify_code_area, "field 'mVerifyCodeArea'");
        view = finder.findRequiredView(source, R.id.btn_verify, "field 'mVerifyBtn'");
        target.mVerifyBtn = (TextView) finder.castView(view, R.id.btn_verify, "field 'mVerifyBtn'");
        view = finder.findRequiredView(source, R.id.showCode, "field 'mVerifyCode'");
        target.mVerifyCode = (ImageView) finder.castView(view, R.id.showCode, "field 'mVerifyCode'");
    }

    /**
     * Nulls exactly the nine fields that bind assigned, so after this call any use of a view field
     * in the fragment sees null.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.mUsernameCet = null;
        target.mPhoneCet = null;
        target.mEtVerifyCode = null;
        target.mAreaCodeTv = null;
        target.mProtocolTv = null;
        target.mVerifyCodeArea = null;
        target.mVerifyBtn = null;
        target.mVerifyCode = null;
    }
}
