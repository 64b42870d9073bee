/* Stand-in for a JSON type token: a type and its raw class, equal by type. */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeKey {
    public final Type type;
    public final Class rawType;

    public TypeKey(Type type) {
        this.type = type;
        this.rawType = (Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeKey && type.equals(((TypeKey) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
