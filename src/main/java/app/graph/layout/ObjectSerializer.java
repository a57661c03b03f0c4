package app.graph.layout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Text codec for GML values: class names are stored as they are, other values as Base64 of their
 * object-stream form (read back by deserialize).
 */
public class ObjectSerializer {
    /**
     * The shared instance is a BinaryValueCodec, not a plain ObjectSerializer.
     */
    private static final ObjectSerializer INSTANCE = new BinaryValueCodec();

    public static ObjectSerializer getInstance() {
        return INSTANCE;
    }

    public static String encodeClassName(String className) {
        return className;
    }

    /**
     * value must be Serializable, otherwise writeObject throws NotSerializableException.
     */
    public String serialize(Object value, Class type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** The value serialize wrote. */
    public Object deserialize(String text) throws IOException, ClassNotFoundException {
        // Text that is not Base64 throws IllegalArgumentException; the value's class must be
        // loadable.
        return new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text))).readObject();
    }
}
