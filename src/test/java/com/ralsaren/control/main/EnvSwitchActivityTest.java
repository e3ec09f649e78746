/*
 * Checks the environment switch. A long press on the free-entry logo opens the switch screen, and
 * choosing the third radio button and confirming finishes it. That sets the HTTP layer's
 * environment to the value TvBoxControl returns for index 2. A freshly opened switch screen then
 * shows the same button checked, so the choice outlives the activity.
 */
package com.ralsaren.control.main;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydelix.tangnetwork.http.MainHttp;
import com.ralsaren.control.LoggedInStart;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.freeEntry.FreeEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: switch the server environment by a long press on the free-entry logo. */
@RunWith(RobolectricTestRunner.class)
public class EnvSwitchActivityTest extends LoggedInStart {

    @Test
    public void chosenEnvironmentIsKeptAndUsed() throws Exception {
        FreeEntryActivity freeEntry = open(FreeEntryActivity.class, new Intent());
        // performLongClick returns true only if a long-click listener handled the press, so this
        // asserts the logo has one.
        assertTrue(freeEntry.findViewById(R.id.logo).performLongClick());
        EnvSwitchActivity envSwitch = open(EnvSwitchActivity.class, waitForStart(freeEntry, EnvSwitchActivity.class));
        RadioGroup list = (RadioGroup) envSwitch.findViewById(R.id.switch_radio_group);
        ((RadioButton) list.getChildAt(2)).setChecked(true);
        envSwitch.findViewById(R.id.switch_btn).performClick();
        assertTrue(envSwitch.isFinishing());
        // The expected value is looked up by the same index 2 as the checked child, tying radio
        // position to environment index.
        String chosen = TvBoxControl.getInstance().getEnvWithIndex(2);
        assertEquals(chosen, MainHttp.getENV());

        RadioGroup again = (RadioGroup) open(EnvSwitchActivity.class, new Intent()).findViewById(R.id.switch_radio_group);
        assertTrue(((RadioButton) again.getChildAt(2)).isChecked());
    }
}
