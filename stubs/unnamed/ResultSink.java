/* Stand-in for the ResultReceiver a media browser result is sent to. */
package unnamed;

import android.os.Bundle;

public interface ResultSink {
    void send(int resultCode, Bundle resultData);
}
