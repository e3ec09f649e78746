/*
 * Drives one meeting through three switches of the user's own audio: phone dial-out, then VoIP,
 * then phone again from the dialer's history. Each switch is checked against the model's entry for
 * the user's own id. The PTZ screen, the dialer and the area-code picker are built as separate
 * activities. Each result is therefore handed back by hand with receiveResult, paired with the
 * intent of the request that produced it. The steps depend on order: the hang-up leaves audio
 * closed so the chooser appears, and the first dial leaves the history row the last part needs.
 */
package com.sellelor.sdk.control.main.audio.dialing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.main.audio.SelectAreaCodeActivity;
import com.sellelor.sdk.control.main.audio.SortModel;
import com.sellelor.sdk.control.ptz.MeetingTestBase;
import com.sellelor.sdk.control.ptz.PTZActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.Callable;

/** Job: choose the meeting audio: a phone dial-out with an area code (hung up), VoIP, the phone from history. */
public class DialingActivityTest extends MeetingTestBase {

    @Test
    public void phoneWithAnAreaCodeVoipAndThePhoneFromHistory() throws Exception {
        // enterMeeting returns only once the model reports conference data ready, so the user's
        // own entry in getConferenceUserInfos exists for every await below.
        PTZActivity ptz = enterMeeting(GUEST_CODE).get();
        final IRemoteControllerModel model = CModelCreator.getRCModel();
        final long self = model.getSelfUserID();

        // in VoIP the audio button offers the phone: the dialer opens
        ptz.findViewById(R.id.switch_voice).performClick();
        // The recorded request is kept because its intent must be passed to receiveResult later,
        // so that the PTZ screen matches the answer to this request.
        ShadowActivity.IntentForResult toDialer = shadowOf(ptz).getNextStartedActivityForResult();
        assertEquals(DialingActivity.class.getName(), toDialer.intent.getComponent().getClassName());
        DialingActivity dialing = Robolectric.buildActivity(DialingActivity.class, toDialer.intent).setup().get();

        // the area code comes from the picker
        dialing.findViewById(R.id.title_tv).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(dialing).getNextStartedActivityForResult();
        assertEquals(SelectAreaCodeActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        SelectAreaCodeActivity picker = Robolectric.buildActivity(SelectAreaCodeActivity.class, toPicker.intent).setup().get();
        // The picker row is found by its code rather than by a fixed position. If no row holds
        // "+44", nothing is clicked and the isFinishing assertion fails.
        ListView codes = (ListView) picker.findViewById(R.id.id_area_code_lv);
        for (int i = 0; i < codes.getAdapter().getCount(); i++) {
            if ("+44".equals(((SortModel) codes.getAdapter().getItem(i)).getCode())) {
                codes.performItemClick(null, i, i);
                break;
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(dialing).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // These ten keys type 2071234567; after the picked area code this gives +442071234567.
        for (int key : new int[] {R.id.tv_num2, R.id.tv_num0, R.id.tv_num7, R.id.tv_num1, R.id.tv_num2,
                R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7}) {
            dialing.findViewById(key).performClick();
        }
        dialing.findViewById(R.id.image_dailing).performClick();
        assertTrue(dialing.isFinishing());
        Intent dialed = shadowOf(dialing).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(dialing).getResultCode());
        assertEquals("+442071234567", dialed.getStringExtra("phone"));

        // the call rings on the box (the wait screen shows) and is hung up before it is answered;
        // from here frames come only as the clock moves, else the tip's slide-in keeps idle() busy
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, await advances the looper clock 20 ms per round instead
        // of idling, so the tip's endless frames cannot stall it.
        shadowOf(ptz).receiveResult(toDialer.intent, Activity.RESULT_OK, dialed);
        // Commits the fragment shown for the ringing call so that its cancel button can be found.
        ptz.getFragmentManager().executePendingTransactions();
        ptz.findViewById(R.id.btn_anim_cancel).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !model.getConferenceUserInfos().get(self).isAudioOpen();
            }
        });

        // without audio the button opens the chooser: VoIP
        ptz.findViewById(R.id.switch_voice).performClick();
        ptz.getFragmentManager().executePendingTransactions();
        ptz.findViewById(R.id.select_voip).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getConferenceUserInfos().get(self).getAudioStatus() == CConfUserInfo.AudioStatus.voipOpen;
            }
        });

        // the phone again, the number taken from the dialer's history
        ptz.findViewById(R.id.switch_voice).performClick();
        // Audio is VoIP again at this point, so the button opens the dialer rather than the
        // chooser.
        toDialer = shadowOf(ptz).getNextStartedActivityForResult();
        dialing = Robolectric.buildActivity(DialingActivity.class, toDialer.intent).setup().get();
        ListView history = (ListView) dialing.findViewById(R.id.listView);
        // Only the number dialed in the first part is expected in the history.
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(null, 0, 0);
        dialing.findViewById(R.id.image_dailing).performClick();
        // endsWith keeps the check independent of how the area code is stored with the history
        // row.
        assertTrue(shadowOf(dialing).getResultIntent().getStringExtra("phone").endsWith("2071234567"));
        shadowOf(ptz).receiveResult(toDialer.intent, Activity.RESULT_OK, shadowOf(dialing).getResultIntent());
        // Unlike the first call, this one is not cancelled, so the model must reach phoneOpen.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return model.getConferenceUserInfos().get(self).getAudioStatus() == CConfUserInfo.AudioStatus.phoneOpen;
            }
        });
    }
}
