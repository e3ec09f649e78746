/*
 * Builds the whole sheet in code each time show is called. A padded vertical root holds a white
 * rounded block with the optional title row and a ListView of the items, followed by a separate
 * rounded cancel row. The chainable setters only change fields, so they take effect when called
 * before show. show also makes the window background transparent, pins the window to the bottom
 * and stretches it to full width. A row click goes to the OnOperItemClickL with the row position
 * as its id. Only the cancel row dismisses the dialog.
 */
package com.sellelor.sdk.control.view.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellelor.sdk.control.view.dialog.entity.DialogMenuItem;
import com.sellelor.sdk.control.view.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;

/**
 * Action sheet at the bottom of the screen: optional title, one row per DialogMenuItem and a
 * cancel row that closes it. Row clicks go to the OnOperItemClickL.
 */
public class ActionSheetDialog extends Dialog {
    /**
     * Held by reference; the adapter reads it on each getCount and getView.
     */
    private final ArrayList<DialogMenuItem> mItems;
    /**
     * When true, the title row sits above the items in grey at mTitleTextSizeSp.
     */
    private boolean mTitleShow = true;
    private String mTitle = "";
    private float mTitleTextSizeSp = 14.5f;
    private int mItemTextColor = Color.DKGRAY;
    private int mCancelTextColor = Color.DKGRAY;
    private String mCancelText = "Cancel";
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * @param animateView view the sheet is shown over (may be null)
     */
    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mItems = items;
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float sizeSp) {
        mTitleTextSizeSp = sizeSp;
        return this;
    }

    public ActionSheetDialog cancelTextColor(int color) {
        mCancelTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        mCancelText = text;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mOnOperItemClickL = listener;
    }

    @Override
    public void show() {
        // Content is rebuilt on each show, so settings changed since the last show appear in the
        // new views.
        setContentView(buildContent());
        Window window = getWindow();
        if (window != null) {
            // Without a transparent background, the dialog's default window frame would show
            // around the rounded blocks.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private View buildContent() {
        Context context = getContext();
        int pad = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded());
        if (mTitleShow) {
            TextView title = row(mTitle, Color.GRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSizeSp);
            sheet.addView(title);
        }
        final ListView list = new ListView(context);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id is the position, so the listener's position and id arguments are equal.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                DialogMenuItem item = mItems.get(position);
                // A colour of 0 falls back to mItemTextColor, so an item cannot be given a fully
                // transparent colour. A non-zero icon resource is drawn to the left of the text.
                TextView view = row(item.mOperName, item.mColor != 0 ? item.mColor : mItemTextColor);
                if (item.mResId != 0) {
                    view.setCompoundDrawablesWithIntrinsicBounds(item.mResId, 0, 0, 0);
                }
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(list);
        root.addView(sheet);

        TextView cancel = row(mCancelText, mCancelTextColor);
        // Each rounded call makes its own drawable, so the sheet and the cancel row do not share
        // drawable state.
        cancel.setBackground(rounded());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Separates the cancel row from the sheet by the same 10 dp as the outer padding.
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);
        return root;
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        // Rows are at least 48 dp high whatever their text size.
        view.setMinHeight(dp(48));
        return view;
    }

    private GradientDrawable rounded() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
        // which becomes 18.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
