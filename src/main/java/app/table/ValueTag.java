/*
 * Immutable pair of a value and a one-byte tag.
 */
package app.table;

final class ValueTag {
    final Object value;
    final byte tag;

    ValueTag(Object v, byte t) {
        this.value = v;
        this.tag = t;
    }
}
