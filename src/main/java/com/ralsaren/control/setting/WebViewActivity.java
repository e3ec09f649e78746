/*
 * Shows one of three fixed help or legal web pages, chosen by the int "type" extra, which defaults
 * to DESCRIPTION. onCreate picks the URL and the matching app bar title from that type. The page
 * is loaded into a JavaScript-enabled ProgressWebView when a URL exists and the network is
 * connected. Otherwise the content area is replaced by a centered "network invalid" message.
 */
package com.ralsaren.control.setting;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.util.LocaleUtils;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.view.ProgressWebView;

/**
 * 用于加载WebView的Activity 使用范围:App中，#使用说明 #注册协议 等
 */

public class WebViewActivity extends AppCompatActivity {
    /**
     * These are the accepted values of the "type" extra. Any other value leaves the URL null and
     * the title unset, which leads to the offline message.
     */
    public static final int DESCRIPTION = 0;//使用说明
    public static final int PROTOCOL = 1;// 注册协议
    public static final int USE_GUIDE = 2;//线上说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the layout is inflated and before any string is read, so whatever
        // locale it applies is in effect for them.
        LocaleUtils.changeAppLanguage(this);
        setContentView(R.layout.gnet_control_activity_webview);
        String url = null;
        int type = getIntent().getIntExtra("type", DESCRIPTION);
        if (type == DESCRIPTION) {//使用说明
            url = "https://meetservice.vendor.example/boxs/mobileManual";

        } else if (type == PROTOCOL) {//注册协议
            StringBuilder protocol = new StringBuilder();
            protocol.append("https://www.vendor.example/terms");

            //语言环境
            String currentLanguage = LocaleUtils.getUserLocale(this).getLanguage().toLowerCase();
            // The language is lowercased before comparison, so "ZH" keeps the base terms URL. Any
            // other language, such as "de", gets the "/en" suffix.
            if (!"zh".equals(currentLanguage)) {
                protocol.append("/").append("en");
            }
            url = protocol.toString();
        } else if (type == USE_GUIDE) {//线上说明
            url = "https://meetservice.vendor.example/boxs/mobileManual";
        }
        AppBar appBar = (AppBar) findViewById(R.id.appbar);
        //设置标题
        if (type == DESCRIPTION) {
            appBar.setTitle(getString(R.string.gnet_control_function_introduction));
        } else if (type == PROTOCOL) {
            appBar.setTitle(getString(R.string.gnet_control_register_protocol));
        } else if (type == USE_GUIDE) {
            appBar.setTitle(getString(R.string.gnet_control_setting_use_guide));
        }
        setSupportActionBar(appBar.getToolbar());
        appBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                finish();
            }
        });
        ProgressWebView webview = (ProgressWebView) findViewById(R.id.webview);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setJavaScriptEnabled(true);
        // Both a null URL from an unknown type and a lack of connectivity fall through to the
        // message branch.
        if (!TextUtils.isEmpty(url) && NetworkUtils.isConnected(this)) {
            // 通过post加载url
            loadurl(webview, url);
        } else {
            PercentRelativeLayout mainLayout = (PercentRelativeLayout) findViewById(R.id.app_version_ctn);
            // This clears everything in that container, the web view included, before the message
            // is added.
            mainLayout.removeAllViews();
            TextView textView = new TextView(this);

            PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(
                    PercentRelativeLayout.LayoutParams.WRAP_CONTENT, PercentRelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(PercentRelativeLayout.CENTER_IN_PARENT, PercentRelativeLayout.TRUE);
            textView.setLayoutParams(params);

            textView.setLayoutParams(params);
            textView.setText(getString(R.string.gnet_control_network_invalid_please));
            // getDimension returns pixels, so the size is set in pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.gnet_control_font_large));
            textView.setTextColor(getResources().getColor(R.color.gnet_control_main_text_color));
            mainLayout.addView(textView);
        }
    }

    private void loadurl(final WebView view, final String url) {
        // Posting delays loadUrl until the view's message queue runs the runnable, so the load
        // starts after onCreate returns.
        view.post(new Runnable() {

            @Override
            public void run() {
                view.loadUrl(url);

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
