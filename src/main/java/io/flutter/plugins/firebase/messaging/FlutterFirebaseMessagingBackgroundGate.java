package io.flutter.plugins.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.Failures;

/**
 * Decides whether the background message handler should start, and owns the callback-handle
 * lifecycle. Reads only the manifest metadata flag.
 */
final class FlutterFirebaseMessagingBackgroundGate {
  static final String METADATA_KEY = "firebase_messaging_background_handler_enabled";
  private static final String TAG = "FLTFireBGExecutor";

  private static final Object manifestLock = new Object();
  private static Boolean manifestEnabled;
  private static boolean manifestRead = false;
  /**
   * One thread runs queued clears one at a time, in the order they were queued; awaitClearForTests
   * relies on that order.
   */
  private static final Executor clearExecutor = Executors.newSingleThreadExecutor();

  private FlutterFirebaseMessagingBackgroundGate() {}

  private static Context applicationContext(Context context) {
    if (context == null) return null;
    Context appContext = context.getApplicationContext();
    // Falls back to the given context when there is no application context; a null context gives
    // null.
    return appContext != null ? appContext : context;
  }

  /**
   * Test-only: blocks until work queued by {@link #clearHandlesAsync} has run; reports a failure
   * after five seconds.
   */
  public static void awaitClearForTests() throws InterruptedException {
    CountDownLatch latch = new CountDownLatch(1);
    // This task queues behind every clear submitted earlier, so the latch opens only after those
    // clears have run.
    clearExecutor.execute(latch::countDown);
    if (!latch.await(5, TimeUnit.SECONDS)) {
      Failures.fail("callback handle clear did not finish");
    }
  }

  /** Clear the stored callback handles synchronously. */
  public static void clearHandles(Context context) {
    FlutterFirebaseMessagingBackgroundExecutor.clearCallbackHandles(applicationContext(context));
  }

  /**
   * Clear the callback handles asynchronously, on a single-threaded executor.
   *
   * <p>Use this where the clear is deferrable; use the synchronous {@link #clearHandles} when it
   * must finish before the next decision.
   */
  public static void clearHandlesAsync(Context context) {
    // The application context is resolved before queueing, so the task keeps it rather than the
    // caller's context when one exists.
    Context appContext = applicationContext(context);
    clearExecutor.execute(() -> clearHandles(appContext));
  }

  /**
   * Decide what to do for one delivered message. Reads the plugin callback handle and the manifest
   * flag.
   */
  public static BackgroundHandlerStartDecision.Action decide(Context context) {
    Context app = applicationContext(context);
    return BackgroundHandlerStartDecision.decide(
        FlutterFirebaseMessagingBackgroundExecutor.readPluginCallbackHandle(app),
        manifestEnabled(app));
  }

  /** Whether the manifest flag explicitly disables the background handler. */
  public static boolean handlerDisabled(Context context) {
    // Only an explicit false disables the handler; an absent or unreadable flag does not.
    return Boolean.FALSE.equals(manifestEnabled(applicationContext(context)));
  }

  private static Boolean loadManifestEnabled(Context context) {
    try {
      ApplicationInfo info =
          context
              .getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (info.metaData != null && info.metaData.containsKey(METADATA_KEY)) {
        return BackgroundHandlerStartDecision.manifestValue(info.metaData.get(METADATA_KEY));
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.w(TAG, "Could not read " + METADATA_KEY + " from the manifest.", e);
    }
    // Null means the key is absent or the package lookup failed; callers treat both as not set.
    return null;
  }

  /**
   * Read the manifest metadata flag once and cache it. The PackageManager query runs outside the
   * lock; the first result stored under {@link #manifestLock} wins.
   */
  private static Boolean manifestEnabled(Context context) {
    synchronized (manifestLock) {
      // Once a value is cached, it is returned even when the context is null.
      if (manifestRead) return manifestEnabled;
    }
    // With no context, null is returned and nothing is cached, so a later call with a context
    // still reads the manifest.
    if (context == null) return null;
    Boolean value = loadManifestEnabled(context);
    synchronized (manifestLock) {
      // If another thread stored its result first, that value is kept and returned, so every
      // caller sees the same result.
      if (!manifestRead) {
        manifestEnabled = value;
        manifestRead = true;
      }
      return manifestEnabled;
    }
  }

  /** Test-only: clear the cached manifest flag. */
  public static void resetForTests() {
    synchronized (manifestLock) {
      // Clearing manifestRead makes the next call query the PackageManager again.
      manifestRead = false;
      manifestEnabled = null;
    }
  }
}
