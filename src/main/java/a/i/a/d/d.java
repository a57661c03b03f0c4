package a.i.a.d;

/** Creation properties of the element about to be created, registered in the read context under this class. */
public class d extends java.util.HashMap {
}
