package a.f;

/** Key type of a realizer configuration part (names loaded at run time as "a.f.d6"). */
public interface d6 {
}
