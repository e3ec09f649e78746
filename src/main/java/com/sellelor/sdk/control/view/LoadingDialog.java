/*
 * Shows a loading dialog with an animated image and a message, and switches on back-key and
 * outside-touch cancelling only after a delay. The constructor registers the dialog as its own
 * dismiss and cancel listener, onCreate inflates the layout and starts the animation, and either
 * show method restarts the animation and schedules the cancel switch through TimerUtil. A user
 * cancel is reported as onManualCancel, closeDismiss reports onAutoCancel, and every dismiss stops
 * the animation.
 */
package com.sellelor.sdk.control.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.util.TimerUtil;

/**
 * 加载等待对话框。
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    
    ImageView spaceshipImage;
    private Context mContext;
    private CharSequence mMessage;
    private OnLoadingDialogListener mLoadingDialogListener;
    
    public void setOnLoadingDialogListener(OnLoadingDialogListener loadingDialogListener) {
        this.mLoadingDialogListener = loadingDialogListener;
    }
    
    public LoadingDialog(Context context, String msg) {
        super(context, R.style.loading_dialog);
        mContext = context;
        mMessage = msg;
        // Registering itself means onDismiss and onCancel below run for every dismiss and cancel,
        // whoever triggers them.
        setOnDismissListener(this);
        setOnCancelListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gsdk_control_loading_dialog);
        
        spaceshipImage = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);

        startAnimation();
        
        tipTextView.setText(mMessage);
    }
    
    private void startAnimation() {
        Animation hyperspaceJumpAnimation =
                AnimationUtils.loadAnimation(mContext, R.anim.gsdk_control_loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
    }

    @Override
    public void show() {
        super.show();
        // The animation is restarted on each show because onDismiss clears it. On the first show,
        // super.show has already run onCreate, so spaceshipImage is set.
        startAnimation();

        // After 3000 ms the back key and touches outside the dialog are allowed to cancel it.
        TimerUtil.execute(new Runnable() {
            @Override
            public void run() {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }, 3000);
    }

    public void show(int delayMilliesCancelable) {
        super.show();
        startAnimation();

        // A delay of zero or less schedules nothing, so the cancel settings stay as the style and
        // earlier calls left them.
        if (delayMilliesCancelable > 0) {
            TimerUtil.execute(new Runnable() {
                @Override
                public void run() {
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }
            }, delayMilliesCancelable);
        }
    }

    /**
     * The listener is told first, and then the dialog is dismissed. Dismiss alone does not run
     * onCancel, so onManualCancel is not reported here.
     */
    public void closeDismiss() {
        if (mLoadingDialogListener != null) {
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

    /**
     * Dialog.cancel runs this before dismissing, so a back-key or outside-touch cancel reports
     * onManualCancel and then also runs onDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (mLoadingDialogListener != null) {
            mLoadingDialogListener.onManualCancel();
        }
    }

    public interface OnLoadingDialogListener {
        void onAutoCancel();
        void onManualCancel();
    }
}
