/*
 * Shows the settings About screen: the app version, contact actions for email and phone, links to
 * a protocol web page and the user guide PDF, and a version row that starts an update download.
 * getViews binds the rows that setListeners and showTipsUpdate use later, so it must run before
 * either of them touches a row. Each resume registers the activity with the default EventBus and
 * refreshes the update hint. A version update event refreshes the hint again and then calls
 * checkVersionUpdate.
 */
package com.ralsaren.control.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ActionItem;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;
import com.tencent.open.utils.Util;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;

/**
 * 描述  设置的关于页面
 */
public class AboutActivity extends BaseActivity {

    private final String TAG = AboutActivity.class.getSimpleName();
    /**
     * Rows bound in getViews; they stay null until then, and the listeners and the update hint
     * dereference them.
     */
    private ActionItem mItemEmail;
    private ActionItem mItemServicePhone;
    private ActionItem mItemProtocol;
    private ActionItem mItemDescription;
    private ActionItem mItemVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered guard stops a resume after a pause from registering the same subscriber
        // again. Registration lasts until onDestroy, so events still arrive while the screen is
        // paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every return to the foreground, so an update state that changed while the screen
        // was away is shown.
        showTipsUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onResume; the check covers a destroy that happens without
        // a prior resume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void getViews() {
        // Inflates the layout first, because every findViewById below needs it.
        setContentView(R.layout.gnet_control_activity_about);
        AppBar appBar = (AppBar) findViewById(R.id.about_appbar);
        setSupportActionBar(appBar.getToolbar());
        appBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                finish();
            }
        });
        TextView versionText = (TextView) findViewById(R.id.about_version);
        // The version resource is a MessageFormat pattern, and the version string from
        // Util.getAppVersion is substituted for its argument.
        versionText.setText(MessageFormat.format(getString(
                R.string.gnet_control_version), Util.getAppVersion(AboutActivity.this)));
        mItemEmail = (ActionItem) findViewById(R.id.about_item_email);
        mItemServicePhone = (ActionItem) findViewById(R.id.about_item_phone);
        mItemProtocol = (ActionItem) findViewById(R.id.about_item_protocol);
        mItemDescription = (ActionItem) findViewById(R.id.about_item_description);
        mItemVersion = (ActionItem) findViewById(R.id.version);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void setListeners() {
        mItemEmail.setActionItemClickListener(new ActionItem.OnActionItemClickListener() {
            @Override
            public void onItemClicked(View view) {
                // ACTION_SENDTO with a mailto URI targets only mail apps. resolveActivity checks
                // that one exists, since startActivity would throw ActivityNotFoundException
                // without one; in that case a toast tells the user no mailbox is installed.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                Uri data = Uri.parse("mailto:service@support.example");
                intent.setData(data);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(AboutActivity.this,
                            getString(R.string.gnet_control_have_not_installed_mailbox), Toast.LENGTH_LONG).show();
                }
            }
        });

        mItemServicePhone.setActionItemClickListener(new ActionItem.OnActionItemClickListener() {
            @Override
            public void onItemClicked(View view) {
                // Calls directly only when CALL_PHONE is already granted. Otherwise ACTION_DIAL
                // opens the dialer with the number filled in, which needs no permission. No
                // permission request is made here.
                if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:400-000-0000"));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
                }
            }
        });

        mItemProtocol.setActionItemClickListener(new ActionItem.OnActionItemClickListener() {
            @Override
            public void onItemClicked(View view) {
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                // Type 1 is the extra WebViewActivity receives for this row.
                intent.putExtra("type", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        mItemDescription.setActionItemClickListener(new ActionItem.OnActionItemClickListener() {
            @Override
            public void onItemClicked(View view) {
                Intent intent = new Intent(AboutActivity.this, PdfViewActivity.class);
                // USE_GUIDE (2) makes PdfViewActivity show the user guide title.
                intent.putExtra("type", PdfViewActivity.USE_GUIDE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        mItemVersion.setActionItemClickListener(new ActionItem.OnActionItemClickListener() {
            @Override
            public void onItemClicked(View view) {
                // The click does not consult isNeedUpdate; what happens when no update exists is
                // left to SystemUpdate.
                SystemUpdate.getInstance().startDownloadFile(AboutActivity.this);
            }
        });
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * Restyles the version row from SystemUpdate's current answer. When an update is needed, it
     * adds a red dot beside the left label and shows primary-coloured "update now" text. Otherwise
     * it clears the dot and shows gray "already latest" text, so a row that showed the dot earlier
     * is reset.
     */
    private void showTipsUpdate() {
        //如果不支持版本升级返回
        if (!TvBoxControl.getInstance().isSupportUpdate()) {
            // If updates are unsupported, the row keeps whatever state it was last given, which is
            // the layout's own state on first display.
            return;
        }
        if (SystemUpdate.getInstance().isNeedUpdate()) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.gnet_control_red_dot_bg);
            // setCompoundDrawables uses the drawable's own bounds, so setBounds must come first;
            // the dot is 10dp square, converted to pixels by dip2px.
            drawable.setBounds(0, 0, DensityUtil.instance(this).dip2px(10), DensityUtil.instance(this).dip2px(10));
            mItemVersion.getLeftLabel().setCompoundDrawablePadding(DensityUtil.instance(this).dip2px(5));
            mItemVersion.getLeftLabel().setCompoundDrawables(null, null, drawable, null);
            mItemVersion.setRightLabelColor(ContextCompat.getColor(this, R.color.gnet_control_app_color_primary));
            mItemVersion.setRightLabelText(getString(R.string.gnet_control_update_now));
        } else {
            mItemVersion.getLeftLabel().setCompoundDrawables(null, null, null, null);
            mItemVersion.setRightLabelColor(ContextCompat.getColor(this, R.color.gnet_control_font_gray));
            mItemVersion.setRightLabelText(getString(R.string.gnet_control_the_latest_version_already));
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so touching
     * views here is allowed. It only arrives while the activity is registered, between onResume
     * and onDestroy.
     */
    public void onEventMainThread(CoreEvents.VersionUpdateEvent versionUpdateEvent) {
        CLogCatAdapter.i(TAG, "CoreEvents.versionUpdateEvent");
        showTipsUpdate();
        checkVersionUpdate();
    }
}
