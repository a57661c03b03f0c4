package a.i.a.c;

/** Key (looked up by name) under which the id generator of a table write is registered. */
public interface i {
}
