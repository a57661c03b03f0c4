package app.table;

/** Node realizer configuration part, stored under the key a.f.lM. */
public interface LineConfig extends a.f.lM {
}
