/*
 * Stand-in for an error reporter's log helper under its shipped name: logs the message as an error
 * and returns, so the caller goes on.
 */
package io.sentry.android.replay.capture;

import android.util.Log;

public final class l {
    private l() {
    }

    public static void a(String message) {
        Log.e("l", message);
    }
}
