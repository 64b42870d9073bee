/*
 * Stand-in for the app's obfuscated copy of androidx.lifecycle's MutableLiveData (zp0): the served
 * MutableLiveData itself, so postValue reaches observers on the main thread.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

public class zp0 extends MutableLiveData<Object> {
}
