/*
 * Shows a tips dialog with an optional title, message and up to two buttons, built from values
 * stored in its arguments bundle. The Builder or the make helpers fill that bundle.
 * onActivityCreated then reads the request code and looks up a listener from the parent fragment
 * or host activity. onCreateDialog applies the cancelable flag, and onCreateView fills in the text
 * and hides each button whose text is empty. Button clicks dismiss the dialog first and then
 * report the request code to the listener, while a static field holds the instance last made by
 * newIntance or getInstance until dismiss or destroy clears it.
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

public class MultiTipsDialogFragment extends DialogFragment {

	/**
	 * Callbacks carry the request code so one listener can tell several dialogs apart. Every
	 * method has an empty body, so a subclass overrides only what it needs; the buttons in this
	 * fragment report through onPositiveButtonClicked and onNeutralButtonClicked.
	 */
	public static class MultiTipsDialogListener {
		public void onDismiss(int requestCode) {
		}

		public void onCancel(int requestCode) {
		}

		public void onPositiveButtonClicked(int requestCode) {
		}

		public void onNeutralButtonClicked(int requestCode) {
		}

		public void onNegativeButtonClicked(int requestCode) {
		}
	}

	/**
	 * Implemented by the parent fragment or host activity so the listener can be fetched each time
	 * the fragment reaches onActivityCreated, including after it is recreated.
	 */
	public interface MultiTipsDialogListenerProvider {
		MultiTipsDialogListener getDialogListener();
	}

	/**
	 * Bundle keys written by Builder.build and read back in the lifecycle methods; a key that is
	 * absent reads as 0, false or null.
	 */
	private static final String	ARGUMENT_REQUEST_CODE						= "request_code";
	private static final String	ARGUMENT_TITLE								= "title";
	private static final String	ARGUMENT_MESSAGE							= "message";
	private static final String	ARGUMENT_POSITIVE_BUTTON_TEXT		    	= "positive_button_text";
	private static final String	ARGUMENT_NEGATIVE_BUTTON_TEXT				= "negative_button_text";
	private static final String	ARGUMENT_CANCELABLE							= "cancelable";

	/**
	 * Shared across all instances: set by newIntance and getInstance but not by Builder.build, and
	 * cleared by dismiss and onDestroy.
	 */
	private static MultiTipsDialogFragment	mFragmentDialog;

	/**
	 * Set by setListener or replaced in onActivityCreated when the host provides one; it lives
	 * only in this field, not in the arguments.
	 */
	private	MultiTipsDialogListener		mListener;
	private int									mRequestCode;

	/**
	 * Each call makes a new fragment and replaces the shared instance, so getInstance afterwards
	 * returns this one until it is dismissed or destroyed.
	 */
	public static MultiTipsDialogFragment newIntance(Bundle arguments) {
		mFragmentDialog = new MultiTipsDialogFragment();
		mFragmentDialog.setArguments(arguments);
		return mFragmentDialog;
	}

	/**
	 * Reuses the shared instance if one exists; otherwise it creates one with an empty bundle,
	 * which gives request code 0, not cancelable, empty title and message, and both buttons
	 * hidden.
	 */
	public static MultiTipsDialogFragment getInstance() {
		if (mFragmentDialog == null) {
			mFragmentDialog = new MultiTipsDialogFragment();
			mFragmentDialog.setArguments(new Bundle());
		}
		return mFragmentDialog;
	}

	/**
	 * Adds the dialog with a null tag through the manager the given fragment belongs to, not
	 * through that fragment's child manager.
	 */
	public void	show(Fragment fragment) {
		show(fragment.getFragmentManager());
	}

	@Deprecated
	public void show(FragmentManager manager) {
		show(manager, null);
	}

	/**
	 * Takes effect only if onActivityCreated finds no provider; a provider's listener overwrites
	 * it.
	 */
	public void setListener(MultiTipsDialogListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A parent fragment takes priority and the activity is asked only when there is none, so a
		// parent that is not a provider leaves the current listener in place.
		Fragment fragment = getParentFragment();
		if (fragment == null) {
			Activity activity = getActivity();
			if (activity instanceof MultiTipsDialogListenerProvider) {
				MultiTipsDialogListenerProvider provider = (MultiTipsDialogListenerProvider) activity;
				mListener = provider.getDialogListener();
			}
		} else {
			if (fragment instanceof MultiTipsDialogListenerProvider) {
				MultiTipsDialogListenerProvider provider = (MultiTipsDialogListenerProvider) fragment;
				mListener = provider.getDialogListener();
			}
		}

		Bundle arguments = getArguments();
		// Buttons can only be clicked after this has run, so their handlers read the stored code;
		// a missing key yields 0.
		mRequestCode = arguments.getInt(ARGUMENT_REQUEST_CODE);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog has no content of its own; DialogFragment places the view returned from
		// onCreateView into it.
		Dialog dialog = new Dialog(getActivity(), R.style.UpgradeDialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Back key and outside touches close this dialog only when the cancelable argument is set.
		setCancelable(getArguments().getBoolean(ARGUMENT_CANCELABLE));
		return dialog;
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.gnet_control_multi_tips_dialog_laouyt, container);
		Button cancelBtn = (Button)view.findViewById(R.id.cancel);
		// dismiss runs before the callback and also clears the shared instance; this cancel button
		// reports as neutral, not negative.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			  dismiss();
			  if(mListener != null){
				  mListener.onNeutralButtonClicked(mRequestCode);
			  }
			}
		});
		Button confirmBtn = (Button)view.findViewById(R.id.confirm);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			  dismiss();
				if(mListener != null){
					mListener.onPositiveButtonClicked(mRequestCode);
				}
			}
		});

		TextView title_detail = (TextView)view.findViewById(R.id.title_detail);
		TextView content_detail = (TextView)view.findViewById(R.id.content_detail);
		Bundle arguments = getArguments();
		CharSequence dialog_title = arguments.getCharSequence(ARGUMENT_TITLE);
		// A null or empty title or message is shown as empty text.
		if (!TextUtils.isEmpty(dialog_title)) {
			title_detail.setText(dialog_title);
		} else {
			title_detail.setText("");
		}
		CharSequence content = arguments.getCharSequence(ARGUMENT_MESSAGE);
		if (!TextUtils.isEmpty(content)) {
			content_detail.setText(content);
		} else {
			content_detail.setText("");
		}
		//取消&确定按钮
		CharSequence cancelButtonTitle = arguments.getCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT);
		// Null or empty text removes the button entirely. For example, makeClose sets no positive
		// text, so only the cancel button is shown.
		if (TextUtils.isEmpty(cancelButtonTitle)) {
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setText(cancelButtonTitle);
			cancelBtn.setVisibility(View.VISIBLE);
		}

		CharSequence confirmButtonTitle = arguments.getCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT);
		// Hiding the confirm button also hides btn_split_line, so a lone cancel button is left
		// without that line.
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
		// Clears the shared instance even when it refers to another fragment, unlike onDestroy.
		mFragmentDialog = null;
		super.dismiss();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Clears the shared instance only if it is this fragment, so destroying an older dialog
		// does not drop a newer one.
		if (mFragmentDialog == this) {
			mFragmentDialog = null;
		}
		super.onDestroy();
	}

	public static MultiTipsDialogFragment makeClose(int requestCode, String title, String message, 
			Context context,boolean cancelable, int negativeButtonTextId) {
		// The negative text is looked up straight from the resource id, with no default for 0. No
		// positive text is set, so the confirm button is hidden.
		return new Builder(context).setRequestCode(requestCode).setTitle(title).setMessage(message)
				.setNegativeButtonText(negativeButtonTextId).setCancelable(cancelable).build();
	}
	
	public static MultiTipsDialogFragment makeConfirmCancel(int requestCode, String title, String message, 
			Context context,boolean cancelable, int positiveButtonTextId, int negativeButtonTextId) {
		// A positiveButtonTextId of 0 or less falls back to the default confirm text, while
		// negativeButtonTextId is looked up as given.
		return new MultiTipsDialogFragment.Builder(context).setRequestCode(requestCode).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setPositiveButtonText(positiveButtonTextId).
				setNegativeButtonText(negativeButtonTextId).
				build();
	}

	/**
	 * 构建带确定/取消按钮的MultiTipsDialogFragment
	 */
	public static class Builder {
		/**
		 * Used only to turn resource ids into text in the int setters.
		 */
		private Context			mContext;

		private int				mRequestCode;
		private CharSequence	mTitle;
		private CharSequence	mMessage;
		private CharSequence	mPositiveButtonText;
		private CharSequence	mNegativeButtonText;
		private boolean			mCancelable;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setRequestCode(int requestCode) {
			mRequestCode = requestCode;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		// 当id为空时(传入负数或0)，title为空
		public Builder setTitle(int titleId) {
			if (titleId <= 0) {
				return setTitle("");
			}
			return setTitle(mContext.getText(titleId));
		}
		
		/**
		 * A null Integer leaves any title already set unchanged; otherwise it goes through the int
		 * overload, where 0 or less still gives an empty title.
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
			// Unlike setTitle and setPositiveButtonText, no check for 0 or less is made here; the
			// id goes straight to getText.
			return setMessage(mContext.getText(messageId));
		}

		public Builder setPositiveButtonText(CharSequence text) {
			mPositiveButtonText = text;
			return this;
		}

		// 当id为空时(传入负数或0)，使用默认的确定按钮文字
		public Builder setPositiveButtonText(int textId) {
			if (textId <= 0) {
				return setPositiveButtonText(mContext.getText(R.string.gnet_control_common_confirm_btn_title));
			}
			return setPositiveButtonText(mContext.getText(textId));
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
		 * Each call returns a new fragment holding the builder's current values; the shared
		 * instance is not touched.
		 */
		public MultiTipsDialogFragment build() {
			MultiTipsDialogFragment fragment = new MultiTipsDialogFragment();
			Bundle arguments = FragmentUtils.ensureArguments(fragment);
			arguments.putInt(ARGUMENT_REQUEST_CODE, mRequestCode);
			arguments.putCharSequence(ARGUMENT_TITLE, mTitle);
			arguments.putCharSequence(ARGUMENT_MESSAGE, mMessage);
			arguments.putCharSequence(ARGUMENT_POSITIVE_BUTTON_TEXT, mPositiveButtonText);
			arguments.putCharSequence(ARGUMENT_NEGATIVE_BUTTON_TEXT, mNegativeButtonText);
			arguments.putBoolean(ARGUMENT_CANCELABLE, mCancelable);
			return fragment;
		}
	}
}
