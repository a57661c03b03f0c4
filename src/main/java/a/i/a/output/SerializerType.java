package a.i.a.output;

/** Kind of content a key handler writes: XML elements or a text value. */
public final class SerializerType {
    public static final SerializerType COMPLEX = new SerializerType(), SIMPLE = new SerializerType();

    private SerializerType() {
    }
}
