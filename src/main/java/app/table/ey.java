package app.table;

/** Node realizer configuration part, stored under the key a.f.ey. */
public interface ey extends a.f.ey {
}
