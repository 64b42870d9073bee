/* Stand-in for Kotlin's Pair under its shipped name: hands on to kotlin-stdlib. */
package unnamed;

import kotlin.Pair;

public final class KeyValuePair {
    public final Pair<Object, Object> pair;

    public KeyValuePair(Object first, Object second) {
        this.pair = new Pair<>(first, second);
    }
}
