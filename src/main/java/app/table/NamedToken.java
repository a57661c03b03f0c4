/*
 * Identity token whose string form is the name it was given.
 */
package app.table;

final class NamedToken {
    private final String name;

    NamedToken(String n) {
        name = n;
    }

    public String toString() {
        return name;
    }
}
