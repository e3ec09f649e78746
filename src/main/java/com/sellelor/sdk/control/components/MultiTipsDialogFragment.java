/*
 * Displays a tip dialog with a title, a message and up to two buttons, confirm and cancel. Each
 * button closes the dialog and reports the caller's request code to a MultiTipsDialogListener.
 * Builder, and the makeClose and makeConfirmCancel shortcuts built on it, store every setting in
 * the fragment's arguments Bundle, so onCreateDialog and onCreateView read them back from there. A
 * button whose text is empty is hidden. The listener can be set directly, and it is replaced in
 * onActivityCreated when the parent fragment, or the activity if there is no parent, implements
 * MultiTipsDialogListenerProvider. A static field tracks the instance created by newIntance or
 * getInstance and is cleared when that dialog is dismissed or destroyed.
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

public class MultiTipsDialogFragment extends DialogFragment {
	private static final String ARGUMENT_TITLE = "title";
	private static final String ARGUMENT_MESSAGE = "message";
	private static final String ARGUMENT_POSITIVE_BUTTON_TEXT = "positive_button_text";
	private static final String ARGUMENT_NEGATIVE_BUTTON_TEXT = "negative_button_text";
	private static final String ARGUMENT_CANCELABLE = "cancelable";
	private static final String ARGUMENT_REQUEST_CODE = "request_code";
	/**
	 * Holds the last instance created by newIntance or getInstance. Builder.build does not set it.
	 */
	private static MultiTipsDialogFragment mFragmentDialog;
	private int mRequestCode;

	private MultiTipsDialogListener mListener;

	/**
	 * Always replaces the tracked instance. Missing keys in args read as defaults: request code 0,
	 * not cancelable, blank title and message, and both buttons hidden.
	 */
	public static MultiTipsDialogFragment newIntance(Bundle args) {
		mFragmentDialog = new MultiTipsDialogFragment();
		mFragmentDialog.setArguments(args);
		return mFragmentDialog;
	}

	/**
	 * Creates an instance lazily with an empty Bundle, which gives the default settings listed for
	 * newIntance.
	 */
	public static MultiTipsDialogFragment getInstance() {
		if (mFragmentDialog == null) {
			mFragmentDialog = new MultiTipsDialogFragment();
			mFragmentDialog.setArguments(new Bundle());
		}
		return mFragmentDialog;

	}

	public void show(Fragment fragment) {
		show(fragment.getFragmentManager());
	}

	@Deprecated
	public void show(FragmentManager fragmentManager) {
		// Shows the dialog without a tag.
		show(fragmentManager, null);
	}

	public void setListener(MultiTipsDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A parent fragment takes priority over the activity. If neither implements the provider
		// interface, any listener passed to setListener is kept.
		Fragment parentFragment = getParentFragment();
		if (parentFragment == null) {
			Activity parentActivity = getActivity();
			if (parentActivity instanceof MultiTipsDialogListenerProvider) {
				mListener = ((MultiTipsDialogListenerProvider) parentActivity).getDialogListener();
			}
		} else {
			if (parentFragment instanceof MultiTipsDialogListenerProvider) {
				mListener = ((MultiTipsDialogListenerProvider) parentFragment).getDialogListener();
			}
		}

		// getInt returns 0 when no request code was stored.
		mRequestCode = getArguments().getInt(ARGUMENT_REQUEST_CODE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// FEATURE_NO_TITLE is requested before the dialog is returned, ahead of any content being
		// set.
		Dialog mdialog = new Dialog(getActivity(), R.style.UpgradeDialogStyle);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Uses the stored cancelable flag to decide whether back presses and outside taps close the dialog.
		setCancelable(getArguments().getBoolean(ARGUMENT_CANCELABLE));
		return mdialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.gsdk_control_multi_tips_dialog_laouyt, container);
		Button negativeButton = (Button) layout.findViewById(R.id.cancel);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// dismiss() clears the static instance before the callback runs, so a listener
				// that calls getInstance() receives a new fragment. The cancel button reports
				// through onNeutralButtonClicked.
				dismiss();
				if (mListener != null) {
					mListener.onNeutralButtonClicked(mRequestCode);
				}
			}
		});
		Button positiveButton = (Button) layout.findViewById(R.id.confirm);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (mListener != null) {
					mListener.onPositiveButtonClicked(mRequestCode);
				}
			}
		});
		TextView title_detail = (TextView) layout.findViewById(R.id.title_detail);
		TextView content_detail = (TextView) layout.findViewById(R.id.content_detail);
		Bundle args = getArguments();
		CharSequence title = args.getCharSequence(ARGUMENT_TITLE);
		// A null or empty title is shown as blank text instead of leaving the layout's default
		// text.
		if (!TextUtils.isEmpty(title)) {
			title_detail.setText(title);
		} else {
			title_detail.setText("");
		}
		CharSequence message = args.getCharSequence(ARGUMENT_MESSAGE);
		if (!TextUtils.isEmpty(message)) {
			content_detail.setText(message);
		} else {
			content_detail.setText("");
		}

		CharSequence negativeButtonTitle = args.getCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT);
		// With no negative text, the cancel button is hidden entirely.
		if (TextUtils.isEmpty(negativeButtonTitle)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(negativeButtonTitle);
			negativeButton.setVisibility(View.VISIBLE);
		}

		CharSequence positiveButtonTitle = args.getCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT);
		// With no positive text, both the confirm button and the divider line are hidden. For
		// example, makeClose sets only the negative text, so only the cancel button appears.
		if (TextUtils.isEmpty(positiveButtonTitle)) {
			positiveButton.setVisibility(View.GONE);
			layout.findViewById(R.id.btn_split_line).setVisibility(View.GONE);
		} else {
			positiveButton.setText(positiveButtonTitle);
			positiveButton.setVisibility(View.VISIBLE);
		}
		return layout;
	}

	@Override
	public void dismiss() {
		// Clears the tracked instance even when this dialog is not the tracked one.
		mFragmentDialog = null;
		super.dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Clears the static field only if it still points here, so a newer tracked instance is
		// left alone.
		if (mFragmentDialog == this) {
			mFragmentDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds a dialog with a single cancel-style button labelled from the negativeBtnText string
	 * resource.
	 */
	public static MultiTipsDialogFragment makeClose(int requestCode, String title, String msg, Context context, boolean cancelable, int negativeBtnText) {
		Builder builder = new Builder(context);
		builder.setRequestCode(requestCode).setTitle(title).setMessage(msg).setNegativeButtonText(negativeBtnText).setCancelable(cancelable);
		return builder.build();
	}

	/**
	 * Builds a two-button dialog. A positiveBtnText of 0 or less falls back to the default confirm
	 * label.
	 */
	public static MultiTipsDialogFragment makeConfirmCancel(int requestCode, String title, String msg, Context context, boolean cancelable, int positiveBtnText, int negativeBtnText) {
		Builder builder = new Builder(context);
		builder.setRequestCode(requestCode).setTitle(title).setMessage(msg).setCancelable(cancelable).setPositiveButtonText(positiveBtnText).setNegativeButtonText(negativeBtnText);
		return builder.build();
	}

	public static class Builder {

		private CharSequence mTitle;
		private CharSequence mMessage;
		private CharSequence mPositiveButtonText;
		private CharSequence mNegativeButtonText;
		private boolean mCancelable;
		private Context mContext;
		private int mRequestCode;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setRequestCode(int requestCode) {
			mRequestCode = requestCode;
			return this;
		}

		public Builder setTitle(CharSequence text) {
			mTitle = text;
			return this;
		}

		public Builder setTitle(int resId) {
			// A resource id of 0 or less gives an empty title, which onCreateView shows as blank.
			return resId <= 0 ? setTitle("") : setTitle(mContext.getText(resId));
		}

		public Builder setTitle(Integer resId) {
			// A null id leaves any title already set unchanged.
			if (resId != null)
				return setTitle(resId.intValue());
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setMessage(int messageId) {
			// Has no guard for the id, so messageId must name an existing string resource.
			return setMessage(mContext.getText(messageId));
		}

		public Builder setPositiveButtonText(CharSequence text) {
			mPositiveButtonText = text;
			return this;
		}

		public Builder setPositiveButtonText(int textResId) {
			return textResId <= 0 ? setPositiveButtonText(mContext.getText(R.string.gsdk_control_common_confirm_btn_title)) : setPositiveButtonText(mContext.getText(textResId));
		}

		public Builder setNegativeButtonText(CharSequence text) {
			mNegativeButtonText = text;
			return this;
		}

		public Builder setNegativeButtonText(int textResId) {
			// Unlike the positive setter, there is no fallback here, so textResId must name an
			// existing string resource.
			return setNegativeButtonText(mContext.getText(textResId));
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public MultiTipsDialogFragment build() {
			MultiTipsDialogFragment fragment = new MultiTipsDialogFragment();

			// Every builder field is written into the fragment's arguments Bundle, including null
			// texts, which later hide the matching buttons.
			Bundle args = FragmentUtils.ensureArguments(fragment);
			args.putInt(ARGUMENT_REQUEST_CODE, mRequestCode);
			args.putCharSequence(ARGUMENT_TITLE, mTitle);
			args.putCharSequence(ARGUMENT_MESSAGE, mMessage);
			args.putCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT, mPositiveButtonText);
			args.putCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT, mNegativeButtonText);
			args.putBoolean(ARGUMENT_CANCELABLE, mCancelable);

			return fragment;
		}
	}

	public interface MultiTipsDialogListenerProvider {
		/**
		 * Lets the host activity or parent fragment supply the listener, which onActivityCreated
		 * looks up.
		 */
		MultiTipsDialogListener getDialogListener();
	}

	/**
	 * Every callback has an empty default body, so callers override only the ones they need.
	 */
	public static class MultiTipsDialogListener {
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
}
