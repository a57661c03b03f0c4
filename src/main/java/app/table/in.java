package app.table;

/** Node realizer configuration part, stored under the key a.f.in. */
public interface in extends a.f.in {
}
