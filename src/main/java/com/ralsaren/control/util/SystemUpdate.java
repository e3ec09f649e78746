/*
 * Drives the app's self-update through an auto-update model from CAutoUpdateModelCreator, held in
 * a process-wide singleton. init registers this object as the model's listener, and checkUpgrade
 * aligns the HTTP environment with the logged-in account before asking the model to check.
 * onCheckUpdate records the result and posts a VersionUpdateEvent. showUpgradeDialog then offers
 * the update, and startDownloadFile starts the download behind a progress dialog; the model's
 * progress and completion callbacks update that dialog and trigger installation, while onCancel
 * aborts the download. Calls that use mModel need init to have succeeded first.
 */
package com.ralsaren.control.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.FenteFen.AutoUpdate.CAutoUpdateModel;
import com.FenteFen.AutoUpdate.CAutoUpdateModelCreator;
import com.FenteFen.AutoUpdate.IAutoUpdateModel;
import com.FenteFen.AutoUpdate.IAutoUpdateModelListener;
import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.UMengControlerDownloadEvent;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.view.CommonProgressDialog;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;

import de.greenrobot.event.EventBus;

public class SystemUpdate implements IAutoUpdateModelListener, CommonProgressDialog.OnCommonProgressDialogListener {

    private static final String TAG = SystemUpdate.class.getSimpleName();

    private static SystemUpdate instance;

    /**
     * Set by a successful init and cleared by unInit, so the model listener is registered at most
     * once at a time.
     */
    private boolean isStart = false;
    /**
     * True while the upgrade prompt from showUpgradeDialog is open; either of its buttons clears
     * it.
     */
    private boolean showUpgradeDialog = false;
    /**
     * Set once the user cancels a download. After that, showUpgradeDialog shows the prompt only if
     * mForceUpdate is true.
     */
    private boolean isCancelDownload = false;
    /**
     * Taken when a check starts, and used as the start of the duration reported when the download
     * completes.
     */
    private long mDownloadStartTime = 0l;
    private boolean mForceUpdate = true;
    private boolean mUpdateLater = false;
    /**
     * Holds the result of the most recent check; startDownloadFile does nothing while it is false.
     */
    private boolean mHaveUpdate = false;

    /**
     * Static and shared by all callers; it stays null until init finds a model.
     */
    static IAutoUpdateModel mModel;
    private CommonProgressDialog mDialog;
    private OnSystemUpdateListener mOnSystemUpdateListener;
    public interface OnSystemUpdateListener {
        void onCheckUpdate(int code,boolean isLastVersion);
    }

    /**
     * Lazily creates the single instance, locking on the TvBoxControl class.
     */
    public static SystemUpdate getInstance() {
        if (instance == null) {
            synchronized (TvBoxControl.class) {
                if (instance == null) {
                    instance = new SystemUpdate();
                }
            }
        }
        return instance;
    }

    private SystemUpdate() {
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    public boolean isUpdateLater() {
        return mUpdateLater;
    }

    /**
     * Returns true only on the call that registers the listener. It returns false when already
     * started or when no model is available; in the second case isStart stays false, so a later
     * call can retry.
     */
    public boolean init() {
        if (!isStart) {
            mModel = CAutoUpdateModelCreator.getAutoUpdateModel();
            if (mModel != null) {
                mModel.setDeviceType("phone");
                mModel.registerListener(this);
                isStart = true;
                return true;
            }
        }
        return false;
    }

    public void setOnSystemUpdateListener(OnSystemUpdateListener onSystemUpdateListener) {
        this.mOnSystemUpdateListener = onSystemUpdateListener;
    }

    /**
     * The environment switch needs both login data and the saved login flag, but the update check
     * itself runs regardless of login.
     */
    public void checkUpgrade(Context context) {
        // 使用户的部署环境和注册后的一致
        LoginData loginData = TvBoxControl.getInstance().getLoginData();
        if (loginData != null && SpfUtil.getInstance(TvBoxControl.getContext()).getLogin()) {
            String accountDEV = MainHttp.getENVByDeployment(loginData.getDeployment());
            if (!accountDEV.toLowerCase().equals(PackageUtils.getAppEnv(context))) {
                MainHttp.setENV(accountDEV);
            }
        }
        startCheckUpdate();

    }

    public boolean unInit() {
        if (isStart && mModel != null) {
            mModel.unRegisterListener(this);
            isStart = false;
            return true;
        }
        return false;
    }

    private void startCheckUpdate() {
        // Skipped while a download progress dialog is showing, so no new check starts during a
        // download. It is also skipped when init has not supplied a model.
        if ((mDialog == null || !mDialog.isShowing()) && mModel != null) {
            mDownloadStartTime = System.currentTimeMillis();
            mModel.startCheckUpdate("app", "android");
        }
    }

    public boolean isNeedUpdate() {
        // States above UPDATE_NOT_NEED count as needing an update; this is false before init.
        return mModel!=null&&mModel.getUpdateState()>CAutoUpdateModel.UPDATE_NOT_NEED;
    }

    public boolean isShowUpgradeDialog() {
        // True while either the upgrade prompt or the download progress dialog is showing.
        return showUpgradeDialog ||mDialog != null && mDialog.isShowing();
    }

    public void showUpgradeDialog(final Activity context, final boolean forceUpdate) {
        CLogCatAdapter.d(TAG, "showUpgradeDialog isCancelDownload=" + isCancelDownload);
        // A cancelled download suppresses the prompt unless mForceUpdate is set.
        if(!isCancelDownload || mForceUpdate) {
            final Dialog dialog = new Dialog(context, R.style.dialog);
            LayoutInflater mInflater = (LayoutInflater) TvBoxControl.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View message = mInflater.inflate(R.layout.gnet_control_update_alert_dialog,null,false);
            TextView mUpgradeLater = (TextView) message.findViewById(R.id.upgrade_later);
            mUpgradeLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CLogCatAdapter.d(TAG, "Upgrade later");
                    mUpdateLater = true;
                    showUpgradeDialog = false;
                    dialog.dismiss();
                }
            });
            // Forced updates hide the later button, and because the dialog is not cancelable,
            // upgrading now is then the only way out.
            if (forceUpdate) {
                mUpgradeLater.setVisibility(View.GONE);
            }else {
                mUpgradeLater.setVisibility(View.VISIBLE);
            }
            TextView mUpgradeNow = (TextView) message.findViewById(R.id.upgrade_now);
            mUpgradeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CLogCatAdapter.d(TAG, "Upgrade now");
                    // Without a model the click does nothing and the prompt stays open.
                    if (mModel != null) {
                        dialog.dismiss();
                        startDownloadFile(context);
                        showUpgradeDialog = false;
                    }
                }
            });

            dialog.setContentView(message);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
            // setParams edits the attributes object returned by the window in place.
            setParams(lay,context,forceUpdate);
            dialog.show();
            showUpgradeDialog = true;
        }
    }

    /**
     * Height is a share of the screen height minus the top of the visible frame: 70% when forced
     * and 75% otherwise, using integer division. Width is 90% of the screen width. For a 1080x1920
     * screen whose visible frame starts at 72, a forced dialog gets (1920-72)*70/100 = 1293 high
     * and 972 wide.
     */
    private void setParams(WindowManager.LayoutParams lay,Activity context,boolean forceUpdate) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = context.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        if (forceUpdate) {
            lay.height = (dm.heightPixels - rect.top) * 70 / 100;
        }else {
            lay.height = (dm.heightPixels - rect.top) * 75 / 100;
        }
        lay.width = dm.widthPixels * 90 / 100;
    }

    public void startDownloadFile(Activity context) {
        CLogCatAdapter.d(TAG, "startDownloadFile:"+mHaveUpdate);
        // Relies on init having set mModel, since mHaveUpdate only becomes true through the
        // model's onCheckUpdate callback.
        if(mHaveUpdate) {
            mModel.startDownloadFile();
            // Any earlier progress dialog is dismissed before a new one replaces it, so mDialog
            // tracks only one.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            mDialog = new CommonProgressDialog(context);
            // Cancelling the progress dialog comes back to onCancel.
            mDialog.setCommonProgressDialogListener(this);
            mDialog.setMessage(TvBoxControl.getContext().getString(R.string.gnet_control_downloadingControlApp));
            mDialog.show();
        }
    }

    /**
     * This model callback also posts VersionUpdateEvent so other components learn that an update
     * exists. A later check that finds no update clears mHaveUpdate again.
     */
    public void onCheckUpdate(int updateState) {
        CLogCatAdapter.d(TAG, "onCheckUpdate:"+updateState);
        if(updateState > CAutoUpdateModel.UPDATE_NOT_NEED) {
            mHaveUpdate = true;
            EventBus.getDefault().post(new CoreEvents.VersionUpdateEvent());
        }else {
            mHaveUpdate = false;
        }
    }
    
    public void onDownloadPackageComplete(boolean result) {
        CLogCatAdapter.d(TAG, "result:"+result);
        // Reports the result with the time elapsed since the last startCheckUpdate, so the
        // duration covers the check as well as the download.
        UMengControlerDownloadEvent mControlerDownloadEvent = new UMengControlerDownloadEvent(String.valueOf(result), System.currentTimeMillis() - mDownloadStartTime);
        CUmengAnalyticsModel.onEventValue(TvBoxControl.getContext() , mControlerDownloadEvent);
        // On success the progress dialog closes and installation is handed to the model. On
        // failure the dialog stays open and shows its failure message.
        if(result) {
            if(mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            mModel.installPackage();
        }else {
            if(mDialog != null) {
                mDialog.setFailedMessage();
            }
        }
    }
    
    public void onDownloadPackageProcess(int percent, int fileSize) {
        CLogCatAdapter.d(TAG, "onDownloadPackageProcess:" + percent + ",countSize=" + fileSize);
        // Updates are dropped when no progress dialog is showing. The maximum is set to fileSize,
        // and negative percent values are clamped to 0.
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.setMax(fileSize);
            mDialog.setProgress(Math.max(percent,0));
        }
    }
    
    public void onInstallPackageComplete(int returnCode) {
        CLogCatAdapter.d(TAG, "returnCode:"+returnCode);
    }

    /**
     * Called from the progress dialog. It removes the model's download task and sets
     * isCancelDownload, which suppresses later upgrade prompts unless forced.
     */
    public void onCancel() {
        CLogCatAdapter.d(TAG, "SystemUpdate cancel click");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        mModel.removeDownloadTask();
        isCancelDownload = true;
    }

}
