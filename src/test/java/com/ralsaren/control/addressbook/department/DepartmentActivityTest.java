/*
 * Opens a department page for node 99, which the backend refuses. It waits until a showing dialog
 * contains the error text. The expected text comes from the app's own code-to-message conversion
 * instead of a fixed string, so it follows any change in the app's wording.
 */
package com.ralsaren.control.addressbook.department;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A department page the backend refuses shows the server's error. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentActivityTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        login("alice@example.com", "alice-pass");
    }

    /**
     * Depth-first search for any TextView with exactly this text. Visibility is not checked, since
     * the whole dialog window is searched.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anUnknownDepartmentShowsTheServersError() {
        Bundle node = new Bundle(); // as NodeData.toBundle writes it for the row clicked
        node.putInt("node_id", 99);
        node.putString("name", "Closed office");
        node.putInt("number", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtras(node);
        Robolectric.buildActivity(DepartmentActivity.class, intent).setup();
        // Runs the numeric code through the same conversion and message lookup the app applies to
        // server errors.
        String invalid = CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(50103));
        await(() -> {
            // Only the latest dialog is checked, and it must be showing, not merely created.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), invalid);
        });
    }
}
