/* Stand-in for a JSON type-adapter factory: gives the adapter for a type, or null. */
package unnamed;

public interface AdapterFactory {
    ValueAdapter create(AdapterContext context, TypeKey typeKey);
}
