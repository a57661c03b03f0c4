package a.i.a.c;

/** Key (looked up by name) under which the id registry of a table read is registered. */
public interface c {
}
