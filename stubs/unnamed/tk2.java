/* Stand-in for a generated protobuf-lite message type (obfuscated name tk2) with a default instance;
   none of its fields are used. */
package unnamed;

public final class tk2 extends q72 {
    private static final tk2 DEFAULT_INSTANCE = new tk2();

    public static tk2 z() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object s(int op) {
        return null;
    }
}
