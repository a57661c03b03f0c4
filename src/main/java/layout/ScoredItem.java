package layout;

/** An element carrying a score per side and depth. */
public interface ScoredItem {
    double getScore(byte side, int depth);
}
