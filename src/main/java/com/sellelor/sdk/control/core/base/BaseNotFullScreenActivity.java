/*
 * Runs BaseActivity's full setup, then clears the fullscreen flag it set, so the status bar stays
 * visible.
 */
package com.sellelor.sdk.control.core.base;

import android.os.Bundle;
import android.view.WindowManager;

public abstract class BaseNotFullScreenActivity extends  BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
