package a.i.a;

/** Optional class-name mapper, registered in the write context under its own class. */
public interface a5 {
    /**
     * Returns the class name to write for className in this write context.
     */
    String map(String className, a.i.a.output.WriteContext context);
}
