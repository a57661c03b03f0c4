package a.f.realizers;

/** Marks node realizers whose first label is read flush with the border (zero border distance). */
public interface AdjustableRealizer {
}
