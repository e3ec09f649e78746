/*
 * Lets the user pick Chinese or English and applies that choice to both the app locale and the
 * remote-control SDK. The list has two rows whose bean ids double as selection indexes; the
 * current user locale chooses the initial highlight. Tapping a row only moves the highlight, and
 * nothing is applied until the title-bar text is tapped. Applying shows a progress dialog and
 * posts closeRunnable on the application handler, which finishes with RESULT_OK 1.5 seconds later;
 * onDestroy removes that pending runnable. The many empty onCb callbacks come from the HTTP base
 * class, and this screen issues no requests.
 */
package com.ralsaren.control.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.adapter.SettingCommonAdapter;
import com.ralsaren.control.bean.Setting.SettingCommonBean;
import com.ralsaren.control.components.ActionItem;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.util.LocaleUtils;
import com.core.base.BaseHttpActivity;
import com.core.base.IPresenter;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.sdk.QSRemoteControlSDKConstants;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换语言页面
 */
public class SwitchLanguageActivity extends BaseHttpActivity implements View.OnClickListener, ActionItem.OnActionItemClickListener, AdapterView.OnItemClickListener {

    private final String TAG = SwitchLanguageActivity.class.getSimpleName();

    private AppBar mAppBar;
    private ListView mLanguageList;
    private TextView rightTv;
    private TextView mSwitchLanguageTips;
    private SettingCommonAdapter mLanguageAdapter;
    /**
     * These two values serve as both the bean ids in the list and the adapter's selected id, so
     * the click handlers compare against them directly.
     */
    private final int LANGUAGE_CHINESE_INDEX = 0;
    private final int LANGUAGE_ENGLISH_INDEX = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing this window flag lets the status bar show on this screen even if the window was
        // created fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData() {
        initLanguageList();
    }

    /**
     * Needs mLanguageList from getViews, because setAdapter is called on it here.
     */
    private void initLanguageList() {
        List<SettingCommonBean> listItems = new ArrayList<>();
        SettingCommonBean item = new SettingCommonBean();
        item.id = LANGUAGE_CHINESE_INDEX;
        item.title = getString(R.string.gnet_control_box_language_chinese);
        listItems.add(item);
        SettingCommonBean englishItem = new SettingCommonBean();
        englishItem.id = LANGUAGE_ENGLISH_INDEX;
        englishItem.title = getString(R.string.gnet_control_box_language_english);
        listItems.add(englishItem);

        mLanguageAdapter = new SettingCommonAdapter(this, listItems, R.layout.gnet_control_switch_language_list_item);
        // Any language other than Chinese selects the English row, compared case-insensitively.
        // For example, a user locale of "fr" gives index 1 and "zh" gives index 0.
        mLanguageAdapter.setSelectedID((!LocaleUtils.getUserLocale(this).getLanguage().equalsIgnoreCase(LocaleUtils.LOCALE_CHINESE.getLanguage())) ? LANGUAGE_ENGLISH_INDEX : LANGUAGE_CHINESE_INDEX);
        mLanguageList.setAdapter(mLanguageAdapter);
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_layout_switch_language);
        mAppBar = (AppBar) findViewById(R.id.switch_language_toolbar);
        setSupportActionBar(mAppBar.getToolbar());
        mLanguageList = (ListView) findViewById(R.id.language_list);
        rightTv = (TextView) findViewById(R.id.id_title_bar_right_tv);
        mSwitchLanguageTips = (TextView) findViewById(R.id.switch_language_tips);
    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void setListeners() {
        // The up button finishes with RESULT_CANCELED, so the caller can tell a dismissal apart
        // from an applied language change (RESULT_OK in close).
        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mLanguageList.setOnItemClickListener(this);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the adapter has not been built yet, the tap does nothing.
                if (mLanguageAdapter != null) {
                    CLogCatAdapter.i(TAG, "saveLanguage：" + mLanguageAdapter.getSelectedID());

                    // The dialog is shown as non-cancelable, so the user cannot act during the
                    // delayed close. close() is what dismisses it.
                    startProgressDialog(getString(R.string.gnet_control_switching_language), false);
                    // 更新语言
                    LocaleUtils.updateLocale(SwitchLanguageActivity.this, mLanguageAdapter.getSelectedID() == LANGUAGE_CHINESE_INDEX ? LocaleUtils.LOCALE_CHINESE : LocaleUtils.LOCALE_ENGLISH);
                    // 切换语言
                    QSRemoteControlCreator.getRemoteControlSDK().setLanguage(getApplicationContext(), (mLanguageAdapter.getSelectedID() == LANGUAGE_CHINESE_INDEX) ? QSRemoteControlSDKConstants.Language.CHINESE : QSRemoteControlSDKConstants.Language.ENGLISH);

                    // 延时关闭页面
                    TvBoxControl.getInstance().getHandler().postDelayed(closeRunnable, 1500);
                }
            }
        });
    }

    /**
     * Runs only from closeRunnable, after the locale and the SDK language have both been updated.
     */
    private void close() {
        stopProgressDialog();
        // 修改成功,设置标志返回结果
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 关闭页面
     */
    final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending close stops close() from running on a destroyed activity when the
        // screen is left within the 1500 ms delay.
        TvBoxControl.getInstance().getHandler().removeCallbacks(closeRunnable);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void onCbGetBoxVersion(CbGetBoxVersion result) {

    }

    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew result) {

    }

    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew result) {

    }

    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew result) {

    }

    @Override
    public void onCbLogout(CbLogout result) {

    }

    @Override
    public void onCbBoxAccountStatus(CbBoxAccountStatus result) {

    }

    @Override
    public void onCbCheckUserInConference(CbCheckUserInConference result) {

    }

    @Override
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew result) {

    }

    @Override
    public void onCbGetUserIcon(CbGetUserIcon result) {

    }

    @Override
    public void onCbApplyNew(CbApplyNew result) {

    }

    @Override
    public void onCbGetUserInfo(CbGetUserInfo result) {

    }

    @Override
    public void onCbResetRequestNew(CbResetRequestNew result) {

    }

    @Override
    public void onCbRemoteServerList(CbRemoteServerList result) {

    }

    @Override
    public void onCbGetSiteConfig(CbGetSiteConfig result) {

    }

    @Override
    public void onCbBoxConferences(CbBoxConferences result) {

    }

    @Override
    public void onCbGetDomainIp(CbGetDomainIp result) {

    }

    @Override
    public void onCbGetBillingCode(CbGetBillingCode result) {

    }

    @Override
    public void onItemClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_about://关于我们
                Intent intent = new Intent(this, AboutActivity.class);//去关于我们
                intent.addFlags(262144);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the clicked row's id as the selection and redraws the list so the highlight
        // moves. The language is not applied here.
        mLanguageAdapter.setSelectedID((int) id);
        mLanguageAdapter.notifyDataSetChanged();
    }
}
