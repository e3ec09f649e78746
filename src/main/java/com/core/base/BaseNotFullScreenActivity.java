/*
 * Activity base that clears the window's full-screen flag after BaseActivity.onCreate runs, so its
 * subclasses show the status bar.
 */
package com.core.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

abstract public class BaseNotFullScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
