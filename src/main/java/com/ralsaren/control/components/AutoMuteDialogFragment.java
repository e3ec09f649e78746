/*
 * A DialogFragment that shows a title, a message and up to two buttons, with all content passed as
 * arguments under the ARGUMENT_ keys. Builder or makeConfirmCancel writes those arguments. Then
 * onActivityCreated picks the listener and request code, onCreateDialog sets cancelability, and
 * onCreateView fills the views and hides buttons that have no text. Each button dismisses the
 * dialog before it reports the request code to the listener. A static field holds the instance
 * made by newIntance or getInstance and is cleared on dismiss; instances from Builder do not set
 * it.
 */
package com.ralsaren.control.components;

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

import com.ralsaren.control.R;
import com.ralsaren.control.util.FragmentUtils;

public class AutoMuteDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onActivityCreated and passed to every button callback, so one
     * listener can tell several dialogs apart.
     */
    private int mRequestCode;

    private static final String ARGUMENT_TITLE = "title";
    private static final String ARGUMENT_MESSAGE = "message";
    private static final String ARGUMENT_POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String ARGUMENT_NEGATIVE_BUTTON_TEXT = "negative_button_text";
    private static final String ARGUMENT_CANCELABLE = "cancelable";
    /**
     * Shared by all instances: newIntance always replaces it, and getInstance reuses it until
     * dismiss clears it.
     */
    private static AutoMuteDialogFragment mFragmentDialog;
    private static final String ARGUMENT_REQUEST_CODE = "request_code";
    private static final String ARGUMENT_IMAGE_ID = "image_id";

    private AutoMuteDialogFragment.AutoMuteDialogListener mListener;

    /**
     * A class with empty methods, so a caller overrides only the callbacks it needs.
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

    /**
     * Implemented by a host activity or parent fragment to supply the listener. It is asked again
     * each time the activity is created, so this listener comes back after recreation, unlike one
     * given to setListener.
     */
    public interface AutoMuteDialogListenerProvider {
        AutoMuteDialogFragment.AutoMuteDialogListener getDialogListener();
    }

    public static AutoMuteDialogFragment newIntance(Bundle bundle) {
        mFragmentDialog = new AutoMuteDialogFragment();
        mFragmentDialog.setArguments(bundle);
        return mFragmentDialog;
    }

    /**
     * Creates an instance without arguments when none is held. onActivityCreated and the view code
     * read getArguments(), so arguments must be set before the dialog is shown.
     */
    public static AutoMuteDialogFragment getInstance() {
        if (mFragmentDialog == null) {
            mFragmentDialog = new AutoMuteDialogFragment();
        }
        return mFragmentDialog;
    }


    /**
     * Uses the manager that the given fragment is attached to, not its child manager, and shows
     * with no tag.
     */
    public void show(Fragment fragment) {
        show(fragment.getFragmentManager());
    }

    @Deprecated
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    public void setListener(AutoMuteDialogListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only one host is asked: a dialog with a parent fragment never consults the activity. A
        // provider's listener replaces any listener given to setListener; without a provider, that
        // listener stays.
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            Activity activity = getActivity();
            if (activity instanceof AutoMuteDialogFragment.AutoMuteDialogListenerProvider) {
                mListener =
                        ((AutoMuteDialogFragment.AutoMuteDialogListenerProvider) activity).getDialogListener();
            }
        } else {
            if (parentFragment instanceof AutoMuteDialogFragment.AutoMuteDialogListenerProvider) {
                mListener =
                        ((AutoMuteDialogFragment.AutoMuteDialogListenerProvider) parentFragment).getDialogListener();
            }
        }

        // This is 0 when the builder never set a request code.
        mRequestCode = getArguments().getInt(ARGUMENT_REQUEST_CODE);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with no title bar; its content comes from onCreateView.
        Dialog dialog = new Dialog(getActivity(), R.style.UpgradeDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches close this dialog only when it was built as cancelable.
        // The buttons, or a call to dismiss(), always do.
        setCancelable(getArguments().getBoolean(ARGUMENT_CANCELABLE, false));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.gnet_control_auto_mute_dialog_laouyt, container);

        Button cancelBtn = (Button) view.findViewById(R.id.cancel);
        // The cancel button reports onNeutralButtonClicked, not onNegativeButtonClicked.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the static reference is already cleared when the listener
                // is called.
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

        Bundle arguments = getArguments();
        CharSequence dialog_title = arguments.getCharSequence(ARGUMENT_TITLE);
        // An empty or missing title or message shows as empty text, and the view stays in the
        // layout rather than being hidden.
        if (!TextUtils.isEmpty(dialog_title)) {
            title.setText(dialog_title);
        } else {
            title.setText("");
        }

        CharSequence contentDetail = arguments.getCharSequence(ARGUMENT_MESSAGE);
        if (!TextUtils.isEmpty(contentDetail)) {
            title_detail.setText(contentDetail);
        } else {
            title_detail.setText("");
        }

        CharSequence cancelButtonTitle = arguments.getCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT);
        // A button without text is hidden. For example, a builder that sets only the positive text
        // leaves just the confirm button.
        if (TextUtils.isEmpty(cancelButtonTitle)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelButtonTitle);
            cancelBtn.setVisibility(View.VISIBLE);
        }

        CharSequence confirmButtonTitle = arguments.getCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT);
        // Hiding the confirm button also hides the split line between the buttons.
        if (TextUtils.isEmpty(confirmButtonTitle)) {
            confirmBtn.setVisibility(View.GONE);
            view.findViewById(R.id.btn_split_line).setVisibility(View.GONE);
        } else {
            confirmBtn.setText(confirmButtonTitle);
            confirmBtn.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void dismiss() {
        // Cleared before the framework dismissal, so the next getInstance call creates a fresh
        // dialog.
        mFragmentDialog = null;
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Collects the dialog's content and stores it as fragment arguments in build, so the content
     * survives fragment recreation.
     */
    public static class Builder {
        private int mRequestCode;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        /**
         * Defaults to false, so built dialogs ignore back presses and outside touches unless this
         * is set.
         */
        private boolean mCancelable;
        private Context mContext;

        private int mImageId;

        public Builder(Context context) {
            mContext = context;
        }

        public AutoMuteDialogFragment.Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public AutoMuteDialogFragment.Builder setImageId(int imageId) {
            mImageId = imageId;
            return this;
        }

        public AutoMuteDialogFragment.Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public AutoMuteDialogFragment.Builder setTitle(int titleRes) {
            // Ids of 0 or below give an empty title, so setTitle(0) shows a blank title line.
            return setTitle(titleRes <= 0 ? "" : mContext.getText(titleRes));
        }

        /**
         * A null Integer leaves any earlier title unchanged.
         */
        public AutoMuteDialogFragment.Builder setTitle(Integer titleRes) {
            if (titleRes != null) {
                setTitle(titleRes.intValue());
            }
            return this;
        }

        public AutoMuteDialogFragment.Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public AutoMuteDialogFragment.Builder setMessage(int messageRes) {
            return setMessage(mContext.getText(messageRes));
        }

        public AutoMuteDialogFragment.Builder setPositiveButtonText(
                CharSequence positiveButtonText) {
            mPositiveButtonText = positiveButtonText;
            return this;
        }

        public AutoMuteDialogFragment.Builder setPositiveButtonText(int positiveButtonTextResId) {
            // Ids of 0 or below fall back to the common confirm text, so the confirm button still
            // shows.
            return setPositiveButtonText(positiveButtonTextResId <= 0
                    ? mContext.getText(R.string.gnet_control_common_confirm_btn_title)
                    : mContext.getText(positiveButtonTextResId));
        }

        public AutoMuteDialogFragment.Builder setNegativeButtonText(
                CharSequence negativeButtonText) {
            mNegativeButtonText = negativeButtonText;
            return this;
        }

        public AutoMuteDialogFragment.Builder setNegativeButtonText(int negativeButtonTextResId) {
            // The id is used as given, with no fallback, so it must name an existing text
            // resource.
            return setNegativeButtonText(mContext.getText(negativeButtonTextResId));
        }

        public AutoMuteDialogFragment.Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new fragment and leaves the static instance alone. The values go
         * under the same keys that onCreateDialog and onCreateView read back.
         */
        public AutoMuteDialogFragment build() {
            AutoMuteDialogFragment dialog = new AutoMuteDialogFragment();
            Bundle args = FragmentUtils.ensureArguments(dialog);
            args.putInt(ARGUMENT_REQUEST_CODE, mRequestCode);
            args.putCharSequence(ARGUMENT_TITLE, mTitle);
            args.putCharSequence(ARGUMENT_MESSAGE, mMessage);
            args.putCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT, mPositiveButtonText);
            args.putCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT, mNegativeButtonText);
            args.putBoolean(ARGUMENT_CANCELABLE, mCancelable);
            args.putInt(ARGUMENT_IMAGE_ID, mImageId);
            return dialog;
        }
    }

    /**
     * The String title and message use the CharSequence overloads. confirm_id goes through the
     * positive-text id overload, so 0 gives the default confirm text, while plans_end_cal_title
     * must be a valid string id. cancelWhenTouchOutside sets full cancelability, which covers back
     * presses too.
     */
    public static AutoMuteDialogFragment makeConfirmCancel(int requestCode, String title,
                                                           String string, Context context, boolean cancelWhenTouchOutside, int confirm_id, int plans_end_cal_title) {

        return new AutoMuteDialogFragment.Builder(context)
                .setRequestCode(requestCode)
                .setTitle(title)
                .setMessage(string)
                .setCancelable(cancelWhenTouchOutside)
                .setPositiveButtonText(confirm_id)
                .setNegativeButtonText(plans_end_cal_title)
                .build();

    }
}
