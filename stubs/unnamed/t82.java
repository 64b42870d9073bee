/* Stand-in for protobuf-lite's ProtobufArrayList (obfuscated name t82): an array-backed repeated field. */
package unnamed;

import java.util.ArrayList;

public final class t82 extends r62 {
    public static final t82 x = new t82(new ArrayList<>());

    static {
        x.t = false;
    }

    private final ArrayList<Object> items;

    private t82(ArrayList<Object> items) {
        this.items = items;
    }

    @Override
    public t82 s(int capacity) {
        // A capacity below the current size is raised to the size here, unlike protobuf-lite,
        // which throws IllegalArgumentException.
        ArrayList<Object> copy = new ArrayList<>(Math.max(capacity, items.size()));
        copy.addAll(items);
        return new t82(copy);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object set(int index, Object element) {
        checkMutable();
        return items.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        checkMutable();
        items.add(index, element);
    }

    @Override
    public Object remove(int index) {
        checkMutable();
        return items.remove(index);
    }
}
