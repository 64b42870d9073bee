/* Stand-in for protobuf-lite's GeneratedMessageLite (obfuscated name q72): the message base with the
   dynamic method s(op) and the registry of default instances. */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class q72 {
    private static final ConcurrentHashMap<Class<?>, q72> defaults = new ConcurrentHashMap<>();

    // op 3 message info, 4 new instance, 5 new builder, 6 default instance, 7 registered default.
    public abstract Object s(int op);

    public final Object j() {
        return s(5);
    }

    public static void o(Class<?> type, q72 defaultInstance) {
        defaults.put(type, defaultInstance);
    }

    public static q72 m(Class<?> type) {
        return defaults.get(type);
    }
}
