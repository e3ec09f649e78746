/*
 * A horizontal download progress dialog that can be left only through its Cancel button. That
 * button forwards to an optional listener.
 */
package com.ralsaren.control.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ralsaren.control.R;

/**
 * 下载进度对话框，带取消按钮
 */
public class CommonProgressDialog extends ProgressDialog {

    private OnCommonProgressDialogListener mListener;

    public interface OnCommonProgressDialogListener {
        void onCancel();
    }

    public CommonProgressDialog(Activity activity) {
        super(activity);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The back key and outside taps do not close it.
        setCancelable(false);
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.gnet_control_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so it may be set or replaced after
                        // construction.
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                });
    }

    public void setCommonProgressDialogListener(OnCommonProgressDialogListener listener) {
        mListener = listener;
    }

    /**
     * 显示下载失败
     */
    public void setFailedMessage() {
        // Replaces the current message text.
        super.setMessage(getContext().getString(R.string.gnet_control_download_failed));
    }
}
