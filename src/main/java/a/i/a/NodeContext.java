package a.i.a;

/** Per-node reading context handed to edge creation. */
public interface NodeContext {
}
