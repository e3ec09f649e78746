/*
 * Bottom action menu built as a Fragment whose views are created in code. A dimmed full-screen
 * layer holds a panel of option buttons, with a cancel button at the end. Builder sets the titles,
 * listener and outside-touch behaviour on one instance, and show adds it over android.R.id.content
 * of the given FragmentManager. Each exit, whether an option, cancel or an enabled outside touch,
 * goes through dismiss. dismiss removes the fragment and calls onDismiss once, with mIsCancel
 * telling whether the sheet closed without an option being chosen.
 */
package com.ralsaren.control.components;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 底部弹出的操作菜单：若干选项加一个取消按钮，加在界面内容之上
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    private static final String TAG = "actionSheet";
    /**
     * Tag of the cancel button. It cannot clash with option indices, which start at 0.
     */
    private static final int CANCEL_ID = -1;
    private String mCancelTitle;
    private String[] mOtherTitles;
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;
    private FragmentManager mFragmentManager;
    /**
     * Starts true so that the first show passes. It also keeps show and dismiss from running twice
     * in a row.
     */
    private boolean mDismissed = true;
    /**
     * Value reported to onDismiss. A click or an outside touch sets it just before calling
     * dismiss.
     */
    private boolean mIsCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        // The dim layer is clickable, so touches never reach the screen underneath. When outside
        // touch is disabled, they are simply swallowed.
        root.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelableOnTouchOutside) {
                    mIsCancel = true;
                    dismiss();
                }
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        // The clickable panel consumes its own touches, so tapping between buttons does not reach
        // the dim layer and close the sheet.
        panel.setClickable(true);
        if (mOtherTitles != null) {
            for (int i = 0; i < mOtherTitles.length; i++) {
                panel.addView(createButton(context, mOtherTitles[i], i, Color.WHITE));
            }
        }
        panel.addView(createButton(context, mCancelTitle, CANCEL_ID, Color.rgb(0xDD, 0xDD, 0xDD)));
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private Button createButton(Context context, String title, int id, int color) {
        Button button = new Button(context);
        // Each button gets a unique view id, while the tag holds its meaning: the option index, or
        // CANCEL_ID.
        button.setId(View.generateViewId());
        button.setTag(id);
        button.setText(title);
        button.setBackgroundColor(color);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Example: with titles {"Camera", "Album"}, tapping Album gives index 1, which calls
        // onOtherButtonClick with 1 and then onDismiss with isCancel false. The cancel button
        // gives -1 and calls only onDismiss, with true.
        int index = (Integer) v.getTag();
        mIsCancel = index == CANCEL_ID;
        if (!mIsCancel && mListener != null) {
            mListener.onOtherButtonClick(this, index);
        }
        dismiss();
    }

    /**
     * 显示菜单
     */
    public void show() {
        // Calling show again while the sheet is visible, or without a fragment manager, does
        // nothing. commitAllowingStateLoss lets the add run even after the activity has saved its
        // state, though the change may then be lost on restore.
        if (!mDismissed || mFragmentManager == null) {
            return;
        }
        mDismissed = false;
        mFragmentManager.beginTransaction().add(android.R.id.content, this, TAG).commitAllowingStateLoss();
    }

    /**
     * 关闭菜单，通知监听者一次
     */
    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // The flag is set before the listener runs, so a dismiss call made from inside onDismiss
        // returns at once.
        mDismissed = true;
        if (mFragmentManager != null) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
    }

    public static class Builder {
        /**
         * The builder writes straight into one sheet instance. Calling show on the builder a
         * second time returns that same sheet without adding it again.
         */
        private final ActionSheet mSheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            mSheet.mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mSheet.mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mSheet.mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mSheet.mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mSheet.mListener = listener;
            return this;
        }

        public ActionSheet show() {
            mSheet.show();
            return mSheet;
        }
    }
}
