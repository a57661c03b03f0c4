package app.table;

/** Node realizer configuration part, stored under the key a.f.in. */
public interface StyleConfig extends a.f.in {
}
