/*
 * Base for fragments that wraps each subclass's view in a shared frame, inflated once in onCreate,
 * which holds four alternative toolbars plus tips and reconnect areas. onCreate asks the subclass
 * for its mode, presenter, title and toolbar type. onCreateView then lets the subclass build its
 * own views, and onActivityCreated loads its data. The mode decides which lifecycle pair starts
 * and stops the presenter. Toolbar clicks go to the abstract left and right handlers, and helpers
 * show a loading dialog with a one-minute auto-close timer on the app handler, alert dialogs,
 * toasts and the soft keyboard, or leave for the main or free-entry screen.
 */
package com.core.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.QsAlertDialog;
import com.ralsaren.control.components.QsDialog;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.ralsaren.control.view.IconButton;
import com.ralsaren.control.view.LoadingDialog;
import com.ralsaren.control.ui.view.ShowcaseView;

/**
 * Fragments base class
 * <p/>
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Chosen by getToolBar and applied in setCommonToolBarType: each value except NO_TOOL_BAR
     * makes exactly one of the four toolbar views visible and hides the other three, while
     * NO_TOOL_BAR hides all four.
     */
    public enum TOOL_BAR_TYPE {
        NO_TOOL_BAR, COMMON_TOOL_BAR, ATTENDEES_TOOL_BAR, METTING_MANAGE_TOOL_BAR, PTZ_TOOL_BAR
    }

    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Presenter lifecycle modes returned by getMode: ALL starts the presenter in onCreate and
     * stops it in onDestroy, LIVE starts it in onResume and stops it in onPause, and NONE is never
     * started by these callbacks.
     */
    protected static final int MAIN_BUSSINESS_MODE_NONE = 1;
    protected static final int MAIN_BUSSINESS_MODE_LIVE = 2;
    protected static final int MAIN_BUSSINESS_MODE_ALL = 3;
    protected BaseActivity mBaseActivity;
    protected LayoutInflater mInflater = null;
    protected TextView topBackbn, topTitle;
    protected IconButton showMode,meeting_tool_back;
    protected Button exitConf, conf_list;
    private ViewGroup topContentView;
    private RelativeLayout commonToolbar;
    protected LoadingDialog progressDialog;
    protected QsDialog mQsDialog = null;
    /**
     * Set only by setCommonToolBarType; stays null when getToolBar returned null.
     */
    private TOOL_BAR_TYPE mType;
    /**
     * Holds NONE until onCreate overwrites it with getMode().
     */
    protected int mode = MAIN_BUSSINESS_MODE_NONE;

    protected ShowcaseView mShowcaseView;
    protected TextView mNewAttendeeTips, mVoipTips;
    protected TextView mMessageTips;
    protected LinearLayout contentFrame, mReconnectArea;
    protected ViewGroup tipsView;
    private PercentRelativeLayout attendeesToolbar;
    protected TextView onlineAttendees = null;
    private RelativeLayout meetingManageToolBar;
    private RelativeLayout pztToolBar;
    /**
     * Posted on the application handler by startProgressDialog to close a loading dialog still
     * showing after a minute; it also clears the field so the next start builds a fresh dialog.
     */
    final Runnable closeDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.closeDismiss();
                progressDialog = null;
            }
        }
    };


    /**
     * 获取屏幕宽度
     *
     * @return
     */
    protected int getActivityWidth() {
        // Reads the screen width through the application context, so it does not depend on the
        // fragment being attached.
        return DensityUtil.instance(TvBoxControl.getContext()).getScreenWidth();
    }

    /**
     * When the back key click, that need to be processed
     */
    protected abstract void onBackKeyClick();

    /**
     * Processing left back button  click
     */
    protected abstract void onLeftBackButtonClick();

    /**
     * Processing right button click
     */
    protected abstract void onRightButtonClick();

    /**
     * Public method that calls the processing of back key
     */
    public void backKeyClick() {
        onBackKeyClick();
    }

    /**
     * 弹窗
     */
    private void initPopWindow() {
    }

    /**
     * Only the attendees toolbar has a left text view; under any other type the call is ignored,
     * and null or empty text leaves the current text unchanged. mType must be non-null here,
     * because a switch on a null enum throws NullPointerException.
     */
    protected void setLeftText(String text) {
        switch (mType) {
            case ATTENDEES_TOOL_BAR:
                if (!TextUtils.isEmpty(text)) {
                    onlineAttendees.setText(text);
                }
                break;

            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMode, getPresenter, getTitle and getToolBar are called from inside super.onCreate, so
        // a subclass must be able to answer them before its own onCreate body has run.
        mode = getMode();
        if (mode == MAIN_BUSSINESS_MODE_ALL) {
            if (getPresenter() != null) {
                getPresenter().start();
            }
        }

        // The whole frame is inflated here, before any view exists, so onCreateView can return it
        // later; passing null as the parent leaves it unattached until the framework adds it.
        topContentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.gnet_control_fragment_base, null);
        mShowcaseView = (ShowcaseView) topContentView.findViewById(R.id.showcaseView);
        mNewAttendeeTips = (TextView) topContentView.findViewById(R.id.new_attendee_tips);
        mVoipTips = (TextView) topContentView.findViewById(R.id.voip_tips);
        contentFrame = (LinearLayout) topContentView.findViewById(R.id.content_frame);
        mReconnectArea = (LinearLayout) topContentView.findViewById(R.id.reconnect_area);
        commonToolbar = (RelativeLayout) topContentView.findViewById(R.id.common_tool_bar);
        tipsView = (ViewGroup) topContentView.findViewById(R.id.tips_view);
        attendeesToolbar = (PercentRelativeLayout) topContentView.findViewById(R.id.attendes_tool_bar);
        meetingManageToolBar = (RelativeLayout) topContentView.findViewById(R.id.metting_manage_tool_bar);
        pztToolBar = (RelativeLayout) topContentView.findViewById(R.id.ptz_title_area);
        onlineAttendees = (TextView) topContentView.findViewById(R.id.online_attendees);
        mMessageTips = (TextView) topContentView.findViewById(R.id.message_tips);
        showMode = (IconButton) topContentView.findViewById(R.id.show_mode);
        // Both the show-mode icon and the exit button route to onRightButtonClick; the
        // conference-list button, back text, back area and meeting-tool back icon all route to
        // onLeftBackButtonClick.
        showMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightButtonClick();

            }
        });
        conf_list = (Button) topContentView.findViewById(R.id.conf_list);

        exitConf = (Button) topContentView.findViewById(R.id.exitConf);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gnet_control_exit);
        // One 64 dp square size, converted to pixels, is used as the bounds of both top icons, so
        // the exit and list buttons draw their icons at the same size above their text.
        int width = DensityUtil.instance(TvBoxControl.getContext()).dip2px(64);
        exitConf.setCompoundDrawablePadding(1);
        drawable.setBounds(0, 0, width, width);
        exitConf.setCompoundDrawables(null, drawable, null, null);
        exitConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightButtonClick();

            }
        });
        conf_list = (Button) topContentView.findViewById(R.id.conf_list);
        Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.gnet_control_conf_list);
        conf_list.setCompoundDrawablePadding(1);
        drawable1.setBounds(0, 0, width, width);
        conf_list.setCompoundDrawables(null, drawable1, null, null);
        conf_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftBackButtonClick();

            }
        });
        topBackbn = (TextView) topContentView.findViewById(R.id.back);
        topBackbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftBackButtonClick();

            }
        });

        View back_area = topContentView.findViewById(R.id.back_area);
        back_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftBackButtonClick();

            }
        });
        meeting_tool_back = (IconButton) topContentView.findViewById(R.id.metting_tool_back);
        meeting_tool_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftBackButtonClick();

            }
        });
        topTitle = (TextView) topContentView.findViewById(R.id.title_tv);
        String title = getTitle();
        // A null or empty title becomes "", so the title view is always given a string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        topTitle.setText(title);

        setCommonToolBarType(getToolBar());
        initPopWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TvBoxControl.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
        // MODE_ALL is skipped here because it stops in onDestroy. For MODE_LIVE, stop() can be
        // called twice, after onPause and here. The presenter's stop() must tolerate repeated
        // calls, and getPresenter() may return null.
        if (mode != MAIN_BUSSINESS_MODE_ALL && getPresenter() != null) {
            getPresenter().stop();
        }
        stopProgressDialog();
        CLogCatAdapter.i(TAG, getClass().getName() + ":onDestroyView");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by initView is handed only to getViews; the fragment's root is still
        // topContentView from onCreate, so onCreate must have run first.
        View view = initView(inflater, container);
        getViews(view); //初始化
        setViewsValue(); //设置值
        setListeners(); //设置监听

        return topContentView;
    }


    protected void forceQuitConference() {
        Intent intent = new Intent();
        // Logged-in users return to MainActivity and others to FreeEntryActivity; the hosting
        // activity is finished after the start so it does not remain underneath.
        if (SpfUtil.getInstance(getActivity()).getLogin()) {
            intent.setClass(getActivity(), MainActivity.class);
        } else {
            intent.setClass(getActivity(), FreeEntryActivity.class);
        }
        intent.addFlags(294912);
        startActivity(intent);
        getActivity().finish();
    }
    protected void gotoMainActivity() {
        // The upgrade check is started only when the app supports updates and a forced update is
        // pending; navigation then proceeds regardless of its outcome.
        if (TvBoxControl.getInstance().isSupportUpdate() && SystemUpdate.getInstance().isForceUpdate()) {
            SystemUpdate.getInstance().checkUpgrade(TvBoxControl.getContext());
        }

        Intent intent = new Intent();
        if (SpfUtil.getInstance(getActivity()).getLogin()) {
            intent.setClass(getActivity(), MainActivity.class);
        } else {
            intent.setClass(getActivity(), FreeEntryActivity.class);
        }

        intent.addFlags(262144);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Method to initialize views
     *
     * @param inflater
     * @param container
     * @return
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * Method to initialize variables
     */
    protected abstract void initData();

    /**
     * Method to initialize the interview file
     *
     * @param view
     */
    protected abstract void getViews(View view);

    /**
     * Used to set the properties of interview file
     */
    protected abstract void setViewsValue();

    /**
     * Used to set the listener
     */
    protected abstract void setListeners();


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can rely on the views already found by getViews.
        initData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mBaseActivity stays null when the host is not a BaseActivity, so subclasses must check
        // it before use.
        if (activity instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mode == MAIN_BUSSINESS_MODE_ALL) {
            if (getPresenter() != null) {
                getPresenter().stop();
            }
        }
        CLogCatAdapter.i(TAG, getClass().getSimpleName() + ":BaseFragment onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        CLogCatAdapter.i(TAG, getClass().getSimpleName() + ":BaseFragment onResume,mode=" + mode);
        if (mode == MAIN_BUSSINESS_MODE_LIVE) {
            if (getPresenter() != null) {
                getPresenter().start();
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        CLogCatAdapter.i(TAG, getClass().getSimpleName() + ":BaseFragment onPause,mode=" + mode);
        if (mode == MAIN_BUSSINESS_MODE_LIVE) {
            if (getPresenter() != null) {
                getPresenter().stop();
            }
        }

    }

    /**
     * Start the progress dialog
     *
     * @param msg
     */
    protected void startProgressDialog(String msg, boolean isCancelable) {
        // An existing dialog is reused, so msg only takes effect when the dialog is first built; a
        // second call while one exists keeps the old message.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), msg);
        }
        progressDialog.getWindow().clearFlags(6);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        // Each call replaces any pending 60 000 ms timer with a new one, so the dialog closes a
        // minute after the latest start. The timer is also cleared by stopProgressDialog while the
        // dialog is showing, or by onDestroyView.
        TvBoxControl.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
        TvBoxControl.getInstance().getHandler().postDelayed(closeDismissRunnable, 60 * 1000);//打开一分钟之后自动关闭
        progressDialog.show();
    }

    /**
     * Same as the two-argument version except that the delay is passed on to the dialog's
     * show(int); the one-minute auto-close timer is armed the same way.
     */
    protected void startProgressDialog(String msg, boolean isCancelable, int delayMilliesCancelable) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), msg);
        }
        progressDialog.getWindow().clearFlags(6);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        TvBoxControl.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
        TvBoxControl.getInstance().getHandler().postDelayed(closeDismissRunnable, 60 * 1000);//打开一分钟之后自动关闭
        progressDialog.show(delayMilliesCancelable);
    }

    /**
     * Close the progress dialog
     */
    protected void stopProgressDialog() {
        CLogCatAdapter.i(TAG, getClass().getSimpleName() + ":stopProgressDialog");
        // Nothing happens when no dialog exists or it is no longer showing; otherwise the listener
        // is cleared and the field nulled so a later start creates a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            TvBoxControl.getInstance().getHandler().removeCallbacks(closeDismissRunnable);
            progressDialog.dismiss();
            progressDialog.setOnCancelListener(null);
            progressDialog = null;

        }
    }

    /**
     * Show the dialog
     */
    protected void showDialog() {
        // The dialog is built once, made non-cancelable by back key or outside touch, and reused;
        // showing it again while visible is skipped.
        if (mQsDialog == null) {
            mQsDialog = new QsDialog(getActivity());
            mQsDialog.setCancelable(false);
            mQsDialog.setCanceledOnTouchOutside(false);
        }
        if (!mQsDialog.isShowing())
            mQsDialog.show();
    }

    /**
     * close the dialog
     */
    protected void cancelDialog() {
        // Does nothing when the dialog was never created or is already hidden; the instance is
        // kept for the next showDialog.
        if (mQsDialog != null && mQsDialog.isShowing())
            mQsDialog.cancel();
    }

    /**
     * show toast
     *
     * @param message message to display
     */
    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * show notice dialog
     *
     * @param title   title
     * @param message message to display
     */
    protected void showAlertDialog(String title, String message) {
        // Single-button notice whose OK button just dismisses the dialog.
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gnet_control_dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        QsAlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same notice, but the OK button runs the caller's listener, which is then responsible for
     * dismissing the dialog if needed.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener mOnClickListener) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gnet_control_dialog_ok, mOnClickListener);
        QsAlertDialog dialog = builder.create();
        dialog.show();
    }

    protected void showAlertDialog(String title, String message, int textId) {
        // Shows nothing when textId is zero or negative; otherwise that string resource labels the
        // single dismissing button.
        if (textId > 0) {
            QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            QsAlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    protected void showAlertDialog(String title, String message, int cancelBtnId, int okBtnId, DialogInterface.OnClickListener mCancelListener, DialogInterface.OnClickListener okLister) {
        // Shows nothing unless both ids are positive.
        if (cancelBtnId > 0 && okBtnId > 0) {
            QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message);
            // The cancel listener is bound to the positive slot and the confirm listener to the
            // negative slot, so callers must pass them in that order.
            builder.setPositiveButton(R.string.gnet_control_dialog_cancel, mCancelListener);
            builder.setNegativeButton(R.string.gnet_control_dialog_sure, okLister);
            QsAlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener mCancelListener, DialogInterface.OnClickListener okLister) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.gnet_control_dialog_cancel, mCancelListener);
        builder.setNegativeButton(R.string.gnet_control_dialog_sure, okLister);
        QsAlertDialog dialog = builder.create();
        dialog.show();
    }

    protected abstract IPresenter getPresenter();

    protected abstract int getMode();

    protected abstract String getTitle();

    protected abstract TOOL_BAR_TYPE getToolBar();


    /**
     * A null text is ignored. Text longer than 12 characters is cut to its first 11 plus "...", so
     * a 15-character title becomes 14 characters, while a 12-character title is shown unchanged;
     * the title is also made visible again after hideTopTitle.
     */
    protected void setTopTitle(String text) {
        if (null != text) {
            String tempTxt = null;
            if (text.length() > 12) {
                tempTxt = text.substring(0, 11) + "...";
            } else {
                tempTxt = text;
            }
            topTitle.setText(tempTxt);
            topTitle.setVisibility(View.VISIBLE);
        }

    }

    protected void hideTopTitle() {
        topTitle.setVisibility(View.GONE);
    }


    /**
     * open imm
     */
    public void showInputMethodPanel() {
        // Requests the keyboard for the activity's currently focused view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getActivity().getCurrentFocus(), 2);
        imm.toggleSoftInput(2, 1);
    }

    /**
     * hint imm
     */
    public void hideInputMethodPanel() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide from, so the call is skipped.
        if (imm != null && getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    private void setCommonToolBarType(TOOL_BAR_TYPE type) {
        // With a null type nothing is changed, so every toolbar keeps the visibility set in the
        // layout.
        if (type != null) {
            mType = type;

            switch (mType) {
                case COMMON_TOOL_BAR:
                    meetingManageToolBar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    pztToolBar.setVisibility(View.GONE);
                    commonToolbar.setVisibility(View.VISIBLE);
                    break;
                case ATTENDEES_TOOL_BAR:
                    commonToolbar.setVisibility(View.GONE);
                    meetingManageToolBar.setVisibility(View.GONE);
                    pztToolBar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.VISIBLE);
                    break;
                case METTING_MANAGE_TOOL_BAR:
                    commonToolbar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    pztToolBar.setVisibility(View.GONE);
                    meetingManageToolBar.setVisibility(View.VISIBLE);
                    break;
                case PTZ_TOOL_BAR:
                    commonToolbar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    meetingManageToolBar.setVisibility(View.GONE);
                    pztToolBar.setVisibility(View.VISIBLE);
                    break;
                case NO_TOOL_BAR:
                    meetingManageToolBar.setVisibility(View.GONE);
                    attendeesToolbar.setVisibility(View.GONE);
                    pztToolBar.setVisibility(View.GONE);
                    commonToolbar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }

    protected void showCustomerServiceDialog(String title, String message, int cancelBtnId, int okBtnId, DialogInterface.OnClickListener mCancelListener, DialogInterface.OnClickListener okLister) {
        QsAlertDialog.Builder builder = new QsAlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        if (cancelBtnId != 0) {
            builder.setPositiveButton(cancelBtnId, mCancelListener);
        } else {
            builder.setPositiveButton(R.string.gsdk_control_i_know, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
        }
        if (okBtnId != 0) {
            builder.setNegativeButton(okBtnId, okLister);
        } else {
            // The default negative button opens the phone dialer with a fixed number; any
            // exception from starting the activity, such as a device with no dialer, is caught and
            // printed instead of crashing.
            builder.setNegativeButton(R.string.gsdk_control_contact_cervice, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:4000000000"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        QsAlertDialog dialog = builder.create();
        dialog.show();
    }

}
