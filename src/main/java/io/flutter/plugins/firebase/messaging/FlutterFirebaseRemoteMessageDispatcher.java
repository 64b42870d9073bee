/*
 * Delivers each remote message on the main-thread executor: first to the every-message listener
 * (the remote-message LiveData for the shared instance), then to each registered listener, or into
 * a pending queue when none is registered. addListener drains that queue into the new listener,
 * keeping only messages at most sixty seconds old; the queue holds at most fifty.
 */
package io.flutter.plugins.firebase.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.firebase.messaging.RemoteMessage;

class FlutterFirebaseRemoteMessageDispatcher {
  private static final String TAG = "FLTFireMsgDispatcher";

  /** Pending cap before dropping the oldest message. */
  static final int MAX_PENDING_MESSAGES = 50;

  /** Pending message TTL: 60s. */
  static final long PENDING_MESSAGE_LIFETIME_MS = 60_000;

  private static FlutterFirebaseRemoteMessageDispatcher instance;

  private final Executor mainThread;
  private final Clock clock;

  private final List<Listener> listeners = new ArrayList<>();
  private final ArrayDeque<PendingMessage> pendingMessages = new ArrayDeque<>();

  /** Listener notified of every message before the registered listeners. */
  private final Listener everyMessageListener;

  /**
   * Limits drop logging to one warning until the next addListener resets it.
   */
  private boolean loggedDroppedMessages = false;

  public FlutterFirebaseRemoteMessageDispatcher(
      Executor mainThread, Clock clock, Listener everyMessageListener) {
    this.mainThread = mainThread;
    this.clock = clock;
    this.everyMessageListener = everyMessageListener;
  }

  /**
   * Lazily builds the shared instance under the class lock, posting to the main Looper and timing
   * with elapsedRealtime, which counts from boot and ignores wall-clock changes.
   */
  public static synchronized FlutterFirebaseRemoteMessageDispatcher getInstance() {
    if (instance == null) {
      instance =
          new FlutterFirebaseRemoteMessageDispatcher(
              new Handler(Looper.getMainLooper())::post,
              SystemClock::elapsedRealtime,
              FlutterFirebaseRemoteMessageDispatcher::notifyLiveDataObservers);
    }
    return instance;
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
    // Reset before draining, so a stale message found below can log again.
    loggedDroppedMessages = false;
    long now = clock.elapsedRealtime();

    // Only the listener added while messages wait receives them, because the loop empties the
    // queue. Age check example: a message received at 1,000 ms with the listener added at 61,000
    // gives 60,000 and is delivered; at 61,001 it is dropped.
    while (!pendingMessages.isEmpty()) {
      PendingMessage pending = pendingMessages.poll();
      if (now - pending.receivedAt <= PENDING_MESSAGE_LIFETIME_MS) {
        listener.onRemoteMessage(pending.message);
      } else {
        logDroppedMessage(pending.message, "no engine listened to onMessage in time");
      }
    }
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  public void dispatch(RemoteMessage remoteMessage) {
    // Callable from any thread; the delivery work itself runs through the mainThread executor.
    mainThread.execute(() -> deliver(remoteMessage));
  }

  private void deliver(RemoteMessage remoteMessage) {
    // Runs even when no listener is registered, so this listener also sees messages that end up
    // queued.
    if (everyMessageListener != null) {
      everyMessageListener.onRemoteMessage(remoteMessage);
    }

    if (listeners.isEmpty()) {
      pendingMessages.add(new PendingMessage(remoteMessage, clock.elapsedRealtime()));

      // Adding the fifty-first message evicts the oldest, so the queue never exceeds fifty; the
      // eviction is logged only if no drop was logged yet.
      if (pendingMessages.size() > MAX_PENDING_MESSAGES) {
        PendingMessage dropped = pendingMessages.poll();
        logDroppedMessage(dropped.message, "too many waiting for onMessage");
      }
    } else {
      // Iterating a copy lets a listener add or remove listeners from its callback without a
      // ConcurrentModificationException.
      List<Listener> copy = new ArrayList<>(listeners);
      for (Listener listener : copy) {
        listener.onRemoteMessage(remoteMessage);
      }
    }
  }

  private static void notifyLiveDataObservers(RemoteMessage message) {
    FlutterFirebaseRemoteMessageLiveData.getInstance().notifyObservers(message);
  }

  private void logDroppedMessage(RemoteMessage message, String reason) {
    if (!loggedDroppedMessages) {
      loggedDroppedMessages = true;
      Log.w(TAG, "Dropped foreground message " + message.getMessageId() + ": " + reason + ".");
    }
  }

  interface Listener {
    void onRemoteMessage(RemoteMessage remoteMessage);
  }

  interface Clock {
    long elapsedRealtime();
  }

  private static final class PendingMessage {
    final RemoteMessage message;
    final long receivedAt;

    PendingMessage(RemoteMessage message, long receivedAt) {
      this.message = message;
      this.receivedAt = receivedAt;
    }
  }
}
