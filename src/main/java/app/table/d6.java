package app.table;

/** Node realizer configuration part, stored under the key a.f.d6. */
public interface d6 extends a.f.d6 {
}
