/*
 * Exposes ObjectSerializer's shared instance and class-name encoding under this name, with the
 * instance cast to this class.
 */
package app.graph.layout;

/** ObjectSerializer under the name NodeStyleWriter uses. */
public class BinaryValueCodec extends ObjectSerializer {

    public static BinaryValueCodec getInstance() {
        return (BinaryValueCodec) ObjectSerializer.getInstance();
    }

    public static String encode(String text) {
        return encodeClassName(text);
    }
}
