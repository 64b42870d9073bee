/* Stand-in for protobuf-lite's IntArrayList (obfuscated name r72): an int-array-backed repeated field.
   Only reads and copies are used. */
package unnamed;

public final class r72 extends r62 implements w72 {
    public static final r72 x = new r72(new int[0]);

    static {
        x.t = false;
    }

    private final int[] values;

    private r72(int[] values) {
        this.values = values;
    }

    @Override
    public r72 s(int capacity) {
        return new r72(values.clone());
    }

    @Override
    public Integer get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
