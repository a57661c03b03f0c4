package layout.penalty;

/** Entry point of a candidate step of the path search. */
public class Anchor {
}
