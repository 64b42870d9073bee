/*
 * Lazily created shared LiveData for an FID string; postFid uses postValue, so observers get it on
 * the main thread, and quick successive posts may collapse to the last.
 */
package io.flutter.plugins.firebase.messaging;

import androidx.lifecycle.MutableLiveData;

public class FlutterFirebaseRegisteredLiveData extends MutableLiveData<String> {
  private static FlutterFirebaseRegisteredLiveData instance;

  public static FlutterFirebaseRegisteredLiveData getInstance() {
    if (instance == null) {
      instance = new FlutterFirebaseRegisteredLiveData();
    }
    return instance;
  }

  public void postFid(String fid) {
    postValue(fid);
  }
}
