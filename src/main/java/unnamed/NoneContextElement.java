package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Singleton element that is its own key, so lookup, removal and combining go through the generic
 * single-element helpers.
 */
public final class NoneContextElement implements ContextElement, ContextKey {
    public static final NoneContextElement INSTANCE = new NoneContextElement();

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ContextOps.getElement(this, key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // fold applies the operation exactly once, to this element.
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return ContextOps.minusElement(this, key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return ContextOps.plusContext(this, context);
    }
}
