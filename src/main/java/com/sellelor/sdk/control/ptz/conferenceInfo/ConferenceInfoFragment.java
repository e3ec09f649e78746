/*
 * Shows the current conference's details and a switchable attendee list, with the data supplied by
 * a presenter injected through setPresenter. After the views are bound, a posted task asks the
 * presenter for meeting info by conference ID, and showMeetingInfo then fills or rejects the info
 * panel. Progress dialog callbacks either finish the activity or treat an automatic cancel as a
 * failed fetch. Attendee names are read from the presenter's map by refresh, which runs at data
 * init, when the list is opened, and 500 ms after each attendeeListUpdate, through one shared
 * runnable that onDestroyView removes. Conference events such as kick-out, disconnect and device
 * changes are handed to base class or host activity helpers.
 */
package com.sellelor.sdk.control.ptz.conferenceInfo;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.ConfInfoAttendeesAdapter;
import com.sellelor.sdk.control.common.Constants;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.util.DateUtil;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.view.LoadingDialog;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConferenceInfoFragment extends BaseFragment implements
        ConferenceInfoContract.ConferenceInfoView, View.OnClickListener, DialogInterface.OnCancelListener,LoadingDialog.OnLoadingDialogListener {

    private static final String TAG = ConferenceInfoFragment.class.getSimpleName();

    private ConferenceInfoContract.IConferenceInfoPresenter mPresenter;

    private TextView mHostPwd;
    private LinearLayout mMeetingInfoArea;
    private TextView mTitle;
    private TextView mHostName;
    private TextView mConfTime;
    private ListView mListView = null;
    private TextView mAttendees;
    private ArrayList<String> attendees;
    private LinearLayout mAttendeeListArea;
    private TextView mAttendeePwd;

    public static ConferenceInfoFragment newInstance() {
        return new ConferenceInfoFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.gsdk_control_fragment_meeting_info, contentFrame);
    }

    /**
     * Kept as one instance so that attendeeListUpdate can post it and onDestroyView can remove
     * that same pending run.
     */
    final Runnable updateOnlineRunnable = new Runnable() {
        public void run() {
            refresh();
        }
    };

    @Override
    public void attendeeListUpdate() {
        // Defers the rebuild by 500 ms instead of refreshing inside the notification itself.
        QSRemoteControllerSDK.getHandler().postDelayed(updateOnlineRunnable, 500);
    }

    @Override
    public void showDialog() {
        startProgressDialog(getActivity().getString(R.string.gsdk_control_get_conference_info), false);
        // Registering this fragment routes the dialog's automatic and manual cancels to
        // onAutoCancel and onManualCancel.
        if(progressDialog != null){
            progressDialog.setOnLoadingDialogListener(this);
        }
    }

    public void showQsAlertMessage(String titleString, String message) {
        super.showAlertDialog("", message, R.string.gsdk_control_i_know);
    }

    @Override
    public void cancelDialog() {
        stopProgressDialog();
    }

    @Override
    public void showMeetingInfo(CbMeetingInfo meetingInfo) {

        if (meetingInfo != null) {
            mMeetingInfoArea.setVisibility(View.VISIBLE);
            mAttendeeListArea.setVisibility(View.GONE);
            // Both times must match yyyy-MM-dd HH:mm:ss, and the getData().getContents() chain is
            // read without further null checks.
            Date dateStart = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", meetingInfo.getData().getContents().getStartTime());
            Date dateEnd = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", meetingInfo.getData().getContents().getEndTime());


            Calendar cal = Calendar.getInstance();
            cal.setTime(dateStart);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so modulo 7 gives Saturday
            // index 0 and Sunday through Friday 1 to 6. For example, a Monday gives 2 % 7 = 2.
            int weekday = cal.get(Calendar.DAY_OF_WEEK) % 7;
            CLogCatAdapter.d(TAG,"dateStart:" + dateStart + ",dateEnd:" + dateEnd + ",weekday:" + weekday);
            // Every DAY_OF_WEEK value lands in 0 to 6, so this check passes whenever the date
            // parsed.
            if(weekday >= 0 && weekday <= 6){
                String strWeekDay = Constants.WEEK_DAYS[weekday];
                // The text is the date, a space, the weekday label, then start and end as HH:mm in
                // full-width parentheses, such as （09:00-10:30）.
                String conf_time = DateUtil.getDateTime("yyyy年MM月dd日",dateStart);
                conf_time += " " + strWeekDay;
                conf_time += " （" + DateUtil.getDateTime("HH:mm", dateStart) + "-" +
                        DateUtil.getDateTime("HH:mm", dateEnd) + "）";
                mConfTime.setText(conf_time);
            }

            // When the presenter has the master user's info, that user's name becomes both the
            // title and the host. Otherwise the title falls back to the conference title and the
            // host to the conference's host name.
            CConfUserInfo info = mPresenter.getUserInfo(mPresenter.getMasterUserID());
            if(info != null){
                mTitle.setText(info.getUserName());
            }else {
                mTitle.setText(meetingInfo.getData().getContents().getConferenceTitle());
            }

            if(this.mPresenter != null && info != null){
                String hostName = info.getUserName();
                mHostName.setText(MessageFormat.format(getString(R.string.gsdk_control_meeting_info_host),
                        hostName));
            }else{
                mHostName.setText(MessageFormat.format(getString(R.string.gsdk_control_meeting_info_host),
                        meetingInfo.getData().getContents().getConfHostName()));
            }

            // pcode2 is shown as the attendee password and pcode1 as the host password.
            // setViewsValue hides the host password unless this user is the master.
            mAttendeePwd.setText(MessageFormat.format(getString(R.string.gsdk_control_meeting_info_pcode2),
                    meetingInfo.getData().getContents().getPcode2()));
            mHostPwd.setText(MessageFormat.format(getString(R.string.gsdk_control_meeting_info_pcode1),
                    meetingInfo.getData().getContents().getPcode1()));

        } else {
            // A null result, which also comes from onAutoCancel, shows a failure prompt, and
            // dismissing the prompt finishes the activity.
            PromptUtil.prompt(getActivity(), getString(R.string.gsdk_control_get_info_failed), Integer.MAX_VALUE,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getActivity().finish();
                        }
                    });
        }
    }

    @Override
    protected void getViews(View view) {
        mHostPwd = (TextView) view.findViewById(R.id.conference_info_host_pwd);
        mListView = (ListView)view.findViewById(R.id.listView);
        mMeetingInfoArea = (LinearLayout) view.findViewById(R.id.meeting_info);
        mAttendeeListArea = (LinearLayout) view.findViewById(R.id.attendee_list_area);

        // mAttendeeList is the clickable row that opens the attendee panel, and setListeners
        // relies on it being bound here.
        mAttendeeList = (LinearLayout) view.findViewById(R.id.attendee_list);
        mTitle = (TextView) view.findViewById(R.id.conference_info_title);
        mAttendees = (TextView) view.findViewById(R.id.attendees);
        mAttendeePwd = (TextView) view.findViewById(R.id.conference_info_attendee_pwd);
        mHostName = (TextView) view.findViewById(R.id.conference_info_host_name);
        mConfTime = (TextView) view.findViewById(R.id.conference_info_time);
        // Posting runs the fetch on a later pass of the UI loop rather than during binding. By
        // then mPresenter must already be set.
        view.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.getMeetingInfo(LoginInfoData.getInstance().getConfID());
            }
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.gsdk_control_conf_detail_info);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void setListeners() {
        mAttendeeList.setOnClickListener(this);
    }

    @Override
    protected void setViewsValue() {
        // Both panels start hidden, and showMeetingInfo reveals the info area only once data
        // arrives.
        mMeetingInfoArea.setVisibility(View.GONE);
        mAttendeeListArea.setVisibility(View.GONE);
        if (!mPresenter.getSelfMaster()) {
            mHostPwd.setVisibility(View.GONE);
        } else {
            mHostPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onLeftBackButtonClick() {
        // The back button first closes an open attendee panel and restores the detail title. Only
        // when the list is not shown does it finish the activity.
        if (!mAttendeeListArea.isShown()){
            getActivity().finish();
        }else{
            mMeetingInfoArea.setVisibility(View.VISIBLE);
            setTopTitle(getString(R.string.gsdk_control_conf_detail_info));
            mAttendeeListArea.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    public void setPresenter(ConferenceInfoContract.IConferenceInfoPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        enterConferenceMessage(clConfUsersList);
    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        // Only the nickname and role are passed on, and usrID is not used here.
        quitConferenceMessage(userNickName, isUserRoleCommon);
    }

    @Override
    public void disconnected(long reason) {
        // A disconnect is forwarded only when the host is a ConferenceInfoActivity; in any other
        // host it is ignored.
        if(getActivity() instanceof ConferenceInfoActivity){
            ((ConferenceInfoActivity)getActivity()).disconnected(reason);
        }
    }

    @Override
    public void reConnected() {}

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        showCameraDeviceChangeTips(isPlugin);
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        showAudioDeviceChangeTips(isPlugin);
    }

    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {
        // When the box leaves the conference, this screen switches to the PTZ view through the
        // base class.
        gotoPtz();
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is restarted on every resume, not only the first.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending delayed refresh so it cannot touch views after they are destroyed.
        QSRemoteControllerSDK.getHandler().removeCallbacks(updateOnlineRunnable);
    }

    /**
     * Collects user names from the presenter's attendee map. A null map yields an empty list, null
     * entries or values are skipped, and the order follows HashMap iteration.
     */
    private ArrayList<String> getAttendeeList() {
        ArrayList<String> list = new ArrayList<String>();

        HashMap<Long, CConfUserInfo> attendeeAllList = mPresenter.getAttendeeList();
        if(attendeeAllList != null) {
            Iterator<Map.Entry<Long, CConfUserInfo>> iter = mPresenter.getAttendeeList().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, CConfUserInfo> entry = iter.next();
                if (entry != null) {
                    CConfUserInfo info = entry.getValue();
                    if (info != null) {
                        list.add(info.getUserName());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Created once, from the first non-empty attendee list, and then attached to the ListView.
     */
    ConfInfoAttendeesAdapter mAdapter = null;

    private LinearLayout mAttendeeList;


    @Override
    public void onClick(View v) {
        // Only the attendee row is handled. Any other view routed here is ignored.
        if(v == mAttendeeList){
            mMeetingInfoArea.setVisibility(View.GONE);
            setTopTitle(getString(R.string.gsdk_control_attendee));
            mAttendeeListArea.setVisibility(View.VISIBLE);
            // Runs after the panel is made visible, because refresh fills the list only while
            // mListView.isShown() is true.
            refresh();
        }
    }

    private void refresh(){
        attendees = getAttendeeList();
        // The attendee count text updates even when the list is hidden or empty.
        mAttendees.setText(MessageFormat.format(getString(R.string.gsdk_control_attendees), attendees.size()));
        if(mListView.isShown()){
            // An empty list leaves whatever the ListView already shows.
            if(attendees.size() > 0){
                if(mAdapter == null){
                    mAdapter = new ConfInfoAttendeesAdapter(getActivity(), attendees);
                }
                // Once an adapter is attached, later refreshes replace its contents in place. The
                // first time, mAdapter is attached instead.
                ArrayAdapter adapter = (ArrayAdapter) mListView.getAdapter();
                if(adapter != null){
                    adapter.clear();
                    adapter.addAll(attendees);
                    adapter.notifyDataSetChanged();
                }else{
                    mListView.setAdapter(mAdapter);
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog abandons the screen by finishing the activity.
        getActivity().finish();
    }

    @Override
    public void onAutoCancel() {
        // An automatic cancel is handled like a failed fetch, so it shows the failure prompt.
        showMeetingInfo(null);
    }

    @Override
    public void onManualCancel() {

    }
}
