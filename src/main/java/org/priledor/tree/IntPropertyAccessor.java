/*
 * Reads and writes the int stored under key through the owner's provider and acceptor, which are
 * looked up again on each call.
 */
package org.priledor.tree;

final class IntPropertyAccessor implements OptionalIntProperty {
    Object key;
    private final IntPropertySupport owner;

    IntPropertyAccessor(IntPropertySupport owner) {
        this.owner = owner;
    }

    public int getValue() {
        if (key == null || IntPropertySupport.getProvider(owner) == null) {
            throw new IllegalStateException();
        }
        return IntPropertySupport.getProvider(owner).getInt(key);
    }

    /**
     * Checks the same two conditions that make getValue throw IllegalStateException.
     */
    public boolean hasValue() {
        return key != null && IntPropertySupport.getProvider(owner) != null;
    }

    /**
     * Writing needs the acceptor, not the provider, so a value can be readable without being
     * writable.
     */
    public void setValue(int value) {
        if (key == null || IntPropertySupport.getAcceptor(owner) == null) {
            throw new IllegalStateException();
        }
        IntPropertySupport.getAcceptor(owner).setInt(key, value);
    }

}
