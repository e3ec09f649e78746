/*
 * Makes sure a Fragment has an arguments Bundle, so callers can put values straight into the
 * returned Bundle and have them kept on the fragment.
 */
package com.ralsaren.control.util;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Fragment工具
 */
public class FragmentUtils {

    /**
     * 返回Fragment的参数，没有时创建并设置
     */
    public static Bundle ensureArguments(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }
}
