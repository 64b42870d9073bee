/* Stand-in for kotlin coroutines' CombinedContext: a left context plus one element. */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CombinedContext implements ExecutionContext {
    private final ExecutionContext left;
    private final ContextElement element;

    public CombinedContext(ExecutionContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public ContextElement get(ContextKey key) {
        ContextElement found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        if (element.get(key) != null) {
            return left;
        }
        ExecutionContext rest = left.minusKey(key);
        if (rest == left) {
            return this;
        }
        return rest == EmptyContext.INSTANCE ? element : new CombinedContext(rest, element);
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return ContextOps.plusContext(this, context);
    }
}
