/* Stand-in for a generated protobuf-lite message type (obfuscated name gl2) with a default instance;
   none of its fields are used. */
package unnamed;

public final class gl2 extends q72 {
    private static final gl2 DEFAULT_INSTANCE = new gl2();

    public static gl2 v() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object s(int op) {
        return null;
    }
}
