/*
 * Asks for runtime permissions in an activity of its own and reports the outcome through
 * setResult. A caller starts it with startActivityForResult and the permission names. onCreate
 * finishes at once when nothing is missing and otherwise asks the system.
 * onRequestPermissionsResult turns the answer into PERMISSIONS_GRANTED or PERMISSIONS_DENIED and
 * then finishes.
 */
package com.ralsaren.control.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * 申请运行时权限的透明界面：全部授予时返回PERMISSIONS_GRANTED，否则PERMISSIONS_DENIED
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * Intent extra key for the String array of permission names.
     */
    private static final String EXTRA_PERMISSIONS = "com.ralsaren.control.permission.extra_permission";
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing array is treated as if every permission were already held, so the caller sees
        // GRANTED.
        if (permissions == null || new PermissionsChecker(this).lacksPermissions(permissions) == false) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as denied, and so does a result for any other request code.
        boolean granted = requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0;
        // Every entry must be granted; a single refusal makes the whole result DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
