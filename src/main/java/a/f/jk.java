package a.f;

/** Key type of a connector configuration part (names loaded at run time as "a.f.jk"). */
public interface jk {
}
