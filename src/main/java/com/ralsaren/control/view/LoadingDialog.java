/*
 * Shows a loading dialog that animates an image above a message and reports how it closed. The
 * dialog is its own dismiss and cancel listener, so user cancels reach onCancel and every close
 * reaches onDismiss to stop the animation. The show overloads start the animation and hand
 * TimerUtil a task that later allows cancelling.
 */
package com.ralsaren.control.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.util.TimerUtil;

/**
 * @ClassName: LoadingDialog
 * @Description: 加载Dialog类
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener {
    private Context mContext;
    ImageView spaceshipImage;
    private CharSequence mMessage;
    /**
     * Optional; when null, close events are not reported.
     */
    private OnLoadingDialogListener mLoadingDialogListener;
    public interface OnLoadingDialogListener {
        void onManualCancel();//手动取消的
        void onAutoCancel();//自动取消的
    };
    public void setOnLoadingDialogListener(OnLoadingDialogListener loadingDialogListener) {
        mLoadingDialogListener = loadingDialogListener;
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.loading_dialog);
        this.mContext = context;
        this.mMessage = msg;
        // A Dialog holds one listener of each kind, so a later external setOnDismissListener or
        // setOnCancelListener would replace these and lose the animation cleanup or the
        // manual-cancel report.
        this.setOnDismissListener(this);
        this.setOnCancelListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gnet_control_gnet_control_loading_dialog);

        // main effective,发射效果
        spaceshipImage = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        startAnimation();
        // 设置提示信息
        tipTextView.setText(mMessage);
    }

    private void startAnimation() {
        // 动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                mContext, R.anim.loading_animation);
        // spaceshipImage is assigned in onCreate; show calls this only after super.show(), which
        // runs onCreate on the first show.
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
    }

    @Override
    public void show() {
        super.show();
        startAnimation();
        // TimerUtil gets 3000 milliseconds as the delay before the back key and outside touches
        // may cancel the dialog.
        TimerUtil.execute(new Runnable() {
            @Override
            public void run() {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }, 3000);
    }

    /**
     * 延迟指定毫秒后可取消
     */
    public void show(int delayMillies_cancelable) {
        super.show();
        startAnimation();

        // Zero or negative skips the timer and leaves cancelability unchanged.
        if(delayMillies_cancelable > 0) {
            TimerUtil.execute(new Runnable() {
                @Override
                public void run() {
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }
            }, delayMillies_cancelable);
        }
    }

    /**
     * Reports onAutoCancel before dismissing; dismiss does not fire the cancel listener, so
     * onManualCancel is not also reported.
     */
    public void closeDismiss() {
        if(mLoadingDialogListener != null) {
            mLoadingDialogListener.onAutoCancel();
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        spaceshipImage.clearAnimation();
        if (spaceshipImage != null) {
            spaceshipImage.clearAnimation();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if(mLoadingDialogListener != null) {
            mLoadingDialogListener.onManualCancel();
        }
    }
}
