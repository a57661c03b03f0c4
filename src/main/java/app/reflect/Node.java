package app.reflect;

/**
 * A graph node as the routing penalties see it; Node2 is the node class.
 */
public interface Node {
}
