/* Stand-in for kotlin coroutines' CoroutineContext.Key: identifies an element in a context. */
package unnamed;

public interface ContextKey {
}
