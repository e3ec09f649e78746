/*
 * Abstract base for the SDK's activities that gives each screen a shared lifecycle, loading
 * dialog, reconnect banner and dialog helpers. onCreate applies theme, language and fullscreen,
 * reads the subclass mode, then calls the subclass hooks in a fixed order and builds the reconnect
 * popup last. The mode decides when the presenter runs: once from onCreate for MODE_ALL, or
 * between onResume and onPause for MODE_LIVE. A loading dialog closes itself through a runnable
 * posted on the SDK handler after 60 seconds. The reconnect banner uses a Timer that posts to the
 * same handler to animate dots. Disconnect and reopen dialogs share one listener that branches on
 * request code.
 */
package com.sellelor.sdk.control.core.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.components.QsAlertDialog;
import com.sellelor.sdk.control.components.QsDialog;
import com.sellelor.sdk.control.util.AppUtils;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.PackageUtils;
import com.sellelor.sdk.control.util.SystemBarTintManager;
import com.sellelor.sdk.control.view.LoadingDialog;
import com.sellelor.sdk.control.view.SimpleDialogFragment;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Null whenever no loading dialog is held; startProgressDialog creates it lazily, while
     * stopProgressDialog and closeDismissRunnable set it back to null so the next start can build
     * a fresh one.
     */
    protected LoadingDialog progressDialog;
    /**
     * Created once by showDialog and kept after cancelDialog, so later calls reuse the same
     * instance.
     */
    protected QsDialog mQsDialog = null;

    /**
     * Built by initPopWindow at the end of onCreate, so the reconnect banner can only be shown
     * after onCreate has finished.
     */
    private PopupWindow popupWindow;

    /**
     * mTimer and mTimerTask are set together by startReConnectTimer and cleared together by
     * stopReConnectTime, so both are non-null only while the banner's dots animate.
     */
    private Timer mTimer;

    private TimerTask mTimerTask;

    private TextView reConnectText;

    /**
     * Static, so every instance of this class shares one dot position; getDot keeps it in the
     * range 0 to 2.
     */
    private static int timerIndex = 0;

    /**
     * With MODE_NONE the presenter is never started or stopped by the lifecycle methods of this
     * class.
     */
    protected static final int MAIN_BUSSINESS_MODE_NONE = 1;
    /**
     * MODE_LIVE starts the presenter in onResume and stops it in onPause.
     */
    protected static final int MAIN_BUSSINESS_MODE_LIVE = 2;
    /**
     * MODE_ALL starts the presenter once in onCreate and never stops it from this class.
     */
    protected static final int MAIN_BUSSINESS_MODE_ALL = 3;

    /**
     * Handled by dialogListener, where a positive click leaves the SDK and finishes the activity.
     */
    protected static final int BOX_ALREADY_OCCUPIED_REQUEST_CODE = 100;
    /**
     * 断开连接dialog请求码
     */
    private static final int DISCONNECTED_REQUEST_CODE = 1000;
    /**
     * 再次打开应用dialog请求码
     */
    private static final int RE_OPEN_APP_REQUEST_CODE = 1001;

    /**
     * Holds the default until onCreate replaces it with getMode(); later changes to what getMode
     * returns have no effect.
     */
    protected int mode = MAIN_BUSSINESS_MODE_NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme and language are set before getViews, so views that the subclass inflates there
        // get both.
        setTheme(R.style.GnetControlAppTheme);
        LocaleUtils.changeAppLanguage(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mode = getMode();

        // getPresenter may return null, in which case the start is skipped.
        if (mode == MAIN_BUSSINESS_MODE_ALL) {
            if (getPresenter() != null) {
                getPresenter().start();
            }
        }

        // init rootView
        getViews();
        initData();
        // init values
        setViewsValue();
        // init listeners
        setListeners();
        // Runs after every subclass hook, so calling reConnectingBox(true) from those hooks would
        // meet a popupWindow that is still null.
        initPopWindow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call on the same analytics model.
        CUmengAnalyticsModel.onResume(this);
        if (mode == MAIN_BUSSINESS_MODE_LIVE) {
            if (getPresenter() != null) {
                getPresenter().start();
            }
        }
        CLogCatAdapter.i(TAG, "BaseActivity onResume:" + getClass().getSimpleName());
        // Stops the notify service that onUserLeaveHint starts, so it runs only while the user has
        // left this screen.
        PackageUtils.stopNotifyService(QSRemoteControllerSDK.getContext());
    }

    private boolean isTipsUpdate() {
        return false;
    }

    /**
     * 由子类覆盖实现
     */
    public void changeSpeaker(CConfUserInfo user) {
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the onResume analytics call; the MODE_LIVE presenter is stopped here and started
        // again on the next resume.
        CUmengAnalyticsModel.onPause(this);
        CLogCatAdapter.i(TAG, "BaseActivity onPause");
        if (mode == MAIN_BUSSINESS_MODE_LIVE) {
            if (getPresenter() != null) {
                getPresenter().stop();
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Android calls this when the user leaves by their own action, such as the home key, but
        // not for launches that carry FLAG_ACTIVITY_NO_USER_ACTION.
        CLogCatAdapter.i(TAG, "BaseActivity onUserLeaveHint:" + getClass().getSimpleName());
        PackageUtils.startNotifyService(QSRemoteControllerSDK.getContext());
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 60-second dialog timeout and dismisses the banner, which also cancels
        // its timer, so no posted work reaches this activity after it is destroyed.
        QSRemoteControllerSDK.getHandler().removeCallbacks(closeDismissRunnable);
        hidePopReConnect();
        super.onDestroy();
        AppUtils.fixInputMethodManagerLeak(this);
    }

    protected void hideSoftInputPanel(View view) {
        // Flag 0 hides the keyboard even when it was shown with SHOW_FORCED, unlike
        // hideInputMethodPanel.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏输入键盘
     */
    public void hideInputMethodPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus. HIDE_NOT_ALWAYS leaves a keyboard opened by
        // showSoftInputPanel's SHOW_FORCED on screen.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInputPanel(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced only when the view is the input method's active target, since
        // the request is ignored for any other view.
        if (imm.isActive(editText)) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 将当前任务移到后台
     */
    protected void moveTaskToBack() {
        // 当Activity不是Task栈的根时，将整个任务移动到后台
        if (!moveTaskToBack(false)) {
            // The outcome in both branches is that the whole task goes to the background.
            moveTaskToBack(true);
        }
    }

    protected void startProgressDialog(String message, boolean cancelable) {
        CLogCatAdapter.i(TAG, "startProgressDialog:" + message);
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, message);
        }
        // One flag controls both the back key and touches outside the dialog.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);

        // Each call replaces the pending 60-second timeout, so the minute counts from the latest
        // start. A dialog left over from an earlier call is reused with its first message.
        QSRemoteControllerSDK.getHandler().removeCallbacks(closeDismissRunnable);
        QSRemoteControllerSDK.getHandler().postDelayed(closeDismissRunnable, 60 * 1000);

        // Shown after the timeout is scheduled, so a reused dialog that is already showing simply
        // gets a new 60-second window.
        progressDialog.show();
    }

    protected void stopProgressDialog() {
        CLogCatAdapter.i(TAG, "stopProgressDialog");
        // The timeout is removed and the field cleared even when the dialog was not showing, for
        // example after the user cancelled it.
        if (progressDialog != null) {
            QSRemoteControllerSDK.getHandler().removeCallbacks(closeDismissRunnable);
            if (progressDialog.isShowing()) {
                // Both listeners are detached before dismissal, so callbacks supplied by callers
                // are not kept by a dialog that is being discarded.
                progressDialog.setOnCancelListener(null);
                progressDialog.setOnLoadingDialogListener(null);
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 用来关闭ProgressDialog
     */
    final Runnable closeDismissRunnable = new Runnable() {
        @Override
        public void run() {
            // This calls the dialog's own closeDismiss instead of stopProgressDialog, then drops
            // the field so the next startProgressDialog builds a dialog with its new message.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.closeDismiss();
                progressDialog = null;
            }
        }
    };

    /**
     * 初始化窗口
     */
    private void initPopWindow() {
        // Inflated with no parent, so the layout's root size is ignored; the PopupWindow below
        // fixes it at full width and 40dp high.
        View popView = LayoutInflater.from(this).inflate(R.layout.gsdk_control_reconnect, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.instance(QSRemoteControllerSDK.getContext()).dip2px(40));
        popupWindow.setBackgroundDrawable(new ColorDrawable(000000));
        reConnectText = (TextView) popView.findViewById(R.id.text1);
        // The raw string stays on screen until the first timer tick, which fires at once, replaces
        // it with the formatted text and dots.
        reConnectText.setText(R.string.gsdk_control_reconnecting);
    }

    /**
     * true=显示重连提示，false=隐藏
     */
    public void reConnectingBox(boolean isVisibity) {
        // When getSnackbarOfParentView returns null, no banner is shown and no timer starts.
        if (isVisibity) {
            showPopReConnect(getSnackbarOfParentView());
        } else {
            hidePopReConnect();
        }
    }

    /**
     * 弹出Box被其他人绑定信息对话框
     */
    public void boxHadUser() {
        // Uses the same "dialog" tag as disConnectingBox and reOpenApp.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(BOX_ALREADY_OCCUPIED_REQUEST_CODE,
                0,
                R.string.gsdk_control_box_already_occupied,
                QSRemoteControllerSDK.getContext(), false,
                R.string.gsdk_control_i_know);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.show(ft, "dialog");
    }

    /**
     * 在窗口顶部显示重连提示
     */
    protected void showPopReConnect(View view) {

        // A null anchor skips everything, including the dot timer.
        if (view != null) {
            //状态栏下方留出48dp
            popupWindow.showAtLocation(view, Gravity.TOP, 0,
                    DensityUtil.instance(QSRemoteControllerSDK.getContext()).getStatusBarHeight() +
                            DensityUtil.instance(this).dip2px(48));

            popupWindow.setAnimationStyle(R.style.AnimationFade);

            popupWindow.setFocusable(true);

            popupWindow.setOutsideTouchable(true);

            // Any dismissal, including a touch outside the banner, stops the dot timer.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    stopReConnectTime();
                }
            });
            if (popupWindow.isShowing()) {
            }
            // Restarts the dots; startReConnectTimer stops any earlier timer first, so repeated
            // shows keep a single timer.
            startReConnectTimer();
        }
    }

    /**
     * 关闭窗口
     */
    protected void hidePopReConnect() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        stopReConnectTime();
    }

    private void startReConnectTimer() {
        stopReConnectTime();
        // A daemon timer thread does not keep the process alive on its own.
        mTimer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks run on the Timer thread, so each one is handed to the SDK handler and the
                // TextView is updated there instead.
                QSRemoteControllerSDK.getHandler().post(new Runnable() {
                    public void run() {
                        updateReConnectTips();
                    }
                });
            }
        };
        // No initial delay and a 500 ms period: the text cycles ".", "..", "..." and starts over
        // every 1.5 seconds.
        mTimer.schedule(mTimerTask, 0, 500);
    }


    private void updateReConnectTips() {
        // The dot string from getDot is passed as argument 0 to the resource's MessageFormat
        // pattern.
        reConnectText.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_reconnecting),
                getDot()));
    }

    private void stopReConnectTime() {
        // Nulling both fields makes repeated calls harmless, and lets startReConnectTimer create
        // fresh objects, since a cancelled Timer cannot be scheduled again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Trace: index 0 returns "." and moves to 1; index 1 returns ".." and moves to 2; index 2
     * returns "...", goes to 3 and wraps to 0. The log shows the index after the step.
     */
    private static String getDot() {
        String str;
        if (timerIndex == 0) {
            str = ".";
        } else if (timerIndex == 1) {
            str = "..";
        } else {
            str = "...";
        }
        timerIndex++;
        if (timerIndex > 2) {
            timerIndex = 0;
        }
        CLogCatAdapter.v(TAG, "timerIndex=" + timerIndex);
        return str;
    }

    /**
     * 断开连接重新连接盒子
     *
     * @param codeString 错误码，1 表示连接失败
     */
    protected void disConnectingBox(long codeString) {
        // Any code other than 1 uses the generic TV box failure message.
        int strId = R.string.gsdk_control_connect_prompt_str_kerrortvboxfail;
        if (codeString == 1) {
            strId = R.string.gsdk_control_connect_prompt_str_connectfail;
        }
        // Hides the banner and stops its timer before the dialog appears.
        reConnectingBox(false);

        // A positive retry click reaches dialogListener under DISCONNECTED_REQUEST_CODE, which
        // shows the banner again and asks the presenter to reconnect.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(DISCONNECTED_REQUEST_CODE,
                0,
                strId,
                QSRemoteControllerSDK.getContext(),
                false,
                R.string.gsdk_control_retry_connect,
                R.string.gsdk_control_common_cancel_btn_title);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The listener is set before show, so clicks go to dialogListener.
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    /**
     * 再次打开应用，给用户提升提示
     */
    protected void reOpenApp() {
        // The message is formatted with the user's locale and a long argument of 1.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(RE_OPEN_APP_REQUEST_CODE, 0,
                String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_system_error), 1L),
                QSRemoteControllerSDK.getContext(),
                false,
                R.string.gsdk_control_i_know);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    /**
     * 弹出对话框监听器
     */
    private SimpleDialogFragment.SimpleDialogListener dialogListener = new SimpleDialogFragment.SimpleDialogListener() {

        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == DISCONNECTED_REQUEST_CODE) {//断开重连
                reConnectingBox(true);
                // Calls getPresenter without a null check, so any subclass that shows the
                // disconnect dialog must return a presenter.
                getPresenter().reConnect();
            } else if (requestCode == RE_OPEN_APP_REQUEST_CODE) {//再次打开应用
                CLogCatAdapter.v(TAG, "reopenApp");
                AppUtils.reopenApp(BaseActivity.this);
            } else if (requestCode == BOX_ALREADY_OCCUPIED_REQUEST_CODE) {//盒子被其他用户占用请求退出SDK
                //关闭页面
                LoginInfoData.getInstance().leaveSDK(1002L);
                BaseActivity.this.finish();
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
            // Only the disconnect dialog's neutral button does anything here.
            if (requestCode == DISCONNECTED_REQUEST_CODE) {
                //点击，跳转到设置界面
                Intent intentSetting = new Intent(android.provider.Settings.ACTION_SETTINGS);
                intentSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NO_USER_ACTION suppresses onUserLeaveHint, so opening settings
                // this way does not start the notify service.
                intentSetting.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intentSetting);
                BaseActivity.this.finish();
            }
        }
    };

    /**
     * 获取重连提示所依附的父布局控件
     */
    protected abstract View getSnackbarOfParentView();

    /**
     * init rootView
     */
    protected abstract void getViews();

    /**
     * set values of views
     */
    protected abstract void setViewsValue();

    /**
     * set listeners
     */
    protected abstract void setListeners();

    /**
     * Must return one of the MAIN_BUSSINESS_MODE constants; onCreate reads it once.
     */
    protected abstract int getMode();

    /**
     * Called again on each lifecycle event and is not cached; a null result skips presenter calls
     * in the lifecycle methods.
     */
    protected abstract IPresenter getPresenter();


    /**
     * init data for this Activity
     */
    protected abstract void initData();

    /**
     * 输入光标
     */
    protected void requestFocus(View view) {
        view.requestFocus();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputMethod(EditText searchEt) {
        // On API 10 and below the field gets no input type, which stops the keyboard for it. Newer
        // releases keep the field editable and instead hide the keyboard for the window and turn
        // off show-on-focus.
        if (Build.VERSION.SDK_INT <= 10) {
            searchEt.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                // getMethod finds only public methods, including inherited ones; if none exists,
                // the exception is printed and only the window mode applies.
                Method setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(searchEt, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 由子类覆盖实现
     */
    public void transferIdentityToPC(long type) {
    }

    /**
     * 显示消息引导浮层，点击后移除
     */
    protected void showMsgGuideLayer(Context context, final WindowManager window) {

        // Inflated with the application context and added to the caller's WindowManager, not to
        // this activity's layout.
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        final View view = inflater.inflate(R.layout.gsdk_control_msg_guide_layer, null);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions are swallowed so a second tap after removal does not crash.
                    window.removeView(view);
                } catch (Exception e) {
                }
            }
        });

        // Full-screen overlay at 70% alpha. FLAG_NOT_FOCUSABLE sends key input to the window
        // behind it, and FLAG_LAYOUT_NO_LIMITS lets it extend past the screen decorations.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        param.format = PixelFormat.RGBA_8888;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        param.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.alpha = 0.7f;
        window.addView(view, param);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showDialog() {
        // Created once; init runs after each show, not only at creation.
        if (mQsDialog == null) {
            mQsDialog = new QsDialog(this);
        }
        if (!mQsDialog.isShowing()) {
            mQsDialog.show();
            mQsDialog.init();
        }
    }
    protected void cancelDialog(){
        // Only cancels a dialog that is showing; the field is kept for reuse.
        if(mQsDialog != null && mQsDialog.isShowing()){
            mQsDialog.cancel();
        }
    }

    protected void showAlertDialog(String title, String msg) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The OK button only dismisses.
        builder.setPositiveButton(R.string.gsdk_control_dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    protected void showAlertDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The caller's listener handles the OK click.
        builder.setPositiveButton(R.string.gsdk_control_dialog_ok, listener);
        builder.create().show();
    }

    protected void showAlertDialog(String title, String msg, int ok) {
        // A resource id of zero or less shows nothing; otherwise it labels the only button.
        if (ok > 0) {
            QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    protected void showAlertDialog(String title, String msg,
                                   DialogInterface.OnClickListener activityBack,
                                   DialogInterface.OnClickListener activityCancle) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The positive slot carries the dialog_cancel label with activityBack, and the negative
        // slot carries dialog_sure with activityCancle.
        builder.setPositiveButton(R.string.gsdk_control_dialog_cancel, activityBack);
        builder.setNegativeButton(R.string.gsdk_control_dialog_sure, activityCancle);

        builder.create().show();
    }


    public void setStatusBarColor(int statusColor) {
        // Applies on KitKat and newer. The status bar is made translucent and a tint view colored
        // from a color resource id, not a color value, is drawn behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 使用颜色资源
            tintManager.setStatusBarTintResource(statusColor);
        }
    }

    public void setStatusBarColorForKitkat(int statusColor) {
        // Same as setStatusBarColor but only on KitKat itself.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 使用颜色资源
            tintManager.setStatusBarTintResource(statusColor);
        }
    }

    protected void openFragment(Fragment fragment, int rootLayoutId) {
        FragmentManager manager = this.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only the later setTransition call takes effect, so the open transition is used.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Added to the back stack so the back key restores the fragment being replaced.
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(rootLayoutId, fragment);
        // Commits even after state is saved; in that case the change is lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }
}
