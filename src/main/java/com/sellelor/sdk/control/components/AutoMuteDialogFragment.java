/*
 * A modal dialog with a title, a message and up to two buttons, configured entirely through its
 * arguments Bundle, which the Builder fills and onCreateDialog, onActivityCreated and onCreateView
 * all read, so arguments must be present before it is shown. The listener comes from setListener
 * or, in onActivityCreated, from the parent fragment or, when there is none, from an activity
 * implementing AutoMuteDialogListenerProvider. Each button dismisses the dialog first and then
 * reports the stored request code. A static field holds the instance made by newIntance or
 * getInstance and is cleared by any dismiss.
 */
package com.sellelor.sdk.control.components;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.util.FragmentUtils;

public class AutoMuteDialogFragment extends DialogFragment {

    private static final String ARGUMENT_REQUEST_CODE = "request_code";
    private static final String ARGUMENT_TITLE = "title";
    private static final String ARGUMENT_MESSAGE = "message";
    private static final String ARGUMENT_POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String ARGUMENT_NEGATIVE_BUTTON_TEXT = "negative_button_text";
    private static final String ARGUMENT_CANCELABLE = "cancelable";
    private static final String ARGUMENT_IMAGE_ID = "image_id";

    /**
     * Replaced in onActivityCreated only when a provider is found, so a listener given through
     * setListener survives when neither the parent fragment nor the activity implements the
     * provider interface.
     */
    private AutoMuteDialogListener mListener;

    private int mRequestCode;

    /**
     * Shared by all instances: newIntance overwrites it, build leaves it untouched, and dismiss on
     * any instance sets it to null.
     */
    private static AutoMuteDialogFragment mFragmentDialog;

    public static AutoMuteDialogFragment newIntance(Bundle bundle) {
        mFragmentDialog = new AutoMuteDialogFragment();
        mFragmentDialog.setArguments(bundle);
        return mFragmentDialog;
    }

    /**
     * Returns the cached instance if one exists; a newly created one has no arguments, so they
     * must be set before it is shown.
     */
    public static AutoMuteDialogFragment getInstance() {
        if (null == mFragmentDialog) {
            mFragmentDialog = new AutoMuteDialogFragment();
        }
        return mFragmentDialog;
    }

    /**
     * Uses the manager that the given fragment belongs to, so the dialog is not added as that
     * fragment's child; the tag is null.
     */
    public void show(Fragment fragment) {
        show(fragment.getFragmentManager());
    }

    @Deprecated
    public void show(FragmentManager manager) {
        show(manager, null);
    }

    public void setListener(AutoMuteDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Fragment parentFragment = getParentFragment();
        if (null == parentFragment) {
            final Activity activity = getActivity();
            if (activity instanceof AutoMuteDialogListenerProvider) {
                mListener = ((AutoMuteDialogListenerProvider) activity).getDialogListener();
            }
        } else if (parentFragment instanceof AutoMuteDialogListenerProvider) {
            mListener = ((AutoMuteDialogListenerProvider) parentFragment).getDialogListener();
        }
        mRequestCode = getArguments().getInt(ARGUMENT_REQUEST_CODE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.UpgradeDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps dismiss this dialog only when the cancelable argument is set.
        setCancelable(getArguments().getBoolean(ARGUMENT_CANCELABLE, false));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cancel button reports through onNeutralButtonClicked; both handlers dismiss before
        // calling the listener, so the static reference is already cleared when the callback runs.
        View view = inflater.inflate(R.layout.gsdk_control_auto_mute_dialog_laouyt, container);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onNeutralButtonClicked(mRequestCode);
                }
            }
        });
        Button confirmBtn = (Button) view.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onPositiveButtonClicked(mRequestCode);
                }
            }
        });

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView title_detail = (TextView) view.findViewById(R.id.title_detail);

        final Bundle arguments = getArguments();
        final CharSequence dialog_title = arguments.getCharSequence(ARGUMENT_TITLE);
        // A null or empty title or message is written as an empty string, so any text the layout
        // declares is always replaced.
        if (!TextUtils.isEmpty(dialog_title)) {
            title.setText(dialog_title);
        } else {
            title.setText("");
        }
        final CharSequence contentDetail = arguments.getCharSequence(ARGUMENT_MESSAGE);
        if (!TextUtils.isEmpty(contentDetail)) {
            title_detail.setText(contentDetail);
        } else {
            title_detail.setText("");
        }

        final CharSequence cancelButtonTitle = arguments.getCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT);
        // A button whose text is null or empty is removed from the layout; for example, a Builder
        // given only a title yields a dialog with no buttons.
        if (TextUtils.isEmpty(cancelButtonTitle)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelButtonTitle);
            cancelBtn.setVisibility(View.VISIBLE);
        }
        final CharSequence confirmButtonTitle = arguments.getCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT);
        if (TextUtils.isEmpty(confirmButtonTitle)) {
            confirmBtn.setVisibility(View.GONE);
            // The split line is hidden only together with the confirm button, so a dialog that
            // keeps confirm but drops cancel still shows it.
            view.findViewById(R.id.btn_split_line).setVisibility(View.GONE);
        } else {
            confirmBtn.setText(confirmButtonTitle);
            confirmBtn.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void dismiss() {
        // Clears the shared reference before the framework dismissal, so a later getInstance
        // creates a fresh dialog.
        mFragmentDialog = null;
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A class with empty bodies rather than an interface, so callers override only the callbacks
     * they need; this fragment calls only the positive and neutral ones.
     */
    public static class AutoMuteDialogListener {
        public void onPositiveButtonClicked(int requestCode) {

        }

        public void onNeutralButtonClicked(int requestCode) {

        }

        public void onNegativeButtonClicked(int requestCode) {

        }

        public void onCancel(int requestCode) {

        }

        public void onDismiss(int requestCode) {

        }
    }

    public static interface AutoMuteDialogListenerProvider {
        AutoMuteDialogListener getDialogListener();
    }

    public static class Builder {
        private int mRequestCode;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        private boolean mCancelable;
        private int mImageId;

        private Context mContext;

        public Builder(final Context context) {
            mContext = context;
        }

        public Builder setRequestCode(final int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Builder setImageId(final int imageId) {
            mImageId = imageId;
            return this;
        }

        public Builder setTitle(final CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * Ids of zero or below set an empty title instead of looking up a resource; other ids must
         * name a string resource.
         */
        public Builder setTitle(final int titleId) {
            return (titleId <= 0 ? setTitle("") : setTitle(mContext.getText(titleId)));
        }

        /**
         * A null id leaves any earlier title unchanged instead of clearing it.
         */
        public Builder setTitle(final Integer titleId) {
            if (titleId != null) {
                setTitle(titleId.intValue());
            }
            return this;
        }

        public Builder setMessage(final CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * There is no guard here, so the id must be a valid string resource or getText throws
         * Resources.NotFoundException.
         */
        public Builder setMessage(final int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setPositiveButtonText(final CharSequence text) {
            mPositiveButtonText = text;
            return this;
        }

        public Builder setPositiveButtonText(final int textId) {
            // Ids of zero or below fall back to the common confirm label, so the confirm button
            // stays visible; makeConfirmCancel with positive id 0 shows that default label.
            return (textId <= 0 ? setPositiveButtonText(mContext.getText(R.string.gsdk_control_common_confirm_btn_title)) : setPositiveButtonText(mContext.getText(textId)));
        }

        public Builder setNegativeButtonText(final CharSequence text) {
            mNegativeButtonText = text;
            return this;
        }

        /**
         * Has no fallback, so the id must be a valid string resource.
         */
        public Builder setNegativeButtonText(final int textId) {
            return setNegativeButtonText(mContext.getText(textId));
        }

        public Builder setCancelable(final boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Fields never set are stored as null texts, zero codes and a false cancelable flag, which
         * onCreateView turns into empty labels and hidden buttons.
         */
        public AutoMuteDialogFragment build() {
            final AutoMuteDialogFragment fragment = new AutoMuteDialogFragment();
            final Bundle arguments = FragmentUtils.ensureArguments(fragment);
            arguments.putInt(ARGUMENT_REQUEST_CODE, mRequestCode);
            arguments.putCharSequence(ARGUMENT_TITLE, mTitle);
            arguments.putCharSequence(ARGUMENT_MESSAGE, mMessage);
            arguments.putCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT, mPositiveButtonText);
            arguments.putCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT, mNegativeButtonText);
            arguments.putBoolean(ARGUMENT_CANCELABLE, mCancelable);
            arguments.putInt(ARGUMENT_IMAGE_ID, mImageId);
            return fragment;
        }
    }


    /**
     * Title and message go through the CharSequence setters as given, while both button ids go
     * through the int overloads with their rules above.
     */
    public static AutoMuteDialogFragment makeConfirmCancel(final int requestCode,
                                                          final String title, final String message, Context context, final boolean cancelable, int positiveButtonTextId, int negativeButtonTextId) {

        return new AutoMuteDialogFragment.Builder(context)
                .setRequestCode(requestCode)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButtonText(positiveButtonTextId)
                .setNegativeButtonText(negativeButtonTextId)
                .build();
    }

}
