/* Stand-in for a type-hierarchy adapter: uses the factory's adapter and rejects a read value that is not of the
   class asked for. */
package unnamed;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;

public final class HierarchyAdapter implements ValueAdapter {
    public final TypeFilterFactory factory;
    public final Class cls;

    public HierarchyAdapter(TypeFilterFactory factory, Class cls) {
        this.factory = factory;
        this.cls = cls;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        Object value = factory.adapter.read(in);
        if (!cls.isInstance(value)) {
            throw new IllegalStateException("Expected a " + cls.getName() + " but was " + value);
        }
        return value;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        factory.adapter.write(out, value);
    }
}
