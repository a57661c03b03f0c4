package a.i.a.output;

/** Kind of content a key handler writes: XML elements. */
public final class SerializerType {
    /**
     * The only instance, because the constructor is private; compare it by identity.
     */
    public static final SerializerType COMPLEX = new SerializerType();

    private SerializerType() {
    }
}
