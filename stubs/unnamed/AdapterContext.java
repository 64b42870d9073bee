/* Stand-in for the JSON mapper an adapter factory is asked from; the factories here need nothing of it. */
package unnamed;

public class AdapterContext {
}
