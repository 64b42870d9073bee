/*
 * Holds an int tag, any payload object and an xl source in final fields set by the constructor.
 */
package unnamed;

public final class TaggedValue {
    public final int tag;
    public final Object payload;
    public final xl source;

    public TaggedValue(int tag, Object payload, xl source) {
        this.tag = tag;
        this.payload = payload;
        this.source = source;
    }
}
