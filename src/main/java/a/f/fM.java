package a.f;

/** Key type of a connector configuration part (names loaded at run time as "a.f.fM"). */
public interface fM {
}
