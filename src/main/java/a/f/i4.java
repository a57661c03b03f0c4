package a.f;

/** Key type of a realizer configuration part (names loaded at run time as "a.f.i4"). */
public interface i4 {
}
