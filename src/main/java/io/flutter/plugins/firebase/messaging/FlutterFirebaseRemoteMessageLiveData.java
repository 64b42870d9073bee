package io.flutter.plugins.firebase.messaging;

import unnamed.gc1;
import androidx.lifecycle.MutableLiveData;

public class FlutterFirebaseRemoteMessageLiveData extends MutableLiveData<gc1> {
  private static FlutterFirebaseRemoteMessageLiveData instance;

  public static FlutterFirebaseRemoteMessageLiveData getInstance() {
    // Created on first call, then the same instance is returned to every caller.
    if (instance == null) {
      instance = new FlutterFirebaseRemoteMessageLiveData();
    }
    return instance;
  }

  public void notifyObservers(gc1 remoteMessage) {
    postValue(remoteMessage);
  }
}
