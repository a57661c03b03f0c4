package app.table;

/** Node realizer configuration part, stored under the key a.f.bm. */
public interface bm extends a.f.bm {
}
