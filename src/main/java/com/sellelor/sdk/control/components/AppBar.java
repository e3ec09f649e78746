/*
 * A flat app bar that inflates a custom toolbar layout into an AppBarLayout and fills its back
 * label, title and optional right-hand text from XML attributes. Both constructors run init, which
 * wires the up button, applies the attributes, then clears the toolbar's built-in title and insets
 * and, from Lollipop on, its shadow. The up button calls the action listener when one is set and
 * otherwise finishes the hosting activity.
 */
package com.sellelor.sdk.control.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellelor.sdk.control.R;

public class AppBar extends AppBarLayout {
    ImageView backIv;
    TextView backTv;
    TextView titleTv;
    TextView rightTv;
    LinearLayout toolbarUpBtn;
    Toolbar mToolbar;
    private Context mContext;
    private AppBarActionListener appBarActionListener;

    public void setAppBarActionListener(AppBarActionListener appBarActionListener) {
        this.appBarActionListener = appBarActionListener;
    }

    public AppBar(Context context) {
        super(context);
        this.mContext = context;
        // With a null attribute set every styled value takes its default: no title, back icon
        // shown, the default back text, and the right text hidden.
        init(null);
    }

    public AppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_layout_appbar, this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        backIv = (ImageView) findViewById(R.id.id_layout_appbar_iv);
        backTv = (TextView) findViewById(R.id.appbar_up_btn);
        titleTv = (TextView) findViewById(R.id.appbar_title);
        rightTv = (TextView) findViewById(R.id.id_title_bar_right_tv);
        toolbarUpBtn = (LinearLayout) findViewById(R.id.toolbar_up_btn);
        toolbarUpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still takes
                // effect; with none, the context must be an Activity or the cast throws
                // ClassCastException.
                if (appBarActionListener != null) {
                    appBarActionListener.onUpButtonClicked();
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });

        // get values from attributes xml
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.gsdk_control_AppBar);

        // get Title Text
        String mTitleText = ta.getString(R.styleable.gsdk_control_AppBar_appBarTitleText);
        titleTv.setText(mTitleText);

        // set Back Image
        boolean needBackIv = ta.getBoolean(R.styleable.gsdk_control_AppBar_needBackIv, true);
        backIv.setVisibility(needBackIv ? View.VISIBLE : View.GONE);

        // set Back Text
        String backText =
                ta.getString(R.styleable.gsdk_control_AppBar_appBarBackText);
        backTv.setText(
                TextUtils.isEmpty(backText) ? mContext.getString(R.string.gsdk_control_back) : backText);

        // Set rightText
        String rightText = ta.getString(R.styleable.gsdk_control_AppBar_rightText);
        // The right text view is shown only when the attribute holds non-empty text.
        rightTv.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        rightTv.setText(rightText);

        // make sure to clear attributes after finish work
        ta.recycle();

        // An empty built-in title and zero content insets leave the inflated views as the only
        // visible content, starting at the bar's edges.
        mToolbar.setTitle("");
        mToolbar.setContentInsetsAbsolute(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // AppBarLayout drives its elevation through a state list animator on these versions,
            // so both are cleared to keep the bar without a shadow.
            this.setElevation(0);
            this.setStateListAnimator(null);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setTitle(String text) {
        titleTv.setText(text);
    }

    /**
     * Matches init: null or empty text restores the default back label instead of blanking it.
     */
    public void setBackText(String text) {
        backTv.setText(
                TextUtils.isEmpty(text) ? mContext.getString(R.string.gsdk_control_back) : text);
    }

    public interface AppBarActionListener {
        void onUpButtonClicked();
    }
}
