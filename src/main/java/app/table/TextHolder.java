/*
 * Wraps a string and returns it unchanged from toString, including null.
 */
package app.table;

final class TextHolder {
    private final String text;

    TextHolder(String holder) {
        this.text = holder;
    }

    public String toString() {
        return this.text;
    }
}
