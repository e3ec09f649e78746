/*
 * Shows two kinds of dialog. One is a standard confirm/cancel alert built with
 * AlertDialog.Builder. The other is a brief dialog with an icon and a line of text that dismisses
 * itself after a few seconds through TimerUtil's main Handler; an integer type code selects its
 * icon and display time.
 */
package com.ralsaren.control.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaren.control.R;

public class PromptUtil {
    private PromptUtil() {
    }

    /**
     * Returns null without showing anything when the context is null or the message is empty;
     * otherwise it returns the dialog already shown. The confirm button is always added, even with
     * a null listener, while the cancel button appears only when listener2 is given.
     */
    public static Dialog showAlertMessage(String title, String message,
                                          Context context, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2,
                                          boolean cancelable) {
        AlertDialog dialog = null;
        if (context != null && !TextUtils.isEmpty(message)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null && !"".equals(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton(R.string.gnet_control_common_confirm_btn_title, listener);
            if(listener2!=null) {
                builder.setNegativeButton(R.string.gnet_control_common_cancel_btn_title, listener2);
            }
            if (cancelable) {
                builder.setCancelable(true);
            } else {
                builder.setCancelable(false);
            }
            dialog = builder.create();
            dialog.show();
        }
        return dialog;
    }

    /**
     * Does nothing for a null context.
     */
    public static void prompt(Context context, String content, int type, DialogInterface.OnDismissListener listener) {
        if (context != null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.gnet_control_common_alert_dialog,null,false);
            ImageView msgIV = (ImageView) view.findViewById(R.id.gnet_control_common_alert_iv);
            TextView msgTV = (TextView) view.findViewById(R.id.gnet_control_common_alert_msg);
            // Type codes: 0 shows the ok icon for 3 s, -1 the error icon for 4 s, and -2 the tips
            // icon for 4 s. Integer.MAX_VALUE hides the icon for 3 s and 2147483646 hides it for 4
            // s. Any other code keeps the layout's own icon visibility and 3 s.
            int showTime = 3 * 1000;
            if(type == 0) {
                msgIV.setVisibility(View.VISIBLE);
                msgIV.setBackgroundResource(R.drawable.gnet_control_dialog_icon_ok);
            }else if(type == -1) {
                msgIV.setVisibility(View.VISIBLE);
                msgIV.setBackgroundResource(R.drawable.gnet_control_dialog_icon_error);
                showTime = 4 * 1000;
            }else if(type == -2) {
                msgIV.setVisibility(View.VISIBLE);
                msgIV.setBackgroundResource(R.drawable.gnet_control_max_video_tips);
                showTime = 4 * 1000;
            }else if(type == Integer.MAX_VALUE) {
                msgIV.setVisibility(View.GONE);
                showTime = 3 * 1000;
            }else if(type == 2147483646) {
                msgIV.setVisibility(View.GONE);
                showTime = 4 * 1000;
            }
            msgTV.setText(content);
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog);
            AlertDialog dialog = builder.create();
            // The dialog is shown before its content is set so that its window exists for the
            // calls below. If show throws, the method returns without scheduling a dismissal.
            try {
                dialog.show();
            }catch (Exception e) {
                return;
            }
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Clearing the dim and blur flags keeps the screen behind the prompt fully visible.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND|WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialog.getWindow().setAttributes(params);
            dialog.setContentView(view);
            // The dismiss listener also fires on the automatic dismissal scheduled below.
            if(listener != null) {
                dialog.setOnDismissListener(listener);
            }
            dialog.show();
            // Posted to the application's main Handler, so dismissal happens showTime milliseconds
            // later whatever the user does.
            TimerUtil.execute(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            },showTime);
        }
    }
}
