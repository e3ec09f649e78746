/*
 * Tests the WeChat invite item of the drawer menu against the test backend. setUp logs in and
 * registers a package under WeChat's package name with a fixed signature. menu() builds the main
 * activity and picks its MenuFragment out of the fragment manager. The first test clicks the
 * invite item, waits for an activity start aimed at the WeChat package and unpacks its extras into
 * a SendMessageToWX request to check the link, description and chat scene. The second checks the
 * toast for an account with no meeting, then removes the package and checks the not-installed
 * toast.
 */
package com.ralsaren.control.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.cydelix.tangnetwork.http.HttpErrorCode;
import com.ralsaren.control.R;
import com.ralsaren.control.BackendTestBase;
import com.ralsaren.control.main.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The menu's hidden "invite by WeChat" item: the meeting link from the backend goes to WeChat through the served SDK. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentInviteTest extends BackendTestBase {

    /** WeChat's public signing certificate, as the WeChat SDK checks the installed app against it. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Before
    public void setUp() throws Exception {
        // Each test starts from this session; the second test logs in again as a different account
        // before opening the menu.
        login("alice@example.com", "alice-pass");
        PackageInfo weChat = new PackageInfo(); // a stand-in WeChat app on the phone
        weChat.packageName = "com.tencent.mm";
        // The Signature is built from the certificate's hex string, and installPackage makes the
        // package manager report this package, name and signature together, to the app.
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The drawer menu of the main screen, as the login screen opens it. */
    private static MenuFragment menu() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting up the activity fully attaches its fragments, which the loop below searches.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).addFlags(262144)).setup().get();
        MenuFragment menu = null;
        // Keeps the last MenuFragment found and returns null if none is attached, in which case
        // callers fail on getView().
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            menu = f instanceof MenuFragment ? (MenuFragment) f : menu;
        }
        return menu;
    }

    @Test
    public void inviteSendsTheMeetingLinkToWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        MenuFragment menu = menu();
        // Calls the fragment's click handler directly with the item's view instead of clicking the
        // view.
        menu.onClick(menu.getView().findViewById(R.id.main_menu_wxinvite));
        List<Intent> toWeChat = new ArrayList<Intent>();
        // The link comes from the backend first, so the start is polled. Each pass pops the next
        // started activity and keeps it only if its component is in the WeChat package; starts to
        // other packages are consumed and dropped.
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                toWeChat.add(next);
            }
            return !toWeChat.isEmpty();
        });
        // The SDK request is rebuilt from the intent's extras with fromBundle, the reverse of how
        // it was packed for sending.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(toWeChat.get(0).getExtras());
        // The link is the backend's base URL plus /join/ and the meeting code, for example base +
        // "/join/55667788", and the description must also contain the code.
        assertEquals(backend.url() + "/join/55667788", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.description, req.message.description.contains("55667788"));
        // WXSceneSession means the message targets a chat session rather than another WeChat
        // scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    }

    @Test
    public void noInviteWithoutAMeetingOrWithoutWeChat() {
        login("bob", "bob-pass"); // bob has no meeting codes
        MenuFragment menu = menu();
        menu.onClick(menu.getView().findViewById(R.id.main_menu_wxinvite));
        // The expected toast is whatever HttpErrorCode maps 50701 to, so the test follows that
        // table rather than a literal text.
        String noMeeting = HttpErrorCode.getCodeMessage(50701);
        await(() -> noMeeting.equals(ShadowToast.getTextOfLatestToast()));
        // No activity start at all is allowed when the account has no meeting.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the package deleted, the same click must stop at the install check and show the
        // fixed not-installed text synchronously, with no wait.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
        menu.onClick(menu.getView().findViewById(R.id.main_menu_wxinvite));
        assertEquals("你还没有安装微信，不能分享", ShadowToast.getTextOfLatestToast());
    }
}
