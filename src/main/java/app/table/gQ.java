package app.table;

/** Node realizer configuration part, stored under the key a.f.gQ. */
public interface gQ extends a.f.gQ {
}
