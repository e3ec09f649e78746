/*
 * Phone number edit field that adds one length check on top of ClearEditText.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class PhoneClearEditText extends ClearEditText{

	public PhoneClearEditText(Context context) {
		super(context);
	}

	public PhoneClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PhoneClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Returns true only when code is exactly "86" and the entered text is not 11 characters long;
     * for example, "86" with 10 digits gives true.
     */
    public boolean isChinaPhone(String code) {
		String phoneText = getText().toString();
		return TextUtils.equals("86", code) && phoneText.length() != 11;
	}
}
