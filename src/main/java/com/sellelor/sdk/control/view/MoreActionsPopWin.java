/*
 * Builds a full-screen popup over a dimmed background that offers up to three actions for one
 * user: kick out, mute and set speaker. Callers first hide actions with the visibility setters and
 * may restyle the mute button with setMuteState, and then call show, which records the target user
 * id and places the popup at the bottom of the window. Tapping a button hands its function code
 * and that recorded id to the listener and dismisses the popup. Tapping the root area dismisses
 * the popup without a callback.
 */
package com.sellelor.sdk.control.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.util.DensityUtil;

/**
 * 更多操作选择菜单
 */
public class MoreActionsPopWin extends PopupWindow {
    /** function code */
    public static final int FUNCTION_KICK_OUT = 0;
    /**
     * These values are what onMoreClicked receives as functionId: 0 kick out, 1 mute alone, 2 set
     * speaker.
     */
    public static final int FUNCTION_MUTE_ALONE = 1;
    public static final int FUNCTION_SET_SPEAKER = 2;

    private Context mContext;
    /**
     * This holds the target user id recorded by show. It is 0 until a show with a non-null view,
     * and it keeps the previous id when show gets a null view.
     */
    private long mID;
    Button mKickoutConf;
    Button mMuteAlone;
    Button mSetSpeaker;
    /** listener for more action item clicked */
    private onMoreClickListener mListener;

    public interface onMoreClickListener {
        void onMoreClicked(int functionId, long userid);
    }

    public long getID() {
        return mID;
    }

    public void setListener(onMoreClickListener listener) {
        mListener = listener;
    }

    public MoreActionsPopWin(Context context) {
        this.mContext = context;
        // get LayoutInflater service
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // generate this view
        View view = inflater.inflate(R.layout.gsdk_control_more_actions_item, null);
        mKickoutConf = (Button) view.findViewById(R.id.kickoutConf);
        mMuteAlone = (Button) view.findViewById(R.id.mute_alone);
        mSetSpeaker = (Button) view.findViewById(R.id.set_speaker);
        // The root fills the whole popup because width and height are MATCH_PARENT, so a tap
        // anywhere off the buttons lands here and closes the menu.
        View mRoot = view.findViewById(R.id.root);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mKickoutConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack(FUNCTION_KICK_OUT);
            }
        });
        mMuteAlone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack(FUNCTION_MUTE_ALONE);
            }
        });
        mSetSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack(FUNCTION_SET_SPEAKER);
            }
        });
        // set background of click other area disappear
        this.setOutsideTouchable(true);
        // set this layout for PopupWindow
        this.setContentView(view);
        // set height
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // set width
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // set input method behaviour and focus
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A focusable popup receives key events, so the back key can dismiss it.
        this.setFocusable(true);
        // semi-transparent dark background
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * With no listener set, the click only dismisses the popup. The user id passed is whatever the
     * last successful show recorded.
     */
    private void callBack(int functionCode) {
        if (mListener != null) {
            mListener.onMoreClicked(functionCode, mID);
        }
        dismiss();
    }

    /**
     * GONE rather than INVISIBLE removes the button from the layout, so the remaining buttons
     * close up without a gap.
     */
    public void setKickoutShowState(boolean isVisible) {
        mKickoutConf.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setSetSpeakerShowState(boolean isVisible) {
        mSetSpeaker.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setMuteAloneShowState(boolean isVisible) {
        mMuteAlone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The icon and text colour switch together. For example, passing true shows the pressed mute
     * icon and the pressed text colour.
     */
    public void setMuteState(boolean isMute) {
        Drawable drawable;
        if (isMute) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_mute_alone_press);
            mMuteAlone.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_more_menu_text_font_press_color));
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.gsdk_control_mute_alone_normal);
            mMuteAlone.setTextColor(ContextCompat.getColor(mContext, R.color.gsdk_control_result_view));
        }
        // If the drawable cannot be loaded, the old icon stays, but the text colour above has
        // already changed.
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds as given, so the bounds are set to the
            // drawable's minimum size; without them it would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMuteAlone.setCompoundDrawables(null, drawable, null, null);
            mMuteAlone.setCompoundDrawablePadding(DensityUtil.instance(mContext).dip2px(10));
        }
    }

    /**
     * show at the bottom of the given view's window.
     * @param view parent view
     * @param targetUserId target user id
     */
    public void show(View view, long targetUserId) {
        // A null view shows nothing and leaves mID unchanged.
        if (view != null) {
            // With zero offsets and Gravity.BOTTOM the popup anchors to the bottom of the view's
            // window, and because of MATCH_PARENT it then covers that window.
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // record target user id, passed back with the clicked action
            mID = targetUserId;
        }
    }
}
