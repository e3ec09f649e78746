/*
 * Builds and shows the SDK's dialogs. Alert and confirm dialogs go through AlertDialog.Builder,
 * and a progress dialog is returned for the caller to show. A status dialog dismisses itself after
 * a delay, and a full-screen confirm view is added straight to the WindowManager. The
 * self-dismissing prompt schedules its dismissal through TimerUtil.execute, so it depends on the
 * SDK handler. Only showAlertMessage and prompt check the passed Context for null.
 */
package com.sellelor.sdk.control.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.sdk.control.R;

/**
 * 提示类
 */
public class PromptUtil {

    /**
     * The private constructor prevents instances; the class offers only static helpers.
     */
    private PromptUtil() {
    }

    /**
     * 消息弹窗
     *
     * @param title    标题
     * @param msg      消息
     * @param mContext 上下文
     */
    public static void showAlertMessage(String title, String msg, Context mContext) {
        // Shows a cancelable dialog with only a confirm button and no listeners; the returned
        // Dialog is dropped.
        showAlertMessage(title, msg, mContext, null, null, true);
    }


    /**
     * 显示提示对话框
     *
     * @param title          标题
     * @param msg            消息
     * @param mContext       上下文
     * @param posBtnListener 确认按钮点击事件
     * @param negBtnListener 取消按钮点击事件，为空时不显示取消按钮
     * @param cancelable     是否可以取消
     * @return
     */
    public static Dialog showAlertMessage(String title, String msg, Context mContext,
                                          DialogInterface.OnClickListener posBtnListener, DialogInterface.OnClickListener negBtnListener, boolean cancelable) {
        AlertDialog ad = null;
        // Returns null without showing anything when the context is null or the message is null or
        // empty, so callers of this overload must check the result.
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (title != null && !"".equals(title)) {
                builder.setTitle(title);
            }

            builder.setMessage(msg);
            // A null positive listener still closes the dialog on click, because AlertDialog
            // buttons dismiss by default.
            builder.setPositiveButton(R.string.gsdk_control_common_confirm_btn_title, posBtnListener);

            if (negBtnListener != null) {
                builder.setNegativeButton(R.string.gsdk_control_common_cancel_btn_title, negBtnListener);
            }

            // Same effect as setCancelable(cancelable).
            if (cancelable) {
                builder.setCancelable(true);
            } else {
                builder.setCancelable(false);
            }

            ad = builder.create();
            ad.show();
        }

        return ad;
    }


    /**
     * 显示带自定义内容的确认框
     *
     * @param title         标题
     * @param contentView   内容
     * @param mContext      上下文
     * @param posBtnListener 点击事件
     * @return
     */
    public static Dialog showPasteAlert(String title, View contentView, Context mContext, DialogInterface.OnClickListener posBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null && !"".equals(title)) {
            builder.setTitle(title);
        }
        builder.setView(contentView);

        builder.setPositiveButton(R.string.gsdk_control_common_confirm_btn_title, posBtnListener);
        // The cancel button has no listener, so it only closes the dialog; the confirm listener
        // receives the click and can read the custom contentView before the dialog closes.
        builder.setNegativeButton(R.string.gsdk_control_common_cancel_btn_title, null);

        builder.setCancelable(true);

        AlertDialog ad = builder.create();
        ad.show();
        return ad;
    }


    /**
     * 创建进度条
     *
     * @param mContext 上下文
     * @return
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        // Returned without being shown, non-cancelable and with a maximum of 100, so the caller
        // must call show() and dismiss() and keep progress in the range 0 to 100.
        ProgressDialog pd = new ProgressDialog(mContext);

        pd.setCancelable(false);
        pd.setMax(100);

        return pd;
    }

    /**
     * 操作提示框
     *
     * @param context    上下文
     * @param msg        消息
     * @param type       类型（失败，成功）
     * @param onDismissListener dismiss监听
     */
    public static void prompt(final Context context, final String msg, final int type, DialogInterface.OnDismissListener onDismissListener) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View container = inflater.inflate(
                    R.layout.gsdk_control_common_alert_dialog, null);

            // 弹窗类型：成功，失败
            ImageView msgIV = (ImageView) container
                    .findViewById(R.id.gsdk_control_common_alert_iv);
            TextView msgTV = (TextView) container
                    .findViewById(R.id.gsdk_control_common_alert_msg);

            // Type codes: 0 shows the success icon for 3000 ms, -1 the error icon for 4000 ms, and
            // -2 the video tip icon for 4000 ms. Integer.MAX_VALUE shows no icon for 3000 ms, and
            // Integer.MAX_VALUE - 1 no icon for 4000 ms. Any other value leaves the icon as the
            // layout defines it and keeps 3000 ms.
            int showTime = 3000;

            // 成功
            if (type == 0) {
                msgIV.setVisibility(View.VISIBLE);
                msgIV.setBackgroundResource(R.drawable.gsdk_control_dialog_icon_ok);
            } else if (type == -1) { // 失败
                msgIV.setVisibility(View.VISIBLE);
                msgIV.setBackgroundResource(R.drawable.gsdk_control_dialog_icon_error);
                showTime = 4000;
            } else if (type == -2) {
                msgIV.setVisibility(View.VISIBLE);
                msgIV.setBackgroundResource(R.drawable.gsdk_control_max_video_tips);
                showTime = 4000;
            } else if (type == Integer.MAX_VALUE) {
                msgIV.setVisibility(View.GONE);
                showTime = 3000;
            } else if (type == Integer.MAX_VALUE - 1) {
                msgIV.setVisibility(View.GONE);
                showTime = 4000;
            }

            // 弹窗消息
            msgTV.setText(msg);

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context, R.style.dialog);
            final AlertDialog dialog = builder.create();
            try {
                // The first show() creates the dialog window so that getWindow() below has
                // attributes to change; if it throws, the prompt is skipped and the dismiss
                // listener never runs.
                dialog.show();
            } catch (Exception e) {
                return;
            }
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Clearing dim and blur leaves the screen behind the prompt as it is, so the dialog
            // behaves like a toast rather than a modal.
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            dialog.getWindow().setAttributes(lp);

            // The inflated layout replaces the builder's empty content after the window exists.
            dialog.setContentView(container);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }

            dialog.show();

            // Dismissal is posted to the SDK handler after showTime milliseconds, and the dismiss
            // listener, if set, fires then; posting it earlier would dismiss a dialog that is
            // still being set up.
            TimerUtil.execute(new Runnable() {

                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, showTime);

        }
    }


    /**
     * 显示辅助确认框
     *
     * @param context  上下文
     */
    public static void showAskDialog(Context context) {
        // Adds a full-screen TYPE_PHONE window directly to the window manager, outside any
        // activity; adding such a window needs the system overlay permission, and the view stays
        // until one of its buttons removes it.
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams para = new WindowManager.LayoutParams();

        para.height = WindowManager.LayoutParams.MATCH_PARENT;
        para.width = WindowManager.LayoutParams.MATCH_PARENT;
        para.format = PixelFormat.RGBA_8888;
        para.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        para.type = WindowManager.LayoutParams.TYPE_PHONE;
        para.format = PixelFormat.RGBA_8888;

        LayoutInflater inflater = LayoutInflater.from(context);
        final View mView = inflater.inflate(R.layout.gsdk_control_common_alert_dialog2, null);
        TextView titleTV = mView.findViewById(R.id.gsdk_control_common_title_tv);
        TextView msgTV = mView.findViewById(R.id.gsdk_control_common_alert_msg);
        Button enterMonitorBT = mView.findViewById(R.id.gsdk_control_common_confirm_btn);
        Button cancleMonitorBT = mView.findViewById(R.id.gsdk_control_common_cancel_btn);

        titleTV.setText(context.getString(R.string.gsdk_control_setting_video));
        // The message shows the same string resource as the confirm button label.
        msgTV.setText(context.getString(R.string.gsdk_control_common_confirm_btn_title));

        enterMonitorBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons remove the view from the WindowManager.
                wm.removeView(mView);
            }
        });
        cancleMonitorBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wm.removeView(mView);
            }
        });

        // Each call adds a new view, so two calls stack two overlays, each removed only by its own
        // buttons.
        wm.addView(mView, para);
    }
}
