package com.sellelor.sdk.control.util;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Fragment helpers of the SDK.
 */
public class FragmentUtils {
    /** the fragment's arguments, an empty Bundle set on it first when it has none */
    public static Bundle ensureArguments(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        return arguments;
    }
}
