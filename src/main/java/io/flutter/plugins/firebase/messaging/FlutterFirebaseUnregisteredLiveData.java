/*
 * Lazily created shared LiveData for an FID string; postFid uses postValue, so observers get it on
 * the main thread, and quick successive posts may collapse to the last.
 */
package io.flutter.plugins.firebase.messaging;

import androidx.lifecycle.MutableLiveData;

public class FlutterFirebaseUnregisteredLiveData extends MutableLiveData<String> {
  private static FlutterFirebaseUnregisteredLiveData instance;

  public static FlutterFirebaseUnregisteredLiveData getInstance() {
    if (instance == null) {
      instance = new FlutterFirebaseUnregisteredLiveData();
    }
    return instance;
  }

  public void postFid(String fid) {
    postValue(fid);
  }
}
