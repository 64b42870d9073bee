/* Stand-in for Gson's type-hierarchy adapter, which Gson does not expose: uses the factory's
   adapter and rejects a read value that is not of the class asked for. */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class HierarchyAdapter extends TypeAdapter {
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
