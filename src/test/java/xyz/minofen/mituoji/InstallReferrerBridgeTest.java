/*
 * Checks the install referrer channel of MainActivity. With no store package installed,
 * getInstallReferrer answers error code 2 and unknown methods are not implemented. Once a shadow
 * store package, its referrer service and a bound binder exist, each call returns the service's
 * current bundle as a map of three keys.
 */
package xyz.minofen.mituoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerBridgeTest {
    static final String CH = "xyz.minofen.mituoji/install_referrer";

    @Test
    public void getInstallReferrer() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2", Dart.call(a, CH, "getInstallReferrer", null).code); // no Play Store
        assertTrue(Dart.call(a, CH, "other", null).notImplemented);

        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        pm.installPackage(store);
        ComponentName c = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        pm.addServiceIfNotPresent(c);
        pm.addIntentFilterForService(c, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        Bundle answer = new Bundle();
        // The binder answers only when package_name in the request is the app's own package, and
        // returns null otherwise.
        shadowOf(a.getApplication()).setComponentNameAndServiceForBindService(c, new IGetInstallReferrerService.Stub() {
            public Bundle c(Bundle in) { return in.getString("package_name").equals(a.getPackageName()) ? answer : null; }
        });
        // Two rounds with new values in the same bundle show that each call asks the service again
        // instead of reusing the first answer; round 2 expects utm_source=s2, 20 and 40.
        for (int i = 1; i <= 2; i++) {
            answer.putString("install_referrer", "utm_source=s" + i);
            answer.putLong("referrer_click_timestamp_seconds", 10 * i);
            answer.putLong("install_begin_timestamp_seconds", 20 * i);
            assertEquals(Map.of("installReferrer", "utm_source=s" + i, "referrerClickTimestampSeconds", 10L * i,
                    "installBeginTimestampSeconds", 20L * i), Dart.call(a, CH, "getInstallReferrer", null).value);
        }
    }
}
