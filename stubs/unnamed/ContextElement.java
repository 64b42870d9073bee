/* Stand-in for kotlin coroutines' CoroutineContext.Element: a context holding one element, itself. */
package unnamed;

public interface ContextElement extends ExecutionContext {
    ContextKey getKey();
}
