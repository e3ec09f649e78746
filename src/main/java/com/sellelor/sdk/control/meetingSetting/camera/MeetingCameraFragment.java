/*
 * A camera settings page for the box. It shows either a one-entry list with the current camera
 * name, or a notice panel when there is no camera or the camera has failed. A button flips a
 * preview transform flag between 0 and 1 through the presenter. The presenter arrives through
 * setPresenter and is started on every resume, and the contract callbacks for camera plug-in,
 * camera faults and config sync redraw the page through refresh. The rolling-button handler reads
 * mClBoxConfigInfo, which initData fills from the host MeetingSettingActivity, so initData must
 * have run before the first click.
 */
package com.sellelor.sdk.control.meetingSetting.camera;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.SettingCommonAdapter;
import com.ralsaren.control.bean.Setting.SettingCommonBean;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingActivity;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.view.IconButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeetingCameraFragment extends BaseSettingFragment implements MeetingSettingContract.View,
		AdapterView.OnItemClickListener{
	private MeetingSettingContract.Presenter mMettingSettingPresenter = null;
    private ListView mCameraList;
    private LinearLayout mNoCamera;
    private IconButton mRollingCameraBtn;
    private LinearLayout mRollingCameraLayout;
    private TextView mNoCameraTips;
    private TextView mNoCameraTipsDetail;
    private ImageView mCameraAbnormal;
	/**
	 * Config taken from the host activity in initData. The rolling button reads its transform flag
	 * and writes it back here only after the presenter accepts the change, and updateBoxConfigInfo
	 * never replaces it.
	 */
	private CBoxConfigInfo mClBoxConfigInfo;
	private SettingCommonAdapter mSettingCameraAdapter;
	@Override
	public void onResume() {
		super.onResume();
		// The presenter stays null until setPresenter is called, so a resume before injection
		// skips start instead of throwing.
		if (mMettingSettingPresenter != null) {
			mMettingSettingPresenter.start();
		}
	}
	public MeetingCameraFragment() {

	}

	public static MeetingCameraFragment newInstance(){
		Bundle args = new Bundle();
		MeetingCameraFragment fragment = new MeetingCameraFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater,ViewGroup container) {
		View view = inflater.inflate(R.layout.gsdk_control_fragment_setting_camera, contentFrame);
		return view;
	}

	@Override
	 protected void getViews(View rootView) {
		if (rootView != null) {
            // The camera list is looked up under the speaker_list id of the camera layout.
            mCameraList= (ListView) rootView.findViewById(R.id.speaker_list);
            mNoCamera =  (LinearLayout) rootView.findViewById(R.id.no_camera);
            mRollingCameraLayout = (LinearLayout) rootView.findViewById(R.id.rolling_camera_layout);
            mRollingCameraBtn = (IconButton) rootView.findViewById(R.id.rolling_camera_btn);
            mNoCameraTips = (TextView) rootView.findViewById(R.id.no_camera_tips);
            mNoCameraTipsDetail = (TextView) rootView.findViewById(R.id.no_camera_tips_detail);
            mCameraAbnormal = (ImageView) rootView.findViewById(R.id.camera_abnormal);
		}
	}

	@Override
	protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_video);
	}

	@Override
	protected void onLeftBackButtonClick() {
		// The back button and the hardware back key post the same close event with value 2, while
		// the mic page posts 3.
		EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(2));
	}

	@Override
	protected void onRightButtonClick() {
		
	}

	@Override
	protected void onBackKeyClick() {
		EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(2));
	}

	@Override
	protected IPresenter getPresenter() {
		return mMettingSettingPresenter;
	}

    @Override
    public void setPresenter(@NonNull MeetingSettingContract.Presenter presenter) {
        // checkNotNull keeps a null presenter from being stored, so later presenter calls in this
        // class can rely on the field once it is set.
        mMettingSettingPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void disconnected(long type) {
		disConnectedBox(type);
    }

    @Override
    public void reConnected() {
    }

    @Override
    public void cameraDeviceChange(boolean plugIn) {
		showCameraDeviceChangeTips(plugIn);
        // Only a plug-in triggers a redraw. An unplug shows the tip but leaves the visible state
        // until the next refresh, for example from cameraAbnormal or a config sync.
        if(plugIn) {
            refresh();
        }
    }

	@Override
	public void audioDeviceChange(boolean plugIn) {
		showAudioDeviceChangeTips(plugIn);
	}

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    protected BaseFragment.TOOL_BAR_TYPE getToolBar() {
        return BaseFragment.TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected int getMode() {
        return Configuration.ORIENTATION_UNDEFINED;
    }

	@Override
	public void initData() {
		// The list always holds exactly one entry with id 0, preselected, so tapping it only
		// re-selects the same row.
		List<SettingCommonBean> mSpeakers = new ArrayList<SettingCommonBean>();
		SettingCommonBean mSpeakerCommonBean = new SettingCommonBean();
		mSpeakerCommonBean.id = 0;
		mSpeakerCommonBean.title = getCameraDeviceName();
		mSpeakers.add(mSpeakerCommonBean);
		mSettingCameraAdapter = new SettingCommonAdapter(getActivity(), mSpeakers);
		mSettingCameraAdapter.setSelectedID(0);
		mCameraList.setAdapter(mSettingCameraAdapter);
		// The cast requires the host activity to be MeetingSettingActivity, and any other host
		// throws ClassCastException here.
		mClBoxConfigInfo = ((MeetingSettingActivity)getActivity()).getBoxConfigInfo();
	}

	@Override
	protected void setListeners() {
		mCameraList.setOnItemClickListener(this);
		mRollingCameraBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A stored 0 requests 1, and any other value requests 0. For example, a stored 1
				// sends transFromPreview(0L), and the cache becomes 0 only if that call returns
				// true, so a refused change leaves the next click asking for the same value.
				if(0 == mClBoxConfigInfo.getM_clTransForm()) {
					if(mMettingSettingPresenter.transFromPreview(1L)) {
						mClBoxConfigInfo.setM_clTransForm(1L);
					}
				} else {
					if(mMettingSettingPresenter.transFromPreview(0L)) {
						mClBoxConfigInfo.setM_clTransForm(0L);
					}
				}
			}
		});
	}

	@Override
	protected void setViewsValue() {
        refresh();
	}

    /**
     * The three states are checked in order, so no camera wins over a camera fault. The rolling
     * button is visible only in the normal state, which keeps its handler from running without a
     * working camera on screen.
     */
    private void refresh() {
        if(isNoCamera()) {
            mCameraList.setVisibility(View.GONE);
            mNoCamera.setVisibility(View.VISIBLE);
            mCameraAbnormal.setVisibility(View.GONE);
            mNoCameraTipsDetail.setText(R.string.gsdk_control_no_connect_camera_device_prompt);
            mNoCameraTips.setText(R.string.gsdk_control_no_connect_camera_device);
            mRollingCameraLayout.setVisibility(View.GONE);
        } else if(isCameraAbnormal()){
			mCameraList.setVisibility(View.GONE);
			mNoCamera.setVisibility(View.VISIBLE);
            mNoCameraTipsDetail.setText(R.string.gsdk_control_replace_the_camera);
            mNoCameraTips.setText(R.string.gsdk_control_camera_failure);
			mCameraAbnormal.setVisibility(View.VISIBLE);
            mRollingCameraLayout.setVisibility(View.GONE);
		} else {
			mCameraAbnormal.setVisibility(View.GONE);
			mCameraList.setVisibility(View.VISIBLE);
            mNoCamera.setVisibility(View.GONE);
            mRollingCameraLayout.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void cameraAbnormal() {
		super.cameraAbnormal();
		refresh();
	}

	@Override
	public void updateBoxConfigInfo(CBoxConfigInfo boxConfigInfo) {
		// Only config updates flagged as camera syncs redraw the page. The new config object
		// itself is not stored.
		if(boxConfigInfo.isSyncCamera()) {
			refresh();
		}
	}

    @Override
    public void recentUploadBoxState(long errorCode) {

    }

    @Override
    public void finishPlayRecord() {

    }

    @Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The clicked row's id becomes the selected id, and notifyDataSetChanged redraws the rows
		// so the selection mark moves.
		SettingCommonBean cameraBean = (SettingCommonBean) mSettingCameraAdapter.getItem(i);
		mSettingCameraAdapter.setSelectedID(cameraBean.id);
		mSettingCameraAdapter.notifyDataSetChanged();
	}
}
