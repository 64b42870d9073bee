/*
 * Tests TypeFilterFactory with a Gson adapter that reads and writes ints. Kind 0 matches only the
 * exact class, kind 2 matches a TypeToken key by equality, and kind 1 matches the class and its
 * subclasses. create returns null for other types, and toString names the mode as type or
 * typeHierarchy.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class TypeFilterFactoryTest {
    static final TypeAdapter INT = new TypeAdapter() {
        public Object read(JsonReader in) throws IOException { return in.nextInt(); }
        public void write(JsonWriter out, Object v) throws IOException { out.value((Number) v); }
    };

    static TypeAdapter get(TypeFilterFactory f, Class<?> c) {
        return f.create(new Gson(), TypeToken.get(c));
    }

    @Test
    public void exactOrEqualKey() {
        TypeFilterFactory exact = new TypeFilterFactory(Number.class, INT, (byte) 0);
        assertSame(INT, get(exact, Number.class));
        assertNull(get(exact, Integer.class));
        // Key kind: Integer equals the key and matches; Long does not.
        TypeFilterFactory key = new TypeFilterFactory(TypeToken.get(Integer.class), INT, (byte) 2);
        assertSame(INT, get(key, Integer.class));
        assertNull(get(key, Long.class));
        assertEquals("Factory[type=java.lang.Number,adapter=" + INT + "]", exact.toString());
        assertEquals("Factory[typeHierarchy=java.lang.Number,adapter=" + INT + "]",
                new TypeFilterFactory(Number.class, INT, (byte) 1).toString());
    }

    @Test
    public void hierarchyReadsWritesAndRejects() throws IOException {
        TypeFilterFactory f = new TypeFilterFactory(Number.class, INT, (byte) 1);
        // String is not a Number subclass, so there is no adapter.
        assertNull(get(f, String.class));
        JsonReader in = new JsonReader(new StringReader("[7,8]"));
        in.beginArray();
        // For a subtype the factory wraps INT; 7 reads as an Integer, so the result passes.
        assertEquals(7, get(f, Integer.class).read(in));
        StringWriter s = new StringWriter();
        JsonWriter out = new JsonWriter(s);
        get(f, Integer.class).write(out.beginArray(), 9);
        out.endArray().close();
        assertEquals("[9]", s.toString());
        // INT reads 8 as an Integer, which is not a Long, so the wrapper throws, naming the
        // expected class and the value read.
        Exception e = assertThrows(IllegalStateException.class, () -> get(f, Long.class).read(in));
        assertEquals("Expected a java.lang.Long but was 8", e.getMessage());
    }
}
