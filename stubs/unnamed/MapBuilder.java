/* Stand-in for Kotlin's mapOf(vararg pairs) under its shipped name: hands on to kotlin-stdlib. */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapBuilder {
    private MapBuilder() {
    }

    /** An insertion-ordered map of the pairs. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> of(KeyValuePair[] pairs) {
        Pair<K, V>[] kotlinPairs = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = (Pair<K, V>) pairs[i].pair;
        }
        return MapsKt.mapOf(kotlinPairs);
    }
}
