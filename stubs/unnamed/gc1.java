/* Stand-in for Firebase's RemoteMessage (obfuscated name gc1): made from the message's Bundle. */
package unnamed;

import android.os.Bundle;

public final class gc1 {
    public final Bundle bundle;

    public gc1(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The message id. */
    public String f() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }
}
