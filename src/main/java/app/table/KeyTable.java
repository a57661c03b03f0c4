package app.table;

/** Key helper of the hidden-strings machinery: a plain stand-in like ChainHelper, every key is 0. */
public class KeyTable extends ChainHelper {

    public static KeyTable lookup(long a, long b, Object unused) {
        // The arguments are ignored, and each call returns a new instance.
        return new KeyTable();
    }
}
