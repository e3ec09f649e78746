package com.sellelor.sdk.control.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sellelor.sdk.control.R;

/**
 * select voice popuwindow
 */
public class SelectVoicePopWin extends PopupWindow {

    public SelectVoicePopWin(Context mContext, View.OnClickListener itemsOnClick) {
        // get LayoutInflater service
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // generate this view
        View view = inflater.inflate(R.layout.gsdk_control_select_voice_pop, null);
        ImageView mViop = (ImageView) view.findViewById(R.id.select_voip);
        ImageView mPstn = (ImageView) view.findViewById(R.id.select_pstn);
        // One listener gets both clicks and must tell them apart by view id. Nothing here
        // dismisses the window, so the listener has to.
        mViop.setOnClickListener(itemsOnClick);
        mPstn.setOnClickListener(itemsOnClick);

        // touches outside do not dismiss the window
        this.setOutsideTouchable(false);
        // set this layout for PopupWindow
        this.setContentView(view);
        // set height
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // set width
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // set can focus
        this.setFocusable(true);
        // semi-transparent dark background
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Touches outside do nothing, but the window is focusable, so the back key can still close
        // it.
        this.setBackgroundDrawable(dw);
        // set animation style
        setAnimationStyle(R.style.select_voice_anim);
    }
}
