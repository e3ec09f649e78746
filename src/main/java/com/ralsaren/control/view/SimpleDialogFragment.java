/*
 * Shows a one- or two-button alert dialog and reports button clicks, cancel and dismiss to a
 * listener, tagged with a request code. Callers use the static makeClose or makeConfirmCancel
 * helpers, or the Builder directly, and then show the result; Builder.build writes every setting
 * into the fragment's argument bundle under fixed keys. onActivityCreated then picks the listener
 * and reads the request code, and onCreateDialog inflates the custom layout and applies the same
 * keys to it. A value only reaches the dialog if build stores it and onCreateDialog reads it, so
 * the key constants are shared by both sides.
 */
package com.ralsaren.control.view;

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

import com.ralsaren.control.R;
import com.ralsaren.control.util.FragmentUtils;

/**
 * A DialogFragment whose whole configuration lives in its arguments, so a re-created instance
 * rebuilds the same dialog from the bundle alone.
 */
public class SimpleDialogFragment extends DialogFragment {

    /**
     * Request code the helper overloads pass when the caller gives none; a Builder whose
     * setRequestCode is never called stores 0 instead.
     */
    public static final int REQUEST_CODE_INVALID = -1;
    /**
     * Bundle keys; each is written in Builder.build and read back in onActivityCreated or
     * onCreateDialog, so renaming one side alone loses that setting.
     */
    private static final String ARGUMENT_THEME = "theme";
    private static final String ARGUMENT_ICON_ID = "icon_id";
    private static final String ARGUMENT_TITLE = "tle";
    private static final String ARGUMENT_MESSAGE = "message";
    private static final String ARGUMENT_POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String ARGUMENT_NEGATIVE_BUTTON_TEXT = "negative_button_text";
    private static final String ARGUMENT_CANCELABLE = "cancelable";
    private static final String ARGUMENT_REQUEST_CODE = "request_code";
    private static final String ARGUMENT_POSITIVE_BUTTON_TEXT_FONT_COLOR = "positive_button_text_font_color";
    private static final String ARGUMENT_NEGATIVE_BUTTON_TEXT_FONT_COLOR = "negative_button_text_font_color";
    /**
     * Read from the arguments in onActivityCreated and passed to every listener callback, so
     * callers sharing a listener can tell their dialogs apart.
     */
    private int mRequestCode;
    /**
     * Set through setListener or taken from a SimpleDialogListenerProvider in onActivityCreated;
     * the callbacks check for null, so a dialog with no listener simply closes.
     */
    private SimpleDialogListener mListener;

    /**
     * A provider found in onActivityCreated replaces this value, so a listener set here is kept
     * only when neither the parent fragment nor the activity is a provider.
     */
    public void setListener(SimpleDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Closing-dialog helpers set only a positive button; no negative text is stored, so
     * onCreateDialog hides the cancel button and its split line and a single button remains.
     */
    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Context context, boolean cancelable, int
            positiveButtonText) {
        return new Builder(context).setRequestCode(requestCode)
                .setTitle(title).setMessage(message).setPositiveButtonText(positiveButtonText).setCancelable(cancelable).build();
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, String message, Context context, boolean cancelable, int
            positiveButtonText) {
        return new Builder(context).setRequestCode(requestCode)
                .setTitle(title).setMessage(message).setPositiveButtonText(positiveButtonText).setCancelable(cancelable).build();
    }

    /**
     * The colour is a colour resource id that onCreateDialog resolves with ContextCompat.getColor;
     * zero or a negative value leaves the button's default colour.
     */
    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Context context, boolean cancelable, int
            positiveButtonText, int positiveFontColor) {
        return new Builder(context).setRequestCode(requestCode)
                .setTitle(title).setMessage(message).setPositiveButtonText(positiveButtonText)
                .setPositiveFontColor(positiveFontColor).setCancelable(cancelable).build();
    }

    /**
     * Defaults: request code -1, cancelable true, and the shared close string on the button.
     */
    public static SimpleDialogFragment makeClose(Integer title, int message, Context context) {
        return makeClose(REQUEST_CODE_INVALID, title, message, context, true, R.string.gnet_control_close);
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Context context) {
        return makeClose(requestCode, title, message, context, true, R.string.gnet_control_close);
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Context context, boolean cancelable) {
        return makeClose(REQUEST_CODE_INVALID, title, message, context, cancelable, R.string.gnet_control_close);
    }

    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Context context, boolean cancelable) {
        return makeClose(requestCode, title, message, context, cancelable, R.string.gnet_control_close);
    }

    public static SimpleDialogFragment makeClose(Integer title, int message, Context context, boolean cancelable, int positiveButtonText) {
        return makeClose(REQUEST_CODE_INVALID, title, message, context, cancelable, positiveButtonText);
    }

    /**
     * The Fragment overloads only use the fragment to get its activity as the Context for the
     * string lookups.
     */
    public static SimpleDialogFragment makeClose(int requestCode, Integer title, int message, Fragment fragment, boolean cancelable) {
        return makeClose(requestCode, title, message, fragment.getActivity(), cancelable, R.string.gnet_control_close);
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
     * The second button's text goes in as the negative text, which onCreateDialog puts on the
     * cancel button, and its colour is stored under the negative colour key through
     * setNeutralFontColor.
     */
    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message, Context context, boolean cancelable, int
            positiveButton, int positiveFontColor, int netralbutton, int neutralFontColor) {
        return new Builder(context).setRequestCode(requestCode)
                .setTitle(title).setMessage(message).setCancelable(cancelable).setPositiveButtonText(positiveButton)
                .setPositiveFontColor(positiveFontColor).setNegativeButtonText
                        (netralbutton).setNeutralFontColor(neutralFontColor).build();
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, String message, Context context, boolean cancelable,
                                                         int positiveBtn, int positiveFontColor, int netralBtn, int neutralFontColor) {
        return new Builder(context).setRequestCode(requestCode)
                .setTitle(title).setMessage(message).setCancelable(cancelable).setPositiveButtonText(positiveBtn).setPositiveFontColor
                        (positiveFontColor).setNegativeButtonText(netralBtn).setNeutralFontColor(neutralFontColor).build();
    }

    /**
     * Without colour arguments both buttons keep the colours given by the layout and theme.
     */
    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message, Context context, boolean cancelable, int
            positiveButton, int netralbutton) {
        return new Builder(context).setRequestCode(requestCode)
                .setTitle(title).setMessage(message).setCancelable(cancelable).setPositiveButtonText(positiveButton).setNegativeButtonText
                        (netralbutton).build();
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, String message, Context context, boolean cancelable,
                                                         int positiveBtn, int netralBtn) {
        return new Builder(context).setRequestCode(requestCode)
                .setTitle(title).setMessage(message).setCancelable(cancelable).setPositiveButtonText(positiveBtn).setNegativeButtonText
                        (netralBtn).build();
    }

    /**
     * Defaults: request code -1, cancelable true, and the shared confirm and cancel strings as
     * button texts.
     */
    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Context context) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, true, R.string.gnet_control_common_confirm_btn_title, R
                .string.gnet_control_common_cancel_btn_title);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Context context, boolean cancelable) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, cancelable, R.string
                .gnet_control_common_confirm_btn_title, R.string.gnet_control_common_cancel_btn_title);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Context context, boolean cancelable, int positiveBtn, int
            netralBtn) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, cancelable, positiveBtn, netralBtn);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, String message, Context context, boolean cancelable,
                                                         int positiveBtn, int netralBtn) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, context, cancelable, positiveBtn, netralBtn);
    }

    public static SimpleDialogFragment makeConfirmCancel(Integer title, int message, Fragment fragment) {
        return makeConfirmCancel(REQUEST_CODE_INVALID, title, message, fragment, true);
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message, Fragment fragment, boolean cancelable) {
        return makeConfirmCancel(requestCode, title, message, fragment.getActivity(), cancelable, R.string.gnet_control_common_confirm_btn_title,
                R.string.gnet_control_common_cancel_btn_title);
    }

    public static SimpleDialogFragment makeConfirmCancel(int requestCode, Integer title, int message, Fragment fragment, boolean cancelable,
                                                         int positiveBtn, int netralBtn) {
        return makeConfirmCancel(requestCode, title, message, fragment.getActivity(), cancelable, positiveBtn, netralBtn);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * When a parent fragment exists only it is asked for a listener, and the activity is not
     * consulted even if that parent is not a provider.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment targetFragment = this.getParentFragment();
        if (targetFragment == null) {
            Activity activity = this.getActivity();
            if (activity instanceof SimpleDialogListenerProvider) {
                this.mListener = ((SimpleDialogListenerProvider) activity).getDialogListener();
            }
        } else if (targetFragment instanceof SimpleDialogListenerProvider) {
            this.mListener = ((SimpleDialogListenerProvider) targetFragment).getDialogListener();
        }

        // Read here rather than in onCreate; the click, cancel and dismiss callbacks all report
        // this value.
        mRequestCode = getArguments().getInt(ARGUMENT_REQUEST_CODE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Bundle getters return 0, false or null for missing keys, which the checks below treat as
        // not set.
        Bundle arguments = this.getArguments();
        int theme = arguments.getInt(ARGUMENT_THEME);
        AlertDialog.Builder alertDialogBuilder;
        // hard code the theme style.
        if (0 == theme) {
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity(), theme);
        }

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.gnet_control_common_alert_dialog2, null);
        // The layout supplies its own title, message and both buttons, so the AlertDialog's
        // built-in title and buttons are not used.
        Button cancleBtn = (Button) view.findViewById(R.id.gnet_control_common_cancel_btn);

        TextView messageTextView = (TextView) view.findViewById(R.id.gnet_control_common_alert_msg);
        TextView titleTextView = (TextView) view.findViewById(R.id.gnet_control_common_title_tv);
        RelativeLayout commonTitlearea = (RelativeLayout) view.findViewById(R.id.gnet_control_common_title_area);

        // Set button event
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the listener runs;
                // this cancel button reports onNeutralButtonClicked, not onNegativeButtonClicked.
                dismiss();
                if (null != mListener) {
                    mListener.onNeutralButtonClicked(mRequestCode);
                }
            }
        });

        Button sureBtn = (Button) view.findViewById(R.id.gnet_control_common_confirm_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the cancel button, this closes the dialog itself, so listeners must not
                // dismiss it again.
                dismiss();
                if (null != mListener) {
                    mListener.onPositiveButtonClicked(mRequestCode);
                }
            }
        });

        // A null or empty title hides the whole title area; for example setTitle((Integer) null)
        // leaves the title null and setTitle(0) stores "", and both give a dialog with no header.
        CharSequence title = arguments.getCharSequence(ARGUMENT_TITLE);
        if (TextUtils.isEmpty(title)) {
            commonTitlearea.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
            commonTitlearea.setVisibility(View.VISIBLE);
        }

        // An empty negative text hides both the cancel button and the split line beside it,
        // leaving the confirm button alone.
        CharSequence mNegativeButtonText = arguments.getCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT);
        if (TextUtils.isEmpty(mNegativeButtonText)) {
            cancleBtn.setVisibility(View.GONE);
            (view.findViewById(R.id.btn_split_line)).setVisibility(View.GONE);
        } else {
            cancleBtn.setText(mNegativeButtonText);
            cancleBtn.setVisibility(View.VISIBLE);
        }


        // The positive text is set even when null; the int setters fill it with the confirm string
        // when given an id of 0 or less.
        CharSequence positiveButtonTitle = arguments.getCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT);
        sureBtn.setText(positiveButtonTitle);
        // Values above zero are treated as colour resource ids; 0 means no colour was set because
        // the Builder ignores non-positive colours.
        int mPositiveButtonTextFontColor = arguments.getInt(ARGUMENT_POSITIVE_BUTTON_TEXT_FONT_COLOR);
        if (mPositiveButtonTextFontColor > 0) {
            sureBtn.setTextColor(ContextCompat.getColor(getActivity(), mPositiveButtonTextFontColor));
        }

        int mNegativeButtonTextFontColor = arguments.getInt(ARGUMENT_NEGATIVE_BUTTON_TEXT_FONT_COLOR);
        if (mNegativeButtonTextFontColor > 0) {
            cancleBtn.setTextColor(ContextCompat.getColor(getActivity(), mNegativeButtonTextFontColor));
        }
        messageTextView.setText(arguments.getCharSequence(ARGUMENT_MESSAGE));

        alertDialogBuilder.setView(view);
        // The same flag controls the back button, through setCancelable on the fragment, and
        // touches outside the window, so the two always agree.
        boolean cancelable = arguments.getBoolean(ARGUMENT_CANCELABLE);
        setCancelable(cancelable);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(cancelable);

        return alertDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Reached for back presses and outside touches when cancelable, not for button clicks,
        // which call dismiss directly.
        if (null != mListener) {
            mListener.onCancel(mRequestCode);
        }

    }

    /**
     * Set in onDestroyView before super runs so onDismiss can still read it after the activity is
     * gone.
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
        // When the activity is only being re-created, the restored fragment will show the dialog
        // again, so no dismiss is reported for the teardown.
        if (null != mListener && !mChangingConfigurations) {
            mListener.onDismiss(mRequestCode);
        }

    }

    /**
     * getDialog is null until onCreateDialog has run, so this returns null if called before the
     * dialog exists.
     */
    public AlertDialog getAlertDialog() {
        return ((AlertDialog) getDialog());
    }

    /**
     * Shows the dialog with a null tag, so it cannot be found later by tag through the manager.
     */
    @Deprecated
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    /**
     * Uses the fragment's own manager rather than its child manager, so the dialog is added beside
     * fragment, and onActivityCreated looks for a listener on fragment's parent or the activity,
     * not on fragment itself.
     */
    public void show(Fragment fragment) {
        show(fragment.getFragmentManager());
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the events
     * they need.
     */
    public static class SimpleDialogListener {
        public void onPositiveButtonClicked(int requestCode) {

        }

        public void onNeutralButtonClicked(int requestCode) {

        }

        public void onNegativeButtonClicked(int requestCode) {

        }
        public void onCancel(int requestCode) {

        }
        public void onDismiss(int requestCode){

        }
    }

    /**
     * Implemented by an activity or parent fragment so a re-created dialog can get its listener
     * back after a restart, since the listener is not saved in the arguments.
     */
    public interface SimpleDialogListenerProvider {
        SimpleDialogListener getDialogListener();
    }

    /**
     * Collects settings for one dialog; each build call creates a new fragment holding a snapshot
     * of them in its arguments.
     */
    public static class Builder {
        private Context mContext;
        private int mRequestCode;
        private int mTheme;
        private int mIconId;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mNeutralButtonText;
        private CharSequence mNegativeButtonText;
        /**
         * Defaults to false, so a dialog built without setCancelable can be closed only by its
         * buttons.
         */
        private boolean mCancelable;
        private int mPositiveButtonTextFontColor;
        private int mNeutralButtonTextFontColor;


        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Builder setTheme(int theme) {
            mTheme = theme;
            return this;
        }

        public Builder setIcon(int iconId) {
            mIconId = iconId;
            return this;
        }

        /**
         * Resolves a theme attribute to the resource it points at; if the attribute is not a
         * resource reference, resourceId is 0 and the icon becomes 0.
         */
        public Builder setIconAttribute(int attrId) {
            TypedValue tv = new TypedValue();
            mContext.getTheme().resolveAttribute(attrId, tv, true);
            int iconId = tv.resourceId;
            return setIcon(iconId);
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * Ids of 0 or less store an empty title, which onCreateDialog hides; other ids are read
         * with getText, so styled text is kept.
         */
        public Builder setTitle(int titleId) {
            return titleId <= 0 ? setTitle("") : setTitle(mContext.getText(titleId));
        }

        /**
         * A null Integer leaves any earlier title unchanged, which is how the helper methods
         * accept an optional title.
         */
        public Builder setTitle(Integer titleId) {
            if (titleId != null) {
                setTitle(titleId.intValue());
            }
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            // No guard here: the id is passed straight to getText, so it must name a real string
            // resource.
            return setMessage(mContext.getText(messageId));
        }

        public Builder setPositiveButtonText(CharSequence text) {
            mPositiveButtonText = text;
            return this;
        }

        /**
         * An id of 0 or less falls back to the shared confirm string, so the positive button is
         * never left without text by this setter.
         */
        public Builder setPositiveButtonText(int textId) {
            return textId <= 0 ? setPositiveButtonText(mContext.getText(R.string.gnet_control_common_confirm_btn_title)) : setPositiveButtonText
                    (mContext.getText(textId));
        }

        /**
         * Non-positive values are ignored so 0 keeps meaning no colour; calling this twice keeps
         * the last positive value.
         */
        public Builder setPositiveFontColor(int fontColor) {
            if (fontColor > 0) {
                this.mPositiveButtonTextFontColor = fontColor;
            }
            return this;
        }

        /**
         * Despite the name, this colour is stored under the negative colour key in build and so
         * colours the cancel button.
         */
        public Builder setNeutralFontColor(int fontColor) {
            if (fontColor > 0) {
                this.mNeutralButtonTextFontColor = fontColor;
            }

            return this;
        }

        public Builder setNeutralButtonText(CharSequence text) {
            mNeutralButtonText = text;
            return this;
        }

        /**
         * Whatever text these set is not written to the arguments by build, so onCreateDialog
         * never displays it.
         */
        public Builder setNeutralButtonText(int textId) {
            return setNeutralButtonText(mContext.getText(textId));
        }

        public Builder setNegativeButtonText(CharSequence text) {
            mNegativeButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(int textId) {
            return setNegativeButtonText(mContext.getText(textId));
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Every field is written, including nulls and zeros; onCreateDialog reads those as not
         * set, hiding empty parts and falling back to default theme and colours.
         */
        public SimpleDialogFragment build() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            // The settings go into the bundle this returns; onActivityCreated and onCreateDialog
            // read the same keys back through getArguments.
            Bundle arguments = FragmentUtils.ensureArguments(fragment);
            arguments.putInt(ARGUMENT_REQUEST_CODE, mRequestCode);
            arguments.putInt(ARGUMENT_THEME, mTheme);
            arguments.putInt(ARGUMENT_ICON_ID, mIconId);
            arguments.putCharSequence(ARGUMENT_TITLE, mTitle);
            arguments.putCharSequence(ARGUMENT_MESSAGE, mMessage);
            arguments.putCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT, mPositiveButtonText);
            arguments.putInt(ARGUMENT_POSITIVE_BUTTON_TEXT_FONT_COLOR, mPositiveButtonTextFontColor);
            arguments.putCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT, mNegativeButtonText);
            // The neutral colour field is the value saved under the negative colour key.
            arguments.putInt(ARGUMENT_NEGATIVE_BUTTON_TEXT_FONT_COLOR, mNeutralButtonTextFontColor);
            arguments.putBoolean(ARGUMENT_CANCELABLE, mCancelable);
            return fragment;
        }
    }
}
