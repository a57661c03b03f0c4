package app.reflect;

/**
 * Node to grid cell assignment; assign is set.
 */
public interface EdgeRouter extends NodeMap {
    void assign(Object node, Object cell);
}
