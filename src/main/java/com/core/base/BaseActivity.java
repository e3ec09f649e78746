/*
 * Base class for the app's activities. onCreate registers the activity with the TvBoxControl
 * singleton and applies the saved app language and full-screen flags. It then runs the subclass
 * hooks getViews, initData, setViewsValue and setListeners in that order and builds the reconnect
 * popup. The value from getMode decides when the subclass presenter runs: ALL starts it in
 * onCreate and stops it in onDestroy, LIVE starts it in onResume and stops it in onPause, and NONE
 * never touches it. When updates are supported, the activity is the SystemUpdate listener from
 * onResume until onStop and may show the upgrade dialog on resume. It also offers shared helpers
 * for a loading dialog that closes itself after a minute, the soft keyboard, alert dialogs,
 * fragment swaps and a network-error banner inside a given AppBarLayout.
 */
package com.core.base;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.QsAlertDialog;
import com.ralsaren.control.components.QsDialog;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.setting.AboutActivity;
import com.ralsaren.control.setting.SettingActivity;
import com.ralsaren.control.util.AppUtils;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.LocaleUtils;
import com.ralsaren.control.util.SystemBarTintManager;
import com.ralsaren.control.util.SystemUpdate;
import com.ralsaren.control.view.LoadingDialog;
import com.ralsaren.control.view.SimpleDialogFragment;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements SystemUpdate.OnSystemUpdateListener {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Request code that dialogListener checks before reopening the app; a positive click that
     * carries any other code does nothing.
     */
    private static final int RE_OPEN_APP_REQUEST_CODE = 1001;
    private static int timerIndex = 0;
    private Timer mTimer;
    private TimerTask mTimerTask;
    protected QsDialog mQsDialog = null;

    /**
     * Values getMode may return; each selects which pair of lifecycle callbacks starts and stops
     * the presenter.
     */
    protected static final int MAIN_BUSSINESS_MODE_NONE = 1;
    protected static final int MAIN_BUSSINESS_MODE_LIVE = 2;
    protected static final int MAIN_BUSSINESS_MODE_ALL = 3;

    /**
     * One receiver instance per activity; its onReceive adds or removes the network-error banner
     * in mAppBarLayout.
     */
    public NetWorkStateBroadcastReceiver mNetWorkStateBroadcastReceiver = new NetWorkStateBroadcastReceiver();

    /**
     * Stays NONE until onCreate stores getMode(); the lifecycle methods read this cached field
     * instead of calling getMode again.
     */
    protected int mode = MAIN_BUSSINESS_MODE_NONE;

    /**
     * Shared loading dialog; null whenever no dialog is live, because both stopProgressDialog and
     * closeDismissRunnable reset it after closing.
     */
    protected LoadingDialog progressDialog;
    /**
     * Watchdog that startProgressDialog posts with a 60 000 ms delay: if the dialog is still
     * showing a minute later it is closed and the field cleared, so a load that never finishes
     * does not leave the spinner up. stopProgressDialog and onDestroy remove it from the shared
     * handler so it does not fire afterwards.
     */
    final Runnable closeDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.closeDismiss();
                progressDialog = null;
            }

        }
    };
    /**
     * Only the positive button with RE_OPEN_APP_REQUEST_CODE has an effect, restarting the app
     * through AppUtils.reopenApp; the neutral button is ignored.
     */
    private SimpleDialogFragment.SimpleDialogListener dialogListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == RE_OPEN_APP_REQUEST_CODE) {
                CLogCatAdapter.v(TAG, "reopenApp");
                AppUtils.reopenApp(BaseActivity.this);
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
        }
    };
    /**
     * The banner currently attached to mAppBarLayout, kept so it can be removed before a new one
     * is added or when the network returns.
     */
    private View mNetWorkErrorinfoView;
    private AppBarLayout mAppBarLayout;
    private PopupWindow           popupWindow;
    private TextView              reConnectText;
    /**
     * The banner can only be shown after this is set; while the layout is null, onReceive still
     * inflates a banner but attaches it nowhere.
     */
    public void setAppBarLayout(AppBarLayout appBarLayout) {
        mAppBarLayout = appBarLayout;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the app-wide activity list already holds this
        // instance for the rest of creation; onDestroy removes it.
        TvBoxControl.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // Applied before any subclass hook runs, so every view the hooks inflate is created after
        // the language change.
        LocaleUtils.changeAppLanguage(this);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getMode is read only here; later lifecycle calls use the cached field.
        mode = getMode();
        // In ALL mode the presenter is started before getViews runs, so its start() cannot rely on
        // the subclass views existing yet.
        if (mode == MAIN_BUSSINESS_MODE_ALL && this.getPresenter() != null) {
            this.getPresenter().start();
        }
        // The hooks run in a fixed order (find views, load data, fill views, attach listeners), so
        // each step can rely on the ones before it.
        getViews();
        initData();
        setViewsValue();
        setListeners();
        initPopWindow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CUmengAnalyticsModel.onResume(this);
        // LIVE mode: the presenter runs only while the activity is in the foreground, paired with
        // stop() in onPause.
        if(mode == MAIN_BUSSINESS_MODE_LIVE && this.getPresenter() != null)
            this.getPresenter().start();
        // Runs on every resume, so returning to an eligible screen can show the upgrade prompt
        // again once the earlier dialog is gone.
        checkVersionUpdate();
        CLogCatAdapter.i(TAG,"BaseActivity onResume:" + this.getClass().getSimpleName());
        // The same isSupportUpdate check guards the clearing in onStop, so registration and
        // removal stay paired.
        if(TvBoxControl.getInstance().isSupportUpdate()) {
            SystemUpdate.getInstance().setOnSystemUpdateListener(this);
        }
    }

    protected void checkVersionUpdate(){
        if(isTipsUpdate()) {
            checkAppUpgrade(SystemUpdate.getInstance().isForceUpdate());
        }
    }

    /**
     * Only four activity classes can prompt: About and Setting only for a forced update, FreeEntry
     * and Main unless the user chose to update later. Exact class equality is used, so a subclass
     * of any of these never matches.
     */
    private boolean isTipsUpdate(){
        return (this.getClass().equals(AboutActivity.class) && SystemUpdate.getInstance().isForceUpdate())
                || (this.getClass().equals(SettingActivity.class) && SystemUpdate.getInstance().isForceUpdate())
                || (this.getClass().equals( FreeEntryActivity.class) && !SystemUpdate.getInstance().isUpdateLater())
                || (this.getClass().equals( MainActivity.class) && !SystemUpdate.getInstance().isUpdateLater());
    }

    private void checkAppUpgrade(boolean forceUpdate){
        // Three gates: updates supported, an update actually needed, and no upgrade dialog already
        // showing, so repeated resumes do not open a second dialog.
        if(TvBoxControl.getInstance().isSupportUpdate() && SystemUpdate.getInstance().isNeedUpdate() && !SystemUpdate.getInstance().isShowUpgradeDialog()){
            SystemUpdate.getInstance().showUpgradeDialog(this,forceUpdate);
        }
    }

    /**
     * Empty here, so the base class ignores check results; a subclass may override it to react
     * while registered.
     */
    @Override
    public void onCheckUpdate(int needUpdate, boolean forceUpdate) {
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the listener so an activity that is no longer started stops receiving update
        // callbacks.
        if(TvBoxControl.getInstance().isSupportUpdate()) {
            SystemUpdate.getInstance().setOnSystemUpdateListener(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CUmengAnalyticsModel.onPause(this);
        CLogCatAdapter.i(TAG,"BaseActivity onPause");
        // Counterpart of the LIVE start in onResume.
        if(mode == MAIN_BUSSINESS_MODE_LIVE && this.getPresenter() != null)
            this.getPresenter().stop();
    }

    @Override
    protected void onUserLeaveHint() {
        CLogCatAdapter.i(TAG,"BaseActivity onUserLeaveHint:"+this.getClass().getSimpleName());
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        // The watchdog is cancelled first, so it cannot run against this activity after
        // destruction.
        TvBoxControl.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
        // Counterpart of the ALL start in onCreate.
        if (mode == MAIN_BUSSINESS_MODE_ALL && this.getPresenter() != null) {
            this.getPresenter().stop();
        }
        TvBoxControl.getInstance().removeActivity(this);
        super.onDestroy();
        AppUtils.fixInputMethodManagerLeak(this);
    }

    //隐藏软键盘
    protected void hideSoftInputPanel(View view){
        // Uses the given view's window token and passes no flags, so the HIDE_NOT_ALWAYS
        // restriction used by hideInputMethodPanel does not apply here.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //隐藏输入法
    public void hideInputMethodPanel() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, since the token comes from the focused view.
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED, as
        // showSoftInputPanel does, on screen.
        if (imm != null && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showSoftInputPanel(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard only when the view is not already the active input target;
        // SHOW_FORCED keeps it open until it is hidden explicitly.
        if (!imm.isActive( view ))
            imm.showSoftInput( view, InputMethodManager.SHOW_FORCED );
    }


    /**
     * Hooks each subclass supplies; getPresenter may return null, in which case every presenter
     * start and stop call is skipped.
     */
    protected abstract View getSnackbarOfParentView();
    protected abstract void getViews();
    protected abstract void initData();
    protected abstract void setViewsValue();
    protected abstract void setListeners();
    protected abstract int getMode();
    protected abstract IPresenter getPresenter();

    protected void moveTaskToBack() {
        // With false, moveTaskToBack works only when this is the root activity of its task; if
        // that is refused, retrying with true moves the whole task back from any position.
        if(! this.moveTaskToBack(false)) {
            this.moveTaskToBack(true);
        }
    }

    protected void startProgressDialog(String message, boolean isCancelable) {
        CLogCatAdapter.i(TAG,"startProgressDialog:"+message);
        // An existing dialog is reused, so a second call keeps the first message and refreshes
        // only the cancel flags.
        if(progressDialog == null) {
            progressDialog = new LoadingDialog(this,message);
        }
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        // Removing before posting restarts the 60-second timeout on each call instead of queueing
        // several closes.
        TvBoxControl.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
        TvBoxControl.getInstance().getHandler().postDelayed(closeDismissRunnable, 1000 * 60);
        progressDialog.show();
    }

    protected void stopProgressDialog() {
        CLogCatAdapter.i(TAG,"stopProgressDialog");
        if (progressDialog != null) {
            TvBoxControl.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
            if (progressDialog.isShowing()) {
                progressDialog.setOnCancelListener(null);
                progressDialog.setOnLoadingDialogListener(null);
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next startProgressDialog builds
            // a fresh dialog with its new message.
            progressDialog = null;
        }
    }


    /*** 初始化PopuWindow实例对象*/
    private void initPopWindow() {
        // Inflated with no parent; the size comes from the PopupWindow instead: full width and a
        // height of 40 dp converted to pixels.
        View popView= LayoutInflater.from(this).inflate(R.layout.gnet_control_reconnect, null);
        popupWindow=new PopupWindow(popView,  WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.instance(TvBoxControl.getContext()).dip2px(40));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        reConnectText = (TextView) popView.findViewById(R.id.text1);

        reConnectText.setText(R.string.gnet_control_reconnecting);
    }

    protected void requestFocus(View view) {
        view.requestFocus();
    }

    protected void hideSoftInputMethod(EditText ed) {
        // API 10 and below: the field loses its text input type, which stops the keyboard from
        // opening but also changes how the field takes input.
        if (Build.VERSION.SDK_INT <= 10) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            // Newer versions keep normal input, hide the keyboard for the window and call
            // setShowSoftInputOnFocus(false) by reflection; if the lookup or invoke fails, the
            // stack trace is printed and only the window-level hiding applies.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a full-screen guide layer straight to the given WindowManager at 70 % opacity; tapping
     * it removes it, and any error from removeView is swallowed.
     */
    protected void showMsgGuideLayer(Context context, final WindowManager wm) {
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        final View view = inflater.inflate(R.layout.gnet_control_msg_guide_layer, null);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    wm.removeView(view);
                } catch (Exception e) {
                }

            }
        });
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        param.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window underneath; the two flags OR-ed in
        // next let the layer watch outside touches and extend past the screen decor.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.flags = param.flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.alpha = 0.7f;
        wm.addView(view, param);
    }


    /**
     * 设置状态栏颜色
     * @param color  颜色对应资源id
     */
    public void setStatusBarColor(int color){
        // KitKat and newer: the status bar becomes translucent and a tint view behind it is
        // painted with the given colour resource.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);

        }
    }

    /**
     * 设置状态栏颜色
     * @param color  颜色对应资源id
     */
    public void setStatusBarColorForKitkat(int color){
        // Same steps as setStatusBarColor, but only when the device runs exactly KitKat.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);

        }
    }

    /**
     * fragment动画切换
     * @param fragment
     * @param containId
     */
    protected void openFragment(Fragment fragment, int containId) {
        // Replaces whatever is in containId and puts the swap on the back stack, so Back restores
        // the previous fragment; commitAllowingStateLoss lets the call succeed even after
        // onSaveInstanceState, though that change is then lost if state is restored.
        FragmentTransaction fTrans = getFragmentManager().beginTransaction();
        fTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fTrans.addToBackStack(null);
        fTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fTrans.replace(containId, fragment);
        fTrans.commitAllowingStateLoss();
    }


    /**
     * 显示dialog
     */
    protected void showDialog() {
        // One QsDialog is created lazily per activity and reused; show is skipped when it is
        // already visible, so repeated calls do not stack dialogs.
        if (mQsDialog == null) {
            mQsDialog = new QsDialog(this);
        }
        if (!mQsDialog.isShowing()) {
            mQsDialog.show();
        }
    }

    /**
     * 取消Dialog
     */
    protected void cancelDialog() {
        if (mQsDialog != null && mQsDialog.isShowing()) {
            mQsDialog.cancel();
        }
    }

    /**
     * 显示toast
     * @param msg
     */
    protected void showToast(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示简单信息弹框 内容，自定义title
     */
    protected void showAlertDialog(String title,
                                   String message) {
        // One-button dialog whose OK button only dismisses it.
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gnet_control_dialog_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 显示简单信息弹框 自定义内容，自定义title
     */
    protected void showAlertDialog(String title,
                                   String message,
                                   DialogInterface.OnClickListener positiveListener) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gnet_control_dialog_ok,
                positiveListener);

        builder.create().show();
    }

    /**
     * 显示简单信息弹框 自定义内容，自定义title
     */
    protected void showAlertDialog(String title,
                                   String message,
                                   int positiveButtonText) {
        // A resource id of zero or below means no button, and then no dialog is shown at all.
        if (positiveButtonText > 0) {
            QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveButtonText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * 显示简单信息弹框 自定义内容自定义title 自定义两个按钮
     */
    protected void showAlertDialog(String title,
                                   String message,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // positiveListener is bound to the button labelled gnet_control_dialog_cancel and
        // negativeListener to the one labelled gnet_control_dialog_sure.
        builder.setPositiveButton(R.string.gnet_control_dialog_cancel, positiveListener);
        builder.setNegativeButton(R.string.gnet_control_dialog_sure, negativeListener);

        builder.create().show();
    }


    /**
     * Inner and non-static, so it reads and replaces the enclosing activity's banner fields.
     */
    public class NetWorkStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // No active network, or one that is unavailable: any old banner is removed before a
            // fresh one is inflated and added, so repeated disconnect broadcasts leave at most one
            // banner.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                if (mAppBarLayout != null && mNetWorkErrorinfoView != null)
                    mAppBarLayout.removeView(mNetWorkErrorinfoView);
                mNetWorkErrorinfoView = getLayoutInflater().inflate(R.layout.gnet_control_network_error_info, null);
                if (mAppBarLayout != null)
                    mAppBarLayout.addView(mNetWorkErrorinfoView);


            } else {
                // Connected again: the banner is removed, but the field keeps the detached view.
                if (mAppBarLayout != null && mNetWorkErrorinfoView != null)
                    mAppBarLayout.removeView(mNetWorkErrorinfoView);
            }
        }
    }

    /**
     * Reloads the banner text from resources; does nothing if no banner has been inflated yet.
     */
    public void refreshNetWorkErrorinfoViewLanguage() {
        if (mNetWorkErrorinfoView != null)
            ((TextView) mNetWorkErrorinfoView.findViewById(R.id.network_info_text)).setText(getString(R.string.gnet_control_network_invalid_please));
    }
}
