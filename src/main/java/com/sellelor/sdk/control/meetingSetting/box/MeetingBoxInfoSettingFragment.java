/*
 * Shows the box's settings page: the box and phone app versions, two rows that open further menus
 * through EventBus, and a log-upload entry whose text, color and enabled state reflect both the
 * box's and this side's last upload status. The box status arrives through the presenter's
 * recentUploadBoxState callback into updateBoxUpload. This side's status is read from
 * QsLogUploaderManager each time it is needed and re-read on every LocalUploadEvent.
 * getBoxUploadState is the state these paths share: it holds -1 until the box has replied, and it
 * goes back to -1 when a new upload starts. EventBus registration lasts from onResume to onPause,
 * so local upload events are only handled while the page is resumed.
 */
package com.sellelor.sdk.control.meetingSetting.box;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ZalneTia.LogUploader.QsLogUploaderManager;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.MeetingSettingAdapter;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.PackageUtils;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

/**
 * 盒子信息
 */
public class MeetingBoxInfoSettingFragment extends BaseSettingFragment implements View.OnClickListener, MeetingSettingContract.View
{
    private final String TAG = MeetingBoxInfoSettingFragment.class.getSimpleName();
    // 下载控制端区域
    private LinearLayout downloadControlArea;
    private LinearLayout networkInfoArea;

    private MeetingSettingContract.Presenter mMettingSettingPresenter;
    private TextView mUploadLog;
    private TextView mVersionBox, mVersionPhone;
    MeetingSettingAdapter mMettingBoxInfoSettingAdapter;

    /**
     * Sentinel meaning no box upload status has been received since the page was set up or since
     * the last upload was started from it.
     */
    private static long NO_GET_BOX_UPLOAD_STATE = -1;

    /**
     * 接收到盒子的上传状态
     */
    private long getBoxUploadState = NO_GET_BOX_UPLOAD_STATE;

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering only when not already registered keeps repeated resumes from registering
        // twice; onPause undoes it, so onEventMainThread runs only between onResume and onPause.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        if(null != mMettingSettingPresenter)
        {
            // start() runs again on every resume, but only once setPresenter has stored a
            // presenter.
            mMettingSettingPresenter.start();
        }

    }


    @Override
    public void onPause()
    {
        super.onPause();
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    public static MeetingBoxInfoSettingFragment newInstance()
    {
        Bundle args = new Bundle();
        MeetingBoxInfoSettingFragment fragment = new MeetingBoxInfoSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.gsdk_control_fragment_setting_box_info, contentFrame);
    }


    @Override
    protected void getViews(View contentView)
    {
        if(contentView != null)
        {
            downloadControlArea = (LinearLayout) contentView.findViewById(R.id.code_type);
            networkInfoArea = (LinearLayout) contentView.findViewById(R.id.network_info);
            mUploadLog = (TextView) contentView.findViewById(R.id.upload_log_textView);
            mVersionPhone = (TextView) (TextView) contentView.findViewById(R.id.version_control);
            mVersionBox = (TextView) (TextView) contentView.findViewById(R.id.version_box);

        }

    }

    @Override
    protected String getTitle()
    {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_box);
    }

    @Override
    protected void initData()
    {
        // Both versions get a "V" prefix; the box version comes from the base class's
        // getBoxAppVersion and the phone version from this app's package through PackageUtils.
        mVersionBox.setText("V" + getBoxAppVersion());
        mVersionPhone.setText("V" + PackageUtils.getVersionName(getActivity()));
    }

    @Override
    protected void onLeftBackButtonClick()
    {
        // Leaving by the toolbar posts the same close event with code 0 as onBackKeyClick.
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(0));
    }

    @Override
    protected void onRightButtonClick()
    {

    }

    /**
     * 盒子更新上传状态
     */
    public void updateBoxUpload(long boxUploadState)
    {
        // Cached so later local upload events can combine it again with this side's status without
        // asking the box.
        getBoxUploadState = boxUploadState;
        updateUploadText(boxUploadState, getControlUploadState());
    }


    /**
     * 获取控制端上传状态
     */
    private long getControlUploadState() {
        // Reads the uploader's last status on every call instead of caching it, and converts it
        // with CCommonErrorCode so it can be compared with the box status in updateUploadText.
        return CCommonErrorCode.convertLogUploaderErrorCode(QsLogUploaderManager.lastUploadStatus());
    }


    public void onEventMainThread(SDKCoreEvents.LocalUploadEvent uploadEvent)
    {
        // Until the box has reported, a local event alone changes nothing, and the entry keeps its
        // querying or uploading text.
        if(getBoxUploadState != NO_GET_BOX_UPLOAD_STATE)
        {
            updateUploadText(getBoxUploadState, getControlUploadState());
        }
    }

    @Override
    protected void onBackKeyClick()
    {
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(0));
    }

    @Override
    protected IPresenter getPresenter()
    {
        return mMettingSettingPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar()
    {
        return TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected void setListeners()
    {
        downloadControlArea.setOnClickListener(this);
       networkInfoArea.setOnClickListener(this);
        mUploadLog.setOnClickListener(this);
    }


    @Override
    protected void setViewsValue()
    {
        // Posting puts the query on the view's message queue, so it runs after this method returns
        // and after the placeholder text below is set; the reply comes back through
        // recentUploadBoxState.
        mUploadLog.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(null != mMettingSettingPresenter)
                {
                    mMettingSettingPresenter.queryRecentUploadBoxLog();
                }
            }
        });
        mUploadLog.setText(R.string.gsdk_control_get_upload_state);
        // The entry stays disabled until a status arrives that updateUploadText maps to an enabled
        // state.
        updateEnabled(false);

    }


    @Override
    protected int getMode()
    {
        return 0;
    }

    @Override
    public void onClick(View v)
    {
        if (v == downloadControlArea)
        {
            // 下载控制端
            EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(12));
        }
        else if (v == networkInfoArea)
        {
            // 盒子网络信息
            EventBus.getDefault().post(new SDKCoreEvents.OpenMenuEvent(13));
        }
        else if (v == mUploadLog && null != mMettingSettingPresenter)
        {
            // Starting an upload drops the old box status, so local events cannot replace the
            // uploading text with a stale combined result before the box reports again; disabling
            // the entry blocks repeat taps.
            getBoxUploadState = NO_GET_BOX_UPLOAD_STATE;
            mMettingSettingPresenter.uploadLocalLog(false);
            mUploadLog.setText(R.string.gsdk_control_log_uploading);
            mUploadLog.setTextColor(ContextCompat.getColor(getActivity(), R.color.gsdk_control_fontGray));
            updateEnabled(false);
        }




    }

    /**
     * Combines the two statuses with a fixed priority: 2000 from either side wins, then 2001 from
     * either side, then success only when both are 0, then failure when either lies between 1 and
     * 1999. For example, box 0 and control 5 shows the failure text, while box 2001 and control
     * 2000 shows the upload-now text because that test comes first. Values that match no branch,
     * such as box 0 with control -3, leave the text, color and enabled state unchanged.
     */
    private void updateUploadText(long boxUploadState, long controlUploadState) {
        CLogCatAdapter.i(TAG, "updateUploadText: boxUploadState:" + boxUploadState + ",controlUploadState:" + controlUploadState);
        if (boxUploadState == 2000L ||
                controlUploadState == 2000L) {
            mUploadLog.setText(R.string.gsdk_control_upload_now);
            mUploadLog.setTextColor(ContextCompat.getColor(getActivity(), R.color.gsdk_control_appColorPrimary));
            updateEnabled(true);
        } else if (boxUploadState == 2001L
                || controlUploadState == 2001L) { // 上传中
            mUploadLog.setText(R.string.gsdk_control_log_uploading);
            mUploadLog.setTextColor(ContextCompat.getColor(getActivity(), R.color.gsdk_control_fontGray));
            updateEnabled(false);
        } else if (boxUploadState == 0L && controlUploadState == 0L) {  //上传成功
            mUploadLog.setText(R.string.gsdk_control_log_upload_suc);
            mUploadLog.setTextColor(ContextCompat.getColor(getActivity(), R.color.gsdk_control_fontGray));
            updateEnabled(true);
        } else if ((boxUploadState > 0L && boxUploadState < 2000L)
                || (controlUploadState > 0L && controlUploadState < 2000L)) {     //上传失败
            mUploadLog.setText(R.string.gsdk_control_log_upload_fail);
            mUploadLog.setTextColor(ContextCompat.getColor(getActivity(), R.color.gsdk_control_fontGray));
            updateEnabled(true);
        }

    }

    /**
     * 设置更新上传Text的状态
     */
    private void updateEnabled(boolean bEnabled)
    {
        mUploadLog.setEnabled(bEnabled);
    }

    @Override
    public void setPresenter(MeetingSettingContract.Presenter presenter)
    {
        mMettingSettingPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void disconnected(long errorCode) {
        disConnectedBox(errorCode);
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        showCameraDeviceChangeTips(isPlugin);
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        showAudioDeviceChangeTips(isPlugin);
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo clBoxConfigInfo) {

    }

    @Override
    public void recentUploadBoxState(long errCode) {
        // Routes the box status reported by the presenter into updateBoxUpload, which caches it
        // and refreshes the entry.
        updateBoxUpload(errCode);
    }

    @Override
    public void finishPlayRecord() {

    }
}
