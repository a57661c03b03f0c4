package app.table;

/** Node realizer configuration part, stored under the key a.f.aY. */
public interface aY extends a.f.aY {
}
