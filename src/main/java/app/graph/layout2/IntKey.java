/*
 * Immutable int wrapper for use as a hash key; two keys are equal exactly when they have the same
 * class and the same value.
 */
package app.graph.layout2;

/**
 * Hashable wrapper around an int value.
 */
public final class IntKey {

    private final int value;

    private IntKey(int value) {

        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        IntKey other = (IntKey) obj;
        if (this.value != other.value) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The value itself is the hash, so equal keys always hash alike.
        return value;
    }
}
