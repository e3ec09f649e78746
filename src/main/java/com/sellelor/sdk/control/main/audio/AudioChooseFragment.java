/*
 * A masked fragment offering a VoIP button and a PSTN button under a title. Taps on either button,
 * and on the mask, go to an AudioChooseActionListener if one has been set. Title text and warning
 * colour set before the view exists are stored, and onCreateView applies them only when
 * setNeedUpdateTitle(true) was called. Most conference callbacks are empty. Device-change and
 * box-quit events are handed to MaskFragment helpers.
 */
package com.sellelor.sdk.control.main.audio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.components.MaskFragment;

import java.util.ArrayList;

public class AudioChooseFragment extends MaskFragment implements AudioChooseContract.View {

    /**
     * Controls whether the buffered titleText and isWarning are applied when the view is created.
     * While it is false, values set early are never shown.
     */
    private boolean needUpdateTitle = false;
    private AudioChooseActionListener actionListener;

    private TextView mTitle;
    private String titleText;
    private int titleTextColor;
    /**
     * When true, the title uses colorWarning instead of colorNormal.
     */
    private boolean isWarning;      // false

    private int colorWarning;
    private int colorNormal;

    private View mAudioVoipBtn;
    private View mAudioPstnBtn;

    public static AudioChooseFragment newInstance() {
        return new AudioChooseFragment();
    }

    /**
     * The presenter is ignored; this fragment communicates only through actionListener.
     */
    @Override
    public void setPresenter(AudioChooseContract.Presenter presenter) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.gsdk_control_fragment_audio_choose, container, false);

        View maskView = root.findViewById(R.id.mask_view);
        View contentView = root.findViewById(R.id.content_view);

        mTitle = (TextView) root.findViewById(R.id.audio_choose_title);
        mAudioVoipBtn = root.findViewById(R.id.select_voip);
        mAudioPstnBtn = root.findViewById(R.id.select_pstn);

        // Because of the null check, taps made before setActionListener do nothing.
        mAudioVoipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onVoipClicked();
                }
            }
        });

        mAudioPstnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPstnClicked();
                }
            }
        });

        // Hands the mask and content parts of the layout to the MaskFragment base.
        setMaskView(maskView);
        setContentView(contentView);
        setContentAnimateMode(1);

        // Colours are resolved here, once the activity is available. setTitleTextColorWarning only
        // uses them after mTitle exists, which is later than this point.
        colorWarning = ContextCompat.getColor(getActivity(), R.color.gsdk_control_colorRedLight);
        colorNormal = ContextCompat.getColor(getActivity(), R.color.gsdk_control_fontGray);

        // Applies values that setTitleText and setTitleTextColorWarning stored while mTitle was
        // still null.
        if (needUpdateTitle) {
            mTitle.setText(titleText);
            mTitle.setTextColor(isWarning ? colorWarning : colorNormal);
        }

        return root;
    }

    public void setActionListener(AudioChooseActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onMaskViewClicked() {
        if (null != actionListener) {
            actionListener.onMaskViewClicked();
        }
    }

    /**
     * Before onCreateView, mTitle is null, so the title is stored for later. After that, it is set
     * on the TextView immediately.
     */
    public void setTitleText(String title) {
        if (mTitle == null) {
            this.titleText = title;
        } else {
            mTitle.setText(title);
        }
    }

    public void setTitleTextColorWarning(boolean isWarning) {
        if (mTitle == null) {
            this.isWarning = isWarning;
        } else {
            mTitle.setTextColor(isWarning ? colorWarning : colorNormal);
        }
    }

    public void setNeedUpdateTitle(boolean needUpdateTitle) {
        this.needUpdateTitle = needUpdateTitle;
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> confUsersList) {

    }

    @Override
    public void quitConference(String userNickName, long userID, boolean userIsCommonUser) {

    }

    @Override
    public void disconnected(long lCurrStatus) {

    }

    @Override
    public void audioOverrunSixteenMix() {

    }

    @Override
    public void reConnected() {

    }

    @Override
    public void entryBigConfMode(boolean isAutoEntered,
                                 boolean isLocalAdmin) {

    }

    @Override
    public void switchBigConfMode(int persons) {

    }

    @Override
    public void tipsAllMute() {

    }

    /**
     * Both device-change callbacks pass isPlugIn straight to the base class's tip helpers.
     */
    @Override
    public void cameraDeviceChange(boolean isPlugIn) {
        showCameraDeviceChangeTips(isPlugIn);
    }

    @Override
    public void audioDeviceChange(boolean isPlugIn) {
        showAudioDeviceChangeTips(isPlugIn);
    }

    /**
     * A leave reason from 4000 to 4003 inclusive is passed to conferenceKickOutConf. A null
     * payload, or any other reason such as 3999 or 4004, forces a plain quit.
     */
    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {
        if (userLoginJSON == null) {
            forceQuitConference();
        } else if (userLoginJSON.getLeaveConfReason() >= 4000
                && userLoginJSON.getLeaveConfReason() <= 4003) {
            conferenceKickOutConf(userLoginJSON.getLeaveConfReason());
        } else {
            forceQuitConference();
        }
    }

    @Override
    public void tipsSelfMute() {

    }

    @Override
    public void controlKickout() {

    }

}
