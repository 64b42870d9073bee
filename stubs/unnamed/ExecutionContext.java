/* Stand-in for kotlin coroutines' CoroutineContext: an indexed set of elements keyed by ContextKey. */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ExecutionContext {
    ContextElement get(ContextKey key);

    Object fold(Object initial, Function2 operation);

    ExecutionContext minusKey(ContextKey key);

    ExecutionContext plus(ExecutionContext context);
}
