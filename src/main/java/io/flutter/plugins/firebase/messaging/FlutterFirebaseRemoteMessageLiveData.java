/*
 * Shares one lazily created LiveData of RemoteMessage across the process; notifyObservers posts
 * each message to its observers.
 */
package io.flutter.plugins.firebase.messaging;

import androidx.lifecycle.MutableLiveData;
import com.google.firebase.messaging.RemoteMessage;

public class FlutterFirebaseRemoteMessageLiveData extends MutableLiveData<RemoteMessage> {
  private static FlutterFirebaseRemoteMessageLiveData instance;

  public static FlutterFirebaseRemoteMessageLiveData getInstance() {
    if (instance == null) {
      instance = new FlutterFirebaseRemoteMessageLiveData();
    }
    return instance;
  }

  public void notifyObservers(RemoteMessage remoteMessage) {
    // postValue works from any thread; rapid posts before the main thread runs deliver only the
    // latest.
    postValue(remoteMessage);
  }
}
