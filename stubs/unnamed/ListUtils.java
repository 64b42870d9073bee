/* Stand-in for a Kotlin stdlib collections helper under its shipped name: hands on to kotlin-stdlib. */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> toList(T[] elements) {
        return ArraysKt.toList(elements);
    }
}
