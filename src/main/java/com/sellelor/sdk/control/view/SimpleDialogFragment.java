/*
 * Builds and shows a reusable alert dialog with a title, a message and one or two buttons. Static
 * factory methods and the nested Builder collect texts, colors, the request code and the
 * cancelable flag into the fragment's argument Bundle. onCreateDialog reads them back, inflates
 * the shared layout and hides the title area or the left button when their text is empty. Each
 * button click, cancel and dismiss is reported to a SimpleDialogListener together with the request
 * code, so one listener can serve several dialogs. That listener comes from setListener or, when
 * the fragment attaches, from an activity that implements SimpleDialogListenerProvider.
 */
package com.sellelor.sdk.control.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.util.FragmentUtils;

/**
 * 通用的提示对话框<br/>
 *
 */
public class SimpleDialogFragment extends DialogFragment
{
    /**
     * 本对话框未提供请求码
     */
    public static final int REQUEST_CODE_INVALID = -1;

    /**
     * 请求码
     */
    private static final String ARGUMENT_REQUEST_CODE = "request_code";

    /**
     * 0表示默认的样式
     */
    private static final String ARGUMENT_THEME = "theme";

    /**
     * 对话框的icon
     */
    private static final String ARGUMENT_ICON_ID = "icon_id";

    /**
     * 对话框的标题
     */
    private static final String ARGUMENT_TITLE = "tle";

    /**
     * 对话框的正文
     */
    private static final String ARGUMENT_MESSAGE = "message";

    /**
     * 右边的按钮的显示正文
     */
    private static final String ARGUMENT_POSITIVE_BUTTON_TEXT = "positive_button_text";

    /**
     * 右边的按钮的显示字体颜色
     */
    private static final String ARGUMENT_POSITIVE_BUTTON_TEXT_FONT_COLOR = "positive_button_text_font_color";

    /**
     * 取消的按钮的显示正文
     */
    private static final String ARGUMENT_NEGATIVE_BUTTON_TEXT = "negative_button_text";

    /**
     * 取消和转入后台等中间的button的显示字体颜色
     */
    private static final String ARGUMENT_NEGATIVE_BUTTON_TEXT_FONT_COLOR = "negative_button_text_font_color";

    /**
     * 对话框可由外界关闭标志
     */
    private static final String ARGUMENT_CANCELABLE = "cancelable";

    /**
     * 本对话框的请求码
     */
    private int mRequestCode;

    /**
     * 事件监听器
     */
    private SimpleDialogListener mListener;

    /**
     * 设置对话框的事件监听器
     *
     * @param mListener 事件观察
     */
    public void setListener(SimpleDialogListener mListener)
    {
        // The listener is a plain field and is not stored in the arguments, so it is lost when the
        // fragment is recreated; only the provider lookup in onAttach sets it again. If the host
        // activity is a provider, onAttach also replaces any listener set here before show.
        this.mListener = mListener;
    }

    /**
     * 生成仅供用户点击「关闭」的对话框
     *
     * @param requestCode
     * @param title 对话框的标题(null表示不设置标题)
     * @param message 对话框的正文内容
     * @param context
     * @param cancelable 是否可以取消此对话框(指用户不可见)
     * @param positiveButtonText 右边的按钮显示正文
     *
     * @return 返回仅有一个确定按钮的对话框
     */
    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message,
                                             Context context, boolean cancelable, int positiveButtonText, int positiveTextColor) {
        // This overload applies positiveTextColor to the confirm button; values <= 0 keep the
        // layout's color.
        return new SimpleDialogFragment.Builder(context)
                .setRequestCode(requestCode)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(positiveButtonText)
                .setPositiveFontColor(positiveTextColor)
                .setCancelable(cancelable).build();
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, String message,
                                             Context context, boolean cancelable, int positiveButtonText) {
        // Same as the int-message variant, but the message is passed as ready text and no button
        // color is set, so the confirm button keeps the layout's color.
        return new SimpleDialogFragment.Builder(context)
                .setRequestCode(requestCode)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(positiveButtonText)
                .setCancelable(cancelable).build();
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message,
                                                 Context context, boolean cancelable, int positiveButtonText) {
        // No negative text is set, so the Bundle holds null for it and onCreateDialog hides the
        // left button and the split line, leaving a single close button.
        return new SimpleDialogFragment.Builder(context)
                .setRequestCode(requestCode)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(positiveButtonText)
                .setCancelable(cancelable).build();
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Context context) {
        // Defaults used by the short overloads: REQUEST_CODE_INVALID (-1), cancelable true and the
        // shared close string as the button text.
        return makeClose(REQUEST_CODE_INVALID, title, message, context, true, R.string.gsdk_control_close);
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Context context) {
        return makeClose(requestCode, title, message, context, true, R.string.gsdk_control_close);
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Context context, boolean cancelable) {
        return makeClose(REQUEST_CODE_INVALID, title, message, context, cancelable, R.string.gsdk_control_close);
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Context context, boolean cancelable) {
        return makeClose(requestCode, title, message, context, cancelable, R.string.gsdk_control_close);
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Context context
            , boolean cancelable, int positiveButtonText) {
        return makeClose(REQUEST_CODE_INVALID, title, message, context, cancelable, positiveButtonText);
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Fragment fragment, boolean cancelable) {
        // Text is resolved through fragment.getActivity() when the Builder setters run, so the
        // fragment must already be attached; before that getActivity() returns null and the text
        // lookup fails.
        return makeClose(requestCode, title, message, fragment.getActivity(), cancelable, R.string.gsdk_control_close);
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Fragment fragment) {
        return makeClose(REQUEST_CODE_INVALID, title, message, fragment, true);
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Fragment fragment, boolean cancelable) {
        return makeClose(REQUEST_CODE_INVALID, title, message, fragment, cancelable);
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Fragment fragment, boolean cancelable, int positiveButtonText) {
        return makeClose(REQUEST_CODE_INVALID, title, message, fragment.getActivity(), cancelable, positiveButtonText);
    }

    /**
     * 生成仅供用户点击「确定」和「取消」的对话框
     *
     * @param requestCode 对话框的请求码
     * @param title 对话框的标题(null或是空字符串表示不设置标题)
     * @param message 对话框的正文内容
     * @param context
     * @param cancelable 是否可以取消此对话框(指用户不可见)
     * @param positiveButtonText 右边的按钮显示正文
     * @param positiveButtonTextFontColor 右边按钮显示正文的字体颜色
     * @param neutralButtonText 取消按钮显示正文
     * @param neutralButtonTextFontColor 取消按钮显示正文的字体颜色
     *
     * @return 返回仅供用户点击「确定」和「取消」的对话框
     */
    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message, Context context
            , boolean cancelable, int positiveButtonText, int positiveButtonTextFontColor, int neutralButtonText, int neutralButtonTextFontColor) {
        // The text given as neutralButtonText becomes the left (cancel) button's text, and its
        // color goes through setNeutralFontColor, which build writes under the left button's color
        // key. Colors of 0 or less are ignored by the Builder, so the layout colors stay.
        return new Builder(context)
                .setRequestCode(requestCode).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButtonText(positiveButtonText).setPositiveFontColor(positiveButtonTextFontColor)
                .setNegativeButtonText(neutralButtonText).setNeutralFontColor(neutralButtonTextFontColor)
                .build();
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, String message, Context context
            , boolean cancelable, int positiveButtonText, int positiveButtonTextFontColor, int neutralButtonText, int neutralButtonTextFontColor) {
        return new Builder(context)
                .setRequestCode(requestCode).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButtonText(positiveButtonText).setPositiveFontColor(positiveButtonTextFontColor)
                .setNegativeButtonText(neutralButtonText).setNeutralFontColor(neutralButtonTextFontColor)
                .build();
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message
            , Context context, boolean cancelable, int positiveButtonText, int neutralButtonText) {
        // Unlike the variant above, no colors are set, so both buttons keep the colors from the
        // layout.
        return new Builder(context)
                .setRequestCode(requestCode).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(neutralButtonText)
                .build();
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, String message
            , Context context, boolean cancelable, int positiveButtonText, int neutralButtonText) {
        return new Builder(context)
                .setRequestCode(requestCode).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(neutralButtonText)
                .build();
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Context context) {
        // Uses the common confirm and cancel strings, request code -1 and cancelable true.
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, true, R.string.gsdk_control_common_confirm_btn_title
                , R.string.gsdk_control_common_cancel_btn_title);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Context context, boolean cancelable) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, cancelable, R.string.gsdk_control_common_confirm_btn_title
                , R.string.gsdk_control_common_cancel_btn_title);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Context context, boolean cancelable, int positiveButtonText, int neutralButtonText) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, cancelable, positiveButtonText, neutralButtonText);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, String message, Context context, boolean cancelable, int positiveButtonText, int neutralButtonText) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, cancelable, positiveButtonText, neutralButtonText);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Fragment fragment) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, fragment, true);
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message, Fragment fragment, boolean cancelable) {
        // The text resources are looked up through the fragment's activity, so this needs an
        // attached fragment, as with the makeClose Fragment overloads.
        return makeConfirmCancel(requestCode, title, message, fragment.getActivity(), cancelable, R.string.gsdk_control_common_confirm_btn_title
                , R.string.gsdk_control_common_cancel_btn_title);
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message, Fragment fragment, boolean cancelable, int positiveButtonText, int neutralButtonText) {
        return makeConfirmCancel(requestCode, title, message, fragment.getActivity(), cancelable, positiveButtonText, neutralButtonText);
    }

    // ------------------------------------------------------------------------------------------
	// METHODS

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request code is read here rather than in onCreateDialog; until then the field is 0.
        // Every listener callback passes this value, so a Builder used without setRequestCode
        // reports 0, not REQUEST_CODE_INVALID.
        mRequestCode = getArguments().getInt(ARGUMENT_REQUEST_CODE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // mListener 本对话框所在的activity
        if(getActivity() instanceof SimpleDialogListenerProvider) {
            // Runs on each attach, including after recreation, which is how a provider activity
            // gets its listener back into a new fragment instance.
            mListener = ((SimpleDialogListenerProvider) activity).getDialogListener();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the fragment was made by Builder.build; a fragment created with the bare
        // constructor has no arguments, and the reads below then fail.
        Bundle localBundle = getArguments();
        // 0表示使用默认的样式
        int my_dialog = localBundle.getInt(ARGUMENT_THEME);
        AlertDialog.Builder alertDialogBuilder;
        if (my_dialog == 0) {
            // Theme 0 is the Builder's default, and none of the factory methods set a theme, so
            // they all use R.style.dialog.
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), my_dialog);
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView below; the layout's own buttons replace the AlertDialog's built-in buttons.
        View view = inflater.inflate(
                R.layout.gsdk_control_common_alert_dialog2, null);

        // 取消按钮 左侧按钮(如：取消)
        Button cancelBtn = (Button) view.findViewById(R.id.gsdk_control_common_cancel_btn);
        TextView alertMsg = (TextView) view.findViewById(R.id.gsdk_control_common_alert_msg);
        TextView title = (TextView) view.findViewById(R.id.gsdk_control_common_title_tv);
        RelativeLayout commonTitlearea = (RelativeLayout) view.findViewById(R.id.gsdk_control_common_title_area);
        // 取消按钮点击事件（左侧按钮事件）
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // dismiss() is requested before the listener is told of the click, so the listener
                // sees the dialog already closing; onDismiss later reports a second callback for
                // the same request code.
                dismiss();
                if (mListener != null) {
                    // The left button reports through onNeutralButtonClicked, so a listener that
                    // handles "cancel" must override that method to receive it.
                    mListener.onNeutralButtonClicked(mRequestCode);
                }
            }
        });

        // 确认按钮 右侧按钮(如：确定)
        Button confirmBtn = (Button) view.findViewById(R.id.gsdk_control_common_confirm_btn);
        // 确认按钮点击事件(统一处理)
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dismiss();
                if (mListener != null) {
                    mListener.onPositiveButtonClicked(mRequestCode);
                }
            }
        });


        // 设置标题
        CharSequence dialog_title = localBundle.getCharSequence(ARGUMENT_TITLE);
        // A null title (setTitle(Integer) given null) and an empty one (setTitle(int) given 0 or
        // less) both hide the whole title area. Example: makeClose(null, msg, ctx) keeps mTitle
        // null, so the area is set to GONE.
        if (TextUtils.isEmpty(dialog_title)) {
            commonTitlearea.setVisibility(View.GONE);
        } else {
            title.setText(dialog_title);
            commonTitlearea.setVisibility(View.VISIBLE);
        }

        CharSequence cancelButtonTitle = localBundle.getCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT);
        // With no left button text, both the button and the split line next to it are removed,
        // which turns the layout into the single-button form that all makeClose factories produce.
        if (TextUtils.isEmpty(cancelButtonTitle)) {
            cancelBtn.setVisibility(View.GONE);
            view.findViewById(R.id.btn_split_line).setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelButtonTitle);
            cancelBtn.setVisibility(View.VISIBLE);
        }
        // 设置按钮的值
        CharSequence confirmButtonTitle = localBundle.getCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT);
        // The confirm button is never hidden; every factory sets its text, and
        // setPositiveButtonText(int) falls back to the common confirm string for ids of 0 or less.
        confirmBtn.setText(confirmButtonTitle);

        // 设置确定按钮的字体颜色
        int mPositiveButtonTextFontColor = localBundle.getInt(ARGUMENT_POSITIVE_BUTTON_TEXT_FONT_COLOR);
        // The stored value is a color resource id, not a color; 0 means none was set, so the color
        // from the layout stays.
        if (mPositiveButtonTextFontColor > 0) {
            confirmBtn.setTextColor(ContextCompat.getColor(getActivity(), mPositiveButtonTextFontColor));
        }

        // 设置取消 或 转入后台的字体颜色
        int mNegativeButtonTextFontColor = localBundle.getInt(ARGUMENT_NEGATIVE_BUTTON_TEXT_FONT_COLOR);
        // This key holds the value given to Builder.setNeutralFontColor, and it colors the left
        // button.
        if (mNegativeButtonTextFontColor > 0) {
            cancelBtn.setTextColor(ContextCompat.getColor(getActivity(), mNegativeButtonTextFontColor));
        }
        alertMsg.setText(localBundle.getCharSequence(ARGUMENT_MESSAGE));

        alertDialogBuilder.setView(view);
        boolean cancelable = localBundle.getBoolean(ARGUMENT_CANCELABLE);
        // The fragment's flag governs the back key, which DialogFragment applies to the dialog it
        // returns; touching outside is controlled separately on the dialog itself, so both use the
        // same value.
        setCancelable(cancelable);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(cancelable);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called when the user cancels with the back key or an outside touch; the button clicks
        // call dismiss() and do not pass through here.
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onCancel(mRequestCode);
        }
    }

    /**
     * True when the activity was being recreated at the moment the view was torn down; onDismiss
     * reads it to decide whether to notify the listener.
     */
    private boolean mChangingConfigurations;

    @Override
    public void onDestroyView() {
        // The dismiss that super posts here arrives after the activity is gone, so whether it is
        // only being recreated is read now.
        Activity activity = getActivity();
        mChangingConfigurations = activity != null && activity.isChangingConfigurations();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // During a configuration change the dialog is dismissed and then rebuilt, so the listener
        // is not told; otherwise each dismissal, including those that follow a button click or a
        // cancel, reaches onDismiss.
        if (mListener != null && !mChangingConfigurations) {
            mListener.onDismiss(mRequestCode);
        }
    }

    public AlertDialog getAlertDialog() {
        // Returns null before onCreateDialog has run or after the dialog is gone, because
        // getDialog returns null then.
        return (AlertDialog)super.getDialog();
    }

    /**
     * 重载父类的show()方法
     *
     * @param manager
     */
    @Deprecated
    public void show(FragmentManager manager) {
        // Shows without a tag, so findFragmentByTag cannot locate this dialog later.
        show(manager, null);
    }

    public void show(Fragment fragment) {
        // Uses the manager that holds the given fragment, not its child manager, so the dialog is
        // added alongside that fragment.
        show(fragment.getFragmentManager());
    }

    /**
     * 构建本对话框的Builder<br/>
     *
     */
    public static class Builder
    {
        /** 上下文 **/
        private Context mContext;

        /** 请求码 **/
        private int mRequestCode;

        /** 0表示默认的样式 **/
        private int mTheme;

        /** 对话框的icon **/
        private int mIconId;

        /** 对话框的标题 **/
        private CharSequence mTitle;

        /** 对话框的正文 **/
        private CharSequence mMessage;

        /** 右边的按钮的显示正文 **/
        private CharSequence mPositiveButtonText;

        /** 右边的按钮的显示字体颜色 **/
        private int mPositiveButtonTextFontColor;

        /** 取消和转入后台等中间的button显示正文 **/
        private CharSequence mNegativeButtonText;

        /** 取消和转入后台等中间的button的显示字体颜色 **/
        private int mNeutralButtonTextFontColor;

        /** 转到后台的按钮显示正文 **/
        private CharSequence mNeutralButtonText;

        /** 对话框可由外界关闭标志 **/
        private boolean mCancelable;

        public Builder(Context context)
        {
            // The context is used only to resolve resource ids to text when each setter is called;
            // the Bundle therefore stores final CharSequences, not ids.
            mContext = context;
        }

        /**
         * 设置请求码
         *
         * @param requestCode
         */
        public Builder setRequestCode(int requestCode) {
            // Defaults to 0 when not set, which differs from REQUEST_CODE_INVALID used by the
            // factory methods.
            mRequestCode = requestCode;
            return this;
        }

        /**
         * 设置0表示为默认的dialog的样式
         *
         * @param theme
         */
        public Builder setTheme(int theme) {
            // 0 selects R.style.dialog in onCreateDialog; any other value is passed to
            // AlertDialog.Builder as a style resource.
            mTheme = theme;
            return this;
        }

        /**
         * 设置对话框的icon
         *
         * @param resId
         */
        public Builder setIcon(int resId) {
            mIconId = resId;
            return this;
        }

        /**
         * 通过一个属性设置对话框的icon
         *
         * @param attrId
         */
        public Builder setIconAttribute(int attrId) {
            TypedValue out = new TypedValue();
            // Resolves the attribute against the context's theme, following references; if the
            // attribute is not defined, out.resourceId stays 0.
            mContext.getTheme().resolveAttribute(attrId, out, true);
            return setIcon(out.resourceId);
        }

        /**
         * 设置对话框的标题(setTitle(null)表示不设置标题)
         *
         * @param title
         */
        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            // Ids of 0 or less become an empty title, which onCreateDialog treats like no title
            // and hides the title area.
            if (titleId <= 0) {
                return setTitle("");
            }
            return setTitle(mContext.getText(titleId));
        }

        public Builder setTitle(Integer titleId) {
            // A null Integer leaves mTitle as it is (null by default), so the title stays hidden;
            // non-null values go through the int overload above.
            if (titleId != null) {
                setTitle(titleId.intValue());
            }

            return this;
        }

        /**
         * 设置对话框的正文内容
         *
         * @param message
         */
        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            // Unlike the title and button setters there is no check for 0 or less, so the id must
            // name an existing string; Resources.getText throws for unknown ids.
            return setMessage(mContext.getText(messageId));
        }

        /**
         * 设置右边按钮显示正文
         *
         * @param text
         */
        public Builder setPositiveButtonText(CharSequence text) {
            mPositiveButtonText = text;
            return this;
        }
        public Builder setPositiveButtonText(int buttonTextId) {
            // Ids of 0 or less are replaced by the common confirm string, so passing 0 still gives
            // a labelled button.
            if (buttonTextId <= 0) {
                buttonTextId = R.string.gsdk_control_common_confirm_btn_title;
                return setPositiveButtonText(mContext.getText(buttonTextId));
            }
            return setPositiveButtonText(mContext.getText(buttonTextId));
        }

        /**
         * 设置右边按钮显示正文的字体颜色
         *
         * @param colorId
         */
        public Builder setPositiveFontColor(int colorId) {
            // Values of 0 or less leave the field at its default 0, which onCreateDialog takes as
            // "keep the layout's color". Example: makeClose(..., positiveTextColor 0) stores 0 and
            // the button keeps its layout color.
            if (colorId > 0 ) {
                mPositiveButtonTextFontColor = colorId;
            }
            return this;
        }

        /**
         * 设置中间的按钮的显示正文字体颜色
         *
         * @param colorId
         */
        public Builder setNeutralFontColor(int colorId) {
            // Same rule as setPositiveFontColor; the stored id ends up coloring the left button.
            if (colorId > 0 ) {
                mNeutralButtonTextFontColor = colorId;
            }
            return this;
        }

        /**
         * 设置中间的按钮显示正文(如：后台)
         *
         * @param text
         */
        public Builder setNeutralButtonText(CharSequence text) {
            mNeutralButtonText = text;
            return this;
        }

        public Builder setNeutralButtonText(int buttonTextId) {
            return setNeutralButtonText(mContext.getText(buttonTextId));
        }

        /**
         * 设置取消按钮的显示正文
         *
         * @param text
         */
        public Builder setNegativeButtonText(CharSequence text) {
            mNegativeButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(int buttonTextId) {
            // Setting this text is what makes the left button appear; without a call the value
            // stays null and the button and split line are hidden.
            return setNegativeButtonText(mContext.getText(buttonTextId));
        }

        /**
         * 设置对话框可由外界关闭标志
         *
         * @param cancelable
         */
        public Builder setCancelable(boolean cancelable) {
            // If never called the flag stays false, so a Builder used directly yields a dialog
            // that ignores the back key and outside touches.
            mCancelable = cancelable;
            return this;
        }

        /**
         * 构建对话框
         */
        public SimpleDialogFragment build()
        {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            // All Builder state travels only through this Bundle, so the values survive recreation
            // of the fragment, unlike the listener.
            Bundle arguments = FragmentUtils.ensureArguments(fragment);

            // Written values are read back by key in onActivityCreated and onCreateDialog; keys
            // and types must match there, or the reads return defaults such as 0 or null.
            arguments.putInt(ARGUMENT_REQUEST_CODE, mRequestCode);
            arguments.putInt(ARGUMENT_THEME, mTheme);
            arguments.putInt(ARGUMENT_ICON_ID, mIconId);
            arguments.putCharSequence(ARGUMENT_TITLE, mTitle);
            arguments.putCharSequence(ARGUMENT_MESSAGE, mMessage);
            arguments.putCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT, mPositiveButtonText);
            arguments.putInt(ARGUMENT_POSITIVE_BUTTON_TEXT_FONT_COLOR, mPositiveButtonTextFontColor);
            arguments.putCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT, mNegativeButtonText);
            // The left button's color key takes the value given through setNeutralFontColor.
            arguments.putInt(ARGUMENT_NEGATIVE_BUTTON_TEXT_FONT_COLOR, mNeutralButtonTextFontColor);
            arguments.putBoolean(ARGUMENT_CANCELABLE, mCancelable);

            return fragment;
        }
    }

    /**
     * Provider of Dialog event listener 事件监听器的提供者
     *
     */
    public interface SimpleDialogListenerProvider {
        /**
         * Gets SimpleDialogListener
         *
         * @return
         */
        public SimpleDialogListener getDialogListener();
    }

    /**
     * 对话框的监听器<br/>
     */
    public static class SimpleDialogListener {
        /**
         * 处理「确定」事件消息
         * @param requestCode
         */
        public void onPositiveButtonClicked(int requestCode) {
        }

        /**
         * 处理「后台」事件消息
         * @param requestCode
         */
        public void onNeutralButtonClicked(int requestCode) {
        }

        /**
         * 处理「取消」事件消息
         * @param requestCode
         */
        public void onNegativeButtonClicked(int requestCode){
        }

        /**
         * 处理「处理取消后的工作」事件消息
         * @param requestCode 请求码
         */
        public void onCancel(int requestCode) {
        }

        /**
         * 对话框消失
         * @param requestCode 请求码
         */
        public void onDismiss(int requestCode) {
        }
    }
}
