/*
 * Tests MainActivity's startup and teardown through Robolectric. Setup must pick a display mode
 * and register a platform handler on each of five channels. After destroy, the waveform and
 * self-update handlers must reject further calls. Launcher icon requests must wait until stop,
 * when only the alias requested last is enabled.
 */
package xyz.minofen.mituoji;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.Display;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String ICON = "xyz.minofen.mituoji/app_icon";
    /**
     * Order matters: index 3 is self_update and index 4 is waveform for the calls made after
     * destroy.
     */
    static final String[] CHANNELS = {ICON, "mituoji/widget", "xyz.minofen.mituoji/install_referrer",
            "xyz.minofen.mituoji/self_update", "xyz.minofen.mituoji/waveform"};

    @Test
    public void startWiresChannelsPrefersSixtyHertzAndDestroyDisposesBridges() {
        Display display = ShadowDisplay.getDefaultDisplay();
        Display.Mode current = display.getMode();
        int w = current.getPhysicalWidth(), h = current.getPhysicalHeight();
        // Same size: 120, 90, 48 and 72 Hz (48 and 72 tie at 12 Hz off, the first wins); 60 Hz only at another size.
        ShadowDisplayManager.setSupportedModes(display.getDisplayId(), new Display.Mode(current.getModeId(), w, h, 120f),
                new Display.Mode(7, w, h, 90f), new Display.Mode(8, w + 1, h, 60f),
                new Display.Mode(9, w, h, 48f), new Display.Mode(10, w, h, 72f));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // preferredDisplayModeId holds the chosen mode's id, so 9 means the 48 Hz entry.
        assertEquals(9, activity.getWindow().getAttributes().preferredDisplayModeId);
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        for (String channel : CHANNELS) assertTrue(channel, messenger.hasPlatformHandler(channel));

        // After destroy, calls to the waveform and self-update handlers must throw
        // RejectedExecutionException at the call instead of answering through the result.
        controller.pause().stop().destroy();
        assertThrows(RejectedExecutionException.class, () -> messenger.callPlatform(CHANNELS[4], "loadWaveform", Map.of("path", "a"), new Dart()));
        assertThrows(RejectedExecutionException.class, () -> messenger.callPlatform(CHANNELS[3], "download", Map.of("url", "http://127.0.0.1:9/a"), new Dart()));
    }

    @Test
    public void launcherIconIsQueuedAndSwitchedOnStop() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String pkg = activity.getPackageName();
        // setLauncherIcon answers success with null right away; the switch itself is only checked
        // after stop.
        Dart first = Dart.call(activity, ICON, "setLauncherIcon", Map.of("component", pkg + ".chain"));
        assertTrue(first.done && first.value == null && first.code == null);
        Dart.call(activity, ICON, "setLauncherIcon", Map.of("component", pkg + ".lotus"));
        // A missing component argument gives bad_args, and getLauncherIcon is not a handled
        // method.
        assertEquals("bad_args", Dart.call(activity, ICON, "setLauncherIcon", Map.of()).code);
        assertTrue(Dart.call(activity, ICON, "getLauncherIcon", null).notImplemented);
        PackageManager pm = activity.getPackageManager();
        ComponentName lotus = new ComponentName(pkg, pkg + ".lotus");
        // Before stop the requested alias is still in its default state, so the switch is
        // deferred.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(lotus));

        controller.pause().stop();
        // After stop the last request, lotus, wins over the earlier chain: it alone is enabled and
        // the other five aliases are disabled.
        for (String alias : new String[] {"head", "standing", "sitting", "lotus", "chain", "classic"}) {
            int expected = alias.equals("lotus") ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            assertEquals(alias, expected, pm.getComponentEnabledSetting(new ComponentName(pkg, pkg + "." + alias)));
        }
    }
}
