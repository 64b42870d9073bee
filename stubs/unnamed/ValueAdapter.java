/* Stand-in for a JSON type adapter: reads a value from JSON and writes one to JSON. */
package unnamed;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;

public interface ValueAdapter {
    Object read(JsonReader in) throws IOException;

    void write(JsonWriter out, Object value) throws IOException;
}
