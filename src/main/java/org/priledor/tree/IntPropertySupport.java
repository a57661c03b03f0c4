package org.priledor.tree;

/** Int properties per key, read from one int map and written to another (either may be absent). */
public class IntPropertySupport {
    /** Int values per key. */
    public interface IntMap {
        int getInt(Object key);

        void setInt(Object key, int value);
    }

    private final IntMap provider;
    private final IntMap acceptor;

    public IntPropertySupport(IntMap provider, IntMap acceptor) {
        this.provider = provider;
        this.acceptor = acceptor;
    }

    /** The property of the key: read through the provider, written through the acceptor. */
    public OptionalIntProperty property(Object key) {
        // Each call returns a new accessor holding this support and the key; nothing is cached per
        // key.
        IntPropertyAccessor a = new IntPropertyAccessor(this);
        a.key = key;
        return a;
    }

    static IntMap getProvider(IntPropertySupport s) {
        return s.provider;
    }

    static IntMap getAcceptor(IntPropertySupport s) {
        return s.acceptor;
    }
}
