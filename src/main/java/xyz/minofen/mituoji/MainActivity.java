/*
 * Hosts the Flutter UI and wires its native method channels when the engine is configured. A Dart
 * request to change the launcher icon is only recorded in pendingIcon and is applied later in
 * onStop by enabling one activity alias and disabling the others. On creation it asks the window
 * for the same-resolution display mode closest to 60 Hz. The self-update and waveform bridges are
 * kept in fields so onDestroy can dispose them before the activity goes away.
 */
package xyz.minofen.mituoji;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppIconMethodHandler;
import unnamed.BaseFlutterActivity;

import xyz.minofen.mituoji.widget.HomeWidgetBridge;

public final class MainActivity extends BaseFlutterActivity {
   /**
    * Fully qualified alias name requested from Dart, or null when nothing is pending; written by
    * applyAppIconCall and consumed then cleared in onStop.
    */
   private String pendingIcon;
   /**
    * Null before configureFlutterEngine runs and after onDestroy, which is why both disposal sites
    * null-check.
    */
   private SelfUpdateBridge selfUpdate;
   private WaveformBridge waveform;

   /**
    * Public static entry point that gives callers outside the class a way to reach the private
    * pendingIcon write.
    */
   public static void handleAppIconCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
      applyAppIconCall(activity, call, result);
   }

   /**
    * Only "setLauncherIcon" is handled, and success means the icon was queued, not switched. A
    * missing component replies bad_args and leaves any earlier request in place. A second call
    * before the activity stops overwrites the first.
    */
   private static final void applyAppIconCall(
           final MainActivity activity, final MethodCall call, final MethodChannel.Result result) {
      if (!Intrinsics.areEqual(call.method, "setLauncherIcon")) {
         result.notImplemented();
      } else {
         final String component = call.argument("component");
         if (component == null) {
            result.error("bad_args", "component is required", null);
         } else {
            activity.pendingIcon = component;
            result.success(null);
         }
      }
   }

   private final void preferSixtyHertz() {
      Display display;
      // Activity.getDisplay exists from API 30; older releases fall back to the window manager's
      // default display.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         display = this.getDisplay();
      } else {
         display = this.getWindowManager().getDefaultDisplay();
      }

      if (display != null) {
         Display.Mode current = display.getMode();
         Display.Mode[] supportedModes = display.getSupportedModes();
         List<Display.Mode> sameSize = new ArrayList<>();

         // Keeping only modes at the current physical resolution means the preference can change
         // the refresh rate without changing the resolution.
         for (Display.Mode it : supportedModes) {
            if (it.getPhysicalWidth() == current.getPhysicalWidth() && it.getPhysicalHeight() == current.getPhysicalHeight()) {
               sameSize.add(it);
            }
         }

         // Pick the mode whose refresh rate is closest to 60 Hz; the first one wins ties.
         Iterator<Display.Mode> iterator = sameSize.iterator();
         Display.Mode best;
         if (!iterator.hasNext()) {
            best = null;
         } else {
            best = iterator.next();
            if (iterator.hasNext()) {
               float bestDiff = Math.abs(best.getRefreshRate() - 60.0F);

               do {
                  Display.Mode candidate = iterator.next();
                  float diff = Math.abs(candidate.getRefreshRate() - 60.0F);
                  // Strict comparison keeps the earlier mode on a tie. Example: same-size modes at
                  // 90 and 120 Hz give differences 30 and 60, so 90 Hz wins.
                  if (Float.compare(bestDiff, diff) > 0) {
                     bestDiff = diff;
                     best = candidate;
                  }
               } while(iterator.hasNext());

            }
         }

         // Null only when no supported mode shares the current resolution, and then the window is
         // left untouched.
         if (best != null) {
            Window window = this.getWindow();
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.preferredDisplayModeId = best.getModeId();
            window.setAttributes(params);
         }
      }

   }

   /**
    * The target must equal one of these six fully qualified names. Any other value disables every
    * alias in the list.
    */
   private final void switchLauncherIcon(String target) {
      String[] aliases = new String[]{
   this.getPackageName() + ".head",
   this.getPackageName() + ".standing",
   this.getPackageName() + ".sitting",
   this.getPackageName() + ".lotus",
   this.getPackageName() + ".chain",
   this.getPackageName() + ".classic"
      };
      List<String> all = ArraysKt.toList(aliases);

      for (String alias : all) {
         // Enable only the chosen alias and disable the rest, without killing the app.
         this.getPackageManager()
                 .setComponentEnabledSetting(new ComponentName(this.getPackageName(), alias), Intrinsics.areEqual(alias, target) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
      }

   }

   /**
    * Registers five channels on the same binary messenger. The self-update bridge also receives
    * its own channel, and both it and the waveform bridge are kept for disposal in onDestroy.
    */
   @Override
   public void configureFlutterEngine(FlutterEngine flutterEngine) {
      super.configureFlutterEngine(flutterEngine);
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "xyz.minofen.mituoji/app_icon")).setMethodCallHandler(new AppIconMethodHandler(this, (byte) 0));
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), HomeWidgetBridge.CHANNEL)).setMethodCallHandler(new HomeWidgetBridge(this));
      (new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), InstallReferrerBridge.CHANNEL)).setMethodCallHandler(new InstallReferrerBridge(this));
      MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), SelfUpdateBridge.CHANNEL);
      SelfUpdateBridge bridge = new SelfUpdateBridge(this, channel);
      channel.setMethodCallHandler(bridge);
      this.selfUpdate = bridge;
      MethodChannel waveformChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), WaveformBridge.CHANNEL);
      WaveformBridge waveformBridge = new WaveformBridge();
      waveformChannel.setMethodCallHandler(waveformBridge);
      this.waveform = waveformBridge;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate so that the window and display are available.
      this.preferSixtyHertz();
   }

   @Override
   public void onDestroy() {
      // Each bridge is disposed and its field cleared before super.onDestroy, so a later call
      // finds null and does nothing.
      SelfUpdateBridge selfUpdate = this.selfUpdate;
      if (selfUpdate != null) {
         selfUpdate.dispose();
      }

      this.selfUpdate = null;
      WaveformBridge waveform = this.waveform;
      if (waveform != null) {
         waveform.dispose();
      }

      this.waveform = null;
      super.onDestroy();
   }

   @Override
   public void onStop() {
      super.onStop();
      // The switch runs once per request, and clearing the field stops later onStop calls from
      // repeating it.
      String target = this.pendingIcon;
      if (target != null) {
         switchLauncherIcon(target);
         this.pendingIcon = null;
      }

   }
}
