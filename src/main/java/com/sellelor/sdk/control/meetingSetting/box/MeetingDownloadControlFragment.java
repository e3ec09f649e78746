/*
 * Shows a QR code for downloading the control app, encoded with ZXing from a URL and drawn into an
 * ImageView. getViews posts the work to the image view so that it runs once the view has a size.
 * generateQRCode encodes the URL into a BitMatrix, and bitMatrix2Bitmap turns that matrix into
 * black and white pixels. The URL comes from LoginInfoData first and from the base class's
 * getAppDownloadURL when that one is empty. Back and the left toolbar button both post
 * CloseMenuEvent(13), and the upload, config and playback callbacks are empty here.
 */
package com.sellelor.sdk.control.meetingSetting.box;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.greenrobot.event.EventBus;

/**
 * 下载控制端
 */
public class MeetingDownloadControlFragment extends BaseSettingFragment implements MeetingSettingContract.View {
    private MeetingSettingContract.Presenter mMettingSettingPresenter;

    public static MeetingDownloadControlFragment newInstance() {
        Bundle args = new Bundle();
        MeetingDownloadControlFragment fragment = new MeetingDownloadControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.gsdk_control_fragment_meeting_download_control, contentFrame);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mMettingSettingPresenter) {
            // start() runs on every resume, but only after setPresenter has stored a presenter.
            mMettingSettingPresenter.start();
        }
    }

    @Override
    protected void getViews(View contentView) {
        if (contentView != null) {
            final ImageView qtCodedImage = (ImageView) contentView.findViewById(R.id.qtCodedImage);
            // Posting defers the work until after layout, so getHeight returns the measured height
            // instead of 0 on a freshly inflated view.
            qtCodedImage.post(new Runnable() {
                @Override
                public void run() {
                    String url = LoginInfoData.getInstance().getControlDownloadUrl();
                    // An empty or null URL from the login data falls back to getAppDownloadURL; if
                    // both are empty, no image is set.
                    if (TextUtils.isEmpty(url)) {
                        url = getAppDownloadURL();
                    }

                    if (!TextUtils.isEmpty(url)) {
                        // The height is passed as both width and height, which gives a square code
                        // sized to the view's height.
                        Bitmap qrCodeImage = generateQRCode(url, qtCodedImage.getHeight(), qtCodedImage.getHeight());
                        qtCodedImage.setImageBitmap(qrCodeImage);
                    }
                }
            });

        }

    }

    private static final float BASE_HEIGHT = 1411;

    /**
     * Returns null when ZXing throws WriterException, after printing the stack trace; the caller
     * then sets that null bitmap on the view.
     */
    private Bitmap generateQRCode(String uri, int width, int height) {
        Bitmap qrCodeBmp = null;
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(uri, BarcodeFormat.QR_CODE, width, height);
            qrCodeBmp = bitMatrix2Bitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrCodeBmp;
    }

    /**
     * Fills an int array in row-major order, with i as the column and j as the row, so cell (i, j)
     * lands at i + j * w; for w = 3, cell (1, 2) goes to index 7. Set cells become black and clear
     * cells white.
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }

        // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for a
        // two-color image.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_download_control);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onLeftBackButtonClick() {
        // The toolbar back button posts the same close event as onBackKeyClick.
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(13));
    }

    @Override
    protected void onRightButtonClick() {
    }

    @Override
    protected void onBackKeyClick() {
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(13));
    }

    @Override
    protected IPresenter getPresenter() {
        return mMettingSettingPresenter;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void setViewsValue() {
    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    public void setPresenter(MeetingSettingContract.Presenter presenter) {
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

    }

    @Override
    public void finishPlayRecord() {

    }
}
