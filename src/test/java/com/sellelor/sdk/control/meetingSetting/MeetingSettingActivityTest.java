package com.sellelor.sdk.control.meetingSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralsaren.control.bean.Setting.SettingBaseBean;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.ptz.participantlist.ParticipantListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** Meeting settings of a meeting entered through the SDK: the box page and the device pages reach the box. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSettingActivityTest extends MeetingTestBase {

    @Test
    public void boxPageShowsTheBoxUploadsBothLogsShowsTheNetworkAndTheDownloadCode() throws Exception {
        final MeetingSettingActivity settings = openSettings();
        openRow(settings, 0);
        assertEquals("V1.0.0", text(settings, R.id.version_box));

        settings.findViewById(R.id.upload_log_textView).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return settings.getString(R.string.gsdk_control_log_upload_suc).equals(text(settings, R.id.upload_log_textView));
            }
        });
        assertEquals(1, backend.uploadedLogs().size());

        settings.findViewById(R.id.network_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListAdapter network = ((ExpandableListView) settings.findViewById(R.id.setting_list)).getExpandableListAdapter();
        assertEquals("127.0.0.1", ((SettingBaseBean) network.getChild(0, 0)).detailTitle);
        assertEquals("02:00:00:00:00:01", ((SettingBaseBean) network.getChild(0, 4)).detailTitle);

        back(settings);
        settings.findViewById(R.id.code_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView code = (ImageView) settings.findViewById(R.id.qtCodedImage);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
        assertEquals("https://box.invalid/controller", decoded.getText());
    }

    private static void back(MeetingSettingActivity settings) {
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MeetingSettingActivity openSettings() throws Exception {
        PTZActivity ptz = enterMeeting(HOST_CODE);
        ptz.findViewById(R.id.conf_list).performClick();
        ParticipantListActivity list = start(ParticipantListActivity.class, shadowOf(ptz).getNextStartedActivity());
        list.findViewById(R.id.setting).performClick();
        return start(MeetingSettingActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** Taps the settings row with that menu id. */
    private static void openRow(MeetingSettingActivity settings, int id) {
        ExpandableListView list = (ExpandableListView) settings.findViewById(R.id.setting_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((SettingBaseBean) adapter.getChild(g, c)).id == id) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, adapter.getChildId(g, c));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no settings row " + id);
    }

    private static String text(MeetingSettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }
}
