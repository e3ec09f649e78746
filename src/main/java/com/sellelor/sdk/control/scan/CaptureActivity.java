/*
 * Runs a QR scanning screen: it previews the camera, decodes frames, and passes the decoded text
 * to the presenter so it can connect to a box. onCreate builds a ScanPresenter, which reports back
 * through setPresenter. onResume checks the camera permission, then starts the camera at once if
 * the surface already exists or waits for surfaceCreated, and 500 ms later starts a 15-second scan
 * countdown. Each preview frame comes in through onPreviewFrame and is decoded on its own
 * DecodeThread; its listener either connects or asks for another frame, while ZBar results come in
 * through handleDecode. Presenter callbacks open dialogs whose buttons DialogListener dispatches
 * by request code, mostly restarting the camera and the timer. The fields handler, hasSurface and
 * mIsDisplay are shared by the lifecycle methods and decide when the camera can be torn down and
 * rebuilt.
 */
package com.sellelor.sdk.control.scan;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.components.QsAlertDialog;
import com.sellelor.sdk.control.core.base.BaseNotFullScreenActivity;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.freeEntry.FreeEntryActivity;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.scan.camera.PreviewFrameShotListener;
import com.sellelor.sdk.control.scan.camera.QRCodeManager;
import com.sellelor.sdk.control.scan.camera.Size;
import com.sellelor.sdk.control.scan.decode.DecodeListener;
import com.sellelor.sdk.control.scan.decode.DecodeThread;
import com.sellelor.sdk.control.scan.decode.LuminanceSource;
import com.sellelor.sdk.control.scan.decode.PlanarYUVLuminanceSource;
import com.sellelor.sdk.control.scan.decode.RGBLuminanceSource;
import com.sellelor.sdk.control.scan.util.CameraPermissionUtils;
import com.sellelor.sdk.control.scan.util.DocumentUtil;
import com.sellelor.sdk.control.scan.view.CaptureView;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.DateUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.StringUtils;
import com.sellelor.sdk.control.util.ViewUtil;
import com.sellelor.sdk.control.view.LoadingDialog;
import com.sellelor.sdk.control.view.SimpleDialogFragment;
import com.sellelor.sdk.control.zbar.lib.decode.CaptureActivityHandler;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Opens the camera and scans the box QR code; on success it connects to the box,
 * on timeout it offers to enter the box ID manually.
 */
public class CaptureActivity extends BaseNotFullScreenActivity implements SurfaceHolder.Callback, ScanContract.View, SimpleDialogFragment.SimpleDialogListenerProvider,PreviewFrameShotListener{

    /** 请求码，打开相册 */
    private static final int REQUEST_CODE_ALBUM = 0;
    /**
     * Tag for every CLogCatAdapter log line in this screen, including the decode results from both
     * decoder paths.
     */
    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Vibration length in milliseconds, used by both success paths (onDecodeSuccess and
     * handleDecode) so the user feels that a code was read.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Request codes 1 to 10 tell DialogListener which dialog a button click came from.
     * NETWORK_CHECK_REQUEST_CODE and PERMISSIONS_REQUEST_CAMERA_FLAG are both 1 but never clash,
     * because one goes to dialogs and the other to onRequestPermissionsResult.
     */
    private static final int NETWORK_CHECK_REQUEST_CODE = 1;//网络异常
    private static final int NETWORK_INTERRUPT_REQUEST_CODE =2;//网络中断异常
    private static final int CONNECT_FAIL_REQUEST_CODE =3;//连接盒子异常
    /**扫码失败弹框**/
    private static final int SCAN_FAILED_FAIL_REQUEST_CODE =4;
    /**特权用户弹框**/
    private static final int DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE =5;
    /**
     * A positive click with this code calls gotoMain, which leaves the SDK instead of restarting
     * the scan.
     */
    private static final int B_DEV_GET_SERVER_LIST_FAILED =6;
    /**
     * Dialog code for error 1044; its positive button reconnects with join type 2 using the last
     * stored QR string.
     */
    private static final int USE_OTHER_PCODE1_REQUEST_CODE =7;
    /**
     * Dialog code for error 1045; its positive button reconnects with join type 1 using the last
     * stored QR string.
     */
    private static final int USE_SELF_PCODE2_REQUEST_CODE =8;
    /**
     * Code for the box-occupied dialog from boxHadUsed; its button restarts the camera so another
     * box can be scanned.
     */
    private static final int BOX_HAD_USED_REQUEST_CODE =9;
    /**
     * Code for the arrears dialog; its positive button calls gotoContactCustomerService.
     */
    private static final int ARREARS_DISABLE_REQUEST_CODE =10;
    /**
     * Scan timeout of 15000 ms. With the 1000 ms tick below, the timer logs about 15 ticks and
     * then onFinish calls scanTimeOut.
     */
    private static final long SCAN_MAX_TIMER = 15 * 1000;
    private static final long COUNT_INTERVAL = 1000;
    /**
     * Assigned only in setPresenter, which the ScanPresenter created in onCreate is expected to
     * call. Many handlers dereference it without a null check, so they rely on that happening
     * first.
     */
    private ScanContract.Presenter mPresenter;
    /**
     * Created once a camera is initialised, and quit and nulled before every closeDriver call.
     * That keeps it from outliving the camera it was built for.
     */
    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether the camera can be
     * initialised right away or must wait for the SurfaceHolder callback.
     */
    private boolean hasSurface;
    /**
     * Crop rectangle in preview-frame coordinates. It is worked out lazily from the viewfinder
     * frame on the first preview frame and then reused for every later frame.
     */
    private Rect previewFrameRect = null;
    /**
     * Manager for the ZBar engine; all camera operations (init, preview, zoom, close) go through
     * its camera manager.
     */
    private QRCodeManager mQRCodeManager;
    /**
     * True from onResume until onPause. It gates restartPreviewAfterDelay, scanTimeOut and the
     * lazy handler creation in getHandler, so no camera work happens in the background.
     */
    private boolean mIsDisplay;
    private CaptureView captureView;
    private SurfaceView previewSv;
    private SeekBar mZoomBar = null;
    private ImageButton mSwitchInputBoxID;
    /**输入控会员名输入框**/
    private EditText mNickName;
    private QsAlertDialog qsAlertDialog = null;
    /**
     * Request code for the runtime CAMERA permission prompt; onRequestPermissionsResult matches
     * it.
     */
    public static final int PERMISSIONS_REQUEST_CAMERA_FLAG = 1;
    /**
     * At most one decode runs at a time: a new frame or album image cancels the previous thread
     * before a new one starts.
     */
    private DecodeThread mDecodeThread;
    /**
     * Set only by handleDecode (the ZBar path). getIgnorePcodeAttendee and getIgnorePcodeCompere
     * reconnect with it after a 1044 or 1045 dialog.
     */
    private String mQrCodeString;
    /**
     * Read from the "GetControl" intent extra. When true the nickname area is hidden, and the flag
     * is passed to the presenter on every connect.
     */
    private boolean mGetControl;

    /**
     * Receives results from DecodeThread for both camera frames and album images; success and
     * failure each decide whether scanning goes on.
     */
    DecodeListener mDecodeListener = new DecodeListener() {
        
        @Override
        public void onDecodeSuccess(Result result, LuminanceSource source, Bitmap bitmap) {
            // The timer is cancelled first so the timeout dialog cannot appear while the
            // connection attempt is running.
            scanWaitTimer.cancel();
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
            // The bitmap is not used again after this point, so its memory is released at once.
            bitmap.recycle();
            CLogCatAdapter.i(TAG, "zxing扫码结果:" + result.getText());
            connectBox(result.getText());
        }

        @Override
        public void onDecodeFailed(LuminanceSource source ) {

        // Only album images use RGBLuminanceSource, so only a failed album decode is logged;
        // failed camera frames pass silently.
        if(source instanceof RGBLuminanceSource){
            CLogCatAdapter.i(TAG, "onDecodeFailed");
        }

        // 继续扫码
      mQRCodeManager.getCameraManager().requestPreviewFrameShot();

        }

        @Override
        public void foundPossibleResultPoint(ResultPoint point) {
            // Hands the candidate point to the viewfinder view so it can draw scan feedback.
            captureView.addPossibleResultPoint(point);
        }
    };

    /**
     * Dispatches dialog button clicks by request code. The same instance is given to dialogs
     * through setListener and returned from getDialogListener.
     */
    private SimpleDialogFragment.SimpleDialogListener DialogListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            // Network-check, interrupt, connect-fail and box-in-use dialogs all just rebuild the
            // camera so the user can scan again.
            if (requestCode==NETWORK_CHECK_REQUEST_CODE ) {
                restartPreviewAfterDelay();

            }else if (requestCode==NETWORK_INTERRUPT_REQUEST_CODE){
                //继续连接
                restartPreviewAfterDelay();
            } else if (requestCode==CONNECT_FAIL_REQUEST_CODE) {
                restartPreviewAfterDelay();
            }
            else if (requestCode == BOX_HAD_USED_REQUEST_CODE) {
                restartPreviewAfterDelay();
            }
            else if (requestCode == DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE) {
                // Only when the presenter reports that it took remote control is the "finding box"
                // progress shown; otherwise nothing happens.
                if(mPresenter.getRemoteControl()) {
                    showDialog();
                }
            }
            else if(requestCode == USE_OTHER_PCODE1_REQUEST_CODE){

                // Reconnects as an attendee with the stored QR string, then shows the progress
                // dialog while the presenter works.
                getIgnorePcodeAttendee();
                showDialog();
            }else if(requestCode == USE_SELF_PCODE2_REQUEST_CODE){
                getIgnorePcodeCompere();
                showDialog();

            } else if (requestCode == SCAN_FAILED_FAIL_REQUEST_CODE) {
                // On the timeout dialog, the positive button moves to manual box ID entry, which
                // finishes this activity.
                inputBoxID();
            } else if(requestCode==B_DEV_GET_SERVER_LIST_FAILED){
                // A failed server list ends the SDK session instead of offering a retry.
                gotoMain();
            } else if (requestCode == ARREARS_DISABLE_REQUEST_CODE) {
                gotoContactCustomerService();
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
            // Every neutral click first rebuilds the camera; the request-code checks below then
            // add the unbind and timer restart each case needs.
            restartPreviewAfterDelay();
            if (requestCode == DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE) {
                // The timer restarts before unbinding so the 15-second window begins as soon as
                // the user picks temporary control.
                startScanWaitTimer();
                mPresenter.unBindFromBox();
            }

            if(requestCode == USE_OTHER_PCODE1_REQUEST_CODE || requestCode == USE_SELF_PCODE2_REQUEST_CODE){

                mPresenter.unBindFromBox();
                startScanWaitTimer();
            }
            // scanTimeOut stopped the preview; this branch restarts the countdown and the preview
            // so scanning continues.
            if (requestCode == SCAN_FAILED_FAIL_REQUEST_CODE) {
                //恢复扫码
                startScanWaitTimer();
                mQRCodeManager.getCameraManager().startPreview();
            }
        }
    };
    /**扫码超时timer，如果时间内没有识别到二维码，关闭相机预览**/
    CountDownTimer scanWaitTimer = new CountDownTimer(SCAN_MAX_TIMER, COUNT_INTERVAL) {
        @Override
        public void onTick(long l) {
            // Logs the remaining whole seconds; for example, 14350 ms logs as 14.
            CLogCatAdapter.i(TAG, "onTick=" + (int)(l / 1000));
        }

        @Override
        public void onFinish() {
            // Fires after 15 s without a successful decode; scanTimeOut itself checks whether the
            // screen is still displayed.
            scanTimeOut();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
       
        // Keeps the display awake while the user holds the phone toward the QR code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Defaults to false when the extra is missing, which shows the nickname area.
        mGetControl = getIntent().getBooleanExtra("GetControl", false);
        hasSurface = false;
        // The application context is used so the camera manager does not hold a reference to this
        // activity.
        mQRCodeManager = QRCodeManager.getInstance(QRCodeManager.ZBar, getApplicationContext());
        // The instance is not stored here; it reaches this view through setPresenter and is used
        // later via mPresenter.
        new ScanPresenter(this,this);
    }

    @Override
    public void boxAccountStatus(boolean isValid){

    }

    @Override
    public void showBDevGetServerListFailed(){
        gotoMain();
    }

    /**
     * Returns false only when the permission dialog is already showing or when the pre-M probe
     * fails. On M and later it returns true both when the permission is granted and when a request
     * was just sent; the actual answer arrives in onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        boolean isPermissionGrant = false;
        if (qsAlertDialog != null && qsAlertDialog.isShowing()) {

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CaptureActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            PERMISSIONS_REQUEST_CAMERA_FLAG);
                    isPermissionGrant = true;
                } else {
                    isPermissionGrant = true;
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && !CameraPermissionUtils.getCameraPermission()) {
                    showPermissionDialog();
                } else {
                    isPermissionGrant = true;
                }
            }
        }
        return isPermissionGrant;
    }

    /**
     * Does nothing if the dialog is already up. The dialog cannot be cancelled, so the user must
     * either open the permission settings or move to manual box ID entry.
     */
    private void showPermissionDialog() {
        if (qsAlertDialog != null && qsAlertDialog.isShowing()) {
        } else {
            QsAlertDialog.Builder builder = new QsAlertDialog.Builder(this);

            builder.setTitle("");
            builder.setMessage(getString(R.string.gsdk_control_camera_error));
            builder.setPositiveButton(R.string.gsdk_control_go_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CameraPermissionUtils.gotoPermissionEditPage(getApplicationContext());
                }
            });
            builder.setNegativeButton(R.string.gsdk_control_input_box_id, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty field falls back to the stored nickname, so a saved name is not
                    // wiped by a blank input.
                    String name = mNickName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        name = LoginInfoData.getInstance().getNickName();
                    }
                    LoginInfoData.getInstance().setNickName(name);
                    Intent intent = new Intent(CaptureActivity.this, InputBoxIDConnectActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // The extra tells the manual-entry screen that the user came from a camera
                    // permission failure.
                    intent.putExtra("camera_permission_flag", "camera_permission_flag");
                    startActivity(intent);
                    finish();
                }
            });

            qsAlertDialog = builder.create();
            qsAlertDialog.setCancelable(false);
            qsAlertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the camera request code is handled; other codes are ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CAMERA_FLAG:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, the old handler and camera driver are torn down so the camera
                    // can be reopened with the new permission. Then the timer and preview start
                    // again.
                    if (handler != null) {
                        handler.quitSynchronously();
                        handler = null;
                    }
                    mQRCodeManager.getCameraManager().closeDriver();
                    restartPreviewAfterDelay();
                    startScanWaitTimer();
                    mQRCodeManager.getCameraManager().startPreview();
                } else {
                    // A denial or a cancelled request, which gives empty arrays, falls back to the
                    // settings-or-manual-entry dialog.
                    showPermissionDialog();
                }
        }
    }

    /**
     * Leaves the SDK with code 1001 and closes this screen; the back button, the back key and
     * several error paths all end here.
     */
    private void gotoMain(){
        LoginInfoData.getInstance().leaveSDK(1001L);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before anything else in onResume so that getHandler and restartPreviewAfterDelay
        // will act during this resume.
        mIsDisplay = true;
        CLogCatAdapter.i(TAG, "onresume");
        // The presenter starts before the camera work; onPause stops it first, in the reverse
        // order.
        mPresenter.start();
        boolean isCameraOpen = checkCameraPermission();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            mQRCodeManager.initCamera(previewSv.getHolder(), this);
            // Keeps an existing handler instead of creating a second one.
            if (handler == null) {
                handler = new CaptureActivityHandler(this);
            }
        } else {
            // Install the callback(surfaceHolder) and tell the Manager about
            // bugs it should fix.
            previewSv.getHolder().addCallback(this);
            // The type is ignored on newer Android versions but is still needed for camera preview
            // on older ones.
            previewSv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Views are looked up again on each resume; mNickName is reassigned to the same view that
        // getViews found.
        PercentRelativeLayout mNickArea = (PercentRelativeLayout) findViewById(R.id.nick_area);
        mNickName = (EditText) findViewById(R.id.nick_name);
        if (mGetControl) {
            mNickArea.setVisibility(View.GONE);
        } else {
            mNickArea.setVisibility(View.VISIBLE);
        }
        String mName = LoginInfoData.getInstance().getNickName();
        // Fills in the stored nickname only when there is one, so a value the user typed is not
        // cleared by an empty stored name.
        if (!TextUtils.isEmpty(mName)) {
            mNickName.setText(mName);
        }

        // Without camera access the timeout is cancelled, so its dialog cannot cover the
        // permission dialog. Otherwise the countdown starts 500 ms later, posted through the
        // viewfinder view.
        if (!isCameraOpen) {
            scanWaitTimer.cancel();
        } else captureView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScanWaitTimer();
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        // The handler is quit before closeDriver so nothing still uses the camera when it is
        // released. The permission dialog is dismissed so it does not leak past the pause.
        mPresenter.stop();
        mIsDisplay = false;
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        mQRCodeManager.getCameraManager().closeDriver();
        if(qsAlertDialog != null) {
            qsAlertDialog.dismiss();
        }
        super.onPause();
    }
    @Override
    protected void getViews() {
        // Inflates the layout; every findViewById below depends on this running first.
        setContentView(R.layout.gsdk_control_capture);
        ViewUtil.setStatusBarBg(this, R.color.gsdk_control_white_title);
        previewSv = (SurfaceView) findViewById(R.id.preview_view);
        captureView = (CaptureView) findViewById(R.id.viewfinder_view);
        mSwitchInputBoxID = (ImageButton) findViewById(R.id.switch_input_box_id);
        mNickName = (EditText) findViewById(R.id.nick_name);
        // A non-null return from this filter replaces the inserted text: "" drops the whole insert
        // if any character is a surrogate or OTHER_SYMBOL, and null keeps it. For example, pasting
        // "ab😀" inserts nothing. LengthFilter then caps the name at 20 chars.
        mNickName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(20)});
        mZoomBar = (SeekBar)findViewById(R.id.seekbar_zoom);
        // Zoom steps run from 0 to 10; the increase and decrease buttons check these same bounds.
        mZoomBar.setMax(10);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(R.string.gsdk_control_scan_title);
    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void setListeners() {
        // 退出
        TextView back = (TextView) findViewById(R.id.back);
        // Unbinds from any box, stops the timeout and leaves the SDK. The Intent built for the
        // free-login case is never started.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.unBindFromBox();
                }
                scanWaitTimer.cancel();
                gotoMain();
                if(LoginInfoData.getInstance().isFreeLogin()){
                    Intent intent = new Intent(CaptureActivity.this,FreeEntryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }


            }
        });

        View backArea = findViewById(R.id.back_area);
        // Same as the back button except that the timer is not cancelled here; onDestroy cancels
        // it.
        backArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    mPresenter.unBindFromBox();
                }
                gotoMain();
                if(LoginInfoData.getInstance().isFreeLogin()){
                    Intent intent = new Intent(CaptureActivity.this,FreeEntryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }
            }
        });

        ImageButton mDeleteNameBtn = (ImageButton) findViewById(R.id.delete_nick_name);
        mDeleteNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only clears the field; the stored nickname stays until the next save.
                mNickName.setText("");
            }
        });

        // The button and its surrounding area share one handler, so either tap zooms in.
        ImageButton mCameraZoomIncrease = (ImageButton) findViewById(R.id.camera_zoom_increase);
        mCameraZoomIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {CameraZoomIncrease();}
        });

        LinearLayout mCameraZoomIncreaseArea = (LinearLayout) findViewById(R.id.camera_zoom_increase_area);
        mCameraZoomIncreaseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {CameraZoomIncrease();}
        });

        // The button and its surrounding area share one handler, so either tap zooms out.
        ImageButton mCameraZoomDecrease = (ImageButton) findViewById(R.id.camera_zoom_decrease);
        mCameraZoomDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {cameraZoomDecrease();}
        });

        LinearLayout mCameraZoomDecreaseArea = (LinearLayout) findViewById(R.id.camera_zoom_decrease_area);
        mCameraZoomDecreaseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {cameraZoomDecrease();}
        });

        // Zoom is applied during dragging only for user changes. setProgress calls from the zoom
        // buttons already call setZoom themselves, so this avoids setting it twice. Releasing the
        // thumb applies the final value once more.
        mZoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                if (fromUser) mQRCodeManager.getCameraManager().setZoom(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mQRCodeManager.getCameraManager().setZoom(seekBar.getProgress());
            }
        });
        // Lets the user skip scanning and type the box ID.
        mSwitchInputBoxID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputBoxID();
            }
        });
    }
    @Override
    protected void setViewsValue() {
    }
    @Override
    protected void initData() {
    }
    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * A progress above 9 means the bar is already at its maximum of 10, so only the limit prompt
     * is shown. Otherwise the step goes up by one, for example 3 to 4, on both the bar and the
     * camera.
     */
    private void  CameraZoomIncrease(){
        if (mZoomBar.getProgress()>9 ){
            PromptUtil.prompt(CaptureActivity.this, QSRemoteControllerSDK.getContext()
                    .getString(R.string.gsdk_control_Volume_Maximum),
                    Integer.MAX_VALUE, null);
        }
        else{
            int prgress= mZoomBar.getProgress()+1;
            mZoomBar.setProgress(prgress);
            mQRCodeManager.getCameraManager().setZoom(prgress);
        }
    }

    /**
     * At 0 the limit prompt is shown; otherwise the step goes down by one, for example 4 to 3, on
     * both the bar and the camera.
     */
    private void  cameraZoomDecrease(){
        if (mZoomBar.getProgress()<=0){
            PromptUtil.prompt(CaptureActivity.this, QSRemoteControllerSDK.getContext()
                    .getString(R.string.gsdk_control_Volume_Minimum),
                    Integer.MAX_VALUE, null);
        }
        else{
            int prgress= mZoomBar.getProgress()-1;
            mZoomBar.setProgress(prgress);
            mQRCodeManager.getCameraManager().setZoom(prgress);
        }
    }


    /**
     * Initialises the camera only the first time for a surface, and passes this activity as the
     * frame listener so frames arrive in onPreviewFrame.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            mQRCodeManager.initCamera(holder,this);
            if (handler == null) {
                handler = new CaptureActivityHandler(this);
            }
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }
    /**
     * Clearing the flag makes the next resume or restart register the callback and wait for a new
     * surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops onFinish from firing after the activity is gone.
        super.onDestroy();
        scanWaitTimer.cancel();
    }

    /**
     * Each frame cancels the decode still running, crops to the cached viewfinder rectangle and
     * starts a new DecodeThread. Only the newest frame is being decoded at any moment.
     */
    @Override
    public void onPreviewFrame(byte[] data, Size dataSize){
        if(mDecodeThread != null){
            mDecodeThread.cancel();
        }
        if (previewFrameRect == null){
          previewFrameRect = mQRCodeManager.getCameraManager().getPreviewFrameRect(captureView.getFrameRect());
        }
        PlanarYUVLuminanceSource planarYUVLuminanceSource =
                new PlanarYUVLuminanceSource(data, dataSize, previewFrameRect);
        mDecodeThread = new DecodeThread(planarYUVLuminanceSource,mDecodeListener);
        mDecodeThread.execute();

    }

    /**
     * The back key is consumed: the result is set to cancelled and the SDK is left, the same as
     * the on-screen back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED);
                gotoMain();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles an album image: the path is resolved only on API 19 and later, so on older versions
     * the bitmap stays null and nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null){
            Bitmap mBitmap = null;
            if (Build.VERSION.SDK_INT >= 19) {
                String imgPath = DocumentUtil.getPath(this, data.getData());
                mBitmap = DocumentUtil.getBitmap(imgPath);
            }

            if(mBitmap != null){
                if(mDecodeThread != null){
                    mDecodeThread.cancel();
                }

                // The image is unpacked to ARGB ints; for example, 640x480 needs 307200 ints, and
                // the whole image is decoded with no cropping.
                int width =  mBitmap.getWidth();
                int height =  mBitmap.getHeight();
                int[] pixels = new int[width * height];
                mBitmap.getPixels(pixels,0,width,0,0,width,height);

                RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(pixels,new Size(width,height));
                mDecodeThread = new DecodeThread(rgbLuminanceSource,mDecodeListener);
                mDecodeThread.execute();
            }
        }
    }

    /**
     * Saves the trimmed nickname, even if empty, and then asks the presenter to connect.
     */
    private void connectBox(String scanResult){
        CLogCatAdapter.i(TAG, "connectBox=" + scanResult);
        String name = mNickName.getText().toString().trim();
        LoginInfoData.getInstance().setNickName(name);

        // When a '?' appears after the first character, the text before it is stored as the
        // download URL; for example, "abc?x=1" stores "abc". A '?' at index 0 is skipped.
        if(!TextUtils.isEmpty(scanResult) && scanResult.indexOf("?") > 0){
            String controlDownloadUrl = scanResult.substring(0 , scanResult.indexOf("?"));
            if(!TextUtils.isEmpty(controlDownloadUrl)){
                LoginInfoData.getInstance().setControlDownloadUrl(controlDownloadUrl);
            }
        }

        mPresenter.connectBox(scanResult,mGetControl);
    }


    /**
     * Resets the stored tip preferences to "0" and clears the all-mute flag. It then opens
     * PTZActivity marked as first login and finishes this screen.
     */
    @Override
    public void showMainActivity() {
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "allMuteTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "entryBigModeTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "bigModeOperationTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "transferSpeaker", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "firstEntryBigModeTipsTime", "0");
        if (QSRemoteControllerSDK.isDoneAllMute()) {
            QSRemoteControllerSDK.setDoneAllMute(false);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("isFirstLogin", true);
        intent.setClass(CaptureActivity.this, PTZActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows "finding box" progress. If the dialog cancels itself or the user cancels it, the box
     * is unbound and the camera and timer restart. The automatic cancel also shows the
     * join-failure message with code 1005.
     */
    @Override
    public void showDialog() {
        startProgressDialog(getResources().getString(R.string.gsdk_control_progress_prompt_findbox), false);
        if (progressDialog != null) {
            progressDialog.setOnLoadingDialogListener(new LoadingDialog.OnLoadingDialogListener() {
                @Override
                public void onAutoCancel() {
                    PromptUtil.prompt(CaptureActivity.this, String.format(LocaleUtils.getUserLocale
                            (QSRemoteControllerSDK.getContext()), QSRemoteControllerSDK.getContext().getString
                            (R.string.gsdk_control_failure_to_join), 1005L), Integer.MAX_VALUE, null);
                    stopProgressDialog();
                    mPresenter.unBindFromBox();
                    restartPreviewAfterDelay();
                    startScanWaitTimer();
                }
                @Override
                public void onManualCancel() {
                    stopProgressDialog();
                    mPresenter.unBindFromBox();
                    restartPreviewAfterDelay();
                    startScanWaitTimer();
                }
            });
        }
    }
    @Override
    public void cancelDialog() {
        stopProgressDialog();
    }

    /**
     * This dialog uses request code 0 and gets no listener here, so none of DialogListener's
     * branches match it.
     */
    @Override
    public void invalidNetwork() {
        SimpleDialogFragment newFragment =
                SimpleDialogFragment.makeConfirmCancel(0, R.string.gsdk_control_prompt_connect_new
                        , QSRemoteControllerSDK.getContext(), false, R.string.gsdk_control_go_setting, R.string
                        .gsdk_control_common_cancel_btn_title);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.show(ft, "dialog");
    }

    /**
     * The title argument is ignored; an empty title is always shown.
     */
    @Override
    public void showQsAlertMessage(String title, String message) {
        super.showAlertDialog("", message, R.string.gsdk_control_i_know);
    }

    @Override
    public void finishView(long errorCode, String errorMessage) {
    }
    /**
     * The dialog is wired to DialogListener, whose branch for this code rebuilds the camera.
     */
    @Override
    public void boxHadUsed(){
        SimpleDialogFragment dialog = SimpleDialogFragment.makeClose(BOX_HAD_USED_REQUEST_CODE, 0, R.string
                .gsdk_control_box_already_occupied, QSRemoteControllerSDK.getContext(), false, R
                .string.gsdk_control_i_know);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        dialog.setListener(DialogListener);
        dialog.show(ft, "dialog");
    }
    /**
     * Offers a customer-service call or dismissal; only the positive button has a branch in
     * DialogListener.
     */
    @Override
    public void showArrearsDisable () {
        SimpleDialogFragment newFragment =
                SimpleDialogFragment.makeConfirmCancel(ARREARS_DISABLE_REQUEST_CODE, 0, R.string
                        .gsdk_control_arrears_disable, QSRemoteControllerSDK.getContext(), false, R.string
                        .gsdk_control_contact_customer_service, R.color.gsdk_control_tip_msg_yellow,  R.string.gsdk_control_i_know, R.color
                        .gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(DialogListener);
        newFragment.show(ft, "dialog");
    }
    /**
     * Rebuilds the camera and shows the message; the scan timer is not restarted here.
     */
    @Override
    public void showErrorMessage(String message){
        restartPreviewAfterDelay();
        PromptUtil.prompt(this,message,Integer.MAX_VALUE,null);
    }
    /**
     * Picks the reaction by error code: 7 is a login error, 1003 and 1004 offer remote control,
     * 1044 and 1045 offer to join in another role, and 1042 leaves the SDK. All other codes
     * unbind, then show either an alert or a short prompt. Only the prompt paths restart the scan
     * timer at the end.
     */
    @Override
    public void showEnterConferenceFailed(long errorCode, String boxNickName) {
        String toastMsg = null;
        if(errorCode == 7L){
            restartPreviewAfterDelay();
            toastMsg = getString(R.string.gsdk_control_login_error);
            mPresenter.unBindFromBox();
        } else if (errorCode == 1004L
                ||errorCode == 1003L) {
            //特权用户登录
            String msg = MessageFormat.format(getString(R.string.gsdk_control_remote_control_box), boxNickName);
            // The box nickname is inserted into the message; the positive button takes remote
            // control and the neutral one unbinds.
            SimpleDialogFragment dialog =
                    SimpleDialogFragment.makeConfirmCancel(DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE, 0, msg,
                            QSRemoteControllerSDK.getContext(), false, R.string.gsdk_control_get_the_remote_control, R.string
                                    .gsdk_control_temporary_remote_control);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialog.setListener(DialogListener);
            dialog.show(ft, "dialog");
        } else if (errorCode == 1044L) {
            // The box is unbound before the dialog so that its positive button can reconnect from
            // scratch.
            mPresenter.unBindFromBox();
            SimpleDialogFragment dialog =
                    SimpleDialogFragment.makeConfirmCancel(USE_OTHER_PCODE1_REQUEST_CODE, 0, R.string
                            .gsdk_control_membership_recommended_for_membership, QSRemoteControllerSDK.getContext(), false, R
                            .string.gsdk_control_used_as_participant, R.string.gsdk_control_i_know);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialog.setListener(DialogListener);
            dialog.show(ft, "dialog");

        } else if (errorCode == 1045L) {
            mPresenter.unBindFromBox();
            SimpleDialogFragment dialog =
                    SimpleDialogFragment.makeConfirmCancel(USE_SELF_PCODE2_REQUEST_CODE, 0, R.string
                            .gsdk_control_sdk_error_use_self_pcode2_message, QSRemoteControllerSDK.getContext(), false, R
                            .string.gsdk_control_sdk_error_use_self_pcode2_positivebuttontext, R.string.gsdk_control_i_know);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialog.setListener(DialogListener);
            dialog.show(ft, "dialog");

        }else if (errorCode == 1042L) {
            // The camera is rebuilt even though gotoMain finishes the screen straight after.
            restartPreviewAfterDelay();
            scanWaitTimer.cancel();
            gotoMain();
        } else {
            restartPreviewAfterDelay();
            mPresenter.unBindFromBox();

            // The long code is cast to int, which keeps its value for every code listed, including
            // 53040.
            switch ((int)errorCode) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 1002:
                case 1006:
                case 1007:
                case 1009:
                case 1011:
                case 1012:
                case 1013:
                case 1024:
                case 1030:
                case 1031:
                case 1032:
                case 1033:
                case 1035:
                case 1100:
                case 1101:
                {
                    // These codes show a blocking system-error alert with the code number filled
                    // in; no prompt is set, so the scan timer stays stopped.
                    String toastStr = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_system_error), errorCode);
                    showAlertDialog("", toastStr, R.string.gsdk_control_i_know);
                }
                break;
                case 1000:
                case 1001:
                case 1005:
                    // Join failures format the code into the message with the user's locale.
                    toastMsg = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_failure_to_join), errorCode);
                    break;
                case 1008:
                    //1008,账号已停用
                case 1051:
                    //1051,该会议所属账号已停用
                    toastMsg = getString(R.string.gsdk_control_account_disable);
                    break;
                case 1014:
                    //1014,主持人已存在
                    toastMsg = getString(R.string.gsdk_control_master_existed);
                    break;
                case 1020:
                    toastMsg = getString(R.string.gsdk_control_master_existed);
                    break;
                case 1021:
                    //1021,您已经加入该会议
                    toastMsg= getString(R.string.gsdk_control_confuser_existed);
                    break;
                case 1022:
                    //1022,该会议已锁定
                    toastMsg =getString(R.string.gsdk_control_conference_locked);
                    break;
                case 1023:
                    //1023,超过会议允许的最大人数
                    toastMsg = getString(R.string.gsdk_control_confuser_overflow);
                    break;
                case 1026:
                    //1026,邮箱或密码错误
                    toastMsg = getString(R.string.gsdk_control_mater_email_pw_error);
                    break;
                case 1027:
                    toastMsg = getString(R.string.gsdk_control_authcode_error);
                    break;
                case 1034:
                    //1034,没有访问会议的记录
                    toastMsg = getString(R.string.gsdk_control_conference_record_unexist);
                    break;
                case 1039:
                    //1039,盒子认证失败，请重新输入
                    toastMsg = getString(R.string.gsdk_control_box_auth_failed);
                    break;
                case 1040:
                    //1040,临时码错误或已过期
                    toastMsg = getString(R.string.gsdk_control_conf_code_error);
                    break;
                case 1041:
                    //1041,账号盒子在会议中
                    toastMsg = getString(R.string.gsdk_control_acc_box_in_conf);
                    break;
                case 1050:
                    //1050,会议密码无效
                    toastMsg = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                                QSRemoteControllerSDK.getContext().getString(R.string
                                .gsdk_control_conference_password_invalid_ask_manager), errorCode);
                    break;
                case 1017:
                    //1017,该会议不存在
                    toastMsg = getString(R.string.gsdk_control_conference_unexist);
                    break;
                case 1018:
                    //1018,会议已经结束
                    toastMsg = getString(R.string.gsdk_control_conference_ended);

                    break;
                case 1019:
                    // 1019,会议等待进入
                    toastMsg = QSRemoteControllerSDK.getContext().getString(R.string
                            .gsdk_control_errorcode_conference_enter_early);

                    break;
                case 1102:
                case 1103:
                    toastMsg = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_no_network), errorCode);
                    break;
                case 50737:
                    //50737 音频会议帐号不支持
                case 52232:
                    //52232 音频会议不支持
                    toastMsg = getString(R.string.gsdk_control_nonsupport_audio_meeting_account);
                    break;
                // For this code, boxNickName holds a timestamp in milliseconds. A null or
                // unparsable value falls back to now, and the date pattern depends on whether the
                // locale is Chinese.
                case 53040:
                    //53040 时间校验错误，boxNickName 中带有时间戳
                {
                    String time = "yyyy-MM-dd HH:mm";
                    if (!LocaleUtils.isZh(QSRemoteControllerSDK.getContext())) {
                        time = "HH:mm,MM dd,yyyy";
                    }
                    long timeStamp = System.currentTimeMillis();
                    if (boxNickName != null) {
                        try {
                            timeStamp = Long.parseLong(boxNickName);
                        } catch (Exception ignore) {
                        }
                    }
                    toastMsg = String.format(getString(R.string
                            .gsdk_control_time_check_err), DateUtil.getDateTime(time, new Date(timeStamp)));
                    break;
                }
                default: {
                    // Unknown codes get the same system-error alert as the listed ones, so the
                    // timer is not restarted.
                    String toastStr = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_system_error), errorCode);
                    showAlertDialog("", toastStr, R.string.gsdk_control_i_know);
                }
                break;
            }
        }
        // The timer always stops here; only a non-empty prompt restarts it, so scanning resumes
        // after messages but not after dialogs.
        scanWaitTimer.cancel();
        if (!TextUtils.isEmpty(toastMsg)) {
            PromptUtil.prompt(this, toastMsg, Integer.MAX_VALUE, null);
            startScanWaitTimer();
        }
    }
    /**
     * Maps the bind status to a dialog: 1 gives a close-only "find failed", 2 gives retry or
     * cancel, and anything else gives a close-only "connect failed". DialogListener handles each
     * of these codes by rebuilding the camera.
     */
    @Override
    public void showBindStatus(long errorCode) {
        if (errorCode == 1) {
            SimpleDialogFragment dialog =
                    SimpleDialogFragment.makeClose(NETWORK_CHECK_REQUEST_CODE, 0, R.string
                            .gsdk_control_connect_prompt_str_findfail, QSRemoteControllerSDK.getContext(), false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialog.show(ft, "dialog");
        } else if (errorCode == 2) {
            SimpleDialogFragment dialog =
                    SimpleDialogFragment.makeConfirmCancel(NETWORK_INTERRUPT_REQUEST_CODE, 0, R.string
                            .gsdk_control_connect_prompt_str_kerrortvboxfail, QSRemoteControllerSDK.getContext(),
                            false,
                            R.string.gsdk_control_retry_connect,
                            R.string.gsdk_control_common_cancel_btn_title);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialog.show(ft, "dialog");
        } else {
            SimpleDialogFragment dialog =
                    SimpleDialogFragment.makeClose(CONNECT_FAIL_REQUEST_CODE, 0, R.string
                            .gsdk_control_connect_prompt_str_connectfail, QSRemoteControllerSDK.getContext(), false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialog.show(ft, "dialog");
        }
    }
    private String getQrCodeString() {
        // Returns null until handleDecode has stored a result.
        return this.mQrCodeString;
    }

    private void getIgnorePcodeAttendee(){
        // 继续忽略非自己的pcode，以普通与会者身份入会
        LoginInfoData.getInstance().setJoinType(2);
        connectBox(getQrCodeString());
    }
    private void getIgnorePcodeCompere(){
        // 继续忽略非自己的pcode，以主持人身份入会

        LoginInfoData.getInstance().setJoinType(1);
        connectBox(getQrCodeString());
    }

    @Override
    public void setPresenter(ScanContract.Presenter presenter) {
        // Rejects a null presenter at once, instead of failing later when a handler uses it.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    /**
     * This and the following callbacks belong to in-conference events and do nothing on the scan
     * screen.
     */
    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {

    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {

    }

    @Override
    public void disconnected(long errorCode) {

    }

    @Override
    public void reConnected() {

    }

    @Override
    public void entryBigConfMode(boolean isEntry, boolean isMaster) {

    }

    @Override
    public void switchBigConfMode(int persons) {

    }

    @Override
    public void shareTips(long shareType) {

    }

    @Override
    public void tipsSelfMute() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {

    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {

    }

    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {

    }

    @Override
    public void controlKickout() {

    }

    @Override
    public void tipsAllMute() {

    }

    @Override
    public void audioOverrunSixteenMix() {

    }

    @Override
    public void changeSpeaker(CConfUserInfo confUserInfo) {

    }

    @Override
    public void monitorByMaster() {

    }

    @Override
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {

    }

    @Override
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {

    }

    private void startScanWaitTimer(){
        // Cancelling first means each call restarts the full 15-second window instead of keeping
        // an earlier countdown.
        scanWaitTimer.cancel();
        scanWaitTimer.start();
    }

    @Override
    public SimpleDialogFragment.SimpleDialogListener getDialogListener() {
        // Gives dialog fragments the same listener that setListener attaches elsewhere.
        return DialogListener;
    }


    //跳转到手动输入BoxID页面
    private void inputBoxID() {
      // Keeps the typed nickname or falls back to the stored one, then opens manual entry and
      // finishes this screen.
      String name = mNickName.getText().toString().trim();
      if (TextUtils.isEmpty(name)) {
        name = LoginInfoData.getInstance().getNickName();
      }
      LoginInfoData.getInstance().setNickName(name);
      Intent intent = new Intent(CaptureActivity.this, InputBoxIDConnectActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
      startActivity(intent);
      finish();
    }

    void gotoContactCustomerService() {
        // Dials only if CALL_PHONE is already granted; without it the click does nothing and no
        // permission is requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100"));
            startActivity(intent);
        }
    }

    /**
     * Runs at once and only while displayed: it tears down the handler and driver, then
     * reinitialises the camera or waits for the surface, and resets zoom to 0 on both the camera
     * and the bar.
     */
    public void restartPreviewAfterDelay() {
        if (mIsDisplay) {
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            mQRCodeManager.getCameraManager().closeDriver();
            // Uses the same rule as onResume: with a live surface the camera starts now; otherwise
            // surfaceCreated will start it.
            if (hasSurface) {
                // The activity was paused but not stopped, so the surface still
                // exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                mQRCodeManager.initCamera(previewSv.getHolder(),this);
                if (handler == null) {
                    handler = new CaptureActivityHandler(this);
                }
            } else {
                // Install the callback(surfaceHolder) and tell the Manager
                // about bugs it should fix.
                previewSv.getHolder().addCallback(this);
                previewSv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            mQRCodeManager.getCameraManager().setZoom(0);
            mZoomBar.setProgress(0);
        }
    }

    //扫码超时调用
    private void scanTimeOut() {
        // While displayed, the preview is frozen and the user is offered manual ID entry or
        // continued scanning. In the background it only logs.
        if (mIsDisplay) {
            mQRCodeManager.getCameraManager().stopPreview();
            SimpleDialogFragment newFragment =
                    SimpleDialogFragment.makeConfirmCancel(SCAN_FAILED_FAIL_REQUEST_CODE, 0, R.string
                            .gsdk_control_scan_filed_please_box_id, QSRemoteControllerSDK.getContext(), false, R
                            .string.gsdk_control_input_box_id, R.color.gsdk_control_tip_msg_yellow,
                            R.string.gsdk_control_continue_scan, R.color
                                    .gsdk_control_dark_gray);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            newFragment.setListener(DialogListener);
            newFragment.show(ft, "dialog");
        } else {
            CLogCatAdapter.i(TAG, "scanTimeOut background run:");
        }
    }


    /**
     * Receives ZBar results, keeps the string for role-change retries, stops the timer, vibrates
     * and connects.
     */
    public void handleDecode(String qrCodeString) {
        mQrCodeString = qrCodeString;
        scanWaitTimer.cancel();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
        CLogCatAdapter.i(TAG, "zbar扫码结果:" + qrCodeString);
        connectBox(qrCodeString);
    }

    public Handler getHandler() {
        // A handler is created only while displayed, so after onPause this returns null.
        if (handler == null && mIsDisplay) {
            handler = new CaptureActivityHandler(this);
        }
        return handler;
    }
}
