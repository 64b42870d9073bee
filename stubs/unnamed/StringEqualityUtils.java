/* Stand-in for Kotlin's Intrinsics.areEqual under its shipped name: hands on to kotlin-stdlib. */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StringEqualityUtils {
    private StringEqualityUtils() {
    }

    /** Null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
