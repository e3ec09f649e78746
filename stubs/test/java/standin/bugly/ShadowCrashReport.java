/*
 * Stand-in for the Bugly crash-report service: its servers cannot be reached from here, so under Robolectric
 * CrashReport.initCrashReport starts nothing (no crash upload, no strategy sync). Registered for every test in
 * src/test/resources/robolectric.properties.
 */
package standin.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
