package app.table;

/** Node realizer configuration part, stored under the key a.f.d6. */
public interface ArrowConfig extends a.f.d6 {
}
