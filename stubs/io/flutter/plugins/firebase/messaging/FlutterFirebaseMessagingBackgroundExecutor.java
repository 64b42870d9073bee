/*
 * Stand-in for the firebase_messaging plugin's background isolate runner: starting a Dart isolate
 * is the engine's and is not rebuilt; only the stored callback handles, kept in the plugin's
 * SharedPreferences, are read and cleared.
 */
package io.flutter.plugins.firebase.messaging;

import android.content.Context;

public class FlutterFirebaseMessagingBackgroundExecutor {
  static final String SHARED_PREFERENCES_KEY = "io.flutter.firebase.messaging.callback";
  static final String CALLBACK_HANDLE_KEY = "callback_handle";
  static final String USER_CALLBACK_HANDLE_KEY = "user_callback_handle";

  /** The stored plugin callback handle, 0 when none. */
  public static long readPluginCallbackHandle(Context context) {
    return context
        .getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
        .getLong(CALLBACK_HANDLE_KEY, 0);
  }

  public static void clearCallbackHandles(Context context) {
    context
        .getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
        .edit()
        .remove(CALLBACK_HANDLE_KEY)
        .remove(USER_CALLBACK_HANDLE_KEY)
        .commit();
  }
}
