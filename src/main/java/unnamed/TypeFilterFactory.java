/*
 * A Gson adapter factory that offers its one adapter only for types matching its rule and returns
 * null otherwise, so Gson moves on to the next factory. toString describes the rule for kinds 0
 * and 1.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * kind selects the matching rule: 0 needs the exact raw class, 1 accepts the class or any subtype,
 * and any other value needs an equal TypeToken. For 0 and 1, type must be a Class; otherwise it must
 * be a TypeToken.
 */
public final class TypeFilterFactory implements TypeAdapterFactory {
    public final byte kind;
    public final Object type;
    public final TypeAdapter adapter;

    public TypeFilterFactory(Object type, TypeAdapter adapter, byte kind) {
        this.kind = kind;
        this.type = type;
        this.adapter = adapter;
    }

    @Override // com.google.gson.TypeAdapterFactory
    public final TypeAdapter create(Gson context, TypeToken typeKey) {
        switch (this.kind) {
            case 0:
                // Reference comparison works here because a loaded class has a single Class
                // object.
                if (this.type != typeKey.getRawType()) {
                    return null;
                }
                return this.adapter;
            case 1:
                Class cls = typeKey.getRawType();
                if (((Class) this.type).isAssignableFrom(cls)) {
                    // The adapter is wrapped together with the concrete raw class being requested,
                    // not the registered base class.
                    return new HierarchyAdapter(this, cls);
                }
                return null;
            default:
                if (typeKey.equals(this.type)) {
                    return this.adapter;
                }
                return null;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("Factory[type=");
                sb.append(((Class) this.type).getName());
                sb.append(",adapter=");
                sb.append(this.adapter);
                sb.append("]");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("Factory[typeHierarchy=");
                sb2.append(((Class) this.type).getName());
                sb2.append(",adapter=");
                sb2.append(this.adapter);
                sb2.append("]");
                return sb2.toString();
            default:
                // The TypeToken kind has no custom description and falls back to Object's default
                // string.
                return super.toString();
        }
    }
}
