/* Stand-in for kotlin coroutines' default Element and plus implementations: the single-element
   get / minusKey and the combining of two contexts. */
package unnamed;

public final class ContextOps {
    private ContextOps() {
    }

    public static ContextElement getElement(ContextElement element, ContextKey key) {
        return element.getKey().equals(key) ? element : null;
    }

    public static ExecutionContext minusElement(ContextElement element, ContextKey key) {
        return element.getKey().equals(key) ? EmptyContext.INSTANCE : element;
    }

    // Adds the right side's elements one by one, each replacing a left element with the same key.
    public static ExecutionContext plusContext(ExecutionContext left, ExecutionContext right) {
        return (ExecutionContext) right.fold(left, (acc, e) -> {
            ContextElement element = (ContextElement) e;
            ExecutionContext rest = ((ExecutionContext) acc).minusKey(element.getKey());
            return rest == EmptyContext.INSTANCE ? element : new CombinedContext(rest, element);
        });
    }
}
