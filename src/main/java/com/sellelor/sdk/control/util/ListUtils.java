package com.sellelor.sdk.control.util;

import java.util.List;

/**
 * List helpers of the SDK.
 */
public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
