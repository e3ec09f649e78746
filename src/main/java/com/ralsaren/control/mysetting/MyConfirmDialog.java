/*
 * Shows a two-button confirm dialog with a custom layout and reports the user's choice to one
 * OnConfirmListener. init builds and shows an AlertDialog, swaps in the custom content, fills the
 * title and message, and wires three exits: OK reports true, while Cancel and a system cancel
 * report false. Each exit then dismisses the dialog.
 */
package com.ralsaren.control.mysetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralsaren.control.R;

public class MyConfirmDialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnCancel;
    private TextView btnOk;

    AlertDialog dialog;

    /**
     * Set in init and read by all three handlers, so init must run before any of them fire; a null
     * listener just skips reporting.
     */
    OnConfirmListener mListener;

    public interface OnConfirmListener {
        void onConfirm(boolean ok);
    }

    public void init(Context context ,String title,String content,OnConfirmListener listener) {
        mListener = listener;

        // The dialog is shown first and its window content is replaced afterwards, so the child
        // views are looked up only after setContentView has installed the layout.
        dialog = new AlertDialog.Builder(context).create();
        // Touching outside cancels the dialog, which goes to the OnCancelListener below and
        // reports false.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window =  dialog.getWindow();
        window.setContentView(R.layout.gnet_control_dialog_confirm);

        tvTitle= (TextView) window.findViewById(R.id.tvTitle);
        tvContent= (TextView) window.findViewById(R.id.tvContent);
        btnCancel= (TextView) window.findViewById(R.id.btnCancel);
        btnOk= (TextView) window.findViewById(R.id.btnOk);

        tvTitle.setText(title);
        tvContent.setText(content);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(false);
                }
                quit();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(true);
                }
                quit();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onConfirm(false);
                }
                quit();
            }
        });

    }

    /**
     * dismiss does not fire the OnCancelListener, so a button press reports to the listener once
     * and not a second time as a cancel.
     */
    private void quit(){
        dialog.dismiss();
    }
}
