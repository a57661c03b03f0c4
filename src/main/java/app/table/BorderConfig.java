package app.table;

/** Node realizer configuration part, stored under the key a.f.bW. */
public interface BorderConfig extends a.f.bW {
}
