package app.table;

/** Node realizer configuration part, stored under the key a.f.eN. */
public interface eN extends a.f.eN {
}
