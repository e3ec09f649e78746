/*
 * Shows a PDF bundled in assets, with a title chosen by the intent's type extra. The file depends
 * only on the user's language: user_guide_en.pdf for English, user_guide_cn.pdf otherwise,
 * whatever the type. Type 0, also the default when the extra is absent, gives the function
 * introduction title. Type 1 gives register protocol, 2 gives user guide, and any other value
 * leaves the layout's title.
 */
package com.ralsaren.control.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.util.LocaleUtils;
import com.github.barteksc.pdfviewer.PDFView;

import java.util.Locale;

/**
 * 用户手册or产品介绍
 */
public class PdfViewActivity extends AppCompatActivity {
    /**
     * Values of the type extra read in onCreate.
     */
    public static final int DESCRIPTION = 0;//产品说明
    public static final int PROTOCOL = 1; //注册协议
    public static final int USE_GUIDE = 2; //用户手册

    private static final String TAG = PdfViewActivity.class.getSimpleName();
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before inflation and string lookups, so the titles and the file suffix follow
        // the chosen language.
        LocaleUtils.changeAppLanguage(this);
        setContentView(R.layout.gnet_control_activity_pdfview);

        pdfView = ((PDFView) findViewById(R.id.pdfView));
        String fileName = getFileName();
        if (!TextUtils.isEmpty(fileName)){
            displayFromAssets(fileName);
        }

        AppBar appBar = ((AppBar) findViewById(R.id.appbar));
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            appBar.setTitle(getString(R.string.gnet_control_function_introduction));
        } else if (type == 1) {
            appBar.setTitle(getString(R.string.gnet_control_register_protocol));
        }else if(type == USE_GUIDE){
            appBar.setTitle(getString(R.string.gnet_control_setting_use_guide));
        }
        setSupportActionBar(appBar.getToolbar());
    }

    /** 加载assets下的文件 */
    private void displayFromAssets(String assetFileName) {
        // Opens at the first page, scrolls vertically and allows swiping.
        pdfView.fromAsset(assetFileName)
                .defaultPage(0)
                .swipeHorizontal(false)
                .enableSwipe(true)
                .load();
    }

    /** 获取加载的文件名 */
    private String getFileName() {
        String suffix = "cn";
        if (LocaleUtils.LOCALE_ENGLISH == LocaleUtils.getUserLocale(this)) {
            suffix = "en";
        }
        // Example: an English user gets user_guide_en.pdf and any other user gets
        // user_guide_cn.pdf. The default locale passed to format does not change the %s
        // substitution.
        String mFileName = String.format(Locale.getDefault(), "user_guide_%s.pdf", suffix);
        CLogCatAdapter.i(TAG, "mFileName=" + mFileName);
        return mFileName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
