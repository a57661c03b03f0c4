package a.f.b;

/** Label-model part of a node realizer configuration; also its key type ("a.f.b.m"). */
public interface m {
}
