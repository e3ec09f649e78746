/*
 * Shows country code 86, written with or without a plus, as a localized default area code string
 * when the locale is Chinese. It reverses that mapping when the text is read back, so getText
 * returns the code with no plus sign, ready to send.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.util.AppUtils;

/**
 * 区号显示，中文环境下 86/+86 显示为默认区号文字
 * 获取的区号数据格式 直接获取用于网络传输，+会被过滤
 * e.g
 * text = 86/+86   -----------   getText = 86
 */

public class CountryCodeTextView extends TextView {

    private Context mContext;

    public CountryCodeTextView(Context context) {
        super(context);
        mContext = context;
    }

    public CountryCodeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public CountryCodeTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty or null text is dropped without calling super, so the view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(text)) {
            text = (TextUtils.equals("+86", text) || TextUtils.equals("86", text))
                    &&
                    AppUtils.isZh(TvBoxControl.getContext()) ?
                    TvBoxControl.getContext().getString(R.string.gnet_control_default_area_code)
                    : text;
            super.setText(text, type);
        }
    }

    @Override
    public CharSequence getText() {
        String text = super.getText().toString();
        // Reverses setText: the default area code string maps back to "86", and anything else just
        // loses its plus signs, for example "+852" becomes "852".
        text = (text != null && TextUtils.equals(mContext.getString(R.string.gnet_control_default_area_code), text)) ? "86" : text.replace("+", "");
        return text;
    }


}
