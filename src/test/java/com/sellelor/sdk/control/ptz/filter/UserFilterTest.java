/*
 * Calls UserFilter's getUnShowUser for a single user who is a common attendee and a speaker but
 * not the host, with both video and media share turned on. It checks the list of preview entries
 * that comes back.
 */
package com.sellelor.sdk.control.ptz.filter;

import static org.junit.Assert.assertEquals;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Which shares a participant, not the host, may put on the TV from the list. */
@RunWith(RobolectricTestRunner.class)
public class UserFilterTest {

    @Test
    public void aSpeakerWhoIsNotTheHostKeepsOwnVideoAndMediaShare() {
        CConfUserInfo self = new CConfUserInfo();
        self.setUserID(7);
        // The role is a bit mask: the common and speaker bits are combined with OR, and no host
        // bit is set.
        self.setUserRole(CConfUserInfo.Role.ROLE_COMMON | CConfUserInfo.Role.ROLE_SPEAKER);
        self.updateVideoShareStatus(true);
        self.updateMediaShareStatus(true);
        List<Map.Entry<Long, CConfUserInfo>> shares = new ArrayList<>();
        shares.add(new AbstractMap.SimpleEntry<Long, CConfUserInfo>(7L, self));

        ArrayList<CConfUserPreviewInfo> shown = UserFilter.getInstance().getUnShowUser(shares, self, false, true, null);

        // Two entries for user 7 are expected, in exactly this order, with types 1 and 5.
        assertEquals(Arrays.asList(new CConfUserPreviewInfo(7, 1L), new CConfUserPreviewInfo(7, 5L)), shown);
    }
}
