package app.table;

/**
 * Key helper of the hidden-strings machinery: a plain stand-in. Every factory gives a helper and
 * every derivation gives 0; nothing is decoded. app.graph.ChainHelper and Fingerprint extend it.
 */
public class ChainHelper {

    /**
     * Protected, so helpers come only from subclasses and the static factories.
     */
    protected ChainHelper() {
    }

    /**
     * Arguments are ignored; each factory returns a new instance.
     */
    public static ChainHelper combine(long a, long b, Object unused) {
        return new ChainHelper();
    }

    public static ChainHelper of(long a, long b, Object unused) {
        return new ChainHelper();
    }

    public static ChainHelper create(long a, long b, Object unused) {
        return new ChainHelper();
    }

    public static ChainHelper resolve(long a, long b, Object unused) {
        return new ChainHelper();
    }

    public long advance(long x) {
        return 0L;
    }

    public long derive(long x) {
        return 0L;
    }

    public long deriveKey(long x) {
        return 0L;
    }

    public long toKey(long x) {
        return 0L;
    }
}
